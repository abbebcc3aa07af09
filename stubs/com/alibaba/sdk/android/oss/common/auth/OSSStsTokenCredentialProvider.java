package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stands in for Aliyun OSS's temporary (STS) credentials; the local stand-in checks none.
 */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
