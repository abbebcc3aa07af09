/* Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app.AuthTask, not served). The app only reaches its
 * internal close hook; no Alipay request can be made here. */
package com.alipay.sdk.app;

public class AuthTask {
    /** SDK-internal hook that closes the sign-in progress; nothing is open here. */
    public static void O000000o(AuthTask authTask) {
    }
}
