package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import android.os.Bundle;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * 照片扫描 entry page: HomeYzmFragment opens it with createBundle(title, from), ToolFragment bare.
 * Only its title so far; the way on to the camera comes with the camera screen.
 */
public class PicScanCreateActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2 {

    public static final String keyTitle = "key_title";
    public static final String keyFrom = "key_from";

    public static Bundle createBundle(String title, int from) {
        Bundle bundle = new Bundle();
        bundle.putString(keyTitle, title);
        bundle.putInt(keyFrom, from);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan_create;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BlankPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        TextView titleView = findViewById(R.id.tv_navigation_bar_center);
        titleView.setText(getIntent().getStringExtra(keyTitle) == null ? "照片扫描" : getIntent().getStringExtra(keyTitle));
    }

    @Override
    public void initEventAndData() {
    }
}
