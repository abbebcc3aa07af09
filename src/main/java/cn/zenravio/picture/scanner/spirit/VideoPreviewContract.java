/*
 * Declares the video preview's callbacks: closing after a deletion, a feedback acknowledgement,
 * and the copied file's path after export.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * The view contract of VideoPreviewPresenter: the video preview screen.
 */
public interface VideoPreviewContract {

    interface View extends BaseView {
        /** The video was deleted: the preview closes. */
        void onClose();

        void onFeedbackSubmitted();

        /** The video was copied; file is the copy's path. */
        void onRecoverSuccess(String file);
    }
}
