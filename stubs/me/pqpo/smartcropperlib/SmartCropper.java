/* Stand-in for SmartCropper (JitPack only, native edge detection): the four corners are the picture's own (see README). */
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Stand-in for SmartCropper (pqpo, JitPack only, its edge detection is native code): scan() finds
 * no edges and returns the picture's four corners; crop() maps the four points onto a rectangle
 * (perspective correction) with the platform's Matrix.
 */
public class SmartCropper {

    /**
     * Loads nothing; the real call readies the model that scan() uses to find edges.
     */
    public static void buildImageDetector(Context context) {
    }

    /**
     * Corners in the library's order: left top, right top, right bottom, left bottom.
     */
    public static Point[] scan(Bitmap srcBmp) {
        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    public static Bitmap crop(Bitmap srcBmp, Point[] cropPoints) {
        Point lt = cropPoints[0], rt = cropPoints[1], rb = cropPoints[2], lb = cropPoints[3];
        int width = (int) Math.max(distance(lt, rt), distance(lb, rb));
        int height = (int) Math.max(distance(lt, lb), distance(rt, rb));
        Bitmap out = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y}, 0,
                new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        new Canvas(out).drawBitmap(srcBmp, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
