/*
 * Drives the photo order screen: it loads goods lists and user details, creates ID photo orders,
 * checks payment results, uploads ID images to OSS with STS credentials, and writes copied or
 * resized images to disk. Each job is one Rx chain that ends in a BaseObserver, and results reach
 * the screen only through View2 callbacks. The state shared by all methods is this.view and
 * this.dataManager. attachView must run before any job, because it sets the view and also
 * subscribes to bus events that later call back into the same view. Payment involves
 * makeOrderOfIdPhoto, pollPayStatus and callbackGetOrderDetail, and only the last one reads the
 * paid state.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.FileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the photo order screen. Every async job goes through addSubscription, and every view
 * callback casts this.view to View2.
 */
public class PhotoOrderPresenter extends BasePresenter2<PhotoOrderContract.View2> implements PhotoOrderContract.Presenter {
    /**
     * Decodes the image at str, redraws it at the size given by photoSizeBean, writes it at
     * quality 100 to a new path from TempFileNamer.nextPath() and reports that path through
     * showImagePath. If decoding returns null, the chain emits an empty string instead of failing,
     * and onNext turns that into the save-failed toast, so an unreadable source never reaches
     * onError.
     */
    public void saveImage(Context context, String str, PhotoSizeBean photoSizeBean) {
        this.view.hideLoading();
        addSubscription(Observable.just(str).flatMap(str2 -> {
            Bitmap bitmap = ImageUtils.getBitmap(str);
            if (bitmap != null) {
                Bitmap sizedBitmap = BitmapUtils.createSizedBitmap(context, bitmap, photoSizeBean);
                String path = TempFileNamer.nextPath();
                BitmapUtils.saveBitmap(sizedBitmap, path, 100);
                // The source bitmap is recycled only after the sized bitmap built from it has been
                // written to disk.
                BitmapUtils.recycle(bitmap);
                return Observable.just(path);
            }
            return Observable.just("");
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(this.view) {
            @Override
            public void onNext(String imagePath) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                if (!TextUtils.isEmpty(imagePath)) {
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showImagePath(imagePath);
                } else {
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showToast("保存失败");
                }
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                th.printStackTrace();
                super.onError(th);
            }
        }));
    }

