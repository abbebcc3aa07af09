/* Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: no ad is ever shown. */
package cn.daltaro.zldkj.zldadlibrary;

/** Fetching ad rules does nothing: there is no ad network. */
public class AdRuleDataGetManager {
    private static final AdRuleDataGetManager INSTANCE = new AdRuleDataGetManager();

    public static AdRuleDataGetManager getInstance() {
        return INSTANCE;
    }

    public void updataAdConfigInfo() {
    }

    public void destoryOfUpdatAdConfig() {
    }
}
