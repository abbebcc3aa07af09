/*
 * Static confirmation screen titled 保存成功 that only offers ways to close itself; no calls are made
 * on its BlankPresenter.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal;

import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * Shown after the ID photo was saved to the album.
 */
public class IdPhotoFinalActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_final;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BlankPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("保存成功");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        // Both the arrow and the button only finish this screen, which returns to the activity
        // below it.
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initEventAndData() {
    }
}
