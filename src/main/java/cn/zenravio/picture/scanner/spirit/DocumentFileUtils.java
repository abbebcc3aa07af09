/*
 * Connects Storage Access Framework documents, looked up from URI strings through
 * PermissionUtil.getDocumentFile, to local files and intents. openDocumentStream is the shared
 * read path: copyDocumentToFile and writeDocumentStream both take bytes from it and write them to
 * a local file. getMimeType guesses a type from the document's name, and shareFile and openFile
 * use it to build a send or view intent shown through a chooser. Most methods print failures and
 * drop them, so callers see only a false result or a null stream; openFile has no catch, so its
 * failures reach the caller.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class DocumentFileUtils {

    /**
     * Returns true only when the whole stream was copied. The output file is opened after the
     * input, so it is created or truncated even when the input stream turns out null.
     */
    public static boolean copyDocumentToFile(Context context, DocumentFile documentFile, File outFile) {
        // A missing source, a source that is a directory, or a directory as the target gives false
        // before any stream is opened.
        if (!documentFile.exists() || documentFile.isDirectory() || outFile.isDirectory()) {
            //source file error
            return false;
        }
        boolean result = false;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = openDocumentStream(context, documentFile);
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. A null stream from
            // openDocumentStream throws here, and the catch turns that into false.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);

            }
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getMimeType(Context context, String uri) {
        DocumentFile documentFile = PermissionUtil.getDocumentFile(context, uri);
        String mimie = "*/*";
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        if (fileNameMap != null) {
            try {
                mimie = fileNameMap.getContentTypeFor(documentFile.getName());
            } catch (Exception e) {

            }
        }

        if (TextUtils.isEmpty(mimie)) {
            mimie = "image/jpeg";
        }
        return mimie;
    }

    /**
     * Every exception is printed and dropped, including a URI that resolves to no document or no
     * activity that can take the intent.
     */
    public static void shareFile(Context context, String uri) {
        try {
            DocumentFile documentFile = PermissionUtil.getDocumentFile(context, uri);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, documentFile.getUri());
            shareIntent.setType(getMimeType(context, uri));
            // setFlags replaces all flags, so it must come before addFlags or the read grant added
            // next would be wiped out.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //临时读权限
            //使用chooser，实质也是显示Activity
            //区别，当直接启动Activiy，只有一个Activity来处理该Intent
            context.startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike shareFile this has no catch, so a null document or a missing activity throws to the
     * caller.
     */
    public static void openFile(Context context, String uri) {
        DocumentFile documentFile = PermissionUtil.getDocumentFile(context, uri);
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setDataAndType(documentFile.getUri(), getMimeType(context, uri));
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //使用chooser，实质也是显示Activity
        //区别，当直接启动Activiy，只有一个Activity来处理该Intent
        context.startActivity(Intent.createChooser(openIntent, "打开文件"));
    }


    /**
     * Returns null when the document is null, does not exist, or the resolver cannot open it, so
     * every caller has to cope with a null stream.
     */
    public static InputStream openDocumentStream(Context context, DocumentFile documentFile) {
        InputStream inputStream = null;
        if (documentFile != null && documentFile.exists()) {
            try {
                inputStream = context.getContentResolver().openInputStream(documentFile.getUri());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    public static boolean writeDocumentStream(Context context, String srcUri, String dstPath) throws IOException {
        DocumentFile documentFile = PermissionUtil.getDocumentFile(context, srcUri);
        InputStream inputStream = openDocumentStream(context, documentFile);
        // The stream may be null here; the writer closes it.
        return FileIOUtils.writeFileFromIS(dstPath, inputStream);
    }

    /**
     * The passed context is used only to find the document; the deletion itself uses the resolver
     * from AppContextHolder's context. Failures are printed, and no result is returned.
     */
    public static void deleteDocument(Context context, String uri) {
        DocumentFile documentFile = PermissionUtil.getDocumentFile(context, uri);
        try {
            DocumentsContract.deleteDocument(AppContextHolder.getContext().getContentResolver(), documentFile.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
