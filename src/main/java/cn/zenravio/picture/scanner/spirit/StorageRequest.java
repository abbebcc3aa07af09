/*
 * Object storage request that carries a bucket name and an object key. The constructor assigns
 * both through the public setters, and neither value is checked, so null or empty names are stored
 * as given.
 */
package cn.zenravio.picture.scanner.spirit;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class StorageRequest extends OSSRequest {

    public String objectKey;
    public String bucketName;

    public StorageRequest(String bucketName, String objectKey) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }


    public String getBucketName() {
        return bucketName;
    }

}
