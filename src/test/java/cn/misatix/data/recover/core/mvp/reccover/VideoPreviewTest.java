/*
 * Checks the video preview screen started on a 2048-byte file in a temporary folder: play and
 * pause, seeking through the seek bar, the watermark hint and the details dialog, then export,
 * share and delete. setUp builds a fresh activity before each test, so each test begins with the
 * video playing and nothing exported.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static cn.misatix.data.recover.core.mvp.reccover.RecoverScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File video;
    private VideoPreviewNewActivity activity;
    private ActivityController<VideoPreviewNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SPUserUitl.set("token", "t");
        // 2048 bytes is exactly 2 KiB, which the details dialog shows as 2.00KB.
        video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        // as the video list starts it for a row inside the free rows
        Intent intent = new Intent().putExtras(VideoPreviewNewActivity.createArguments(video.getPath(), 0, true));
        controller = Robolectric.buildActivity(VideoPreviewNewActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void playsPausesSeeksAndShowsDetails() throws Exception {
        // setup() alone starts playback; play is never tapped first.
        assertTrue(activity.videoview.isPlaying());
        activity.ivPlay.performClick();
        assertFalse(activity.videoview.isPlaying());
        Thread.sleep(510); // the play button takes one tap per half second
        activity.ivPlay.performClick();
        assertTrue(activity.videoview.isPlaying());
        // The listener's stop-tracking call is what is expected to seek: max 10000 and progress
        // 4000 should leave the video at 4000.
        activity.seekBar.setMax(10000);
        activity.seekBar.setProgress(4000);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        assertEquals(4000, activity.videoview.getCurrentPosition());
        // a non-VIP with pay on sees the watermark hint
        assertEquals(View.VISIBLE, activity.llShuiyinRoot.getVisibility());
        assertEquals("视频恢复后自动去除水印", activity.tvHit.getText().toString());

        // The right navigation button opens the file details popup.
        activity.ivNavigationBarRight.performClick();
        assertTrue(activity.fileInfoDialog.isShowing());
        assertEquals("文件大小：2.00KB", ((TextView) activity.fileInfoDialog.getContentView().findViewById(R.id.imgDaxiaoTextView)).getText().toString());

        // Leaving by back must leave the player stopped.
        activity.onBackPressed();
        assertFalse(activity.videoview.isPlaying());
    }

    @Test
    public void exportShareAndDelete() {
        // Exporting asks first; the dialog's right button confirms, then the copy appears under
        // 数据恢复中心.
        activity.llRecover.performClick();
        pressDialog(R.id.tv_dialog_right_btn);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "数据恢复中心/clip.mp4").exists());

        List<String> shared = new ArrayList<>();
        // Every ShareFileEvent posted on the RxBus is recorded, so sharing is seen as a path on
        // the bus rather than as a started intent.
        RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(e -> shared.add(e.getPath()));
        activity.findViewById(R.id.ll_share).performClick();
        assertEquals(video.getPath(), shared.get(0));

        // Delete also confirms through the dialog, then the file is gone and the screen closes.
        activity.llDelete.performClick();
        pressDialog(R.id.tv_dialog_right_btn);
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }
}
