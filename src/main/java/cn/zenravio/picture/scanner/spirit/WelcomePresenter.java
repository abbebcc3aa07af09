/*
 * Fetches the welcome screen's start-up data from the server and hands each answer to the view.
 * Every loader follows one pattern: a dataManager request, RxUtils' scheduler and result
 * composition, a BaseObserver subscription kept through addSubscription, and a view callback in
 * onNext. Only getCommonList also acts on failure, so the splash moves on whether or not that
 * answer arrives; the other loaders call the view only on success.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import java.util.List;

/**
 * The welcome screen's start-up configuration from the server.
 */
public class WelcomePresenter extends BasePresenter2<WelcomeView.Callback> {

    /**
     * The ad time periods of the given kind.
     */
    public void loadConfig(int type) {
        // The type goes to the server as its decimal string, so 3 is sent as "3".
        addSubscription(dataManager.getAdTimePeriodConfig(String.valueOf(type)).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> configs) {
                        view.onAdTimeConfigLoaded(configs);
                    }
                }));
    }

    /**
     * Stores the common configuration (page status, ad switches...); answered or not, the splash
     * goes on.
     */
    public void getCommonList() {
        addSubscription(dataManager.getCommonList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        // Stored before checkAdAndStart, so anything that call reads through
                        // SPCommonUtil already sees the new list.
                        SPCommonUtil.setCommonList(commonListBeans);
                        view.checkAdAndStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super keeps BaseObserver's own error handling; the call after it makes a
                        // failed request end the same way as an answered one, minus the stored
                        // list.
                        super.onError(e);
                        view.checkAdAndStart();
                    }
                }));
    }

    public void loadScanConfig() {
        addSubscription(dataManager.getScanFilePath().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<ScanFilePathBean>(null) {
                    @Override
                    public void onNext(ScanFilePathBean scanFilePathBean) {
                        view.onScanPathLoaded(scanFilePathBean);
                    }
                }));
    }

    public void loadFreeUseConfig() {
        addSubscription(dataManager.getScanFreeUseNum().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<ScanFreeUseNumBean>(null) {
                    @Override
                    public void onNext(ScanFreeUseNumBean scanFreeUseNumBean) {
                        view.onFreeUseNumLoaded(scanFreeUseNumBean);
                    }
                }));
    }

    /**
     * No request here: the view is told at once.
     */
    public void enterMain() {
        view.onMainReady();
    }
}
