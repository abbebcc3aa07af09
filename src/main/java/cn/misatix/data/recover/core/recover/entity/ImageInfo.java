/*
 * Holds one grid cell: either a found picture or video with its path, name, byte size, type and
 * suffix, or a date header. Everything except the selection flag and position is fixed at
 * construction; a multi-type adapter reads the item type through MultiItemEntity to choose the
 * cell kind.
 */
package cn.misatix.data.recover.core.recover.entity;

import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Locale;

/**
 * A found picture or video cell (item type 1), or a date header (item type 2) whose name is the date.
 */
public class ImageInfo implements MultiItemEntity {
    /**
     * The values returned by getItemType, letting an adapter tell file cells from date headers.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DATE = 2;

    private final int itemType;
    private final String imgPath;
    private final String name;
    /**
     * Size in bytes; only getImgSizeStr reads it.
     */
    private final long size;
    private final ImageType imageType;
    private final ImageSuffix imageSuffix;
    /**
     * Mutable selection flag, changed by the adapter and copied back to the file list by the list
     * screen.
     */
    private boolean select;
    private int position;

    public ImageInfo(int itemType, String imgPath, String name, long size, ImageType imageType, ImageSuffix imageSuffix) {
        this.itemType = itemType;
        this.imgPath = imgPath;
        this.name = name;
        this.size = size;
        this.imageType = imageType;
        this.imageSuffix = imageSuffix;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }

    public String getImgSizeStr() {
        // Divides the bytes by 1024 twice and keeps two decimals; Locale.US keeps a dot as the
        // decimal separator. Example: 1572864 bytes gives 1.50MB.
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public ImageType getImageType() {
        return imageType;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
