/*
 * Both fields are final, so the event is fixed once posted; it also holds an Activity, which stays
 * in memory as long as the event is kept.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks for the scan-result ad of the given kind to be prepared.
 */
public class InitScanResultAdEvent {
    private final int adType;
    private final Activity activity;

    public InitScanResultAdEvent(int adType, Activity activity) {
        this.adType = adType;
        this.activity = activity;
    }

    public int getAdType() {
        return adType;
    }

    public Activity getActivity() {
        return activity;
    }
}
