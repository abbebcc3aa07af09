/*
 * Wraps an AlertDialog that shows a message with update and cancel buttons, and the constructor
 * builds all of it. Button clicks go to an OnDialogClickListener that is looked up at click time,
 * so a listener set later still receives them; with none set, clicks do nothing. updateState
 * switches between a dismissible form and one with the cancel button hidden and back-key and
 * outside-touch cancelling turned off.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class UpdateDialog {
    public OnDialogClickListener clickListener;
    public TextView contentView;
    public Context context;
    public AlertDialog dialog;
    public String content;
    /**
     * Holds the last value given to setCanceledOnTouchOutside; setCancelable does not update it.
     */
    public boolean cancelable = true;

    public interface OnDialogClickListener {
        void onCancel();

        void onUpdate();
    }

    /**
     * Static accessor that the anonymous click handlers call to read the current listener.
     */
    public static OnDialogClickListener getClickListener(UpdateDialog updateDialog) {
        return updateDialog.clickListener;
    }

    public UpdateDialog(Context context, String content) {
        this.context = context;
        this.content = content;
        initViews();
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_update, null);
        this.contentView = inflate.findViewById(R.id.tv_dialog_content);
        this.cancelView = inflate.findViewById(R.id.tv_cancel);
        this.updateView = inflate.findViewById(R.id.tv_update);
        // The text passed to the constructor is applied here; setContent can replace it later.
        this.contentView.setText(this.content);
        // Neither handler dismisses the dialog; closing it is up to the listener.
        this.updateView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (UpdateDialog.getClickListener(UpdateDialog.this) != null) {
                    UpdateDialog.getClickListener(UpdateDialog.this).onUpdate();
                }
            }
        });
        this.cancelView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (UpdateDialog.getClickListener(UpdateDialog.this) != null) {
                    UpdateDialog.getClickListener(UpdateDialog.this).onCancel();
                }
            }
        });
        builder.setView(inflate);
        this.dialog = builder.create();
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelable = cancel;
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(this.cancelable);
        }
    }

    /**
     * Both are assigned in initViews during construction, so they are set before any public method
     * can run.
     */
    public TextView cancelView;
    public TextView updateView;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
    }

    /**
     * 3 shows the cancel button and allows dismissal. 4 and 5 hide it and block back and outside
     * touches. Any other value leaves the state unchanged.
     */
    public void updateState(int status) {
        if (status == 3) {
            this.cancelView.setVisibility(View.VISIBLE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else if (status == 4 || status == 5) {
            this.cancelView.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public void show() {
        this.dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void setContent(String content) {
        // A null or empty string is ignored and the previous text stays.
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
    }
}
