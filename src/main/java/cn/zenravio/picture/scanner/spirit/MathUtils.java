/*
 * Keeps ratios in range; for example 1.4 becomes 1 and -0.2 becomes 0.
 */
package cn.zenravio.picture.scanner.spirit;

public class MathUtils {

    /**
     * Clamps a ratio into 0..1.
     */
    public static float normalize(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
