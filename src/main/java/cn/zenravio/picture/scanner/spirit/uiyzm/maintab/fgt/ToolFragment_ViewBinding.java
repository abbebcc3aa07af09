/*
 * Binds ToolFragment's layout: the constructor looks up eight views by id and assigns them to the
 * fragment's fields. It then looks up eleven clickable containers, keeps each one in its own
 * field, and sends its clicks to onViewClicked through a debouncing listener. unbind undoes this:
 * it clears target, nulls the fragment's fields, removes each listener and drops the held views. A
 * second unbind call throws IllegalStateException.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind uses this to reject a second call.
   */
  public ToolFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners later.
   */
  public View viewAudioRec;

  public View viewAudioQq;

  public View viewAudioOther;

  public View viewAudioWx;

  public View viewFileWx;

  public View viewFileQq;

  public View viewFileOther;

  public View viewPicScaner;

  public View viewPicSs;

  public View viewPicXf;

  public View viewPicLs;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment fragment, View source) {
    this.target = fragment;

    // Written straight into the fragment's fields, which is why those fields are public.
    fragment.llContainerXfTitle = Utils.findRequiredViewAsType(source, R.id.ll_container_xf_title, "field 'llContainerXfTitle'", LinearLayout.class);
    fragment.llContainerXf1 = Utils.findRequiredViewAsType(source, R.id.ll_container_xf_1, "field 'llContainerXf1'", LinearLayout.class);
    fragment.llContainerXf2 = Utils.findRequiredViewAsType(source, R.id.ll_container_xf_2, "field 'llContainerXf2'", LinearLayout.class);
    fragment.tvHit1 = Utils.findRequiredViewAsType(source, R.id.tv_hit1, "field 'tvHit1'", TextView.class);
    fragment.tvHit2 = Utils.findRequiredViewAsType(source, R.id.tv_hit2, "field 'tvHit2'", TextView.class);
    fragment.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_home_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
    fragment.adAnimation = Utils.findRequiredViewAsType(source, R.id.animation_ad, "field 'adAnimation'", ImageView.class);
    fragment.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
    // Every DebouncingOnClickListener sends its view to the same onViewClicked, which tells the
    // entries apart by view id.
    viewAudioRec = Utils.findRequiredView(source, R.id.ll_container_audio_rec, "method 'onViewClicked'");
    viewAudioRec.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewAudioWx = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
    viewAudioWx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewAudioQq = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
    viewAudioQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewAudioOther = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
    viewAudioOther.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewFileWx = Utils.findRequiredView(source, R.id.ll_container_file_wx, "method 'onViewClicked'");
    viewFileWx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewFileQq = Utils.findRequiredView(source, R.id.ll_container_file_qq, "method 'onViewClicked'");
    viewFileQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewFileOther = Utils.findRequiredView(source, R.id.ll_container_file_other, "method 'onViewClicked'");
    viewFileOther.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewPicScaner = Utils.findRequiredView(source, R.id.ll_container_pic_scaner, "method 'onViewClicked'");
    viewPicScaner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewPicXf = Utils.findRequiredView(source, R.id.ll_container_pic_xf, "method 'onViewClicked'");
    viewPicXf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewPicSs = Utils.findRequiredView(source, R.id.ll_container_pic_ss, "method 'onViewClicked'");
    viewPicSs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    viewPicLs = Utils.findRequiredView(source, R.id.ll_container_pic_ls, "method 'onViewClicked'");
    viewPicLs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once per binding, and subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a failure partway through blocks a
    // repeat unbind.
    this.target = null;

    target.llContainerXfTitle = null;
    target.llContainerXf1 = null;
    target.llContainerXf2 = null;
    target.tvHit1 = null;
    target.tvHit2 = null;
    target.llBottomTabAd = null;
    target.adAnimation = null;
    target.rlShowAd = null;

    // Each listener is removed before its view reference is dropped, so later clicks on these
    // views do nothing.
    viewAudioRec.setOnClickListener(null);
    viewAudioRec = null;
    viewAudioWx.setOnClickListener(null);
    viewAudioWx = null;
    viewAudioQq.setOnClickListener(null);
    viewAudioQq = null;
    viewAudioOther.setOnClickListener(null);
    viewAudioOther = null;
    viewFileWx.setOnClickListener(null);
    viewFileWx = null;
    viewFileQq.setOnClickListener(null);
    viewFileQq = null;
    viewFileOther.setOnClickListener(null);
    viewFileOther = null;
    viewPicScaner.setOnClickListener(null);
    viewPicScaner = null;
    viewPicXf.setOnClickListener(null);
    viewPicXf = null;
    viewPicSs.setOnClickListener(null);
    viewPicSs = null;
    viewPicLs.setOnClickListener(null);
    viewPicLs = null;
  }
}
