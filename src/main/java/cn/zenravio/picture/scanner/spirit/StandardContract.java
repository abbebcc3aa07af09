/*
 * Declares a camera-based standard-check screen. Its presenter takes photos, opens the camera,
 * checks an image path and loads a random comment. The view shows camera states, a check result or
 * detail, the image path and a comment.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

public interface StandardContract {
    interface View2 extends BaseView {
        void showCameraPermission();

        void showCameraPreview();

        void hideCameraPreview();

        void showCameraError();

        void showStandardResult(CheckStandardBean result);

        void showStandardDetail(CheckStandardBean detail);

        void showImagePath(String path);

        void showComment(String comment);
    }

    interface Presenter extends BasePresenter<View2> {
        void takePhoto();

        void openCamera();

        void checkStandard(String imagePath);

        void loadRandomComment();
    }
}
