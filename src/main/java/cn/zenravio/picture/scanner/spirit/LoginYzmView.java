/*
 * Declares the calls the login screen makes and the results the presenter reports back. The
 * third-party login ends in onLoginSuccess or unbindThirdParty, and the code request ends in
 * onYzmCodeReceived.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * Contract between the login screen (LoginYzmActivity) and LoginYzmPresenter.
 */
public interface LoginYzmView {

    public interface Presenter extends BasePresenter<Callback> {
        /**
         * type 1 QQ, 2 WeChat.
         */
        void loginThirdParty(int type, String nickname, String sex, String headImg, String province, String city,
                             String openId, String unionId);

        void loginAuditModel(String code, String type);
    }

    public interface Callback extends BaseView {
        void onYzmCodeReceived(String code);

        void onLoginSuccess();

        void unbindThirdParty();
    }
}
