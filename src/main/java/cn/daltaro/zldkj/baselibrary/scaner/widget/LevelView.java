/*
 * Draws a fixed ring at the view's centre and a filled bubble offset from it. The horizontal
 * offset is the sine of roll and the vertical offset the sine of pitch, each scaled to the ring's
 * radius. The bubble turns green when both offsets are under 3 pixels and is yellow otherwise.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spirit level over the camera preview: a ring and a bubble that moves with the roll and pitch
 * (radians) given to setAngle.
 */
public class LevelView extends View {
    public float roll;
    public float pitch;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setAngle(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring's radius is a third of the smaller half-size: a 300x600 view gives centre (150,
        // 300), radius 50 and a bubble radius of 12.5.
        float radius = Math.min(cx, cy) / 3;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        // The bubble leaves the ring at a tilt of 90 degrees either way.
        float dx = (float) (Math.sin(roll) * radius);
        float dy = (float) (Math.sin(pitch) * radius);
        paint.setStyle(Paint.Style.FILL);
        // With radius 50, the bubble is green only while both angles stay under about 0.06
        // radians.
        paint.setColor(Math.abs(dx) < 3 && Math.abs(dy) < 3 ? Color.GREEN : Color.YELLOW);
        canvas.drawCircle(cx + dx, cy + dy, radius / 4, paint);
    }
}
