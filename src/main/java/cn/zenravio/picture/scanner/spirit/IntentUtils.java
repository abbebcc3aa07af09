/*
 * All intents use FileProvider content URIs for the app's "<package>.fileprovider" authority and
 * take their MIME type from the extension when none is given.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 打开与分享文件的 Intent
 */
public class IntentUtils {

    /**
     * 查看文件的 Intent; mime 为空时按扩展名判断
     */
    public static Intent buildViewIntent(String mime, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(file), TextUtils.isEmpty(mime) ? getMimeType(path) : mime);
        // NEW_TASK lets the intent start from a context that is not an activity; the read grant
        // lets the viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Uri getUri(File file) {
        Context context = Utils.getApp();
        // The authority must match a provider declared for the app; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static String getMimeType(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNameUtil.getExtension(path));
        return mime == null ? "*/*" : mime;
    }
}
