/*
 * Provides a single process-wide event bus. post pushes any object into a serialized
 * PublishProcessor, and toObservable filters that stream by class. A subscriber gets only events
 * of its type that are posted after it subscribes.
 */
package cn.zenravio.picture.scanner.spirit;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    public final FlowableProcessor<Object> subject;

    public RxBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // processor's call-order rules.
        subject = PublishProcessor.create().toSerialized();
    }

    public static class RxBusHolder {
        /**
         * The instance is created when RxBusHolder is first loaded, which happens on the first
         * getDefault call.
         */
        public static final RxBus instance = new RxBus();

        public static RxBus getInstance() {
            return instance;
        }
    }

    public static RxBus getDefault() {
        return RxBusHolder.getInstance();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // ofType lets through only instances of eventType or its subclasses and casts them.
        return subject.ofType(eventType);
    }

}
