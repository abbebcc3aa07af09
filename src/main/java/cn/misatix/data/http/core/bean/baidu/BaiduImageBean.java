/*
 * Adds two string result fields to the shared error fields; foreground reads null unless set.
 */
package cn.misatix.data.http.core.bean.baidu;

/**
 * The answer of an image operation: the result picture, base64.
 */
public class BaiduImageBean extends BaiduBaseBean {
    private String image;
    private String foreground;

    public String getImage() {
        return image;
    }

    public String getForeground() {
        return foreground;
    }
}
