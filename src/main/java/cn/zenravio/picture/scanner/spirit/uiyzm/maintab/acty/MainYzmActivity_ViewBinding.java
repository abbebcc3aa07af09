/*
 * Binds each view field of MainYzmActivity by id under a root view. It attaches debounced click
 * listeners to the three tab layouts, and each listener calls the activity's onViewClicked. unbind
 * reverses this by nulling the fields and removing the listeners. It must run only once.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.acty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;

/**
 * MainYzmActivity的ViewBinding实现
 */
public class MainYzmActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and a second unbind uses this to detect the repeat.
     */
    public MainYzmActivity target;
    /**
     * The tab views are kept here so that unbind can detach their listeners.
     */
    public View viewTabHome;
    public View viewTabMy;
    public View viewTabTool;

    @UiThread
    public MainYzmActivity_ViewBinding(MainYzmActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainYzmActivity_ViewBinding(final MainYzmActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type, so a
        // layout change shows up at bind time rather than later.
        target.llContainerTab = Utils.findRequiredViewAsType(source, R.id.ll_container_tab, "field 'llContainerTab'", LinearLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
        target.ivTabTool = Utils.findRequiredViewAsType(source, R.id.iv_tab_tool, "field 'ivTabTool'", ImageView.class);
        target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);

        // Each tab is looked up once as a plain View, so the same reference can be cast into the
        // field and can also receive the click listener.
        viewTabHome = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'llTabHome' and method 'onViewClicked'");
        target.llTabHome = Utils.castView(viewTabHome, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
        // A debouncing listener ignores further clicks until its posted re-enable runs, so a
        // double tap reaches onViewClicked only once.
        viewTabHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.ivTabMy = Utils.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
        target.tvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);

        viewTabMy = Utils.findRequiredView(source, R.id.ll_tab_my, "field 'llTabMy' and method 'onViewClicked'");
        target.llTabMy = Utils.castView(viewTabMy, R.id.ll_tab_my, "field 'llTabMy'", LinearLayout.class);
        viewTabMy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewTabTool = Utils.findRequiredView(source, R.id.ll_tab_tool, "field 'llTabTool' and method 'onViewClicked'");
        target.llTabTool = Utils.castView(viewTabTool, R.id.ll_tab_tool, "field 'llTabTool'", LinearLayout.class);
        viewTabTool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.tvTabTool = Utils.findRequiredViewAsType(source, R.id.tv_tab_tool, "field 'tvTabTool'", TextView.class);
        target.llContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'llContainerBottom'", LinearLayout.class);
    }

    /**
     * Throws IllegalStateException when called a second time. Otherwise it clears every field and
     * click listener it set, so the activity no longer holds the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainYzmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainerTab = null;
        target.flContainer = null;
        target.ivTabHome = null;
        target.ivTabTool = null;
        target.tvTabHome = null;
        target.llTabHome = null;
        target.ivTabMy = null;
        target.tvTabMy = null;
        target.llTabMy = null;
        target.llTabTool = null;
        target.tvTabTool = null;
        target.llContainerBottom = null;

        viewTabHome.setOnClickListener(null);
        viewTabHome = null;
        viewTabMy.setOnClickListener(null);
        viewTabMy = null;
        viewTabTool.setOnClickListener(null);
        viewTabTool = null;
    }
}
