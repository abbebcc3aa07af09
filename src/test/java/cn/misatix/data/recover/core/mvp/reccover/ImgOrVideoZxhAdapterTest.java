/*
 * Feeds ImgOrVideoZxhAdapter pictures grouped by day, one map per call. It checks both the flat
 * data list the adapter builds, where each day's header row sits before its pictures, and the
 * views a real GridLayoutManager lays out. A layout pass runs between the first insert and the
 * next two. The later groups therefore reach a grid that is already on screen and must appear
 * through the adapter's change notifications.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.misatix.data.recover.core.mvp.ui.adapter.ImgOrVideoZxhAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Grouped pictures land under their day's header and the grid shows every row it was told of. */
@RunWith(RobolectricTestRunner.class)
public class ImgOrVideoZxhAdapterTest {

    /**
     * The path points nowhere on disk; only the name and the grouping matter to the assertions.
     */
    private ImageInfo image(String name) {
        return new ImageInfo(ImageInfo.TYPE_IMAGE, "/none/" + name, name, 1, ImageType.IMAGECACHE, ImageSuffix.JPG);
    }

    /**
     * Builds a one-entry LinkedHashMap from a day label to its pictures, kept in argument order.
     */
    private Map<String, List<ImageInfo>> day(String date, String... names) {
        Map<String, List<ImageInfo>> map = new LinkedHashMap<>();
        List<ImageInfo> images = new ArrayList<>();
        for (String name : names) {
            images.add(image(name));
        }
        map.put(date, images);
        return map;
    }

    private void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A fixed 1080 by 1920 measure and layout replaces the frame pass Robolectric does not
        // run, turning pending adapter changes into child views.
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void groupedInsertsShowInTheGrid() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        ImgOrVideoZxhAdapter adapter = new ImgOrVideoZxhAdapter(activity, new ArrayList<>());
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addGroupedImages(day("2024-01-01", "a"));
        lay(list);
        adapter.addGroupedImages(day("2024-01-03", "b"));
        adapter.addGroupedImages(day("2024-01-01", "c"));
        lay(list);
        List<String> names = new ArrayList<>();
        for (ImageInfo info : adapter.getData()) {
            names.add(info.getName());
        }
        // Traced: the first insert gives the earlier day's header, then a. The later day arrives
        // as a new group above it. c joins the earlier day's existing header and lands before a,
        // at the top of that group.
        assertEquals(Arrays.asList("2024-01-03", "b", "2024-01-01", "c", "a"), names);
        // Five children means a view was bound for both headers and all three pictures.
        assertEquals(5, list.getChildCount());
    }
}
