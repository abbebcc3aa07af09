/*
 * Both methods turn the files into FileProvider content URIs through IntentUtils.getUri and grant
 * the receiving app read access. Both show the system chooser with the title "分享". A single file
 * is sent with its own MIME type, and several files are sent as one multiple-send.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过系统分享面板分享文件
 */
public class FileShareUtil {

    public static void shareSingleFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(IntentUtils.getMimeType(file.getPath()));
        intent.putExtra(Intent.EXTRA_STREAM, IntentUtils.getUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareFiles(Activity activity, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(IntentUtils.getUri(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
