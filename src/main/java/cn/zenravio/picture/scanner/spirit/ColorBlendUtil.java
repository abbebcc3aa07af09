/*
 * Sets a colour's alpha from a ratio clamped to 0..1. For example, 0.5 gives alpha 127 and 1.4
 * gives 255.
 */
package cn.zenravio.picture.scanner.spirit;

import androidx.core.graphics.ColorUtils;

/**
 * The toolbar colour as the app bar scrolls: fully clear at 0, the colour itself at 1.
 */
public class ColorBlendUtil {
    public static int getColorWithAlpha(int color, float ratio) {
        return ColorUtils.setAlphaComponent(color, (int) (255 * Math.max(0f, Math.min(1f, ratio))));
    }
}
