/*
 * Answers simple questions from stored state, with no network call. Configuration codes and the
 * app's own counters come from sp_common, and the user's fields come from sp_user. Configuration
 * reads go through config, configInt and configOn, which fall back to a default instead of failing
 * on a missing or malformed value. Counter and user reads cast the stored value to the type of
 * their default. The login, VIP and free-use answers all rest on the token and fields that
 * SPUserUitl.setData wrote.
 */
package cn.misatix.data.http.core.utils;

import android.text.TextUtils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * Short answers from the stored state: the server's common configuration (stored by
 * SPCommonUtil.setCommonList under its codes; a switch is on when its value is "1"), the signed-in
 * user (SPUserUitl) and the app's own counters.
 */
public class SimplifyUtil {

    private static String config(String code, String defaultValue) {
        String value = (String) SPCommonUtil.get(code, defaultValue);
        // Returns defaultValue rather than null, so callers never receive null.
        return value == null ? defaultValue : value;
    }

    private static int configInt(String code, int defaultValue) {
        try {
            // trim lets padded values parse, so " 3 " gives 3. Text that is not a number gives the
            // default.
            return Integer.parseInt(config(code, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static boolean configOn(String code) {
        // Only exactly "1" counts as on; "0", a missing code or any other text is off.
        return "1".equals(config(code, "0"));
    }

    // ---- configuration ----

    public static int getPageStatus() {
        // Gives 2 until the server's configuration stores another value.
        return configInt("page_status", 2);
    }

    public static String getLaunchShowTab() {
        return config("launch_show_tab", "1");
    }

    public static String getButtonText() {
        return config("button_text", "工具");
    }

    /**
     * Review ("check") mode of the app stores.
     */
    public static boolean checkMode() {
        return configOn("check_mode");
    }

    public static boolean isCloseAd() {
        return configOn("close_ad");
    }

    public static boolean isCrazyAD() {
        return configOn("crazy_ad");
    }

    public static boolean isShowPay() {
        return configOn("show_pay");
    }

    public static boolean isPraiseClose() {
        return configOn("praise_close");
    }

    public static int getRecoverDetailPagestatus() {
        return configInt("recover_detail_pagestatus", 1);
    }

    public static boolean isShowAdRecoverComplete() {
        return configOn("show_ad_recover_complete");
    }

    public static boolean isShowAdFreeReorecover() {
        return configOn("show_ad_free_reorecover");
    }

    public static int getOneWatchAdFreeExportNum() {
        return configInt("one_watch_ad_free_export_num", 1);
    }

    public static boolean isShowAdDelete() {
        return configOn("show_ad_delete");
    }

    public static int getNoTViPCanDeleteCount() {
        return configInt("not_vip_can_delete_count", 0);
    }

    public static int getAdMaxwatchAdNum() {
        return configInt("ad_max_watch_ad_num", 0);
    }

    public static String getShareUrl() {
        return config("share_url", "");
    }

    public static String getAppealTitle() {
        return config("appeal_title", "");
    }

    public static String getRefoundTitle() {
        return config("refound_title", "");
    }

    // ---- the app's own counters ----

    public static boolean isFirstInstallApp() {
        // An int flag that reads as first install until another value is stored under the key.
        return (int) SPCommonUtil.get("is_first_install_app", 1) == 1;
    }

    public static boolean isFirstShowNoviceGuidance() {
        return (int) SPCommonUtil.get("is_first_show_novice_guidance", 1) == 1;
    }

    public static void addAdJumpPageNums() {
        // A read-then-write increment on the calling thread, so a stored 4 becomes 5.
        SPCommonUtil.set("ad_jump_page_nums", getAdJumpPageNums() + 1);
    }

    public static int getAdJumpPageNums() {
        return (int) SPCommonUtil.get("ad_jump_page_nums", 0);
    }

    public static int getAdNumFromSaveSuccess() {
        return (int) SPCommonUtil.get("ad_num_from_save_success", 0);
    }

    // ---- the signed-in user ----

    public static boolean checkLogin() {
        // Signed in means a non-empty stored token. SPUserUitl.clearLocalData removes the token,
        // so this turns false after it.
        return !TextUtils.isEmpty((String) SPUserUitl.get("token", ""));
    }

    public static String getUserId() {
        return (String) SPUserUitl.get("user_id", "");
    }

    /**
     * A signed-in VIP.
     */
    public static boolean checkIsGoh() {
        // A stored is_vip of 1 counts only while a token exists, so VIP fields left over without a
        // token answer false. checkIsSgoh and isTryGoh follow the same rule.
        return checkLogin() && (int) SPUserUitl.get("is_vip", 0) == 1;
    }

    /**
     * A signed-in super VIP.
     */
    public static boolean checkIsSgoh() {
        return checkLogin() && (int) SPUserUitl.get("is_svip", 0) == 1;
    }

    /**
     * A signed-in user on a VIP trial.
     */
    public static boolean isTryGoh() {
        return checkLogin() && (int) SPUserUitl.get("is_try_vip", 0) == 1;
    }

    public static long getTodayFreeCanNum() {
        // Read with a long default, so the stored value must be a long.
        return (long) SPUserUitl.get("today_free_can_num", 0L);
    }

    public static long getTodayFreeTotalNum() {
        return (long) SPUserUitl.get("today_free_total_num", 0L);
    }

    public static void subtractFreeCanNum(int num) {
        // Clamped at 0, so 2 left minus 3 stores 0. The result is a long, the type that
        // getTodayFreeCanNum reads back.
        SPUserUitl.set("today_free_can_num", Math.max(0, getTodayFreeCanNum() - num));
    }
}
