package com.alibaba.sdk.android.oss;

/**
 * Stands in for Aliyun OSS's client settings; the local stand-in needs none.
 */
public class ClientConfiguration {
}
