/*
 * Forwards a click to onViewClick only when MIN_CLICK_DELAY_TIME milliseconds have passed since
 * the last forwarded one.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;

/**
 * 防止快速重复点击的点击监听, 子类重写 onViewClick
 */
public abstract class ViewClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime alone: after an accepted click at 1000 ms, one at
        // 1300 is dropped and one at 1500 passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
    }
}
