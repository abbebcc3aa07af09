package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

/**
 * Contract tying the VIP dialog presenter to its view.
 */
public interface VipDialogContract {

    public interface Presenter extends BasePresenter<View2> {
        void onHint(String str);

        /**
         * The VIP combos (goods type "2").
         */
        void getGoodsList();

        /**
         * payType 1 WeChat, 2 Alipay; handed back to View2.onOrderMade.
         */
        void makeOrder(String goodsId, String payType);

        void aliPay(Activity activity, String orderInfo, String orderSn);

        /**
         * A paid order posts PaySuccessEvent and refreshes the stored user before View2.onPaySuccess.
         */
        void getOrderDetail(String orderSn);
    }

    /**
     * Narrows getViewContext to return a FragmentActivity.
     */
    public interface View2 extends BaseView {
        @Override
        FragmentActivity getViewContext();

        void showGoodsList(GoodListBean goodListBean);

        void onOrderMade(MakeOrderBean makeOrderBean, String payType);

        void onWxPayResult(int code);

        void onPaySuccess();

        void onPayUnpaid();
    }
}
