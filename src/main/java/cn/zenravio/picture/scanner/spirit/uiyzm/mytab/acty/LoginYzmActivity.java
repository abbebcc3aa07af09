/*
 * Login screen that offers WeChat or QQ authorization through the Umeng share SDK and, when
 * enabled, an account and password form, all gated on the agreement checkbox. A WeChat or QQ tap
 * calls getPlatformInfo, and the result reaches loginAuthListener. That listener hands the
 * returned profile to the presenter's loginThirdParty with platform code 2 for WeChat or 1 for QQ.
 * Account logins go to loginAuditModel, and the presenter answers through onYzmCodeReceived, which
 * issues a WeChat-type loginThirdParty of its own. onLoginSuccess broadcasts a LoginEvent on RxBus
 * and closes the screen, while SimplifyUtil.checkMode decides which login blocks are shown.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.picture.scanner.spirit.AgreementHintHelper;
import com.blankj.utilcode.util.AppUtils;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.LoginDialog;
import cn.zenravio.picture.scanner.spirit.LoginYzmPresenter;
import cn.zenravio.picture.scanner.spirit.LoginYzmView;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.Map;

/**
 * Acts as the presenter's callback target, so every login path ends in onYzmCodeReceived or
 * onLoginSuccess being called back on this activity.
 */
public class LoginYzmActivity extends BaseActivity<LoginYzmPresenter> implements LoginYzmView.Callback {
    @BindView(R.id.ed_userName)
    public XEditText edUserName;

    @BindView(R.id.ed_key)
    public XEditText edKey;

    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @BindView(R.id.iv_hint_wx)
    public ImageView ivHintWx;

    @BindView(R.id.iv_hint_qq)
    public ImageView ivHintQq;

    @BindView(R.id.ll_container_check_mode)
    public LinearLayout llContainerCheckMode;

    /**
     * 微信登录
     */
    @BindView(R.id.ll_container_wechat)
    public LinearLayout llContainerWechat;

    @BindView(R.id.ll_container_qq)
    public LinearLayout llContainerQq;

    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;

    @BindView(R.id.check_box)
    public CheckBox checkBox;

    @BindView(R.id.ll_hit_agree_protocol)
    public LinearLayout llHitAgreeProtocol;

    /**
     * 用户协议、隐私政策
     */
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;

    /**
     * 账号密码登录
     */
    @BindView(R.id.ll_loin_dialog)
    public LinearLayout llLoinDialog;

    /**
     * Created lazily on the first tap of the account entry and reused on later taps;
     * onYzmCodeReceived dismisses it only if it was ever created.
     */
    public LoginDialog loginDialog;

    /**
     * Shared by both WeChat and QQ authorization; only onComplete acts, so a failed or cancelled
     * authorization leaves the screen as it was with no message.
     */
    public UMAuthListener loginAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Any exception while reading the map or calling the presenter is swallowed, so a null
            // data map ends the attempt silently.
            try {
                // 返回的用户信息
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String userName = data.get("name");
                String sex = data.get("gender");
                String headImg = data.get("iconurl");
                String city = data.get("city");
                String province = data.get("province");
                // The presenter is normally created in inject; this guard recreates it if the
                // callback arrives while mPresenter is null.
                if (mPresenter == null) {
                    mPresenter = new LoginYzmPresenter();
                }
                // Platform codes sent to the presenter are 2 for WeChat and 1 for QQ; any other
                // platform matches neither branch and nothing is sent.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    mPresenter.loginThirdParty(2,
                            userName,
                            sex,
                            headImg,
                            province,
                            city,
                            openId, unionId);

                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    mPresenter.loginThirdParty(1,
                            userName,
                            sex,
                            headImg,
                            province,
                            city,
                            openId, unionId);
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * Uses trimmed text, so input of only spaces counts as empty and stops with a toast before the
     * presenter is called; the user name is checked first, so with both empty only the user name
     * prompt appears.
     */
    private void submitAccountLogin() {
        String userName = edUserName.getTrimmedString();
        String password = edKey.getTrimmedString();

        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // The server checks the user name and password; onYzmCodeReceived signs in on its answer.
        mPresenter.loginAuditModel(userName, password);

    }

    /**
     * 接受验证码成功
     */
    @Override
    public void onYzmCodeReceived(String code) {
        // The dialog exists only if the account entry was tapped at least once; dismissing it here
        // closes the form once the server has answered.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        // Restores the agreement row that the dialog path hid; this runs before the mode branch so
        // both paths show it again.
        llAgreement.setVisibility(View.VISIBLE);
        // In check mode a fixed profile with fixed ids is sent and code is ignored; otherwise the
        // received code is passed as the open id of a WeChat-type login (platform 2).
        if (SimplifyUtil.checkMode()) {
            // The check mode's user name and password form (the dialog is hidden in check mode)
            mPresenter.loginThirdParty(2,
                    "小云",
                    "男",
                    "https://cdn.example/common/pictext/other/header_icon.png",
                    "渝北",
                    "重庆", "OPEN_ID_PLACEHOLDER", "UNION_ID_PLACEHOLDER");
            // Without this return the second call below would also run and send a second login
            // request.
            return;
        }
        mPresenter.loginThirdParty(2,
                "小码",
                "男",
                "https://cdn.example/common/pictext/other/header_icon.png",
                "渝北",
                "重庆", code, "REVIEW_UNION_ID_PLACEHOLDER");
    }

