package cn.zenravio.picture.scanner.spirit;

import android.content.res.Resources;

import java.math.BigDecimal;

/**
 * 尺寸换算与文件大小显示
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param size  字节数
     * @param scale 保留的小数位数
     */
    public static String formatFileSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(unit == 0 ? 0 : scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
