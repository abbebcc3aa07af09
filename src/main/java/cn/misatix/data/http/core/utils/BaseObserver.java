/*
 * Subclasses write only onNext. onError hands the error to a BaseErrorObserver made for the same
 * view, and onComplete does nothing. Being a DisposableObserver, it can be disposed by the
 * presenter to drop an answer that is still pending.
 */
package cn.misatix.data.http.core.utils;

import cn.zenravio.picture.scanner.spirit.BaseErrorObserver;
import cn.zenravio.picture.scanner.spirit.BaseView;

import io.reactivex.observers.DisposableObserver;

/**
 * Request observer of the presenters: errors go to the view the way BaseErrorObserver shows them
 * (and code -10022 clears the stored user). It keeps the view private, so that inside anonymous
 * subclasses the name view still means the presenter's view.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private final BaseErrorObserver<T> errorObserver;

    public BaseObserver(BaseView baseView) {
        // This inner observer is never subscribed; it exists only for its onError, so its onNext
        // is left empty.
        errorObserver = new BaseErrorObserver<T>(baseView) {
            @Override
            public void onNext(T t) {
            }
        };
    }

    @Override
    public void onError(Throwable e) {
        errorObserver.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
