/*
 * Sends the main screen's recovery entry either to an intro page or straight into the recovery
 * list. One shared instance remembers the attached main screen in a weak reference, so a caller
 * with no activity of its own can still open the flow from it. Once that screen has been
 * collected, such a call does nothing.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Intent;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zenravio.picture.scanner.spirit.uiyzm.recover.RecoverIntrActivity;

import java.lang.ref.WeakReference;

/**
 * Opens the photo recovery for the main screen: through its intro page when the recover-detail
 * page status asks for it, else the list directly.
 */
public class RecoverHelper {

    private static final RecoverHelper INSTANCE = new RecoverHelper();
    /**
     * Starts empty, so get() answers null until onActivityAttached runs.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static RecoverHelper getInstance() {
        return INSTANCE;
    }

    /** The main screen; openRecoverDetail starts from it when given no activity. */
    public void onActivityAttached(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** type: the source flag handed to the list; showDetail: open the intro page first. */
    public void openRecoverDetail(Activity activity, int type, String openType, String title, boolean showDetail) {
        Activity host = activity != null ? activity : this.activity.get();
        // When neither the given activity nor a live remembered one exists, nothing opens and
        // nothing is reported.
        if (host == null) {
            return;
        }
        if (showDetail) {
            // The intro page gets no extras; title and type reach only the list path.
            host.startActivity(new Intent(host, RecoverIntrActivity.class));
        } else {
            FileOpenUtil.openRecover(host, SimplifyUtil.getRecoverDetailPagestatus(), title, type);
        }
    }
}
