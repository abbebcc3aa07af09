/*
 * Every public method here forwards to open with three choices: the list screen for the file kind,
 * a fixed folder set or null, and a source tag. open turns each folder name into an absolute path
 * under the external storage root and maps the detail-page status to a list type. It then reads
 * the stored free-use count and packs all of it into one bundle for the chosen screen. All four
 * screens get their extras from the same VideoRecoverListOldActivity.createBundleWithChildType
 * builder, so the bundle layout is shared by every list. Nothing is kept between calls; each
 * launch reads the free count afresh.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.image.ImageRecoverListActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListOldActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the recovery lists from the home and tool tabs: each operation starts the list of its
 * file kind on the folders of its source (the whole storage for "other" sources and the full
 * scan), with the tab's title and source flag. A recover-detail page status of 1 words the lists'
 * action "恢复", any other "导出"; the free rows are the server's free-use count.
 */
public class FileOpenUtil {

    /**
     * Folder names relative to the external storage root, not absolute paths; open resolves them
     * in array order, so the list receives its paths in this order.
     */
    public static final String[] WECHAT_DIRS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg", "Pictures/WeiXin"};
    public static final String[] QQ_DIRS = {"tencent/QQfile_recv", "Tencent/QQ_Images", "Android/data/com.tencent.mobileqq/Tencent"};
    public static final String[] ALBUM_DIRS = {"DCIM", "Pictures"};
    public static final String[] RECORDER_DIRS = {"Recordings", "Recorder", "Sounds", "MIUI/sound_recorder"};

    /** Photos on the whole storage (全盘扫描, 照片查找, 照片恢复). */
    public static void openRecover(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        // Passes null folders like the "other" methods, but with the "clear_all" tag, so the list
        // can tell the full scan from an "other" source while scanning the same whole storage.
        open(activity, ImageRecoverListActivity.class, null, "clear_all", recoverDetailStatus, title, sourceFlag);
    }

    public static void openAlbumPhoto(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        // The album folders are shared by photos and videos; only the target screen differs
        // between this and openAlbumVideo.
        open(activity, ImageRecoverListActivity.class, ALBUM_DIRS, "album", recoverDetailStatus, title, sourceFlag);
    }

    public static void openWxPhoto(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ImageRecoverListActivity.class, WECHAT_DIRS, "wechat", recoverDetailStatus, title, sourceFlag);
    }

    public static void openQqPhoto(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ImageRecoverListActivity.class, QQ_DIRS, "qq", recoverDetailStatus, title, sourceFlag);
    }

    public static void openOtherPictures(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ImageRecoverListActivity.class, null, "other", recoverDetailStatus, title, sourceFlag);
    }

    public static void openAlbumVideo(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, VideoRecoverListOldActivity.class, ALBUM_DIRS, "album", recoverDetailStatus, title, sourceFlag);
    }

    public static void openWxVideo(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, VideoRecoverListOldActivity.class, WECHAT_DIRS, "wechat", recoverDetailStatus, title, sourceFlag);
    }

    public static void openQqVideo(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, VideoRecoverListOldActivity.class, QQ_DIRS, "qq", recoverDetailStatus, title, sourceFlag);
    }

    public static void openOtherVideos(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, VideoRecoverListOldActivity.class, null, "other", recoverDetailStatus, title, sourceFlag);
    }

    public static void openWxAudio(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, AudioRecoverListOldActivity.class, WECHAT_DIRS, "wechat", recoverDetailStatus, title, sourceFlag);
    }

    public static void openQqAudio(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, AudioRecoverListOldActivity.class, QQ_DIRS, "qq", recoverDetailStatus, title, sourceFlag);
    }

    public static void openRecorderAudio(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        // The only source with its own folder set, RECORDER_DIRS, and its own "recorder" tag; it
        // exists only for audio.
        open(activity, AudioRecoverListOldActivity.class, RECORDER_DIRS, "recorder", recoverDetailStatus, title, sourceFlag);
    }

    /** Audio on the whole storage (其他音频, 手机音频). */
    public static void openOtherAudio(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, AudioRecoverListOldActivity.class, null, "other", recoverDetailStatus, title, sourceFlag);
    }

    public static void openWxDoc(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ZipRecoverListOldActivity.class, WECHAT_DIRS, "wechat", recoverDetailStatus, title, sourceFlag);
    }

    public static void openQqDoc(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ZipRecoverListOldActivity.class, QQ_DIRS, "qq", recoverDetailStatus, title, sourceFlag);
    }

    public static void openWeChatQQDoc(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        // Builds one array of WECHAT_DIRS followed by QQ_DIRS (3 + 3 = 6 entries) so a single list
        // covers both sources under the combined "wechat_qq" tag.
        String[] dirs = new String[WECHAT_DIRS.length + QQ_DIRS.length];
        System.arraycopy(WECHAT_DIRS, 0, dirs, 0, WECHAT_DIRS.length);
        System.arraycopy(QQ_DIRS, 0, dirs, WECHAT_DIRS.length, QQ_DIRS.length);
        open(activity, ZipRecoverListOldActivity.class, dirs, "wechat_qq", recoverDetailStatus, title, sourceFlag);
    }

    /** Documents and archives on the whole storage (其他文档, 手机文档). */
    public static void openOtherDoc(Activity activity, int recoverDetailStatus, String title, int sourceFlag) {
        open(activity, ZipRecoverListOldActivity.class, null, "other", recoverDetailStatus, title, sourceFlag);
    }

    /** dirs null: the list scans the whole storage. */
    private static void open(Activity activity, Class<? extends Activity> screen, String[] dirs, String source,
                             int recoverDetailStatus, String title, int sourceFlag) {
        // Stays null when no folders are given; that null is what tells the list to scan the whole
        // storage, so it must not become an empty list.
        List<String> paths = null;
        if (dirs != null) {
            paths = new ArrayList<>();
            for (String dir : dirs) {
                // The storage root is read again for every folder; with a root of
                // /storage/emulated/0, "DCIM" becomes /storage/emulated/0/DCIM. Whether the folder
                // exists is not checked here.
                paths.add(new File(Environment.getExternalStorageDirectory(), dir).getAbsolutePath());
            }
        }
        // Status 1 gives type 0 and any other status, such as 0 or 2, gives type 1; the list
        // screens take this type, not the raw status.
        int type = recoverDetailStatus == 1 ? 0 : 1;
        // The free-use count is read at each launch, so a count stored after new server data
        // applies to the next list opened.
        Bundle bundle = VideoRecoverListOldActivity.createBundleWithChildType(paths, title, type, sourceFlag, source,
                FreeUseManager.getRecoverFreeNum());
        // The screen class decides which list opens, while the extras are the same shape for every
        // kind.
        activity.startActivity(new Intent(activity, screen).putExtras(bundle));
    }
}
