/*
 * Sets out the "my" tab's calls into MyYzmPresenter and the view callbacks it answers with. User
 * detail decides between the signed-in and signed-out states, the goods feed the price card, and
 * the feedback count and update results feed the dots. Share first passes a permission check that
 * ends in either onShareClick or showPermissionDialog.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;

import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;

/**
 * Pairs the "my" tab (MyYzmFragment) with MyYzmPresenter.
 */
public interface MyYzmContract {

    interface Presenter extends BasePresenter<MyYzmView> {
        void getUserInfo();

        void getGoodsList();

        void userUnreadFeedbackCount();

        /**
         * Reloads the user; refreshAd also refreshes the tab's ad.
         */
        void refreshData(boolean refreshAd);

        void share(View view);

        void softUpdate();
    }

    interface MyYzmView extends BaseView {
        void showNoticeDot(String content_id);

        void refreshUserInfo();

        void onDataEmpty();

        void refreshAd();

        void hideRefreshing();

        void showLoggedOutState();

        void showLoggedInState();

        void updateUpdateRedDot();

        void handleSoftUpdate(SoftUpdateBean respBean);

        void showFeedbackCount(int count);

        void showGoodsPrice(GoodListBean goodListBean);

        void onShareClick(View view);

        void showPermissionDialog(View view);
    }
}
