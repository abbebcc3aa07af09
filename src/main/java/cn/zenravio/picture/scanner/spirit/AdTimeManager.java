/*
 * Singleton store of ad time-period configs keyed by ad type; a newer load replaces the stored
 * entries of the same types and keeps the rest.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The periods of the day in which the server lets each ad kind show, as last loaded.
 */
public class AdTimeManager {

    private static final AdTimeManager INSTANCE = new AdTimeManager();
    private final List<GetAdTimePeriodConfigBean> periods = new ArrayList<>();

    public static AdTimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the periods of the kinds just loaded, replacing those kinds' earlier periods.
     */
    public synchronized void saveAdTimePeriods(List<GetAdTimePeriodConfigBean> configs) {
        // The method is synchronized, so two saves cannot interleave their removing and adding.
        // Example: with types 1 and 2 stored, configs for types 2 and 3 drop the old type 2,
        // leaving 1, the new 2, and 3. Two configs of one type in the same call are both kept.
        for (GetAdTimePeriodConfigBean config : configs) {
            periods.removeIf(old -> old.getAd_type() == config.getAd_type());
        }
        periods.addAll(configs);
    }
}
