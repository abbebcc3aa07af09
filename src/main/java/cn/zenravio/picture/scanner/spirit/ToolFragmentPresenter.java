/*
 * Presents the tool screen by sending a picture file for a standard check and handing the returned
 * CheckStandardBean to the view, loading ads with a one-banner fallback, and loading user
 * operation records. Camera and gallery opening share one PermissionDialog2 whose items and click
 * action are switched by a status code. The click starts the runtime request through the inherited
 * model. attachView subscribes the view to login, logout, user-info and both home and tool
 * ad-dislike events on RxBus, and each stream is kept through addSubscription.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;
import android.view.View;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.adevent.ToolFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;


/**
 * view, dataManager and model are not declared here; they come from BasePresenter2.
 */
public class ToolFragmentPresenter extends BasePresenter2<ToolContract.ToolPresenterView> implements ToolContract.ToolView {
    /**
     * Null until the first showPermissionDialog call, then reused; its items are replaced on each
     * show.
     */
    public PermissionDialog2 dialog;

    @Override
    public void checkStandard(String filePath) {
        // The loading indicator is hidden before the request starts; the dialog is closed on every
        // result and on error.
        view.hideLoading();
        addSubscription(dataManager.checkStandard(filePath)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Dismissing first closes the dialog even if a cast below throws.
                        view.dismissDialog();
                        // Status -99 and status 1 are expected to carry a CheckStandardBean in
                        // getData, shown as failed or passed. For those statuses, data of another
                        // type makes the cast throw ClassCastException. Any other status shows the
                        // message as a toast.
                        if (baseResponse.getStatus() == -99) {
                            CheckStandardBean data = (CheckStandardBean) baseResponse.getData();
                            view.showStandardFailed(data);
                        } else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean data = (CheckStandardBean) baseResponse.getData();
                            view.showStandardPassed(data);
                        } else {
                            view.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the base error handling, then closes the dialog.
                        super.onError(t);
                        view.dismissDialog();
                    }
                }));
    }

    @Override
    public void onCheckStandardSelected(String filePath) {

    }

    @Override
    public void openCamera(View view) {
        // Without camera permission: showPermissionDialog(view, 2) loads the camera items, and its
        // click calls requestCameraPermission.
        if (PermissionHelper.hasCameraPermission()) {
            this.view.openCamera(view);
        } else {
            showPermissionDialog(view, 2);
        }
    }


    @Override
    public void openGallery(View view) {
        // Storage goes through status 1 and, after the click, requestStoragePermission.
        if (PermissionHelper.hasStoragePermission()) {
            this.view.openGallery(view);
        } else {
            showPermissionDialog(view, 1);
        }
    }


    @Override
    public void loadAds() {
        // Observed through BaseErrorObserver with a null view. On failure, after the base
        // handling, the one-banner default is shown.
        addSubscription(dataManager.getAd("2")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseErrorObserver<List<GetAdBean>>(null) {
                    @Override
                    public void onNext(List<GetAdBean> getAdBeans) {
                        view.showAds(getAdBeans);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showAds(buildDefaultAds());
                    }
                })
        );
    }
    /**
     * One banner: id "1", type 4, a fixed image address and an empty jump URL; index 0 of the new
     * list is its first slot.
     */
    private List<GetAdBean> buildDefaultAds() {
        List<GetAdBean> getAdBeans = new ArrayList<>();
        GetAdBean getAdBean = new GetAdBean();
        getAdBean.setId("1");
        getAdBean.setType(4);
        getAdBean.setPic_url("http://res.example/company/demo/pictext/images/banner/banner1.png");
        getAdBean.setJump_url("");
        getAdBeans.add(0, getAdBean);
        return getAdBeans;
    }

    public void loadUserOperationRecords() {
        // Unlike loadAds this observer is given the view. On failure the view gets null, not an
        // empty list, so showUserOperationRecords must handle null.
        addSubscription(dataManager.getUserOperationRecord()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseErrorObserver<List<UserOperationRecordBean>>(view) {
                    @Override
                    public void onNext(List<UserOperationRecordBean> records) {
                        view.showUserOperationRecords(records);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showUserOperationRecords(null);
                    }
                }));
    }

    @Override
    public void attachView(ToolContract.ToolPresenterView view) {
        // No permission helper is built here, because requests go through the inherited model.
        super.attachView(view);
        registerEventListeners();
    }

    private void registerEventListeners() {
        // Auth events refresh user state. Ad-dislike events from either the tool or the home
        // screen hide this screen's ad. observeOn(mainThread) keeps the view calls on the Android
        // main thread.
        addSubscription(RxBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(ToolFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toolFragmentAdDislikeEvent -> view.hideAd()));
        addSubscription(RxBus.getDefault().toObservable(HomeFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeFragmentAdDislikeEvent -> view.hideAd()));
    }

    // status 1: storage permission, status 2: camera permission
    public void showPermissionDialog(View view, int status) {
        // Built once with the storage list. A status other than 1 or 2 keeps the previous items
        // and installs a click action that requests nothing.
        if (dialog == null) {
            dialog = new PermissionDialog2(this.view.getViewContext(), PermissionHelper.getStoragePermissionList());
        }
        if (status == 1) {
            dialog.setItems(PermissionHelper.getStoragePermissionList());
        } else if (status == 2) {
            dialog.setItems(PermissionHelper.getCameraPermissionList());
        }
        // The listener is replaced on each call so it carries this call's View and status.
        dialog.setOnDialogClickListener(() -> {
            if (status == 1) {
                requestStoragePermission(view);
            } else if (status == 2) {
                requestCameraPermission(view);
            }
        });
        dialog.show();
    }

    private void requestCameraPermission(View view) {
        // Granted opens the camera. A refusal without the rationale flag shows the camera refusal
        // toast, and a refusal with the flag shows nothing. The outer-class qualifier is needed
        // because the View parameter shadows the view field.
        addSubscription(model.requestPermission(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PermissionResult>(this.view) {
                    @Override
                    public void onNext(PermissionResult result) {
                        if (result.granted) {
                            ToolFragmentPresenter.this.view.openCamera(view);
                        }else {
                            if (!result.shouldShowRationale) {
                                DateUtil.showToast(ToolFragmentPresenter.this.view.getViewContext(), ToolFragmentPresenter.this.view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            }
                        }
                    }

                    // errors of the permission request are ignored
                    @Override
                    public void onError(Throwable t) {
                    }
                }));
    }

    private void requestStoragePermission(View view) {
        // Requests read and write storage together. A granted result opens the gallery; otherwise
        // the same rationale rule decides whether the read-write refusal toast is shown.
        addSubscription(model.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseErrorObserver<PermissionResult>(this.view) {

                    @Override
                    public void onNext(PermissionResult result) {
                        if (result.granted){
                            ToolFragmentPresenter.this.view.openGallery(view);
                        }else {
                            if (!result.shouldShowRationale) {
                                DateUtil.showToast(ToolFragmentPresenter.this.view.getViewContext(), ToolFragmentPresenter.this.view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            }
                        }
                    }

                    // errors of the permission request are ignored
                    @Override
                    public void onError(Throwable t) {
                    }
                }));
    }

}
