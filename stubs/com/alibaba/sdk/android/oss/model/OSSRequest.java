/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK's request base class (com.aliyun.dpa:oss-android-sdk, not served):
 * the base of StorageRequest, whose callers use none of its members.
 */
public class OSSRequest {
}
