/*
 * isShouldHideKeyboard decides from the touch position whether the focused input lost the touch,
 * and hideKeyboard closes the soft keyboard for that view's window.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a touch lands outside the focused input.
 */
public class KeyboardUtils2 {

    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0], top = location[1];
        // The comparisons are strict, so a touch exactly on an edge counts as outside and hides
        // the keyboard, unlike InputUtils.
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
