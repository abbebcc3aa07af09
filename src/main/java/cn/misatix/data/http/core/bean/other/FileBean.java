/*
 * The path and the crop points are set through separate setters and both stay null until set; the
 * crop points are kept as a JSON string, not parsed.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * A taken picture and its crop points as JSON.
 */
public class FileBean {
    private String srcImgPath;
    private String crop4PointsJson;

    public String getSrcImgPath() {
        return srcImgPath;
    }

    public void setSrcImgPath(String srcImgPath) {
        this.srcImgPath = srcImgPath;
    }

    public void setCrop4PointsJson(String crop4PointsJson) {
        this.crop4PointsJson = crop4PointsJson;
    }
}
