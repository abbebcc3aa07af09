/*
 * String constants for push, two messaging platforms' app IDs and secrets, sharing, analytics,
 * advertising and OCR keys. As compile-time constants they are copied into each class that reads
 * them, so changing one means rebuilding those classes.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 第三方 key
 */
public class ThirdPartyKeys {

    public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String SHARE_APP_SECRET = "YOUR_SHARE_APP_SECRET";
    public static final String ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY";
    public static final String AD_APP_KEY = "YOUR_AD_APP_KEY";
    public static final String AD_APP_SECRET = "YOUR_AD_APP_SECRET";
    public static final String OCR_APP_SECRET = "YOUR_OCR_APP_SECRET";

}
