/*
 * Shares a page as plain text through the system chooser.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享网页链接到社交平台: 通过系统分享面板, 由用户在面板中选择该平台
 */
public class ShareUtil {

    public static void share(Activity activity, int iconRes, String title, String description, String url, SHARE_MEDIA platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is title, description and url on separate lines, so "A", "B" and "C" give
        // "A\nB\nC"; the subject carries the title alone.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
