/*
 * Builds a dialog offering a trial or a VIP upgrade from one inflated layout, with a looping
 * Lottie animation, and passes its clicks to a RepairVipListener. The constructor inflates the
 * views and creates the AlertDialog at once, so setHints and setOnDialogClickListener may be
 * called before showDialog. Clicks on the close icon, the animation and the try button map to
 * close, onOpenVip and onTry. None of them dismisses the dialog, and showDialog turns off back-key
 * and outside-touch cancelling, so the listener or caller must call dismiss to close it.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

public class RepairVipDialog {
    public Context context;
    public AlertDialog dialog;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, every
     * click is ignored.
     */
    public RepairVipListener listener;
    public LottieAnimationView animationView;
    public TextView tryButton;
    public TextView openVipButton;
    public TextView hint1View;

    public interface RepairVipListener {
        void close();

        void onOpenVip();

        void onTry();
    }

    public RepairVipDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_repair_open_vip, null);
        this.hint1View = inflate.findViewById(R.id.tv_hint1);
        this.openVipButton = inflate.findViewById(R.id.tv_btn_open_vip);
        this.tryButton = inflate.findViewById(R.id.tv_btn_try);
        ImageView imageView = inflate.findViewById(R.id.iv_close);
        this.animationView = inflate.findViewById(R.id.animationView_submit);
        // Lottie loads the JSON from the assets, and any images it references from the "images"
        // asset subfolder.
        this.animationView.setImageAssetsFolder("images");
        this.animationView.setAnimation("dialog_openvip_anim.json");
        this.animationView.loop(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepairVipDialog.this.onCloseClick(view);
            }
        });
        // A tap on the animation is what reports onOpenVip to the listener.
        this.animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepairVipDialog.this.onAnimationClick(view);
            }
        });
        this.tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepairVipDialog.this.onTryClick(view);
            }
        });
        builder.setView(inflate);
        this.dialog = builder.create();
        // Guarded against a null window; the transparent background leaves only the inflated
        // layout visible.
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void onCloseClick(View view) {
        if (this.listener != null) {
            this.listener.close();
        }
    }

    private void onAnimationClick(View view) {
        if (this.listener != null) {
            this.listener.onOpenVip();
        }
    }

    private void onTryClick(View view) {
        if (this.listener != null) {
            this.listener.onTry();
        }
    }

    public void setOnDialogClickListener(RepairVipListener repairVipListener) {
        this.listener = repairVipListener;
    }

    /**
     * When showTry is true, tryHint is the hint and the try button shows with tryText. Otherwise
     * vipHint is the hint and the try button is GONE. vipText always labels the open-VIP button.
     */
    public void setHints(boolean showTry, String tryHint, String vipHint, String tryText, String vipText) {
        if (showTry) {
            this.hint1View.setText(tryHint);
            this.tryButton.setVisibility(View.VISIBLE);
            this.tryButton.setText(tryText);
        } else {
            this.hint1View.setText(vipHint);
            this.tryButton.setVisibility(View.GONE);
        }
        this.openVipButton.setText(vipText);
    }

    public void showDialog() {
        // Showing only when not already shown means a repeated call just reapplies the width and
        // cancel settings below.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        int displayWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : -1;
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        // Width is 70% of the screen width in pixels, truncated, so 1080 px gives 756; it is
        // changed after show and written back through setAttributes below.
        attributes.width = (int) (displayWidth * 0.7d);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setAttributes(attributes);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
