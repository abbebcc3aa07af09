/*
 * Implements the camera screen's presenter with three independent Rx flows, each registered
 * through addSubscription and reporting back through the view. A captured JPEG is decoded, turned
 * upright, written at quality 100 to a fresh temporary path and wrapped in a FileBean. Album
 * access is checked and, when missing, requested first. An ID photo request sends the file as
 * Base64 and calls onIdPhotoSubmit on both success and error.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.Observable;

/**
 * Saves the camera's (or the album's) picture upright into a temporary file, opens the album once
 * storage may be read, and has the server make the ID photo.
 */
public class TakePicturePresenter extends BasePresenter2<TakePictureContract.TakePictureView>
        implements TakePictureContract.Presenter {

    @Override
    public void processPicture(byte[] jpegData, int rotation) {
        addSubscription(Observable.just(jpegData).map(data -> {
            Bitmap bitmap = BitmapUtils.rotate(rotation, ImageUtils.bytes2Bitmap(data));
            String path = TempFileNamer.nextPath();
            BitmapUtils.saveBitmap(bitmap, path, 100);
            // The bitmap is freed once it is on disk; only the path travels on.
            BitmapUtils.recycle(bitmap);
            FileBean fileBean = new FileBean();
            fileBean.setSrcImgPath(path);
            return fileBean;
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<FileBean>(view) {
            @Override
            public void onNext(FileBean fileBean) {
                view.onFileReady(fileBean);
            }

            @Override
            public void onError(Throwable e) {
                // BaseObserver's own error handling runs first, then the waiting indicator is
                // dismissed and a toast is shown.
                super.onError(e);
                view.dismissWarning();
                view.showToast("图片异常");
            }
        }));
    }

    @Override
    public void requestOpenAlbum() {
        // When access is already granted, the album opens at once with no request.
        if (PermissionHelper.hasStoragePermission()) {
            view.onAlbumClick();
            return;
        }
        // Asks only for write access; a refusal shows the read-and-write refusal string.
        addSubscription(model.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        view.onAlbumClick();
                    } else {
                        view.showToast(view.getViewContext().getString(R.string.permission_refuse_write_and_read));
                    }
                }));
    }

    @Override
    public void makeIdPhoto(int codeId, File file) {
        addSubscription(dataManager.makeIdPhoto(String.valueOf(codeId), HttpHelperImpl.fileToBase64(file))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<IdPhotoBean>(view) {
                    @Override
                    public void onNext(IdPhotoBean idPhotoBean) {
                        // Called on success and on error alike, so the screen's submit state ends
                        // either way; on success it comes before the result.
                        view.onIdPhotoSubmit();
                        view.onIdPhotoReady(idPhotoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onIdPhotoSubmit();
                    }
                }));
    }
}
