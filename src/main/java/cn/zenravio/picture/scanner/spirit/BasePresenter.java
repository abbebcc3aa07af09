package cn.zenravio.picture.scanner.spirit;

import io.reactivex.disposables.Disposable;

/**
 * Presenter contract: attach a view, track binding subscriptions, detach when the view is
 * destroyed.
 */
public interface BasePresenter<T extends BaseView> {
    /**
     * Binds the presenter to a view.
     *
     * @param view View to attach to presenter
     */
    void attachView(T view);

    /**
     * 添加RxBinding订阅
     */
    void addRxBindingSubscribe(Disposable subscription);

    /**
     * Should be called when the view is destroyed.
     */
    void detachView();

}
