/*
 * Wraps an AlertDialog that holds account and password fields and the agreement and privacy links,
 * and forwards taps and dismissal to one Listener. Each handler reads the listener field only when
 * it fires and skips the call while it is null, so the listener may be set or replaced at any time
 * before the taps. The width is only stored until show, which applies it to the window once the
 * dialog is up.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 账号密码登录弹窗
 */
public class LoginDialog {

    public AlertDialog dialog;
    public EditText accountEdit;
    public EditText passwordEdit;
    public Listener listener;
    /**
     * Read only in show, so a later setWidth call takes effect the next time show runs.
     */
    public int width = WindowManager.LayoutParams.WRAP_CONTENT;

    public interface Listener {
        void onLoginClick(String account, String password);

        void onAgreementClick();

        void onPrivacyClick();

        void onDismiss();
    }

    public LoginDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        accountEdit = view.findViewById(R.id.ed_account);
        passwordEdit = view.findViewById(R.id.ed_password);
        view.findViewById(R.id.tv_btn_agree).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both values are trimmed, so input of only spaces counts as empty and raises the
                // toast instead of a login call.
                String account = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (account.isEmpty() || password.isEmpty()) {
                    DateUtil.showToast(v.getContext(), "请输入账号和密码");
                } else if (listener != null) {
                    listener.onLoginClick(account, password);
                }
            }
        });
        view.findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreementClick();
            }
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrivacyClick();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // The transparent window background leaves only the inflated layout's own drawing visible
        // around the form.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Fires on every dismissal, whether from dismiss(), the back key or a touch outside when
        // that is allowed, so onDismiss cannot tell these apart.
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
        // The attributes are changed after the dialog is shown, so the stored width is applied to
        // the window as it is on screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        dialog.getWindow().setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
