/*
 * Builds a consent dialog whose text links to the user agreement and the privacy policy, with
 * cancel and agree buttons that call a PrivacyClickListener. Everything is built in the
 * constructor, which needs the context to be a BaseActivity because the link taps hand that
 * activity to DateUtil. Callers set the listener with setmOnDialogClickListener and then call
 * show(), which sizes the window to 80% of the screen width.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;

/**
 * @desc 显示隐私政策
 */
public class PrivacyDialog {
    public Context context;

    public AlertDialog dialog;
    public boolean cancelableOnTouchOutside = true;

    public BaseActivity activity;

    public PrivacyDialog(Context context) {
        this.context = context;
        // The cast throws ClassCastException if the context is not a BaseActivity.
        activity = (BaseActivity) context;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_yzm_privacy, null);
        TextView contentTv = inflate.findViewById(R.id.tv_content);
        TextView cancelTv = inflate.findViewById(R.id.tv_btn_cansel);
        TextView yesBtn = inflate.findViewById(R.id.tv_btn_agree);
        // Link taps use the activity stored above, so that field must be set before this call.
        setAgreementText(contentTv);
        cancelTv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is called without a check, so it must be set before either button
                // is tapped. Neither button dismisses the dialog.
                dialogListener.onCancel();
            }
        });
        yesBtn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialogListener.onAgree();
            }
        });

        dialogBuilder.setView(inflate);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置对话框是否可以取消。
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    /**
     * 点击对话框外部时是否取消对话框
     *
     * @param cancel 默认true
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelableOnTouchOutside = cancel;
        if (dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }

    public void show() {
        dialog.show();
        // The width is adjusted only after the dialog is shown.
        adjustDialogWidth();
    }

    /**
     * 动态设置显示宽度
     */
    private void adjustDialogWidth() {
        // 获取屏幕宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a screen 1080 pixels wide gives 864 pixels.
        lp.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public PrivacyClickListener dialogListener;

    public void setmOnDialogClickListener(PrivacyClickListener listener) {
        this.dialogListener = listener;
    }

    /**
     * 我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款。
     *
     * @param contentView
     */
    private void setAgreementText(TextView contentView) {
        // The span offsets below index into this exact text, so any edit to it must update them.
        String text = "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款。";
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        spannableText.append(text);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DateUtil.openAgreement(activity);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DateUtil.openPrivacyPolicy(activity);
            }
        };

        // End offsets are exclusive. 11 to 17 covers the first bracketed title with its brackets
        // (indexes 11 to 16), and 18 to 24 covers the second, skipping the joining character at
        // 17.
        spannableText.setSpan(userAgreementSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(privacyPolicySpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableText);
        ForegroundColorSpan userAgreementColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 设置文本颜色为蓝色
        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 设置文本颜色为蓝色

        spannableText.setSpan(userAgreementColorSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(privacyPolicyColorSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan, so the
        // links would not open.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the text again so the display includes the color spans added after the first
        // setText.
        contentView.setText(spannableText);

    }

    /**
     * Callback for the two buttons, supplied by the caller; there is no default.
     */
    public interface PrivacyClickListener {
        /**
         * 同意按钮的点击事件
         */
        void onAgree();

        /**
         * 取消按钮的点击事件
         */
        void onCancel();
    }
}
