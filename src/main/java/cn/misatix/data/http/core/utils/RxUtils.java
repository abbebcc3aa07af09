/*
 * Holds the transformers that requests are composed with. A scheduler helper picks the threads,
 * and a handleResult variant turns the server's envelope into its data or into an error. That
 * error reaches the observer's onError, where BaseObserver shows it. Each envelope has its own
 * success rule: status 1 for BaseResponse, code 0 for NwdnBaseResponse, and error_code 0 for
 * BaiduBaseBean.
 */
package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.baidu.BaiduBaseBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnBaseResponse;
import cn.misatix.data.http.core.http.exception.NwdnServerException;
import cn.misatix.data.http.core.http.exception.ServerException;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers of the requests: where they run, and how an answer becomes its data or an error.
 */
public class RxUtils {

    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // subscribeOn sets where the request runs and observeOn where onNext and onError are
        // called; the main thread lets observers touch views.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work and results on the io threads.
     */
    public static <T> ObservableTransformer<T, T> rxIOSchedulerHelper() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static <T> FlowableTransformer<T, T> rxFlSchedulerHelper() {
        // The Flowable counterpart of rxSchedulerHelper, with the same threads.
        return flowable -> flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Status 1 gives the data; any other status becomes a ServerException with the server's
     * message and status.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return observable -> observable.flatMap(response -> {
            // Needs both status 1 and non-null data. For example, status 1 with null data, or
            // status 0, both end in a ServerException that carries the status.
            if (response.getStatus() == 1 && response.getData() != null) {
                return Observable.just(response.getData());
            }
            return Observable.error(new ServerException(response.getMsg(), response.getStatus()));
        });
    }

    /**
     * Code 0 gives the data; any other code becomes a NwdnServerException.
     */
    public static <T> ObservableTransformer<NwdnBaseResponse<T>, T> handleResultOfNwdn() {
        return observable -> observable.flatMap(response -> {
            // As with handleResult, a code 0 answer whose data is null also becomes an error.
            if (response.getCode() == 0 && response.getData() != null) {
                return Observable.just(response.getData());
            }
            return Observable.error(new NwdnServerException(response.getMsg()));
        });
    }

    /**
     * An answer without error code goes on; one with an error code becomes a ServerException.
     */
    public static <T extends BaiduBaseBean> ObservableTransformer<T, T> handleResultOfBaidu() {
        return observable -> observable.flatMap(response -> {
            if (response.getError_code() == 0) {
                // Passes the whole answer on rather than a field of it, so the observer receives
                // the same bean type.
                return Observable.just(response);
            }
            return Observable.error(new ServerException(response.getError_msg(), response.getError_code()));
        });
    }
}
