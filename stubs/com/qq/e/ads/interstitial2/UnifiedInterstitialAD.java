/* Stand-in for the GDT (Tencent) ad SDK type of the same name (not served); only passed to ad listeners, never created. */
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
