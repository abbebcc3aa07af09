/*
 * Exercises BuyVIPYzmActivity: a signed-in user opens it as the My tab does, sees two combos and
 * their descriptions, moves the selection and buys with WeChat or Alipay, and each order's pay
 * status is then read back from the server. A purchase counts only when the server has the order
 * marked paid and a WXPayEvent with code 0 arrives on RxBus; the activity then finishes and the
 * user becomes VIP. It also covers the deep link, the login redirect when signed out, the leave
 * dialog, and WXPayEntryActivity turning WeChat's PayResp into WXPayEvent.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.wxapi.WXPayEntryActivity;

import static org.robolectric.Shadows.shadowOf;

/** The VIP purchase screen against the server stand-in, and WeChat's pay answer. */
@RunWith(RobolectricTestRunner.class)
public class BuyVIPYzmActivityTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    /**
     * The same polling as in the tab tests; LoginYzmActivityTest imports this one.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Signs in, opens the screen with an empty extras Bundle and waits for both combos; most tests
     * start from this state.
     */
    private BuyVIPYzmActivity openSignedIn() throws InterruptedException {
        SPUserUitl.setData(DataManager.getInstance().loginThirdParty(2, "小云", "男", "", "渝北", "重庆", "vip-buyer", "u")
                .compose(RxUtils.handleResult()).blockingFirst());
        // From the My tab: an empty Bundle
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVIPYzmActivity.class).putExtras(new Bundle());
        BuyVIPYzmActivity activity = Robolectric.buildActivity(BuyVIPYzmActivity.class, intent).setup().get();
        waitFor(() -> activity.comboAdapter.getItemCount() == 2);
        return activity;
    }

    /**
     * Reads the order's pay status from the server; after a failed payment it stays 1.
     */
    private int payStatus(String orderSn) {
        return DataManager.getInstance().callbackgetOrderDetailIdPhoto(orderSn).compose(RxUtils.handleResult()).blockingFirst().getPay_status();
    }

    @Test
    public void listsGoodsMovesSelectionAndWechatOrderStaysUnpaid() throws Exception {
        BuyVIPYzmActivity activity = openSignedIn();
        RecyclerView combos = activity.findViewById(R.id.recycler_view_combo);
        // The list has no size in the test window, so it is measured and laid out by hand to
        // create its rows before getChildAt.
        combos.measure(0, 0);
        combos.layout(0, 0, 1080, 600);
        assertEquals("年度会员", ((TextView) combos.getChildAt(0).findViewById(R.id.tv_combo)).getText().toString());
        assertEquals("无限次恢复", activity.describes.get(0).getTitle());
        // The first combo starts selected.
        assertTrue(activity.combos.get(0).isSelec());

        activity.findViewById(R.id.tv_combo_hint).performClick();
        // The hint dialog lists one line per combo, in combo order.
        assertEquals(List.of("年度会员：每天仅需0.27元", "永久会员：一次购买永久使用"), activity.comboHitDialog.adapter.getData());
        activity.comboHitDialog.dismiss();

        // Tapping the second row moves the single selection and clears the first.
        combos.getChildAt(1).performClick();
        assertFalse(activity.combos.get(0).isSelec());
        assertTrue(activity.combos.get(1).isSelec());

        // Buying first creates an order on the server; orderSn is set when that answer arrives.
        activity.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> activity.orderSn != null);
        // No WeChat app on this device: it cannot pay
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order stays at 1 and the user is not VIP.
        assertEquals(1, payStatus(activity.orderSn));
        assertFalse(SimplifyUtil.checkIsGoh());
    }

    @Test
    public void alipayIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        BuyVIPYzmActivity activity = openSignedIn();
        // Choosing Alipay and buying ends in the no-result dialog while the order stays unpaid.
        activity.findViewById(R.id.rb_pay_ali).performClick();
        activity.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> activity.buyHintDialog != null && activity.buyHintDialog.dialog.isShowing());
        assertEquals("未查询到支付结果，订单未支付", activity.buyHintDialog.contentView.getText().toString());
        assertEquals(1, payStatus(activity.orderSn));
        assertFalse(SimplifyUtil.checkIsGoh());
    }

    @Test
    public void aPaidOrderMakesTheUserVip() throws Exception {
        List<Object> events = new ArrayList<>();
        // Subscribed before opening so the PaySuccessEvent is not missed.
        RxBus.getDefault().toObservable(PaySuccessEvent.class).subscribe(events::add);
        BuyVIPYzmActivity activity = openSignedIn();
        activity.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> activity.orderSn != null);
        // The order is marked paid on the server before WeChat's code 0 is posted, so the check
        // that follows finds it paid.
        server.standIn().markPaid(activity.orderSn);
        RxBus.getDefault().post(new WXPayEvent(0));
        // The activity finishes after a confirmed payment, and exactly one PaySuccessEvent is
        // posted.
        waitFor(activity::isFinishing);
        assertEquals(1, events.size());
        assertTrue(SimplifyUtil.checkIsGoh());
    }

    @Test
    public void signedOutBuyingAsksForLoginAndLeavingAsksFirst() {
        // The link must resolve to this activity through its intent filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://yzm-photoscanner/vipCombo?is_back=true"));
        assertEquals(BuyVIPYzmActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Opened from the link with no stored user.
        BuyVIPYzmActivity activity = Robolectric.buildActivity(BuyVIPYzmActivity.class, link).setup().get();
        // Signed out, buying asks for a login first
        activity.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginYzmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back arrow does not leave at once: it shows leaveDialog, and only the tv_btn_cansel
        // button finishes.
        activity.findViewById(R.id.iv_navigation_bar_left).performClick();
        assertTrue(activity.leaveDialog.dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.leaveDialog.dialog.findViewById(R.id.tv_btn_cansel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatPayAnswerBecomesWXPayEvent() {
        List<Integer> codes = new ArrayList<>();
        RxBus.getDefault().toObservable(WXPayEvent.class).subscribe(e -> codes.add(e.getBackResult()));
        // Codes 0 and -1 each go through a fresh WXPayEntryActivity, which posts the code and
        // finishes.
        for (int errCode : new int[]{0, -1}) {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
        }
        assertEquals(List.of(0, -1), codes);
        // The -1 answer leaves the failure toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
