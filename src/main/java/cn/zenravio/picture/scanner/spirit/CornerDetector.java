/*
 * A shared instance wrapping SmartCropper. detect gives a bitmap's four corner points, and
 * warpAndSave crops along given points and writes a JPEG.
 */
package cn.zenravio.picture.scanner.spirit;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.blankj.utilcode.util.ImageUtils;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Finds a document's four corners and writes the perspective-corrected crop (SmartCropper).
 */
public class CornerDetector {

    private static final CornerDetector INSTANCE = new CornerDetector();

    public static CornerDetector getInstance() {
        return INSTANCE;
    }

    public Point[] detect(Bitmap bitmap) {
        return SmartCropper.scan(bitmap);
    }

    public boolean warpAndSave(Bitmap bitmap, Point[] cropPoints, String path) {
        // The trailing true lets ImageUtils recycle the cropped bitmap after writing it. The input
        // bitmap is not recycled here.
        return ImageUtils.save(SmartCropper.crop(bitmap, cropPoints), path, Bitmap.CompressFormat.JPEG, true);
    }
}
