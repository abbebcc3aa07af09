/*
 * Wires a HomeRecoveryFragment to its inflated layout. The constructor stores four display views,
 * including the Lottie view, straight into the fragment's @BindView fields. It then finds the nine
 * tiles named in the fragment's @OnClick list, keeps each one in a field and gives it a debounced
 * listener that forwards to onViewClicked. unbind clears those fragment fields and every listener,
 * and may run only once per binding. Construction must happen on the UI thread, before lazyLoad
 * uses the bound views.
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

import com.airbnb.lottie.LottieAnimationView;

public class HomeRecoveryFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null to reject a second call.
   */
  public HomeRecoveryFragment target;

  /**
   * Each View field keeps one tile only so that unbind can detach its listener. btnRecover holds
   * the ll_container_recover view.
   */
  public View btnRecover;

  public View llPicAlbum;

  public View llPicWx;

  public View llPicQq;

  public View llPicOther;

  public View llVAlbum;

  public View llVWx;

  public View llVQq;

  public View llVOther;

  @UiThread
  public HomeRecoveryFragment_ViewBinding(final HomeRecoveryFragment target, View source) {
    this.target = target;

    target.lottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottieScan'", LottieAnimationView.class);
    target.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_home_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
    target.adAnimation = Utils.findRequiredViewAsType(source, R.id.animation_ad, "field 'adAnimation'", ImageView.class);
    target.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
    View view;
    // These click ids must match the fragment's @OnClick list and the cases in dispatchViewClick.
    // Otherwise a tile either gets no listener or falls into the default branch and does nothing.
    view = Utils.findRequiredView(source, R.id.ll_container_recover, "method 'onViewClicked'");
    btnRecover = view;
    // The listener captures the fragment and debounces taps across all bound views, so a double
    // tap reaches onViewClicked once, before the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
    llPicAlbum = view;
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
    view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
    llPicOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llVAlbum is found by R.id.ll_container_v_ablum, the same id the fragment's switch uses.
    view = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
    llVAlbum = view;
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
    view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
    llVOther = view;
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
    HomeRecoveryFragment target = this.target;
    // Throws on a second call, so the binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, lazyLoad and any other code that touches the animation or ad
    // views must not run.
    target.lottieScan = null;
    target.llBottomTabAd = null;
    target.adAnimation = null;
    target.rlShowAd = null;

    // Clearing each listener drops the view's hold on the captured fragment, and nulling the field
    // then drops the binding's own reference.
    btnRecover.setOnClickListener(null);
    btnRecover = null;
    llPicAlbum.setOnClickListener(null);
    llPicAlbum = null;
    llPicWx.setOnClickListener(null);
    llPicWx = null;
    llPicQq.setOnClickListener(null);
    llPicQq = null;
    llPicOther.setOnClickListener(null);
    llPicOther = null;
    llVAlbum.setOnClickListener(null);
    llVAlbum = null;
    llVWx.setOnClickListener(null);
    llVWx = null;
    llVQq.setOnClickListener(null);
    llVQq = null;
    llVOther.setOnClickListener(null);
    llVOther = null;
  }
}
