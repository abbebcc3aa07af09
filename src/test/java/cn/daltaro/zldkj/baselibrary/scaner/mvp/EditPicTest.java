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

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TempFileNamer;

@RunWith(RobolectricTestRunner.class)
public class EditPicTest {

    @Test
    public void editorFiltersRotatesCropsAndOpensTheResult() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // the device has OpenGL ES 2, which GPUImage asks for
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        String copy = TempFileNamer.nextPath();
        Files.copy(Paths.get("stubs/camera-picture.jpg"), Paths.get(copy));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPicActivity.class)
                .putExtra("key_from", 20).putExtra("key_document_id", -1L)
                .putExtra("key_path_data", GsonUtils.toJson(new PicBean(copy, copy, null, 1)));
        EditPicActivity editor = Robolectric.buildActivity(EditPicActivity.class, intent).setup().get();
        await(() -> editor.filterAdapter.getData().size() == 4 && editor.cropImageView.getBitmap() != null);
        assertEquals(300, editor.cropImageView.getBitmap().getWidth());

        RecyclerView filters = editor.findViewById(R.id.recycler_view_filter);
        filters.measure(0, 0);
        filters.layout(0, 0, 1080, 300);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> editor.filterIndex == 2 && editor.filterAdapter.getData().get(2).isSelec());

        Thread.sleep(310);
        editor.findViewById(R.id.ll_container_left90).performClick();
        Bitmap turned = editor.cropImageView.getBitmap();
        assertEquals(400, turned.getWidth());
        assertEquals(300, turned.getHeight());

        Thread.sleep(310);
        editor.findViewById(R.id.ll_container_submit).performClick();
        await(() -> editor.isFinishing());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(PicResultPreviewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(20, result.getIntExtra("key_from", -1));
        PicBean picBean = (PicBean) result.getSerializableExtra("key_path_data");
        assertEquals(2, picBean.getFilter());
        assertTrue(new File(picBean.getOpPicPath()).length() > 0);
    }
}
