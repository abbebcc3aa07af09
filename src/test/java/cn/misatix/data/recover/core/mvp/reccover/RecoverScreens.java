/*
 * Helpers the recovery-screen tests share, all driving Robolectric's paused main looper. waitFor
 * polls a status text while a background scan runs. pressDialog and tap click something, then idle
 * the looper so the work the click posts runs before the caller asserts.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the recovery screens' tests share: waiting for the scan, pressing a dialog's button. */
public class RecoverScreens {

    /** Lets the main looper and the background scan run until the status text reads done. */
    public static void waitFor(Activity activity, int statusId, String done) throws Exception {
        // At most 200 rounds of 100 ms looper time, about 20 s in all, before the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.equals(((TextView) activity.findViewById(statusId)).getText().toString())) {
                return;
            }
            // Real time for the scan's own thread, which idling the looper does not advance.
            Thread.sleep(10);
        }
        throw new AssertionError("not " + done);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Clicks the button with the given id of the dialog shown last. */
    public static void pressDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Taps a view as a user does, past the screens' double-tap guards. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    /**
     * Position counts laid-out children, not adapter items.
     */
    public static View cell(ViewGroup list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }
}
