/*
 * Custom view that draws the "after" picture over the whole area, then the "before" picture
 * clipped to the left of splitX, then a white line at splitX. A touch moves splitX, redraws the
 * view and reports the new position to the listener.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after example: the "before" picture left of a split line, the "after" picture right of
 * it. Dragging moves the line and reports its x position.
 */
public class CompareImageView extends View {

    public interface DragMoveListener {
        void onDragMove(float dragDis);
    }

    private Drawable beforeDrawable;
    private Drawable afterDrawable;
    /**
     * -1 means the line has not been placed yet.
     */
    private float splitX = -1;
    private DragMoveListener dragMoveListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompareImageView(Context context) {
        this(context, null);
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
    }

    public void setCompareImages(int beforeResId, int afterResId) {
        beforeDrawable = getContext().getDrawable(beforeResId);
        afterDrawable = getContext().getDrawable(afterResId);
        invalidate();
    }

    public void setDragMoveListener(DragMoveListener listener) {
        dragMoveListener = listener;
    }

    /**
     * The split line's starting x position: the middle of the view.
     */
    public int getInitialSplitX() {
        return getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is placed at the first draw, once the width is known. Later draws keep the
        // dragged position because splitX is no longer negative.
        if (splitX < 0) {
            splitX = getInitialSplitX();
        }
        if (afterDrawable != null) {
            // Both pictures are stretched to the full view, so the clip alone decides which one is
            // visible at each x.
            afterDrawable.setBounds(0, 0, getWidth(), getHeight());
            afterDrawable.draw(canvas);
        }
        if (beforeDrawable != null) {
            canvas.save();
            // Clipping to the range 0 to splitX keeps the before picture on the left; everything
            // right of the line shows the after picture beneath it.
            canvas.clipRect(0, 0, splitX, getHeight());
            beforeDrawable.setBounds(0, 0, getWidth(), getHeight());
            beforeDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(splitX, 0, splitX, getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including the first down, moves the line to the finger, clamped to
        // the view. In a 1080 px wide view a touch at x 1200 gives 1080, and one at -20 gives 0.
        // Returning true keeps the rest of the gesture coming to this view.
        splitX = Math.max(0, Math.min(getWidth(), event.getX()));
        if (dragMoveListener != null) {
            dragMoveListener.onDragMove(splitX);
        }
        invalidate();
        return true;
    }
}
