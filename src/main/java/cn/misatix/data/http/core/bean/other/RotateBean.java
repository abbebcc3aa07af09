/*
 * Holds a Bitmap and is not Serializable, so it is passed only within the process; setCropPoints
 * stores the array itself, so later changes to that array show in the bean.
 */
package cn.misatix.data.http.core.bean.other;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * A rotated picture and its crop points.
 */
public class RotateBean {
    private Bitmap opBitmap;
    private Point[] cropPoints;

    public Bitmap getOpBitmap() {
        return opBitmap;
    }

    public void setOpBitmap(Bitmap opBitmap) {
        this.opBitmap = opBitmap;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(Point[] cropPoints) {
        this.cropPoints = cropPoints;
    }
}
