package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;

import java.util.List;

/**
 * Contract between the picture screen and its presenter.
 */
public interface PictureContract {
    interface View2 extends BaseView {
        void showCardResult(CardScanBean result);

        void showCardDetail(CardScanBean detail);

        void showScanBitmap(Bitmap bitmap);

        void showProcessedBitmap(Bitmap bitmap);

        void showCardScan(CardScanBean scan);

        void showCorners(Point[] corners);

        void showFilePath(String path);

        void showPath(String path);

        void showName(String name);

        void showElapsedTime(long time);

        void showFilters(List<PicFilterBean> filters);

        void showBitmap(Bitmap bitmap);

        /**
         * Returns the hosting activity, not a plain Context.
         */
        FragmentActivity getContext();
    }

    /**
     * Overloads differ in the optional corners, flag and picture data they carry.
     */
    interface Presenter extends BasePresenter<View2> {
        void scanImage(Bitmap bitmap, int flag);

        void applyFilter(Bitmap src, PicBean result, Point[] corners, int filter);

        void applyFilter(Bitmap src, int flag, PicBean picBean);

        void applyFilter(Bitmap src, int flag);

        void applyFilter(Bitmap src);

        void deleteImage(String path);

        void saveImage(PicBean result, int flag);

        void loadImage(Context context, String path, int flag);

        void loadImage(Context context, String path, Point[] corners, int flag);

        /**
         * The two processImage overloads take path and format in opposite order. Both are Strings,
         * so swapped arguments still compile.
         */
        void processImage(Bitmap src, String path, int degrees, String format, int quality);

        void processImage(Bitmap src, String format, String path, int quality);

        void cropImage(Bitmap src, int quality);
    }
}
