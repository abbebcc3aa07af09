/*
 * Holds fixed build constants for a release build: debug mode off, version code 100, version name
 * 1.0.0, and an empty flavor name.
 */
package cn.zenravio.picture.scanner.spirit;

public final class AppConfig {

  public static final boolean debugMode = false;

  public static final String applicationId = "com.example.baselibrary";
  public static final String buildType = "release";
  @Deprecated
  public static final String legacyApplicationId = "com.example.baselibrary";
  public static final String flavorName = "";
  public static final int versionCode = 100;
  public static final String versionName = "1.0.0";
}
