/*
 * Drives the static openers of FileOpenUtil, the intro screen's submit handler and
 * DocumentFileUtils.openFile from a bare Robolectric activity. After each one, the test reads back
 * the intent it started. The helper started() takes the next recorded launch and checks its screen
 * class and key_title. Every opener call must therefore be followed by exactly one started() call
 * before the next, or intents pair up with the wrong calls. The other extras are then checked on
 * the intent started() returns.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.image.ImageRecoverListActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListOldActivity;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.DocumentFileUtils;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import cn.zenravio.picture.scanner.spirit.uiyzm.recover.RecoverIntrActivity;

import java.util.List;

/** Each opener starts its list with the kind, source folders, title and flags it stands for. */
@RunWith(RobolectricTestRunner.class)
public class FileOpenUtilTest {

    /**
     * Joins the external storage root and a relative folder with a slash, so DCIM becomes the root
     * path plus /DCIM, the same form the assertions look for inside key_for_paths.
     */
    private String root(String dir) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dir;
    }

    private Intent started(Activity activity, Class<?> screen, String title) {
        // Each call takes one recorded launch off the queue; when none is left the intent is null
        // and the next line fails on it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("key_title"));
        return intent;
    }

    @Test
    public void screensAndFoldersPerSource() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The free count is stored before any opener runs, because the list's key_free_num is
        // checked against this preference; none of the opener arguments is 3.
        SPCommonUtil.set("recover_free_num", 3);
        Activity activity = Robolectric.setupActivity(Activity.class);

        FileOpenUtil.openWxPhoto(activity, 1, "微信照片", 0);
        Intent intent = started(activity, ImageRecoverListActivity.class, "微信照片");
        // contains rather than equals, so the check holds whatever other folders the opener lists
        // beside this one.
        assertTrue(((List<?>) intent.getSerializableExtra("key_for_paths")).contains(root("tencent/MicroMsg")));
        assertEquals(0, intent.getIntExtra("key_type", -1));
        assertEquals(3, intent.getIntExtra("key_free_num", 0));

        FileOpenUtil.openQqVideo(activity, 2, "QQ视频", 1);
        intent = started(activity, VideoRecoverListOldActivity.class, "QQ视频");
        assertTrue(((List<?>) intent.getSerializableExtra("key_for_paths")).contains(root("tencent/QQfile_recv")));
        assertEquals(1, intent.getIntExtra("key_type", -1));
        // This source gives both key_type and key_source_type the value 1, where the photo opener
        // above gave key_type 0.
        assertEquals(1, intent.getIntExtra("key_source_type", -1));

        FileOpenUtil.openRecorderAudio(activity, 1, "录音机音频", 0);
        intent = started(activity, AudioRecoverListOldActivity.class, "录音机音频");
        assertTrue(((List<?>) intent.getSerializableExtra("key_for_paths")).contains(root("Recordings")));

        FileOpenUtil.openAlbumVideo(activity, 1, "相册视频", 0);
        intent = started(activity, VideoRecoverListOldActivity.class, "相册视频");
        assertTrue(((List<?>) intent.getSerializableExtra("key_for_paths")).contains(root("DCIM")));

        // "other" sources and the full scan: the whole storage (no folders given)
        FileOpenUtil.openOtherDoc(activity, 1, "手机文档", 0);
        assertNull(started(activity, ZipRecoverListOldActivity.class, "手机文档").getSerializableExtra("key_for_paths"));
    }

    @Test
    public void introButtonOpensPhotoRecovery() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RecoverIntrActivity activity = Robolectric.setupActivity(RecoverIntrActivity.class);
        // the button's bound handler (ButterKnife's click guard is shared by every test in the run)
        activity.onViewClicked(activity.btnSubmit);
        // Unlike the openers, the title here is not passed in but set by the intro screen itself.
        Intent intent = started(activity, ImageRecoverListActivity.class, "照片恢复");
        // As with the other-document opener, the photo list started from the intro screen gets no
        // folder list.
        assertNull(intent.getSerializableExtra("key_for_paths"));
    }

    @Test
    public void documentOpensWithReadGrantForTheViewer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DocumentFileUtils.openFile(activity, "content://com.android.externalstorage.documents/document/primary:Android/data/app/a.jpg");
        // The launched intent carries the viewer intent as its EXTRA_INTENT parcel, so the checks
        // read that inner intent rather than the launched one.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Masking with the grant flag tests that one bit, whatever other flags the viewer intent
        // also carries.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
