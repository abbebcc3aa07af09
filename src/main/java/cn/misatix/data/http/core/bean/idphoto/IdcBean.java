/*
 * Each field has its own setter, so a photo's path and its url can be recorded at different times;
 * IdcOrdeDetailBean lists these.
 */
package cn.misatix.data.http.core.bean.idphoto;

/**
 * One ID photo: its local path and its uploaded url.
 */
public class IdcBean {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
