/*
 * Streams a file download as a Flowable of byte progress. The work runs when the Flowable is
 * subscribed, on the thread that subscribes.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * 下载文件到 AppDirs.DOWNLOADS_DIR, 文件名取地址的最后一段, 边下载边发出进度
 */
public class DownloadObservable {

    public static Flowable<DownloadProgress> download(String url) {
        return Flowable.create(emitter -> {
            File file = new File(AppDirs.DOWNLOADS_DIR + FileNameUtil.getFileName(url));
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                long total = connection.getContentLengthLong();
                long current = 0;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    // When the length is unknown, total is -1, so no in-between progress goes out
                    // and only the final event does.
                    if (current < total) {
                        emitter.onNext(new DownloadProgress(current, total));
                    }
                }
                // The final event always reports current of current, so the bar reaches full even
                // when the length was unknown.
                emitter.onNext(new DownloadProgress(current, current));
                emitter.onComplete();
            } finally {
                connection.disconnect();
            }
        }, BackpressureStrategy.LATEST);
    }
}
