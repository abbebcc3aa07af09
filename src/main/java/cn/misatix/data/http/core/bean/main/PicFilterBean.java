/*
 * name and picPath are fixed in the constructor, and only selec can change, so a list can move its
 * selection by clearing one item's flag and setting another's.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * A filter shown in the photo editor's filter list.
 */
public class PicFilterBean {
    private String name;
    private String picPath;
    private boolean selec;

    public PicFilterBean(String name, String picPath, boolean selec) {
        this.name = name;
        this.picPath = picPath;
        this.selec = selec;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isSelec() {
        return selec;
    }

    public void setSelec(boolean selec) {
        this.selec = selec;
    }
}
