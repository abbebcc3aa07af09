/*
 * Reads and updates the free-use counts kept in the sp_user_account_num store.
 */
package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

/**
 * The local free-use counts.
 */
public class SimplifyAccountNumUtil {

    public static int getRecoverFreeNum() {
        // Gives 3 free recoveries until a count has been stored.
        return (int) SPUserAccountNumUtil.get("type_recover_free_num", 3);
    }

    /**
     * In review mode a recovery uses one of the free recoveries.
     */
    public static void recordRecoverFreeNumOfCheckMode() {
        if (SimplifyUtil.checkMode()) {
            // Clamped at 0, so a count of 0 stays 0 instead of becoming -1. Outside review mode
            // nothing changes.
            SPUserAccountNumUtil.set("type_recover_free_num", Math.max(0, getRecoverFreeNum() - 1));
        }
    }

    /**
     * Counts uses that the server could not be told of.
     */
    public static void recordNormalOcrNumOfServeErro(int num) {
        // Adds num to the stored total, which starts from 0.
        SPUserAccountNumUtil.set("normal_ocr_num_of_serve_erro",
                (int) SPUserAccountNumUtil.get("normal_ocr_num_of_serve_erro", 0) + num);
    }
}
