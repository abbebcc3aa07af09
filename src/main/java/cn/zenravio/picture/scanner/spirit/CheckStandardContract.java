/*
 * Declares the paired presenter and view roles for checking a file at a path: the presenter
 * prepares, starts, times out and cancels a check, and the view receives its result, detail,
 * error, progress and success callbacks.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

public interface CheckStandardContract {

    public interface Presenter extends BasePresenter<View2> {

        void prepareCheck();

        void onCheckTimeout();

        void cancelCheck();

        void checkStandard(String path);
    }


    public interface View2 extends BaseView {

        void showCheckResult(CheckStandardBean checkStandardBean);

        void showCheckDetail(CheckStandardBean mStandBean);

        void showCheckError(String errorDesc);

        void showCheckPath(String path);

        void onCheckStart();

        void onCheckDone();

        void hideCheckProgress();

        void showCheckSuccess();
    }
}
