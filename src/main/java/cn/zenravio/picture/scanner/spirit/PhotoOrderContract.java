/*
 * Declares the presenter and view roles of the photo order screen, with PhotoOrderPresenter as the
 * presenter side. Presenter calls start uploads, goods and user loads, order creation and payment
 * checks, and each answer comes back through a matching View2 callback, such as loadPhotoGoods to
 * showPhotoGoods and loadVipGoods to showGoodsList.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

import java.util.List;

public interface PhotoOrderContract {

    public interface Presenter extends BasePresenter<View2> {

        void uploadIdcImages(List<IdcBean> list);

        void loadPhotoGoods();

        void callbackGetOrderDetail(String orderId);

        void makeOrderOfIdPhoto(String tmpId, String size_type, String color, String sortName);

        void userDetail();

        void loadVipGoods();

        void pollPayStatus();
    }

    public interface View2 extends BaseView {

        void showUserDetail(UserDetailBean userDetailBean);

        void showGoodsList(GoodListBean goodListBean);

        void showOrderDetail(CallbackGetOrderDetailBean bean);

        /**
         * sizeType is the size_type the order was made with, which the presenter passes back
         * alongside the response.
         */
        void onOrderMade(MakeOrderBean bean, String sizeType);

        void showPhotoGoods(GoodListBean bean);

        void finishActy(String className);

        void showSavedAlbumPath(String path);

        void onWxPayResult(int resultCode);

        void showMessage2(String msg);

        void showImagePath(String path);

        void showIdcPhotos(List<IdcBean> idcBeans);

        void refreshUserInfo();

        void onPayPollDone();

        void onSaveSuccess();

        void onPaySuccess();
    }
}
