/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask, not served). There is no Alipay here: every
 * payment request is refused with the SDK's "order payment failed" status 4000, so the order stays unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns at once and ignores both arguments; the real payV2 blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
