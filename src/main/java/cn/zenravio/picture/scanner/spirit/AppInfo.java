package cn.zenravio.picture.scanner.spirit;

import java.io.File;

/**
 * The app's own folders.
 */
public class AppInfo {

    /**
     * The outermost folder of the app's files, ending with a separator.
     */
    public static String getAppDir() {
        return AppContextHolder.getContext().getExternalFilesDir(AppDirs.OUT_PATH).getAbsolutePath() + File.separator;
    }
}
