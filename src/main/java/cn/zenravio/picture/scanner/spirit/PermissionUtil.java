/*
 * Gets and uses access to the primary volume's Android/data folder through the Storage Access
 * Framework. requestFolderAccess opens the system folder picker there, and the screen receives the
 * pick under its request code. hasFolderAccess checks the persisted grants, and getDocumentFile
 * walks the granted tree to a file by its path.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

/**
 * 安卓11及以上访问 Android/data 目录: 通过系统文件选择器授予的文件夹权限
 */
public class PermissionUtil {

    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String DATA_DIR = "Android/data";
    /**
     * hasFolderAccess compares grants to this exact tree URI, so a grant on a parent or a child
     * folder does not count.
     */
    private static final Uri DATA_TREE_URI = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + DATA_DIR);

    /**
     * 是否已获得 Android/data 目录的长期权限
     */
    public static boolean hasFolderAccess(Activity activity) {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && DATA_TREE_URI.equals(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开系统文件选择器, 定位到 Android/data, 结果由 requestCode 返回给界面
     */
    public static void requestFolderAccess(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable and prefix flags let the picked tree's grant be kept across restarts and
        // cover the documents below it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, "primary:" + DATA_DIR));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Android/data 下的文件路径, 或文件的 content 地址, 对应的 DocumentFile; 找不到时为 null
     */
    public static DocumentFile getDocumentFile(Context context, String path) {
        // A content URI is wrapped directly, without checking that it lies under the granted tree.
        if (path.startsWith("content://")) {
            return DocumentFile.fromSingleUri(context, Uri.parse(path));
        }
        // The first Android/data in the path marks where the tree starts; for example,
        // /storage/emulated/0/Android/data/pkg/files/a.jpg leaves /pkg/files/a.jpg, which splits
        // into "", pkg, files and a.jpg.
        int index = path.indexOf(DATA_DIR);
        if (index < 0) {
            return null;
        }
        DocumentFile file = DocumentFile.fromTreeUri(context, DATA_TREE_URI);
        for (String name : path.substring(index + DATA_DIR.length()).split("/")) {
            // A missing folder part way down ends the walk with null; a missing last name comes
            // back as null from findFile after the loop.
            if (file == null) {
                return null;
            }
            // Empty parts, from a leading or doubled slash, are skipped rather than looked up.
            if (!name.isEmpty()) {
                file = file.findFile(name);
            }
        }
        return file;
    }
}
