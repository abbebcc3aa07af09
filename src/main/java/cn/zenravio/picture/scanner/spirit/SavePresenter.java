/*
 * Saves pictures into a given directory and tells the view where each one landed. saveBitmap
 * writes a Bitmap as PNG, and saveImagePath copies an existing file. Both show a warning, ensure
 * the directory exists and name the file with TempFileNames. Each then emits the new path, or an
 * empty string on failure, through an RxJava chain composed with RxUtils.rxSchedulerHelper. The
 * observer turns that value into showSavedPath or a failure toast. attachView also subscribes to
 * FinishActyEvent, whose string goes to showSaveSuccess.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.FileUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SavePresenter extends BasePresenter2<SaveContract.View2> {

    /**
     * Delivers on the main thread, so showSaveSuccess is called where view updates are made.
     */
    private void subscribeEvents() {
        addSubscription(
                RxBus.getDefault().toObservable(FinishActyEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            view.showSaveSuccess(event.getActyStr());
                        })
        );
    }

    @Override
    public void attachView(SaveContract.View2 view) {
        super.attachView(view);
        // Subscribing after super.attachView means the view the event handler calls has been
        // attached first.
        subscribeEvents();
    }

    public void saveBitmap(Bitmap bitmap, String dir) {
        view.showWarning("正在保存相册");
        addSubscription(
                Observable.<String>create(emitter -> {
                    // The result of createOrExistsDir is not checked; if the directory cannot be
                    // made, the save below returns false and the empty-string path reports it.
                    FileUtils.createOrExistsDir(dir);
                    String name = TempFileNames.newImageFileName();
                    // The path is plain concatenation, so dir must end with a separator: with dir
                    // "/a/b" and name n, the file becomes "/a/b" + n inside "/a", not inside
                    // "/a/b".
                    String path = dir + name;
                    boolean result = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
                    if (result) {
                        emitter.onNext(path);
                    } else {
                        // The stream carries only String, so failure is encoded as an empty string
                        // that the observer tests with TextUtils.isEmpty; only one value is ever
                        // emitted.
                        emitter.onNext("");
                    }
                })
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                // dismissWarning runs in every outcome, before the path or the
                                // failure toast is shown.
                                view.dismissWarning();
                                if (!TextUtils.isEmpty(s)) {
                                    view.showSavedPath(s);
                                } else {
                                    view.showToast("保存失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Runs the base error handling first, then removes the warning so
                                // it does not stay up after an exception in the save chain.
                                super.onError(e);
                                view.dismissWarning();
                            }
                        })
        );
    }

    public void saveImagePath(String srcPath, String dir) {
        view.showWarning("正在保存相册");
        addSubscription(
                Observable.<String>create(emitter -> {
                    FileUtils.createOrExistsDir(dir);
                    String name = TempFileNames.newImageFileName();
                    String path = dir + name;
                    // FileUtils.copy returns false when the copy fails, and that false becomes the
                    // empty-string failure result.
                    boolean result = FileUtils.copy(srcPath, path);
                    if (result) {
                        emitter.onNext(path);
                    } else {
                        emitter.onNext("");
                    }
                })
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                // Mirrors saveBitmap's observer: the warning goes first, then the
                                // path or a failure toast.
                                view.dismissWarning();
                                if (!TextUtils.isEmpty(s)) {
                                    view.showSavedPath(s);
                                } else {
                                    view.showToast("保存失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Without this call the saving warning would remain after a thrown
                                // error.
                                view.dismissWarning();
                            }
                        })
        );
    }

    public void onPageSelected(int position, int flag) {
        switch (position) {
            default:
                return;
        }
    }
}
