/*
 * Immutable pair parsed by AdConfig: the status text and the ad type, the latter null when the
 * stored value had no comma.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 一个广告位的配置: 开关状态("on"为打开)与广告类型
 */
public class AdItem {
    public final String status;
    public final String adId;

    public AdItem(String status, String adId) {
        this.status = status;
        this.adId = adId;
    }

    public String getStatus() {
        return status;
    }

    public String getAdId() {
        return adId;
    }
}
