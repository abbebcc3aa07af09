/*
 * Presents the home screen by sending a picture file to dataManager for a standard check, loading
 * ads with a one-banner fallback, and loading the user's operation records. Opening the camera or
 * gallery is gated by a permission check. When a permission is missing, a PermissionDialog2 is
 * shown, and its click starts the runtime request through rxPermissions, which ends in the view
 * opening the camera or gallery or in a refusal toast. attachView must run before any permission
 * request, because it creates rxPermissions and subscribes the view to RxBus events.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;
import android.view.View;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * view and dataManager are not declared here; they come from BasePresenter2.
 */
public class HomeFragmentPresenter extends BasePresenter2<HomeView.PresenterView> implements HomeView.Presenter {
    /**
     * Null until showCameraDialog first builds it, then reused on later calls.
     */
    public PermissionDialog2 cameraDialog;
    public PermissionDialog2 storageDialog;
    /**
     * Null until attachView builds it from the view's context; both permission request methods
     * dereference it.
     */
    public PresenterModel rxPermissions;
    @Override
    public void checkStandard(String filePath) {
        // The loading indicator is hidden up front; completion is signalled by dismissDialog in
        // both result paths below.
        view.hideLoading();
        addSubscription(dataManager.checkStandard(filePath)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Status -99 asks for login, status 1 reports a pass, and any other status
                        // shows the server message as a toast; e.g. status 0 with msg "x" shows
                        // "x". The dialog is dismissed after any branch.
                        if (baseResponse.getStatus() == -99) {
                            view.showNeedLogin();
                        } else if (baseResponse.getStatus() == 1) {
                            view.showCheckPassed();
                        } else {
                            view.showToast(baseResponse.getMsg());
                        }
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the base error handling, then still closes the dialog so a failed
                        // request does not leave it open.
                        super.onError(t);
                        view.dismissDialog();
                    }
                }));

    }


    @Override
    public void openCamera(View view) {
        // With the permission already held the camera opens at once; otherwise the opening waits
        // for the dialog click and a granted request. The View parameter shadows the view field,
        // hence this.view.
        if (PermissionHelper.hasCameraPermission()) {
            this.view.openCamera(view);
        } else {
            showCameraDialog(view);
        }
    }


    @Override
    public void openGallery(View view) {
        if (PermissionHelper.hasStoragePermission()) {
            this.view.openGallery(view);
        } else {
            showStorageDialog(view);
        }
    }

    @Override
    public void attachView(HomeView.PresenterView view) {
        // rxPermissions is built here, so a permission request made before attachView would hit a
        // null helper.
        super.attachView(view);
        rxPermissions = new PresenterModel(view.getViewContext());
        registerEventListeners();
    }

    @Override
    public void loadAds() {
        // After RxUtils.handleResult the stream carries the ad list itself, and the observer gets
        // a null view. On failure, after the base handling, the default banner is shown, so the
        // view still receives a list.
        addSubscription(dataManager.getAd("2")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdBean>>(null) {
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
     * Builds one entry: id "1", type 4, a fixed banner image address and an empty jump URL.
     * Inserting at index 0 of the new empty list is the same as appending.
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

    /**
     * On failure the view receives null rather than an empty list, so showUserOperationRecords
     * must accept null.
     */
    public void loadUserOperationRecords() {
        addSubscription(dataManager.getUserOperationRecord()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserOperationRecordBean>>(null) {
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
    public void showStorageDialog(View view) {
        // The dialog is built once and reused, but its click listener is set again on every call
        // so it captures the View passed this time.
        if (storageDialog == null) {
            storageDialog = new PermissionDialog2(this.view.getViewContext(),PermissionHelper.getStoragePermissionList());
        }
        storageDialog.setOnDialogClickListener(() -> requestStoragePermission(view));
        storageDialog.show();
    }

    public void showCameraDialog(View view) {

        if (cameraDialog == null) {
            cameraDialog = new PermissionDialog2(this.view.getViewContext(),PermissionHelper.getCameraPermissionList());
        }
        cameraDialog.setOnDialogClickListener(() -> requestCameraPermission(view));
        cameraDialog.show();
    }

    private void requestCameraPermission(View view) {
        // Granted opens the camera. A refusal without the rationale flag shows the camera refusal
        // toast, and a refusal with the flag shows nothing. The outer-class qualifier is needed
        // because the View parameter shadows the view field.
        addSubscription(rxPermissions.requestPermission(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PermissionResult>(this.view) {
                    @Override
                    public void onNext(PermissionResult permission) {
                        if (permission.granted) {
                            HomeFragmentPresenter.this.view.openCamera(view);
                        }else {
                            if (!permission.shouldShowRationale) {
                                DateUtil.showToast(HomeFragmentPresenter.this.view.getViewContext(), HomeFragmentPresenter.this.view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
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
        // Requests read and write storage in one call and applies the same rule to the emitted
        // result, ending in openGallery or the read-write refusal toast.
        addSubscription(rxPermissions.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseErrorObserver<PermissionResult>(this.view) {

                    @Override
                    public void onNext(PermissionResult permission) {
                        if (permission.granted){
                            HomeFragmentPresenter.this.view.openGallery(view);
                        }else {
                            if (!permission.shouldShowRationale) {
                                DateUtil.showToast(HomeFragmentPresenter.this.view.getViewContext(), HomeFragmentPresenter.this.view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            }
                        }
                    }

                    // errors of the permission request are ignored
                    @Override
                    public void onError(Throwable t) {
                    }
                }));
    }

    private void registerEventListeners() {
        // Login, logout and user-info events all lead to refreshUserState, and an ad-dislike event
        // hides the ad. observeOn(mainThread) keeps these view calls on the Android main thread,
        // whatever thread posts the event.
        addSubscription(RxBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> view.refreshUserState()));
        addSubscription(RxBus.getDefault().toObservable(HomeFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeFragmentAdDislikeEvent -> view.hideAd()));
    }
}
