/*
 * The home screen calls Presenter methods for the standard check, camera, gallery and ads. The
 * presenter answers through PresenterView, for example needing login or passing the check.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

/**
 * Contract for the home screen. Presenter is what the screen calls; PresenterView is what the
 * presenter calls back after its checks and requests.
 */
public interface HomeView {

    interface Presenter extends BasePresenter<PresenterView> {
        void checkStandard(String filePath);

        void openCamera(View view);

        void openGallery(View view);

        void loadAds();
    }

    interface PresenterView extends BaseView {
        void showNeedLogin();

        void showCheckPassed();

        void showAds(List<GetAdBean> getAdBeans);

        void refreshAds();

        void showUserOperationRecords(List<UserOperationRecordBean> records);

        void refreshUserState();

        void hideAd();

        /**
         * Camera and gallery appear on both sides: the screen asks the presenter, and the
         * presenter calls back to open them.
         */
        void openCamera(View view);

        void openGallery(View view);
    }
}
