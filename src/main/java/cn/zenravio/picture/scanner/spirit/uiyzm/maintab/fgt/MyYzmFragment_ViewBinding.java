/*
 * Connects a MyYzmFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id under a root View and stores it in one of the fragment's fields. For a subset of
 * those views, it also routes clicks to the fragment's single onViewClicked(View) method. The
 * binding keeps its own reference to every clickable view, so unbind can later detach those
 * listeners, including on views that have no fragment field. The constructor must run on the UI
 * thread before the fragment reads those fields, and unbind may run only once afterwards, because
 * a second call throws.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.picture.scanner.spirit.R;

/**
 * Holds the fragment and the clickable views between binding and unbinding. Once the constructor
 * returns, every field here is non-null.
 */
public class MyYzmFragment_ViewBinding implements Unbinder {
  /**
   * Set to the fragment whose fields are being filled in. Set back to null by unbind, which is how
   * a repeated unbind call is detected.
   */
  public MyYzmFragment target;

  /**
   * Clickable views are kept here so unbind can clear their listeners. Each one is assigned in the
   * constructor just before its listener is attached, so none of them is null after construction.
   */
  public View ivSetView;
  public View ivBackView;
  public View ivHeaderView;
  public View rlGoLoginView;
  public View tvGoVipView;
  public View llContainerVipCardView;
  public View llItemVersionView;
  public View llItemZanView;
  public View tvLogoutView;
  public View llContainerDetailView;
  public View llItemFreeUseView;
  public View llItemAppealView;
  public View llItemRefoundView;
  public View llItemHelpView;
  public View llItemServiceView;
  public View llItemShareView;
  public View llItemPrivacyPolicyView;
  public View llItemAgreementView;
  public View llItemFeedbackView;

