/*
 * The editing state of one picture, Serializable so it can pass between screens and carried by
 * UpdataPicEvent. Each setter replaces one field, so an editing step changes only its own part;
 * for example, setFilter gives a new filter index while both paths stay as they were.
 */
package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;

/**
 * A picture being worked on: the source, the processed file, the crop points as JSON and the
 * filter index.
 */
public class PicBean implements Serializable {
    private String srcPicPath;
    private String opPicPath;
    private String cropPic4PonitJson;
    private int filter;

    /**
     * Nothing is checked, so null paths and null JSON are stored exactly as given.
     */
    public PicBean(String srcPicPath, String opPicPath, String cropPic4PonitJson, int filter) {
        this.srcPicPath = srcPicPath;
        this.opPicPath = opPicPath;
        this.cropPic4PonitJson = cropPic4PonitJson;
        this.filter = filter;
    }

    public String getSrcPicPath() {
        return srcPicPath;
    }

    public void setSrcPicPath(String srcPicPath) {
        this.srcPicPath = srcPicPath;
    }

    public String getOpPicPath() {
        return opPicPath;
    }

    public void setOpPicPath(String opPicPath) {
        this.opPicPath = opPicPath;
    }

    public String getCropPic4PonitJson() {
        return cropPic4PonitJson;
    }

    public void setCropPic4PonitJson(String cropPic4PonitJson) {
        this.cropPic4PonitJson = cropPic4PonitJson;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }
}
