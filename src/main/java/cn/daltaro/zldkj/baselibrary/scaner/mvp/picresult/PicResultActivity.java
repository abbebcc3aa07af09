package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenravio.picture.scanner.spirit.AppRes;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;

/**
 * Result notice screen. The title is set here, and both the left nav icon and the back button only
 * close the screen.
 */
public class PicResultActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2,
        View.OnClickListener {

    public TextView navBarTitle;
    public ImageView navBarLeftIcon;
    public TextView backButton;
    private void initView(){
        navBarTitle = (TextView)findViewById(AppRes.IdRes.tv_navigation_bar_center);
        navBarLeftIcon = (ImageView)findViewById(AppRes.IdRes.iv_navigation_bar_left);
        backButton = (TextView)findViewById(AppRes.IdRes.btn_back);
        navBarLeftIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setLightStatusBar(this, getWindow(), AppRes.ColorRes.bg_app, AppRes.ColorRes.bg_app);
        // initView assigns navBarTitle, so it must run before the title text is set.
        initView();
        navBarTitle.setText("提示");
    }

    @Override
    public int getLayoutId() {
        return AppRes.LayoutRes.activity_pic_result;
    }

    @Override
    public void inject() {
        // A presenter is created only when none is set yet, so calling this again keeps the
        // existing one.
        if(null == mPresenter) {
            mPresenter = new BlankPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any view id is checked.
        if (isFastClick()) return;

        int vId = v.getId();

        if(vId == AppRes.IdRes.iv_navigation_bar_left){
            finish();
        }else if(vId == AppRes.IdRes.btn_back){
            finish();
        }
    }
}
