/*
 * Shows a short toast with the application context; a null or empty message shows nothing.
 */
package cn.zenravio.picture.scanner.spirit;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
