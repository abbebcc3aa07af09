package cn.zenravio.picture.scanner.spirit;

import java.io.File;

/**
 * The photo editor's working folder (filter thumbnails, filtered previews), emptied when the
 * editor closes.
 */
public class AppInfo {

    public static String getCachePath() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), StorageConfig.filterPicPath);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String createTempPath() {
        return getCachePath() + TempFileNames.newImageFileName();
    }
}
