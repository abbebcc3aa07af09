package cn.zenravio.picture.scanner.spirit;

import android.app.Application;
import android.content.Context;

/**
 * The application context for the app's static helpers; the application hands itself over when it
 * starts.
 */
public class AppContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
