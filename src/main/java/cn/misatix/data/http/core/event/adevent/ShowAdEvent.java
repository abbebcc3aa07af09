/*
 * Three constructors let a caller give only the kind, the kind and the source, or all three.
 * Fields left out stay null, so a subscriber must handle a null activity or a null source.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks for an ad of the given kind, from the given screen and source.
 */
public class ShowAdEvent {
    private int adType;
    private Activity activity;
    private String source;

    public ShowAdEvent(int adType) {
        this.adType = adType;
    }

    public ShowAdEvent(int adType, String source) {
        this.adType = adType;
        this.source = source;
    }

    public ShowAdEvent(int adType, Activity activity, String source) {
        this.adType = adType;
        this.activity = activity;
        this.source = source;
    }

    public int getAdType() {
        return adType;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getSource() {
        return source;
    }
}
