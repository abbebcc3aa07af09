/*
 * Idles the looper so layout is done, then finds the view's centre in window coordinates. It sends
 * a down and an up 50 ms apart at that point to the window's root view, then idles so the click
 * the up posts runs.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.time.Duration;

/**
 * Touches as a finger does: the touch goes to the window at the view's place on it, so whatever
 * lies over the view there gets it first (performClick ignores that).
 */
public class Finger {

    public static void tap(Window window, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays it out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (100, 200) sized 40 by 20 gets the touch at (120, 210).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
