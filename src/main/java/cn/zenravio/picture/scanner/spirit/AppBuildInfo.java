/*
 * Compile-time build constants for a release build with debugging off; Java copies them into any
 * class that reads them, so changing one means rebuilding those classes.
 */
package cn.zenravio.picture.scanner.spirit;

public final class AppBuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.misatix.app.general.module";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";


    // Deprecated
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "cn.misatix.app.general.module";
}
