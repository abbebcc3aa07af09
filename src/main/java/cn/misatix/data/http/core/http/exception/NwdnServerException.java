/*
 * Unchecked failure raised by RxUtils.handleResultOfNwdn. It carries only the service's message,
 * with no code.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * An answer of the picture-enhance task service that reports a failure.
 */
public class NwdnServerException extends RuntimeException {

    public NwdnServerException(String message) {
        super(message);
    }
}
