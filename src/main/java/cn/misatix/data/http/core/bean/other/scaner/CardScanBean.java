/*
 * Holds one string path with a getter only; it reads null unless set.
 */
package cn.misatix.data.http.core.bean.other.scaner;

/**
 * A scanned ID card's picture.
 */
public class CardScanBean {
    private String path;

    public String getPath() {
        return path;
    }
}
