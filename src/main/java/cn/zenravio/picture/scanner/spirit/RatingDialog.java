/*
 * Shows a rating bar in an AlertDialog with a close button and a submit button. Close dismisses
 * the dialog and reports cancel; submit only reports the current rating and leaves closing to the
 * listener.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * 评分弹窗: 选择星级后提交, 由调用方按星级处理
 */
public class RatingDialog {

    public AlertDialog dialog;
    public RatingBar ratingBar;
    public RatingListener listener;

    public interface RatingListener {
        void onRate(float score);

        void cancel();
    }

    public RatingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        ratingBar = view.findViewById(R.id.rating_bar);
        view.findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before cancel is reported, so the listener finds it
                // already gone.
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_btn_submit).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    // The dialog stays open after submit; the listener has to call dismiss if it
                    // should close.
                    listener.onRate(ratingBar.getRating());
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Only outside touches are blocked; the back key still closes the dialog, and that path
        // calls neither listener method.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setOnDialogClickListener(RatingListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
