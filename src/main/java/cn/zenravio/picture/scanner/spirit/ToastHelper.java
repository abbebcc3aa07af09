/*
 * Shows a recovery or deletion result as a toast, logs the analytics event, then may show the
 * rating dialog.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 恢复/删除成功后的提示: 显示结果, 记录事件, 再请用户评分
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param fileType 文件类型
     * @param event    统计事件
     * @param count    成功的文件个数
     */
    public void showRecoverResult(Activity activity, int fileType, String text, String event, int count, RatingDialog ratingDialog) {
        DateUtil.showToast(activity, text);
        MobclickAgent.onEvent(activity, event);
        // The rating dialog appears only when at least one file succeeded and the activity is not
        // finishing; a null dialog is skipped.
        if (ratingDialog != null && count > 0 && !activity.isFinishing()) {
            ratingDialog.show();
        }
    }
}
