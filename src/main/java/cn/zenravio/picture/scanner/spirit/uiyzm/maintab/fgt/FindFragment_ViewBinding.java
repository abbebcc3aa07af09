/*
 * Wires a FindFragment to its inflated layout. The constructor looks up five display views and
 * stores them straight into the fragment's fields. It then finds nineteen clickable views, keeps
 * each one in a field of its own, and gives each a debounced listener that forwards the click to
 * the fragment's onViewClicked. unbind reverses all of this in one pass and may be called only
 * once per binding. Construction must happen on the UI thread, after the layout has been inflated.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. The constructor sets it, and unbind resets it
   * to null, using that null to tell that the binding is already unbound.
   */
  public FindFragment target;

  /**
   * Each View field below keeps a clickable view only so that unbind can later detach its
   * listener. The fragment itself never receives these references.
   */
  public View btnPicOther;

  public View btnPicWx;

  public View btnPicQq;

  public View btnVWx;

  /**
   * llBanner is a container found by R.id.ll_banner, but it is handled exactly like the buttons:
   * the same kind of listener and the same target method.
   */
  public View llBanner;

  public View btnVQq;

  public View btnVOther;

  public View btnAudio;

  public View btnDoc;

  public View btnQqwxDoc;

  public View llPicOther;

  public View llPicWx;

  public View llPicQq;

  public View llVOther;

  public View llVWx;

  public View llVQq;

  public View llDoc;

  public View llQqwxDoc;

  public View llAudio;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    // The five display views go directly into the fragment's fields and the binding keeps no copy
    // of them, so unbind must null them on the fragment itself.
    target.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_home_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
    target.adAnimation = Utils.findRequiredViewAsType(source, R.id.animation_ad, "field 'adAnimation'", ImageView.class);
    target.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
    target.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);
    // One local is reused for every clickable lookup, and its value is copied into the matching
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_container_pic_other, "method 'onViewClicked'");
    btnPicOther = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-thread message. A second tap on any bound view in between is dropped, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view funnels into this same method with the clicked view as its
        // argument, so the fragment has to tell them apart by the view, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_pic_wx, "method 'onViewClicked'");
    btnPicWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_pic_qq, "method 'onViewClicked'");
    btnPicQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_v_wx, "method 'onViewClicked'");
    btnVWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banner, "method 'onViewClicked'");
    llBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_v_qq, "method 'onViewClicked'");
    btnVQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_v_other, "method 'onViewClicked'");
    btnVOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_audio, "method 'onViewClicked'");
    btnAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_container_doc, "method 'onViewClicked'");
    btnDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The btn_container_ and ll_container_ views are bound separately, so a button and its
    // container reach onViewClicked as two distinct views with different ids.
    view = Utils.findRequiredView(source, R.id.btn_container_qqwx_doc, "method 'onViewClicked'");
    btnQqwxDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
    llPicOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
    llPicWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
    llPicQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
    llVOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
    llVWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
    llVQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_doc, "method 'onViewClicked'");
    llDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_qqwx_doc, "method 'onViewClicked'");
    llQqwxDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio, "method 'onViewClicked'");
    llAudio = view;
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
    // target is read into a local before the field is cleared, so the fragment's own fields can
    // still be nulled below once the binding has marked itself unbound.
    FindFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references into a layout that may be destroyed, and the
    // fragment must not use them after unbind.
    target.llBottomTabAd = null;
    target.adAnimation = null;
    target.rlShowAd = null;
    target.marqueeView = null;
    target.llMarqueeView = null;

    // Each listener is an anonymous class that captures the fragment, so clearing it stops the
    // view from keeping the fragment reachable. Nulling the field then drops the binding's own
    // reference to the view.
    btnPicOther.setOnClickListener(null);
    btnPicOther = null;
    btnPicWx.setOnClickListener(null);
    btnPicWx = null;
    btnPicQq.setOnClickListener(null);
    btnPicQq = null;
    btnVWx.setOnClickListener(null);
    btnVWx = null;
    llBanner.setOnClickListener(null);
    llBanner = null;
    btnVQq.setOnClickListener(null);
    btnVQq = null;
    btnVOther.setOnClickListener(null);
    btnVOther = null;
    btnAudio.setOnClickListener(null);
    btnAudio = null;
    btnDoc.setOnClickListener(null);
    btnDoc = null;
    btnQqwxDoc.setOnClickListener(null);
    btnQqwxDoc = null;
    llPicOther.setOnClickListener(null);
    llPicOther = null;
    llPicWx.setOnClickListener(null);
    llPicWx = null;
    llPicQq.setOnClickListener(null);
    llPicQq = null;
    llVOther.setOnClickListener(null);
    llVOther = null;
    llVWx.setOnClickListener(null);
    llVWx = null;
    llVQq.setOnClickListener(null);
    llVQq = null;
    llDoc.setOnClickListener(null);
    llDoc = null;
    llQqwxDoc.setOnClickListener(null);
    llQqwxDoc = null;
    llAudio.setOnClickListener(null);
    llAudio = null;
  }
}
