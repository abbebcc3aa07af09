/*
 * Reads a bounded window of a RandomAccessSource as an InputStream. The stream keeps its own
 * offset in pos, so several streams can read one source.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream over length bytes of a source from start. reset() always goes back to start, with or
 * without mark().
 */
public class SourceInputStream extends InputStream {

    public final RandomAccessSource source;
    public final long start;
    public final long length;
    public long pos;

    public SourceInputStream(RandomAccessSource source, long start, long length) {
        this.source = source;
        this.start = start;
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        // The mask turns a byte of 0xFF into 255 instead of -1, which would read as end of stream.
        return read(b, 0, 1) < 1 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Clamps the request to the window and to the source's real end. Example: start 50, length
        // 100, source size 80, pos 0 and len 64 give min(64, min(100, 30) - 0) = 30; the next call
        // then sees 0 and answers -1.
        len = (int) Math.min(len, Math.min(length, source.size() - start) - pos);
        if (len <= 0)
            return -1;
        // Seek and read must happen as one step, because other streams over the same source move
        // its position too.
        synchronized ( source ) {
            source.seek(start + pos);
            source.read(b, off, len);
        }
        pos += len;
        return len;
    }

    @Override
    public long skip(long n) {
        long skipped = Math.max(0, Math.min(n, length - pos));
        pos += skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void reset() {
        pos = 0;
    }
}
