/*
 * Carries only a final Activity reference, set once when the event is made.
 */
package cn.misatix.data.http.core.event;

import android.app.Activity;

/**
 * Asks for the reward video ad on the given screen.
 */
public class ZldVideoEvent {
    private final Activity activity;

    public ZldVideoEvent(Activity activity) {
        this.activity = activity;
    }
}
