/*
 * Shows the photo-recovery introduction page with a title and a submit button. The submit button
 * opens the recovery flow through FileOpenUtil, and the back arrow closes the page. Views and
 * clicks are wired by ButterKnife's generated binding, and inject supplies a plain presenter
 * before the page is used.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.recover;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.picture.scanner.spirit.BasePresenter2;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

public class RecoverIntrActivity extends BaseActivity<BasePresenter2> {

    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_intr;
    }

    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setLightStatusBar(this,getWindow(), R.color.bg_app, R.color.bg_app);
        tvNavigationBarCenter.setText("照片恢复");
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void inject() {
        // Gives BaseActivity a presenter instance; this page adds no presenter logic of its own.
        mPresenter = new BasePresenter2<>();
    }

    @OnClick({R.id.btn_submit,R.id.iv_navigation_bar_left})
    public void onViewClicked(View view) {
        // Taps that isFastClick treats as repeats are dropped, so the next page is not
        // opened twice.
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit:
                // The page status comes from SimplifyUtil when the button is tapped, and it is
                // passed with a fixed title and the value 1.
                FileOpenUtil.openRecover(RecoverIntrActivity.this,
                        SimplifyUtil.getRecoverDetailPagestatus(),
                        "照片恢复", 1);
                break;
            case R.id.iv_navigation_bar_left:
                // Back simply finishes this activity and returns to the previous screen.
                finish();
                break;
        }
    }
}
