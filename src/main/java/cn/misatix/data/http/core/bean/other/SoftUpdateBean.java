/*
 * Returned by softUpdate for the sent version code; url is a string kept next to remark and reads
 * null unless set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * The update check's answer: status 2, 3 or 4 means an update (4 forced), remark is its text.
 */
public class SoftUpdateBean {
    private int status;
    private String remark;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
