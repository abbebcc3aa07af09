package com.alibaba.sdk.android.oss.model;

/**
 * Stands in for Aliyun OSS's upload result.
 */
public class PutObjectResult {
}
