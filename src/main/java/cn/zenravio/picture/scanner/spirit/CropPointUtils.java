package cn.zenravio.picture.scanner.spirit;

import android.graphics.Point;

/**
 * Moves crop points along with a picture that is turned clockwise by a multiple of 90 degrees.
 */
public class CropPointUtils {

    /**
     * @param pointsXY x,y pairs in the picture of the given width and height, before turning
     */
    public static Point[] transformPoints(int degree, float scale, int[] pointsXY, int width, int height) {
        Point[] points = new Point[pointsXY.length / 2];
        for (int i = 0; i < points.length; i++) {
            int x = pointsXY[i * 2];
            int y = pointsXY[i * 2 + 1];
            switch ((degree % 360 + 360) % 360) {
                case 90:
                    points[i] = new Point(height - y, x);
                    break;
                case 180:
                    points[i] = new Point(width - x, height - y);
                    break;
                case 270:
                    points[i] = new Point(y, width - x);
                    break;
                default:
                    points[i] = new Point(x, y);
                    break;
            }
            points[i].set((int) (points[i].x * scale), (int) (points[i].y * scale));
        }
        return points;
    }
}
