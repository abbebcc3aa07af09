/*
 * Wraps IntentUtils.buildViewIntent in a chooser titled with the file name, started from the
 * activity given to the constructor.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;

/**
 * 用其他应用打开文件
 */
public class FileSharer {

    private final Activity activity;

    public FileSharer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param name 文件名, 作为选择面板的标题
     * @param mime 为空时按扩展名判断
     */
    public void open(String name, String path, String mime) {
        // buildViewIntent falls back to the extension's MIME type when mime is null or empty.
        activity.startActivity(Intent.createChooser(IntentUtils.buildViewIntent(mime, path), name));
    }
}
