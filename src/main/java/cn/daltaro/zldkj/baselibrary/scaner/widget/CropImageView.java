/*
 * Image view that keeps four crop corners in bitmap coordinates and draws them as a closed outline
 * with round handles. setImageToCrop shows a bitmap and sets the corners, either from
 * SmartCropper.scan or as the full picture. A drag moves one corner, and getCroppedBitmap passes
 * the bitmap and the current corners to SmartCropper.crop. toView maps corners onto the screen
 * through the image matrix and padding, and ACTION_MOVE inverts that same mapping, so the stored
 * points do not depend on the view's size.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Shows a picture with four crop points (left top, right top, right bottom, left bottom, in
 * picture coordinates); a finger moves the nearest point. With auto scan on, a new picture gets
 * the detected corners, else the whole picture.
 */
public class CropImageView extends ImageView {

    /**
     * Distance in view pixels within which a touch grabs a corner.
     */
    private static final float TOUCH_RADIUS = 60f;

    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    /**
     * Index into cropPoints of the corner being dragged, or -1 when none is.
     */
    private int dragIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#00c8a8"));
        linePaint.setStrokeWidth(4f);
    }

    public void setAutoScanEnable(boolean enable) {
        autoScanEnable = enable;
    }

    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        if (bitmap == null) {
            cropPoints = null;
            return;
        }
        // With auto scan off, null is passed and setCropPoints falls back to the full picture.
        setCropPoints(autoScanEnable ? SmartCropper.scan(bitmap) : null);
    }

    /**
     * Anything but four points selects the whole picture.
     */
    public void setCropPoints(Point[] points) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        // For a 400x300 bitmap the fallback is (0,0), (400,0), (400,300), (0,300).
        if (points == null || points.length != 4 || points[0] == null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            points = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        cropPoints = points;
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public Bitmap getCroppedBitmap() {
        return SmartCropper.crop(getBitmap(), cropPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null) {
            return;
        }
        float[] pts = toView();
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 back to 0, so the last edge closes the outline.
            int j = (i + 1) % 4;
            canvas.drawLine(pts[i * 2], pts[i * 2 + 1], pts[j * 2], pts[j * 2 + 1], linePaint);
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 16f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float[] pts = toView();
                dragIndex = -1;
                for (int i = 0; i < 4; i++) {
                    // All four corners are tested and the last one in range wins, so when handles
                    // overlap the higher index is dragged.
                    if (Math.hypot(pts[i * 2] - event.getX(), pts[i * 2 + 1] - event.getY()) < TOUCH_RADIUS) {
                        dragIndex = i;
                    }
                }
                // A touch away from every corner is not consumed, so the rest of that gesture is
                // not delivered to this view.
                return dragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    // Padding is removed first because the image matrix works in the content area.
                    // The inverse then gives bitmap coordinates, which are clamped to the bitmap's
                    // bounds so a corner cannot leave the picture.
                    float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(p);
                    Bitmap bitmap = getBitmap();
                    cropPoints[dragIndex] = new Point(
                            (int) Math.max(0, Math.min(bitmap.getWidth(), p[0])),
                            (int) Math.max(0, Math.min(bitmap.getHeight(), p[1])));
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragIndex = -1;
                return true;
        }
    }

    /**
     * Returns x, y pairs for the four corners in view pixels. For example, with FIT_CENTER, a
     * 2000x1000 bitmap in a 1000x1000 view and no padding, the matrix scales by 0.5 and shifts
     * down by 250, so corner (2000, 1000) lands at (1000, 750).
     */
    private float[] toView() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = cropPoints[i].x;
            pts[i * 2 + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < 4; i++) {
            pts[i * 2] += getPaddingLeft();
            pts[i * 2 + 1] += getPaddingTop();
        }
        return pts;
    }
}
