/*
 * Keeps the signed-in user's fields in sp_user. setData writes them all from one user detail
 * answer, and SimplifyUtil reads them back.
 */
package cn.misatix.data.http.core.utils.sp;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;

/**
 * The signed-in user: token, profile and VIP state as the server last told them.
 */
public class SPUserUitl {
    private static final SPStore STORE = new SPStore("sp_user");

    public static Object get(String key, Object defaultObject) {
        return STORE.get(key, defaultObject);
    }

    public static void set(String key, Object object) {
        STORE.set(key, object);
    }

    public static void setData(UserDetailBean bean) {
        if (bean == null) {
            // A null bean leaves the stored user untouched.
            return;
        }
        set("user_id", bean.getUser_id());
        // The user detail answer carries no token: the one from the login stays.
        if (bean.getToken() != null) {
            set("token", bean.getToken());
        }
        set("nickname", bean.getNickname());
        set("iocn_url", bean.getIocn_url());
        set("is_vip", bean.getIs_vip());
        set("is_svip", bean.getIs_svip());
        set("is_try_vip", bean.getIs_try_vip());
        set("is_all_lift_vip", bean.getIs_all_lift_vip());
        set("vip_end_time", bean.getVip_end_time());
        set("today_free_can_num", bean.getToday_free_can_num());
        set("today_free_total_num", bean.getToday_free_total_num());
    }

    /**
     * Forgets the signed-in user.
     */
    public static void clearLocalData() {
        // Clears the whole sp_user file, token included, so SimplifyUtil.checkLogin answers false
        // afterwards. sp_common and the count store are kept.
        STORE.clear();
    }
}
