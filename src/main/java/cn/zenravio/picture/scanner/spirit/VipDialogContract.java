package cn.zenravio.picture.scanner.spirit;

import androidx.fragment.app.FragmentActivity;

/**
 * Contract tying the VIP dialog presenter to its view.
 */
public interface VipDialogContract {

    public interface Presenter extends BasePresenter<View2> {
        void onHint(String str);
    }

    /**
     * Narrows getViewContext to return a FragmentActivity.
     */
    public interface View2 extends BaseView {
        @Override
        FragmentActivity getViewContext();
    }
}