    /**
     * Requests the goods list with type "3" and hands it to showPhotoGoods. On error the trace is
     * printed and the dialog dismissed, and BaseObserver.onError is not called.
     */
    @Override
    public void loadPhotoGoods() {
        this.view.hideLoading();
        addSubscription(this.dataManager.goodsList("3").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<GoodListBean>(this.view) {
            @Override
            public void onNext(GoodListBean goodListBean) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showPhotoGoods(goodListBean);
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                th.printStackTrace();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
            }
        }));
    }

    /**
     * str is the target directory and is joined to each file name by plain concatenation, so it
     * has to end with a path separator. For each bean whose file exists, the raw file is copied
     * and its path emitted; if the file also decodes, a resized copy is written and that path is
     * emitted too. Missing files are skipped without error.
     */
    public void saveToAlbum(List<IdcBean> list, String str, PhotoSizeBean photoSizeBean) {
        this.view.hideLoading();
        // Each existing photo is copied as is and, when it decodes, once more resized to the chosen size
        addSubscription(Observable.create(observableEmitter -> {
            FileUtils.createOrExistsDir(str);
            for (int i = 0; i < list.size(); i++) {
                if (FileUtils.isFileExists(list.get(i).getPath())) {
                    String copyPath = str + TempFileNames.newImageFileName();
                    FileUtils.copy(list.get(i).getPath(), copyPath);
                    observableEmitter.onNext(copyPath);
                    Bitmap bitmap = ImageUtils.getBitmap(list.get(i).getPath());
                    if (bitmap != null) {
                        String sizedPath = str + TempFileNames.newImageFileName();
                        // The context for resizing is read from this.view inside the emitter, so
                        // this job depends on the view still being set while it runs.
                        BitmapUtils.saveBitmap(BitmapUtils.createSizedBitmap(((PhotoOrderContract.View2) this.view).getViewContext(), bitmap, photoSizeBean), sizedPath, 100);
                        BitmapUtils.recycle(bitmap);
                        observableEmitter.onNext(sizedPath);
                    }
                }
            }
            // The Boolean true marks the end of the stream, and onNext tells it apart from the
            // String paths. Example: with two beans, where the first exists and decodes and the
            // second is missing, the stream is copyPath, sizedPath, true. So showSavedAlbumPath
            // runs twice, then dismissDialog and onSaveSuccess run once.
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Object>(this.view) {
            @Override
            public void onNext(Object obj) {
                if (obj instanceof String) {
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showSavedAlbumPath((String) obj);
                    return;
                }
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).onSaveSuccess();
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                // BaseObserver handles the error first, and the album-save-failed toast is shown
                // on top of that.
                super.onError(th);
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showToast("保存相册失败");
            }
        }));
    }

    /**
     * Copies up to two files, str and then str2, into directory str3 under new names and emits
     * each target path. A source that does not exist is skipped silently. str3 must end with a
     * separator because it is concatenated with the name. As in saveToAlbum, a trailing true ends
     * the run and triggers dismissDialog and onSaveSuccess, even when neither source existed.
     */
    public void saveImagesToAlbum(String str, String str2, String str3) {
        this.view.hideLoading();
        addSubscription(Observable.create(observableEmitter -> {
            FileUtils.createOrExistsDir(str3);
            if (FileUtils.isFileExists(str)) {
                String targetPath = str3 + TempFileNames.newImageFileName();
                FileUtils.copy(str, targetPath);
                observableEmitter.onNext(targetPath);
            }
            if (FileUtils.isFileExists(str2)) {
                String targetPath = str3 + TempFileNames.newImageFileName();
                FileUtils.copy(str2, targetPath);
                observableEmitter.onNext(targetPath);
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Object>(this.view) {
            @Override
            public void onNext(Object obj) {
                if (obj instanceof String) {
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showSavedAlbumPath((String) obj);
                    return;
                }
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).onSaveSuccess();
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                super.onError(th);
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showToast("保存相册失败");
            }
        }));
    }

    /**
     * Fetches STS credentials with type "3", builds an OSS client from them and uploads each
     * bean's file in list order. The object key is file_dir plus a new base name plus ".jpg", and
     * the bean's url is set to res_base_url plus that key. Example: file_dir "idc/" and base name
     * "abc" give the key "idc/abc.jpg" and the url res_base_url + "idc/abc.jpg". The same list,
     * changed in place, is what reaches showIdcPhotos. With an empty list the STS request is still
     * made, nothing is uploaded, and an empty list is shown.
     */
    @Override
    public void uploadIdcImages(List<IdcBean> list) {
        this.view.hideLoading();
        addSubscription(this.dataManager.getStsAccount("3").compose(RxUtils.handleResult()).flatMap(getStsAccountBean -> {
            OSSClient ossClient = new OSSClient(AppContextHolder.getContext(), getStsAccountBean.getEndpoint(), new OSSStsTokenCredentialProvider(getStsAccountBean.getAccesskey(), getStsAccountBean.getAccesskeysecret(), getStsAccountBean.getSecuritytoken()), new ClientConfiguration());
            for (int i = 0; i < list.size(); i++) {
                String str = TempFileNames.newImageBaseName() + ".jpg";
                String str2 = getStsAccountBean.getFile_dir() + str;
                // putObject blocks until the upload ends. If it throws, the chain goes to onError;
                // beans uploaded before that keep their new url, and later beans are left
                // unchanged.
                ossClient.putObject(new PutObjectRequest(getStsAccountBean.getBucketname(), str2, list.get(i).getPath()));
                list.get(i).setUrl(getStsAccountBean.getRes_base_url() + str2);
            }
            return Observable.just(list);
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<List<IdcBean>>(this.view) {
            @Override
            public void onNext(List<IdcBean> list) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showIdcPhotos(list);
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                super.onError(th);
                th.printStackTrace();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
            }
        }));
    }

    /**
     * Same flow as loadPhotoGoods, but with goods type "2", and the result is delivered through
     * showGoodsList.
     */
    @Override
    public void loadVipGoods() {
        this.view.hideLoading();
        addSubscription(this.dataManager.goodsList("2").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<GoodListBean>(this.view) {
            @Override
            public void onNext(GoodListBean goodListBean) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showGoodsList(goodListBean);
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                th.printStackTrace();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
            }
        }));
    }

    /**
     * Stores the fetched detail through SPUserUitl before showing it, so the stored copy is
     * already current when showUserDetail runs. There is no onError override here, so failures are
     * left to BaseObserver.
     */
    @Override
    public void userDetail() {
        addSubscription(this.dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<UserDetailBean>(this.view) {
            @Override
            public void onNext(UserDetailBean userDetailBean) {
                SPUserUitl.setData(userDetailBean);
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showUserDetail(userDetailBean);
            }
        }));
    }

    /**
     * Forwards four bus events to the view on the main thread: pay results go to onWxPayResult,
     * user info updates and logins go to refreshUserInfo, and finish requests go to finishActy.
     * These subscriptions go through addSubscription like the network jobs. Each call adds a new
     * set of four, so calling it twice would deliver every event twice.
     */
    private void registerRxBusEvents() {
        addSubscription(RxBus.getDefault().toObservable(WXPayEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            ((PhotoOrderContract.View2) this.view).onWxPayResult(event.getBackResult());
        }));
        // addUserAppNum posts this same UpdataUserInfoEvent, so a report there ends with this
        // presenter's own view refreshing its user info.
        addSubscription(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            ((PhotoOrderContract.View2) this.view).refreshUserInfo();
        }));
        addSubscription(RxBus.getDefault().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            ((PhotoOrderContract.View2) this.view).refreshUserInfo();
        }));
        addSubscription(RxBus.getDefault().toObservable(FinishActyEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            ((PhotoOrderContract.View2) this.view).finishActy(event.getActyStr());
        }));
    }

    /**
     * Shows the paying warning and then only signals the view; it does not query the order, which
     * callbackGetOrderDetail does. If the timer fails, clearCache is called instead of
     * onPayPollDone.
     */
    @Override
    public void pollPayStatus() {
        this.view.showWarning("正在支付中，请稍等...");
        // Notifies the view once a 6 second delay has passed
        addSubscription(Observable.timer(6L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> ((PhotoOrderContract.View2) this.view).onPayPollDone(), th -> ((PhotoOrderContract.View2) this.view).clearCache()));
    }

    /**
     * Loads the order for the given id, and only pay_status 2 counts as paid: that case shows the
     * success toast and calls onPaySuccess. Any other value, for example 0, shows the failure
     * toast with no further callback. showRetry runs first on every response that arrives. On
     * error, clearCache runs after BaseObserver's handling.
     */
    @Override
    public void callbackGetOrderDetail(String str) {
        addSubscription(this.dataManager.callbackgetOrderDetailIdPhoto(str).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(this.view) {
            @Override
            public void onNext(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showRetry();
                if (callbackGetOrderDetailBean.getPay_status() == 2) {
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showToast("支付成功");
                    ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).onPaySuccess();
                    return;
                }
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).showToast("支付失败");
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                super.onError(th);
                th.printStackTrace();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).clearCache();
            }
        }));
    }

    /**
     * Passes the four arguments to the order request in the contract's order: tmpId, size_type,
     * color and sortName. size_type is handed back with the created order to onOrderMade, because
     * the response alone is passed on without it.
     */
    @Override
    public void makeOrderOfIdPhoto(String str, String str2, String str3, String str4) {
        this.view.hideLoading();
        addSubscription(this.dataManager.makeOrderOfIdPhoto(str, str2, str3, str4).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<MakeOrderBean>(this.view) {
            @Override
            public void onNext(MakeOrderBean makeOrderBean) {
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).onOrderMade(makeOrderBean, str2);
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                super.onError(th);
                th.printStackTrace();
                ((PhotoOrderContract.View2) PhotoOrderPresenter.this.view).dismissDialog();
            }
        }));
    }

    /**
     * super.attachView must run first, so that this.view is set before the bus handlers that read
     * it are registered.
     */
    @Override
    public void attachView(PhotoOrderContract.View2 view) {
        super.attachView(view);
        registerRxBusEvents();
    }

    /**
     * Reports i uses to the server under app id 124, sent as a string in the request and used as
     * an int key when storing the returned counts. Unlike the other jobs, it composes
     * RxUtils.rxIOSchedulerHelper. On success, the local free count drops by i, the counts are
     * stored and UpdataUserInfoEvent is posted.
     */
    public void addUserAppNum(int i) {
        addSubscription(this.dataManager.addUserAppNum1(String.valueOf(124), i).compose(RxUtils.rxIOSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<AddUserAppNum1Bean>(this.view) {
            @Override
            public void onNext(AddUserAppNum1Bean addUserAppNum1Bean) {
                String str = PhotoOrderPresenter.this.tag;
                SimplifyUtil.subtractFreeCanNum(i);
                SPUserAccountNumUtil.setUserAccountNum(124, addUserAppNum1Bean);
                RxBus.getDefault().post(new UpdataUserInfoEvent());
            }

            @Override // cn.misatix.data.http.core.utils.BaseObserver
            public void onError(Throwable th) {
                super.onError(th);
                String str = PhotoOrderPresenter.this.tag;
                String message = "onError 3: " + th.getMessage();
                // When SimplifyUtil.checkIsGoh() is false, the use is recorded as a server-error
                // use, the free count is still reduced by i, and the same event is posted. When it
                // is true, nothing happens beyond BaseObserver's handling.
                if (!SimplifyUtil.checkIsGoh()) {
                    SimplifyAccountNumUtil.recordNormalOcrNumOfServeErro(i);
                    SimplifyUtil.subtractFreeCanNum(i);
                    RxBus.getDefault().post(new UpdataUserInfoEvent());
                }
            }
        }));
    }
}
