/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stands in for Aliyun OSS's credential source.
 */
public interface OSSCredentialProvider {
}
