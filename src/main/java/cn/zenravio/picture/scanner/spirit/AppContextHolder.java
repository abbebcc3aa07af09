/*
 * Static holder of the Application, so code without a context can still reach one. Both getters
 * return null until init has run.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the statics that need a context (preferences, resources, files).
 * The Application sets it in onCreate.
 */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the same object as getApplication, typed as a Context.
     */
    public static Context getContext() {
        return application;
    }
}
