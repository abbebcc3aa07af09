/*
 * Sets up two image libraries for the given Application: the Album picker, with HttpInterceptor as
 * its loader and the device's default locale, and SmartCropper's image detector.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Application;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.Locale;

import me.pqpo.smartcropperlib.SmartCropper;

public class AppInitializer {

    public static void init(Application app) {
        // With a null application the method returns early, and neither library is set up.
        if (app == null) {
            return;
        }
        Album.initialize(AlbumConfig.newBuilder(app)
                .setAlbumLoader(new HttpInterceptor())
                .setLocale(Locale.getDefault())
                .build());
        SmartCropper.buildImageDetector(app);
    }
}
