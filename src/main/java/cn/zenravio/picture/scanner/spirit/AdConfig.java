/*
 * Reads ad position settings from shared preferences. Each key joins the prefix ad.position. with
 * the position number, and each value holds a status and an ad type separated by a comma.
 * getAdItem parses one value into an AdItem, and isEnabled builds on it.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * 广告位配置. 广告位由广告库(AdRuleDataGetManager)下发, 存在偏好里: "ad.position.广告位" = "状态,广告类型"
 */
public class AdConfig {

    /**
     * 广告位的配置, 没有下发时为 null
     */
    public static AdItem getAdItem(int position) {
        String rule = (String) SPCommonUtil.get("ad.position." + position, null);
        if (rule == null) {
            return null;
        }
        // A limit of 2 splits on the first comma only: on,3,x gives status on and adId 3,x; with
        // no comma, adId is null.
        String[] parts = rule.split(",", 2);
        return new AdItem(parts[0].trim(), parts.length > 1 ? parts[1].trim() : null);
    }

    public static boolean isEnabled(int position) {
        AdItem item = getAdItem(position);
        // Only the exact text on counts as enabled; a missing setting counts as off.
        return item != null && "on".equals(item.getStatus());
    }
}
