/*
 * End-to-end Robolectric tests of the app's start and of MainYzmActivity, run against
 * AppServerStandIn whose data each test may edit through ServerStandInRule. launch resolves the
 * manifest's launcher activity and builds it with its intent. waitFor alternates real sleeps with
 * advancing the main looper's clock, so background requests and delayed main-thread work both make
 * progress. Results are read from ShadowDialog's latest dialog, the application's queue of started
 * activities, and stored preferences via SPCommonUtil. Preference keys such as page_status and
 * launch_show_tab are set before MainYzmActivity is built, because the tab layout is checked right
 * after creation.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.yanzhenjie.album.Album;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.zenravio.picture.scanner.spirit.AdConfig;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.FindFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.HomeRecoveryFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.HomeYzmFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.ToolFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.ToolNewFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.LoginYzmActivity;

/** The start from the launcher intent, and the main tab host, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    /**
     * Up to 250 rounds of 20 ms real sleep plus 100 ms of looper time, which is about 5 s real and
     * 25 s virtual. The sleep gives other threads time to answer, and the looper advance runs
     * their callbacks and postDelayed tasks. The closing assertTrue fails the test if the
     * condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The launcher intent of the manifest, started as the system would. */
    static Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the activity declared as MAIN/LAUNCHER in the merged
        // manifest, so the test follows the manifest rather than naming a class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is handed to buildActivity so the activity's getIntent returns it, as on a
        // real launch.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes one entry from the application's queue of started activities, so calls
     * must match starts in order. The result is the class name for an explicit intent, the action
     * for an implicit one such as ACTION_VIEW or ACTION_CHOOSER, and null when nothing was
     * started.
     */
    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Builds MainYzmActivity directly and resumes it, skipping the welcome flow.
     */
    private MainYzmActivity main() {
        return Robolectric.buildActivity(MainYzmActivity.class).setup().get();
    }

    @Test
    public void firstStartAsksForConsentThenLoadsTheConfigurationAndOpensMain() throws Exception {
        // The server's page_status is changed to 5 so that the later getPageStatus check proves
        // the configuration was fetched from the server.
        server.editData(data -> data.getAsJsonObject("common").addProperty("page_status", "5"));
        WeYzmlActivity welcome = (WeYzmlActivity) launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Declining consent opens a second dialog, and its right button must return to the privacy
        // dialog, which is still showing.
        click(privacy, R.id.tv_btn_cansel);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意隐私协议后才能继续使用我们提供的服务", ((TextView) exit.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(exit, R.id.tv_dialog_right_btn);
        assertTrue(privacy.isShowing());
        assertFalse(exit.isShowing());
        // Agreeing must store is_agree_privacy and configure Album's loader. The welcome screen
        // finishes only after asynchronous work, so the test waits for it.
        click(privacy, R.id.tv_btn_agree);
        assertTrue((boolean) SPCommonUtil.get("is_agree_privacy", false));
        assertTrue(Album.getAlbumConfig().getAlbumLoader() != null);
        waitFor(welcome::isFinishing);
        // The splash position was switched on, so the splash ad was asked for; it did not fill and main opened
        assertTrue(AdConfig.isEnabled(1));
        // The next started activity is main. page_status now holds the server's 5, and
        // is_first_install_app has been cleared to 0.
        assertEquals(MainYzmActivity.class.getName(), started());
        assertEquals(5, SimplifyUtil.getPageStatus());
        assertEquals(0, (int) SPCommonUtil.get("is_first_install_app", 1));
    }

    @Test
    public void declinedConsentLeavesTheAppAndLaterStartsGoStraightToMain() throws Exception {
        Activity welcome = launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_btn_cansel);
        // The exit dialog's left button leaves the app: the welcome screen finishes and no
        // activity is started.
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_left_btn);
        assertTrue(welcome.isFinishing());
        assertNull(started());

        SPCommonUtil.set("is_agree_privacy", true);
        // Clearing the recorded dialogs ensures the null check sees only dialogs from the second
        // launch, so a returning user who already agreed gets no prompt.
        ShadowDialog.reset();
        Activity later = launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(later::isFinishing);
        assertEquals(MainYzmActivity.class.getName(), started());
    }

    @Test
    public void tabsFollowThePageStatusAndTheLaunchTab() {
        // Each row gives page_status, then the expected home fragment class, the tool fragment
        // class (null when the tool tab is hidden) and the tab label. Status 5 expects "发现照片" even
        // though button_text is "工具", while the other visible statuses show the stored text.
        Object[][] table = {
                {"1", HomeRecoveryFragment.class, ToolFragment.class, "工具"},
                {"2", HomeYzmFragment.class, ToolNewFragment.class, "工具"},
                {"3", HomeYzmFragment.class, ToolNewFragment.class, "工具"},
                {"4", HomeYzmFragment.class, null, null},
                {"5", HomeYzmFragment.class, FindFragment.class, "发现照片"},
                {"6", HomeYzmFragment.class, null, null},
                {"7", HomeYzmFragment.class, ToolNewFragment.class, "工具"},
        };
        SPCommonUtil.set("button_text", "工具");
        for (Object[] row : table) {
            SPCommonUtil.set("page_status", row[0]);
            MainYzmActivity main = main();
            assertSame(row[1], main.homeFragment.getClass());
            assertSame(main.homeFragment, main.currentFragment);
            assertEquals(row[2] == null ? View.GONE : View.VISIBLE, main.llTabTool.getVisibility());
            if (row[2] != null) {
                assertSame(row[2], main.toolFragment.getClass());
                assertEquals(row[3], main.tvTabTool.getText().toString());
            }
        }
        // Each row gives page_status, launch_show_tab and the tab expected to open first. Tab 2
        // opens the tool tab when it is shown (status 2) but the my tab when it is hidden (4, 6).
        // Tab 3 opens home for status 5 but my for status 2.
        String[][] launchTabs = {{"2", "2", "tool"}, {"4", "2", "my"}, {"6", "2", "my"}, {"5", "3", "home"}, {"2", "3", "my"}};
        for (String[] row : launchTabs) {
            SPCommonUtil.set("page_status", row[0]);
            SPCommonUtil.set("launch_show_tab", row[1]);
            MainYzmActivity main = main();
            BaseFragment2 expected = row[2].equals("tool") ? main.toolFragment : row[2].equals("my") ? main.myFragment : main.homeFragment;
            assertSame(expected, main.currentFragment);
        }
    }

    @Test
    public void tappingATabSwitchesAndBackLeaves() {
        MainYzmActivity main = main();
        // lastClickTime is zeroed before each tab tap; the test relies on this for the tap to take
        // effect right after creation.
        main.lastClickTime = 0;
        tap(main.llTabMy);
        assertSame(main.myFragment, main.currentFragment);
        assertTrue(main.myFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.llTabMy.isSelected());
        assertFalse(main.llTabHome.isSelected());
        // lastResumeTime is zeroed before Back, and a single Back press must then finish the
        // activity.
        main.lastResumeTime = 0;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateStatusFourShowsTheUpdateDialogAndCloses() throws Exception {
        // Update status 4 must show an AlertDialog whose message is the remark and store the
        // status as update_status. Its positive button finishes main and starts an ACTION_VIEW
        // intent.
        server.editData(data -> {
            JsonObject update = data.getAsJsonObject("soft_update");
            update.addProperty("status", 4);
            update.addProperty("remark", "修复了已知问题");
        });
        MainYzmActivity main = main();
        // The update check arrives asynchronously from the server, so the test waits for the
        // dialog instead of idling once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(4, (int) SPCommonUtil.get("update_status", -1));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(Intent.ACTION_VIEW, started());
    }

    @Test
    public void updateStatusThreeMayBeDeclined() throws Exception {
        // Update status 3 can be declined: the negative button keeps main open, stores 3 and shows
        // the update dot on the my tab.
        server.editData(data -> data.getAsJsonObject("soft_update").addProperty("status", 3));
        SPCommonUtil.set("launch_show_tab", "3");
        MainYzmActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertEquals(3, (int) SPCommonUtil.get("update_status", -1));
        assertEquals(View.VISIBLE, main.myFragment.ivUpdateRed.getVisibility());
    }

    @Test
    public void eachTabsEntriesReachTheirScreens() {
        // The permissions are granted up front so the entries open their screens instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainYzmActivity main = main();
        // The home tab's ll_container_zpsm entry opens PicScanCreateActivity.
        tap(main.homeFragment.getView().findViewById(R.id.ll_container_zpsm));
        assertEquals(PicScanCreateActivity.class.getName(), started());
        main.lastClickTime = 0;
        tap(main.llTabTool);
        // This tool entry first shows a dialog, and its right button must launch the
        // ACTION_OPEN_DOCUMENT_TREE folder picker.
        tap(main.toolFragment.getView().findViewById(R.id.ll_container_audio_wx));
        // Android/data access first: the folder picker's answer reaches the tab through the host
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // receiveResult delivers the picker's answer to main's onActivityResult with a tree URI
        // and a read grant. The audio recovery screen opening next shows the result was passed on
        // to the tab.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(AudioRecoverListOldActivity.class.getName(), started());
        main.lastClickTime = 0;
        tap(main.llTabMy);
        // The my tab's rl_go_login entry opens LoginYzmActivity.
        tap(main.myFragment.getView().findViewById(R.id.rl_go_login));
        assertEquals(LoginYzmActivity.class.getName(), started());
    }

    @Test
    public void aSharedFileReachesTheShareSheetAndTheScanResultPromptShows() throws Exception {
        MainYzmActivity main = main();
        // A one-byte .jpg goes straight to the system chooser. A .bin file with the same content
        // shows sharePopup instead, whose "more" entry then opens the chooser.
        File picture = new File(Environment.getExternalStorageDirectory(), "a.jpg");
        Files.write(picture.toPath(), new byte[]{1});
        RxBus.getDefault().post(new ShareFileEvent(main, picture.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, started());

        File other = new File(Environment.getExternalStorageDirectory(), "a.bin");
        Files.write(other.toPath(), new byte[]{1});
        RxBus.getDefault().post(new ShareFileEvent(main, other.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.sharePopup.isShowing());
        tap(main.sharePopup.getContentView().findViewById(R.id.ll_share_more));
        assertEquals(Intent.ACTION_CHOOSER, started());

        // Both events are posted before one idle. The prompt dialog's tv_title must show the scan
        // message, and StatusBarIconEvent(true) must set the light status bar flag on the decor
        // view.
        RxBus.getDefault().post(new ShowScanResultAdEvent(15, "扫描完成，共扫描到2个音频", main, "提示"));
        RxBus.getDefault().post(new StatusBarIconEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("扫描完成，共扫描到2个音频", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
