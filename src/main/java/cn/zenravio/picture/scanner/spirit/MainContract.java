/*
 * Lists what the main tab host must do for MainPresenter. Some methods take the results of server
 * requests, such as ad time periods and the update check. Others act on requests that other
 * screens post on RxBus: sharing a file, showing or preparing ads, and switching full-screen mode.
 * MainPresenter makes all of its RxBus-driven calls on the main thread.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;

import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;

import java.util.List;

/**
 * Pairs the main tab host (MainYzmActivity) with MainPresenter.
 */
public interface MainContract {

    interface ToolPresenterView extends BaseView {
        void setTabIndex(int tabIndex);

        void refreshAccountList();

        void onAdCloseRequested();

        void showTipDialog();

        /**
         * Shares (or opens) a file that a screen above asked to share.
         */
        void openFilePath(Context context, String path);

        void onActivityBound(Activity activity);

        /**
         * Called with true when a screen asks for light status-bar icons, and with false when it
         * asks for dark icons.
         */
        void setFullScreenMode(boolean fullScreen);

        void onAdTimePeriodLoaded(List<GetAdTimePeriodConfigBean> periods);

        void openRecoverDetail(int type, String openType, String title, Activity activity);

        void handleAction(int action, Activity activity);

        /**
         * An ad of kind action, asked for by a screen (activity may be null) from the source path.
         */
        void handleActionWithPath(int action, String path, Activity activity);

        void onDataReady();

        void onSoftUpdateResult(SoftUpdateBean softUpdateBean);

        void onLoadingChanged(boolean isLoading);

        /**
         * A screen asks for its ads to be prepared.
         */
        void onActivityPrepared(Activity activity);

        void onAdTimePeriodPrepared(Activity activity, List<GetAdTimePeriodConfigBean> periods);

        void onActivityStopped(Activity activity);
    }
}
