/*
 * Scans a whole file for embedded JPEG images, moving through a 1 MiB buffer in 512 KiB halves and
 * testing each position with isJpegMarkerAt. Each hit becomes a DetectRequest at its file offset;
 * analyze fills it in, and it joins the task results only if a thumbnail decodes. The static
 * scanner and buffer are made on the first call and reused after that.
 */
package cn.zenravio.picture.scanner.spirit;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.io.IOUtils;

public class JpegSearcher {
    public static JpegScanner jpegScanner;
    public static final String label = "打印";
    public static byte[] buffer;

    public static int scanFile(final File file, final ScanTask task, final ScanTask.Control control) {
        FileInputStream inputStream = null;
        int count = 0;
        // Both are created together, so buffer is set whenever jpegScanner is.
        if (jpegScanner == null) {
            jpegScanner = new JpegScanner();
            buffer = new byte[1048576];
        }
        try {
            // A file that cannot be opened returns 0 before any scanning.
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly((Closeable) null);
            return 0;
        } catch (Throwable e) {
            IOUtils.closeQuietly((Closeable) null);
            e.printStackTrace();
            return 0;
        }
        try {
            int bytesRead = 0;
            long offset = 0;
            Integer shortRead = null;
            int n = buffer.length / 2;
            while (true) {
                System.arraycopy(buffer, n, buffer, 0, n);
                int read = inputStream.read(buffer, n, n);
                // The previous chunk now sits at the start of the buffer.
                for (int i = 0; i < bytesRead; i++) {
                    if (control.isStopped()) {
                        IOUtils.closeQuietly(inputStream);
                        return count;
                    }
                    // Pausing polls every 250 ms; an interrupted sleep ends the scan with the
                    // count so far.
                    while (control.isPaused() && !control.isStopped()) {
                        try {
                            Thread.sleep(250);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            IOUtils.closeQuietly(inputStream);
                            return count;
                        }
                    }
                    if (!jpegScanner.isJpegMarkerAt(buffer, i)) {
                        continue;
                    }
                    ZipFormatEntry format = jpegScanner.getFormats().get(0);
                    DetectRequest request = new DetectRequest(jpegScanner, format, 0L);
                    request.setPath(file.getAbsolutePath());
                    // offset totals all earlier chunks, so a hit at i = 100 in the second scanned
                    // chunk lies at file position 524388.
                    request.setOffset(i + offset);
                    jpegScanner.analyze(task.getSource(), request);
                    // count grows for every analyzed header, kept or not, so the return value can
                    // exceed the number of results added.
                    int newCount = count + 1;
                    try {
                        // The thumbnail is decoded while holding the results lock and recycled at
                        // once; it only shows that the entry decodes.
                        synchronized (task.getResults()) {
                            Bitmap bitmap = request.getHandler().createThumbnail(task.getSource(), request);
                            if (bitmap != null) {
                                task.getResults().add(request);
                                bitmap.recycle();
                            }
                        }
                        // The byte after a header start cannot start another header.
                        i++;
                    } catch (Exception ignored) {
                    }
                    count = newCount;
                }
                offset += bytesRead;
                // After a short read, one more pass scans that chunk, then the scan ends.
                if (shortRead != null) {
                    IOUtils.closeQuietly(inputStream);
                    return count;
                }
                if (read != n) {
                    shortRead = 1;
                }
                bytesRead = read;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            IOUtils.closeQuietly(inputStream);
            return 0;
        } catch (Throwable e10) {
            IOUtils.closeQuietly(inputStream);
            e10.printStackTrace();
            return count;
        }
    }
}
