/*
 * Each step goes through run, which shows loading, does the work in an Observable and hands the
 * result to a view method. loadImage must come first: it sets previewSide, which cropPic divides
 * by to map preview points back onto the full picture. Filters are picked by index into
 * FILTER_NAMES, the same index BitmapUtils.filter takes.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.Observable;
import me.pqpo.smartcropperlib.SmartCropper;

/**
 * The photo editor's work: loads the picture as a preview, the filter list with thumbnails,
 * applies a filter, finds the corners, and crops and saves the result. Filters are colour
 * matrices (GPUImage renders through OpenGL ES, which this host lacks).
 */
public class EditPicPresenter extends BasePresenter2<PictureContract.View2> {
    /**
     * The order matches BitmapUtils.filter: original, enhance, grey, document. loadFilters passes
     * the array position as the filter index.
     */
    public static final String[] FILTER_NAMES = {"原图", "增强", "黑白", "文档"};
    /** Longest side of the preview the editor shows and crops on. */
    public static final int PREVIEW_SIZE = 1600;
    /** Longest side of the picture the crop points are given on; a turn keeps it. */
    public int previewSide;

    /**
     * Shows loading before subscribing. The view's clearCache runs on both the result path and the
     * error path.
     */
    private <T> void run(Observable<T> work, io.reactivex.functions.Consumer<T> onResult) {
        view.showLoading();
        addSubscription(work.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<T>(view) {
            @Override
            public void onNext(T result) {
                view.clearCache();
                try {
                    onResult.accept(result);
                } catch (Exception e) {
                    // An exception in the view callback goes to onError, so it ends in the same
                    // toast as a failed task.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.clearCache();
                view.showToast("图片异常");
            }
        }));
    }

    public void loadImage(String path) {
        run(Observable.fromCallable(() -> {
            Bitmap src = BitmapUtils.decodeFileOriented(path);
            // Only ever shrinks. A 4000 x 3000 picture gives 0.4 and a 1600 x 1200 preview, while
            // an 800 x 600 picture keeps scale 1.
            float previewScale = Math.min(1f, (float) PREVIEW_SIZE / Math.max(src.getWidth(), src.getHeight()));
            // Written on the work thread and read by cropPic. It holds the preview's longest side,
            // 1600 in the example above.
            previewSide = (int) (Math.max(src.getWidth(), src.getHeight()) * previewScale);
            return BitmapUtils.scaleBitmap(src, (int) (src.getWidth() * previewScale), (int) (src.getHeight() * previewScale));
        }), view::onProcessedBitmap);
    }

    /**
     * The preview with the filter, also written to outPath; then shown as the picture to crop.
     */
    public void processImage(Bitmap preview, String srcPath, int from, String outPath, int filterIndex) {
        run(Observable.fromCallable(() -> {
            Bitmap out = BitmapUtils.filter(preview, filterIndex);
            // Saved at quality 90 before returning, so outPath holds what is shown.
            BitmapUtils.saveBitmap(out, outPath, 90);
            return out;
        }), view::onOriginBitmapLoaded);
    }

    public void applyFilter(Bitmap preview, String srcPath, String outPath, int filterIndex) {
        run(Observable.fromCallable(() -> {
            Bitmap out = BitmapUtils.filter(preview, filterIndex);
            BitmapUtils.saveBitmap(out, outPath, 90);
            return out;
        }), view::onCropBitmapReady);
    }

    /**
     * One thumbnail per filter, from the picture; the selected index is marked.
     */
    public void loadFilters(Context context, String srcPath, int selected) {
        run(Observable.fromCallable(() -> {
            Bitmap src = BitmapUtils.decodeFile(srcPath);
            // 120 wide, with the height kept in proportion by integer division: 4000 x 3000 gives
            // 120 x 90.
            Bitmap thumb = BitmapUtils.scaleBitmap(src, 120, 120 * src.getHeight() / src.getWidth());
            List<PicFilterBean> list = new ArrayList<>();
            for (int i = 0; i < FILTER_NAMES.length; i++) {
                // Each thumbnail gets a fresh temp file in the editor's cache folder.
                String path = AppInfo.createTempPath();
                BitmapUtils.saveBitmap(BitmapUtils.filter(thumb, i), path, 80);
                list.add(new PicFilterBean(FILTER_NAMES[i], path, i == selected));
            }
            return list;
        }), view::onFiltersLoaded);
    }

    public void detectCrop(Bitmap bitmap) {
        // Runs synchronously on the caller's thread, unlike the other steps.
        view.onAutoCropResult(SmartCropper.scan(bitmap));
    }

    /**
     * The source picture cut along the points (given on the preview), with the filter, saved as a
     * new file. The points are mapped by the scale between the file and the preview: a turn
     * replaces the file with the turned preview.
     */
    public void cropPic(Activity activity, String srcPath, Point[] points, int filterIndex) {
        run(Observable.fromCallable(() -> {
            Bitmap src = BitmapUtils.decodeFileOriented(srcPath);
            // The ratio of the file's longest side to the preview's: 4000 / 1600 = 2.5, so preview
            // point (100, 200) maps to (250, 500).
            float scale = (float) Math.max(src.getWidth(), src.getHeight()) / previewSide;
            Point[] srcPoints = new Point[4];
            // Exactly four points are read. Fewer throws inside the task and ends in the error
            // toast.
            for (int i = 0; i < 4; i++) {
                srcPoints[i] = new Point((int) (points[i].x * scale), (int) (points[i].y * scale));
            }
            String path = TempFileNamer.nextPath();
            // Crops first, then filters the cut piece, then saves it at quality 100.
            BitmapUtils.saveBitmap(BitmapUtils.filter(SmartCropper.crop(src, srcPoints), filterIndex), path, 100);
            return path;
        }), view::onOpPicSaved);
    }

    private void save(Bitmap cropped) {
        run(Observable.fromCallable(() -> {
            String path = TempFileNamer.nextPath();
            // Saved as JPEG at ImageUtils' default quality.
            ImageUtils.save(cropped, path, Bitmap.CompressFormat.JPEG);
            return path;
        }), view::onOpPicSaved);
    }

    public void saveCrop(Bitmap cropped, PicBean workPicBean) {
        // The filter index comes from the work picture's filter setting.
        save(BitmapUtils.filter(cropped, workPicBean.getFilter()));
    }

    public void saveCropBitmap(Bitmap cropped, PicBean workPicBean) {
        save(BitmapUtils.filter(cropped, workPicBean.getFilter()));
    }

    public void saveCropWithSource(Bitmap cropped, PicBean workPicBean, PicBean extraPicBean) {
        save(BitmapUtils.filter(cropped, workPicBean.getFilter()));
    }

    public void saveCropWithPoints(Bitmap cropped, PicBean picBean, Point[] points, PicBean workPicBean) {
        save(BitmapUtils.filter(cropped, workPicBean.getFilter()));
    }

    public void saveCropPreview(Bitmap cropped, PicBean workPicBean) {
        save(BitmapUtils.filter(cropped, workPicBean.getFilter()));
    }
}
