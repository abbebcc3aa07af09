/*
 * Holds the last scan-path bean handed to setScanFilePath in one static field for the whole
 * process; each call replaces the previous bean.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.ScanFilePathBean;

/**
 * The folders the server names for the recovery scan, as last loaded.
 */
public class ScanPathManager {

    private static ScanFilePathBean scanFilePath;

    public static void setScanFilePath(ScanFilePathBean bean) {
        scanFilePath = bean;
    }
}
