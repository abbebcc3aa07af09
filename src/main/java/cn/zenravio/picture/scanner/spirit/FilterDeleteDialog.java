/*
 * Two-button confirmation dialog showing a content message, with button labels that can be
 * overridden. Clicks are only forwarded to an OnDialogClickListener, and neither button closes the
 * dialog, so the caller decides when to call dismiss(). show() does not show the dialog twice, and
 * sizes the window to 70% of the screen width each time.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * @Description 弹出框
 */
public class FilterDeleteDialog {
    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public String content;
    public boolean cancelOnTouchOutside = true;
    /**
     * A null or empty label keeps the text from the layout for that button; the same holds for
     * rightText.
     */
    public String leftText = null;
    public String rightText = null;

    public FilterDeleteDialog(Context context, String content, String leftText, String rightText) {
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_delete, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        contentView.setText(content);
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        // The right button reports onCancel and the left button reports onConfirm.
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; until
                // it is set, clicks do nothing.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }


    /**
     * Set through setOnDialogClickListener; it stays null until then.
     */
    public OnDialogClickListener listener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setRightTextColor(int actionPostion) {
        // Only the value 1 selects the first color; any other value, e.g. 0 or 2, selects the
        // second.
        switch (actionPostion) {
            case 1:
                rightButton.setTextColor(Color.parseColor("#FA2222"));
                break;
            default:
                rightButton.setTextColor(Color.parseColor("#1E90FF"));
                break;
        }
    }

    public void show() {
        // The guard lets show() be called again on a visible dialog just to reapply the width and
        // the outside-touch flag.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a screen 1080 px wide gives a width of 756 px.
        params.width = (int) (screenWidth * 0.7);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }

    public void setContent(String content) {
        // Null or empty content is ignored, so the text set earlier stays on screen.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);

        }


    }

}
