/*
 * All moves go through one file pointer that seek, skip and read share, so a caller holding the
 * lock must seek and read within that same lock.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A seekable byte source over a file. read() returns fewer bytes than asked only where the file
 * ends, and throws EOFException at its end, which the handlers take as the end of their walk.
 * Callers that share it lock on it.
 */
public class RandomAccessSource {

    public final RandomAccessFile file;

    public RandomAccessSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    public void seek(long pos) throws IOException {
        file.seek(pos);
    }

    public int read(byte[] buffer, int off, int len) throws IOException {
        // RandomAccessFile gives -1 at the end, which becomes the exception here; a len of 0
        // returns 0 without throwing.
        int read = file.read(buffer, off, len);
        if ( read < 0 )
            throw new EOFException();
        return read;
    }

    public void skip(long n) throws IOException {
        // Only the pointer moves; skipping past the end is allowed, and the next read then throws
        // EOFException.
        file.seek(file.getFilePointer() + n);
    }

    public long getFilePointer() throws IOException {
        return file.getFilePointer();
    }

    public long size() throws IOException {
        return file.length();
    }
}
