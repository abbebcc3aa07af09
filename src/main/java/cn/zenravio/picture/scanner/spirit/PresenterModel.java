package cn.zenravio.picture.scanner.spirit;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks the host for runtime permissions on behalf of a presenter (RxPermissions is not served).
 */
public class PresenterModel {
    public final FragmentActivity activity;

    public PresenterModel(FragmentActivity activity) {
        this.activity = activity;
    }
}
