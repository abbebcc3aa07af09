/*
 * Gives access to the sp_common preferences file through an SPStore. get and set pass straight
 * through, so the type of the default decides how a value is read.
 */
package cn.misatix.data.http.core.utils.sp;

import cn.misatix.data.http.core.bean.main.CommonListBean;

import java.util.List;

/**
 * App-wide preferences: the server's common configuration and the app's own flags.
 */
public class SPCommonUtil {
    private static final SPStore STORE = new SPStore("sp_common");

    public static Object get(String key, Object defaultObject) {
        return STORE.get(key, defaultObject);
    }

    public static void set(String key, Object object) {
        STORE.set(key, object);
    }

    /**
     * Stores each entry of the common configuration list under its code: "true" and "false" as
     * booleans (read with a boolean default, such as account_password_login_on), all else as text.
     */
    public static void setCommonList(List<CommonListBean> list) {
        if (list == null) {
            // A null list changes nothing. Codes missing from a new list keep their earlier
            // values, because nothing is cleared first.
            return;
        }
        for (CommonListBean bean : list) {
            String value = bean.getValue();
            // Only the exact lowercase words become booleans, so "True" or "1" stay text. Text is
            // how SimplifyUtil.configOn reads its switches.
            if ("true".equals(value) || "false".equals(value)) {
                set(bean.getCode(), Boolean.parseBoolean(value));
            } else {
                set(bean.getCode(), value);
            }
        }
    }
}
