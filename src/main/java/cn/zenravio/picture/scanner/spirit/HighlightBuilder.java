/*
 * Holds the settings of one guide highlight; GuideBuilder.show reads its package-private fields
 * directly, so a target view must be set before show runs.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;

/**
 * One highlight of a GuideBuilder guide: the view left undimmed and the tip layout shown below it
 * (clickIds: views of the tip that close the guide).
 */
public class HighlightBuilder {
    View targetView;
    int layoutRes;
    int[] clickIds;

    public static HighlightBuilder create() {
        return new HighlightBuilder();
    }

    public HighlightBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * With no ids given, clickIds is an empty array, and only an overlay tap with auto-dismiss can
     * close the guide.
     */
    public HighlightBuilder setLayout(int layoutRes, int... clickIds) {
        this.layoutRes = layoutRes;
        this.clickIds = clickIds;
        return this;
    }
}
