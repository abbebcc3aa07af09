/*
 * Builds paths under the app's external files folder and under a cache subfolder. Each temp path
 * gets a fresh file name from TempFileNames.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;

/**
 * The app's folders: its outermost one, and the photo editor's working folder (filter
 * thumbnails, filtered previews), emptied when the editor closes.
 */
public class AppInfo {

    /**
     * The outermost folder of the app's files, ending with a separator.
     */
    public static String getAppDir() {
        return AppContextHolder.getContext().getExternalFilesDir(AppDirs.OUT_PATH).getAbsolutePath() + File.separator;
    }

    public static String getCachePath() {
        // mkdirs runs on every call, so the folder exists again after the editor empties it.
        File dir = new File(AppContextHolder.getContext().getCacheDir(), StorageConfig.filterPicPath);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String createTempPath() {
        return getCachePath() + TempFileNames.newImageFileName();
    }
}
