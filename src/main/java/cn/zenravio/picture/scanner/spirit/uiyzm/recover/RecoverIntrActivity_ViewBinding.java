/*
 * Connects RecoverIntrActivity's views and click handler to the inflated layout. The constructor
 * looks up required views by id, assigns the annotated fields, and wraps clicks in debouncing
 * listeners that call onViewClicked. It keeps the clickable views so that unbind can detach their
 * listeners and clear every reference. Each binding can be unbound only once.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.recover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;

public class RecoverIntrActivity_ViewBinding implements Unbinder {
  public RecoverIntrActivity target;

  public View btnSubmitView;

  public View navigationBarLeftView;

  @UiThread
  public RecoverIntrActivity_ViewBinding(RecoverIntrActivity target) {
    // With no source view given, the activity's window decor view is used as the root for the view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverIntrActivity_ViewBinding(final RecoverIntrActivity target, View source) {
    this.target = target;

    View view;
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    // A single lookup serves both the btnSubmit field and the click handler, so the view is cast
    // for the field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, before
    // onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    navigationBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverIntrActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing the
    // references twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationBarCenter = null;
    target.btnSubmit = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so the views
    // no longer keep it reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    navigationBarLeftView.setOnClickListener(null);
    navigationBarLeftView = null;
  }
}
