package com.alibaba.sdk.android.oss;

/**
 * Stands in for Aliyun OSS's client-side failure.
 */
public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
