package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stands in for Aliyun OSS's credential source.
 */
public interface OSSCredentialProvider {
}
