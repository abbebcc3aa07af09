/*
 * Activity base that adds a presenter and loading dialogs to AbstractSimpleActivity. In
 * onViewCreated, after the views are bound, the subclass's inject supplies mPresenter, which is
 * attached to this view. The two fixed loading dialogs are also built there, so all later hooks
 * can use them. onDestroy detaches the presenter before the base class unbinds the views. The
 * BaseView callbacks map onto these dialogs and toasts, and the rest do nothing here.
 */
package cn.misatix.data.business.base.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.zenravio.picture.scanner.spirit.BasePresenter;
import cn.zenravio.picture.scanner.spirit.BaseView;
import cn.zenravio.picture.scanner.spirit.LoadingDialogs;
import cn.zenravio.picture.scanner.spirit.ToastUtil;
import cn.zenravio.picture.scanner.spirit.WheelProgressDialog;

/**
 * 带Presenter的基础Activity, BaseView 的各方法与 BaseFragment2 含义相同
 */
public abstract class BaseActivity<T extends BasePresenter> extends AbstractSimpleActivity implements BaseView {

    public static final int CLICK_INTERVAL = 300;
    /**
     * Set by the subclass in inject. If inject leaves it null, attach and detach are skipped.
     */
    public T mPresenter;
    /**
     * Progress dialog created on the first showProgressDialog call and reused afterwards.
     */
    public WheelProgressDialog loadingDialog;
    /**
     * msgDialog holds the most recent message dialog. The other two are built once in
     * onViewCreated, and nonCancelableDialog cannot be cancelled by the user.
     */
    public LoadingDialogs loadingDialogNoMsg, msgDialog, nonCancelableDialog;
    public long lastClickTime = 0;
    /** 是否去了应用市场评价, 以及去的时间 */
    public boolean goAppStore;
    public long goAppStoreTime;

    public abstract void inject();

    @Override
    protected void onViewCreated() {
        inject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        loadingDialogNoMsg = new LoadingDialogs.Builder(this).setStyle(1).setMessage("正在加载").create();
        nonCancelableDialog = new LoadingDialogs.Builder(this).setStyle(1).setMessage("正在加载").create(false);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public boolean isFastClick() {
        return isFastClick(CLICK_INTERVAL);
    }

    public boolean isFastClick(int interval) {
        long currentTime = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime, so the interval is counted from the last
        // accepted click. With 300 ms and an accepted click at 1000, clicks at 1200 and 1250 are
        // rejected and one at 1350 is accepted.
        if (currentTime - lastClickTime < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public void showLoadingDialog() {
        loadingDialogNoMsg.show();
    }

    public void showLoadingDialog(String message) {
        msgDialog = new LoadingDialogs.Builder(this).setStyle(1).setMessage(message).create();
        msgDialog.show();
    }

    public void dismissLoadingDialog() {
        loadingDialogNoMsg.dismiss();
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    /**
     * 深色页面时状态栏文字为浅色, 否则为深色
     */
    public void setDarkMode(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar flag changes; the other system UI flags read from the decor
        // view are kept.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showSoftInput(View view) {
        // The view is focused first because the input method shows only for the focused view.
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setGoAppStore(boolean goAppStore) {
        this.goAppStore = goAppStore;
    }

    public void setGoAppStoreTime(long goAppStoreTime) {
        this.goAppStoreTime = goAppStoreTime;
    }

    @Override
    public FragmentActivity getViewContext() {
        return this;
    }

    @Override
    public void showProgressDialog(int level, String msg) {
        // The user cannot cancel this dialog, so it stays open until dismissProgressDialog.
        if (loadingDialog == null) {
            loadingDialog = new WheelProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Repeated calls update the message and progress on the open dialog instead of opening
        // another one.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg).show();
        } else {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.setProgress(level);
    }

    @Override
    public void showLoading() {
        nonCancelableDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialogNoMsg.show();
    }

    @Override
    public void dismissDialog() {
        loadingDialogNoMsg.dismiss();
    }

    @Override
    public void dismissWarning() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void clearCache() {
        nonCancelableDialog.dismiss();
    }

    @Override
    public void showWarning(String msg) {
        // The previous message dialog is closed before the new one replaces it, so only one is
        // open at a time.
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
        msgDialog = new LoadingDialogs.Builder(this).setStyle(1).setMessage(msg).create();
        msgDialog.show();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Posted with runOnUiThread, so callers on background threads can report errors too.
        runOnUiThread(() -> ToastUtil.show(msg));
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> ToastUtil.show(msg));
    }

    /**
     * This callback and the ones below have no effect here; subclasses override the ones they use.
     */
    @Override
    public void setLoadingEnabled(boolean enabled) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showRetry() {
    }
}
