/*
 * Dialog built with a theme that has no background, showing two texts from string resources, a go
 * button and a cancel icon. Both clicks are only forwarded to a VipGuideListener, so the listener
 * must call dismiss(). show() displays the dialog at its default size.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * @Description VIP引导弹出框
 */


public class VipGuideDialog {

    public Context context;
    public AlertDialog dialog;
    public VipGuideListener listener;

    public VipGuideDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        // The DialogTheme_NoBackground style is passed to the builder, so the dialog gets that
        // theme in place of the default one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide, null);
        ImageView iv_cancel = view.findViewById(R.id.iv_dialog_cansel);
        LinearLayout ll_go_comment = view.findViewById(R.id.ll_btn_go_comment);
        TextView dialogHit = view.findViewById(R.id.tv_dialog_hit);
        TextView vipContent = view.findViewById(R.id.tv_send_vip_content);

        // Both texts come from fixed string resources when the dialog is built, and no setter
        // changes them later.
        vipContent.setText(context.getString(R.string.dialog_fivestart_content));
        dialogHit.setText(context.getString(R.string.dialog_fivestart_hit));

        ll_go_comment.setOnClickListener(v -> {
            // With no listener set, tapping the go button or the cancel icon does nothing, and the
            // dialog stays open.
            if (listener != null) {
                listener.onConfirm();
            }
        });


        iv_cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });


        builder.setView(view);
        dialog = builder.create();
        // The framework title divider is looked up by resource name, and it is made transparent
        // only if the lookup finds a view; otherwise nothing changes.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    public void setOnDialogClickListener(VipGuideListener listener) {
        this.listener = listener;
    }


    public interface VipGuideListener {
        void onCancel();

        void onConfirm();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

}
