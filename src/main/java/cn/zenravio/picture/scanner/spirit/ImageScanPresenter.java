/*
 * Drives an image-processing screen for a scanned picture: corner detection, rotation, perspective
 * crop with a filter, text recognition, style transfer and several enhancement modes. Each runs as
 * an Rx stream whose result or error goes back to the view. Most steps write bitmaps to temporary
 * files named by TempFileNamer and pass the paths on in a PicBean. The remote enhancement path
 * started by uploadAndRecognize is a chain: warp and check the image locally, upload it to OSS,
 * create a remote task, then poll it every 5 s through scheduleRetry and pollTaskResult until it
 * finishes, fails or passes the retry limit, and finally download the output. retryCount is the
 * one field shared across these calls, and every stream is registered through addSubscription.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.FileUtils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.nwdn.NwdnCreateTaskBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Presenter bound to a RotateContract.View2; every public method reports back through the
 * inherited view field and registers its Rx work with addSubscription.
 */
public class ImageScanPresenter extends BasePresenter2<RotateContract.View2> {

    /**
     * Counts polls scheduled by scheduleRetry for the current task: createEnhanceTask resets it,
     * and pollTaskResult compares it against 10.
     */
    public int retryCount = 0;

    @Override
    public void attachView(RotateContract.View2 mRootView) {
        super.attachView(mRootView);
        // Runs after super.attachView, so the subscriber starts only once the view is attached;
        // each attach adds one more bus subscription.
        subscribeFinishEvent();
    }

