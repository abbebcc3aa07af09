/*
 * Handles JPEG images that sit at a byte offset inside a larger file. analyze opens the request's
 * path, through the document provider for Android/data paths when needsDocumentAccess is true, and
 * skips to the offset. It then stores the length up to the next JPEG header as the request size,
 * and a date from an APP1 EXIF segment as the timestamp. createPreview, createThumbnail and
 * describe decode from the same path and offset. detect returns null, so callers such as
 * JpegSearcher find offsets with isJpegMarkerAt and build the requests themselves.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;

import cn.misatix.data.recover.core.recover.recover.FileType.FileTypeTiff;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class JpegScanner extends ZipHandlerBase {
    /**
     * Cap for every byte-counting loop here: each stops once its count passes this value.
     */
    private final static long MAX_JPEG_FILE_SIZE = 10000000;
    /**
     * Parses EXIF date strings, which use colons between the date fields; Locale.US keeps parsing
     * independent of the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
    public JpegScanner() {
        // JpegSearcher reads this entry as index 0 of getFormats().
        this.formats.add(new ZipFormatEntry(this, 768, true, true, 100, false,
                R.drawable.ic_def, "JPG",
                "Images from digital cameras and the web.", "image/jpeg"));
    }

    @Override // cn.zenravio.picture.scanner.spirit.ZipHandlerBase
    public ZipFormatEntry detect(byte[] data, RandomAccessSource fileData, long fileOffset) {
        return null;
    }

    /**
     * Signed bytes: -1 is 0xFF, -40 is 0xD8, -32 is 0xE0, -31 is 0xE1 and -2 is 0xFE, so this is
     * the isJpegMarkerAt test at index 0.
     */
    public boolean isJpegHeader(byte[] header) {
        return header[0] == -1 && header[1] == -40 && header[2] == -1 && (header[3] == -32 || header[3] == -31 || header[3] == -2);
    }

    /**
     * Counts bytes read. It returns 0 when fewer than two bytes arrive and 2 when those two are
     * not FF D8. Otherwise it reads to the first 0xFF, then to the next 0xFF, and returns the
     * total including that byte: FF D8 FF E0 12 FF gives 6. End of stream, the cap or an exception
     * returns the count so far.
     */
    public int countJpegBytes(InputStream inputStream, List<FileTypeTiff.TiffTag> list, boolean flag, ExifReader.Result result) {
        byte[] buffer = new byte[65536];
        int i = 0;
        try {
            int read = inputStream.read(buffer, 0, 2);
            if (read < 2) {
                return 0;
            }
            i = 2;
            int second = buffer[1] & 255;
            if ((buffer[0] & 255) != 255 || second != 216) {
                return i;
            }
            do {
                if (inputStream.read(buffer, 0, 1) < 1) {
                    return i;
                }
                i++;
                if ((buffer[0] & 255) == 255) {
                    int next;
                    do {
                        if (inputStream.read(buffer, 0, 1) < 1) {
                            return i;
                        }
                        next = buffer[0] & 255;
                        i++;
                    } while (next != 255 && i <= MAX_JPEG_FILE_SIZE);
                    return i;
                }
            } while (i <= MAX_JPEG_FILE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Skips the FF D8 check and reads single bytes after the first two until one is 0xFF,
     * returning the total including it: 00 00 12 FF gives 4.
     */
    public int countJpegBytesShared(InputStream inputStream, List<FileTypeTiff.TiffTag> list, boolean flag, ExifReader.Result result) {
        int i = 0;
        try {
            // Reads into the inherited scanBuffer, so concurrent callers share that array.
            int read = inputStream.read(scanBuffer, 0, 2);
            if (read < 2) {
                return 0;
            }
            i = 2;
            int next = scanBuffer[1] & 255;
            do {
                if (inputStream.read(scanBuffer, 0, 1) < 1) {
                    break;
                }
                next = scanBuffer[0] & 255;
                i++;
            } while (next != 255 && i <= MAX_JPEG_FILE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override // cn.zenravio.picture.scanner.spirit.ZipHandlerBase
    public void analyze(RandomAccessSource source, DetectRequest args) {
        InputStream stream = null;
        try {
            // Opens an Android/data path through the document provider on Android 11+, otherwise as a plain file.
            // Either stream is then skipped to the entry's offset.
            if (AdConfigHelper.needsDocumentAccess() && args.getPath().contains("Android/data")) {
                DocumentFile documentFile = PermissionUtil.getDocumentFile(AppContextHolder.getContext(), args.getPath());
                ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
                stream = new BufferedInputStream(contentResolver.openInputStream(
                        documentFile.getUri()));
            } else {
                File file = new File(args.getPath());
                stream = new BufferedInputStream(new FileInputStream(file));
            }
            try {
                stream.skip(args.getOffset());
                final List<FileTypeTiff.TiffTag> tagList = new ArrayList<>();
                final ExifReader.Result result = new ExifReader.Result();
                // The first 64 KiB hold the APPn segments after the start marker, and so any EXIF block.
                byte[] head = new byte[65536];
                // Marking before the head read lets reset rewind to the entry start, so
                // measureStream counts from the offset rather than 64 KiB later.
                stream.mark(head.length);
                int headLength = IOUtils.read(stream, head);
                stream.reset();

                args.setSize(measureStream(stream));
                // An APP1 segment that starts with "Exif\0\0" holds a TIFF block of tags.
                for (int p = 2; p + 10 < headLength && (head[p] & 255) == 255 && (head[p + 1] & 240) == 224;
                        p += 2 + readShortBE(head, p + 2)) {
                    // Only the four letters "Exif" are compared; the TIFF data starts at p + 10,
                    // past two marker bytes, two length bytes and the six-byte identifier.
                    if ((head[p + 1] & 255) == 225 && "Exif".equals(new String(head, p + 4, 4, StandardCharsets.US_ASCII))) {
                        result.exifFound = true;
                        FileTypeTiff.scanLength(new ByteArrayInputStream(head, p + 10, headLength - p - 10), tagList);
                        // Only the first EXIF segment is scanned; tagsFound is true when the scan
                        // left at least one tag in tagList.
                        result.tagsFound = !tagList.isEmpty();
                        break;
                    }
                }
                // tagsFound is only set together with exifFound, so this returns exactly when no
                // EXIF segment was found, with the size already stored.
                if (!result.exifFound && !result.tagsFound) {
                    IOUtils.closeQuietly(stream);
                    return;
                }
                FileTypeTiff.TiffTag dateTag = null;
                // Keeps the first tag in list order carrying any of the three numbers; the dateTag
                // == null checks let order decide, not which number matched.
                for (FileTypeTiff.TiffTag tagEntry : tagList) {
                    if (tagEntry.tag == 36867 && dateTag == null
                            || tagEntry.tag == 36868 && dateTag == null
                            || tagEntry.tag == 306 && dateTag == null) {
                        dateTag = tagEntry;
                    }
                }
                if (dateTag != null) {
                    // A value that does not fit the format throws ParseException, which the catch
                    // below swallows, leaving the timestamp unset.
                    args.setTimestamp(this.dateFormat.parse(dateTag.value).getTime());
                }

                IOUtils.closeQuietly(stream);
                return;
            } catch (Exception ignored) {
            } catch (Throwable e3) {
                IOUtils.closeQuietly(stream);
                throw e3;
            }
            IOUtils.closeQuietly(stream);
        } catch (Exception e4) {
            IOUtils.closeQuietly(stream);
        } catch (Throwable e4) {
            IOUtils.closeQuietly(stream);
            e4.printStackTrace();
        }
    }

    // Counts bytes from the stream start until the next JPEG header start.
    public long measureStream(InputStream stream) {
        // Starts at 1 because index 0, the header at the stream start, is skipped. The return is
        // therefore the position of the next header, so a header at stream byte 5000 returns 5000;
        // with no header it returns the stream length.
        long count = 1;
        byte[] buffer = new byte[1048576];
        Integer limiter = null;
        int bytesRead = 0;
        // n is 524288. Each pass moves the upper half down and reads the next chunk above it, so a
        // header near the end of the scanned chunk still has its later bytes in place.
        int n = buffer.length / 2;
        try {
            while (true) {
                System.arraycopy(buffer, n, buffer, 0, n);
                int read = stream.read(buffer, n, n);
                // Only the lower half is scanned and i stays below bytesRead, so index+3 stays
                // inside the array. The first chunk starts at 1 to skip the header at the stream
                // start. On the first pass bytesRead is 0, so nothing is scanned.
                for (int i = (count == 1) ? 1 : 0; i < bytesRead; i++) {
                    if (isJpegMarkerAt(buffer, i)) {
                        return count;
                    }
                    if (count > MAX_JPEG_FILE_SIZE) {
                        return count;
                    }
                    count++;
                }
                // After a short read, one more pass scans that short chunk, then this branch
                // closes the stream and returns.
                if (limiter != null) {
                    IOUtils.closeQuietly(stream);
                    return count;
                } else if (read != n) {
                    limiter = 1;
                }
                bytesRead = read;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return count;
    }

    /**
     * True for FF D8 FF followed by E0, E1 or FE; the caller must keep index + 3 inside buffer.
     */
    public boolean isJpegMarkerAt(byte[] buffer, int index) {
        if (buffer[index + 0] == (byte) 0xFF &&
                buffer[index + 1] == (byte) 0xD8 &&
                buffer[index + 2] == (byte) 0xFF) {
            if (buffer[index + 3] == (byte) 0xE0 ||
                    buffer[index + 3] == (byte) 0xE1 ||
                    buffer[index + 3] == (byte) 0xFE) {
                return true;
            }
        }
        return false;
    }

    @Override // cn.zenravio.picture.scanner.spirit.ZipHandlerBase
    public Bitmap createPreview(RandomAccessSource fileData, DetectRequest args) {
        try {
            if (AdConfigHelper.needsDocumentAccess() && args.getPath().contains("Android/data")) {
                try (InputStream in = openDocumentAt(args)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return decodeFileFullSize(new File(args.getPath()), args.getOffset());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entry's document (an Android/data path on Android 11+), read from the entry's offset.
     */
    private InputStream openDocumentAt(DetectRequest args) throws IOException {
        DocumentFile documentFile = PermissionUtil.getDocumentFile(AppContextHolder.getContext(), args.getPath());
        InputStream in = AppContextHolder.getContext().getContentResolver().openInputStream(documentFile.getUri());
        // IOUtils.skip keeps skipping until the offset is reached or the stream ends; the caller
        // must close the returned stream.
        IOUtils.skip(in, args.getOffset());
        return in;
    }

    @Override // cn.zenravio.picture.scanner.spirit.ZipHandlerBase
    public Bitmap createThumbnail(RandomAccessSource fileData, DetectRequest args) {
        try {
            if (AdConfigHelper.needsDocumentAccess() && args.getPath().contains("Android/data")) {
                return decodeDocumentScaled(PermissionUtil.getDocumentFile(AppContextHolder.getContext(), args.getPath()), args.getOffset());
            }
            return decodeFileScaled(new File(args.getPath()), args.getOffset());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // cn.zenravio.picture.scanner.spirit.ZipHandlerBase
    public Bundle describe(RandomAccessSource source, DetectRequest args) {
        Bundle bundle = new Bundle();
        StringBuilder sb = new StringBuilder();
        sb.append("File name: ");
        sb.append(args.getPath());
        sb.append("\nFile size: ");
        String sizeText = Long.toString(args.getSize());
        sb.append(sizeText);
        sb.append(" bytes");
        String string = sb.toString();
        try {
            // An Exception from this call skips the whole dimension step, leaving only name and
            // size in the text.
            decodeStreamSize(null);
            try {
                if (args.getSize() < 10000000) {
                    String dimensions;
                    if (AdConfigHelper.needsDocumentAccess() && args.getPath().contains("Android/data")) {
                        try (InputStream in = openDocumentAt(args)) {
                            // Reads exactly getSize() bytes into memory; IOUtils.toByteArray
                            // throws when the stream holds fewer, which ends in clearPreview
                            // below.
                            dimensions = decodeStreamSize(new ByteArrayInputStream(IOUtils.toByteArray(in, args.getSize())));
                        }
                    } else {
                        dimensions = loadPreviewAndGetSize(new File(args.getPath()), args.getOffset());
                    }
                    if (dimensions.length() > 0 && getPreview() != null) {
                        string = string + "\nDimensions: " + dimensions;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                clearPreview();
            }
        } catch (Exception ignored) {
        }
        bundle.putString("info", string);
        return bundle;
    }
}
