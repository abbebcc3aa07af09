package cn.daltaro.zldkj.baselibrary.scaner.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;
import cn.zenravio.picture.scanner.spirit.StorageConfig;

@RunWith(RobolectricTestRunner.class)
public class IdPhotoAndCameraTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    /** Runs the main looper until the condition holds (server answers come on I/O threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static PhotoSizeBean size(String json) {
        return GsonUtils.fromJson(json, PhotoSizeBean.class);
    }

    @Test
    public void idPhotoIsShownPricedSavedAndCounted() throws Exception {
        SPUserUitl.setData(DataManager.getInstance().loginThirdParty(2, "小云", "男", "", "渝北", "重庆", "id-photo", "u")
                .compose(RxUtils.handleResult()).blockingFirst());
        String image = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/camera-picture.jpg")));
        Intent intent = new Intent().putExtra("key_from", 3)
                .putExtra("key_path_data", GsonUtils.fromJson("{\"image\":\"" + image + "\"}", IdPhotoBean.class))
                .putExtra("key_data", size("{\"code_id\":1,\"title\":\"一寸\",\"print_size\":\"25x35mm\",\"pixel_size\":\"295x413px\",\"width\":295,\"height\":413}"));
        IdPhotoPreviewActivity preview = Robolectric.buildActivity(IdPhotoPreviewActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), IdPhotoPreviewActivity.class)).setup().get();
        preview.findViewById(R.id.tv_next).performClick();
        Intent resultIntent = next(preview);
        assertEquals(IdPhotoResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class, resultIntent).setup().get();
        await(() -> "198".contentEquals(((TextView) result.findViewById(R.id.tv_old_price)).getText()));
        assertEquals("一寸", ((TextView) result.findViewById(R.id.tv_size_title)).getText().toString());
        assertEquals("保存证件照", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("295x413px", ((TextView) result.findViewById(R.id.tv_px)).getText().toString());
        await(() -> !result.uploadedUrl.isEmpty());

        result.findViewById(R.id.tv_save).performClick();
        await(() -> result.isFinishing());
        assertEquals(IdPhotoFinalActivity.class.getName(), next(result).getComponent().getClassName());
        // the photo and its copy at the chosen size are in the camera folder
        assertEquals(2, new File(StorageConfig.dcimCameraDir).listFiles().length);
        await(() -> DataManager.getInstance().getUserOperationRecord().compose(RxUtils.handleResult()).blockingFirst()
                .stream().anyMatch(r -> r.getContent().contains("使用了1次")));
    }
}
