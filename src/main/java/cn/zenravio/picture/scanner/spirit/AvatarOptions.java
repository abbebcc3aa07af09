package cn.zenravio.picture.scanner.spirit;

public class AvatarOptions {
    /**
     * Returns a new builder on each call; the same default header serves as the placeholder, error
     * and fallback image.
     */
    public static AvatarOptionsBuilder createAvatarOptions() {
        AvatarOptionsBuilder builder = new AvatarOptionsBuilder()
                .setPlaceholder(R.mipmap.def_header_yzm)
                .setErrorImage(R.mipmap.def_header_yzm)
                .setFallbackImage(R.mipmap.def_header_yzm);
        return builder;
    }
}
