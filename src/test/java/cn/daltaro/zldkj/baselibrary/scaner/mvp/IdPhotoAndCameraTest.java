/*
 * Walks the ID-photo and photo-scan screens as a user would, with each activity built by
 * Robolectric from the intent the screen before it started. A JUnit rule supplies the server, and
 * its answers arrive on I/O threads. For that reason every check on loaded data goes through
 * await, which pumps the main looper until a condition holds or about five seconds pass. next and
 * size are shared helpers, and EditPicTest imports await as well. Screens hand over by started
 * intents, and by RxBus events for finishing pages and choosing sizes.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.home.IdPhotoHomeActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.StorageConfig;

@RunWith(RobolectricTestRunner.class)
public class IdPhotoAndCameraTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    /** Runs the main looper until the condition holds (server answers come on I/O threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of idle plus 20 ms of sleep bound the wait at roughly five seconds. The
        // condition is checked before each round, so a condition that already holds returns
        // without idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a timeout fails the test with an
        // AssertionError instead of letting it go on with stale data.
        assertTrue(condition.getAsBoolean());
    }

    static Intent next(Activity activity) {
        // Each call takes the next recorded start from the shadow's queue, so calling it twice in
        // a row gives two different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    static PhotoSizeBean size(String json) {
        // Builds a size from JSON. Fields left out of the JSON stay at their Java defaults.
        return GsonUtils.fromJson(json, PhotoSizeBean.class);
    }

    @Test
    public void idPhotoIsMadeFromTheCameraShownPricedSavedAndCounted() throws Exception {
        // A logged-in user is stored first, so the result screen can price, upload and count usage
        // against an account.
        SPUserUitl.setData(DataManager.getInstance().loginThirdParty(2, "小云", "男", "", "渝北", "重庆", "id-photo", "u")
                .compose(RxUtils.handleResult()).blockingFirst());
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), PicTakePictureActivity.class)
                .putExtra(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_ID_PHOTO)
                .putExtra(PicTakePictureActivity.KEY_DATA, size("{\"code_id\":1,\"title\":\"一寸\",\"print_size\":\"25x35mm\",\"pixel_size\":\"295x413px\",\"width\":295,\"height\":413}"));
        PicTakePictureActivity cameraScreen = Robolectric.buildActivity(PicTakePictureActivity.class, camera).setup().get();
        // In ID-photo mode the camera shows the size panel. The scan flow below checks that the
        // same panel is GONE.
        assertEquals(View.VISIBLE, cameraScreen.findViewById(R.id.ll_idphoto).getVisibility());
        cameraScreen.findViewById(R.id.iv_btn_take_photo).performClick();
        // The capture finishes the camera screen asynchronously. Only after that is the preview
        // intent queued.
        await(() -> cameraScreen.isFinishing());
        Intent previewIntent = next(cameraScreen);
        assertEquals(IdPhotoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals("一寸", ((PhotoSizeBean) previewIntent.getSerializableExtra("key_data")).getTitle());

        IdPhotoPreviewActivity preview = Robolectric.buildActivity(IdPhotoPreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.tv_next).performClick();
        Intent resultIntent = next(preview);
        assertEquals(IdPhotoResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class, resultIntent).setup().get();
        // The old price is set only once the server's answer reaches the main thread, so its text
        // being 198 marks that the price loaded.
        await(() -> "198".contentEquals(((TextView) result.findViewById(R.id.tv_old_price)).getText()));
        assertEquals("一寸", ((TextView) result.findViewById(R.id.tv_size_title)).getText().toString());
        assertEquals("保存证件照", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("295x413px", ((TextView) result.findViewById(R.id.tv_px)).getText().toString());
        // Saving is tried only after the upload has set uploadedUrl. Clicking save earlier would
        // test a different path.
        await(() -> !result.uploadedUrl.isEmpty());

        result.findViewById(R.id.tv_save).performClick();
        await(() -> result.isFinishing());
        assertEquals(IdPhotoFinalActivity.class.getName(), next(result).getComponent().getClassName());
        // the photo and its copy at the chosen size are in the camera folder
        assertEquals(2, new File(StorageConfig.dcimCameraDir).listFiles().length);
        // The usage record is written asynchronously after saving, so the server's operation list
        // is polled until one record's content contains the count text.
        await(() -> DataManager.getInstance().getUserOperationRecord().compose(RxUtils.handleResult()).blockingFirst()
                .stream().anyMatch(r -> r.getContent().contains("使用了1次")));
    }

    @Test
    public void photoScanTakesTheCameraPictureToTheCropScreenOrOpensTheAlbum() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), PicScanCreateActivity.class)
                .putExtras(PicScanCreateActivity.createBundle("照片扫描", 3));
        PicScanCreateActivity create = Robolectric.buildActivity(PicScanCreateActivity.class, home).setup().get();
        create.findViewById(R.id.tv_take_photo).performClick();
        Intent camera = next(create);
        PicTakePictureActivity cameraScreen = Robolectric.buildActivity(PicTakePictureActivity.class, camera).setup().get();
        assertEquals("照片扫描", ((TextView) cameraScreen.findViewById(R.id.tv_title)).getText().toString());
        // Outside ID-photo mode the size panel is hidden.
        assertEquals(View.GONE, cameraScreen.findViewById(R.id.ll_idphoto).getVisibility());

        cameraScreen.findViewById(R.id.iv_btn_take_photo).performClick();
        await(() -> cameraScreen.isFinishing());
        Intent crop = next(cameraScreen);
        assertEquals(PicScanNewActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(3, crop.getIntExtra("key_from", -1));
        // The captured picture's path is passed as a plain string, and the file at that path must
        // hold data.
        assertTrue(new File(crop.getStringExtra("key_path_data")).length() > 0);
        // the crop screen closes the entry page
        RxBus.getDefault().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
        await(() -> create.isFinishing());

        // The storage permission is granted first. The test then expects the gallery button to
        // open the album picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh camera screen is built from the same intent, because the first one has already
        // finished.
        PicTakePictureActivity again = Robolectric.buildActivity(PicTakePictureActivity.class, camera).setup().get();
        again.findViewById(R.id.ll_gallery).performClick();
        assertEquals(AlbumActivity.class.getName(), next(again).getComponent().getClassName());
        // the picker hands back the picked picture
        AlbumFile picked = new AlbumFile();
        // The path is relative to the working directory the tests run in.
        picked.setPath(new File("stubs/camera-picture.jpg").getAbsolutePath());
        // The album's static result callback is called directly with one picked file, in place of
        // a user choosing it in AlbumActivity.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        await(() -> again.isFinishing());
        assertEquals(PicScanNewActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void idPhotoSizesComeFromTheServerTheListSearchesFromPageOneAndTheChosenSizeGoesToTheCamera() throws Exception {
        // The camera permission is granted before the home screen is built, so later taking a
        // photo starts the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdPhotoHomeActivity home = Robolectric.buildActivity(IdPhotoHomeActivity.class).setup().get();
        TextView spec = home.findViewById(R.id.tv_spec);
        // The home screen waits for the size list from the server. The summary text starts with
        // the first size's title once it is selected by default.
        await(() -> home.adapter.getData().size() == 2 && spec.getText().toString().startsWith("一寸"));
        home.findViewById(R.id.tv_more).performClick();

        IdPhotoSizeListActivity list = Robolectric.buildActivity(IdPhotoSizeListActivity.class, next(home)).setup().get();
        await(() -> list.adapter.getData().size() == 2);
        // after a further page was asked for, a search starts again from page 1 and replaces the list
        list.pageIndex = 2;
        ((EditText) list.findViewById(R.id.et_search)).setText("二寸");
        list.findViewById(R.id.tv_search).performClick();
        // The search result holds only the matching size. This shows the list was replaced, not
        // added to.
        await(() -> list.adapter.getData().size() == 1);
        assertEquals("二寸", list.adapter.getData().get(0).getTitle());
        assertEquals(1, list.pageIndex);

        RecyclerView rows = list.findViewById(R.id.rv_size);
        // The layout gives the rows view holders, so the row's make button can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_make).performClick();
        // Choosing a size finishes the list screen within the click itself. The home screen's
        // update follows asynchronously.
        assertTrue(list.isFinishing());
        // The home screen now shows the chosen size, and its chip row selects index 1, where the
        // second size is in the home list.
        await(() -> spec.getText().toString().startsWith("二寸") && home.adapter.getSelectedPosition() == 1);
        RecyclerView chips = home.findViewById(R.id.rv_size);
        chips.measure(0, 0);
        chips.layout(0, 0, 1080, 1920);
        // Exactly one chip shows the selected mark: index 0 hides it and index 1 shows it.
        assertEquals(View.GONE, chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selec).getVisibility());
        assertEquals(View.VISIBLE, chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selec).getVisibility());

        home.findViewById(R.id.tv_take_photo).performClick();
        Intent camera = next(home);
        assertEquals(PicTakePictureActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(PicTakePictureActivity.FORM_ID_PHOTO, camera.getIntExtra(PicTakePictureActivity.KEY_TAKE_FORM, -1));
        // The camera intent carries the chosen size, code 2, not the first size.
        assertEquals(2, ((PhotoSizeBean) camera.getSerializableExtra(PicTakePictureActivity.KEY_DATA)).getCode_id());
    }

    @Test
    public void aSizeTheServerHasNoDetailForIsStillChosen() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber are collected here instead of crashing. The
        // list must stay empty, which proves the missing detail was handled inside the chain.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            IdPhotoHomeActivity home = Robolectric.buildActivity(IdPhotoHomeActivity.class).setup().get();
            await(() -> home.adapter.getData().size() == 2 && !home.loadingDialogNoMsg.isShowing());
            // A size with only a code and a title, with no pixel or print size, is sent as if
            // chosen on another screen.
            RxBus.getDefault().post(new PhotoSizeUpdateEvent(size("{\"code_id\":9,\"title\":\"三寸\"}")));
            await(() -> home.selectedSize.getCode_id() == 9 && !home.loadingDialogNoMsg.isShowing());
            // The unknown size is added to the home list, taking it from 2 entries to 3.
            assertEquals(3, home.adapter.getData().size());
            assertTrue(crashes.isEmpty());
        } finally {
            // Resetting the plugins in finally keeps the collecting handler from leaking into
            // other tests, even when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatDoesNotDecodeIsReportedOnce() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Three arbitrary bytes make a file that no image decoder can read.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdPhotoResultActivity.class)
                .putExtra(IdPhotoResultActivity.KEY_PIC_IDS, "[{\"path\":\"" + broken.getPath() + "\"}]")
                .putExtra(IdPhotoResultActivity.KEY_PIC_SIZE, "{\"code_id\":1,\"title\":\"一寸\"}");
        Robolectric.buildActivity(IdPhotoResultActivity.class, intent).setup();
        await(() -> ShadowToast.shownToastCount() > 0);
        // The extra sleep and idle give a second toast time to appear, so the count check below
        // would catch a failure reported twice.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
