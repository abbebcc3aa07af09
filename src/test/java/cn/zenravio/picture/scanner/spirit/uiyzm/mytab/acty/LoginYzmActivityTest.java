/*
 * Checks sign-in on LoginYzmActivity by WeChat, by QQ, through the check-mode reviewer form and
 * through the account-password dialog reached by deep link. Every path needs the agreement box
 * ticked, and a sign-in stores a user, posts one LoginEvent on RxBus and finishes the activity,
 * which assertSignedIn checks. Apps count as present by installing their package on the shadow
 * PackageManager, and click() zeroes lastClickTime and idles the main looper so each tap is
 * handled at once.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty;

import static cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;

/** Signing in on LoginYzmActivity against the server stand-in and the Umeng sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginYzmActivityTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    /**
     * A new list per test, so assertSignedIn can require exactly one LoginEvent.
     */
    private final List<Object> loginEvents = new ArrayList<>();

    /**
     * Subscribes before the activity is built so no LoginEvent is missed.
     */
    private LoginYzmActivity open() {
        RxBus.getDefault().toObservable(LoginEvent.class).subscribe(loginEvents::add);
        // As the My tab starts it: no extras
        return Robolectric.buildActivity(LoginYzmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginYzmActivity.class)).setup().get();
    }

    /**
     * Registers only a package name, enough for the activity to find the app installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Zeroing lastClickTime lets quick taps pass the fast-click guard.
     */
    private static void click(LoginYzmActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the activity to finish, then needs a stored login and exactly one LoginEvent.
     */
    private void assertSignedIn(LoginYzmActivity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        assertTrue(SimplifyUtil.checkLogin());
        assertEquals(1, loginEvents.size());
    }

    @Test
    public void wechatSignIn() throws Exception {
        // Installed before the activity opens, so its app check sees WeChat.
        install("com.tencent.mm");
        LoginYzmActivity activity = open();
        click(activity, R.id.check_box);
        click(activity, R.id.ll_container_wechat);
        assertSignedIn(activity);
        // The stored nickname comes from the sign-in answer, not from this test.
        assertEquals("Stand-in User", SPUserUitl.get("nickname", ""));
    }

    @Test
    public void wechatRefusedWithoutAgreementOrApp() {
        LoginYzmActivity activity = open();
        // With the box unticked the agreement hint shows and nothing signs in.
        click(activity, R.id.ll_container_wechat);
        assertEquals(View.VISIBLE, activity.llHitAgreeProtocol.getVisibility());
        click(activity, R.id.check_box);
        assertEquals(View.INVISIBLE, activity.llHitAgreeProtocol.getVisibility());
        // Ticked but with no WeChat installed, a toast explains and the activity stays open.
        click(activity, R.id.ll_container_wechat);
        assertEquals("你未安装微信App，暂无法微信授权登录。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SimplifyUtil.checkLogin());
    }

    @Test
    public void qqSignInThroughTim() throws Exception {
        // Only this package is installed, and QQ sign-in still goes through with it.
        install("com.tencent.tim");
        LoginYzmActivity activity = open();
        click(activity, R.id.check_box);
        click(activity, R.id.ll_container_qq);
        assertSignedIn(activity);
    }

    @Test
    public void reviewerFormInCheckModeTakesOnlyTheServersPassword() throws Exception {
        // The server's reviewer password is changed, so the first try with another value is
        // refused and only the server's value signs in.
        server.editData(data -> data.getAsJsonObject("audit_accounts").addProperty("reviewer", "changed"));
        // check_mode stored locally is what shows the reviewer form.
        SPCommonUtil.set("check_mode", "1");
        LoginYzmActivity activity = open();
        assertEquals(View.VISIBLE, activity.llContainerCheckMode.getVisibility());
        click(activity, R.id.check_box);
        activity.edUserName.setText("reviewer");
        activity.edKey.setText("PASSWORD_PLACEHOLDER");
        click(activity, R.id.btn_submit);
        // The refusal toast comes after the server answers, so the test waits for it.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SimplifyUtil.checkLogin());
        activity.edKey.setText("changed");
        click(activity, R.id.btn_submit);
        assertSignedIn(activity);
        assertEquals("小云", SPUserUitl.get("nickname", ""));
    }

    @Test
    public void accountPasswordDialogSignsInThroughTheDeepLink() throws Exception {
        // The account-password option is switched on in the stored settings before the activity
        // opens.
        SPCommonUtil.set("account_password_login_on", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://yzm-photoscanner/loginActy"));
        assertEquals(LoginYzmActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Subscribed here because this test builds the activity itself instead of using open().
        RxBus.getDefault().toObservable(LoginEvent.class).subscribe(loginEvents::add);
        LoginYzmActivity activity = Robolectric.buildActivity(LoginYzmActivity.class, link).setup().get();
        click(activity, R.id.ll_loin_dialog);
        // The fields are looked up in the dialog window's decor view, as they are not in the
        // activity's layout.
        View dialog = activity.loginDialog.dialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ed_account)).setText("reviewer");
        ((EditText) dialog.findViewById(R.id.ed_password)).setText("PASSWORD_PLACEHOLDER");
        dialog.findViewById(R.id.tv_btn_agree).performClick();
        assertSignedIn(activity);
        // The dialog sign-in stores a different nickname from the reviewer form.
        assertEquals("小码", SPUserUitl.get("nickname", ""));
    }
}
