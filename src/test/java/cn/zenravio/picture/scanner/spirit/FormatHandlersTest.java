/*
 * Exercises the zip, AMR and TIFF handlers on temporary files built byte by byte. source() joins
 * byte arrays into one file. find() reads the 512-byte header at an offset and asserts that no
 * other handler claims it. The chosen handler then detects and analyzes it into a DetectRequest,
 * whose format, size and sometimes describe text each test checks.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.misatix.data.recover.core.recover.recover.FileType.FileTypeTiff;

/** The format handlers on small files: detect, analyze and describe as a scan runs them. */
@RunWith(RobolectricTestRunner.class)
public class FormatHandlersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final ZipFormatHandler zip = new ZipFormatHandler();
    final AmrFormatHandler amr = new AmrFormatHandler();
    final FileTypeTiff tiff = new FileTypeTiff();

    /**
     * Each call makes a new temporary file, so tests never share bytes.
     */
    RandomAccessSource source(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part);
        File file = tmp.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return new RandomAccessSource(file);
    }

    /** Hands the 512 bytes at offset to every handler: only the given one may claim them. */
    DetectRequest find(ZipHandlerBase handler, RandomAccessSource src, long offset) throws IOException {
        // Near the end of the file fewer than 512 bytes exist; the EOFException is swallowed and
        // the rest of the header stays zero.
        byte[] header = new byte[512];
        src.seek(offset);
        try {
            src.read(header, 0, 512);
        } catch (EOFException ignored) {
        }
        for (ZipHandlerBase other : new ZipHandlerBase[] {zip, amr, tiff})
            if (other != handler)
                assertNull(other.detect(header, src, offset));
        // Only after the others decline does the given handler detect and analyze, so the returned
        // request holds its size.
        DetectRequest req = new DetectRequest(handler, handler.detect(header, src, offset), offset);
        handler.analyze(src, req);
        return req;
    }

    static byte[] zipOf(String... names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            for (String name : names) {
                zos.putNextEntry(new ZipEntry(name));
                zos.write(("text of " + name).getBytes());
            }
        }
        return out.toByteArray();
    }

    @Test
    public void zipFamilyDocumentInsideOtherBytes() throws IOException {
        // ZipOutputStream puts each entry's sizes in a data descriptor after its data
        byte[] docx = zipOf("[Content_Types].xml", "word/document.xml");
        // With 100 bytes before and 50 after, the found size equals the document alone, so
        // trailing bytes are not counted.
        RandomAccessSource src = source(new byte[100], docx, new byte[50]);
        DetectRequest req = find(zip, src, 100);
        assertEquals("DOCX", req.format.ext);
        assertEquals(docx.length, req.getSize());
        assertEquals("File size: " + docx.length + " bytes\nFiles in archive:\n[Content_Types].xml\nword/document.xml",
                zip.describe(src, req).getString("info"));
    }

    @Test
    public void truncatedZipHasNoLength() throws IOException {
        byte[] z = zipOf("a.txt", "b.txt");
        // Half an archive is still detected as ZIP, with size 0 for no known length.
        DetectRequest req = find(zip, source(Arrays.copyOf(z, z.length / 2)), 0);
        assertEquals("ZIP", req.format.ext);
        assertEquals(0, req.getSize());
    }

    @Test
    public void wideBandAmrIsWalkedFrameByFrame() throws IOException {
        byte[] frames = new byte[5 * 61];
        for (int i = 0; i < frames.length; i += 61)
            frames[i] = 0x44; // frame type 8: a header byte and 60 bytes of speech
        RandomAccessSource src = source("#!AMR-WB\n".getBytes(), frames, new byte[] {(byte) 0xFF});
        DetectRequest req = find(amr, src, 0);
        // 9 header bytes plus five 61-byte frames give 314; the final 0xFF byte is outside the
        // count.
        assertEquals(9 + 5 * 61, req.getSize());
        assertEquals("File size: 314 bytes\n(Cannot preview audio/video files)", amr.describe(src, req).getString("info"));
    }

    @Test
    public void amrRunsToTheEndOfTheFile() throws IOException {
        byte[] frames = new byte[10 * 32];
        for (int i = 0; i < frames.length; i += 32)
            frames[i] = 0x3C; // frame type 7: a header byte and 31 bytes of speech
        // 6 header bytes plus ten 32-byte frames give 326.
        assertEquals(326, find(amr, source("#!AMR\n".getBytes(), frames), 0).getSize());
        // cut within its first frame: only two of the 31 bytes follow
        assertEquals(9, find(amr, source("#!AMR\n".getBytes(), new byte[] {0x3C, 1, 2}), 0).getSize());
    }

    @Test
    public void failedSaveReachesTheCaller() throws IOException {
        OutputStream full = new OutputStream() {
            public void write(int b) throws IOException { throw new IOException("no space left"); }
        };
        RandomAccessSource src = source(new byte[100]);
        // Both copy helpers must let the stream's IOException out rather than end quietly.
        assertThrows(IOException.class, () -> ZipHandlerBase.copyTo(src, 0, full, 100));
        assertThrows(IOException.class, () -> ZipHandlerBase.copyStream(new ByteArrayInputStream(new byte[100]), full, 100));
    }

    /**
     * One 12-byte IFD entry: tag, type, count and a 4-byte value or offset, in the buffer's byte
     * order.
     */
    static void entry(ByteBuffer ifd, int tag, int type, int count, int value) {
        ifd.putShort((short) tag).putShort((short) type).putInt(count).putInt(value);
    }

    @Test
    public void tiffIsMeasuredFromItsTablesAndDescribed() throws IOException {
        // The 8-byte header points at the table at 8. A 2-byte count and five 12-byte entries end
        // at 70, then a 4-byte next-table offset of 0. Padding runs to 76, the 8-byte model fills
        // 76 to 84, and 8 strip bytes end at 92.
        ByteBuffer t = ByteBuffer.allocate(92).order(ByteOrder.LITTLE_ENDIAN);
        t.put("II".getBytes()).putShort((short) 42).putInt(8).putShort((short) 5);
        entry(t, 256, 3, 1, 4);  // width
        entry(t, 257, 3, 1, 2);  // height
        entry(t, 272, 2, 8, 76); // model, stored after the table
        entry(t, 273, 4, 1, 84); // strip offset
        entry(t, 279, 4, 1, 8);  // strip size: the picture ends at 92
        t.putInt(0).position(76);
        t.put("TestCam\0".getBytes());
        // 21 bytes follow the picture; the measured size must stop at 92.
        RandomAccessSource src = source(t.array(), new byte[21]);
        DetectRequest req = find(tiff, src, 0);
        assertEquals("TIF", req.format.ext);
        assertEquals(92, req.getSize());
        assertEquals("File size: 92 bytes\nCamera model: TestCam\nDimensions: 4×2", tiff.describe(src, req).getString("info"));
    }
}
