/*
 * Every field is written through its own setter; type is an int, while id and both urls are
 * strings, and each reads null or 0 unless set.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * A banner of the ad list.
 */
public class GetAdBean {
    private String id;
    private int type;
    private String pic_url;
    private String jump_url;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
