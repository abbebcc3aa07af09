/*
 * Serializable, so a chosen size can pass between screens and inside PhotoSizeUpdateEvent. The
 * size appears twice: as display strings in print_size, pixel_size, file_size and resolution, and
 * as int width and height that code can compute with.
 */
package cn.misatix.data.http.core.bean.picture;

import java.io.Serializable;

/**
 * An ID photo size.
 */
public class PhotoSizeBean implements Serializable {
    private int code_id;
    private String title;
    private String print_size;
    private String pixel_size;
    private String file_size;
    private String resolution;
    private int width;
    private int height;

    public int getCode_id() {
        return code_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrint_size() {
        return print_size;
    }

    public String getPixel_size() {
        return pixel_size;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getResolution() {
        return resolution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
