/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served): events are not recorded. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
