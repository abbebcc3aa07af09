/*
 * Drives the AI photo tools end to end under Robolectric: each test signs in as needed through the
 * real DataManager, opens an activity with the extras the app uses, taps its views and waits on
 * the main looper for server answers. The server's data can be edited per test through the rule,
 * and signIn(true) pays an order on it to make the user VIP. Shared helpers wait, read texts, find
 * views in the latest dialog and write solid-colour JPEGs.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.Finger;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.StorageConfig;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivity;

/**
 * The AI photo tools (tool page, quota check, crop, server processing, result), started as the app
 * starts them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiPhotoToolTest {
    /**
     * The rule supplies the server the app's requests reach; standIn() and editData change its
     * state and answers.
     */
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The DataManager singleton the screens also use, so requests made here reach the same server.
     */
    private final DataManager dataManager = DataManager.getInstance();

    @Before
    public void setUp() {
        // blankj Utils gets the application before any screen that relies on it is built.
        Utils.init(app);
        // Storage and camera are granted up front, so the screens' permission checks pass without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void signIn(boolean vip) {
        // A third-party login with a fixed profile; its user data is stored as the app stores a
        // signed-in user.
        SPUserUitl.setData(dataManager.loginThirdParty(2, "小云", "男", "", "渝北", "重庆", "d1", "u")
                .compose(RxUtils.handleResult()).blockingFirst());
        if (vip) {
            // To become VIP: take the first combo of goods list "2", order it with pay type "1",
            // have the server mark that order paid, then fetch the user again so the stored data
            // carries the paid state.
            String goodsId = dataManager.goodsList("2").compose(RxUtils.handleResult()).blockingFirst()
                    .getGoods_price_array().get(0).getGoods_id();
            server.standIn().markPaid(dataManager.makeOrder(goodsId, "1").compose(RxUtils.handleResult())
                    .blockingFirst().getOrder_sn());
            SPUserUitl.setData(dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst());
        }
    }

    /** The tool page as HomeYzmFragment opens it. */
    private PicCommonCreateActivity openTool(String title, int from) {
        // Six example pictures; the tool page marks the first, and tapping ll_img3 moves the
        // marker to the third.
        ArrayList<Integer> egs = new ArrayList<>(Arrays.asList(R.mipmap.ic_addcolor4_yzm, R.mipmap.ic_addcolor3_yzm,
                R.mipmap.ic_addcolor6_yzm, R.mipmap.ic_addcolor5_yzm, R.mipmap.ic_addcolor1_yzm, R.mipmap.ic_addcolor2_yzm));
        // The last hint is empty, which is why toolPageShowsTitleHintsAndExamples expects tv_des2
        // to be GONE.
        Intent intent = new Intent(app, PicCommonCreateActivity.class)
                .putExtras(PicCommonCreateActivity.buildBundle(title, from, egs, "将黑白照片加上色彩，保存珍贵记忆", ""));
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live on return.
        return Robolectric.buildActivity(PicCommonCreateActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of idling the main looper and sleeping 10 ms, roughly 15 seconds;
        // idling runs callbacks posted back from background work, and the final assert fails the
        // test on a timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        // With no dialog this would throw, so waits check getLatestDialog() before calling it.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * A single-colour image of the given size, saved as JPEG at quality 90 so tests can check
     * sizes and bytes afterwards.
     */
    private static File picture(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void toolPageShowsTitleHintsAndExamples() {
        PicCommonCreateActivity activity = openTool("照片上色", 2);
        assertEquals("照片上色", text(activity, R.id.tv_navigation_bar_center));
        assertEquals("将黑白照片加上色彩，保存珍贵记忆", text(activity, R.id.tv_des1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_des2).getVisibility());
        assertEquals("开始上色", text(activity, R.id.btn_submit));
        assertEquals("上色前", text(activity, R.id.tv_before_repair));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_sanjiao1).getVisibility());

        // Tapping the third example moves the marker: sanjiao3 shows and sanjiao1 becomes
        // INVISIBLE, keeping its space.
        activity.findViewById(R.id.ll_img3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_sanjiao3).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_sanjiao1).getVisibility());
    }

    @Test
    public void startingSignedOutAsksForLogin() {
        PicCommonCreateActivity activity = openTool("照片上色", 2);
        activity.findViewById(R.id.btn_submit).performClick();
        // Signed out, submit opens the login scheme link through ACTION_VIEW.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("scheme://yzm-photoscanner/loginActy", next.getDataString());
    }

    @Test
    public void noQuotaOffersOnlyVipAndATapOnTheButtonsWordsOpensIt() throws Exception {
        signIn(false);
        PicCommonCreateActivity activity = openTool("照片去雾", 4);
        activity.findViewById(R.id.btn_submit).performClick();
        // The dialog is built after the server answers, so the wait needs both a dialog and its
        // try button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.tv_btn_try) != null);
        assertEquals(View.GONE, dialogView(R.id.tv_btn_try).getVisibility());
        assertEquals("开通会员后无限次使用", ((TextView) dialogView(R.id.tv_hint1)).getText().toString());
        assertEquals("开通会员", ((TextView) dialogView(R.id.tv_btn_open_vip)).getText().toString());
        // The button is tapped through the dialog's window with Finger.tap, not with performClick.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow(), dialogView(R.id.tv_btn_open_vip));
        Intent vip = shadowOf(activity).getNextStartedActivity();
        // The VIP link is implicit, so the package manager resolves it; it must land on
        // BuyVIPYzmActivity.
        assertEquals(BuyVIPYzmActivity.class.getName(), app.getPackageManager().resolveActivity(vip, 0).activityInfo.name);
    }

    @Test
    public void theOneFreeUseOffersTheTryOnceThenOnlyVip() throws Exception {
        signIn(false);
        PicCommonCreateActivity activity = openTool("照片上色", 2);
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.tv_btn_try) != null);
        assertEquals("您还有免费试用机会，看视频即可试用", ((TextView) dialogView(R.id.tv_hint1)).getText().toString());
        dialogView(R.id.tv_btn_try).performClick();
        // Using the try goes straight to the album.
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the try is used up
        activity.lastClickTime = 0;
        // The lastClickTime reset above lets this second submit past the activity's repeat-click
        // guard.
        activity.findViewById(R.id.btn_submit).performClick();
        // A dialog already exists from the first round, so waiting for any dialog would pass at
        // once; the wait watches checkStandardDialog's dialog instead.
        waitFor(() -> activity.checkStandardDialog.dialog.isShowing());
        assertEquals(View.GONE, dialogView(R.id.tv_btn_try).getVisibility());
        assertEquals("开通会员后无限次使用", ((TextView) dialogView(R.id.tv_hint1)).getText().toString());
    }

    @Test
    public void vipGoesStraightToTheAlbumAndThePickOpensTheCrop() throws Exception {
        signIn(true);
        PicCommonCreateActivity activity = openTool("照片去雾", 4);
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A VIP gets no quota dialog at all.
        assertNull(dialogView(R.id.tv_btn_try));

        File picked = picture(app.getCacheDir(), "picked.jpg", 40, 30, Color.GRAY);
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(picked.getPath());
        // Delivers the pick as the album would, through its static result callback; the tool then
        // starts the crop screen with the same from value and path.
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(albumFile)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicScanNewActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(4, crop.getIntExtra("key_from", -1));
        assertEquals(picked.getPath(), crop.getStringExtra("key_path_data"));
    }

    @Test
    public void otherStatusShowsTheServerMessage() throws Exception {
        signIn(false);
        // Removing app_types from the server's data turns the quota answer into an error, shown as
        // a toast.
        server.editData(data -> data.remove("app_types"));
        PicCommonCreateActivity activity = openTool("照片上色", 2);
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("服务器错误"));
    }

    private PicScanNewActivity openCrop(File picture, int from) {
        Intent intent = new Intent(app, PicScanNewActivity.class)
                .putExtra("key_from", from).putExtra("key_path_data", picture.getPath());
        return Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();
    }

    @Test
    public void cropSendsThePictureToTheToolsServerOperation() throws Exception {
        File picture = picture(app.getCacheDir(), "photo.jpg", 400, 300, Color.DKGRAY);
        PicScanNewActivity activity = openCrop(picture, 2);
        CropImageView crop = activity.findViewById(R.id.iv_crop);
        // Once the picture has loaded the crop covers it corner to corner, clockwise from the top
        // left, and the toggle reads 全选; tapping it switches to 自动.
        waitFor(() -> "全选".equals(text(activity, R.id.tv_ts)));
        assertArrayEquals(new Point[]{new Point(0, 0), new Point(400, 0), new Point(400, 300), new Point(0, 300)}, crop.getCropPoints());
        activity.findViewById(R.id.ll_container_ts).performClick();
        assertEquals("自动", text(activity, R.id.tv_ts));

        // Moving the left edge to x=100 leaves a 300 by 300 area of the 400 by 300 picture, which
        // the processed image must match.
        crop.setCropPoints(new Point[]{new Point(100, 0), new Point(400, 0), new Point(400, 300), new Point(100, 300)});
        activity.lastClickTime = 0;
        activity.findViewById(R.id.ll_container_submit).performClick();
        assertEquals("确认裁剪并上色当前照片吗？", ((TextView) dialogView(R.id.tv_dialog_content)).getText().toString());
        // Confirming sends the crop to the server; the result page gets a PicBean whose processed
        // path is decoded below.
        dialogView(R.id.tv_dialog_right_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicResultPreviewActivity.class.getName(), result.getComponent().getClassName());
        PicBean picBean = (PicBean) result.getSerializableExtra("key_path_data");
        Bitmap processed = android.graphics.BitmapFactory.decodeFile(picBean.getOpPicPath());
        assertEquals(300, processed.getWidth());
        assertEquals(300, processed.getHeight());
        // The crop screen finishes once it has handed over.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCropOutsideTheSizeRulesIsRefused() throws Exception {
        // 1000 by 200 has a ratio of 5, not below 4, so the crop is refused and no screen opens.
        PicScanNewActivity activity = openCrop(picture(app.getCacheDir(), "long.jpg", 1000, 200, Color.DKGRAY), 2);
        activity.findViewById(R.id.ll_container_submit).performClick();
        dialogView(R.id.tv_dialog_right_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请上传正常的图片（裁剪后长宽比例必须小于4）", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withEnhanceTaskKeysTheCropGoesThroughTheTaskService() throws Exception {
        signIn(false);
        // With task keys stored, tool 1 goes through the task service instead; its result is saved
        // under downloadsDir.
        SPCommonUtil.set("nwdn_account_json", "{\"key\":\"k\",\"secret\":\"s\"}");
        PicScanNewActivity activity = openCrop(picture(app.getCacheDir(), "blurred.jpg", 300, 200, Color.DKGRAY), 1);
        activity.findViewById(R.id.ll_container_submit).performClick();
        assertEquals("确认裁剪并恢复当前照片吗？", ((TextView) dialogView(R.id.tv_dialog_content)).getText().toString());
        dialogView(R.id.tv_dialog_right_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PicBean picBean = (PicBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("key_path_data");
        // The output keeps the 300-pixel width since no crop edge was moved.
        assertTrue(picBean.getOpPicPath().startsWith(StorageConfig.downloadsDir));
        assertEquals(300, android.graphics.BitmapFactory.decodeFile(picBean.getOpPicPath()).getWidth());
    }

    @Test
    public void aNewEnhanceTaskCountsItsPollsAfresh() throws Exception {
        signIn(false);
        SPCommonUtil.set("nwdn_account_json", "{\"key\":\"k\",\"secret\":\"s\"}");
        server.editData(data -> data.addProperty("nwdn_task_polls", 2));
        PicScanNewActivity activity = openCrop(picture(app.getCacheDir(), "slow.jpg", 300, 200, Color.DKGRAY), 1);
        // the count an earlier task that needed many polls left behind
        activity.mPresenter.retryCount = 11;
        // The result page must still open, so the new task's polls cannot be counted on from 11.
        activity.findViewById(R.id.ll_container_submit).performClick();
        dialogView(R.id.tv_dialog_right_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PicResultPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEnhanceTaskRefusesAnOversizedCropOnce() throws Exception {
        SPCommonUtil.set("nwdn_account_json", "{\"key\":\"k\",\"secret\":\"s\"}");
        java.util.List<Throwable> undelivered = new ArrayList<>();
        // Errors RxJava cannot deliver are collected; the list must stay empty, so the refusal is
        // reported once, through the toast only.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // The 5000-pixel side is not below 5000, so the size rule refuses it.
            PicScanNewActivity activity = openCrop(picture(app.getCacheDir(), "wide.jpg", 5000, 1000, Color.DKGRAY), 1);
            activity.findViewById(R.id.ll_container_submit).performClick();
            dialogView(R.id.tv_dialog_right_btn).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("请上传正常的图片（图片最大边必须小于5000像素）", ShadowToast.getTextOfLatestToast());
            assertTrue(undelivered.isEmpty());
        } finally {
            // Reset in finally so later tests get RxJava's default error handling back.
            RxJavaPlugins.reset();
        }
    }

    /**
     * A result page for tool 2 showing op over src; the PicBean's last two arguments are left
     * empty and 0.
     */
    private PicResultPreviewActivity openResult(File src, File op) {
        Intent intent = new Intent(app, PicResultPreviewActivity.class).putExtra("key_from", 2)
                .putExtra("key_path_data", new PicBean(src.getPath(), op.getPath(), "", 0));
        return Robolectric.buildActivity(PicResultPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void resultComparesSharesAndSavesToTheCameraFolder() throws Exception {
        // The camera folder is emptied first so exactly one saved file can be counted.
        org.apache.commons.io.FileUtils.deleteDirectory(new File(StorageConfig.dcimCameraDir));
        File op = picture(app.getCacheDir(), "op.jpg", 60, 40, Color.YELLOW);
        PicResultPreviewActivity activity = openResult(picture(app.getCacheDir(), "src.jpg", 60, 40, Color.GRAY), op);
        // Bytes are read before saving to prove the saved copy is the processed file unchanged.
        byte[] opBytes = Files.readAllBytes(op.toPath());
        View image = activity.findViewById(R.id.iv_crop);
        assertEquals("上色后", text(activity, R.id.tv_tag));
        // Pressing the image shows the original, tagged 上色前; releasing it shows the result again.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("上色前", text(activity, R.id.tv_tag));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("上色后", text(activity, R.id.tv_tag));

        activity.findViewById(R.id.iv_navigation_bar_left).performClick();
        assertEquals("照片还未保存，确认退出吗？", ((TextView) dialogView(R.id.tv_dialog_content)).getText().toString());
        // The left button cancels the exit, so the page stays open.
        dialogView(R.id.tv_dialog_left_btn).performClick();
        assertFalse(activity.isFinishing());

        activity.lastClickTime = 0;
        activity.findViewById(R.id.ll_container_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.lastClickTime = 0;
        activity.findViewById(R.id.ll_container_save).performClick();
        dialogView(R.id.tv_dialog_right_btn).performClick();
        // Saving finishes the page once the file is copied; a user who is not VIP then gets the
        // success scheme link.
        waitFor(activity::isFinishing);
        File[] saved = new File(StorageConfig.dcimCameraDir).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(opBytes, Files.readAllBytes(saved[0].toPath()));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertTrue(success.getDataString().startsWith("scheme://yzm-photoscanner/reSuccess?key_main_hint=照片成功保存至相册"));
    }

    @Test
    public void aVipSavingGetsTheLocalResultPage() throws Exception {
        signIn(true);
        PicResultPreviewActivity activity = openResult(picture(app.getCacheDir(), "s.jpg", 60, 40, Color.GRAY),
                picture(app.getCacheDir(), "o.jpg", 60, 40, Color.YELLOW));
        activity.findViewById(R.id.ll_container_save).performClick();
        dialogView(R.id.tv_dialog_right_btn).performClick();
        // For a VIP the save ends on PicResultActivity instead of the success link.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicResultActivity.class.getName(), next.getComponent().getClassName());

        // The local result page is titled 提示 and its back button closes it.
        PicResultActivity result = Robolectric.buildActivity(PicResultActivity.class, next).setup().get();
        assertEquals("提示", text(result, R.id.tv_navigation_bar_center));
        result.findViewById(R.id.btn_back).performClick();
        assertTrue(result.isFinishing());
    }
}
