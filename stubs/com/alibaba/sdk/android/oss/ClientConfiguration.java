/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss;

/**
 * Stands in for Aliyun OSS's client settings; the local stand-in needs none.
 */
public class ClientConfiguration {
}
