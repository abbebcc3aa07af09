/*
 * Tells the search screen whether a touch falls outside the focused input, so it can close the
 * keyboard.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Keyboard helper of the search screen.
 */
public class InputUtils {

    /** True when the focused view is an EditText and the touch falls outside it. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Points on the view's edges count as inside; with the view at x 100 and width 200, a
        // touch at x 300 keeps the keyboard and x 301 hides it.
        return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
    }
}
