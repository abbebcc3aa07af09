package cn.zenravio.picture.scanner.spirit;

import android.view.View;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

/**
 * Contract for the tool screen. Presenter is the presenter half; ToolView extends BaseView and is
 * what the presenter calls back.
 */
public interface ToolContract {


    interface Presenter extends BasePresenter<ToolView> {
        void checkStandard(String filePath);

        void onCheckStandardSelected(String filePath);

        void openCamera(View view);

        void openGallery(View view);

        void loadAds();
    }

    interface ToolView extends BaseView {
        void showStandardPassed(CheckStandardBean checkStandardBean);

        void showStandardFailed(CheckStandardBean checkStandardBean);

        void showCountdown(long seconds);

        void showAds(List<GetAdBean> getAdBeans);

        void refreshAds();

        void showUserOperationRecords(List<UserOperationRecordBean> records);

        void refreshUserState();

        void hideAd();

        void openCamera(View view);

        void openGallery(View view);

    }

}
