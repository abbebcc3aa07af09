/*
 * Groups the two interfaces of the Idc photo order flow. IdcOrderView receives order details,
 * failure text, an IdcBean list and a submitted signal. IdcMakeView is a BasePresenter bound to
 * that view and also reports make results or failures.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeDetailBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import java.util.List;

public interface IdcPhotoContract {


    interface IdcOrderView extends BaseView {
        void showOrderDetail(IdcOrdeDetailBean orderPhotoInfo);

        void showOrderFailure(String failDesc);

        void showIdcList(List<IdcBean> idcBeanList);

        void onOrderSubmitted();
    }

    interface IdcMakeView extends BasePresenter<IdcOrderView> {
        void showMakeResult(List<IdcBean> idcBeans, String mHdImage, PhotoSizeBean photoSizeBean);

        void onMakeFailed(String result);
    }

}
