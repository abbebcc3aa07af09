/*
 * Pairs the tool screen's presenter interface, ToolView, with the view interface it drives,
 * ToolPresenterView; ToolFragmentPresenter implements ToolView against a ToolPresenterView. Both
 * sides declare openCamera and openGallery: the presenter versions check permissions first, and
 * the view versions do the actual opening.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

public interface ToolContract {


    interface ToolView extends BasePresenter<ToolPresenterView> {
        void checkStandard(String filePath);

        void onCheckStandardSelected(String filePath);

        void openCamera(View view);

        void openGallery(View view);

        void loadAds();
    }

    interface ToolPresenterView extends BaseView {
        /**
         * ToolFragmentPresenter calls this and showStandardFailed with the response data for
         * status 1 and status -99.
         */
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
