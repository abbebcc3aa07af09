/*
 * Resolves app folders under StorageRoot.getRootPath(). All six directory constants equal
 * SAVE_DIR, so every getter names the same folder. Each getter creates the folder with mkdirs when
 * it is missing and ignores the result, so the path comes back even if creation failed.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;

public class StoragePaths {
    /**
     * The other constants alias this value, so changing it moves every folder; it starts with a
     * slash and is appended straight to the root path.
     */
    public static final String SAVE_DIR = "/数据恢复中心";
    public static final String CACHE_DIR = SAVE_DIR;
    public static final String SCAN_DIR = SAVE_DIR;
    public static final String TEMP_DIR = SAVE_DIR;
    public static final String EXPORT_DIR = SAVE_DIR;
    public static final String LOG_DIR = SAVE_DIR;
    public static final String THUMB_DIR = SAVE_DIR;

    public static String getScanDir() {
        String path = StorageRoot.getRootPath() + SCAN_DIR;
        File scanFolder = new File(path);
        if (!scanFolder.exists()) {
            scanFolder.mkdirs();
        }
        return path;
    }

    public static String getSaveDir() {
        String path = StorageRoot.getRootPath() + SAVE_DIR;
        File saveFolder = new File(path);
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        return path;
    }

    public static String getCacheDir() {
        String path = StorageRoot.getRootPath() + CACHE_DIR;
        File cacheFolder = new File(path);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        return path;
    }

    public static String getTempDir() {
        String path = StorageRoot.getRootPath() + TEMP_DIR;
        File tempFolder = new File(path);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        return path;
    }

    /**
     * Same folder as the other getters, returned as a File instead of a path string.
     */
    public static File getExportDir() {
        File exportFolder = new File(StorageRoot.getRootPath() + EXPORT_DIR);
        if (!exportFolder.exists()) {
            exportFolder.mkdirs();
        }
        return exportFolder;
    }

    /**
     * Returns the absolute form of the same folder path.
     */
    public static String getLogDirPath() {
        File appLogDir = new File(StorageRoot.getRootPath() + LOG_DIR);
        if (!appLogDir.exists()) {
            appLogDir.mkdirs();
        }
        return appLogDir.getAbsolutePath();
    }
}
