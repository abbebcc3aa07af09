/*
 * Dialog with a looping Lottie animation that acts as the confirm button and a separate close
 * button; each one dismisses the dialog before calling the listener. The message passed to
 * setContent is only stored, and show() applies it. A non-empty message replaces the placeholder
 * view, and an empty one keeps the placeholder. When shown, the dialog cannot be cancelled by back
 * or outside taps.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

/**
 * @Description VIP开通弹出框
 */


public class OpenVipDialog {

    public Context context;
    public AlertDialog dialog;
    public OpenVipListener listener;
    public TextView contentView;
    public TextView closeButton;
    public LottieAnimationView animationView;
    public String content;
    public View emptyView;


    public OpenVipDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_vip, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        emptyView = view.findViewById(R.id.view_isEmpty);
        // The initial state shows the placeholder and hides the text; show() rewrites both views
        // before each display.
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeButton = view.findViewById(R.id.tv_dialog_close);
        animationView = view.findViewById(R.id.animationView_submit);
        // Images referenced by the animation JSON are loaded from the images assets folder, and
        // the JSON itself from assets.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("dialog_openvip_anim.json");
        animationView.loop(true);


        closeButton.setOnClickListener(v -> {
            // Dismissing first means the listener can open another screen or dialog without this
            // one still on top; the same order holds for the confirm click.
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });

        animationView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setOnDialogClickListener(OpenVipListener listener) {
        this.listener = listener;
    }


    public interface OpenVipListener {
        void onConfirm();


        void cancel();

    }


    public void setContent(String content) {
        // Stored only; it takes effect on the next show() made while the dialog is hidden.
        this.content = content;
    }


    public void show() {
        // The text and placeholder are swapped only when the dialog is not already showing, so a
        // setContent during display is not shown until a later show().
        if (!dialog.isShowing()) {
            // 如果文字描述不为空则显示
            if (!TextUtils.isEmpty(content)) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }

            dialog.show();
        }
        int screenWidth = -1;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
        }

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.8);
        // Both cancel paths are turned off on each show, so only the close button or the animation
        // can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
