/*
 * Inflates the dialog layout once in the constructor and keeps its text views, so the setters can
 * change the text before or after show. The confirm button closes the dialog and then calls the
 * listener. Title and sub-content hide when they are empty, while the main content always stays
 * visible.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 扫描结果提示弹窗: 标题, 说明, 补充说明和"我知道了"
 */
public class GuideDialog {

    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public TextView subContentView;
    public GuideListener listener;

    public interface GuideListener {
        void onConfirm();
    }

    public GuideDialog(Context context) {
        // No parent is known at this point; the view gets its parent only when the dialog sets it
        // as content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        subContentView = view.findViewById(R.id.tv_sub_content);
        view.findViewById(R.id.tv_btn_agree).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog closes before the listener runs, so the listener may open another
                // dialog or screen without this one still on top.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Clears the window's default background so only the layout's own background shows around
        // the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close it; the back key still does until setCancelable(false) is
        // called.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view, so the layout has no blank gap at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setSubContent(String subContent) {
        subContentView.setText(subContent);
        subContentView.setVisibility(TextUtils.isEmpty(subContent) ? View.GONE : View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
