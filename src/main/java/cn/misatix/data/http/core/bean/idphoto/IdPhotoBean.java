/*
 * Serializable, so an instance can travel in an Intent extra or a Bundle; it holds two picture
 * strings, image and hd_image.
 */
package cn.misatix.data.http.core.bean.idphoto;

import java.io.Serializable;

/**
 * An ID photo the server made.
 */
public class IdPhotoBean implements Serializable {
    private String image;
    private String hd_image;

    public String getImage() {
        return image;
    }

    public String getHd_image() {
        return hd_image;
    }
}
