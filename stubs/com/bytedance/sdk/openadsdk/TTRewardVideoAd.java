/* Stand-in for the Pangle ad SDK type of the same name (not served); only passed to ad listeners, never created. */
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
