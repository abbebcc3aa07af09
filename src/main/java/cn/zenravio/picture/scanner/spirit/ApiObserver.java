package cn.zenravio.picture.scanner.spirit;

import io.reactivex.observers.DisposableObserver;

/**
 * Base of the app's request observers: an RxJava observer that is also a Disposable, so the result
 * of subscribeWith can be handed to the presenter's subscriptions.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {
}
