/*
 * Bridges a download onto an RxJava emitter. Success emits the stored path once and completes;
 * failure ends the stream with the exception.
 */
package cn.zenravio.picture.scanner.spirit;

import io.reactivex.ObservableEmitter;

/**
 * Hands a finished download's path (or its failure) to the presenter's waiting stream.
 */
public class DownloadCallback {

    private final ObservableEmitter<String> emitter;
    private final String path;

    public DownloadCallback(ImageScanPresenter presenter, ObservableEmitter<String> emitter, String path) {
        this.emitter = emitter;
        this.path = path;
    }

    public void onSuccess() {
        // Calls onNext, then onComplete, so subscribers get exactly one path.
        emitter.onNext(path);
        emitter.onComplete();
    }

    public void onFailure(Exception e) {
        emitter.onError(e);
    }
}
