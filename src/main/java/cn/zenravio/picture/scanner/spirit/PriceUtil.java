/*
 * Fills a price view and a period suffix from a day count. A count of 0, a negative count or one
 * that cannot be parsed reads as lifetime, 365 and more as a year, 28 to 31 as a month, and
 * anything else as that many days; for example "30" gives /月 and "7" gives /7天.
 */
package cn.zenravio.picture.scanner.spirit;

import android.widget.TextView;

public class PriceUtil {

    /**
     * Shows a price and its period; goods_num is the number of days, 0 for a lifetime plan.
     */
    public static void setPriceText(String truePrice, String goodsNum, TextView price, TextView unit) {
        price.setText(truePrice);
        int days;
        try {
            days = Integer.parseInt(goodsNum);
        } catch (NumberFormatException e) {
            days = 0;
        }
        if (days <= 0) {
            unit.setText("/永久");
        } else if (days >= 365) {
            unit.setText("/年");
        } else if (days >= 28 && days <= 31) {
            unit.setText("/月");
        } else {
            unit.setText("/" + days + "天");
        }
    }
}
