package cn.zenravio.picture.scanner.spirit;

import io.reactivex.processors.PublishProcessor;

/**
 * Event bus with a single shared processor behind every posted and observed event.
 */
public class RxBus {

    /**
     * Every stream that toObservable returns draws on this one processor.
     */
    public final ooo0OOo<Object> subject;

    public RxBus() {
        subject = PublishProcessor.O000Ooo0().O000OoOo();
    }

    /**
     * Holder idiom: the JVM creates the instance on first access to this class, once and
     * thread-safely.
     */
    public static class RxBusHolder {
        public static final RxBus instance = new RxBus();

        public static RxBus getInstance() {
            return instance;
        }
    }

    /**
     * Always returns the same instance.
     */
    public static RxBus getDefault() {
        return RxBusHolder.getInstance();
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> oo00OOo<T> toObservable(Class<T> eventType) {
        return subject.O00000Oo(eventType);
    }

}
