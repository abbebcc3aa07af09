/*
 * Declares the callbacks the welcome screen implements for WelcomePresenter, which is typed on
 * WelcomeView.Callback; the outer interface only groups it.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;

import java.util.List;

/**
 * Pairs the welcome screen (WeYzmlActivity) with WelcomePresenter.
 */
public interface WelcomeView {

    /**
     * WelcomePresenter calls only checkAdAndStart, onMainReady and the three on...Loaded methods;
     * the first five are not called there.
     */
    interface Callback extends BaseView {
        void onRequestFinished();

        void onStatusChecked(boolean result);

        void onDataReady();

        void onExitRequested();

        void onGoToMain();

        /**
         * The common configuration has been asked for (answered or not): the splash ad may show.
         */
        void checkAdAndStart();

        void onMainReady();

        void onScanPathLoaded(ScanFilePathBean data);

        void onAdTimeConfigLoaded(List<GetAdTimePeriodConfigBean> configs);

        void onFreeUseNumLoaded(ScanFreeUseNumBean data);
    }
}
