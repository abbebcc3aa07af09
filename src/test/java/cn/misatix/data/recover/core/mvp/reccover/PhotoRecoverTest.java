/*
 * Runs album photo recovery end to end. Real files are created under external storage, and the
 * home opener's intent starts ImageRecoverListActivity. The test then scans, meets the free-export
 * gate, exports one picture and deletes it. These steps share the list's selection and the export
 * folder, so their order matters. The gate needs every row selected, the export needs exactly one,
 * and the delete check reads the file name the export left behind. A second test checks that the
 * recovery grid adapter empties when handed null.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static cn.misatix.data.recover.core.mvp.reccover.RecoverScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.image.ImageRecoverListActivity;
import cn.misatix.data.recover.core.mvp.ui.adapter.ImageRecoverAnim1Adapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import cn.zenravio.picture.scanner.spirit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecoverTest {
    @Test
    public void scanRecoverGateAndDelete() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dcim.mkdirs();
        new File(dcim, "a.jpg").createNewFile();
        // The text file is there to be skipped: the scan below counts two pictures, a.jpg from
        // DCIM/Camera and b.png from Pictures.
        new File(dcim, "c.txt").createNewFile();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        new File(pictures, "b.png").createNewFile();
        // the album photo entry of the home tab
        Activity home = Robolectric.setupActivity(Activity.class);
        FileOpenUtil.openAlbumPhoto(home, 1, "相册照片", 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Building from the captured intent gives the list exactly the extras the opener wrote,
        // folders included.
        ImageRecoverListActivity activity = Robolectric.buildActivity(ImageRecoverListActivity.class, intent).setup().get();
        waitFor(activity, R.id.tv_scan_status, "扫描完成，共扫描到2张图片");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // two pictures over the one free export: the free-export dialog instead of a copy
        SPCommonUtil.set("show_ad_free_reorecover", "1");
        // Selects every row, so both pictures are chosen when recover is pressed.
        tap(activity.findViewById(R.id.tv_right));
        tap(activity.findViewById(R.id.ll_recover));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // No right button shows this is the gate, not the confirm dialog pressed later.
        assertNull(gate.findViewById(R.id.tv_dialog_right_btn));
        gate.dismiss();
        // Reset so the next recover press reaches the confirm dialog instead of the gate.
        SPCommonUtil.set("show_ad_free_reorecover", "0");

        // Tapping the same control again clears the full selection before a single row is picked.
        tap(activity.findViewById(R.id.tv_right));
        cell(list, 0, R.id.cb_select).performClick();
        idle();
        assertEquals("立即恢复(1)", ((android.widget.TextView) activity.findViewById(R.id.tv_recover)).getText().toString());
        tap(activity.findViewById(R.id.ll_recover));
        pressDialog(R.id.tv_dialog_right_btn);
        File export = new File(Environment.getExternalStorageDirectory(), "数据恢复中心");
        // Exactly one copy shows that only the one selected picture was exported.
        assertEquals(1, export.list().length);

        // After the export no row stays selected, so this click selects the first row again, and
        // the delete then leaves one of the two rows.
        cell(list, 0, R.id.cb_select).performClick();
        idle();
        tap(activity.findViewById(R.id.ll_delete));
        pressDialog(R.id.tv_dialog_right_btn);
        assertEquals(1, list.getAdapter().getItemCount());
        // The exported file and the deleted one are both the first row, so the exported name must
        // be gone from both source folders.
        assertFalse(new File(dcim, export.list()[0]).exists() || new File(pictures, export.list()[0]).exists());
    }

    @Test
    public void gridEmptiedByANullList() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        ImageRecoverAnim1Adapter adapter = new ImageRecoverAnim1Adapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setImageList(new ArrayList<>(Arrays.asList(
                new ImageInfo(ImageInfo.TYPE_IMAGE, "/none/a.jpg", "a.jpg", 1, ImageType.IMAGE, ImageSuffix.JPG),
                new ImageInfo(ImageInfo.TYPE_IMAGE, "/none/b.jpg", "b.jpg", 1, ImageType.IMAGE, ImageSuffix.JPG))));
        idle();
        assertEquals(2, list.getChildCount());
        // Null is taken as an empty list: the grid drops every child instead of failing.
        adapter.setImageList(null);
        idle();
        assertEquals(0, list.getChildCount());
    }
}
