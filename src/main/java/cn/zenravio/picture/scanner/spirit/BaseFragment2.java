/*
 * Base fragment for screens driven by a presenter. It ties the presenter to the view lifecycle and
 * implements the view callbacks using a few reusable dialogs. In onViewCreated the subclass's
 * inject() runs first and should assign presenter, which is then attached. The two LoadingDialogs
 * are built at that point too, so any show or dismiss call made before then finds null and does
 * nothing. Every dialog method also returns early while the fragment is not added. Click
 * throttling shares one lastClickTime across both isFastClick overloads, and the activity-start
 * shortcuts wrap the Intent.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * 碎片基类
 *
 */
public abstract class BaseFragment2<T extends BasePresenter> extends BaseFragment implements BaseView {
    
    /**
     * Assigned by inject(), attached in onViewCreated, detached in onDestroyView and set to null
     * in onDetach.
     */
    public T presenter;
    
    /**
     * Created on the first showProgressDialog call and reused after that, so its message and progress
     * carry over between calls.
     */
    public WheelProgressDialog loadingDialog;

    /**
     * loadingDialogNoMsg and nonCancelableDialog are rebuilt on every onViewCreated. msgDialog is
     * only created by showWarning.
     */
    public LoadingDialogs loadingDialogNoMsg,msgDialog,nonCancelableDialog;

    /**
     * Window in milliseconds for the no-argument isFastClick.
     */
    public static final int CLICK_INTERVAL = 300;

    /**
     * Shared by both isFastClick overloads, so a click accepted by one also starts the window for
     * the other.
     */
    public long lastClickTime = 0;
    public String TAG = "打印--BaseFragment";
    
    
    /**
     * 初始化不可取消的加载弹窗
     */
    private void initNonCancelableDialog() {
        nonCancelableDialog = new LoadingDialogs.Builder(getActivity())
            .setStyle(1)
            .setMessage("正在加载")
            .create(false);
    }


    /**
     * 初始化加载弹窗
     */
    private void initLoadingDialog() {
        loadingDialogNoMsg = new LoadingDialogs.Builder(getActivity())
                .setStyle(1)
                .setMessage("正在加载")
                .create();
    }

    @Override
    public void setLoadingEnabled(boolean flag) {

    }

    /**
     * Runs in onViewCreated before the presenter is attached. If it leaves presenter null, the
     * attach is skipped without error.
     */
    public abstract void inject();

    /**
     * 显示带进度的加载弹窗
     *
     * @param level 进度
     * @param msg 提示文字
     */
    @Override
    public void showProgressDialog(int level, String msg) {
        // getActivity() is null while the fragment is not attached, and the dialog needs an
        // activity context, so nothing happens then.
        if (isAdded()) {
            if (null == loadingDialog) {
                loadingDialog = new WheelProgressDialog(getActivity());
                loadingDialog.setCancelable(false);
                loadingDialog.setMessage(msg).show();
                loadingDialog.setProgress(level);
            } else {
                // show() is skipped when the dialog is already visible, so repeated calls only
                // change the text and level. E.g. calls with 10 and then 40 leave one dialog on
                // screen showing 40.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.setMessage(msg).show();
                } else {
                    loadingDialog.setMessage(msg);
                }
                loadingDialog.setProgress(level);
            }
        }
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            // Uses the dialog built in onViewCreated, so a call made before the view exists does
            // nothing.
            if (null != nonCancelableDialog) {
                nonCancelableDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            if (null != loadingDialogNoMsg) {
                loadingDialogNoMsg.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void dismissDialog() {
        if (isAdded()) {
            // Closes only loadingDialogNoMsg; the others are closed by dismissProgressDialog,
            // dismissWarning and clearCache.
            if (null != loadingDialogNoMsg) {
                loadingDialogNoMsg.dismiss();
            }
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showSuccess() {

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
    public void showRetry() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void dismissWarning() {
        if (isAdded()) {
            if (null != msgDialog) {
                msgDialog.dismiss();
            }
        }

    }

    @Override
    public void dismissProgressDialog() {
        if (isAdded()) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void clearCache() {
        if (isAdded()) {
            if (null != nonCancelableDialog) {
                nonCancelableDialog.dismiss();
            }
        }
    }
    
    /**
     * 防连点
     *
     * @return
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // True when less than CLICK_INTERVAL ms have passed since the last accepted click. A
        // rejected click does not move lastClickTime, so clicks at 0, 200 and 350 ms give: 200
        // rejected (200 < 300), 350 accepted (350 ≥ 300). The first click is always accepted
        // because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
            return flag;
        }
        lastClickTime = currentTime;
        return !flag;
    }
    
    
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public FragmentActivity getViewContext() {
        return getActivity();
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Detached per view rather than per attach, so a fragment whose view is recreated is
        // detached and reattached once for each view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // After this only inject() can supply a presenter, on the next onViewCreated.
        if (presenter != null) {
            presenter = null;
        }
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the null check so that the presenter assigned in inject() is the one
        // attached.
        inject();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Built here because the builders take getActivity(), which is set once the fragment is
        // attached.
        initLoadingDialog();
        initNonCancelableDialog();

        SimplifyUtil.addAdJumpPageNums();

    }

    @Override
    public void showErrorMsg(String message) {
        if (isAdded()) {
            // Posted to the UI thread, so these methods may be called from any thread while the
            // fragment is added.
            getActivity().runOnUiThread(() -> ToastUtil.show(message));
        }
    }

    @Override
    public void showToast(String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> ToastUtil.show(message));
        }
    }

    //------------------------------------------------------------------启动Activity start-----------------------------------------------
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    //------------------------------------------------------------------启动Activity end-----------------------------------------------

    @Override
    public void showWarning(String st) {
        if (isAdded()) {
            // Each call builds a new dialog and stores it in msgDialog; the one it replaces is
            // dismissed first, since dismissWarning only reaches the most recent one.
            if (msgDialog != null) {
                msgDialog.dismiss();
            }
            msgDialog = new LoadingDialogs.Builder(getActivity())
                    .setStyle(1)
                    .setMessage(st)
                    .create();
            msgDialog.show();
        }
    }

    /**
     * 防连点
     *
     * @param interval 间隔毫秒数
     * @return
     */
    public boolean isFastClick(int interval) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // Same rule as isFastClick() but with a window the caller picks. E.g. with interval 1000,
        // a click 600 ms after the last accepted one is rejected.
        if (System.currentTimeMillis() - lastClickTime < interval) {
            return flag;
        }
        lastClickTime = currentTime;
        return !flag;
    }
}
