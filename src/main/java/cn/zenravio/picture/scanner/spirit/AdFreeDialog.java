/*
 * Wraps an AlertDialog built from a custom layout with close, watch-ad and open-membership
 * buttons. Callers set a listener and an optional message, then call show. Every button dismisses
 * the dialog before calling its listener method; with no listener set, a tap only closes the
 * dialog.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 免费次数用完时的弹窗: 看广告免费恢复或开通会员
 */
public class AdFreeDialog {

    public AlertDialog dialog;
    public TextView contentView;
    public AdFreeListener listener;

    public interface AdFreeListener {
        void onOpenVip();

        void onWatchAd();

        void cancel();
    }

    public AdFreeDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_free, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        view.findViewById(R.id.rl_vip_readAd).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWatchAd();
                }
            }
        });
        view.findViewById(R.id.rl_vip_open_vip).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOpenVip();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // A transparent window background means only the inflated layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by back or by touching outside, so its buttons are the only
        // way out, and cancel() fires only from the close icon.
        dialog.setCancelable(false);
    }

    public void setListener(AdFreeListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        // Empty or null text is ignored, and the layout's own text stays.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
