/*
 * Drives the photo-size screen. On attach it subscribes to three RxBus events and forwards each
 * one to the view on the main thread. A capture tap opens the camera directly when permission is
 * already held; otherwise a dialog is shown whose confirm starts the runtime request. The load
 * methods fetch size lists or spec details from dataManager and hand the results to the view. Each
 * Rx chain is passed to addSubscription from BasePresenter2, which also supplies view, model and
 * dataManager.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PhotoSizePresenter extends BasePresenter2<PhotoSizeContract.PhotoSizeContractView>
        implements PhotoSizeContract.PhotoSizeContractPresenter {
    
    /**
     * Created on the first showPermissionDialog call and reused after that.
     */
    public PermissionDialog2 permissionDialog;

    @Override
    public void attachView(PhotoSizeContract.PhotoSizeContractView view) {
        super.attachView(view);
        // RxBus is built on a PublishProcessor, so events posted before this point are not
        // received. Each attachView call adds three more subscriptions.
        subscribeEvents();
    }

    private void subscribeEvents() {
            //处理事件
            //尺寸更新事件
            addSubscription(RxBus.getDefault().toObservable(PhotoSizeUpdateEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> view.showSelectedSize(event.getSizeBean())));
            //关闭当前事件
            addSubscription(RxBus.getDefault().toObservable(FinishActyEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> view.showActionResult(event.getActyStr())));

        //刷新用户数据显示
        addSubscription(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> view.refreshUserInfo()));
    }
    
    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        // The requested permission is CAMERA; each emitted result is handled in onNext.
        addSubscription(model.requestPermission(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PermissionResult>(view) {
                    @Override
                    public void onNext(PermissionResult permission) {
                        // There are three outcomes: granted opens the camera; denied with
                        // shouldShowRationale false shows the refusal toast; denied with
                        // shouldShowRationale true does nothing, so a later capture tap shows the
                        // dialog again.
                        if (permission.granted) {
                            // 权限被允许
                            view.openCamera();
                        } else if (!permission.shouldShowRationale) {
                            DateUtil.showToast(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                        }
                    }

                    // Overriding onError without calling super skips BaseObserver's own error
                    // handling, so a failed request has no visible effect.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void showPermissionDialog() {
        if (permissionDialog == null) {
            // The dialog is built once, with the camera permission list from PermissionHelper.
            permissionDialog = new PermissionDialog2(view.getViewContext(), PermissionHelper.getCameraPermissionList());
        }
        // The listener is set again on each call; confirming the dialog starts
        // requestCameraPermission.
        permissionDialog.setOnDialogClickListener(() -> {
            requestCameraPermission();
        });
        permissionDialog.show();

    }

    @Override
    public void onCaptureClick() {
        // The check runs on each tap, so a permission granted elsewhere in the meantime skips the
        // dialog.
        if (PermissionHelper.hasCameraPermission()) {
            // 已经具备权限
            view.openCamera();
        } else {
            // 没有，弹窗，等待用户选择
            showPermissionDialog();
        }
    }

    @Override
    public void loadSizeList(String fileId) {
        // fileId goes where loadSizeListBySize passes its keyword, with page "1" and page size
        // "1000", so a single request asks for the first 1000 entries.
        addSubscription(dataManager.getPhotoSizeList(fileId,"1","1000")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null) {
                    @Override
                    public void onNext(List<PhotoSizeBean> data) {
                        view.showSizeList(data);
                    }
                }));
    }

    //加载证件照模板说明
    @Override
    public void loadSpecDetail(int spec) {
        // Loading is hidden before the request starts; the dialog is closed on success in onNext
        // and on failure in onError.
        view.hideLoading();
        // Only the first entry of the returned list is shown; an empty list shows nothing.
        addSubscription(dataManager.getPhotoSpecificationDetail(String.valueOf(spec))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(view) {
                    @Override
                    public void onNext(List<PhotoSizeBean> data) {
                        // The dialog is closed before the empty check, so it closes even when
                        // nothing is shown.
                        view.dismissDialog();
                        if (!data.isEmpty()) {
                            view.showSpecDetail(data.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps BaseObserver's handling, then the dialog is closed
                        // so it does not stay open after a failure.
                        super.onError(e);
                        view.dismissDialog();
                    }
                }));
    }

    @Override
    public void loadSizeListBySize(String keyword, int page, int pageSize) {
        // For example, page 2 with pageSize 20 is sent as "2" and "20".
        view.hideLoading();
        // Page and page size are sent as strings.
        addSubscription(dataManager.getPhotoSizeList(keyword, page + "", pageSize + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null) {
                    @Override
                    public void onNext(List<PhotoSizeBean> data) {
                        view.dismissDialog();
                        // The list goes to showSizeList the same way as in loadSizeList, so the
                        // view must handle results from both paths.
                        view.showSizeList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed first, then the stack trace is printed.
                        view.dismissDialog();
                        e.printStackTrace();
                    }
                }));
    }
}
