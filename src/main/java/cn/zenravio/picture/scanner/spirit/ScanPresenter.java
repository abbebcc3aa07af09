/*
 * Drives a standard-check screen. checkStandard sends an image path to dataManager and routes the
 * reply by status. Starting and finishing a check are gated behind storage and camera permission,
 * and cancelCheck fetches a random comment. A missing permission first shows a PermissionDialog2.
 * Its click starts the system request, and a grant then calls the same view method the direct path
 * would. attachView subscribes to two bus events that update the shown path and hide progress.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ScanPresenter extends BasePresenter2<CheckStandardContract.View2> implements CheckStandardContract.Presenter {

    /**
     * Each dialog is created on its first show call and then reused; both fields are public, so
     * other code can read or replace them.
     */
    public PermissionDialog2 cameraDialog;
    public PermissionDialog2 storageDialog;

    @Override
    public void checkStandard(String path) {
        // hideLoading runs before the request, and dismissDialog runs in both onNext and onError,
        // so the dialog is closed whether the call succeeds or fails.
        view.hideLoading();
        addSubscription(
                dataManager.checkStandard(path)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<BaseResponse>(view) {
                            @Override
                            public void onNext(BaseResponse result) {
                                view.dismissDialog();
                                // Status -99 and status 1 both carry a CheckStandardBean in
                                // getData but go to different view methods; any other status, for
                                // example 0, only toasts the server message.
                                if (result.getStatus() == -99) {
                                    // The cast expects getData to hold a CheckStandardBean for
                                    // this status; any other type throws ClassCastException inside
                                    // onNext.
                                    CheckStandardBean checkStandardBean = (CheckStandardBean) result.getData();
                                    view.showCheckResult(checkStandardBean);
                                } else {
                                    if (result.getStatus() == 1) {
                                        CheckStandardBean checkStandardBean = (CheckStandardBean) result.getData();
                                        view.showCheckDetail(checkStandardBean);
                                    } else {
                                        view.showToast(result.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.dismissDialog();
                            }

                        })
        );
    }

    @Override
    public void prepareCheck() {
        // With storage permission held the check starts at once; otherwise onCheckStart is reached
        // only after the dialog click and a grant in requestStoragePermission.
        if (PermissionHelper.hasStoragePermission()) {
            view.onCheckStart();
        } else {
            showStorageDialog();
        }
    }

    @Override
    public void onCheckTimeout() {
        // Camera permission held means onCheckDone now; if it is missing, the dialog is shown and
        // requestCameraPermission calls onCheckDone on a later grant.
        if (PermissionHelper.hasCameraPermission()) {
            view.onCheckDone();
        } else {
            showCameraDialog();
        }
    }

    @Override
    public void cancelCheck() {
        // Unlike checkStandard, this chain adds RxUtils.handleResult, and onNext receives a
        // GetCommentRandomBean directly rather than a BaseResponse.
        addSubscription(
                dataManager.getCommentRandomBean()
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                            @Override
                            public void onNext(GetCommentRandomBean getCommentRandomBean) {
                                view.showCheckError(getCommentRandomBean.getContent());
                                // The toast text is read through AppContextHolder, not the view,
                                // since this observer was built with null.
                                view.showToast(AppContextHolder.getContext().getString(R.string.toast_copy_comment_suc));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On any failure the view still gets showCheckError, with an empty
                                // string in place of the comment text.
                                view.showCheckError("");
                            }
                        })
        );
    }

    private void requestCameraPermission() {
        addSubscription(model.requestPermission(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PermissionResult>(view) {
                    @Override
                    public void onNext(PermissionResult result) {
                        // On refusal, a toast appears only when shouldShowRationale is false,
                        // which on Android after a denial usually means the user asked not to be
                        // prompted again; when it is true nothing is shown.
                        if (result.granted) {
                            view.onCheckDone();
                        } else {
                            if (!result.shouldShowRationale) {
                                DateUtil.showToast(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            }
                        }
                    }

                    // The empty body means a failed request changes nothing on screen and skips
                    // BaseObserver's own onError handling.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Both subscriptions are made on each attachView and deliver on the main thread:
     * FinishActyEvent's string becomes the shown check path, and any UpdataUserInfoEvent hides the
     * check progress.
     */
    private void subscribeEvents() {
        addSubscription(
                RxBus.getDefault().toObservable(FinishActyEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            view.showCheckPath(event.getActyStr());
                        })
        );
        addSubscription(
                RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            view.hideCheckProgress();
                        })
        );
    }

    private void requestStoragePermission() {
        addSubscription(model.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseErrorObserver<PermissionResult>(view) {
                    @Override
                    public void onNext(PermissionResult result) {
                        if (result.granted) {
                            ScanPresenter.this.view.onCheckStart();
                        } else {
                            if (!result.shouldShowRationale) {
                                DateUtil.showToast(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public void attachView(CheckStandardContract.View2 view) {
        super.attachView(view);
        subscribeEvents();
    }

    public void showStorageDialog() {
        // The storage permission list is read only when the dialog is first built; the click
        // listener is set again on each call, replacing the earlier one with an equivalent lambda.
        if (storageDialog == null) {
            storageDialog = new PermissionDialog2(view.getViewContext(), PermissionHelper.getStoragePermissionList());
        }
        // A click starts the storage request, and a grant there then leads to onCheckStart.
        storageDialog.setOnDialogClickListener(() -> requestStoragePermission());
        storageDialog.show();
    }

    public void showCameraDialog() {
        if (cameraDialog == null) {
            cameraDialog = new PermissionDialog2(view.getViewContext(), PermissionHelper.getCameraPermissionList());
        }
        // A click starts the camera request, and a grant there then leads to onCheckDone.
        cameraDialog.setOnDialogClickListener(() -> requestCameraPermission());
        cameraDialog.show();
    }
}
