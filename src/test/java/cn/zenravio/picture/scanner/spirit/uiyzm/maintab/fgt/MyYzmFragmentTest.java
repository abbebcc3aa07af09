/*
 * Opens MyYzmFragment in a TestHostActivity against ServerStandInRule and checks the signed-out
 * and signed-in views, the VIP card, web pages, the version check, rating, sharing, free uses and
 * sign-out. signIn() goes through the real DataManager login and stores the answer with SPUserUitl
 * before open(), so the fragment finds a user when it starts; loadCommonList() does the same for
 * the common settings. click() resets lastClickTime so repeated clicks pass the fragment's
 * fast-click guard without sleeping, and returns the next started Intent. waitFor() idles the main
 * looper while background requests finish.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.misatix.app.general.module.mvp.feedback.FeedBackActivity;
import cn.misatix.data.business.base.base.TestHostActivity;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.AppConstants2;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.AppSetYzmActivity;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivity;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.LoginYzmActivity;
import com.zld.inlandlib.ui.CommonWebviewActivity;

/** The "my" tab, hosted in a plain BaseActivity, and the screens its items open, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyYzmFragmentTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();
    /**
     * Set by open() and read by click() and text(); a second open() replaces both, so later clicks
     * go to the newest fragment.
     */
    private TestHostActivity host;
    private MyYzmFragment fragment;

    /**
     * Up to 250 rounds of 20 ms, idling the main looper each round; the final assert fails the
     * test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Logs in through the server's third-party call and stores the user; later checks expect
     * tv_name to show the nickname passed here.
     */
    private void signIn() {
        SPUserUitl.setData(DataManager.getInstance().loginThirdParty(2, "小云", "男", "", "渝北", "重庆", "my-tab", "u")
                .compose(RxUtils.handleResult()).blockingFirst());
    }

    /**
     * Must run after a server edit to the common settings and before open() for the new fragment
     * to see that edit.
     */
    private void loadCommonList() {
        SPCommonUtil.setCommonList(DataManager.getInstance().getCommonList().compose(RxUtils.handleResult()).blockingFirst());
    }

    private MyYzmFragment open() {
        host = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        fragment = MyYzmFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Zeroing lastClickTime makes every click count as the first one, so no sleep is needed
     * between taps.
     */
    private Intent click(int id) {
        fragment.lastClickTime = 0;
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutOffersSignInAndTheVipScreen() throws Exception {
        open();
        // Signed out, the logout text shows and pull-to-refresh is off.
        assertEquals(View.VISIBLE, fragment.tvLogout.getVisibility());
        assertFalse(fragment.swipeRefreshLayout.isEnabled());
        assertEquals(LoginYzmActivity.class.getName(), click(R.id.rl_go_login).getComponent().getClassName());
        assertEquals(BuyVIPYzmActivity.class.getName(), click(R.id.ll_container_vip_card).getComponent().getClassName());
        // back from the login screen
        signIn();
        // Calling onResume directly plays the return to the tab; the user is read again and the
        // name appears once the request answers.
        fragment.onResume();
        waitFor(() -> fragment.llContainerLogin.getVisibility() == View.VISIBLE && text(R.id.tv_name).equals("小云"));
    }

    @Test
    public void signedInShowsTheUserAndFreeUsesAndPullToRefreshReloads() throws Exception {
        signIn();
        // The stored nickname is blanked, so the name that shows must come from the user request
        // rather than the stored copy.
        SPUserUitl.set("nickname", "");
        open();
        waitFor(() -> text(R.id.tv_name).equals("小云") && text(R.id.tv_price).equals("98"));
        assertEquals("uid：" + SimplifyUtil.getUserId(), text(R.id.tv_uid));
        // Remaining free uses over the daily total.
        assertEquals("3/3", text(R.id.tv_num));
        for (int i = 0; i < 15; i++) { // the opening's other user requests answer before the use is counted
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One use is recorded straight on the server, outside the fragment, so only a reload can
        // show it.
        DataManager.getInstance().addUserAppNum1("112", 1).blockingFirst();
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
        waitFor(() -> text(R.id.tv_num).equals("2/3"));
        // 66 is two of three as a whole percent rounded down.
        assertEquals(66, fragment.progressNum.getProgress());
    }

    @Test
    public void vipCardFollowsTheStoredState() {
        signIn();
        open();
        assertEquals("开通会员无限制使用", text(R.id.tv_card_title));
        // The checks follow without any wait, so refreshUserInfo works synchronously from the
        // stored values just set.
        SPUserUitl.set("is_vip", 1);
        SPUserUitl.set("vip_end_time", 1767139200L);
        fragment.refreshUserInfo();
        assertEquals("尊贵会员", text(R.id.tv_card_title));
        // The pattern accepts either of two days for the end date.
        assertTrue(text(R.id.tv_gold_vip_endtime).matches("会员有效期至:2025-12-3[01]"));
        // is_all_lift_vip on top of is_vip turns the end date into the lifetime text.
        SPUserUitl.set("is_all_lift_vip", 1);
        fragment.refreshUserInfo();
        assertEquals("会员有效期至永久", text(R.id.tv_gold_vip_endtime));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        signIn();
        open();
        // The Intent the tab built is handed to a real FeedBackActivity so the form runs with the
        // tab's extras.
        Intent intent = click(R.id.ll_item_feedback);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.ed_detail)).setText("找不到照片");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The adapter holds one item once the submit is answered; the server list is then read
        // back to check the stored text.
        waitFor(() -> feedback.adapter.getData().size() == 1);
        assertEquals("找不到照片", DataManager.getInstance().getFeedbackList().compose(RxUtils.handleResult()).blockingFirst().get(0).getDetail());
    }

    @Test
    public void webPagesOpenWithTheirUrlsAndRefundAppealOnlyInCheckMode() throws Exception {
        open();
        // Without check mode the refund row is hidden.
        assertEquals(View.GONE, fragment.llItemRefound.getVisibility());
        // The two arrays pair by index: each item must open a web page whose key_link is the URL
        // at the same position.
        String[] expected = {AppConstants2.HELP_LIST_URL, AppConstants2.SERVICE_URL, AppConstants2.REGISTER_PROTOCOL_URL, AppConstants2.PRIVACY_DETAIL_URL};
        int[] items = {R.id.ll_item_help, R.id.ll_item_service, R.id.ll_item_agreemment, R.id.ll_item_privacy_policy};
        Intent intent = null;
        for (int i = 0; i < items.length; i++) {
            intent = click(items[i]);
            assertEquals(expected[i], intent.getStringExtra("key_link"));
        }
        // The last Intent, the privacy page, opens a real CommonWebviewActivity to check its title
        // bar and the URL the WebView loaded.
        CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        assertEquals(AppConstants2.PRIVACY_DETAIL_URL, shadowOf(page.webView).getLastLoadedUrl());

        // Turning check mode on takes a server edit, a reload of the common list and a new
        // fragment; the refund and appeal rows then show.
        server.editData(d -> d.getAsJsonObject("common").addProperty("check_mode", "1"));
        loadCommonList();
        open();
        assertEquals(View.VISIBLE, fragment.llItemAppeal.getVisibility());
        assertEquals("退款", text(R.id.tv_item_refound));
        assertEquals(AppConstants2.REFUND_URL, click(R.id.ll_item_refound).getStringExtra("key_link"));
        assertEquals(AppConstants2.APPEAL_URL, click(R.id.ll_item_appeal).getStringExtra("key_link"));
    }

    @Test
    public void versionAsksTheServerAndAForcedUpdateClosesTheApp() throws Exception {
        // soft_update status 4 is the case the test expects to be a forced update.
        server.editData(d -> {
            d.getAsJsonObject("soft_update").addProperty("status", 4);
            d.getAsJsonObject("soft_update").addProperty("remark", "修复问题");
        });
        open();
        click(R.id.ll_item_version);
        // The version answer comes back on a background thread, so the test waits until the latest
        // dialog is a showing AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The version row's red dot shows once an update is known.
        assertEquals(View.VISIBLE, fragment.ivUpdateRed.getVisibility());
        // Declining the forced update finishes the host.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void rateOpensTheAppMarket() {
        open();
        // The market Intent's data is built from the host's package name.
        assertEquals("market://details?id=" + host.getPackageName(), click(R.id.ll_item_zan).getData().toString());
    }

    @Test
    public void sharePanelStartsTheShare() throws Exception {
        // Storage permissions are granted up front so the share flow needs no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadCommonList();
        open();
        click(R.id.ll_item_share);
        // sharePopup stays null until the share flow builds it, so the wait checks for null before
        // isShowing.
        waitFor(() -> fragment.sharePopup != null && fragment.sharePopup.isShowing());
        fragment.sharePopup.findViewById(R.id.ll_share_wechat).performClick();
        // The WeChat button starts a system chooser; the share text travels in the wrapped
        // Intent's EXTRA_TEXT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/app"));
    }

    @Test
    public void freeUseWithNoAdGrantsNothing() throws Exception {
        signIn();
        open();
        // Waiting for 3/3 makes sure the user request has answered before the click.
        waitFor(() -> text(R.id.tv_num).equals("3/3"));
        // The row opens nothing, no loading dialog is left up, and the server still counts three
        // free uses.
        assertEquals(null, click(R.id.ll_item_free_use));
        assertFalse(host.loadingDialogNoMsg.isShowing());
        assertEquals(3L, DataManager.getInstance().userDetail().compose(RxUtils.handleResult()).blockingFirst().getToday_free_can_num());
    }

    @Test
    public void settingsSignOutClearsTheUserAndTheTabShowsSignedOut() throws Exception {
        signIn();
        open();
        waitFor(() -> text(R.id.tv_name).equals("小云"));
        List<Object> events = new ArrayList<>();
        // Subscribed before sign-out so the LogoutEvent posted on the bus is caught.
        RxBus.getDefault().toObservable(LogoutEvent.class).subscribe(events::add);
        // The Intent from iv_set starts a real AppSetYzmActivity.
        AppSetYzmActivity settings = Robolectric.buildActivity(AppSetYzmActivity.class, click(R.id.iv_set)).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        waitFor(() -> !events.isEmpty());
        // Sign-out clears the stored user and sends the user to the login screen.
        assertFalse(SimplifyUtil.checkLogin());
        assertEquals(LoginYzmActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // back on the tab
        shadowOf(Looper.getMainLooper()).idle();
        // No onResume is called: the tab, still attached to the host, has redrawn for signed out
        // once the looper idles.
        assertEquals(View.VISIBLE, fragment.rlGoLogin.getVisibility());
        assertEquals(View.GONE, fragment.llContainerLogin.getVisibility());
        assertEquals("开通会员无限制使用", text(R.id.tv_card_title));
    }
}
