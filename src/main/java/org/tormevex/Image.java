/*
 * Wraps a native image object referenced by a long handle: the constructor creates it, readFile
 * loads a file into it, and the query methods pass the handle, plus a page number where needed, to
 * native code.
 */
package org.tormevex;

public class Image {
    // Pointer to the native image object; 0 once released
    public long handle;

    public Image() {
        this.handle = nativeInit();
    }

    public void readFile(String path) {
        try {
            nativeRead(handle, path);
        } catch (Exception e) {
        }
    }

    public void release() {
        // Zeroing the handle after freeing makes later calls, including the one from finalize,
        // skip the native release.
        if (this.handle != 0) {
            nativeRelease(this.handle);
            this.handle = 0;
        }
    }

    public long getSize() {
        return nativeSize(this.handle);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }

    public boolean isImage() {
        return nativeIsImage(this.handle);
    }

    public long getHi(long page) {
        return nativeHi(this.handle, page);
    }

    public long getTi(long page) {
        return nativeTi(this.handle, page);
    }

    private native long nativeInit();

    private native void nativeRead(long handle, String path);

    private native void nativeRelease(long handle);

    private native boolean nativeIsImage(long handle);

    private native long nativeSize(long handle);

    private native long nativeHi(long handle, long page);

    private native long nativeTi(long handle, long page);

    static {
        // Loads the native library when the class initializes, before any native method can run.
        System.loadLibrary("jpeg-mini");
    }
}
