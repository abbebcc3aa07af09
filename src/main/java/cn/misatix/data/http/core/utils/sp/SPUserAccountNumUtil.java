/*
 * Holds the per-feature counts in sp_user_account_num, under key names that the server supplies.
 */
package cn.misatix.data.http.core.utils.sp;

import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;

/**
 * The free-use counts of the features, under their type keys.
 */
public class SPUserAccountNumUtil {
    private static final SPStore STORE = new SPStore("sp_user_account_num");

    public static Object get(String key, Object defaultObject) {
        return STORE.get(key, defaultObject);
    }

    public static void set(String key, Object object) {
        STORE.set(key, object);
    }

    /**
     * Stores the counts the server returned for feature appId under the keys it names.
     */
    public static void setUserAccountNum(int appId, AddUserAppNum1Bean bean) {
        if (bean == null) {
            // A null answer changes nothing.
            return;
        }
        // Each count is stored only when the server names its key. For example, a type_string with
        // a null month_type_string stores num alone.
        if (bean.getType_string() != null) {
            set(bean.getType_string(), bean.getNum());
        }
        if (bean.getMonth_type_string() != null) {
            set(bean.getMonth_type_string(), bean.getMonth_num());
        }
    }
}
