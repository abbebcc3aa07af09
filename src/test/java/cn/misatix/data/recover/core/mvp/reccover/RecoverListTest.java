/*
 * Starts AudioRecoverListOldActivity and ZipRecoverListOldActivity on temporary folders of sized
 * files and waits for the background scan. It then drives filters, selection, recover, delete,
 * share, search and exit through clicks and the activities' exposed dialogs and adapters. File
 * sizes differ so that sorting by size has one answer, and each folder holds a text file to show
 * unsupported types are skipped. The helpers share the fields dir and act: write needs dir set
 * first, and text, click, list and check all act on whatever activity act holds. Scans run off the
 * main thread, so the waits mix real sleeps with advancing the main looper.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListOldActivity;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.Finger;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The audio and archive recovery lists, started with the extras their bundle builders write. */
@RunWith(RobolectricTestRunner.class)
public class RecoverListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The folder that write puts files in; set by audio() or the archive test before any write.
     */
    private File dir;
    /**
     * The screen under test, read by every view helper below.
     */
    private Activity act;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes size zero bytes, so sizes 10, 20, 30 and 40 give the four audio files a fixed order
     * by size.
     */
    private File write(String path, int size) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        // Up to 300 rounds, each moving the main looper 100 ms ahead and sleeping 5 ms of real
        // time so the scan thread can progress. That is at most about 1.5 s real and 30 s looper
        // time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // Fails here if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private AudioRecoverListOldActivity audio(int freeNum) throws Exception {
        dir = tmp.newFolder("music");
        // Four audio files, one in a subfolder and one under MicroMsg, plus note.txt, which the
        // scan must leave out.
        write("a.mp3", 10);
        write("b.wav", 20);
        write("sub/c.m4a", 30);
        write("MicroMsg/d.amr", 40);
        write("note.txt", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecoverListOldActivity.class)
                .putExtras(AudioRecoverListOldActivity.buildLaunchBundle(new ArrayList<>(Collections.singletonList(dir.getPath())), "音频", 1, 2, "clear_all", freeNum));
        act = Robolectric.buildActivity(AudioRecoverListOldActivity.class, intent).setup().get();
        // The status text signals that the scan is done, so each test starts on a full list.
        waitUntil(() -> "扫描完成".equals(text(R.id.tv_scan_status)));
        return (AudioRecoverListOldActivity) act;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        ((BaseActivity<?>) act).lastClickTime = 0;
        act.findViewById(id).performClick();
        // 400 ms of looper time lets posted and delayed UI work run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private RecyclerView list(int id) {
        RecyclerView rv = act.findViewById(id);
        // A fixed 480 by 2000 layout makes rows exist as view holders; without it,
        // findViewHolderForAdapterPosition would find none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private void check(int listId, int... rows) {
        for (int row : rows) {
            // list() is called once per row, so each click finds a freshly laid-out holder.
            list(listId).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ck_select).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String names(List<FileSelectBean> beans) {
        List<String> names = new ArrayList<>();
        for (FileSelectBean b : beans) {
            names.add(b.getFile().getName());
        }
        return String.join(",", names);
    }

    private void pickDate(int id, int daysFromToday) {
        click(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The offset counts from today, so -3 means three days before the day the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar months are zero-based, as updateDate expects, so the value passes straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanStopAndRescan() throws Exception {
        AudioRecoverListOldActivity a = audio(0);
        // Four, not five: note.txt is not counted.
        assertEquals("4", text(R.id.tv_picNum));
        assertEquals("已扫描到100%", text(R.id.tv_progress2));
        // The scan order is not fixed, so the names are sorted before comparing.
        List<String> found = new ArrayList<>(Arrays.asList(names(a.adapter.getData()).split(",")));
        Collections.sort(found);
        assertEquals("[a.mp3, b.wav, c.m4a, d.amr]", found.toString());
        assertTrue(a.scanResultDialog.dialog.isShowing());
        assertEquals("扫描完成，共扫描到4个音频", a.scanResultDialog.titleView.getText().toString());
        // closing the result shows the filter guide the first time only
        a.scanResultDialog.dialog.findViewById(R.id.tv_btn_agree).performClick();
        View guide = act.findViewById(android.R.id.content).findViewWithTag("guide1");
        assertNotNull(guide);
        // The first-time flag is set to 0 once the guide shows, so later closes skip it.
        assertEquals(0, SPCommonUtil.get("is_first_show_novice_guidance", 1));
        guide.performClick();
        assertEquals(null, act.findViewById(android.R.id.content).findViewWithTag("guide1"));
        // rescan, and stop it at once: the scan reports STOP, never END_SCAN
        click(R.id.tv_rescan);
        a.rescanConfirmDialog.rightButton.performClick();
        // While the confirmed rescan runs, the next press of tv_right stops it, as the status
        // below shows.
        assertEquals("正在扫描中", text(R.id.tv_scan_status));
        click(R.id.tv_right);
        waitUntil(() -> a.scanResultDialog.dialog.isShowing());
        assertEquals("扫描已停止", text(R.id.tv_scan_status));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_rescan).getVisibility());
        a.scanResultDialog.dismiss();
        click(R.id.tv_rescan);
        Thread.sleep(510);
        a.rescanConfirmDialog.rightButton.performClick();
        waitUntil(() -> "扫描完成".equals(text(R.id.tv_scan_status)));
        // The rescan finds the same four files.
        assertEquals("4", text(R.id.tv_picNum));
    }

    @Test
    public void filterSortCustomDatesAndClear() throws Exception {
        // A free count of 2 makes the free-row hint ll_hit visible until a filter is set.
        AudioRecoverListOldActivity a = audio(2);
        a.scanResultDialog.dismiss();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_hit).getVisibility());
        a.lastClickTime = 0;
        Finger.tap(act.getWindow(), act.findViewById(R.id.tv_filter));
        waitUntil(() -> {
            a.drawerLayout.computeScroll(); // the frame's step of the drawer's slide: this host draws no frames
            return a.drawerLayout.isDrawerOpen(Gravity.END);
        });
        click(R.id.ck_l2s);
        // Large to small by size: d has 40 bytes, c 30, b 20 and a 10.
        assertEquals("d.amr,c.m4a,b.wav,a.mp3", names(a.adapter.getData()));
        // any filter set: the free rows are no longer marked
        assertEquals(View.GONE, act.findViewById(R.id.ll_hit).getVisibility());
        click(R.id.ck_format_mp3);
        // Only one file has the mp3 format.
        assertEquals("a.mp3", names(a.adapter.getData()));
        click(R.id.tv_clear);
        // Clearing the filters brings back all four rows and the free-row hint.
        assertEquals(4, a.adapter.getData().size());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_hit).getVisibility());
        click(R.id.ck_time_diy);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_time).getVisibility());
        pickDate(R.id.tv_starttime, -3);
        pickDate(R.id.tv_endtime, -1);
        click(R.id.tv_time_sure);
        // Every file was written today, so a range ending yesterday keeps none and the empty view
        // shows.
        assertEquals(0, a.adapter.getData().size());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_container_empty).getVisibility());
        pickDate(R.id.tv_endtime, 0);
        click(R.id.tv_time_sure);
        // Moving the end to today puts every file back in range.
        assertEquals(4, a.adapter.getData().size());
    }

    @Test
    public void selectRowsAndAll() throws Exception {
        AudioRecoverListOldActivity a = audio(0);
        a.scanResultDialog.dismiss();
        check(R.id.recycler_view, 1);
        assertEquals("(1)", text(R.id.tv_selec_num));
        click(R.id.tv_right);
        assertEquals("(4)", text(R.id.tv_selec_num));
        // While everything is selected, the same control offers to deselect all; a second press
        // empties the selection and hides the count.
        assertEquals("全不选", text(R.id.tv_right));
        click(R.id.tv_right);
        assertEquals(View.GONE, act.findViewById(R.id.tv_selec_num).getVisibility());
    }

    @Test
    public void recoverFreeRowsAndVipGate() throws Exception {
        SPCommonUtil.set("show_ad_free_reorecover", "1");
        AudioRecoverListOldActivity a = audio(2);
        a.scanResultDialog.dismiss();
        assertEquals("可免费试用列表中的前2个，", text(R.id.tv_free_num_hit));
        RecyclerView rv = list(R.id.recycler_view);
        // Rows 0 and 1 carry the free badge, which fits a free count of 2; row 2 onward does not.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_free).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_free).getVisibility());
        File exportDir = StoragePaths.getExportDir();
        // A snapshot of the row order, since later selections and exports are checked by position.
        List<FileSelectBean> rows = new ArrayList<>(a.adapter.getData());
        // two rows beyond the free ones: more than the one free export, so the VIP dialog instead
        check(R.id.recycler_view, 2, 3);
        click(R.id.ll_recover);
        assertTrue(a.vipAdDialog.dialog.isShowing());
        // Nothing was copied while the VIP dialog stood in the way.
        assertFalse(new File(exportDir, rows.get(2).getFile().getName()).exists());
        a.vipAdDialog.dismiss();
        // Select all, then deselect all, clears rows 2 and 3 before the free rows are picked.
        click(R.id.tv_right);
        click(R.id.tv_right);
        // the two free rows go straight to the confirm step and are copied
        check(R.id.recycler_view, 0, 1);
        click(R.id.ll_recover);
        a.exportConfirmDialog.rightButton.performClick();
        assertTrue(new File(exportDir, rows.get(0).getFile().getName()).exists());
        assertTrue(new File(exportDir, rows.get(1).getFile().getName()).exists());
        // The toast reports how many files were exported.
        assertEquals("成功导出2个音频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAndItsVipGate() throws Exception {
        AudioRecoverListOldActivity a = audio(0);
        a.scanResultDialog.dismiss();
        // Kept before the delete so the same file can be checked on disk afterwards.
        File first = a.adapter.getData().get(0).getFile();
        check(R.id.recycler_view, 0);
        click(R.id.ll_delete);
        // The confirm text carries the number of selected files.
        assertEquals("确认删除这1个音频吗？", a.deleteConfirmDialog.contentView.getText().toString());
        a.deleteConfirmDialog.rightButton.performClick();
        // The looper is drained so the work posted by the confirm runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(3, a.adapter.getData().size());
        // With show_ad_delete set, delete opens the ad prompt instead, and the file stays on disk.
        SPCommonUtil.set("show_ad_delete", "1");
        check(R.id.recycler_view, 0);
        click(R.id.ll_delete);
        assertTrue(a.adPromptDialog.dialog.isShowing());
        assertTrue(a.adapter.getData().get(0).getFile().exists());
    }

    @Test
    public void shareOneAndOpenRows() throws Exception {
        List<Object> events = new ArrayList<>();
        // Subscribed before launch so no share event is missed.
        RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(events::add);
        AudioRecoverListOldActivity a = audio(0);
        a.scanResultDialog.dismiss();
        List<FileSelectBean> rows = a.adapter.getData();
        int amr = 0;
        // The row order is not fixed, so the amr row is found by name.
        while (!rows.get(amr).getFile().getName().equals("d.amr")) {
            amr++;
        }
        // The row after it, wrapping at 4. With amr at 3 this gives 0, and the second pick below
        // gives 1; both are non-amr rows and differ from each other.
        int x = (amr + 1) % 4;
        check(R.id.recycler_view, x);
        click(R.id.ll_share);
        assertEquals(1, events.size());
        check(R.id.recycler_view, (amr + 2) % 4);
        click(R.id.ll_share);
        // Adding a second row makes two selected, and share refuses that.
        assertEquals("仅支持分享一个音频", ShadowToast.getTextOfLatestToast());
        list(R.id.recycler_view).findViewHolderForAdapterPosition(amr).itemView.performClick();
        // Opening the amr row shows its toast instead of starting a player.
        assertEquals("该音频已加密，不能播放", ShadowToast.getTextOfLatestToast());
        list(R.id.recycler_view).findViewHolderForAdapterPosition(x).itemView.performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // A playable row opens through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void searchOverlayFindsSharesRecoversAndDeletes() throws Exception {
        // With the stored token and VIP flag, the search-list recover below goes straight to the
        // export confirm.
        SPUserUitl.set("token", "t");
        SPUserUitl.set("is_vip", 1);
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(events::add);
        AudioRecoverListOldActivity a = audio(0);
        a.scanResultDialog.dismiss();
        click(R.id.iv_search);
        assertEquals(View.VISIBLE, act.findViewById(R.id.rel_search_file).getVisibility());
        // the keyboard comes up on the main thread, 200 ms after the overlay opens
        assertTrue(shadowOf(act.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        ((EditText) act.findViewById(R.id.searchstock_edit)).setText("b.w");
        // Looper time lets the typed query filter the search list; b.w matches only b.wav.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("b.wav", names(a.searchHelper.adapter.getData()));
        check(R.id.recycler_search_view, 0);
        assertEquals("(1)", text(R.id.tv_search_selec_num));
        click(R.id.ll_search_share);
        assertEquals(1, events.size());
        // The search overlay keeps its own click guard, which is reset like the activity's.
        a.searchHelper.lastClickTime = 0;
        click(R.id.ll_search_recover);
        a.exportConfirmDialog.rightButton.performClick();
        assertTrue(new File(StoragePaths.getExportDir(), "b.wav").exists());
        check(R.id.recycler_search_view, 0);
        a.searchHelper.lastClickTime = 0;
        click(R.id.ll_search_delete);
        a.deleteConfirmDialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "b.wav").exists());
        // The deleted row also leaves the search results, emptying them.
        assertEquals(0, a.searchHelper.adapter.getData().size());
    }

    @Test
    public void leaveAsksThenCloses() throws Exception {
        AudioRecoverListOldActivity a = audio(0);
        a.scanResultDialog.dismiss();
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back alone only asks; the activity keeps running until the exit dialog's right button is
        // pressed.
        assertFalse(act.isFinishing());
        a.exitConfirmDialog.rightButton.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void listsEndedWithoutTheExitDialogLetGoOfTheScan() {
        // The folder holds no files in this test, so only the lifecycle matters.
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(tmp.getRoot().getPath()));
        AudioRecoverListOldActivity a = Robolectric.buildActivity(AudioRecoverListOldActivity.class, new Intent()
                .putExtras(AudioRecoverListOldActivity.buildLaunchBundle(paths, "音频", 1, 2, "clear_all", 0))).setup().pause().stop().destroy().get();
        // Driving the lifecycle to destroy without the exit dialog must still remove every
        // observer of the scan state.
        assertFalse(a.viewModel.getScanState().hasObservers());
        ZipRecoverListOldActivity z = Robolectric.buildActivity(ZipRecoverListOldActivity.class, new Intent()
                .putExtras(ZipRecoverListOldActivity.newBundle(paths, "压缩包", 1, false, "clear_all", 1))).setup().pause().stop().destroy().get();
        assertFalse(z.viewModel.getScanState().hasObservers());
    }

    @Test
    public void archiveListScansFiltersAndMarksFreeRows() throws Exception {
        dir = tmp.newFolder("docs");
        write("x.zip", 10);
        write("y.rar", 20);
        write("in/z.7z", 30);
        write("w.docx", 40);
        write("book.epub", 50);
        write("n.txt", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipRecoverListOldActivity.class)
                .putExtras(ZipRecoverListOldActivity.newBundle(new ArrayList<>(Collections.singletonList(dir.getPath())), "压缩包", 1, false, "clear_all", 1));
        ZipRecoverListOldActivity z = Robolectric.buildActivity(ZipRecoverListOldActivity.class, intent).setup().get();
        act = z;
        waitUntil(() -> "扫描完成".equals(text(R.id.tv_scan_status)));
        // Five files: the zip, rar, nested 7z, docx and epub; n.txt is left out.
        assertEquals("5", text(R.id.tv_picNum));
        // The free-row hint shows on the archive list too.
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_hit).getVisibility());
        z.scanResultDialog.dismiss();
        click(R.id.tv_filter);
        click(R.id.ck_format_epub);
        // The epub filter keeps only book.epub, which becomes row 0.
        assertEquals("book.epub", names(z.fileAdapter.getData()));
        check(R.id.recycler_view, 0);
        click(R.id.ll_recover);
        z.recoverDialog.rightButton.performClick();
        // Confirming the recover dialog copies the row into the export folder under its own name.
        assertTrue(new File(StoragePaths.getExportDir(), "book.epub").exists());
    }
}
