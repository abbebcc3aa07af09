/*
 * Settings presenter that handles cache clearing and logout. clear() deletes the app's tmp folder
 * and shows a toast. logout() calls the server, clears locally stored user data whether or not
 * that call succeeds, and then requests the common list. That request, on success or on error,
 * dismisses the view's dialog, shows a toast and opens the login page, so a failed list request
 * still ends on the login page.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.FileUtils;

import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class SettingsPresenter extends BasePresenter2<SettingsContract.View> implements SettingsContract.Presenter {
    public SettingsPresenter() {
    }

    /**
     * 清除缓存
     */
    @Override
    public void clear() {
        Observable<Boolean> observable = Observable.create(emitter -> {
            // 清除文件
            String outPath = AppContextHolder.getContext().getExternalFilesDir(AppDirs.TMP_DIR).getAbsolutePath() + File.separator;
            FileUtils.delete(outPath);
            // true is emitted whatever the delete returns, so the success toast shows even if some
            // files remain.
            emitter.onNext(true);
            emitter.onComplete();
        });
        addSubscription(observable.compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseErrorObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.showToast("清除缓存成功");
                    }
                }));
    }

    public void getCommonList() {
        addSubscription(
                dataManager.getCommonList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseErrorObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        view.dismissDialog();
                        // Only the success path caches the fetched list; the error path leaves the
                        // stored list as it was.
                        SPCommonUtil.setCommonList(commonListBeans);
                        view.showToast("退出登录成功");
                        view.showLoginPage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The superclass handles the error first, then the same steps as on
                        // success run, without the caching.
                        super.onError(throwable);
                        view.dismissDialog();
                        view.showToast("退出登录成功");
                        view.showLoginPage();
                    }
                })
        );
    }

    @Override
    public void logout() {
        // hideLoading is called before the request starts.
        view.hideLoading();
        addSubscription(dataManager.logout()
                .compose(RxUtils.rxSchedulerHelper()).subscribe(baseResponse -> {
                    SPUserUitl.clearLocalData();
                    // Only on server success, and only when checkMode() is true, is the free
                    // recovery count reset to 3 after local data is cleared; the error path skips
                    // this.
                    if (SimplifyUtil.checkMode()) {
                        SPUserAccountNumUtil.set("type_recover_free_num", 3);
                    }
                    getCommonList();
                }, throwable -> {
                    // Local data is cleared even when the server logout fails, so the user is
                    // logged out locally either way.
                    SPUserUitl.clearLocalData();
                    getCommonList();
                })
        );
    }
}
