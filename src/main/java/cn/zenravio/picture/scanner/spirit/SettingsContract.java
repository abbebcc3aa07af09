/*
 * Declares the settings view, whose only callback sends the user to the login page, and a
 * presenter offering clear and logout.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * Pairs the settings screen (AppSetYzmActivity) with SettingsPresenter.
 */
public interface SettingsContract {

    interface View extends BaseView {
        /**
         * The user has signed out.
         */
        void showLoginPage();
    }

    interface Presenter extends BasePresenter<View> {
        void clear();

        void logout();
    }
}
