/*
 * Both loadImage overloads end in one Glide request sized to the fetcher's fixed width and height.
 * The request shows the loading resource while it runs and uses the disk cache unless the cache
 * options turn it off. It reports the outcome to the callback once Glide has either failed or
 * produced a drawable. The cache options must be set through addImageCache before loading for them
 * to apply.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Loads thumbnails of found pictures into grid cells (through Glide), at the size given, with a
 * placeholder while loading, and tells the caller whether the picture could be decoded.
 */
public class ImageFetcher {

    public interface Callback {
        void onLoaded(boolean success);
    }

    /**
     * Every thumbnail is decoded at this size, whatever the cell's own size.
     */
    private final int width;
    private final int height;
    /**
     * Stays 0 until set; a placeholder resource of 0 leaves no placeholder.
     */
    private int loadingImageResource;
    private ImageCache.CacheParams cacheParams;

    public ImageFetcher(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLoadingImageResource(int resId) {
        this.loadingImageResource = resId;
    }

    /**
     * Only the options are kept; the fragment manager is not used in this code.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.CacheParams cacheParams) {
        this.cacheParams = cacheParams;
    }

    public void loadImage(File file, ImageView imageView, Callback callback) {
        load(file, imageView, callback);
    }

    public void loadImage(ImageInfo imageInfo, ImageView imageView, Callback callback) {
        // The image is loaded from the stored path, like any other file.
        load(new File(imageInfo.getImgPath()), imageView, callback);
    }

    private void load(File file, ImageView imageView, Callback callback) {
        // Without cache options the disk cache stays on; only options with diskCacheEnabled false
        // turn it off.
        boolean onDisk = cacheParams == null || cacheParams.diskCacheEnabled;
        Glide.with(imageView).load(file).override(width, height).placeholder(loadingImageResource)
                .diskCacheStrategy(onDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The callback must not be null, since both outcomes call it.
                        callback.onLoaded(false);
                        // Returning false leaves Glide to handle the failure itself, so the view
                        // keeps its usual failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onLoaded(true);
                        // Returning false lets Glide still set the drawable on the view; the
                        // callback is only informed.
                        return false;
                    }
                })
                .into(imageView);
    }
}
