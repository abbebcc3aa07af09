/*
 * All five fields are strings with getters only; create_time stays text, so sorting or formatting
 * by date needs parsing first, and any field left unset reads null.
 */
package cn.misatix.data.http.core.bean.my;

/**
 * A feedback the user sent, with the reply if any.
 */
public class UserFeedbackListBean {
    private String id;
    private String detail;
    private String relation;
    private String reply;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }

    public String getRelation() {
        return relation;
    }

    public String getReply() {
        return reply;
    }

    public String getCreate_time() {
        return create_time;
    }
}
