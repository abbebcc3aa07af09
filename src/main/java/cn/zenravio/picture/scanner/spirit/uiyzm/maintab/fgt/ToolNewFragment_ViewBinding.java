/*
 * Connects ToolNewFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, assigns the ten view fields on the fragment, and
 * attaches a debouncing listener to each of the seventeen clickable ids that forwards to
 * onViewClicked. It keeps its own reference to every clickable view so that unbind can remove the
 * listeners later. unbind undoes all of this and may run only once per binding.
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
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

import com.airbnb.lottie.LottieAnimationView;

public class ToolNewFragment_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind, where it also marks the binding as cleared.
     */
    public ToolNewFragment fragment;

    /**
     * Clickable views are held here as well as on the fragment because fifteen of them have no
     * fragment field; only the recover tile and the VIP button have both.
     */
    public View llContainerRecoverView;
    public View ivBtnGoVipView;
    public View audioRecView;
    public View audioWxView;
    public View audioQqView;
    public View audioOtherView;
    public View fileWxView;
    public View fileQqView;
    public View fileOtherView;
    public View picAlbumView;
    public View picWxView;
    public View picQqView;
    public View picOtherView;
    public View videoAlbumView;
    public View videoWxView;
    public View videoQqView;
    public View videoOtherView;

    /**
     * Must run on the UI thread; each findRequired lookup throws if its id is absent from source,
     * and the description string names the field or method that needed the view.
     */
    @UiThread
    public ToolNewFragment_ViewBinding(ToolNewFragment fragment, View source) {
        this.fragment = fragment;

        // Views
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvButtonText'", TextView.class);
        fragment.lottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottieScan'", LottieAnimationView.class);
        // The inner lookup both stores the view for unbind and feeds the cast, so one search
        // serves the field and the listener.
        fragment.llContainerRecover = Utils.castView(
                llContainerRecoverView = Utils.findRequiredView(source, R.id.ll_container_recover, "field 'llContainerRecover' and method 'onViewClicked'"),
                R.id.ll_container_recover, "field 'llContainerRecover'", LinearLayout.class);
        // Butterknife's DebouncingOnClickListener shares one enabled flag among all such listeners
        // and drops a click that arrives before the previous one's posted reset, so two tiles
        // cannot fire together.
        llContainerRecoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through so onViewClicked can branch on its id.
                fragment.onViewClicked(v);
            }
        });
        fragment.ivBtnGoVip = Utils.castView(
                ivBtnGoVipView = Utils.findRequiredView(source, R.id.iv_btn_go_vip, "field 'ivBtnGoVip' and method 'onViewClicked'"),
                R.id.iv_btn_go_vip, "field 'ivBtnGoVip'", ImageView.class);
        ivBtnGoVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // These views are only displayed and get no listener.
        fragment.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_home_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
        fragment.adAnimation = Utils.findRequiredViewAsType(source, R.id.animation_ad, "field 'adAnimation'", ImageView.class);
        fragment.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
        fragment.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
        fragment.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);

        // OnClick — 所有快速访问按钮使用 DebouncingOnClickListener（防抖）
        audioRecView = Utils.findRequiredView(source, R.id.ll_container_audio_rec, "method 'onViewClicked'");
        // Each tile listener below forwards in the same way; the ids here must match both the
        // @OnClick list and the switch in handleToolClick.
        audioRecView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        audioWxView = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
        audioWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        audioQqView = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
        audioQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        audioOtherView = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
        audioOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        fileWxView = Utils.findRequiredView(source, R.id.ll_container_file_wx, "method 'onViewClicked'");
        fileWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        fileQqView = Utils.findRequiredView(source, R.id.ll_container_file_qq, "method 'onViewClicked'");
        fileQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        fileOtherView = Utils.findRequiredView(source, R.id.ll_container_file_other, "method 'onViewClicked'");
        fileOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        picAlbumView = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
        picAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        picWxView = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
        picWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        picQqView = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
        picQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        picOtherView = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
        picOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        // The id keeps the spelling v_ablum, which must stay identical in the layout and in the
        // fragment.
        videoAlbumView = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
        videoAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        videoWxView = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
        videoWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        videoQqView = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
        videoQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
        videoOtherView = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
        videoOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { fragment.onViewClicked(v); }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because the field is cleared before the fragment's views are
        // released.
        ToolNewFragment target = fragment;
        // A second unbind reaches this check with a null fragment and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // After this point, any fragment code that touches these fields, such as lazyLoad or
        // showUserOperationRecords, would find null.
        target.tvTitle = null;
        target.tvButtonText = null;
        target.lottieScan = null;
        target.llContainerRecover = null;
        target.ivBtnGoVip = null;
        target.llBottomTabAd = null;
        target.adAnimation = null;
        target.rlShowAd = null;
        target.marqueeView = null;
        target.llMarqueeView = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // onViewClicked on a fragment that has been unbound.
        llContainerRecoverView.setOnClickListener(null);
        llContainerRecoverView = null;
        ivBtnGoVipView.setOnClickListener(null);
        ivBtnGoVipView = null;
        audioRecView.setOnClickListener(null);
        audioRecView = null;
        audioWxView.setOnClickListener(null);
        audioWxView = null;
        audioQqView.setOnClickListener(null);
        audioQqView = null;
        audioOtherView.setOnClickListener(null);
        audioOtherView = null;
        fileWxView.setOnClickListener(null);
        fileWxView = null;
        fileQqView.setOnClickListener(null);
        fileQqView = null;
        fileOtherView.setOnClickListener(null);
        fileOtherView = null;
        picAlbumView.setOnClickListener(null);
        picAlbumView = null;
        picWxView.setOnClickListener(null);
        picWxView = null;
        picQqView.setOnClickListener(null);
        picQqView = null;
        picOtherView.setOnClickListener(null);
        picOtherView = null;
        videoAlbumView.setOnClickListener(null);
        videoAlbumView = null;
        videoWxView.setOnClickListener(null);
        videoWxView = null;
        videoQqView.setOnClickListener(null);
        videoQqView = null;
        videoOtherView.setOnClickListener(null);
        videoOtherView = null;
    }
}
