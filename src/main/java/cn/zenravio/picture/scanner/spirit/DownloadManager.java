/*
 * A fluent Request collects the url, the target path and the callback. start then copies the URL
 * to the file with commons-io and reports to the DownloadCallback.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Downloads one URL into a file, on the calling thread.
 */
public class DownloadManager {

    /**
     * Nothing to set up: each request opens its own connection.
     */
    public static void init(Context context) {
    }

    public static Request newRequest() {
        return new Request();
    }

    public static class Request {
        private String url;
        private String path;
        private DownloadCallback callback;

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request path(String path) {
            this.path = path;
            return this;
        }

        public Request callback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            // url, path and callback must all be set first; callback is used without a null check.
            try {
                // Blocks the calling thread, with a 15 s connect timeout and a 60 s read timeout.
                FileUtils.copyURLToFile(new URL(url), new File(path), 15000, 60000);
                callback.onSuccess();
            } catch (IOException e) {
                callback.onFailure(e);
            }
        }
    }
}
