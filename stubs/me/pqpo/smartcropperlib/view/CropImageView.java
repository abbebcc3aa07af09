/* Stand-in for SmartCropper (JitPack only, native edge detection): the four corners are the picture's own (see README). */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Stand-in for SmartCropper's CropImageView (JitPack only): holds the picture and its four crop
 * points, and crops along them. Only the members the app calls.
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private Point[] cropPoints;

    public CropImageView(Context context) {
        super(context);
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        cropPoints = SmartCropper.scan(bmp);
    }

    public void setCropPoints(Point[] points) {
        if (points != null && points.length == 4) {
            cropPoints = points;
        }
    }

    public Bitmap crop() {
        return SmartCropper.crop(bitmap, cropPoints);
    }
}
