/*
 * Runs TestHostActivity through a full create-to-destroy cycle and checks what BaseActivity does:
 * the order of setup calls, presenter attach and detach, ButterKnife binding and unbinding, click
 * routing and toasts.
 */
package cn.misatix.data.business.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zenravio.picture.scanner.spirit.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startsBindsAttachesAndClicks() {
        ActivityController<TestHostActivity> controller = Robolectric.buildActivity(TestHostActivity.class).setup();
        TestHostActivity activity = controller.get();

        // True only if the views were bound before initWindowAndViews ran and before
        // initEventAndData set the text.
        assertTrue(activity.viewsReadyBeforeData);
        assertEquals("ready", activity.content.getText().toString());
        assertSame(activity, activity.mActivity);
        TestHostActivity.Presenter presenter = activity.mPresenter;
        assertSame(activity, presenter.view);

        // The click passes through the generated binding's debouncing listener into onViewClicked,
        // which counts it exactly once.
        activity.findViewById(R.id.tv_dialog_right_btn).performClick();
        assertEquals(1, activity.clicks);

        activity.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        // Destroying the activity detaches the presenter and unbinds the views, which nulls
        // content.
        assertNull(presenter.view);
        assertNull(activity.content);
    }
}
