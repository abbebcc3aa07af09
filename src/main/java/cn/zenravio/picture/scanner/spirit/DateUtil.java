package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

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

    /**
     * 打开应用市场中本应用的页面(去评价)
     */
    public static void goAppStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            showToast(activity, "您的手机没有安装应用市场");
        }
    }

    public static void showCopyResult(Activity activity) {
        showToast(activity, "已复制到剪贴板");
    }

    /**
     * 当天 00:00:00.000 的毫秒数
     */
    public static long getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 23:59:59.999 的毫秒数
     */
    public static long getDayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            showToast(activity, "未找到可以打开网页的应用");
        }
    }

    /**
     * 是否关闭自动识别边框: only where the edge detector cannot run, and the one here always can.
     */
    public static boolean isAutoScanDisabled() {
        return false;
    }
}
