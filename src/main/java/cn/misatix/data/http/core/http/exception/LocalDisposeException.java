/*
 * Unchecked, so it can be thrown from inside Rx lambdas; the int code travels with the message and
 * getCode returns it.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * A failure of the local work on a picture (decode, save), with its code.
 */
public class LocalDisposeException extends RuntimeException {
    private final int code;

    public LocalDisposeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
