/*
 * Connects a HomeYzmFragment to views in its inflated layout and later undoes those links, using
 * ButterKnife. The constructor looks up each view by resource id under the given root and writes
 * eight of them into the fragment's fields. It also attaches a debounced click listener to 23
 * container views, all of which forward to the fragment's single onViewClicked handler. The click
 * targets are kept in this object so that unbind can detach their listeners and drop the fragment.
 * Each binding can be unbound once; a second unbind call throws.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * The fragment holds this as an Unbinder and calls unbind when its view hierarchy goes away, so no
 * view or listener outlives that hierarchy through the fragment.
 */
public class HomeYzmFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses the null value to detect and
     * reject a repeated call.
     */
    public HomeYzmFragment fragment;
    /**
     * Each of these 23 fields holds a view that got a click listener in the constructor, so unbind
     * can clear exactly those listeners. Most of these views are stored nowhere else.
     */
    public View recoverContainerView;
    public View recoverContainer2View;
    public View zpContainerView;
    public View zpsContainerView;
    public View zpxfContainerView;
    public View zpseContainerView;
    public View picDehazeContainerView;
    public View picAlbumContainerView;
    public View picContrastEnhanceContainerView;
    public View picWxContainerView;
    public View picQqContainerView;
    public View picOtherContainerView;
    public View vAlbumContainerView;
    public View vWxContainerView;
    public View vQqContainerView;
    public View vOtherContainerView;
    public View audioRecContainerView;
    public View audioWxContainerView;
    public View audioQqContainerView;
    public View audioOtherContainerView;
    public View fileWxContainerView;
    public View fileQqContainerView;
    public View fileOtherContainerView;

    /**
     * Must run on the main thread, since it touches views and sets listeners; source is the root
     * the ids are searched under, usually the fragment's inflated layout.
     */
    @UiThread
    public HomeYzmFragment_ViewBinding(final HomeYzmFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        // findRequiredView throws if the id is not found under source, and uses the description
        // string in the error message. A layout missing any of these ids therefore fails here
        // rather than later at a click.
        view = Utils.findRequiredView(source, R.id.ll_container_recover, "field 'llContainerRecover' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before assigning it; a different
        // widget type with this id fails with the same kind of descriptive error.
        fragment.llContainerRecover = Utils.castView(view, R.id.ll_container_recover, "field 'llContainerRecover'", LinearLayout.class);
        // Stored here as well as in the fragment, because unbind nulls the fragment field before
        // it clears the listener through this reference.
        recoverContainerView = view;
        // The anonymous listener captures the final fragment parameter, so the view keeps the
        // fragment reachable until unbind sets the listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every container sends its clicks to the same method and passes the tapped view,
                // so onViewClicked must branch on the view or its id. For example, a tap on
                // ll_container_pic_wx arrives with v equal to picWxContainerView. A second tap
                // delivered before the debouncing listener re-enables clicks on the main thread is
                // dropped.
                fragment.onViewClicked(v);
            }
        });
        // Bound the same way as the first container: it becomes a fragment field, a click target,
        // and an entry kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_container_recover2, "field 'llContainerRecover2' and method 'onViewClicked'");
        fragment.llContainerRecover2 = Utils.castView(view, R.id.ll_container_recover2, "field 'llContainerRecover2'", LinearLayout.class);
        recoverContainer2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check. These six views only
        // become fields; they get no listener here, so unbind only nulls them and has nothing to
        // detach.
        fragment.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvButtonText'", TextView.class);
        fragment.tvButtonText1 = Utils.findRequiredViewAsType(source, R.id.tv_button_text1, "field 'tvButtonText1'", TextView.class);
        // The view is typed as a Lottie LottieAnimationView, so the layout element with this id
        // has to be that class or a subclass.
        fragment.lottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottieScan'", LottieAnimationView.class);
        fragment.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_home_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
        fragment.adAnimation = Utils.findRequiredViewAsType(source, R.id.animation_ad, "field 'adAnimation'", ImageView.class);
        fragment.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
        // From here on, each view has only a click handler and no fragment field, so this object's
        // field is the only reference the binding keeps for detaching the listener.
        view = Utils.findRequiredView(source, R.id.ll_container_zpls, "method 'onViewClicked'");
        zpContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_zpsm, "method 'onViewClicked'");
        zpsContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_zpxf, "method 'onViewClicked'");
        zpxfContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_zpse, "method 'onViewClicked'");
        zpseContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_picdehaze, "method 'onViewClicked'");
        picDehazeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The lookup order in this constructor does not have to match the field declaration order;
        // each id is looked up independently and stored in its own field.
        view = Utils.findRequiredView(source, R.id.ll_container_contrasenhance, "method 'onViewClicked'");
        picContrastEnhanceContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
        picAlbumContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
        picWxContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
        picQqContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
        picOtherContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Same pattern as the picture containers: find the required view, remember it, then route
        // its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
        vAlbumContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
        vWxContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
        vQqContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
        vOtherContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Same pattern for the audio containers; a missing id throws at bind time, before any
        // click can reach the fragment.
        view = Utils.findRequiredView(source, R.id.ll_container_audio_rec, "method 'onViewClicked'");
        audioRecContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
        audioWxContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
        audioQqContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
        audioOtherContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Same pattern for the file containers, the last group. Any id added to the layout that
        // needs clicks must also get a field here and a matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.ll_container_file_wx, "method 'onViewClicked'");
        fileWxContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_file_qq, "method 'onViewClicked'");
        fileQqContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_file_other, "method 'onViewClicked'");
        fileOtherContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, or the fragment
     * fields and listeners set above would not be released.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeYzmFragment fragment = this.fragment;
        // A second unbind, or one after a failed construction left fragment unset, throws here
        // instead of dereferencing the already-nulled view fields below.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the remaining work, so the binding no longer refers to the fragment even
        // though a local still does for the steps below.
        this.fragment = null;

        // Dropping the fragment's view fields keeps it from holding views of a layout that is
        // being destroyed. The fragment must not use these fields after unbind.
        fragment.llContainerRecover = null;
        fragment.llContainerRecover2 = null;
        fragment.tvButtonText = null;
        fragment.tvButtonText1 = null;
        fragment.lottieScan = null;
        fragment.llBottomTabAd = null;
        fragment.adAnimation = null;
        fragment.rlShowAd = null;

        // Removing the listener breaks the view-to-fragment reference made by the captured
        // parameter; clearing the field afterwards means this binding no longer holds the view
        // either.
        recoverContainerView.setOnClickListener(null);
        recoverContainerView = null;
        recoverContainer2View.setOnClickListener(null);
        recoverContainer2View = null;
        zpContainerView.setOnClickListener(null);
        zpContainerView = null;
        zpsContainerView.setOnClickListener(null);
        zpsContainerView = null;
        zpxfContainerView.setOnClickListener(null);
        zpxfContainerView = null;
        zpseContainerView.setOnClickListener(null);
        zpseContainerView = null;
        // Each pair below repeats the same two steps in that order. The listener must be cleared
        // while the field is still non-null, or the call would throw a NullPointerException.
        picDehazeContainerView.setOnClickListener(null);
        picDehazeContainerView = null;
        picAlbumContainerView.setOnClickListener(null);
        picAlbumContainerView = null;
        picContrastEnhanceContainerView.setOnClickListener(null);
        picContrastEnhanceContainerView = null;
        picWxContainerView.setOnClickListener(null);
        picWxContainerView = null;
        picQqContainerView.setOnClickListener(null);
        picQqContainerView = null;
        picOtherContainerView.setOnClickListener(null);
        picOtherContainerView = null;
        vAlbumContainerView.setOnClickListener(null);
        vAlbumContainerView = null;
        vWxContainerView.setOnClickListener(null);
        vWxContainerView = null;
        vQqContainerView.setOnClickListener(null);
        vQqContainerView = null;
        vOtherContainerView.setOnClickListener(null);
        vOtherContainerView = null;
        audioRecContainerView.setOnClickListener(null);
        audioRecContainerView = null;
        audioWxContainerView.setOnClickListener(null);
        audioWxContainerView = null;
        audioQqContainerView.setOnClickListener(null);
        audioQqContainerView = null;
        audioOtherContainerView.setOnClickListener(null);
        audioOtherContainerView = null;
        fileWxContainerView.setOnClickListener(null);
        fileWxContainerView = null;
        fileQqContainerView.setOnClickListener(null);
        fileQqContainerView = null;
        // The last of the 23 click targets; after this, neither the views nor the binding refer to
        // the fragment through anything set up in the constructor.
        fileOtherContainerView.setOnClickListener(null);
        fileOtherContainerView = null;
    }
}
