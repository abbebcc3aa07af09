/*
 * An unchanging wrapper around one Activity; subscribers get the screen through getActivity.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks for the ads of a screen to be loaded ahead.
 */
public class PreLoadAdEvent {
    private final Activity activity;

    public PreLoadAdEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
