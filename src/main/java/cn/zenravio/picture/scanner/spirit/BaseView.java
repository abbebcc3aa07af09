package cn.zenravio.picture.scanner.spirit;

import androidx.fragment.app.FragmentActivity;

/**
 * UI callbacks that presenters use to drive a screen. Loading, error, empty and content states are
 * reported through separate methods.
 */
public interface BaseView {
    void showLoading();

    /**
     * 设置是否可加载（true：可加载，false：不可加载）
     */
    void setLoadingEnabled(boolean b);

    void hideLoading();

    /**
     * 根据错误码处理UI显示
     */
    void showErrorCode(int errorCode, String msg);

    void showOffline();

    void showMessage(String msg);

    /**
     * 显示错误消息
     */
    void showErrorMsg(String msg);

    void showToast(String msg);

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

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
     * Presenters use this activity for dialogs, resources and tips.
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
