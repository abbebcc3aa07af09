/*
 * Wraps an AlertDialog built from the feedback layout, with a close icon, two text fields and a
 * submit button. The constructor inflates and wires everything, so all fields are ready once it
 * returns. Callers then set a SubmitListener and call show(), which sizes the window to 80% of the
 * screen width. Submitting only passes the two texts to the listener; closing the dialog is left
 * to the caller or the close icon.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class FeedbackDialog {
    public AlertDialog dialog;
    public Context context;
    public boolean cancelableOnTouchOutside = true;
    public ImageView closeIcon;
    public EditText detailEdit;
    public EditText relationEdit;
    public Button submitButton;
    public TextView titleView;

    public FeedbackDialog(Context context) {
        this.context = context;
        // Must run in the constructor, since every other method uses dialog or the views without
        // creating them.
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        closeIcon = inflate.findViewById(R.id.iv_btn_);
        detailEdit = inflate.findViewById(R.id.ed_detail);
        relationEdit = inflate.findViewById(R.id.ed_relation);
        submitButton = inflate.findViewById(R.id.btn_submit);

        titleView = inflate.findViewById(R.id.tv_title);
        closeIcon.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    // The texts are read at tap time and the dialog stays open after the callback.
                    // Taps made before a listener is set are ignored.
                    listener.onSubmit(detailEdit.getText().toString(), relationEdit.getText().toString());
                }
            }
        });
        dialogBuilder.setView(inflate);
        dialog = dialogBuilder.create();
        // Clears the window background so only the inflated layout's own background is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void show() {
        dialog.show();
        // 获取屏幕宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Set after dialog.show(). For example, a screen 1080 pixels wide gives 1080 * 0.8 = 864
        // pixels, and the cast drops any fraction.
        lp.width = (int) (screenWidth * 0.8);
        // Reapplies the stored flag on every show, so a value written straight to the public field
        // still takes effect.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setAttributes(lp);
    }

    public SubmitListener listener;

    public void setOnDialogClickListener(SubmitListener listener) {
        this.listener = listener;
    }


    public interface SubmitListener {
        void onSubmit(String desc, String contact);
    }

    /**
     * set title
     *
     * @param title
     */
    public void setTitle(String title) {
        // Ignores the call if the layout had no title view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     *
     * @param canceledOnTouchOutside 默认是点击dialog外取消dialog
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.cancelableOnTouchOutside = canceledOnTouchOutside;
        // dialog is created in the constructor, so the flag is applied at once here and again by
        // show().
        if (dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }

    public EditText getRelationEdit() {
        return relationEdit;
    }

    /**
     * 设置对话框是否可以取消。
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        // Goes straight to the dialog, unlike the touch-outside flag, which is also remembered for
        // show().
        this.dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public EditText getDetailEdit() {
        return detailEdit;
    }
}
