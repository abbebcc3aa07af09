/*
 * Checks JpegSearcher and JpegScanner on made-up data. The first case is a cache file holding two
 * JPEGs, one with an EXIF date, among zero bytes and a false start signature. The second reads a
 * picture through a content URI with a null source. The last compares the two byte counters on a
 * short run of marker bytes.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** JpegSearcher finds the pictures stored inside a larger file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JpegSearcherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static byte[] jpeg(int width, int height) {
        // A solid red bitmap compressed at quality 90 gives a real JPEG of the asked size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The picture with an EXIF block after its start marker: a date (DateTime) and then a tag that is none. */
    static byte[] withExif(byte[] jpeg, String date) {
        // 58 bytes: an 8-byte header, a count of 2, two 12-byte entries ending at 34, a next-table
        // offset of 0, then the 20-byte date (19 characters and a NUL) at 38.
        ByteBuffer tiff = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN);
        tiff.put("II".getBytes()).putShort((short) 42).putInt(8).putShort((short) 2);
        // Tag 306, ASCII, 20 characters, found at offset 38 of the block.
        tiff.putShort((short) 306).putShort((short) 2).putInt(20).putInt(38);
        tiff.putShort((short) 531).putShort((short) 3).putInt(1).putInt(1);
        tiff.putInt(0).put((date + "\0").getBytes());
        ByteBuffer out = ByteBuffer.allocate(jpeg.length + 68);
        // APP1 goes right after the 2-byte start marker. Its length 66 counts the 2 length bytes,
        // the 6 bytes of Exif and two NULs, and the 58-byte block; with the 2 marker bytes that
        // gives the 68 added.
        out.put(jpeg, 0, 2).putShort((short) 0xFFE1).putShort((short) 66).put("Exif\0\0".getBytes()).put(tiff.array());
        return out.put(jpeg, 2, jpeg.length - 2).array();
    }

    @Test
    public void findsEachPictureWithItsOffsetAndLength() throws Exception {
        byte[] first = withExif(jpeg(40, 30), "2020:01:02 03:04:05"), second = jpeg(20, 60);
        // a start signature that is no picture is counted but not kept
        byte[] fake = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 1, 2, 3, 4};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 37 leading zeros make the first picture's offset nonzero.
        out.write(new byte[37]);
        out.write(first);
        out.write(new byte[600000]); // the next picture starts in another 512 KiB read
        out.write(second);
        out.write(fake);
        out.write(new byte[20]);
        File file = tmp.newFile("cache.bin");
        Files.write(file.toPath(), out.toByteArray());
        ScanTask task = new ScanTask(new RandomAccessSource(file));
        // Never stopped or paused, so the scan runs over the whole file.
        ScanTask.Control control = new ScanTask.Control() {
            public boolean isStopped() { return false; }
            public boolean isPaused() { return false; }
        };

        // Three start signatures are met; two are kept.
        assertEquals(3, JpegSearcher.scanFile(file, task, control));
        assertEquals(2, task.getResults().size());
        DetectRequest a = task.getResults().get(0), b = task.getResults().get(1);
        assertEquals(37, a.getOffset());
        assertEquals(first.length + 600000, a.getSize()); // up to the next start signature
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2020:01:02 03:04:05").getTime(), a.timestamp);
        assertEquals(37 + first.length + 600000, b.getOffset());
        assertEquals(second.length, b.getSize());
        // Each result carries the searched file's absolute path.
        assertEquals(file.getAbsolutePath(), b.getPath());
    }

    @Test
    public void pictureInAndroidDataIsReadThroughItsDocument() throws Exception {
        // The picture sits at offset 10 of a byte array that the content resolver serves for the
        // document URI.
        byte[] picture = jpeg(40, 30), file = new byte[10 + picture.length];
        System.arraycopy(picture, 0, file, 10, picture.length);
        String path = "content://com.android.externalstorage.documents/document/primary:Android/data/app/cache.bin";
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(path), () -> new ByteArrayInputStream(file));
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        JpegScanner scanner = new JpegScanner();
        DetectRequest req = new DetectRequest(scanner, scanner.getFormats().get(0), 10);
        req.setPath(path);
        req.setSize(picture.length);
        // A null source makes the scanner read through the request's content path; width 40 shows
        // the picture at offset 10 was decoded.
        assertEquals(40, scanner.createPreview(null, req).getWidth());
        assertEquals("File name: " + path + "\nFile size: " + picture.length + " bytes\nDimensions: 40×30",
                scanner.describe(null, req).getString("info"));
    }

    @Test
    public void byteCountersStopAtTheNextMarker() {
        byte[] data = Arrays.copyOf(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, 2, (byte) 0xFF}, 100);
        JpegScanner scanner = new JpegScanner();
        // On the same bytes, FF D8 01 FF 02 FF and then zeros, the plain counter must give 6 and
        // the shared one 4.
        assertEquals(6, scanner.countJpegBytes(new ByteArrayInputStream(data), null, false, null));
        assertEquals(4, scanner.countJpegBytesShared(new ByteArrayInputStream(data), null, false, null));
    }
}
