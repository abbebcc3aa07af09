/*
 * Holds a reference to a screen; a subscriber that keeps the event after that screen is gone keeps
 * the Activity in memory.
 */
package cn.misatix.data.http.core.event;

import android.app.Activity;

/**
 * Asks for a file to be shared from the given screen.
 */
public class ShareFileEvent {
    private Activity activity;
    private String path;

    public ShareFileEvent(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPath() {
        return path;
    }
}
