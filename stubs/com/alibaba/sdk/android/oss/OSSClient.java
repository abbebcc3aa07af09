/* Stand-in for the Aliyun OSS Android SDK (not served): objects are stored as files in a local folder (see README). */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stands in for Aliyun OSS's client (not served here): an object is stored as the file
 * endpoint/bucket/key, with the endpoint read as a local folder (the app server stand-in hands out
 * its own folder and serves the objects from it).
 */
public class OSSClient {
    private final File root;

    /**
     * Credentials and configuration are ignored, and putObject never throws ServiceException; the
     * real client signs each request and throws that on a server error.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.root = new File(endpoint);
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(request.getUploadFilePath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ClientException(e.getMessage());
        }
        return new PutObjectResult();
    }
}
