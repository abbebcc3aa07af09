/*
 * Subclasses inherit error_code and error_msg, so a caller can check for failure in one place
 * before reading the result fields.
 */
package cn.misatix.data.http.core.bean.baidu;

/**
 * Error fields the image and text recognition answers share.
 */
public class BaiduBaseBean {
    private int error_code;
    private String error_msg;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
