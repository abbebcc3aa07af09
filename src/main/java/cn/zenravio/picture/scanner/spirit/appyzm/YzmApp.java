/*
 * Sets up the application on start: the statics first, then the consent-gated initialisation when
 * SPCommonUtil records consent.
 */
package cn.zenravio.picture.scanner.spirit.appyzm;

import android.app.Application;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.AppInitializer;

/**
 * The application: gives the statics their context, and runs the set-up that needs the user's
 * privacy consent once it has been given (at once on later starts).
 */
public class YzmApp extends Application {

    /**
     * Null until onCreate has run; getInstance returns it as is.
     */
    private static YzmApp instance;

    public static YzmApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Done before the consent check, so the instance and the context holder exist on every
        // start, consented or not.
        AppContextHolder.init(this);
        if ((boolean) SPCommonUtil.get("is_agree_privacy", false)) {
            initAfterPrivacyAgreed();
        }
    }

    /**
     * The album library; the ad and Umeng stand-ins need no set-up.
     */
    public void initAfterPrivacyAgreed() {
        AppInitializer.init(this);
    }
}
