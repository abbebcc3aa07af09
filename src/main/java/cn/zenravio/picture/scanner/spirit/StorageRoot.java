/*
 * Answers the absolute path of Environment's external storage directory, read fresh on each call.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

/**
 * The root of the shared storage, under which StoragePaths keeps its folders.
 */
public class StorageRoot {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
