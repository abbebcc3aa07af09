/*
 * Entry screen for photo scanning. It shows a title, starts the camera in default form when 拍照扫描
 * is tapped, and listens on RxBus for FinishActyEvent. The title and the source code from
 * createBundle both travel on to the camera screen. The event subscription lives from
 * initEventAndData until onDestroy disposes it.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import android.os.Bundle;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.zenravio.picture.scanner.spirit.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * 照片扫描 entry page: HomeYzmFragment opens it with createBundle(title, from), ToolFragment bare.
 * 拍照扫描 opens the camera; the page closes when the crop screen posts FinishActyEvent for it.
 */
public class PicScanCreateActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2 {

    public static final String keyTitle = "key_title";
    public static final String keyFrom = "key_from";
    public Disposable finishEvents;

    /**
     * Packs the title and the source code under keyTitle and keyFrom, which are the extras this
     * screen reads.
     */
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
        // Without a title extra the page shows 照片扫描; whatever text is shown is also what the
        // camera screen receives as its title.
        titleView.setText(getIntent().getStringExtra(keyTitle) == null ? "照片扫描" : getIntent().getStringExtra(keyTitle));
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_DEFAULT);
            bundle.putString(PicTakePictureActivity.KEY_TITLE, titleView.getText().toString());
            // Passes the caller's keyFrom value on as KEY_ID, or 3 when that extra is absent.
            bundle.putInt(PicTakePictureActivity.KEY_ID, getIntent().getIntExtra(keyFrom, 3));
            startActivity(PicTakePictureActivity.class, bundle);
        });
    }

    @Override
    public void initEventAndData() {
        // Events are handled on the main thread, so finish runs there no matter which thread
        // posted the event.
        finishEvents = RxBus.getDefault().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only an event that names PicScanCreateActivity closes this page; events
                    // meant for other screens are ignored.
                    if (PicScanCreateActivity.class.getSimpleName().equals(event.getActyStr())) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the RxBus subscription, so the destroyed activity receives no more
        // events.
        finishEvents.dispose();
        super.onDestroy();
    }
}
