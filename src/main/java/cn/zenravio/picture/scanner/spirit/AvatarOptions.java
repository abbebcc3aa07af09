/*
 * Builds Glide request options that show one default avatar image while loading, when loading
 * fails, and when the requested model is null.
 */
package cn.zenravio.picture.scanner.spirit;

import com.bumptech.glide.request.RequestOptions;

public class AvatarOptions {
    public static RequestOptions createAvatarOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.def_header_yzm)
                .error(R.mipmap.def_header_yzm)
                .fallback(R.mipmap.def_header_yzm);
    }
}
