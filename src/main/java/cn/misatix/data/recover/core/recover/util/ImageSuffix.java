/*
 * Maps each known picture format to its lowercase extension; the list screen compares file names
 * against these, folding jpeg into JPG.
 */
package cn.misatix.data.recover.core.recover.util;

/**
 * Picture formats a found image can have; UNKNOWN when its header names none.
 */
public enum ImageSuffix {
    UNKNOWN(""),
    JPG("jpg"),
    PNG("png"),
    GIF("gif"),
    BMP("bmp"),
    WEBP("webp");

    private final String suffix;

    ImageSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
