/*
 * Holds fixed SDK identifiers, a default mode number, three key names, a region code and a DEBUG
 * switch set to false, with no behaviour.
 */
package cn.zenravio.picture.scanner.spirit;

public final class SdkConstants {

	public static final String SDK_VERSION = "15.5.7";

	public static final String SDK_PACKAGE = "com.alipay.sdk";

	public static final String VERSION_TAG = "h.a.3.5.7";

	public static final String BUILD_TYPE = "release";

	public static final int DEFAULT_MODE = 1;

	public static final String KEY_UTDID = "hasUtdid";

	public static final String KEY_SEC = "hasSec";

	public static final String KEY_UTDID_SEC_CN = "hasUtdidHasSecCn";

	public static final String REGION_CODE = "cn";

	public static final boolean DEBUG = false;

}
