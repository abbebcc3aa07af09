/*
 * Constants for a project code, a key and the recovery output folder. The folder is an absolute
 * DCIM subfolder path ending in a separator, so file names can be appended directly.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

import java.io.File;

public class StorageConfig2 {
    public static final String PROJECT_CODE = "yzmkj";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    // 图片恢复中保存的文件夹
    public static final String RECOVERY_DIR_PATH = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + "照片数据恢复精灵" + File.separator;

}
