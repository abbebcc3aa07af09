/*
 * Builds the ImageInfo used as a day header between grouped picture rows; only its type and name
 * carry data.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * Date header rows of the picture lists grouped by day.
 */
public class DateHeaders {

    /** A header row (item type 2) whose name is the date, "yyyy-MM-dd". */
    public static ImageInfo createDateHeader(String date) {
        return new ImageInfo(ImageInfo.TYPE_DATE, null, date, 0, null, null);
    }
}
