/*
 * Both stsAccount and stsAccountOfUnlogin return this bean, so the same fields serve uploads with
 * or without a signed-in user; each field is a string that reads null unless set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * Temporary credentials and location for uploading to object storage.
 */
public class GetStsAccountBean {
    private String endpoint;
    private String accesskey;
    private String accesskeysecret;
    private String securitytoken;
    private String bucketname;
    private String file_dir;
    private String res_base_url;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getFile_dir() {
        return file_dir;
    }

    public String getRes_base_url() {
        return res_base_url;
    }
}
