/*
 * Declares the camera screen's callbacks and its presenter's actions. A captured JPEG becomes a
 * file, the album opens once storage access exists, and a file is turned into an ID photo, with a
 * callback when that submission ends.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;

/**
 * Pairs the camera screen with its presenter.
 */
public interface TakePictureContract {

    interface TakePictureView extends BaseView {
        //存储权限已有，打开相册
        void onAlbumClick();

        //拍照或选图已存成文件
        void onFileReady(FileBean fileBean);

        //证件照制作结束（成功或失败）
        void onIdPhotoSubmit();

        void onIdPhotoReady(IdPhotoBean idPhotoBean);
    }

    interface Presenter extends BasePresenter<TakePictureView> {
        void processPicture(byte[] jpegData, int rotation);

        void requestOpenAlbum();

        void makeIdPhoto(int codeId, File file);
    }
}