    // 管理关闭对应事件页面的事件
    private void subscribeFinishEvent() {
        // Every FinishActyEvent posted on RxBus is delivered on the main thread, whatever thread
        // posted it.
        addSubscription(RxBus
                .getDefault()
                .toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The activity string is passed to the view unfiltered; this presenter does
                    // not check which screen it names.
                    view.onFinishEvent(bean.getActyStr());
                }));

    }

    /**
     * 1.裁减
     * 2.检测-是否已配置nwdn apiKey和privateKey
     * 3.上传oss
     * 4.创建增强任务
     * 5.定时5s后查询结果
     */
    public void uploadAndRecognize(int type, Bitmap mOrigin, Point[] mCropPoints) {
        try {
            // The stored value must be a JSON object with "key" and "secret"; a missing
            // preference, a missing field or bad JSON lands in the catch and takes the same
            // fallback as empty credentials.
            String nwdnOssJson = (String) SPCommonUtil.get("nwdn_account_json", "");
            JSONObject jsonObject = new JSONObject(nwdnOssJson);
            String apiKey = jsonObject.getString("key");
            String privateKey = jsonObject.getString("secret");
            if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(privateKey)) {
                // Without nwdn credentials the work is done locally by enhanceWithMode, with type
                // passed as the mode, so 0 or 1 ends up in picScan.
                enhanceWithMode(type, mOrigin, mCropPoints);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            enhanceWithMode(type, mOrigin, mCropPoints);
            return;
        }
        // The loading state stays shown through upload, task creation and polling until clearCache
        // or the result screen ends it.
        view.showLoading();
        // The warp and the size checks run inside Observable.create; a failed check emits a
        // ServerException that reaches onError below, where the view cache is cleared.
        addSubscription(Observable.<String>create(emitter -> {
            String path = TempFileNamer.nextPath();
            CornerDetector.getInstance().warpAndSave(mOrigin, mCropPoints, path);
            // If the warped file can't be decoded, bitmap is null, all size checks are skipped and
            // the path is still emitted for upload.
            Bitmap bitmap = ImageUtils.getBitmap(path);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // maxSide is the longer edge and minSide the shorter; for a square both are the
                // same side. Example: 3000×800 gives 3000 and 800 and passes all checks.
                int maxSide;
                int minSide;
                if (width > height) {
                    maxSide = width;
                } else {
                    maxSide = height;
                }
                if (width >= height) {
                    minSide = height;
                } else {
                    minSide = width;
                }
                // Each rejection recycles the bitmap before returning, so the decoded pixels are
                // released even though the stream ends early.
                if (maxSide > 4900) {//最大边不能大于4900
                    BitmapUtils.recycle(bitmap);
                    emitter.onError(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
                    return;
                }
                if (minSide < 20) {//最小边不能小于20
                    BitmapUtils.recycle(bitmap);
                    emitter.onError(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
                    return;
                }
                // The float ratio is compared with 3.9: 3000×800 gives 3.75 and passes, while
                // 4000×1000 gives 4.0 and is rejected.
                float aspectRatio = maxSide * 1.0f / minSide;
                if (aspectRatio > 3.9) {//裁剪后长宽比必须小于4
                    BitmapUtils.recycle(bitmap);
                    emitter.onError(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
                    return;
                }
            }
            BitmapUtils.recycle(bitmap);
            // Only the file path travels on; the bitmap was decoded just to measure it.
            emitter.onNext(path);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String path) {
                        // Success moves the chain to the upload step, carrying type along so
                        // createEnhanceTask can pick the remote task kind.
                        uploadToOss(type, path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.clearCache();
                    }
                }));
    }

    /**
     * 轮询图片处理的结果
     */
    public void pollTaskResult(String originPath, String taskId) {
        // Phase 7 means done and starts the download of output_url; any phase above 7 is shown as
        // an error code; lower phases are still running.
        addSubscription(dataManager.getTask(taskId)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResultOfNwdn())
                .subscribeWith(new BaseObserver<NwdnGetTaskBean>(view) {
                    @Override
                    public void onNext(NwdnGetTaskBean bean) {
                        if (bean != null) {
                            if (bean.getPhase() == 7) {//任务完成
                                downloadImage(originPath, bean.getOutput_url());
                            } else if (bean.getPhase() > 7) {// 错误
                                view.clearCache();
                                view.showToast("处理失败，错误码：" + bean.getPhase());
                            } else {
                                // Example: phase 3 with retryCount 4 schedules another poll 5 s
                                // later; phase 3 with retryCount 11 shows the timeout toast. A
                                // null bean ends polling with no message.
                                if (retryCount > 10) {
                                    view.clearCache();
                                    view.showToast("处理超时");
                                } else {
                                    scheduleRetry(originPath, taskId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed query clears the cache and stops polling, because no retry is
                        // scheduled on error.
                        view.clearCache();
                    }

                }));
    }


    /**
     * 随机获取评论语并复制
     */
    public void copyRandomComment() {
        addSubscription(dataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean bean) {
                        // showPath receives the random comment text, and the toast reports it as
                        // copied.
                        view.showPath(bean.getContent());
                        view.showToast(AppContextHolder.getContext().getString(R.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 出错情况下设置为空
                        view.showPath("");
                    }

                }));
    }

    /**
     * 检测四角
     */
    public void detectCorners(Bitmap mOrigin) {
        // hideLoading shows the loading dialog before detection starts, and dismissDialog closes it
        // when a result or error arrives.
        view.hideLoading();
        addSubscription(Observable.<Point[]>create(emitter -> {
            // The singleton detector returns the corner points found in the bitmap, which go
            // straight to showCorners; the dialog is closed on both outcomes.
            emitter.onNext(CornerDetector.getInstance().detect(mOrigin));
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Point[]>(view) {
            @Override
            public void onNext(Point[] mCropPoints) {
                view.dismissDialog();
                view.showCorners(mCropPoints);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissDialog();
            }
        }));
    }

    /**
     * 裁减和旋转
     */
    public void cropAndRotate(CropImageView mOpImage, String path) {
        view.hideLoading();
        addSubscription(Observable.<RotateBean>create(emitter -> {
            // 旋转裁剪边框，更新预览图
            Bitmap sourceBitmap = mOpImage.getBitmap();
            Bitmap opBitmap = BitmapUtils.rotate(90, sourceBitmap);

            // 旋转原始图
            Bitmap originBitmap = BitmapUtils.decodeFileOriented(path);
            Bitmap rotate = BitmapUtils.rotate(90, originBitmap);

            // Exactly four crop points in preview coordinates are needed; they are flattened to
            // x,y pairs and turned 90 degrees at scale 1 against the preview's size before
            // rotation, so they frame the same region after the turn.
            Point[] mCropPoints = mOpImage.getCropPoints();
            mCropPoints = CropPointUtils.transformPoints(90, 1f, new int[]{
                            mCropPoints[0].x, mCropPoints[0].y,
                            mCropPoints[1].x, mCropPoints[1].y,
                            mCropPoints[2].x, mCropPoints[2].y,
                            mCropPoints[3].x, mCropPoints[3].y},
                    sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // The old file is deleted and the rotated image written to the same path, so callers
            // keep one path across any number of rotations.
            FileUtils.delete(path);
            ImageUtils.save(rotate, path, Bitmap.CompressFormat.JPEG);//直接覆盖旧图
            // RotateBean carries the rotated preview and the moved points back to
            // showRotateResult.
            RotateBean rotateBean = new RotateBean();
            rotateBean.setOpBitmap(opBitmap);
            rotateBean.setCropPoints(mCropPoints);
            emitter.onNext(rotateBean);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<RotateBean>(view) {
            @Override
            public void onNext(RotateBean rotateBean) {
                view.dismissDialog();
                view.showRotateResult(rotateBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissDialog();
                e.printStackTrace();
            }
        }));
    }

    /**
     * 裁剪和滤镜
     */
    public void cropAndFilter(Bitmap mOriginPic, Point[] mCropPoints) {
        addSubscription(Observable.just(mOriginPic).<PicBean>flatMap(bitmap -> {
            // 原始图片写入缓存文件
            String originPath = TempFileNamer.nextPath();
            boolean success = ImageUtils.save(bitmap, originPath, Bitmap.CompressFormat.JPEG, false);
            if (!success) {
                return Observable.error(new LocalDisposeException("图片保存失败", -10));
            }
            // 裁减图片
            me.pqpo.smartcropperlib.view.CropImageView mCropImage = new me.pqpo.smartcropperlib.view.CropImageView(view.getViewContext());
            mCropImage.setImageToCrop(bitmap);
            mCropImage.setCropPoints(mCropPoints);
            Bitmap cropBitmap = mCropImage.crop();
            Bitmap newBitmap = null;
            // 按四角边长缩放裁剪结果
            int cpw = (int) (Math.sqrt(Math.abs(mCropPoints[1].x - mCropPoints[0].x) * Math.abs(mCropPoints[1].x - mCropPoints[0].x) +
                    Math.abs(mCropPoints[1].y - mCropPoints[0].y) * Math.abs(mCropPoints[1].y - mCropPoints[0].y)));
            int cph = (int) (Math.sqrt(Math.abs(mCropPoints[3].y - mCropPoints[0].y) * Math.abs(mCropPoints[3].y - mCropPoints[0].y) +
                    Math.abs(mCropPoints[3].x - mCropPoints[0].x) * Math.abs(mCropPoints[3].x - mCropPoints[0].x)));
            newBitmap = BitmapUtils.resize(cropBitmap, cpw, cph);

            // 图片滤镜
            Bitmap mFilterPic = null;
            // When resizing returns null, the filter is applied to the uncropped bitmap, and only
            // if the default filter index is nonzero; otherwise no filter runs, finalPath stays
            // empty and the PicBean carries only originPath.
            if (newBitmap == null) {
                int filterIndex = SimplifySetConfigUtil.getScannerDefFilters();
                if (filterIndex != 0) {
                    mFilterPic = BitmapUtils.applyFilter(view.getViewContext(), bitmap);
                }
            } else {
                mFilterPic = BitmapUtils.applyFilter(view.getViewContext(), newBitmap);
            }
            String finalPath = "";
            if (mFilterPic != null) {
                // 增加滤镜后写入缓存文件
                finalPath = TempFileNamer.nextPath();
                boolean filterSaved = ImageUtils.save(mFilterPic, finalPath, Bitmap.CompressFormat.JPEG, true);
                if (!filterSaved) {
                    return Observable.error(new LocalDisposeException("图片保存失败", -10));
                }
            }
            // The crop points are stored as JSON together with the current default filter index,
            // so the result records how it was made.
            PicBean picBean = new PicBean(originPath, finalPath, GsonUtils.toJson(mCropPoints), SimplifySetConfigUtil.getScannerDefFilters());
            // The intermediate bitmaps are recycled after the bean is built; their files stay on
            // disk.
            BitmapUtils.recycle(newBitmap);
            BitmapUtils.recycle(mFilterPic);
            return Observable.just(picBean);
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<PicBean>(view) {
            @Override
            public void onNext(PicBean picBean) {
                view.dismissDialog();
                view.showRotatedPic(picBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissDialog();
            }
        }));
    }

    /**
     * 图像风格转换
     */
    public void styleTransferImage(Bitmap mOriginPic, Point[] mCropPoints, String styleName) {
        view.hideLoading();
        addSubscription(Observable.just(mOriginPic).<PicBean>flatMap(bitmap -> {
            // Works like enhanceWithMode up to the base64 step: warp to originPath, decode, apply
            // the 4900, 20 and 3.9 limits, save again at quality 100 and encode.
            String originPath = TempFileNamer.nextPath();//原始图片（透视纠正后）
            CornerDetector.getInstance().warpAndSave(mOriginPic, mCropPoints, originPath);
            Bitmap sourceBitmap = BitmapUtils.decodeFile(originPath);
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int maxSide;
            int minSide;
            if (width > height) {
                maxSide = width;
            } else {
                maxSide = height;
            }
            if (width >= height) {
                minSide = height;
            } else {
                minSide = width;
            }
            if (maxSide > 4900) {//最大边不能大于4900
                return Observable.error(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
            }
            if (minSide < 20) {//最小边不能小于20
                return Observable.error(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
            }
            float aspectRatio = maxSide * 1.0f / minSide;
            if (aspectRatio > 3.9) {//裁剪后长宽比必须小于4
                return Observable.error(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
            }

            String compressPath = TempFileNamer.nextPath();//压缩后的图片
            BitmapUtils.saveBitmap(sourceBitmap, compressPath, 100);
            sourceBitmap.recycle();

            File compressFile = FileUtils.getFileByPath(compressPath);
            String base64Str = HttpHelperImpl.fileToBase64(compressFile);
            // The base64 image returned by styleTrans is decoded to finalPath. Only the compressed
            // copy is deleted, so originPath survives into the PicBean, which has empty crop
            // points and filter 0.
            return dataManager.styleTrans(base64Str, styleName)
                    .compose(RxUtils.handleResultOfBaidu())
                    .flatMap(bean -> {
                        Bitmap resultBitmap = BitmapUtils.decodeBase64(bean.getImage());
                        String finalPath = TempFileNamer.nextPath();//最终的图片写入缓存文件
                        BitmapUtils.saveBitmap(resultBitmap, finalPath, 100);
                        PicBean picBean = new PicBean(originPath, finalPath, "", 0);
                        FileUtils.delete(new File(compressPath));// 删除临时压缩照片
                        return Observable.just(picBean);
                    });
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<PicBean>(view) {
            @Override
            public void onNext(PicBean picBean) {
                view.dismissDialog();
                view.showPicDetail(picBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissDialog();
            }
        }));


    }

    /**
     * Called when the remote task reaches phase 7; the output is saved in the downloads directory
     * under the file name taken from the URL.
     */
    public void downloadImage(String originPath, String url) {
        // 初始化DownloadManager
        DownloadManager.init(view.getViewContext());
        //获取图片名称
        String name = FileNameUtil.getFileName(url);
        //获取图片地址
        String fullPath = StorageConfig.downloadsDir + name;
        // An existing file with that name is deleted first, so the download doesn't meet a stale
        // copy.
        if (FileUtils.isFileExists(fullPath)) {
            FileUtils.delete(fullPath);
        }
        addSubscription(Observable.<String>create(emitter -> {
            // The emitter and the target path are handed to DownloadCallback; nothing else in this
            // lambda emits, so the stream ends only through that callback.
            DownloadManager.newRequest().url(url).path(fullPath)
                    .callback(new DownloadCallback(this, emitter, fullPath))
                    .start();
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(String newPath) {
                // 下载处理完成
                view.clearCache();
                // The downloaded file becomes the final image, with originPath kept as the source
                // and null in the crop-point field.
                PicBean picBean = new PicBean(originPath, newPath, null, SimplifySetConfigUtil.getScannerDefFilters());
                view.showPicDetail(picBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.clearCache();
                // Any download failure shows the fixed code -101 after clearing the cache.
                view.showToast("处理失败：-101");
            }
        }));
    }

    /**
     * 文字识别
     */
    public void recognizeText(Bitmap mOriginPic, Point[] mCropPoints) {
        view.hideLoading();
        addSubscription(Observable.just(mOriginPic).<String>flatMap(bitmap -> {
            // The crop region is warped to originPath, saved again at quality 100, encoded as
            // base64 and sent for general OCR with language type CHN_ENG.
            String originPath = TempFileNamer.nextPath();
            CornerDetector.getInstance().warpAndSave(mOriginPic, mCropPoints, originPath);
            Bitmap sourceBitmap = BitmapUtils.decodeFile(originPath);
            String compressPath = TempFileNamer.nextPath();
            BitmapUtils.saveBitmap(sourceBitmap, compressPath, 100);
            sourceBitmap.recycle();

            File file = FileUtils.getFileByPath(compressPath);
            String base64Str = HttpHelperImpl.fileToBase64(file);
            return dataManager.ocrGeneralBasic(base64Str, "CHN_ENG")
                    .compose(RxUtils.handleResultOfBaidu())
                    .flatMap(bean -> {
                        // Each recognized line is followed by a newline: entries "A" and "B" give
                        // "A\nB\n", and an empty words list gives an empty string.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < bean.getWords_result().size(); i++) {
                            stringBuffer.append(bean.getWords_result().get(i).getWords());
                            stringBuffer.append("\n");
                        }
                        // 删除当前原始数据
                        FileUtils.delete(new File(compressPath));
                        // The warped source is removed as well, since only the text is passed to
                        // the view.
                        FileUtils.delete(new File(originPath));
                        return Observable.just(stringBuffer.toString());
                    });
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(String recognizedText) {
                view.dismissDialog();
                view.showRecognizedText(recognizedText);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissDialog();
            }
        }));


    }

    /**
     * 图像增强
     *
     * @param mode 模式：2、上色，4、去雾，5、对比度增强，7、图像修复，12、动漫化，14、人像分割，18、色彩增强，19、图像放大，其他、图像增强
     */
    public void enhanceWithMode(int mode, Bitmap mOriginPic, Point[] mCropPoints) {
        view.hideLoading();
        addSubscription(Observable.just(mOriginPic).<PicBean>flatMap(bitmap -> {
            // The crop is warped to a file, checked against the same size limits as
            // uploadAndRecognize, saved at quality 100 and sent as base64 to the endpoint chosen
            // by mode.
            String originPath = TempFileNamer.nextPath();//原始图片（透视纠正后）
            CornerDetector.getInstance().warpAndSave(mOriginPic, mCropPoints, originPath);
            Bitmap sourceBitmap = BitmapUtils.decodeFile(originPath);
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int maxSide;
            int minSide;
            if (width > height) {
                maxSide = width;
            } else {
                maxSide = height;
            }
            if (width >= height) {
                minSide = height;
            } else {
                minSide = width;
            }
            if (maxSide > 4900) {//最大边不能大于4900
                return Observable.error(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
            }
            if (minSide < 20) {//最小边不能小于20
                return Observable.error(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
            }
            float aspectRatio = maxSide * 1.0f / minSide;
            if (aspectRatio > 3.9) {//裁剪后长宽比必须小于4
                return Observable.error(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
            }

            String compressPath = TempFileNamer.nextPath();
            BitmapUtils.saveBitmap(sourceBitmap, compressPath, 100);
            sourceBitmap.recycle();
            File file = FileUtils.getFileByPath(compressPath);
            String base64Str = HttpHelperImpl.fileToBase64(file);
            Observable<PicBean> observable;
            // Each branch calls its own endpoint and turns the returned image into a PicBean
            // through buildResultBean. Mode 14 alone reads getForeground instead of getImage, and
            // any mode not listed, including 0 or 1, goes to picScan.
            if (mode == 2) {
                observable = dataManager.picAddColor(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 4) {// 去雾
                observable = dataManager.dehaze(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 5) {// 对比度增强
                observable = dataManager.contrast_enhance(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 7) {// 图像修复
                observable = dataManager.stretchRestore(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 12) {// 动漫化
                observable = dataManager.cartoon(base64Str, "anime")
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 14) {// 人像分割
                observable = dataManager.portrait(base64Str, "foreground")
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getForeground(), originPath, compressPath));
                        });
            } else if (mode == 18) {// 色彩增强
                observable = dataManager.color_enhance(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else if (mode == 19) {// 图像放大
                observable = dataManager.bigger(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            } else {// 图像增强
                observable = dataManager.picScan(base64Str)
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(bean -> {
                            return Observable.just(buildResultBean(bean.getImage(), originPath, compressPath));
                        });
            }
            // The chosen request becomes the inner stream of flatMap, so its result or error is
            // what the observer below receives.
            return observable;
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<PicBean>(view) {
            @Override
            public void onNext(PicBean picBean) {
                view.dismissDialog();
                view.showPicDetail(picBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.dismissDialog();
            }
        }));
    }

    private PicBean buildResultBean(String base64ImgStr, String originPath, String compressPath) {
        // Decodes the base64 result, writes it to a new temp file, deletes the compressed upload
        // copy and keeps originPath; crop points are empty and the filter index is 0, because the
        // service did the processing.
        Bitmap resultBitmap = BitmapUtils.decodeBase64(base64ImgStr);
        String finalPath = TempFileNamer.nextPath();//最终的图片写入缓存文件
        BitmapUtils.saveBitmap(resultBitmap, finalPath, 100);
        PicBean picBean = new PicBean(originPath, finalPath, "", 0);
        FileUtils.delete(new File(compressPath));// 删除临时压缩照片
        return picBean;
    }


    /**
     * 定时器，5s后查询一次图片处理状态
     */
    public void scheduleRetry(String originPath, String taskId) {
        // Waits 5 s, then on the main thread starts a poll and raises retryCount. Each call
        // schedules one poll; repeated polling comes from pollTaskResult calling back here.
        addSubscription(Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    pollTaskResult(originPath, taskId);
                    retryCount++;
                }));
    }

    /**
     * 上传oss
     */
    public void uploadToOss(int type, String originPath) {
        view.showLoading();
        // isPayEnabled picks which STS credential endpoint is used; after that both branches
        // upload the same way.
        if (AppSchemes.isPayEnabled()) {//登录环境调用
            addSubscription(dataManager.getStsAccount("4")
                    .compose(RxUtils.handleResult()).flatMap(bean -> {
                        // The OSSClient is built from the temporary STS key, secret and token;
                        // putObject is a blocking OSS SDK call, so the URL is emitted only after
                        // the upload returns, and an upload exception fails the stream.
                        OSSClient client = new OSSClient(AppContextHolder.getContext() , bean.getEndpoint() ,
                                new OSSStsTokenCredentialProvider(bean.getAccesskey() , bean.getAccesskeysecret() , bean.getSecuritytoken()) ,
                                new ClientConfiguration());
                        // A fresh base name plus ".jpg" under file_dir forms the object key, so
                        // uploads don't overwrite each other.
                        String fileName = TempFileNames.newImageBaseName() + ".jpg";
                        String objectKey = bean.getFile_dir() + fileName;
                        client.putObject(new PutObjectRequest(bean.getBucketname() , objectKey , originPath));
                        // The public URL is res_base_url followed by the same file_dir and file
                        // name used as the object key.
                        String url = bean.getRes_base_url() + bean.getFile_dir() + fileName;
                        return Observable.just(url);
                    })
                    .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
                        @Override
                        public void onNext(String ossUrl) {
                            // The remote task gets the OSS URL; the local path is carried along
                            // only for the final PicBean.
                            createEnhanceTask(type, originPath, ossUrl);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.clearCache();
                        }
                    }));
        } else {// 未登录环境
            // Same flow as the branch above, with credentials from the endpoint that doesn't need
            // a login.
            addSubscription(dataManager.getStsAccountOfUnlogin("4")
                    .compose(RxUtils.handleResult())
                    .flatMap(bean -> {
                        OSSClient client = new OSSClient(AppContextHolder.getContext() , bean.getEndpoint() ,
                                new OSSStsTokenCredentialProvider(bean.getAccesskey() ,
                                        bean.getAccesskeysecret() , bean.getSecuritytoken()) ,
                                new ClientConfiguration());

                        String fileName = TempFileNames.newImageBaseName() + ".jpg";
                        String objectKey = bean.getFile_dir() + fileName;
                        client.putObject(new PutObjectRequest(bean.getBucketname() , objectKey , originPath));
                        String url = bean.getRes_base_url() + bean.getFile_dir() + fileName;

                        return Observable.just(url);
                    })
                    .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
                        @Override
                        public void onNext(String ossUrl) {
                            createEnhanceTask(type, originPath, ossUrl);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.clearCache();
                        }
                    }));
        }
    }

    /**
     * 创建增强图片处理的任务
     *
     * @param type 图片处理的类型
     */
    public void createEnhanceTask(int type, String originPath, String ossUrl) {
        view.showLoading();
        // Maps type to a task kind: 8 scratch, 9 exp-night, 17 exp-angelic, 19 exp-subtle; 0, 1
        // and any other value use enhance.
        String taskType = "enhance";
        // 根据类型选择处理模式，默认enhance
        if (type == 0 || type == 1) {
            taskType = "enhance";
        } else if (type == 8) {
            taskType = "scratch";
        } else if (type == 9) {
            taskType = "exp-night";
        } else if (type == 17) {
            taskType = "exp-angelic";
        } else if (type == 19) {
            taskType = "exp-subtle";
        }
        addSubscription(dataManager.createTask(taskType, ossUrl)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResultOfNwdn())
                .subscribeWith(new BaseObserver<NwdnCreateTaskBean>(view) {
                    @Override
                    public void onNext(NwdnCreateTaskBean bean) {
                        if (bean != null) {
                            // A new task counts its polls from 0. The first status query happens
                            // 5 s after creation, not immediately.
                            retryCount = 0;
                            scheduleRetry(originPath, bean.getTaskid());
                        } else {
                            // A null bean shows code -100 without calling clearCache, and no
                            // polling starts.
                            view.showToast("处理失败，错误码：-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.clearCache();
                    }

                }));
    }

}
