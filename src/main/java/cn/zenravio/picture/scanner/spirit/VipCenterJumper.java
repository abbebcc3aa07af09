/*
 * Opens AppSchemes' login or VIP link as an ACTION_VIEW intent from the given activity; both entry
 * points go through open, which skips an empty link.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the login and VIP pages through the app's scheme links.
 */
public class VipCenterJumper {

    public static void toLogin(Activity activity) {
        open(activity, AppSchemes.getLoginUrl());
    }

    /**
     * The VIP link always asks to come back (is_back=true), so {@code isBack} is only a reminder of
     * it; {@code sourceType} names the screen that asks.
     */
    public static void toVipCenter(Activity activity, String sourceType, boolean isBack) {
        // Neither argument reaches the link, so every caller gets the same VIP page.
        open(activity, AppSchemes.getVipComboUrl());
    }

    private static void open(Activity activity, String url) {
        // A null or empty link starts nothing rather than an intent with no data.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
