/*
 * Thrown by RxUtils.handleResult and handleResultOfBaidu with the status or error code. When built
 * with the message alone, getCode returns 0.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * An answer of the app's server that reports a failure: its message and status code.
 */
public class ServerException extends RuntimeException {
    private int code;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
