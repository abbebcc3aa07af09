/*
 * Stand-in for the maker's ad library (cn.daltaro.zldkj.zldadlibrary), which cannot be had: the ad rules come from
 * the stand-in settings file (system property standin.settings, default stubs/standin.properties).
 */
package cn.daltaro.zldkj.zldadlibrary;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/** Fetching the ad rules stores each "ad.position.N=status,ad type" line of the settings in the preferences. */
public class AdRuleDataGetManager {
    private static final AdRuleDataGetManager INSTANCE = new AdRuleDataGetManager();

    public static AdRuleDataGetManager getInstance() {
        return INSTANCE;
    }

    public void updataAdConfigInfo() {
        Properties settings = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(
                System.getProperty("standin.settings", "stubs/standin.properties")), StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (Exception e) {
            return;
        }
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("ad.position.")) {
                SPCommonUtil.set(name, settings.getProperty(name));
            }
        }
    }

    public void destoryOfUpdatAdConfig() {
    }
}
