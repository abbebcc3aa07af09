/*
 * Base presenter that keeps the attached view, a PresenterModel built from that view's context,
 * the shared DataManager instance and a lazily created CompositeDisposable of Rx subscriptions.
 * attachView must run before model is used, since model is only created there. detachView drops
 * the view and disposes every tracked subscription, and the same presenter can then be attached
 * again.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.http.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter2<T extends BaseView> implements BasePresenter<T> {


    public String tag = "打印--Presenter";
    public T view; //UI接口
    public PresenterModel model;
    public DataManager dataManager;
    public CompositeDisposable disposables;


    public BasePresenter2() {
        // The DataManager is obtained once per presenter, at construction, before any view is
        // attached.
        dataManager = DataManager.getInstance();
    }

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
        // The model is rebuilt on every attach, so it always wraps the context of the most
        // recently attached view.
        model = new PresenterModel(mvpView.getViewContext());
    }

    @Override
    public void addRxBindingSubscribe(Disposable disposable) {
        addSubscription(disposable);
    }


    /**
     * The container is created on the first call, so a presenter that never subscribes never
     * allocates one.
     */
    public void addSubscription(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 内存回收 防止内存泄漏
     */
    @Override
    public void detachView() {
        this.view = null;
        if (disposables != null) {
            // clear() disposes the current subscriptions but keeps the container usable, so
            // subscriptions added after a later attach are still tracked.
            disposables.clear();
        }
    }
}
