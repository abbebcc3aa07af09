package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** JpegSearcher finds the pictures stored inside a larger file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JpegSearcherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void findsEachPictureWithItsOffsetAndLength() throws Exception {
        byte[] first = jpeg(40, 30), second = jpeg(20, 60);
        // a start signature that is no picture is counted but not kept
        byte[] fake = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 1, 2, 3, 4};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[37]);
        out.write(first);
        out.write(new byte[600000]); // the next picture starts in another 512 KiB read
        out.write(second);
        out.write(fake);
        out.write(new byte[20]);
        File file = tmp.newFile("cache.bin");
        Files.write(file.toPath(), out.toByteArray());
        ScanTask task = new ScanTask(new RandomAccessSource(file));
        ScanTask.Control control = new ScanTask.Control() {
            public boolean isStopped() { return false; }
            public boolean isPaused() { return false; }
        };

        assertEquals(3, JpegSearcher.scanFile(file, task, control));
        assertEquals(2, task.getResults().size());
        DetectRequest a = task.getResults().get(0), b = task.getResults().get(1);
        assertEquals(37, a.getOffset());
        assertEquals(first.length + 600000, a.getSize()); // up to the next start signature
        assertEquals(37 + first.length + 600000, b.getOffset());
        assertEquals(second.length, b.getSize());
        assertEquals(file.getAbsolutePath(), b.getPath());
    }
}
