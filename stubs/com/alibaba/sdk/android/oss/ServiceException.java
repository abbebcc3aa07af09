/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss;

/**
 * Stands in for Aliyun OSS's service-side failure.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
