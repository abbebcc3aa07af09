/*
 * Drives the photo editor through Robolectric, with native graphics so bitmaps are really drawn,
 * decoded and encoded. open writes a test picture to a temporary JPEG, starts the editor on it
 * with key_from 20, and waits until the filter list and crop view are loaded. tap spaces out
 * clicks, and done presses submit and reads back the result intent's PicBean. The tests then
 * decode the saved file and check its size, and use dark on chosen pixels to find where the black
 * corner mark drawn by picture ended up and that the edges stayed white.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp;

import static cn.daltaro.zldkj.baselibrary.scaner.mvp.IdPhotoAndCameraTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TempFileNamer;

/** The photo editor as the tool page's pickPicAndEdit starts it (key_from 20), on a picked picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPicTest {

    /**
     * Starts an editor on the given bitmap and returns it only once it is usable: four filter
     * entries in the adapter and a bitmap in the crop view. If that never happens, await fails the
     * test.
     */
    private static EditPicActivity open(Bitmap picture) throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // the device has OpenGL ES 2, which GPUImage asks for
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // The bitmap is saved to a fresh temporary path, and that path is passed as both paths of
        // the PicBean. The editor therefore always reads a JPEG file, not the bitmap passed in.
        String copy = TempFileNamer.nextPath();
        ImageUtils.save(picture, copy, Bitmap.CompressFormat.JPEG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPicActivity.class)
                .putExtra("key_from", 20).putExtra("key_document_id", -1L)
                .putExtra("key_path_data", GsonUtils.toJson(new PicBean(copy, copy, null, 1)));
        EditPicActivity editor = Robolectric.buildActivity(EditPicActivity.class, intent).setup().get();
        // Loading runs off the main thread, so checking right after setup would race. await keeps
        // idling the main looper until both conditions hold.
        await(() -> editor.filterAdapter.getData().size() == 4 && editor.cropImageView.getBitmap() != null);
        return editor;
    }

    private static void tap(EditPicActivity editor, int id) throws InterruptedException {
        // The pause lets several taps in one test, such as turning and then submitting, each get
        // through.
        Thread.sleep(310); // a user's taps are further apart than the fast-click guard
        editor.findViewById(id).performClick();
    }

    /** 完成: the result screen opens with the saved picture. */
    private static PicBean done(EditPicActivity editor) throws Exception {
        tap(editor, R.id.ll_container_submit);
        await(editor::isFinishing);
        // getNextStartedActivity takes the next recorded start. It must be the result preview, or
        // the assertions below fail.
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(PicResultPreviewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(20, result.getIntExtra("key_from", -1));
        return (PicBean) result.getSerializableExtra("key_path_data");
    }

    /**
     * Builds a white ARGB_8888 bitmap with a solid black 100 x 100 square at the top-left corner,
     * so a rotation or crop can be traced by where the square lands.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(picture).drawRect(0, 0, 100, 100, black);
        return picture;
    }

    private static boolean dark(Bitmap bitmap, int x, int y) {
        // Only the red channel is read: black gives 0 and white 255. The threshold of 80 still
        // tells them apart after JPEG compression blurs the edges.
        return Color.red(bitmap.getPixel(x, y)) < 80;
    }

    @Test
    public void aCropTurnedOnceComesOutTurnedWithItsFilter() throws Exception {
        EditPicActivity editor = open(picture(800, 600));
        // the two right handles dragged in to x 700
        editor.cropImageView.setCropPoints(new Point[]{new Point(0, 0), new Point(700, 0), new Point(700, 600), new Point(0, 600)});
        tap(editor, R.id.ll_container_left90);
        // After one quarter turn the shown bitmap is 600 wide, the 800 x 600 picture standing on
        // end.
        assertEquals(600, editor.cropImageView.getBitmap().getWidth());

        RecyclerView filters = editor.findViewById(R.id.recycler_view_filter);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        filters.measure(0, 0);
        filters.layout(0, 0, 1080, 300);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The click is handled asynchronously, so the test waits for both the activity's
        // filterIndex and the adapter item's selected flag.
        await(() -> editor.filterIndex == 2 && editor.filterAdapter.getData().get(2).isSelec());

        PicBean picBean = done(editor);
        assertEquals(2, picBean.getFilter());
        Bitmap out = BitmapFactory.decodeFile(picBean.getOpPicPath());
        // The 700 x 600 crop, turned once, gives 600 x 700. This proves the crop points were
        // applied to the turned image and not dropped.
        assertEquals(600, out.getWidth());
        assertEquals(700, out.getHeight());
        assertTrue(dark(out, 550, 50)); // the mark, turned to the top right
        assertTrue(!dark(out, 50, 50) && !dark(out, 550, 650));
    }

    @Test
    public void aPictureOver1600KeepsItsSizeAndTurnedHasNoBlackBand() throws Exception {
        // Left unedited, a 2000 x 1500 picture is saved at its full size, even though the editor
        // shows it scaled down.
        Bitmap kept = BitmapFactory.decodeFile(done(open(picture(2000, 1500))).getOpPicPath());
        assertEquals(2000, kept.getWidth());
        assertEquals(1500, kept.getHeight());

        EditPicActivity editor = open(picture(2000, 1500));
        // The shown bitmap is capped at 1600 on its long side: 2000 x 1500 scales by 0.8 to 1600 x
        // 1200.
        assertEquals(1600, editor.cropImageView.getBitmap().getWidth());
        tap(editor, R.id.ll_container_left90);
        Bitmap out = BitmapFactory.decodeFile(done(editor).getOpPicPath());
        // Once turned, the output follows the shown bitmap: 1600 x 1200 stands up as 1200 x 1600.
        assertEquals(1200, out.getWidth());
        assertEquals(1600, out.getHeight());
        // The 100-pixel mark scaled by 0.8 covers 80 pixels, so its turned copy fills x 1120 to
        // 1200 and y 0 to 80, and 1150, 50 falls inside it.
        assertTrue(dark(out, 1150, 50));
        // These points sit on the bottom-right corner, the middle of the top edge and the middle
        // of the right edge. All must be white, so no dark band is left along any border after
        // turning.
        assertTrue(!dark(out, 1190, 1590) && !dark(out, 600, 5) && !dark(out, 1195, 800));
    }
}
