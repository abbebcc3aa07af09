/*
 * Confirmation dialog with a content text, left and right buttons and a close icon, built once in
 * the constructor from the pay checkout layout. Each of the three controls only forwards its tap
 * to the PayDialogListener, and none of them dismisses the dialog, so the listener must call
 * dismiss() when needed. show() opens the dialog only if it is not already showing. It then widens
 * the window to 80% of the screen width and reapplies the stored touch-outside flag.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class PayCheckoutDialog {

    public Context context;

    public AlertDialog dialog;

    public boolean cancelableOnTouchOutside = true;

    public TextView contentView;

    public TextView leftButton;
    public TextView rightButton;

    public PayCheckoutDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pay_checkout, null);
        contentView = inflate.findViewById(R.id.tv_dialog_content);
        leftButton = inflate.findViewById(R.id.tv_dialog_left_btn);
        rightButton = inflate.findViewById(R.id.tv_dialog_right_btn);
        // The close icon is kept only as a local, since nothing but its click wiring uses it.
        ImageView ivClose = inflate.findViewById(R.id.iv_close);

        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Taps made before a listener is set are ignored, as with the other two controls.
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        ivClose.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    // Closing is reported like the buttons are; the dialog stays open until
                    // dismiss() is called.
                    listener.onCloseClick();
                }
            }
        });
        dialogBuilder.setView(inflate);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置是否可以通过点击对话框外部解除对话框。
     *
     * @param isOutside 默认 true
     */
    public void setCanceledOnTouchOutside(boolean isOutside) {
        this.cancelableOnTouchOutside = isOutside;
        if (dialog != null) {
            // dialog already exists after the constructor, so the flag takes effect at once and is
            // reapplied by show().
            this.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }

    public PayDialogListener listener;

    public void setOnDialogClickListener(PayDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置对话框是否可以取消。
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setButtonStyle(int type) {
        // Only the right button's color changes. Type 1 makes it red, and any other value,
        // including 0 or a negative number, makes it blue.
        switch (type) {
            case 1:
                rightButton.setTextColor(Color.parseColor("#FA2222"));
                break;
            default:
                rightButton.setTextColor(Color.parseColor("#1E90FF"));
        }
    }

    public void show() {
        // The guard lets show() be called on an open dialog to reapply the width and touch-outside
        // flag without showing it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 获取屏幕宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a screen 720 pixels wide gives 720 * 0.8 = 576 pixels.
        lp.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setAttributes(lp);
    }

    public void setContent(String content) {
        // Null or empty content keeps whatever text the view already has, from the layout or from
        // an earlier call.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(content);
    }


    /**
     * Callback for the three controls; each method runs on its control's tap only when a listener
     * is set.
     */
    public interface PayDialogListener {

        void onLeftClick();

        void onRightClick();

        void onCloseClick();
    }
}
