/*
 * Builds a guide dialog that offers up to three options (watch an ad, rate five stars, open VIP)
 * plus a close icon, and reports the choice to a VipGuideListener. setParams supplies the
 * listener, a type and a source string. updateLayout then uses the type and SimplifyUtil settings
 * to pick which options and hint texts to show, and either shows the dialog or returns without
 * showing it. Every click handler dismisses the dialog before notifying the listener, and the
 * dialog cannot be cancelled by back key or outside touch.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

public class VipGuideDialog2 {
    public Activity activity;
    public TextView adFreeHintView;
    public ImageView closeView;
    public AlertDialog dialog;
    public RelativeLayout fiveStarLayout;
    public VipGuideListener listener;
    public RelativeLayout openVipLayout;
    public View readAdView;
    public RelativeLayout readAdLayout;
    public TextView vipHintView;
    /**
     * Defaults used until setParams is called: type 5 selects the export layout in updateLayout
     * and type 0 suppresses the dialog; recoverSource travels with the ShowAdEvent.
     */
    public int type = 5;
    public String recoverSource = "recover_photo";

    public interface VipGuideListener {
        void cancel();

        void onOpenVip();

        void onRateFiveStar();

        void onWatchAd();
    }

    public VipGuideDialog2(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_vip_guide_user, null);
        this.closeView = inflate.findViewById(R.id.iv_close);
        this.readAdLayout = inflate.findViewById(R.id.rl_vip_readAd);
        this.readAdView = inflate.findViewById(R.id.view_readAd);
        this.fiveStarLayout = inflate.findViewById(R.id.rl_vip_five_star);
        this.adFreeHintView = inflate.findViewById(R.id.tv_ad_free_recover_hint);
        this.vipHintView = inflate.findViewById(R.id.tv_vip_free_recover_hint);
        // Hidden from the start; only the type 5 branch of updateLayout can turn it back on.
        this.fiveStarLayout.setVisibility(View.GONE);
        this.openVipLayout = inflate.findViewById(R.id.rl_vip_open_vip);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipGuideDialog2.onCloseClick(VipGuideDialog2.this, view);
            }
        });
        this.readAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipGuideDialog2.onReadAdClick(VipGuideDialog2.this, view);
            }
        });
        this.fiveStarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipGuideDialog2.onFiveStarClick(VipGuideDialog2.this, view);
            }
        });
        this.openVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipGuideDialog2.onOpenVipClick(VipGuideDialog2.this, view);
            }
        });
        builder.setView(inflate);
        this.dialog = builder.create();
        Window window = this.dialog.getWindow();
        if (window != null) {
            // The window background is fully transparent, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static void onCloseClick(VipGuideDialog2 vipGuideDialog2, View view) {
        vipGuideDialog2.dismiss();
        if (vipGuideDialog2.listener != null) {
            vipGuideDialog2.listener.cancel();
        }
    }

    /**
     * The ShowAdEvent, carrying type and recoverSource, is posted only when a listener is set and
     * the activity is non-null; onWatchAd follows it.
     */
    private static void onReadAdClick(VipGuideDialog2 vipGuideDialog2, View view) {
        vipGuideDialog2.dismiss();
        if (vipGuideDialog2.listener != null) {
            if (vipGuideDialog2.activity != null) {
                RxBus.getDefault().post(new ShowAdEvent(vipGuideDialog2.type, vipGuideDialog2.activity, vipGuideDialog2.recoverSource));
            }
            vipGuideDialog2.listener.onWatchAd();
        }
    }

    private static void onFiveStarClick(VipGuideDialog2 vipGuideDialog2, View view) {
        vipGuideDialog2.dismiss();
        if (vipGuideDialog2.listener != null) {
            vipGuideDialog2.listener.onRateFiveStar();
        }
    }

    private static void onOpenVipClick(VipGuideDialog2 vipGuideDialog2, View view) {
        vipGuideDialog2.dismiss();
        if (vipGuideDialog2.listener != null) {
            vipGuideDialog2.listener.onOpenVip();
        }
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void setParams(VipGuideListener vipGuideListener, int i, String str) {
        this.listener = vipGuideListener;
        this.type = i;
        this.recoverSource = str;
    }

    public void updateLayout() {
        // In these cases the dialog is neither laid out nor shown, and the listener gets no
        // callback.
        if (SimplifyUtil.checkMode() || SimplifyUtil.checkIsGoh() || this.type == 0) {
            return;
        }
        // 0 is View.VISIBLE and 8 is View.GONE; each call starts with read-ad shown and both
        // five-star and the read-ad marker view hidden.
        this.readAdLayout.setVisibility(0);
        this.fiveStarLayout.setVisibility(8);
        this.readAdView.setVisibility(8);
        // Types other than 5 and 16 keep this base visibility and whatever hint texts are already
        // there, then go straight to showing.
        int i = this.type;
        if (i == 5) {
            this.fiveStarLayout.setVisibility(8);
            this.adFreeHintView.setText("(免费导出)");
            this.vipHintView.setText("(可无限制导出)");
            boolean isTryGoh = SimplifyUtil.isTryGoh();
            boolean isPraiseClose = SimplifyUtil.isPraiseClose();
            if (!isTryGoh && !isPraiseClose) {
                this.fiveStarLayout.setVisibility(0);
            }
            if (SimplifyUtil.isShowAdFreeReorecover()) {
                int adNumFromSaveSuccess = SimplifyUtil.getAdNumFromSaveSuccess();
                int adMaxwatchAdNum = SimplifyUtil.getAdMaxwatchAdNum();
                // Read-ad is hidden once the saved ad count reaches the maximum, for example 3 of
                // 3. If five-star is also unavailable, the method returns without showing; if
                // five-star is available, the dialog still shows.
                if (adNumFromSaveSuccess >= adMaxwatchAdNum) {
                    this.readAdLayout.setVisibility(8);
                    if (isTryGoh || isPraiseClose) {
                        return;
                    }
                }
            } else {
                // Same outcome when ad-free recovery is switched off: read-ad is hidden, and
                // nothing is shown if five-star is unavailable as well.
                this.readAdLayout.setVisibility(8);
                if (isTryGoh || isPraiseClose) {
                    return;
                }
            }
        } else if (i == 16) {
            this.adFreeHintView.setText("(免费删除)");
            this.vipHintView.setText("(可无限制删除)");
            // For type 16, five-star stays hidden and read-ad stays shown, but the dialog appears
            // only if isShowAdDelete is true.
            if (!SimplifyUtil.isShowAdDelete()) {
                return;
            }
        }
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        Activity activity = this.activity;
        int displayWidth = activity != null ? activity.getResources().getDisplayMetrics().widthPixels : -1;
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        // Width is 80% of the screen width in pixels, truncated, so 1080 px gives 864; it is
        // changed after show and written back with setAttributes.
        attributes.width = (int) (displayWidth * 0.8d);
        this.dialog.setCanceledOnTouchOutside(false);
        // With back key and outside touch blocked, the dialog closes only through the click
        // handlers or a direct dismiss call.
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setAttributes(attributes);
    }
}
