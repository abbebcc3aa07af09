/*
 * Base activity that inflates the layout from getLayoutId, binds views with ButterKnife, and then
 * runs three hooks in a fixed order: onViewCreated, initWindowAndViews, initEventAndData. Every
 * hook can rely on bound views and on whatever an earlier hook set up. The binding is released in
 * onDestroy before the platform teardown runs.
 */
package cn.daltaro.zldkj.baselibrary.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Activity: 设置布局, 绑定控件, 依次调用 inject / initWindowAndViews / initEventAndData
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    public AbstractSimpleActivity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Set before the hooks run, so any of them can hand out mActivity where an activity
        // reference is needed.
        mActivity = this;
        onViewCreated();
        initWindowAndViews();
        initEventAndData();
    }

    /**
     * 控件绑定之后, initWindowAndViews 之前
     */
    protected void onViewCreated() {
    }

    /**
     * 状态栏与控件的初始化
     */
    public void initWindowAndViews() {
    }

    public abstract int getLayoutId();

    public abstract void initEventAndData();

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // ButterKnife returns Unbinder.EMPTY when nothing was bound, so only a real binding is
        // unbound; the field is cleared either way.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        super.onDestroy();
    }
}
