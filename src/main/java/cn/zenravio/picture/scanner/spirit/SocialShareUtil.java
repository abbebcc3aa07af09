/*
 * Forwards one file and the calling activity to FileShareUtil.shareSingleFile, leaving every
 * sharing detail to that method.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 分享文件到社交平台: 通过系统分享面板, 由用户在面板中选择该平台
 */
public class SocialShareUtil {

    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, File file) {
        FileShareUtil.shareSingleFile(activity, file);
    }
}
