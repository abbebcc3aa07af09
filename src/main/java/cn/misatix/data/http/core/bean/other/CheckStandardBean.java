/*
 * Four display strings from checkStandard, paired by prefix: try_hint with try_btn, and vip_hint
 * with openvip_btn; each reads null unless set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * What the tool-quota check tells the user: hints and button texts.
 */
public class CheckStandardBean {
    private String try_hint;
    private String vip_hint;
    private String try_btn;
    private String openvip_btn;

    public String getTry_hint() {
        return try_hint;
    }

    public String getVip_hint() {
        return vip_hint;
    }

    public String getTry_btn() {
        return try_btn;
    }

    public String getOpenvip_btn() {
        return openvip_btn;
    }
}
