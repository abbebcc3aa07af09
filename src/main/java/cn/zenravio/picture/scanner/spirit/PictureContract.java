/*
 * Declares both sides of the picture editing screen. The presenter loads, filters, crops,
 * processes, saves and deletes images. Each result comes back through a matching view callback,
 * such as a loaded or filtered bitmap, detected corners, a saved path, scan data or an error
 * message. The view also exposes its FragmentActivity through getContext.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;

import java.util.List;

public interface PictureContract {
    interface View2 extends BaseView {
        void setCardScanResult(CardScanBean result);

        void setCardScanSavePath(CardScanBean detail);

        //原图（已套用滤镜）载入完成
        void onOriginBitmapLoaded(Bitmap bitmap);

        //预览图已解码
        void onProcessedBitmap(Bitmap bitmap);

        void onCardScanUpdated(CardScanBean scan);

        /**
         * Corners arrive as a Point array, the same form that loadImage and the four-argument
         * applyFilter accept as input.
         */
        void onAutoCropResult(Point[] corners);

        //结果图已保存
        void onOpPicSaved(String path);

        void showError(String error);

        void setCardScanCode(String code);

        void setCardScanTime(long time);

        void onFiltersLoaded(List<PicFilterBean> filters);

        //套用滤镜后的预览图
        void onCropBitmapReady(Bitmap bitmap);

        FragmentActivity getContext();
    }

    interface Presenter extends BasePresenter<View2> {
        void scanImage(Bitmap bitmap, int flag);

        /**
         * The applyFilter overloads take fewer arguments from top to bottom, and the contract does
         * not fix what the shorter forms use for the omitted ones.
         */
        void applyFilter(Bitmap src, PicBean result, Point[] corners, int filter);

        void applyFilter(Bitmap src, int flag, PicBean picBean);

        void applyFilter(Bitmap src, int flag);

        void applyFilter(Bitmap src);

        void deleteImage(String path);

        void saveImage(PicBean result, int flag);

        void loadImage(Context context, String path, int flag);

        void loadImage(Context context, String path, Point[] corners, int flag);

        /**
         * The two processImage overloads order their strings differently: here path comes before
         * format, in the next one format comes before path. Swapped string arguments still
         * compile.
         */
        void processImage(Bitmap src, String path, int degrees, String format, int quality);

        void processImage(Bitmap src, String format, String path, int quality);

        void cropImage(Bitmap src, int quality);
    }
}