    @Override
    public void onLoginSuccess() {
        // The event is posted before finish so subscribers on RxBus can react to the signed-in
        // state while this screen closes.
        RxBus.getDefault().post(new LoginEvent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yzm_login;
    }

    @Override
    public void unbindThirdParty() {
        // Clears the stored Umeng authorization for both platforms; the outcome is ignored because
        // the listener does nothing.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, noopAuthListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, noopAuthListener);
    }

    /**
     * Every callback is empty; it exists only because deleteOauth requires a listener.
     */
    public UMAuthListener noopAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setTransparentStatusBar(mActivity);
        // The light status bar flag only exists from API 23, so older devices get just the
        // transparent status bar; LAYOUT_FULLSCREEN lets the layout draw beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void initEventAndData() {
        // Check mode shows its own container and always hides the account entry; outside it the
        // entry follows the stored flag, whose default of false keeps it hidden until the flag is
        // set.
        if (SimplifyUtil.checkMode()) {
            llContainerCheckMode.setVisibility(View.VISIBLE);
            llLoinDialog.setVisibility(View.GONE);
        } else {
            llContainerCheckMode.setVisibility(View.GONE);
            boolean showLoginDialog = (Boolean) SPCommonUtil.get("account_password_login_on", false);
            llLoinDialog.setVisibility(showLoginDialog ? View.VISIBLE : View.GONE);
        }

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The hint becomes INVISIBLE rather than GONE, so its space is kept and the layout
                // does not shift when unchecking shows it again.
                llHitAgreeProtocol.setVisibility(View.INVISIBLE);
            } else {
                llHitAgreeProtocol.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void inject() {
        // Creates the presenter only if none exists, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new LoginYzmPresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on to UMShareAPI lets the SDK deliver authorizations started from this
        // activity to loginAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.tv_agreement, R.id.tv_privacy_policy, R.id.btn_submit, R.id.ll_container_wechat, R.id.ll_container_qq, R.id.ll_loin_dialog})
    public void onViewClicked(View view) {
        // When isFastClick(1500) reports a repeat, the click is dropped for every button, the back
        // arrow included.
        if (isFastClick(1500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.tv_agreement:
                DateUtil.openAgreement(mActivity);
                break;
            case R.id.tv_privacy_policy:
                DateUtil.openPrivacyPolicy(mActivity);
                break;
            case R.id.btn_submit:
                // The keyboard is hidden before the agreement check, so it closes even when the
                // login is refused.
                hideSoftInput(btnSubmit);
                // All three login paths check the agreement first and show the hint instead of
                // going on.
                if (!checkBox.isChecked()) {
                    AgreementHintHelper.showHint(llHitAgreeProtocol);
                    return;
                }
                submitAccountLogin();
                break;
            case R.id.ll_container_wechat:
                if (!checkBox.isChecked()) {
                    AgreementHintHelper.showHint(llHitAgreeProtocol);
                    return;
                }
                // The WeChat client is checked before the SDK call, so a missing app gives a toast
                // and no authorization attempt.
                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                    showToast("你未安装微信App，暂无法微信授权登录。");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, loginAuthListener);
                break;
            case R.id.ll_container_qq:
                if (!checkBox.isChecked()) {
                    AgreementHintHelper.showHint(llHitAgreeProtocol);
                    return;
                }
                // QQ authorization goes ahead if either QQ or TIM is installed; the toast appears
                // only when neither is.
                if (!AppUtils.isAppInstalled("com.tencent.mobileqq") && !AppUtils.isAppInstalled("com.tencent.tim")) {
                    showToast("你未安装QQ或TIM App，暂无法QQ授权登录。");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, loginAuthListener);
                break;
            case R.id.ll_loin_dialog:
                if (loginDialog == null) {
                    loginDialog = new LoginDialog(this);
                }
                // The agreement row is hidden while the dialog is open, and the listener's
                // onDismiss shows it again.
                llAgreement.setVisibility(View.INVISIBLE);
                // Dialog width is the screen width minus 70dp; for example, a 1080px screen at
                // density 3 gives 1080 − 210 = 870px.
                int width = getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(70);
                loginDialog.setWidth(width);
                // Outside taps do not close the dialog, so it closes only through its own controls
                // or onYzmCodeReceived.
                loginDialog.setCanceledOnTouchOutside(false);
                // The listener is replaced on every tap; its login goes straight to
                // loginAuditModel without the empty-field checks in submitAccountLogin.
                loginDialog.setListener(new LoginDialog.Listener() {
                    @Override
                    public void onLoginClick(String account, String password) {
                        mPresenter.loginAuditModel(account, password);
                    }

                    @Override
                    public void onAgreementClick() {
                        DateUtil.openAgreement(mActivity);
                    }

                    @Override
                    public void onPrivacyClick() {
                        DateUtil.openPrivacyPolicy(mActivity);
                    }

                    @Override
                    public void onDismiss() {
                        llAgreement.setVisibility(View.VISIBLE);
                    }
                });
                loginDialog.show();
                break;
        }
    }
}
