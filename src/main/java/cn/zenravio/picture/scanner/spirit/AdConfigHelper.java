/*
 * Small helpers for Android-version storage access rules and for opening a file in another app
 * through a view intent.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.os.Build;

import java.io.File;

/**
 * 存储访问方式与打开文件
 */
public class AdConfigHelper {

    /**
     * 安卓11及以上, Android/data 下的文件只能通过授权的文件夹(DocumentFile)访问
     */
    public static boolean needsDocumentAccess() {
        // Build.VERSION_CODES.R is API level 30, which is Android 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 用其他应用打开文件
     */
    public static void openFile(Activity activity, File file) {
        activity.startActivity(IntentUtils.buildViewIntent("", file.getPath()));
    }
}
