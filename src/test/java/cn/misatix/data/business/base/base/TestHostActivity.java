/*
 * Gives BaseActivity a minimal subclass on the dialog_base layout, so its lifecycle can be
 * observed. inject supplies a presenter that only records the attached view. initWindowAndViews
 * records whether content was bound and still empty, and initEventAndData then fills it. The
 * public fields are read by BaseActivityTest.
 */
package cn.misatix.data.business.base.base;

import android.view.View;
import android.widget.TextView;

import cn.zenravio.picture.scanner.spirit.BasePresenter;
import cn.zenravio.picture.scanner.spirit.BaseView;
import cn.zenravio.picture.scanner.spirit.R;
import io.reactivex.disposables.Disposable;

/** A minimal BaseActivity for the tests, on the dialog_base layout. */
public class TestHostActivity extends BaseActivity<TestHostActivity.Presenter> {
    public TextView content;
    public int clicks;
    /**
     * Set from inside initWindowAndViews. A null content, or text already present, would show the
     * binding or call order is wrong.
     */
    public boolean viewsReadyBeforeData;

    public static class Presenter implements BasePresenter<BaseView> {
        /**
         * Holds the attached view between attachView and detachView. The test reads it to check
         * both calls happened.
         */
        public BaseView view;

        @Override
        public void attachView(BaseView view) {
            this.view = view;
        }

        @Override
        public void addRxBindingSubscribe(Disposable subscription) {
        }

        @Override
        public void detachView() {
            view = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base;
    }

    @Override
    public void inject() {
        mPresenter = new Presenter();
    }

    @Override
    public void initWindowAndViews() {
        viewsReadyBeforeData = content != null && content.getText().length() == 0;
    }

    @Override
    public void initEventAndData() {
        content.setText("ready");
    }

    public void onViewClicked(View v) {
        // Bound to the right dialog button by the generated view binding.
        clicks++;
    }
}
