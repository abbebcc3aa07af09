/*
 * AdapterViewFlipper subclass that shows its adapter's items one at a time; startScroll begins the
 * automatic flipping.
 */
package cn.misatix.app.general.module.mvp.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/**
 * 跑马灯: 适配器中的条目逐条滚动显示
 */
public class MarqueeView extends AdapterViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        startFlipping();
    }
}
