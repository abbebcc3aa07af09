/*
 * Makes the hint bar visible, then plays a short sideways shake on it; the bar stays visible after
 * the shake ends.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 未勾选协议时的提示: 显示提示条并左右抖动
 */
public class AgreementHintHelper {

    public static void showHint(LinearLayout hintLayout) {
        hintLayout.setVisibility(View.VISIBLE);
        // Moves up to 6dp right. CycleInterpolator(3) swings it between 6dp right and 6dp left
        // three times within the 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, SizeUtils.dp2px(6), 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(3));
        hintLayout.startAnimation(shake);
    }
}