  /**
   * Looks up each view in layout order, then assigns it to the fragment and, where needed,
   * attaches a click listener. If any lookup or cast fails, the exception leaves the constructor,
   * but the fields assigned and listeners attached before the failure stay in place.
   */
  @UiThread
  public MyYzmFragment_ViewBinding(final MyYzmFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the found view while the view is cast into its
    // fragment field, saved for unbind and given a listener.
    View view;
    // findRequiredView throws IllegalStateException, naming the id and this description, if no
    // view with that id exists under source. A layout without iv_set therefore fails here rather
    // than later through a null field.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    // castView checks the view against ImageView and fails with the field description if the
    // layout declares a different type for this id.
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked only once. Every clickable view
    // calls the same method, which must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and type-checked in one step. No reference to them is
    // kept in this binding, because unbind only has to null the fragment field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.progressNum = Utils.findRequiredViewAsType(source, R.id.progress_num, "field 'progressNum'", ProgressBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_go_login, "field 'rlGoLogin' and method 'onViewClicked'");
    target.rlGoLogin = Utils.castView(view, R.id.rl_go_login, "field 'rlGoLogin'", RelativeLayout.class);
    rlGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldPrice, "field 'tvOldPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_vip, "field 'tvGoVip' and method 'onViewClicked'");
    target.tvGoVip = Utils.castView(view, R.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
    tvGoVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_vip_card, "field 'llContainerVipCard' and method 'onViewClicked'");
    target.llContainerVipCard = Utils.castView(view, R.id.ll_container_vip_card, "field 'llContainerVipCard'", LinearLayout.class);
    llContainerVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivUpdateRed = Utils.findRequiredViewAsType(source, R.id.iv_update_red, "field 'ivUpdateRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_version, "field 'llItemVersion' and method 'onViewClicked'");
    target.llItemVersion = Utils.castView(view, R.id.ll_item_version, "field 'llItemVersion'", LinearLayout.class);
    llItemVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_zan, "field 'llItemZan' and method 'onViewClicked'");
    target.llItemZan = Utils.castView(view, R.id.ll_item_zan, "field 'llItemZan'", LinearLayout.class);
    llItemZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout is only stored here; no refresh listener is attached by this binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.ll_container_login, "field 'llContainerLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvGoldVipEndtime = Utils.findRequiredViewAsType(source, R.id.tv_gold_vip_endtime, "field 'tvGoldVipEndtime'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.rlContainerRecommend = Utils.findRequiredViewAsType(source, R.id.rl_container_recommend, "field 'rlContainerRecommend'", RelativeLayout.class);
    target.ivVipMarkDiamond = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_diamond, "field 'ivVipMarkDiamond'", ImageView.class);
    target.llVipMarkGold = Utils.findRequiredViewAsType(source, R.id.ll_vip_mark_gold, "field 'llVipMarkGold'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_container_detail, "field 'llContainerDetail' and method 'onViewClicked'");
    target.llContainerDetail = Utils.castView(view, R.id.ll_container_detail, "field 'llContainerDetail'", LinearLayout.class);
    llContainerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvFeedbackNewmsg = Utils.findRequiredViewAsType(source, R.id.tv_feedback_newmsg, "field 'tvFeedbackNewmsg'", TextView.class);
    // The layout id ll_my_tab_ad is stored in the field llBottomTabAd, so renaming either the id
    // or the field means editing this line.
    target.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_my_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_item_free_use, "field 'llItemFreeUse' and method 'onViewClicked'");
    target.llItemFreeUse = Utils.castView(view, R.id.ll_item_free_use, "field 'llItemFreeUse'", LinearLayout.class);
    llItemFreeUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View, so no type check is made, and any view type with this id is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
    target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
    llItemAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
    target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
    llItemRefoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like viewLine, these lines are bound as plain View with no cast.
    target.lineRefound = Utils.findRequiredView(source, R.id.line_refound, "field 'lineRefound'");
    target.lineAppeal = Utils.findRequiredView(source, R.id.line_appeal, "field 'lineAppeal'");
    target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
    target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
    // From here on, views only get a click listener and no fragment field. The reference saved in
    // this binding is the only handle unbind has for detaching that listener.
    view = Utils.findRequiredView(source, R.id.ll_item_help, "method 'onViewClicked'");
    llItemHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_service, "method 'onViewClicked'");
    llItemServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
    llItemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_privacy_policy, "method 'onViewClicked'");
    llItemPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_agreemment, "method 'onViewClicked'");
    llItemAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_feedback, "method 'onViewClicked'");
    llItemFeedbackView = view;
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
    // Copies target to a local and clears the field before doing anything else. A second call then
    // sees null and throws IllegalStateException instead of running the clearing steps again.
    MyYzmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are nulled here; the views themselves are not changed apart from
    // losing their listeners below.
    target.ivSet = null;
    target.ivBack = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvUid = null;
    target.progressNum = null;
    target.tvNum = null;
    target.rlGoLogin = null;
    target.tvPrice = null;
    target.ivMark = null;
    target.tvUnit = null;
    target.tvOldPrice = null;
    target.tvGoVip = null;
    target.llContainerVipCard = null;
    target.tvVersion = null;
    target.ivUpdateRed = null;
    target.llItemVersion = null;
    target.llItemZan = null;
    target.swipeRefreshLayout = null;
    target.llContainerLogin = null;
    target.tvLogout = null;
    target.tvCardTitle = null;
    target.tvGoldVipEndtime = null;
    target.tvRmb = null;
    target.rlContainerRecommend = null;
    target.ivVipMarkDiamond = null;
    target.llVipMarkGold = null;
    target.llContainerDetail = null;
    target.ivNotice = null;
    target.tvFeedbackNewmsg = null;
    target.llBottomTabAd = null;
    target.llItemFreeUse = null;
    target.viewLine = null;
    target.llItemAppeal = null;
    target.llItemRefound = null;
    target.lineRefound = null;
    target.lineAppeal = null;
    target.tvItemAppeal = null;
    target.tvItemRefound = null;

    // Removing each listener detaches the anonymous listener, which captures the fragment through
    // target, from the view. The binding's own reference is dropped afterwards.
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    rlGoLoginView.setOnClickListener(null);
    rlGoLoginView = null;
    tvGoVipView.setOnClickListener(null);
    tvGoVipView = null;
    llContainerVipCardView.setOnClickListener(null);
    llContainerVipCardView = null;
    llItemVersionView.setOnClickListener(null);
    llItemVersionView = null;
    llItemZanView.setOnClickListener(null);
    llItemZanView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llContainerDetailView.setOnClickListener(null);
    llContainerDetailView = null;
    llItemFreeUseView.setOnClickListener(null);
    llItemFreeUseView = null;
    llItemAppealView.setOnClickListener(null);
    llItemAppealView = null;
    llItemRefoundView.setOnClickListener(null);
    llItemRefoundView = null;
    // These views never had a fragment field, so this is the only place their listeners are
    // removed.
    llItemHelpView.setOnClickListener(null);
    llItemHelpView = null;
    llItemServiceView.setOnClickListener(null);
    llItemServiceView = null;
    llItemShareView.setOnClickListener(null);
    llItemShareView = null;
    llItemPrivacyPolicyView.setOnClickListener(null);
    llItemPrivacyPolicyView = null;
    llItemAgreementView.setOnClickListener(null);
    llItemAgreementView = null;
    llItemFeedbackView.setOnClickListener(null);
    llItemFeedbackView = null;
  }
}
