/*
 * Turns flat x,y corner pairs into Points for a picture rotated clockwise by quarter turns. It
 * then scales each point and moves it into its new slot in the corner order.
 */
package cn.zenravio.picture.scanner.spirit;

import android.graphics.Point;

/**
 * Moves crop points along with a picture that is turned clockwise by a multiple of 90 degrees.
 */
public class CropPointUtils {

    /**
     * @param pointsXY x,y pairs in the picture of the given width and height, before turning, in the
     *                 order left top, right top, right bottom, left bottom; the turned points keep
     *                 that order
     */
    public static Point[] transformPoints(int degree, float scale, int[] pointsXY, int width, int height) {
        Point[] points = new Point[pointsXY.length / 2];
        // Normalises any degree to 0..3 quarter turns: -90 gives 3 and 450 gives 1. Non-multiples
        // round down, so 45 counts as no turn.
        int turns = (degree % 360 + 360) % 360 / 90;
        for (int i = 0; i < points.length; i++) {
            int x = pointsXY[i * 2];
            int y = pointsXY[i * 2 + 1];
            Point point;
            switch (turns) {
                case 1:
                    // A clockwise quarter turn of a width x height picture sends (x, y) to (height
                    // - y, x). With 100 x 50, (10, 5) becomes (45, 10).
                    point = new Point(height - y, x);
                    break;
                case 2:
                    point = new Point(width - x, height - y);
                    break;
                case 3:
                    point = new Point(y, width - x);
                    break;
                default:
                    point = new Point(x, y);
                    break;
            }
            // a corner turned a quarter clockwise takes the place of the next corner in the order
            point.set((int) (point.x * scale), (int) (point.y * scale));
            points[(i + turns) % points.length] = point;
        }
        return points;
    }
}
