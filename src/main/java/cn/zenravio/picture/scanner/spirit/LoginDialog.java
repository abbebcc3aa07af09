package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 账号密码登录弹框: 账号与密码交给 Listener.onLoginClick, 关闭时回调 onDismiss
 */
public class LoginDialog {
    public Context context;
    public AlertDialog dialog;
    public EditText edAccount;
    public EditText edPassword;
    public int width;
    public Listener listener;

    public interface Listener {
        void onLoginClick(String code, String type);

        void onAgreementClick();

        void onPrivacyClick();

        void onDismiss();
    }

    public LoginDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        edAccount = view.findViewById(R.id.ed_account);
        edPassword = view.findViewById(R.id.ed_password);
        view.findViewById(R.id.tv_login).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                String account = edAccount.getText().toString().trim();
                String password = edPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                listener.onLoginClick(account, password);
            }
        });
        view.findViewById(R.id.tv_dialog_agreement).setOnClickListener(v -> listener.onAgreementClick());
        view.findViewById(R.id.tv_dialog_privacy).setOnClickListener(v -> listener.onPrivacyClick());
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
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
        if (width > 0) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = width;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
