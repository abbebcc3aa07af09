/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss.model;

/**
 * Stands in for Aliyun OSS's upload result.
 */
public class PutObjectResult {
}
