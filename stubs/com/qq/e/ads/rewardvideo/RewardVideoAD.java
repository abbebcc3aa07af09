/* Stand-in for the GDT (Tencent) ad SDK type of the same name (not served); only passed to ad listeners, never created. */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
