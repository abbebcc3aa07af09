/*
 * Serves as the base for format handlers and holds static byte, stream and bitmap helpers they
 * share. A subclass fills formats, recognizes its header in detect, sets the request size in
 * analyze and builds an info Bundle in describe; handle only calls analyze, and createPreview and
 * createThumbnail return null unless overridden. The bitmap decoders make two passes: first they
 * read bounds only, then they reopen or reset the stream and decode with a power-of-two sample
 * size that brings the larger side near previewMaxSize or thumbMaxSize. loadPreviewAndGetSize and
 * decodeStreamSize replace the static previewBitmap while holding the copyBuffer lock.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public abstract class ZipHandlerBase {

    public boolean enabled = true;
    public List<ZipFormatEntry> formats = new ArrayList<ZipFormatEntry>();
    public static int previewMaxSize = 800;
    public static int thumbMaxSize = 200;
    /**
     * The current preview, kept between calls and recycled before each replacement while
     * copyBuffer is locked.
     */
    public static Bitmap previewBitmap;
    /**
     * In the shown code this serves as the lock around previewBitmap; copyTo and copyStream
     * allocate buffers of their own.
     */
    public static final byte[] copyBuffer = new byte[65536];
    /**
     * Scratch buffer for subclasses; being static, it is shared by every handler.
     */
    public static final byte[] scanBuffer = new byte[65536];

    /**
     * Returns -1 when the encoding throws; otherwise this gives the same result as indexOf on the
     * string's ASCII bytes.
     */
    public static int indexOfAscii(byte[] buf, String str, int start, int end) {
        try {
            byte[] subby = str.getBytes("ASCII");
            return indexOf(buf, subby, start, end);
        }
        catch ( Exception e ) { return -1; }
    }
    /**
     * Returns the full image size as "W×H" and stores a sampled copy in previewBitmap, or returns
     * null when the bounds pass finds no image.
     */
    public static String loadPreviewAndGetSize(File file, long filePos) throws Throwable {
        Options options = new Options();
        synchronized ( copyBuffer ) {
            if ( previewBitmap != null )
                previewBitmap.recycle();
            previewBitmap = null;
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            if ( filePos > 0 ) {
                try {
                    bis.skip(filePos);
                }
                catch ( Throwable e ) {
                    IOUtils.closeQuietly(bis);
                    throw e;
                }
            }
            BitmapFactory.decodeStream(bis, null, options);
            IOUtils.closeQuietly(bis);
            int i = 1;
            if ( options.outHeight > previewMaxSize || options.outWidth > previewMaxSize ) {
                // Example: a 3000-pixel side against 800 gives log(800/3000)/log(0.5) = 1.91,
                // which rounds to 2, so the sample is 4 and the decode is about 750 pixels.
                i = (int)Math.pow(2.0d, (int)Math.round(Math.log(((double)previewMaxSize) / ((double)Math.max(options.outHeight, options.outWidth))) / Math.log(0.5d)));
            }
            // For zero bounds the size test above fails, so the sample stays 1 before this return.
            if ( options.outHeight <= 0 || options.outWidth <= 0 ) {
                return null;
            }
            Options decodeOptions = new Options();
            decodeOptions.inSampleSize = i;
            decodeOptions.inPurgeable = false;
            // The bounds pass consumed the first stream, so the file is opened again and skipped
            // to the same position.
            FileInputStream fis = new FileInputStream(file);
            if ( filePos > 0 ) {
                try {
                    fis.skip(filePos);
                }
                catch ( Throwable e ) {
                    IOUtils.closeQuietly(fis);
                    throw e;
                }
            }
            previewBitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
            IOUtils.closeQuietly(fis);
            return Integer.toString(options.outWidth) + "×" + Integer.toString(options.outHeight);
        }
    }

    /**
     * Drops the reference without recycling, unlike the decoders, which recycle before replacing.
     */
    public static void clearPreview() {
        previewBitmap = null;
    }

    public static Bitmap getPreview() {
        return previewBitmap;
    }

    public static byte[] getCopyBuffer() {
        return copyBuffer;
    }

    /**
     * buf[offset] is the least significant byte; a top byte of 0x80 or more makes the result
     * negative.
     */
    public static long readLong64LE(byte[] buf, int offset) {
        return ((((((((long)(buf[offset + 7] & 0xff) << 8 | (buf[offset + 6] & 0xff)) << 8 | (buf[offset + 5] & 0xff)) << 8 | (buf[offset + 4] & 0xff)) << 8 | (buf[offset + 3] & 0xff)) << 8 | (buf[offset + 2] & 0xff)) << 8 | (buf[offset + 1] & 0xff)) << 8) | (buf[offset + 0] & 0xff);
    }

    /**
     * Naive search for the first match lying wholly inside [start, end); end must not exceed
     * buf.length. Example: "AMR" in "xxAMR" with start 0 and end 5 gives kMax 3 and a match at 2.
     * An empty pattern returns start.
     */
    public static int indexOf(byte[] buf, byte[] subby, int start, int end) {
        int bLen = subby.length;
        int startPos = start;
        int kMax = end - bLen + 1;
        int k;
        while ( startPos < kMax ) {
            k = 0;
            for (; k < bLen && buf[startPos + k] == subby[k]; k++ ) { }
            if ( k == bLen )
                return startPos;
            startPos++;
        }
        return -1;
    }


    /**
     * Reverses the first size bytes in place, from index 0 regardless of any offset; sizes other
     * than 2, 4 or 8 leave buf unchanged.
     */
    public static void reverseBytes(byte[] buf, int size) {
        if ( size == 2 ) {
            byte temp = buf[0];
            buf[0] = buf[1];
            buf[1] = temp;
        }
        else if ( size == 4 ) {
            byte temp = buf[0];
            buf[0] = buf[3];
            buf[3] = temp;
            temp = buf[1];
            buf[1] = buf[2];
            buf[2] = temp;
        }
        else if ( size == 8 ) {
            byte temp = buf[0];
            buf[0] = buf[7];
            buf[7] = temp;
            temp = buf[1];
            buf[1] = buf[6];
            buf[6] = temp;
            temp = buf[2];
            buf[2] = buf[5];
            buf[5] = temp;
            temp = buf[3];
            buf[3] = buf[4];
            buf[4] = temp;
        }
    }

    /**
     * Unsigned, so the result is never negative: bytes 00 00 01 00 give 65536.
     */
    public static long readLong32LE(byte[] buf, int offset) {
        return ((((long)(buf[offset + 3] & 0xff) << 8 | (buf[offset + 2] & 0xff)) << 8 | (buf[offset + 1] & 0xff)) << 8) | (buf[offset + 0] & 0xff);
    }

    /**
     * The same bytes 00 00 01 00 read big-endian give 256.
     */
    public static long readLong32BE(byte[] buf, int offset) {
        return ((((long)(buf[offset + 0] & 0xff) << 8 | (buf[offset + 1] & 0xff)) << 8 | (buf[offset + 2] & 0xff)) << 8) | (buf[offset + 3] & 0xff);
    }

    /**
     * Decodes at full resolution in one pass with sample size 1; on a failure the stream is closed
     * and the error is printed and rethrown.
     */
    public static Bitmap decodeFileFullSize(File file, long filePos) throws Throwable {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        Options decodeOptions = new Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPurgeable = false;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            IOUtils.skip(bis, filePos);
            Bitmap bm = BitmapFactory.decodeStream(bis, null, decodeOptions);
            IOUtils.closeQuietly(bis);
            return bm;
        }
        catch ( Throwable e ) {
            IOUtils.closeQuietly(bis);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Works like loadPreviewAndGetSize on a stream the caller owns and does not close; a null
     * stream only clears the preview and returns "".
     */
    public static String decodeStreamSize(InputStream inputStream) {
        Options options = new Options();
        synchronized ( copyBuffer ) {
            if ( previewBitmap != null )
                previewBitmap.recycle();
            previewBitmap = null;
            if ( inputStream == null )
                return "";
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            int i = 1;
            if ( options.outHeight > previewMaxSize || options.outWidth > previewMaxSize ) {
                i = (int)Math.pow(2.0d, (int)Math.round(Math.log(((double)previewMaxSize) / ((double)Math.max(options.outHeight, options.outWidth))) / Math.log(0.5d)));
            }
            if ( options.outHeight <= 0 || options.outWidth <= 0 ) {
                return null;
            }
            try {
                // The second decode needs the stream back at the image start, which requires mark
                // support with a mark set by the caller; if reset throws, decoding continues from
                // where the bounds pass stopped.
                inputStream.reset();
            }
            catch ( Exception e ) { }
            Options decodeOptions = new Options();
            decodeOptions.inSampleSize = i;
            decodeOptions.inPurgeable = false;
            previewBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            return Integer.toString(options.outWidth) + "×" + Integer.toString(options.outHeight);
        }
    }

    /**
     * The result is unsigned, from 0 to 65535.
     */
    public static int readShortLE(byte[] buf, int offset) {
        return ((buf[offset + 1] & 0xff) << 8) | (buf[offset + 0] & 0xff);
    }

    public static int readShortBE(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 8) | (buf[offset + 1] & 0xff);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Copies length bytes starting at position, in chunks of at most 65536, through a buffer of
     * its own. With os null the bytes are read and dropped. Errors are printed and rethrown, and
     * no flush follows.
     */
    public static void copyTo(RandomAccessSource file, long position, OutputStream os, long length) throws IOException {
        byte[] buffer = new byte[65536];
        try {
            // Seek and reads run under the source's lock, so another caller locking the same
            // object cannot move the position between them.
            synchronized ( file ) {
                file.seek(position);
                while ( length > 0 ) {
                    int lenToDo = 0;
                    // Clamping before the int cast keeps lengths of 2^31 and more from turning
                    // negative, for example 3,000,000,000.
                    if ( length >= 2147483648l )
                        lenToDo = 65536;
                    else
                        lenToDo = (int)length;
                    if ( lenToDo > 65536 )
                        lenToDo = 65536;
                    file.read(buffer, 0, lenToDo);
                    if ( os != null )
                        os.write(buffer, 0, lenToDo);
                    length -= lenToDo;
                }
            }
            if ( os != null )
                os.flush();
        }
        catch ( Exception e ) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stops early at end of input and writes only what was read, through a buffer of its own.
     * Read or write errors are printed and rethrown, and skip the flush.
     */
    public static void copyStream(InputStream is, OutputStream os, long length) throws IOException {
        byte[] buffer = new byte[65536];
        try {
            while ( length > 0 ) {
                int lenToDo = 0;
                if ( length >= 2147483648l )
                    lenToDo = 65536;
                else
                    lenToDo = (int)length;
                if ( lenToDo > 65536 )
                    lenToDo = 65536;
                int read = is.read(buffer, 0, lenToDo);
                // A read of -1 at end of input, or of 0, stops the copy.
                if ( read <= 0 )
                    break;
                if ( os != null )
                    os.write(buffer, 0, read);
                // The bytes actually read are subtracted, since a read may return fewer than were
                // asked for.
                length -= read;
            }
        }
        catch ( Exception e ) {
            e.printStackTrace();
            throw e;
        }
        if ( os != null )
            os.flush();
    }

    /**
     * Thumbnail decode of a document URI through the application content resolver, using the same
     * two passes and sample rule as decodeFileScaled.
     */
    public static Bitmap decodeDocumentScaled(DocumentFile df, long filePos) throws Throwable {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        ContentResolver cr = AppContextHolder.getContext().getContentResolver();
        InputStream in = cr.openInputStream(df.getUri());
        BufferedInputStream bis = new BufferedInputStream(in);
        if ( filePos > 0 ) {
            try {
                bis.skip(filePos);
            }
            catch ( Throwable e ) {
                IOUtils.closeQuietly(bis);
                throw e;
            }
        }
        BitmapFactory.decodeStream(bis, null, options);
        IOUtils.closeQuietly(bis);
        int i = 1;
        if ( options.outHeight > thumbMaxSize || options.outWidth > thumbMaxSize ) {
            i = (int)Math.pow(2.0d, (int)Math.round(Math.log(((double)thumbMaxSize) / ((double)Math.max(options.outHeight, options.outWidth))) / Math.log(0.5d)));
        }
        if ( options.outHeight <= 0 || options.outWidth <= 0 ) {
            return null;
        }
        IOUtils.closeQuietly(bis);
        Options decodeOptions = new Options();
        decodeOptions.inSampleSize = i;
        decodeOptions.inPurgeable = false;
        AppContextHolder.getContext().getContentResolver();
        // The bounds pass consumed the first stream, so the URI is opened again.
        InputStream in2 = cr.openInputStream(df.getUri());
        BufferedInputStream bis2 = new BufferedInputStream(in2);
        if ( filePos > 0 ) {
            try {
                bis2.skip(filePos);
            }
            catch ( Throwable e ) {
                IOUtils.closeQuietly(bis2);
                throw e;
            }
        }
        Bitmap b2 = BitmapFactory.decodeStream(bis2, null, decodeOptions);
        IOUtils.closeQuietly(bis2);
        return b2;
    }

    /**
     * Example: a 1000-pixel side against 200 gives log(0.2)/log(0.5) = 2.32, which rounds to 2, so
     * the sample is 4 and the result about 250 pixels; previewBitmap and its lock are not used
     * here.
     */
    public static Bitmap decodeFileScaled(File file, long filePos) throws Throwable {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        if ( filePos > 0 ) {
            try {
                bis.skip(filePos);
            }
            catch ( Throwable e ) {
                IOUtils.closeQuietly(bis);
                throw e;
            }
        }
        BitmapFactory.decodeStream(bis, null, options);
        IOUtils.closeQuietly(bis);
        int i = 1;
        if ( options.outHeight > thumbMaxSize || options.outWidth > thumbMaxSize ) {
            i = (int)Math.pow(2.0d, (int)Math.round(Math.log(((double)thumbMaxSize) / ((double)Math.max(options.outHeight, options.outWidth))) / Math.log(0.5d)));
        }
        if ( options.outHeight <= 0 || options.outWidth <= 0 ) {
            return null;
        }
        IOUtils.closeQuietly(bis);
        Options decodeOptions = new Options();
        decodeOptions.inSampleSize = i;
        decodeOptions.inPurgeable = false;
        BufferedInputStream bis2 = new BufferedInputStream(new FileInputStream(file));
        if ( filePos > 0 ) {
            try {
                bis2.skip(filePos);
            }
            catch ( Throwable e ) {
                IOUtils.closeQuietly(bis2);
                throw e;
            }
        }

        Bitmap b2 = BitmapFactory.decodeStream(bis2, null, decodeOptions);
        IOUtils.closeQuietly(bis2);
        return b2;
    }

    /**
     * Thumbnail-size counterpart of decodeStreamSize: it returns the bitmap instead of storing it,
     * takes no lock and has the same reset requirement.
     */
    public static Bitmap decodeStreamPreview(InputStream inputStream) {
        if ( inputStream == null )
            return null;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        int i = 1;
        if ( options.outHeight > thumbMaxSize || options.outWidth > thumbMaxSize ) {
            i = (int)Math.pow(2.0d, (int)Math.round(Math.log(((double)thumbMaxSize) / ((double)Math.max(options.outHeight, options.outWidth))) / Math.log(0.5d)));
        }
        if ( options.outHeight <= 0 || options.outWidth <= 0 ) {
            return null;
        }
        try {
            inputStream.reset();
        }
        catch ( Exception e ) { }
        Options decodeOptions = new Options();
        decodeOptions.inSampleSize = i;
        decodeOptions.inPurgeable = false;
        return BitmapFactory.decodeStream(inputStream, null, decodeOptions);
    }

    /**
     * By default thumbReq is ignored and only the size is set.
     */
    public void handle(RandomAccessSource file, DetectRequest req, DetectRequest thumbReq) {
        analyze(file, req);
    }

    public List<ZipFormatEntry> getFormats() {
        return formats;
    }

    public Bitmap createPreview(RandomAccessSource file, DetectRequest req) {
        return null;
    }

    public Bitmap createThumbnail(RandomAccessSource file, DetectRequest req) {
        return null;
    }

    public abstract void analyze(RandomAccessSource file, DetectRequest req);

    public abstract Bundle describe(RandomAccessSource file, DetectRequest req);

    /**
     * Returns one of this handler's entries when the buffer's leading bytes match, or null
     * otherwise.
     */
    public abstract ZipFormatEntry detect(byte[] buffer, RandomAccessSource file, long offset);

}
