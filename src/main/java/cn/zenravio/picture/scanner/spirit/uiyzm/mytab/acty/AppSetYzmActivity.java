/*
 * Settings screen whose clear-cache and logout taps go to SettingsPresenter; showLoginPage, its
 * SettingsContract.View callback, announces the logout and replaces this screen with the login
 * page.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty;

import android.view.View;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.SettingsContract;
import cn.zenravio.picture.scanner.spirit.SettingsPresenter;

/**
 * 设置: 清除缓存, 退出登录
 */
public class AppSetYzmActivity extends BaseActivity<SettingsPresenter> implements SettingsContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_yzm_app_set;
    }

    @Override
    public void inject() {
        // A presenter already set is kept; one is made only when none exists.
        if (mPresenter == null) {
            mPresenter = new SettingsPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.ll_item_clear_cache).setOnClickListener(v -> mPresenter.clear());
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // isFastClick drops repeated taps so one logout request goes out; clear cache has no
            // such guard.
            if (!isFastClick()) {
                mPresenter.logout();
            }
        });
    }

    @Override
    public void initEventAndData() {
        // Decided once per initEventAndData: signed-out users never see logout.
        findViewById(R.id.tv_logout).setVisibility(SimplifyUtil.checkLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoginPage() {
        // The event goes out on RxBus before login opens; finish then removes settings from the
        // back stack.
        RxBus.getDefault().post(new LogoutEvent());
        startActivity(LoginYzmActivity.class);
        finish();
    }
}
