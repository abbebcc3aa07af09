/*
 * Works on one video path for the preview screen and reports each outcome to the view.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.io.File;
import java.io.IOException;

/**
 * Presenter of the video preview: exports (copies) the video into the export folder, deletes it,
 * sends feedback.
 */
public class VideoPreviewPresenter extends BasePresenter2<VideoPreviewContract.View> {

    public void exportVideo(String path) {
        File file = new File(path);
        // The copy keeps the original name, so an earlier export with the same name is
        // overwritten.
        File copy = new File(StoragePaths.getExportDir(), file.getName());
        try {
            org.apache.commons.io.FileUtils.copyFile(file, copy);
            // Reached only after the copy succeeded; a failure shows a toast instead.
            view.onRecoverSuccess(copy.getAbsolutePath());
        } catch (IOException e) {
            view.showToast("导出失败");
        }
    }

    public void deleteVideo(String path) {
        // A false answer from delete keeps the preview open and shows a toast instead of closing.
        if (new File(path).delete()) {
            view.onClose();
        } else {
            view.showToast("删除失败");
        }
    }

    public void feedBackAdd(String contact, String content) {
        // Content is passed before contact; only success reaches the view.
        addSubscription(dataManager.feedBackAdd(content, contact, 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        view.onFeedbackSubmitted();
                    }
                }));
    }
}
