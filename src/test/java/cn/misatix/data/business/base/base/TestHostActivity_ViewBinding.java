/*
 * Binds TestHostActivity's views by hand in the shape of a ButterKnife-generated binding. The
 * constructor finds content and wires the right button to onViewClicked, and unbind releases both
 * references.
 */
package cn.misatix.data.business.base.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.zenravio.picture.scanner.spirit.R;

public class TestHostActivity_ViewBinding implements Unbinder {
    private TestHostActivity target;

    public TestHostActivity_ViewBinding(final TestHostActivity target, View source) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'content'", TextView.class);
        // DebouncingOnClickListener drops clicks that come too quickly after one another, so rapid
        // repeat clicks count once.
        Utils.findRequiredView(source, R.id.tv_dialog_right_btn, "method 'onViewClicked'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
    }

    @Override
    public void unbind() {
        // content is cleared before target itself, because the target reference is needed to reach
        // the field.
        target.content = null;
        target = null;
    }
}
