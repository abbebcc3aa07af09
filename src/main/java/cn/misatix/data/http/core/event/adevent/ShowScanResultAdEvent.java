/*
 * Unlike ShowAdEvent, every field is final and set by its single constructor, so all four values
 * are fixed once the event is posted. The arguments come in the order adType, title, activity,
 * tip, and both strings are stored as given, including null.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks for the scan-result ad with its title and tip.
 */
public class ShowScanResultAdEvent {
    private final int adType;
    private final String title;
    private final Activity activity;
    private final String tip;

    public ShowScanResultAdEvent(int adType, String title, Activity activity, String tip) {
        this.adType = adType;
        this.title = title;
        this.activity = activity;
        this.tip = tip;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTip() {
        return tip;
    }
}
