/*
 * Displays a static notice page: initWindowAndViews styles the status bar, binds the navigation
 * title, the left icon and the back button, and sets the title text to "提示". The left icon and the
 * back button each just finish the activity. The presenter is a BlankPresenter, and
 * initEventAndData loads no data.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;

public class PicResultActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2,
        View.OnClickListener {

    public TextView navBarTitle;
    public ImageView navBarLeftIcon;
    public TextView backButton;
    /**
     * Looks up the three views from the layout given by getLayoutId and makes this activity the
     * click handler for the icon and the button, so it must run before navBarTitle is used.
     */
    private void initView(){
        navBarTitle = findViewById(R.id.tv_navigation_bar_center);
        navBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        backButton = findViewById(R.id.btn_back);
        navBarLeftIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setLightStatusBar(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        navBarTitle.setText("提示");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_result;
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists, so calling inject again keeps the same
        // instance.
        if(null == mPresenter) {
            mPresenter = new BlankPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick reports a rapid repeat tap, so a double tap is ignored.
        if (isFastClick()) return;

        int vId = v.getId();

        if(vId == R.id.iv_navigation_bar_left){
            finish();
        }else if(vId == R.id.btn_back){
            finish();
        }
    }
}
