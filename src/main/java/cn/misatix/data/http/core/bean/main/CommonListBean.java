/*
 * A flat pair of code and value; a caller finds a setting by matching code in the list that
 * getCommonList returns.
 */
package cn.misatix.data.http.core.bean.main;

/**
 * One entry of the server's common configuration list: a code and its value.
 */
public class CommonListBean {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
