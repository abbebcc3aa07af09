/*
 * The generic envelope of the app server's answers: a status, a message and a payload of type T,
 * read only through getters.
 */
package cn.misatix.data.http.core.bean;

public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
