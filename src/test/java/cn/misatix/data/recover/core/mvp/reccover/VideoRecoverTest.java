/*
 * Drives the video recovery list over a temporary folder holding three videos, one of them in a
 * subfolder, and a text file. scan() starts the screen on that folder and waits for the status
 * text to read 扫描完成. The tests then recover, delete, share, open the preview and search screens,
 * and leave. The last test ends the screen without waiting for the scan and checks that its scan
 * state LiveData keeps no observers.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static cn.misatix.data.recover.core.mvp.reccover.RecoverScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.search.SearchFileActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.FileScanViewModel;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.misatix.data.http.core.event.ShareFileEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecoverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The video format filter is set to 全部 before each screen starts; with it, mp4, avi and
        // flv files are all expected in the list.
        SPCommonUtil.set("scaner_video_format", "全部");
    }

    private VideoRecoverListOldActivity scan() throws Exception {
        // The files exist before the screen starts scanning; notes.txt must not be listed, and
        // sub/b.avi must be found in the subfolder.
        folder.newFile("a.mp4");
        folder.newFolder("sub");
        folder.newFile("sub/b.avi");
        folder.newFile("c.flv");
        folder.newFile("notes.txt");
        // The arguments name the one root to scan and the title 相册视频, which the title bar shows.
        Intent intent = new Intent().putExtras(VideoRecoverListOldActivity.createBundleWithChildType(
                Collections.singletonList(folder.getRoot().getPath()), "相册视频", 0, 1, "clear_all", 0));
        VideoRecoverListOldActivity activity = Robolectric.buildActivity(VideoRecoverListOldActivity.class, intent).setup().get();
        waitFor(activity, R.id.tv_scan_status, "扫描完成");
        return activity;
    }

    /**
     * Sorted, because the assertions do not rely on the order in which rows arrive from the scan.
     */
    private List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((FileSelectBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i)).getFile().getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void scanRecoverAndDelete() throws Exception {
        VideoRecoverListOldActivity activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("[a.mp4, b.avi, c.flv]", names(list).toString());
        assertEquals("相册视频", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The first row's name is read before acting on it, since the scan may put any of the
        // three first.
        String first = ((FileSelectBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getFile().getName();
        cell(list, 0, R.id.ck_select).performClick();
        idle();
        tap(activity.findViewById(R.id.ll_recover));
        pressDialog(R.id.tv_dialog_right_btn);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "数据恢复中心/" + first).exists());

        // After recovery the first row is ticked again and deleted; which folder held it is not
        // assumed, so both places are checked.
        cell(list, 0, R.id.ck_select).performClick();
        idle();
        tap(activity.findViewById(R.id.ll_delete));
        pressDialog(R.id.tv_dialog_right_btn);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(new File(folder.getRoot(), first).exists() || new File(folder.getRoot(), "sub/" + first).exists());
    }

    @Test
    public void tapOpensPreviewAndSearchOpensSearchScreen() throws Exception {
        VideoRecoverListOldActivity activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Start from the sorted index, then replace it with a.mp4's adapter position; only the
        // adapter position matches the laid-out child clicked below.
        int mp4 = names(list).indexOf("a.mp4");
        for (int i = 0; i < 3; i++) {
            if (((FileSelectBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i)).getFile().getName().equals("a.mp4")) {
                mp4 = i;
            }
        }
        // Clicking a row, rather than its tick box, starts the preview with the path under
        // key_for_path.
        list.getChildAt(mp4).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewNewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("key_for_path").endsWith("a.mp4"));

        tap(activity.findViewById(R.id.iv_search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchFileActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets file type 2 and all three scanned files, the same extras
        // SearchFileTest builds by hand.
        assertEquals(2, search.getIntExtra("key_file_type", 0));
        assertEquals(3, search.getExtras().getParcelableArrayList("key_all_list").size());
    }

    @Test
    public void shareOneAndLeave() throws Exception {
        VideoRecoverListOldActivity activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> shared = new ArrayList<>();
        RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(e -> shared.add(e.getPath()));
        // Row 1 is ticked without idling; the tap's own wait and idle follow.
        cell(list, 1, R.id.ck_select).performClick();
        tap(activity.findViewById(R.id.ll_share));
        // Sharing one ticked file posts exactly one ShareFileEvent.
        assertEquals(1, shared.size());

        // Back from the navigation bar only asks; the screen finishes after the dialog's right
        // button.
        tap(activity.findViewById(R.id.iv_navback));
        assertFalse(activity.isFinishing());
        pressDialog(R.id.tv_dialog_right_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedWithoutTheExitDialogLetsGoOfTheScan() {
        // Nothing waits for the scan here, so the screen is ended while its scan state may still
        // be observed.
        Intent intent = new Intent().putExtras(VideoRecoverListOldActivity.createBundleWithChildType(
                Collections.singletonList(folder.getRoot().getPath()), "相册视频", 0, 1, "clear_all", 0));
        ActivityController<VideoRecoverListOldActivity> controller = Robolectric.buildActivity(VideoRecoverListOldActivity.class, intent).setup();
        LiveData<ImageScan> state = ViewModelProviders.of(controller.get()).get(FileScanViewModel.class).getScanState();
        // Ending through the lifecycle alone, without the exit dialog, must still remove every
        // observer of the scan state.
        controller.pause().stop().destroy();
        assertFalse(state.hasObservers());
    }
}
