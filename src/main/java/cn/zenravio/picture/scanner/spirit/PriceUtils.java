/*
 * Makes a new DecimalFormat on each call, which uses its default half-even rounding; for example
 * 9.999 shows as 10.
 */
package cn.zenravio.picture.scanner.spirit;

import java.text.DecimalFormat;

/**
 * Prices as shown: at most two decimals, no trailing zeros (9.9, 10, 0.01).
 */
public class PriceUtils {

    public static String format(float price) {
        return new DecimalFormat("0.##").format(price);
    }
}
