/*
 * Declares the callbacks a presenter uses to drive a screen: loading indicators and progress
 * dialogs, messages, toasts and warnings, the error, empty, content, success and retry states,
 * cache clearing, and the activity used as context. It holds no behavior; each screen decides how
 * each state looks.
 */
package cn.zenravio.picture.scanner.spirit;

import androidx.fragment.app.FragmentActivity;

public interface BaseView {
    void showLoading();

    /**
     * 设置是否可加载（true：可加载，false：不可加载）
     */
    void setLoadingEnabled(boolean b);

    void hideLoading();

    /**
     * 显示带进度的加载弹窗
     */
    void showProgressDialog(int progress, String msg);

    void dismissProgressDialog();

    void showMessage(String msg);

    /**
     * 显示错误消息
     */
    void showErrorMsg(String msg);

    void showToast(String msg);

    /**
     * 关闭 showWarning 显示的弹窗
     */
    void dismissWarning();

    /**
     * 显示进度
     */
    void showProgress();

    /**
     * 隐藏进度
     */
    void hideProgress();

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * PhotoSizePresenter uses this activity to build its permission dialog and to read string
     * resources for toasts.
     */
    FragmentActivity getViewContext();

    void showWarning(String msg);

    /**
     * 点击重试之后的操作
     */
    void reload();

    /**
     * 显示失败界面
     */
    void showError();

    /**
     * 显示空数据界面
     */
    void showEmpty();

    /**
     * 显示具体内容界面
     */
    void showContent();

    /**
     * 关闭对话框
     */
    void dismissDialog();

    void showSuccess();

    void showNetworkError();

    void showRetry();
}
