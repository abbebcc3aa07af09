/*
 * Reads scanner settings from the sp_common store, where SPCommonUtil.setCommonList put them.
 */
package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Scanner settings from the server's common configuration.
 */
public class SimplifySetConfigUtil {

    /**
     * The video formats the recovery scan looks for, as the server lists them.
     */
    public static String getScanerVideoForamt() {
        // Empty when the server sent no such code.
        return (String) SPCommonUtil.get("scaner_video_format", "");
    }

    /**
     * The filter a new document scan starts with.
     */
    public static int getScannerDefFilters() {
        try {
            // Stored as text and parsed here. A missing value gives filter 0, and so does text
            // that is not a number, such as "abc".
            return Integer.parseInt((String) SPCommonUtil.get("scanner_def_filters", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
