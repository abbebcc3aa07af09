/*
 * Exercises RecoverPresenter.filterFiles on four real temporary files whose sizes and modification
 * times sit just beside each range boundary. Each filter call builds a fresh presenter whose view
 * is a dynamic proxy of ScanResultListener. The proxy captures only onScanListUpdated and records
 * the file names it receives, in order, and filter returns them comma-joined. The shared shown
 * list is cleared on each update, so a returned string reflects the last list that call delivered.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The filter drawer's rules: each size and time range's bounds, the format, the sort orders. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPresenterTest {
    /**
     * MB is 1,048,576 bytes and DAY is 86,400,000 ms; the 1000L literal makes the DAY product a
     * long.
     */
    private static final long MB = 1024 * 1024, DAY = 24 * 3600 * 1000L;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> shown = new ArrayList<>();
    private final List<FileSelectBean> files = new ArrayList<>();
    /**
     * One clock reading serves both file ages and filter bounds, so the one-minute margins around
     * the 7- and 30-day bounds are not eaten by time passing during the test.
     */
    private final long now = System.currentTimeMillis();

    /**
     * setLength gives the file an exact byte size without writing content, and its last-modified
     * time is set to now minus age. Beans are appended in call order, which is the unsorted input
     * order.
     */
    private void file(String name, long size, long age) throws Exception {
        File f = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        f.setLastModified(now - age);
        FileSelectBean bean = new FileSelectBean();
        bean.setFile(f);
        files.add(bean);
    }

    @SuppressWarnings("unchecked")
    private String filter(int sort, long start, long end, long min, long max, String format) {
        RecoverPresenter presenter = new RecoverPresenter();
        // Only onScanListUpdated is acted on; every other call on the proxy is ignored and
        // answered with null.
        presenter.view = (ScanResultView.ScanResultListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ScanResultView.ScanResultListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onScanListUpdated")) {
                        shown.clear();
                        for (FileSelectBean b : (List<FileSelectBean>) args[0]) {
                            shown.add(b.getFile().getName());
                        }
                    }
                    return null;
                });
        // The names are read right after this call, so the test relies on filterFiles reporting to
        // the view synchronously on this thread.
        presenter.filterFiles(files, sort, start, end, min, max, format, true);
        return String.join(",", shown);
    }

    @Test
    public void rangesFormatAndSort() throws Exception {
        file("a.mp3", MB, DAY);
        file("b.mp3", 3 * MB, 7 * DAY - 60000);
        file("c.wav", 10 * MB, 7 * DAY + 60000);
        // d is one byte over 10 MB and one minute over 30 days, so it should land only in the top
        // size range and the oldest time range.
        file("d.amr", 10 * MB + 1, 30 * DAY + 60000);
        // sizes: 0-3M, 3-10M, over 10M; each upper bound belongs to the next range
        assertEquals("a.mp3", filter(-1, 0, now, 0, 3 * MB, "全部"));
        assertEquals("b.mp3", filter(-1, 0, now, 3 * MB, 10 * MB, "全部"));
        // A max of -1 means no upper bound. c, exactly 10 MB, passes here but not with max 10 MB,
        // so 10 MB belongs to the top range.
        assertEquals("c.wav,d.amr", filter(-1, 0, now, 10 * MB, -1, "全部"));
        // times: last 7 days, 7 to 30 days, over 30 days
        assertEquals("a.mp3,b.mp3", filter(-1, now - 7 * DAY, now, 0, -1, "全部"));
        assertEquals("c.wav", filter(-1, now - 30 * DAY, now - 7 * DAY, 0, -1, "全部"));
        assertEquals("d.amr", filter(-1, 0, now - 30 * DAY, 0, -1, "全部"));
        // The format "mp3" keeps only the .mp3 files, while "全部" in the other calls lets every
        // format through.
        assertEquals("a.mp3,b.mp3", filter(-1, 0, now, 0, -1, "mp3"));
        // Size and age both grow from a to d, so these checks prove only direction: orders 0 and 3
        // put d first, and orders 1 and 2 put a first.
        assertEquals("d.amr,c.wav,b.mp3,a.mp3", filter(0, 0, now, 0, -1, "全部"));
        assertEquals("a.mp3,b.mp3,c.wav,d.amr", filter(1, 0, now, 0, -1, "全部"));
        assertEquals("a.mp3,b.mp3,c.wav,d.amr", filter(2, 0, now, 0, -1, "全部"));
        assertEquals("d.amr,c.wav,b.mp3,a.mp3", filter(3, 0, now, 0, -1, "全部"));
    }
}
