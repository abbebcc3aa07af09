/*
 * Drives each main-screen tab fragment inside a TestHostActivity against ServerStandInRule. host()
 * first rewrites page_status on the server, stores the fetched common list with SPCommonUtil, and
 * only then attaches the fragment, so the fragment's first view already reflects that status.
 * tap() clicks a view and hands back the next started Intent, and waitFor() polls for work that
 * ends on a background thread. The shared activity field is set by host(), so host() must run
 * before tap() or any shadow lookup on the host. Each test checks what shows for one status and
 * which screen, title and extras each entry opens.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.misatix.data.business.base.base.TestHostActivity;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.recover.core.mvp.reccover.image.ImageRecoverListActivity;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivity;

/**
 * The Home and Tool tabs, each hosted the way the main screen hosts it, against the server
 * stand-in: what shows by page status, and what each kind of entry opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * A new rule per test; editData changes what later requests return, so an edit must come
     * before the request that should see it.
     */
    @Rule
    public ServerStandInRule server = new ServerStandInRule();
    /**
     * Tree URI of the Android/data folder; taking a persistable read grant on it marks folder
     * access as already given, and the same URI is handed back as the picker's result.
     */
    private static final Uri DATA_TREE = DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents", "primary:Android/data");
    /**
     * Host of the current fragment; tap() and the permission steps read it, so it is only usable
     * after host() has run.
     */
    private TestHostActivity activity;

    /**
     * Hosts a fragment under the given page status; granted=true also gives the camera and the
     * Android/data folder up front, while false makes the tests walk through the asking steps, as
     * the Home and ToolNew tests do.
     */
    private <F extends BaseFragment2<?>> F host(F fragment, String pageStatus, boolean granted) throws Exception {
        // The status has to be on the server before the common list is fetched, and the list is
        // stored before the fragment is added, so the stored copy already carries it.
        server.editData(data -> data.getAsJsonObject("common").addProperty("page_status", pageStatus));
        SPCommonUtil.setCommonList(DataManager.getInstance().getCommonList().compose(RxUtils.handleResult()).blockingFirst());
        activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.getContentResolver().takePersistableUriPermission(DATA_TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // commitNow attaches the fragment at once, and idling the main looper then runs what it
        // posted while starting, so its view fields can be read right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Returns the next Intent the host started, or null when the click only opened a dialog or a
     * permission step; each Intent is handed out once, so a later call sees only newer starts.
     */
    private Intent tap(BaseFragment2<?> fragment, int id) throws InterruptedException {
        Thread.sleep(310); // a user's taps are further apart than the fast-click guard
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Up to 250 rounds 20 ms apart, about five seconds, idling the main looper each round so
     * answers posted from the io thread get delivered; a condition still false at the end fails
     * the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String title(Intent intent) {
        return intent.getStringExtra("key_title");
    }

    @Test
    public void homeShowsByStatusOpensToolsAndAsksForStorageThenFolder() throws Exception {
        // Status "2" shows the first recovery block and hides the second.
        HomeYzmFragment home = host(new HomeYzmFragment(), "2", false);
        assertEquals(View.VISIBLE, home.llContainerRecover.getVisibility());
        assertEquals(View.GONE, home.llContainerRecover2.getVisibility());
        assertEquals("工具", home.tvButtonText.getText().toString());

        Intent intent = tap(home, R.id.ll_container_zpse);
        assertEquals(PicCommonCreateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("照片上色", intent.getStringExtra("key_title"));
        assertEquals(2, intent.getIntExtra("key_from", 0));
        // The colouring screen gets seven example pictures in key_eg_pic and key_from 2.
        assertEquals(7, intent.getIntegerArrayListExtra("key_eg_pic").size());
        intent = tap(home, R.id.ll_container_zpsm);
        assertEquals(PicScanCreateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("照片扫描", title(intent));

        // A recovery entry: the storage explanation first, then the system's request
        assertNull(tap(home, R.id.ll_container_pic_wx));
        assertTrue(home.presenter.storageDialog.alertDialog.isShowing());
        home.presenter.storageDialog.rightButton.performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null); // asked from the io thread
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the shadow application before the result is delivered, so later
        // permission checks also see it; the result callback alone does not change them.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission; the two-entry array expects this request to carry
        // two permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // then the Android/data folder, picked in the system's document picker
        assertTrue(home.fileAccessDialog.dialog.isShowing());
        home.fileAccessDialog.rightButton.performClick();
        // Confirming the folder dialog starts the system tree picker, and the test plays its
        // answer by calling onActivityResult with the folder URI and a read flag.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
        home.onActivityResult(HomeYzmFragment.REQUEST_CODE_PICK_FILE, Activity.RESULT_OK,
                new Intent().setData(DATA_TREE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // Only once the folder arrives does the recovery list open.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageRecoverListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("微信照片", title(intent));
    }

    @Test
    public void homeRecoveryOpensTheFullScanAndItsLists() throws Exception {
        // Status "1" with everything granted, so each entry opens on the first tap.
        HomeRecoveryFragment home = host(new HomeRecoveryFragment(), "1", true);
        assertEquals("工具", title(tap(home, R.id.ll_container_recover)));
        assertEquals("其他视频", title(tap(home, R.id.ll_container_v_other)));
    }

    @Test
    public void toolOpensItsToolsAndRecoveryLists() throws Exception {
        ToolFragment tool = host(new ToolFragment(), "1", true);
        // Only the start of the hint is checked, so the rest of the text can change freely.
        assertTrue(tool.tvHit1.getText().toString().startsWith("我们通过技术实现了数据尽可能恢复"));
        Intent intent = tap(tool, R.id.ll_container_pic_ss);
        assertEquals("黑白照片上色", title(intent));
        assertEquals(2, intent.getIntExtra("key_from", 0));
        // This entry is told apart from the colouring one by key_from 1 instead of 2.
        assertEquals(1, tap(tool, R.id.ll_container_pic_xf).getIntExtra("key_from", 0));
        assertEquals(PicScanCreateActivity.class.getName(), tap(tool, R.id.ll_container_pic_scaner).getComponent().getClassName());
        assertEquals("录音机音频", title(tap(tool, R.id.ll_container_audio_rec)));
    }

    @Test
    public void toolNewShowsPurchaseHistoryOpensVipAndListsAndStopsWhenCameraIsRefused() throws Exception {
        // Status "4" and nothing granted, so the QQ entry has to ask for the camera.
        ToolNewFragment tool = host(new ToolNewFragment(), "4", false);
        // The purchase history arrives after the view is built, so the test waits for its row to
        // show.
        waitFor(() -> tool.llMarqueeView.getVisibility() == View.VISIBLE);
        assertEquals(2, tool.marqueeView.getAdapter().getCount());
        // The marquee item's text is the first child of its current view.
        assertEquals("用户138****0001开通了年度会员", ((TextView) ((ViewGroup) tool.marqueeView.getCurrentView()).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, tool.llContainerRecover.getVisibility());
        assertEquals(BuyVIPYzmActivity.class.getName(), tap(tool, R.id.iv_btn_go_vip).getComponent().getClassName());

        // The camera permission is asked for first; refused, nothing opens
        assertNull(tap(tool, R.id.ll_container_pic_qq));
        // The explanation dialog comes before the system request; its right button starts that
        // request.
        assertTrue(tool.presenter.dialog.alertDialog.isShowing());
        tool.presenter.dialog.rightButton.performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null); // asked from the io thread
        // The permission request is also recorded as a started activity; taking it off here means
        // the later null check sees only what the refusal itself started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A single denied result for the single camera permission; the refusal shows the camera
        // toast and opens nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.permission_refuse_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With camera and folder access given outside the flow, the same entry opens its list
        // directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.getContentResolver().takePersistableUriPermission(DATA_TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("QQ照片", title(tap(tool, R.id.ll_container_pic_qq)));
    }

    @Test
    public void findShowsHistoryHidesItWhenEmptyAndEachRowOpensItsList() throws Exception {
        // Status "5" with permissions granted; the history row appears once its request answers.
        FindFragment find = host(new FindFragment(), "5", true);
        waitFor(() -> find.llMarqueeView.getVisibility() == View.VISIBLE);
        // Emptying operation_records on the server and reloading makes the row hide again, so an
        // empty history is not shown.
        server.editData(data -> data.add("operation_records", new com.google.gson.JsonArray()));
        find.presenter.loadUserOperationRecords();
        waitFor(() -> find.llMarqueeView.getVisibility() == View.GONE);
        assertEquals("照片查找", title(tap(find, R.id.ll_banner)));
        // The row and its button open the same list.
        assertEquals("微信QQ文档", title(tap(find, R.id.ll_container_qqwx_doc)));
        assertEquals("微信QQ文档", title(tap(find, R.id.btn_container_qqwx_doc)));
    }
}
