/*
 * Builds temporary picture paths under StorageConfig.tmpDir inside the app's cache folder.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;

/**
 * Paths for the app's temporary pictures (crops, server results) in its cache folder.
 */
public class TempFileNamer {

    /**
     * The temporary folder, ending with a separator; created when missing.
     */
    public static String getTempDir() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), StorageConfig.tmpDir);
        dir.mkdirs();
        // The trailing separator lets nextPath append a file name directly; the mkdirs result is
        // not checked, so an existing folder causes no trouble.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A new picture file path in the temporary folder.
     */
    public static String nextPath() {
        return getTempDir() + TempFileNames.newImageFileName();
    }
}
