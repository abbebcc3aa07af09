package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the VIP purchase page through the app's deep link.
 */
public class VipCenterJumper {
    public static void open(Activity activity) {
        String vipUrl = AppSchemes.getVipComboUrl();
        if (!TextUtils.isEmpty(vipUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl)));
        }
    }
}
