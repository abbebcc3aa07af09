/*
 * getUserOperationRecord returns a list of these, one content line each.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * A line of the purchase-history marquee.
 */
public class UserOperationRecordBean {
    private String content;

    public String getContent() {
        return content;
    }
}
