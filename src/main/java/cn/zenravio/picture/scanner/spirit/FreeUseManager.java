/*
 * Stores the recovery free-use count from the server's reply in shared preferences under
 * "recover_free_num" and reads it back, so the count survives restarts.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * The server's free-use count of the recovery lists: how many of a list's first files a user
 * without VIP may recover.
 */
public class FreeUseManager {

    public static void setFreeUseNum(ScanFreeUseNumBean bean) {
        // Overwrites the stored count each time new counts arrive; the bean must not be null.
        SPCommonUtil.set("recover_free_num", bean.getRecover_free_num());
    }

    /** The rows at the top of a recovery list marked free; 0 until the server's counts arrive. */
    public static int getRecoverFreeNum() {
        // The cast assumes the stored value is an int, as setFreeUseNum writes it.
        return (int) SPCommonUtil.get("recover_free_num", 0);
    }
}
