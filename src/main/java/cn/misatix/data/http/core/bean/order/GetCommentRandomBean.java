/*
 * Wraps the single content string that commentRandom returns.
 */
package cn.misatix.data.http.core.bean.order;

/**
 * A random comment text.
 */
public class GetCommentRandomBean {
    private String content;

    public String getContent() {
        return content;
    }
}
