package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 界面相关的常用操作
 */
public class DateUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开用户协议
     */
    public static void openAgreement(Activity activity) {
        openUrl(activity, AppConstants2.REGISTER_PROTOCOL_URL);
    }

    /**
     * 打开隐私政策
     */
    public static void openPrivacyPolicy(Activity activity) {
        openUrl(activity, AppConstants2.PRIVACY_DETAIL_URL);
    }

    private static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            showToast(activity, "未找到可以打开网页的应用");
        }
    }

    /**
     * 去应用市场评价本应用
     */
    public static void goAppStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            showToast(activity, "未找到应用市场");
        }
    }

    /**
     * 是否关闭自动识别边框: only where the edge detector cannot run, and the one here always can.
     */
    public static boolean isAutoScanDisabled() {
        return false;
    }
}
