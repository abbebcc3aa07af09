package cn.zenravio.picture.scanner.spirit;

/**
 * 广告位配置. 广告位由广告库(AdRuleDataGetManager)下发; 这里的广告库不下发任何广告位, 所以每个广告位都没有配置, 都是关闭的
 */
public class AdConfig {

    /**
     * 广告位的配置, 没有下发时为 null
     */
    public static AdItem getAdItem(int position) {
        return null;
    }

    public static boolean isEnabled(int position) {
        AdItem item = getAdItem(position);
        return item != null && "on".equals(item.getStatus());
    }
}
