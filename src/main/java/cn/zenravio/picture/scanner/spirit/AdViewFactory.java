/*
 * Builds ad-related views: a text marker for splash ads, a frame around information-flow ad views,
 * and visibility rules for a floating ad icon and a free-use entry, both read from AdConfig
 * positions. The static helpers keep no state; the instance methods are reached through the
 * singleton.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 广告视图: 开屏广告上的标记, 信息流广告的外框, 悬浮广告图标与"看广告得免费次数"入口
 */
public class AdViewFactory {

    /** "看广告得免费次数"的广告位 */
    public static final int POSITION_FREE_USE = 12;
    /** 悬浮广告图标的广告位 */
    public static final int POSITION_FLOAT_ICON = 17;
    private static final AdViewFactory INSTANCE = new AdViewFactory();
    /** 广告库加载好的信息流广告视图 */
    private View cachedAdView;

    public static AdViewFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 盖在开屏广告上的"广告"标记
     */
    public static View createView(Context context, View adView) {
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextColor(Color.WHITE);
        // Translucent black behind white text keeps the marker readable over any ad image.
        mark.setBackgroundColor(0x66000000);
        return mark;
    }

    /**
     * 给信息流广告加一个外框, 广告视图先从原来的父布局中移出
     */
    public static View wrapView(Context context, View adView) {
        // A view can have only one parent; addView throws IllegalStateException if the ad view is
        // still attached elsewhere.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout frame = new FrameLayout(context);
        frame.addView(adView);
        return frame;
    }

    public View getCachedAdView() {
        return cachedAdView;
    }

    /**
     * 悬浮广告图标: 广告位没有配置时隐藏
     */
    public void loadAdImage(Activity activity, ImageView imageView) {
        // The icon is visible whenever position 17 has any setting, whatever its status, since
        // isEnabled is not consulted.
        imageView.setVisibility(AdConfig.getAdItem(POSITION_FLOAT_ICON) == null ? View.GONE : View.VISIBLE);
    }

    /**
     * "看广告得免费次数"入口及其分隔线: show 为 true 或该广告位打开时显示
     */
    public void setup(LinearLayout item, View line, boolean show) {
        // The item and its divider always share one visibility; for example, show false with the
        // position set to on still shows both.
        int visibility = show || AdConfig.isEnabled(POSITION_FREE_USE) ? View.VISIBLE : View.GONE;
        item.setVisibility(visibility);
        line.setVisibility(visibility);
    }
}
