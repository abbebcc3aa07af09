package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Offers a try action and an open-VIP action. No handler dismisses the dialog; the listener must
 * call dismiss().
 */
public class RepairVipDialog {
    public Context context;
    public AlertDialog dialog;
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
        this.hint1View = (TextView) inflate.findViewById(R.id.tv_hint1);
        this.openVipButton = (TextView) inflate.findViewById(R.id.tv_btn_open_vip);
        this.tryButton = (TextView) inflate.findViewById(R.id.tv_btn_try);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_close);
        this.animationView = (LottieAnimationView) inflate.findViewById(R.id.animationView_submit);
        // Images for the animation are read from the images assets folder.
        this.animationView.setImageAssetsFolder("images");
        this.animationView.setAnimation("dialog_openvip_anim.json");
        this.animationView.loop(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepairVipDialog.this.onCloseClick(view);
            }
        });
        // onOpenVip fires when the animation view is tapped. openVipButton only receives its text
        // in setHints.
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
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Close only notifies the listener; the dialog stays open until dismiss() is called.
     */
    private void onCloseClick(View view) {
        RepairVipListener repairVipListener = this.listener;
        if (repairVipListener != null) {
            repairVipListener.close();
        }
    }

    private void onAnimationClick(View view) {
        RepairVipListener repairVipListener = this.listener;
        if (repairVipListener != null) {
            repairVipListener.onOpenVip();
        }
    }

    private void onTryClick(View view) {
        RepairVipListener repairVipListener = this.listener;
        if (repairVipListener != null) {
            repairVipListener.onTry();
        }
    }

    public void setOnDialogClickListener(RepairVipListener repairVipListener) {
        this.listener = repairVipListener;
    }

    /**
     * When z is true, str is the hint and the try button shows with str3. Otherwise str2 is the
     * hint and the try button is GONE. str4 always labels the open-VIP button.
     */
    public void setHints(boolean z, String str, String str2, String str3, String str4) {
        if (z) {
            this.hint1View.setText(str);
            this.tryButton.setVisibility(0);
            this.tryButton.setText(str3);
        } else {
            this.hint1View.setText(str2);
            this.tryButton.setVisibility(8);
        }
        this.openVipButton.setText(str4);
    }

    /**
     * The width is 70% of the display, e.g. 1080 px gives 756 px. The dialog is not cancelable by
     * back press or outside touch.
     */
    public void showDialog() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        Context context = this.context;
        int displayWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : -1;
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        attributes.width = (int) (displayWidth * 0.7d);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setAttributes(attributes);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
