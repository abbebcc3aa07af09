/*
 * The view shows a saved file path or a success message; the presenter adds nothing.
 */
package cn.zenravio.picture.scanner.spirit;

public interface SaveContract {
    interface View2 extends BaseView {
        void showSavedPath(String path);

        void showSaveSuccess(String param);
    }

    interface Presenter extends BasePresenter<View2> {

    }
}
