/*
 * Colours the status and navigation bars and picks dark or light status-bar icons. The light and
 * dark variants share setBarColors and differ only in the light-status-bar flag. The transparent
 * variant instead lays content out beneath a clear status bar.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏与导航栏的颜色
 */
public class StatusBarUtils {

    /**
     * 浅色状态栏: 设置状态栏与导航栏颜色, 状态栏文字为深色
     */
    public static void setLightStatusBar(Context context, Window window, int statusBarColorRes, int navigationBarColorRes) {
        setBarColors(context, window, statusBarColorRes, navigationBarColorRes);
        View decor = window.getDecorView();
        // OR adds the flag and keeps every other visibility flag, giving dark icons for a light
        // bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 深色状态栏: 设置状态栏与导航栏颜色, 状态栏文字为浅色
     */
    public static void setDarkStatusBar(Context context, Window window, int statusBarColorRes, int navigationBarColorRes) {
        setBarColors(context, window, statusBarColorRes, navigationBarColorRes);
        View decor = window.getDecorView();
        // AND with the inverse clears only that flag, giving light icons.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏, 页面内容延伸到状态栏下方
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Assigns rather than ORs, so every earlier visibility flag is replaced by these three;
        // dark icons stay on.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setBarColors(Context context, Window window, int statusBarColorRes, int navigationBarColorRes) {
        // A translucent status bar ignores setStatusBarColor, and the colour is drawn only when
        // the window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, statusBarColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(context, navigationBarColorRes));
    }
}
