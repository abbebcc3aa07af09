/*
 * Carries the chosen PhotoSizeBean by reference, so a subscriber gets the same object the sender
 * holds.
 */
package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

/**
 * The user picked an ID photo size.
 */
public class PhotoSizeUpdateEvent {
    private PhotoSizeBean sizeBean;

    public PhotoSizeUpdateEvent(PhotoSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }

    public PhotoSizeBean getSizeBean() {
        return sizeBean;
    }
}
