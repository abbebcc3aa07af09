/*
 * Binds the ad_container view into WeYzmlActivity.adContainer and clears it on unbind.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.acty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;

public class WeYzmlActivity_ViewBinding implements Unbinder {
    public WeYzmlActivity target;

    @UiThread
    public WeYzmlActivity_ViewBinding(WeYzmlActivity target) {
        // Looks the view up from the window's decor view, which is the root of the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeYzmlActivity_ViewBinding(WeYzmlActivity target, View source) {
        this.target = target;

        // Throws if the layout has no ad_container or it is not a FrameLayout.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeYzmlActivity target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
    }
}
