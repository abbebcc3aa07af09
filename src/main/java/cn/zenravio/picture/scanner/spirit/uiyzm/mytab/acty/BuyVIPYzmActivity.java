/*
 * Sells VIP combos: initEventAndData asks for the goods list, showGoodsList fills the combo and
 * privilege lists and selects the first combo, and buy() orders the selected combo with the chosen
 * pay type. onOrderMade hands Alipay orders to the presenter and WeChat orders to the WeChat SDK.
 * A WeChat payment ends in onWxPayResult or, when no answer came, in onResume's checkout dialog;
 * both lead to getOrderDetail, after which onPaySuccess or onPayUnpaid report the order's state.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty;

import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zenravio.picture.scanner.spirit.BuyHintDialog;
import cn.zenravio.picture.scanner.spirit.BuyHintDialog2;
import cn.zenravio.picture.scanner.spirit.ComboHitDialog;
import cn.zenravio.picture.scanner.spirit.PayCheckoutDialog;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ThirdPartyKeys;
import cn.zenravio.picture.scanner.spirit.VipDialogContract;
import cn.zenravio.picture.scanner.spirit.VipDialogPresenter;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.adapter.ComboDesYzmAdapter;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.adapter.ComboVIPYzmAdapter;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通会员: VIP套餐(ComboVIPYzmAdapter)与会员特权(ComboDesYzmAdapter), 下单后由微信或支付宝支付,
 * 支付结果以服务器的订单状态为准
 */
