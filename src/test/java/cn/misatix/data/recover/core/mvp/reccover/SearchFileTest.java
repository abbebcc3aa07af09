/*
 * Drives the search screen with the extras the video list sends, over three files. It filters them
 * by typed text, recovers a selected match to external storage, and deletes one from disk and from
 * the list. It then checks that the deleted file stays gone and that ticking still works after a
 * refresh.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static cn.misatix.data.recover.core.mvp.reccover.RecoverScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.search.SearchFileActivity;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.R;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsSelectsRecoversAndDeletes() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SPUserUitl.set("token", "t");
        ArrayList<FileSelectBean> all = new ArrayList<>();
        // Two of the three names contain trip, so the search below should leave two rows.
        for (String name : new String[]{"trip.mp4", "party.avi", "trip2.mov"}) {
            FileSelectBean bean = new FileSelectBean();
            bean.setFile(folder.newFile(name));
            all.add(bean);
        }
        // the extras the video list's search button sends
        Intent intent = new Intent().putExtra("key_type", 0).putExtra("key_file_type", 2)
                .putParcelableArrayListExtra("key_all_list", all);
        SearchFileActivity activity = Robolectric.buildActivity(SearchFileActivity.class, intent).setup().get();
        activity.searchEdit.setText("trip");
        // Real time, then two idles, let the search that follows the text change post its rows
        // before they are counted.
        Thread.sleep(300);
        idle();
        idle();
        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());

        cell(list, 0, R.id.ck_select).performClick();
        idle();
        assertEquals("(1个)", activity.selectCountText.getText().toString());
        activity.recoverButton.performClick();
        pressDialog(R.id.tv_dialog_right_btn);
        // Recovering copies the file into 数据恢复中心 under external storage, keeping its name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "数据恢复中心/trip.mp4").exists());

        // The half-second wait gets past the screen's guard against quick repeat taps.
        Thread.sleep(510);
        cell(list, 0, R.id.ck_select).performClick();
        idle();
        activity.findViewById(R.id.ll_search_delete).performClick();
        pressDialog(R.id.tv_dialog_right_btn);
        // Deleting removes the file from the temporary folder and its row, leaving trip2.mov.
        assertFalse(new File(folder.getRoot(), "trip.mp4").exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // the deleted file stays out when the search text changes again
        activity.searchEdit.setText("tri");
        Thread.sleep(300);
        idle();
        // tri still matches both names, so a count of one shows the deleted file was dropped from
        // the source list too.
        assertEquals(1, list.getAdapter().getItemCount());
        // a tick while the list's refresh is still pending marks the row it was made on
        activity.searchAdapter.notifyDataSetChanged();
        cell(list, 0, R.id.ck_select).performClick();
        idle();
        // The count reads one after a single tick, not zero or two.
        assertEquals("(1个)", activity.selectCountText.getText().toString());
    }
}
