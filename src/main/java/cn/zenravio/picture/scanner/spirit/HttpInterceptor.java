/*
 * Gives the album library a loader that hands every image, by AlbumFile or by path, to Glide for
 * the target view.
 */
package cn.zenravio.picture.scanner.spirit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * The album library's image loader: pictures and video frames through Glide.
 */
public class HttpInterceptor implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // An AlbumFile is loaded by its path, so both overloads end in the same Glide request.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