public class BuyVIPYzmActivity extends BaseActivity<VipDialogPresenter> implements VipDialogContract.View2 {
    public ComboVIPYzmAdapter comboAdapter;
    public ComboDesYzmAdapter desAdapter;
    /**
     * Each entry carries its own selected flag; after selectCombo at most one is set, and buy()
     * orders the first one that is.
     */
    public List<GoodListBean.GoodsPriceArrayBean> combos = new ArrayList<>();
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> describes = new ArrayList<>();
    public String payType = "1";// 1 微信  2 支付宝
    /**
     * Set by onOrderMade and used by every later order check; null until the first order.
     */
    public String orderSn;
    // WeChat was asked to pay and has not answered yet
    public boolean wxPayPending;
    /**
     * The four dialogs are built on first use and reused, so their texts and listeners are set
     * only once.
     */
    public PayCheckoutDialog payCheckoutDialog;
    public BuyHintDialog buyHintDialog;
    public BuyHintDialog2 leaveDialog;
    public ComboHitDialog comboHitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yzm_buy_vip;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new VipDialogPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        RecyclerView comboList = findViewById(R.id.recycler_view_combo);
        comboList.setLayoutManager(new GridLayoutManager(this, 3));
        comboAdapter = new ComboVIPYzmAdapter(combos);
        comboAdapter.setOnItemClickListener((adapter, view, position) -> selectCombo(position));
        comboList.setAdapter(comboAdapter);
        RecyclerView desList = findViewById(R.id.recycler_view_des);
        desList.setLayoutManager(new LinearLayoutManager(this));
        desAdapter = new ComboDesYzmAdapter(describes);
        desList.setAdapter(desAdapter);
        ((RadioGroup) findViewById(R.id.rg_pay_type)).setOnCheckedChangeListener(
                (group, checkedId) -> payType = checkedId == R.id.rb_pay_ali ? "2" : "1");
        // The back arrow goes through onBackPressed, so it shows the same leave dialog as the
        // system back key.
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_buy).setOnClickListener(v -> buy());
        findViewById(R.id.tv_combo_hint).setOnClickListener(v -> showComboHint());
    }

    @Override
    public void initEventAndData() {
        mPresenter.getGoodsList();
    }

    @Override
    public void showGoodsList(GoodListBean goodListBean) {
        combos.clear();
        // A missing price array leaves combos empty; selectCombo(0) then marks nothing and buy()
        // orders nothing.
        if (goodListBean.getGoods_price_array() != null) {
            combos.addAll(goodListBean.getGoods_price_array());
        }
        describes.clear();
        if (goodListBean.getGoods_describe_array() != null) {
            for (GoodListBean.GoodsDescribeArrayBean describe : goodListBean.getGoods_describe_array()) {
                describes.addAll(describe.getDescribe_array());
            }
        }
        // Only desAdapter is notified here; selectCombo notifies comboAdapter after changing the
        // flags.
        desAdapter.notifyDataSetChanged();
        selectCombo(0);
    }

    private void selectCombo(int position) {
        // Every combo is rewritten, so with three combos and position 1 the flags become false,
        // true, false; a position outside the list clears them all.
        for (int i = 0; i < combos.size(); i++) {
            combos.get(i).setSelec(i == position);
        }
        comboAdapter.notifyDataSetChanged();
    }

    /**
     * 套餐说明: one line per combo, its name and price detail
     */
    private void showComboHint() {
        List<String> hints = new ArrayList<>();
        for (GoodListBean.GoodsPriceArrayBean combo : combos) {
            hints.add(combo.getGoods_name() + "：" + combo.getGoods_price_detail());
        }
        if (comboHitDialog == null) {
            comboHitDialog = new ComboHitDialog(this);
        }
        // Data is set on each show, so the hints follow the current combos even though the dialog
        // is reused.
        comboHitDialog.setData(hints);
        comboHitDialog.show();
    }

    private void buy() {
        if (isFastClick()) {
            return;
        }
        // Signed-out users are sent to login and no order is made.
        if (!SimplifyUtil.checkLogin()) {
            startActivity(LoginYzmActivity.class);
            return;
        }
        // payType is read now, so the option chosen at the tap is the one ordered; with no
        // selected combo the tap does nothing.
        for (GoodListBean.GoodsPriceArrayBean combo : combos) {
            if (combo.isSelec()) {
                mPresenter.makeOrder(combo.getGoods_id(), payType);
                return;
            }
        }
    }

    @Override
    public void onOrderMade(MakeOrderBean makeOrderBean, String payType) {
        orderSn = makeOrderBean.getOrder_sn();
        // The branch follows the payType argument, not the field, which may have changed since the
        // order.
        if (payType.equals("2")) {
            mPresenter.aliPay(this, makeOrderBean.getUrl(), orderSn);
            return;
        }
        // url holds WeChat's pay parameters as a query string
        Map<String, String> param = new HashMap<>();
        // Each pair splits at its first '=', so "package=a=b" gives package "a=b"; a pair with no
        // '=' maps to an empty value, and a missing key leaves its PayReq field null.
        for (String pair : makeOrderBean.getUrl().split("&")) {
            String[] keyValue = pair.split("=", 2);
            param.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        PayReq req = new PayReq();
        // The app id comes from ThirdPartyKeys, not from the url, and the same id creates the
        // IWXAPI below.
        req.appId = ThirdPartyKeys.WECHAT_APP_ID;
        req.partnerId = param.get("partnerid");
        req.prepayId = param.get("prepayid");
        req.packageValue = param.get("package");
        req.nonceStr = param.get("noncestr");
        req.timeStamp = param.get("timestamp");
        req.sign = param.get("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(this, ThirdPartyKeys.WECHAT_APP_ID);
        // sendReq's result says whether the request reached WeChat; only then is a payment
        // pending, so onResume asks only after WeChat actually opened.
        wxPayPending = api.sendReq(req);
        if (!wxPayPending) {
            showToast("支付失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from WeChat without an answer (a cancel posts none): ask whether the order was paid
        if (wxPayPending) {
            // Cleared before the dialog, so it shows once per payment rather than on every later
            // resume.
            wxPayPending = false;
            showPayCheckout();
        }
    }

    private void showPayCheckout() {
        if (payCheckoutDialog == null) {
            payCheckoutDialog = new PayCheckoutDialog(this);
            payCheckoutDialog.setContent("请确认微信支付是否已完成");
            payCheckoutDialog.setOnDialogClickListener(new PayCheckoutDialog.PayDialogListener() {
                @Override
                public void onLeftClick() {
                    payCheckoutDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    payCheckoutDialog.dismiss();
                    // Confirming does not take the user's word: it asks for the order's details by
                    // orderSn.
                    mPresenter.getOrderDetail(orderSn);
                }

                @Override
                public void onCloseClick() {
                    payCheckoutDialog.dismiss();
                }
            });
        }
        payCheckoutDialog.show();
    }

    @Override
    public void onWxPayResult(int code) {
        // Cleared first so a later onResume does not also raise the checkout dialog for this
        // payment.
        wxPayPending = false;
        // Only code 0 with a known order triggers a check; any other code just ends the wait, with
        // no message.
        if (code == 0 && !TextUtils.isEmpty(orderSn)) {
            mPresenter.getOrderDetail(orderSn);
        }
    }

    @Override
    public void onPaySuccess() {
        showToast("支付成功");
        finish();
    }

    @Override
    public void onPayUnpaid() {
        // Both buttons only dismiss, so after an unpaid answer the user stays here and can pay
        // again.
        if (buyHintDialog == null) {
            buyHintDialog = new BuyHintDialog(this);
            buyHintDialog.setContent("未查询到支付结果，订单未支付");
            buyHintDialog.setmOnDialogClickListener(new BuyHintDialog.BuyHintDialogListener() {
                @Override
                public void onCancel() {
                    buyHintDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    buyHintDialog.dismiss();
                }
            });
        }
        buyHintDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only shows leaveDialog; no listener is set
        // on it here.
        if (leaveDialog == null) {
            leaveDialog = new BuyHintDialog2(this);
            leaveDialog.setContent("还未开通会员，确定要离开吗？");
        }
        leaveDialog.show();
    }
}
