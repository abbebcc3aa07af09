/*
 * Holds the cache options given to ImageFetcher.addImageCache; ImageFetcher reads diskCacheEnabled
 * to choose Glide's disk cache strategy.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;

/**
 * Cache settings of the thumbnail loader (ImageFetcher): the memory share and whether thumbnails
 * are also kept on disk.
 */
public class ImageCache {

    public static class CacheParams {
        public final String diskCacheDir;
        /**
         * A share of the memory for the cache, 0.1f by default; setMemCacheSizePercent changes it.
         */
        public float memCacheSizePercent = 0.1f;
        public boolean diskCacheEnabled = true;

        public CacheParams(Context context, String diskCacheDir) {
            this.diskCacheDir = diskCacheDir;
        }

        public void setMemCacheSizePercent(float percent) {
            this.memCacheSizePercent = percent;
        }
    }
}
