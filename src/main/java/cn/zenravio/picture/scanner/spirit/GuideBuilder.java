/*
 * The builder collects the highlights and options first; show then measures each target, records
 * its rectangle as a hole and places its tip layout below it. The overlay is added over the
 * activity's content view last. GuideLayout draws the dim colour over the whole screen and then
 * clears each hole, so the targets show through. The guide is closed by removing the overlay,
 * either from a tip's listed views or, when auto-dismiss is on, from a tap anywhere on it.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A novice guide over the activity: the screen is dimmed except the highlighted views, each with
 * its tip layout below it. A tap closes it when auto-dismiss is on.
 */
public class GuideBuilder {
    private final Activity activity;
    private final List<HighlightBuilder> highlights = new ArrayList<>();
    /**
     * Set as the overlay view's tag so other code can find the guide in the content view.
     */
    private String tag;
    /**
     * Off by default, so a tap on the dim area closes the guide only after setAutoDismiss(true).
     */
    private boolean autoDismiss;

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder create(Activity activity) {
        return new GuideBuilder(activity);
    }

    public GuideBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder addHighlight(HighlightBuilder highlight) {
        highlights.add(highlight);
        return this;
    }

    /**
     * Must run after the targets are laid out; before that their location and size are zero and
     * every hole would be empty at the top left.
     */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        GuideLayout guide = new GuideLayout(activity);
        guide.setTag(tag);
        int[] origin = new int[2];
        // Target positions are in window coordinates, but the overlay lives in the content view;
        // subtracting this origin converts them. A target at window y 300 with content at y 80
        // gives a hole starting at y 220.
        content.getLocationInWindow(origin);
        for (HighlightBuilder highlight : highlights) {
            int[] at = new int[2];
            highlight.targetView.getLocationInWindow(at);
            Rect rect = new Rect(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + highlight.targetView.getWidth(), at[1] - origin[1] + highlight.targetView.getHeight());
            guide.holes.add(rect);
            // The guide is passed as the parent only so the tip's layout attributes are read;
            // attaching is done below with explicit params.
            View tip = LayoutInflater.from(activity).inflate(highlight.layoutRes, guide, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tip is placed with its top at the bottom of its hole and its left at the
            // overlay's left edge.
            params.topMargin = rect.bottom;
            guide.addView(tip, params);
            for (int id : highlight.clickIds) {
                // Each listed id must exist in the tip layout, because findViewById returning null
                // would make this line throw.
                tip.findViewById(id).setOnClickListener(v -> content.removeView(guide));
            }
        }
        // The overlay takes every tap even when auto-dismiss is off, so views under the guide
        // cannot be touched while it is shown.
        guide.setOnClickListener(v -> {
            if (autoDismiss) {
                content.removeView(guide);
            }
        });
        // Added last so it sits above all other children of the content view and covers the whole
        // screen.
        content.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static class GuideLayout extends FrameLayout {
        /**
         * Rectangles in the overlay's own coordinates, filled by show before the overlay is
         * attached.
         */
        final List<Rect> holes = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this makes the dim colour and holes draw at
            // all.
            setWillNotDraw(false);
            // The CLEAR mode erases pixels of the view's own software layer; with this layer the
            // holes become see-through instead of painting a solid colour.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fills the whole overlay with translucent black before the holes are cleared.
            canvas.drawColor(Color.parseColor("#B3000000"));
            for (Rect hole : holes) {
                canvas.drawRect(hole, clear);
            }
        }
    }
}
