/*
 * Gives fragments a shared lifecycle. onCreateView inflates the subclass layout, binds its
 * ButterKnife views, then runs initData before initView. lazyLoad runs on the first onResume after
 * each view is created, tracked by dataLoaded, which onDestroyView resets while releasing the
 * bindings.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public boolean dataLoaded = false;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initData and initView, so both can use the bound views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initData();
        initView();

        return view;
    }

    /**
     * 记得解绑 ButterKnife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        // Unbinder.EMPTY is ButterKnife's no-op binder and needs no unbind; clearing the field
        // makes a second call do nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onDestroyView resets the flag, a fragment whose view is rebuilt loads again on
        // its next resume.
        if (!dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    /**
     * @return 指定Fragment 的布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public void initView() {
    }

    /**
     * 初始化 数据
     */
    public void initData() {
    }

    /**
     * Fragment 第一次变为可见时调用
     * 可做数据懒加载
     */
    public abstract void lazyLoad();
}
