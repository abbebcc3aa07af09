/*
 * A separate envelope for the nwdn calls, which report a code rather than a status; data is
 * NwdnCreateTaskBean or NwdnGetTaskBean.
 */
package cn.misatix.data.http.core.bean.nwdn;

/**
 * Answer of the enhance task service: code 0 is success.
 */
public class NwdnBaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
