/*
 * Lets the user adjust the four crop corners and the filter of one picture, passed in as PicBean
 * JSON, then saves or returns the result in a way chosen by the mFrom code. Startup reads the
 * extras and binds the views, then asks EditPicPresenter to load the source image and the filter
 * list. The presenter's callbacks (onOriginBitmapLoaded, onProcessedBitmap, onFiltersLoaded,
 * onAutoCropResult, onCropBitmapReady, onOpPicSaved) update the bitmaps and the crop view. picBean
 * is never changed here and serves for comparison and cleanup, while workPicBean gathers the
 * edits. After submit, onOpPicSaved returns an activity result, opens a preview screen, or posts
 * an update event, and then finishes.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.zenravio.picture.scanner.spirit.AppInfo;
import cn.zenravio.picture.scanner.spirit.BitmapUtils;
import cn.zenravio.picture.scanner.spirit.CropPointUtils;
import cn.zenravio.picture.scanner.spirit.EditPicPresenter;
import com.blankj.utilcode.util.FileUtils;
import cn.zenravio.picture.scanner.spirit.PictureContract;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;
import cn.misatix.data.http.core.event.file.UpdataPicEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EditPicActivity extends BaseActivity<EditPicPresenter> implements PictureContract.View2, View.OnClickListener {

    public static final String KEY_DOCUMENT_ID = "key_document_id";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";
    public static final String KEY_EXTRA_TAKE_MENU = "key_extra_take_menu";
    public static final String KEY_EXTRA_PATH = "key_extra_path";

    public GPUImage mGPUImage;
    /**
     * readIntentExtras overwrites this with getLong's default of 0 when the extra is absent, so -1
     * only lasts until startup.
     */
    public long mDocumentId = -1;
    public int mFrom = 0;
    /**
     * Position in mFilterBeans of the selected filter. A click on this position is ignored, and
     * selectFilter uses the old value to clear the old tick.
     */
    public int filterIndex = 0;
    public int takeMenu = -1;
    public Bitmap mSrcSizeBitmap;
    public Bitmap mBmpPreview;
    public String mSrcPicPath;
    public PicBean extraPicBean;
    public PicBean picBean;
    public PicBean workPicBean;
    public PicFilterZxhAdapter filterAdapter;
    public List<PicFilterBean> mFilterBeans = new ArrayList<>();
    /**
     * Created fresh in onProcessedBitmap. It is deleted by exitEditor and by onOpPicSaved, except
     * when mFrom is 20.
     */
    public String mTempOutPath = "";
    public CropImageView cropImageView;
    /**
     * Tracks which state the auto/全选 button shows, and so which branch the next tap on
     * ll_container_ts runs.
     */
    public boolean autoScan = false;
    /**
     * Latest four crop corners read from cropImageView. They are serialized with Gson to compare
     * against, and stored in, the PicBean crop JSON.
     */
    public Point[] cropPoints = new Point[4];

    // 布局控件
    public RecyclerView recyclerView;
    public LinearLayout ll_container_edit_pic;
    public LinearLayout ll_container_left90;
    public LinearLayout ll_container_ts;
    public ImageView iv_ts;
    public TextView tv_ts;


    /**
     * Enabling only sets the flag and asks the presenter to detect corners; the label, icon and
     * points change later in onAutoCropResult. Disabling does all of this at once: it reloads the
     * source-size bitmap with auto scan off and shows the 自动 label.
     */
    private void toggleAutoScan(boolean enable) {
        if (enable) {
            autoScan = true;
            mPresenter.detectCrop(cropImageView.getBitmap());
        } else {
            autoScan = false;
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(mSrcSizeBitmap);
            tv_ts.setText("自动");
            iv_ts.setImageResource(R.drawable.p_icon_auto);
            // Whatever points the view reports after reloading are read back and set again, so the
            // field and the view agree.
            cropPoints = cropImageView.getCropPoints();
            cropImageView.setCropPoints(cropPoints);
        }
    }

    /**
     * 选择滤镜效果
     *
     * @param filterIndex
     */
    private void selectFilter(int filterIndex) {
        // The current corners and the new filter go into workPicBean before the filter runs, so a
        // later save carries both.
        cropPoints = cropImageView.getCropPoints();
        workPicBean.setFilter(filterIndex);
        workPicBean.setCropPic4PonitJson(GsonUtils.toJson(cropPoints));
        // 选中滤镜效果
        for (int i = 0; i < mFilterBeans.size(); i++) {
            if (i == filterIndex) {
                mFilterBeans.get(i).setSelec(true);
            } else {
                mFilterBeans.get(i).setSelec(false);
            }
        }
        // The TAG_SELECT payload makes PicFilterZxhAdapter only toggle the tick icon instead of
        // rebinding name and thumbnail.
        filterAdapter.notifyItemChanged(filterIndex, PicFilterZxhAdapter.TAG_SELECT);
        // 取消选中滤镜效果
        filterAdapter.notifyItemChanged(this.filterIndex, PicFilterZxhAdapter.TAG_SELECT);
        this.filterIndex = filterIndex;
        // The filter is applied to the preview bitmap, and the output path is the temp file.
        mPresenter.applyFilter(mBmpPreview, mSrcPicPath, mTempOutPath, filterIndex);
    }

    /**
     * Whatever the mode, the view's corners and cropped bitmap are captured first; an mFrom value
     * not listed below does nothing further.
     */
    private void submitCrop() {
        cropPoints = cropImageView.getCropPoints();
        mSrcSizeBitmap = cropImageView.getCroppedBitmap();
        if (mFrom == 3 || mFrom == 4
                || mFrom == 14
                || mFrom == 16
                || mFrom == 17
                || mFrom == 18
                || mFrom == 19
                || mFrom == 20
                || mFrom == 21) {
            // If the filter and the corner JSON both equal the stored ones, the existing output
            // file is reused without cropping again. The comparison is on exact strings, so moving
            // any corner by one pixel forces a new crop.
            if (filterIndex == picBean.getFilter() && GsonUtils.toJson(cropPoints).equals(picBean.getCropPic4PonitJson())) {
                onOpPicSaved(picBean.getOpPicPath());
            } else {
                // This branch crops from the source file path, not from the cropped bitmap taken
                // above.
                mPresenter.cropPic(EditPicActivity.this, picBean.getSrcPicPath(), cropPoints, filterIndex);
            }
        } else if (mFrom == 6) {
            mPresenter.saveCrop(mSrcSizeBitmap, workPicBean);
        } else if (mFrom == 7) {
            mPresenter.saveCropBitmap(mSrcSizeBitmap, workPicBean);
        } else if (mFrom == 8) {
            mPresenter.saveCropWithSource(mSrcSizeBitmap, workPicBean, extraPicBean);
        } else if (mFrom == 11) {
            mPresenter.saveCropWithPoints(mSrcSizeBitmap, picBean, cropPoints, workPicBean);
        } else if (mFrom == 15) {
            mPresenter.saveCropPreview(mSrcSizeBitmap, workPicBean);
        }
    }


    /**
     * Used by both the navigation-bar button and the back key, so leaving without submitting
     * removes the temp output.
     */
    private void exitEditor() {
        if (FileUtils.isFileExists(mTempOutPath))
            FileUtils.delete(mTempOutPath);
        finish();
    }

    private void readIntentExtras() {
        Bundle bundleExtras = getIntent().getExtras();
        mDocumentId = bundleExtras.getLong(KEY_DOCUMENT_ID);
        mFrom = bundleExtras.getInt(KEY_FROM);
        String json = bundleExtras.getString(KEY_PATH_DATA);
        // The same JSON is parsed twice so picBean and workPicBean are separate objects. Edits to
        // workPicBean then never alter the baseline that submitCrop compares against.
        picBean = GsonUtils.fromJson(json, PicBean.class);
        mSrcPicPath = picBean.getSrcPicPath();
        workPicBean = GsonUtils.fromJson(json, PicBean.class);
        // When mFrom is 18, filter index 1 is used whatever filter is stored in the bean.
        if (mFrom == 18) {
            filterIndex = 1;
        } else {
            filterIndex = workPicBean.getFilter();
        }


        takeMenu = bundleExtras.getInt(KEY_EXTRA_TAKE_MENU, -1);
        // extraPicBean stays null unless this extra is non-empty. Only the mFrom 8 save path uses
        // it.
        String extraPicJson = bundleExtras.getString(KEY_EXTRA_PATH);
        if (!TextUtils.isEmpty(extraPicJson)) {
            extraPicBean = GsonUtils.fromJson(extraPicJson, PicBean.class);
        }
    }

    /**
     * 初始化滤镜列表并加载滤镜
     */
    private void initFilterList() {
        // The adapter is given mFilterBeans, the same list whose entries selectFilter flags as
        // selected.
        filterAdapter = new PicFilterZxhAdapter(R.layout.item_pic_filter, mFilterBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the filter that is already selected does nothing, so the presenter is not
            // asked to run it again.
            if (position == filterIndex) return;
            selectFilter(position);
        });
        // The list is filled later through onFiltersLoaded, and the current filterIndex is passed
        // along.
        mPresenter.loadFilters(mActivity, picBean.getSrcPicPath(), filterIndex);
    }

    /**
     * 图片向左旋转90度
     */
    private void rotateImage() {
        // Both the crop view's bitmap and the preview are rotated by 90 degrees through
        // BitmapUtils, and the corners are rotated to match.
        try {
            Bitmap sourceBitmap = cropImageView.getBitmap();
            mSrcSizeBitmap = BitmapUtils.rotate(90, sourceBitmap);
            mBmpPreview = BitmapUtils.rotate(90, mBmpPreview);
            // The rotated preview overwrites the source file, so later filter and crop calls that
            // read mSrcPicPath see the new orientation.
            FileUtils.delete(mSrcPicPath);
            ImageUtils.save(mBmpPreview, mSrcPicPath, Bitmap.CompressFormat.JPEG);
            // This local array shadows the cropPoints field, which is left unchanged here;
            // submitCrop reads the view again anyway.
            Point[] cropPoints = cropImageView.getCropPoints();
            int[] pointsXY = new int[]{cropPoints[0].x, cropPoints[0].y, cropPoints[1].x, cropPoints[1].y, cropPoints[2].x, cropPoints[2].y, cropPoints[3].x, cropPoints[3].y};
            // The transform takes the width and height from before the rotation, at scale 1.0. For
            // example, a 400×300 source gives points for a 300×400 result.
            Point[] newPoints = CropPointUtils.transformPoints(90, 1.0f, pointsXY, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            cropImageView.setImageBitmap(mSrcSizeBitmap);
            cropImageView.setCropPoints(newPoints);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到布局控件
        cropImageView = findViewById(R.id.iv_crop);
        // Click handling for these containers and the submit button goes through onClick.
        recyclerView = findViewById(R.id.recycler_view_filter);
        ll_container_edit_pic = findViewById(R.id.ll_container_edit_pic);
        ll_container_left90 = findViewById(R.id.ll_container_left90);
        ll_container_ts = findViewById(R.id.ll_container_ts);
        iv_ts = findViewById(R.id.iv_ts);
        tv_ts = findViewById(R.id.tv_ts);

        //添加监听器
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_left90).setOnClickListener(this);
        findViewById(R.id.ll_container_ts).setOnClickListener(this);
        findViewById(R.id.ll_container_submit).setOnClickListener(this);
    }

    @Override
    public void onProcessedBitmap(Bitmap displayBitmap) {
        // Both fields point to the same bitmap object from here on.
        mBmpPreview = displayBitmap;
        mSrcSizeBitmap = mBmpPreview;
        mTempOutPath = AppInfo.createTempPath();
        // When mFrom is 18 or 20, filter type 1 is forced; otherwise the filter stored in picBean
        // is used.
        if (mFrom == 18 || mFrom == 20) {
            int filterType = 1;
            mPresenter.processImage(mBmpPreview, mSrcPicPath, mFrom, mTempOutPath, filterType);
        } else {
            mPresenter.processImage(mBmpPreview, mSrcPicPath, mFrom, mTempOutPath, picBean.getFilter());
        }
    }


    @Override
    public void onCropBitmapReady(Bitmap bitmap) {
        // The saved cropPoints are applied again on top of the new bitmap loaded into the crop
        // view.
        mSrcSizeBitmap = bitmap;
        cropImageView.setImageToCrop(mSrcSizeBitmap);
        cropImageView.setCropPoints(cropPoints);
    }


    @Override
    public void onOpPicSaved(String outPath) {
        // When mFrom is 20, the temp file is kept and the preview screen is opened below.
        if (FileUtils.isFileExists(mTempOutPath) && mFrom != 20) {
            FileUtils.delete(mTempOutPath);
        }
        // When mFrom is 17, 18 or 19, the result goes back to the caller as "oppath", "filter" and
        // "points" extras. Any older output file at a different path is deleted first.
        if (mFrom == 17 || mFrom == 18 || mFrom == 19) {
            // 返回裁切、滤镜后的结果
            if (!TextUtils.isEmpty(picBean.getOpPicPath()) && !outPath.equals(picBean.getOpPicPath()))
                FileUtils.delete(picBean.getOpPicPath());
            workPicBean.setOpPicPath(outPath);
            workPicBean.setCropPic4PonitJson(GsonUtils.toJson(cropPoints));
            workPicBean.setFilter(filterIndex);
            Intent intent = new Intent();
            intent.putExtra("oppath", outPath);
            intent.putExtra("filter", filterIndex);
            intent.putExtra("points", GsonUtils.toJson(cropPoints));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // When mFrom is 21, the screen just finishes and sends no result or event.
        if (mFrom == 21) {
            finish();
            return;
        }

        // When mFrom is 20, the finished bean goes to PicResultPreviewActivity. The two create
        // screens are asked by simple class name, over RxBus, to finish.
        if (mFrom == 20) {
            workPicBean.setSrcPicPath(mSrcPicPath);
            workPicBean.setOpPicPath(outPath);
            workPicBean.setCropPic4PonitJson(GsonUtils.toJson(cropPoints));
            workPicBean.setFilter(filterIndex);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_FROM, mFrom);
            bundle.putSerializable(KEY_PATH_DATA, workPicBean);
            startActivity(PicResultPreviewActivity.class, bundle);
            RxBus.getDefault().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
            RxBus.getDefault().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
            finish();
            return;
        }

        // In the default path, the old output is deleted unless it is the same file, and
        // subscribers receive the updated bean through UpdataPicEvent.
        if (!outPath.equals(picBean.getOpPicPath()))
            FileUtils.delete(picBean.getOpPicPath());
        workPicBean.setOpPicPath(outPath);
        workPicBean.setFilter(filterIndex);
        workPicBean.setCropPic4PonitJson(GsonUtils.toJson(cropPoints));
        RxBus.getDefault().post(new UpdataPicEvent(workPicBean));
        finish();
    }

    @Override
    public void onFiltersLoaded(List<PicFilterBean> filters) {
        filterAdapter.replaceData(filters);
    }

    @Override
    public void initWindowAndViews() {
        // The extras are read before the views are bound, and initEventAndData, which needs
        // picBean, comes after both.
        readIntentExtras();
        StatusBarUtils.setDarkStatusBar(mActivity, getWindow(),
                R.color.bg_camera, R.color.bg_app);
        initView();
    }

    @Override
    public FragmentActivity getContext() {
        return mActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_pic_preview;
    }

    @Override
    public void initEventAndData() {
        mGPUImage = new GPUImage(mActivity);
        // If no bean could be parsed, the screen closes before any image or filter loading starts.
        if (picBean == null) {
            finish();
            return;
        }
        mPresenter.loadImage(picBean.getSrcPicPath());
        initFilterList();
    }


    @Override
    public void inject() {
        // A presenter that is already set is kept.
        if (mPresenter == null) {
            mPresenter = new EditPicPresenter();
        }
    }

    /**
     * The card-scan callbacks of PictureContract.View2 have no work in this screen, and showError
     * also ignores its message.
     */
    @Override
    public void setCardScanResult(CardScanBean cardScanBean) {

    }

    @Override
    public void setCardScanSavePath(CardScanBean cardScanBean) {

    }

    @Override
    public void onCardScanUpdated(CardScanBean cardScanBean) {

    }

    @Override
    public void setCardScanTime(long time) {

    }

    @Override
    public void setCardScanCode(String code) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onClick(View v) {
        // isFastClick drops taps that come too soon after the last one, so a double tap cannot
        // rotate twice or submit twice.
        if (isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            exitEditor();
        } else if (id == R.id.ll_container_left90) {
            rotateImage();
        } else if (id == R.id.ll_container_ts) {
            if (autoScan) {
                toggleAutoScan(false);
            } else {
                toggleAutoScan(true);
            }
        } else if (id == R.id.ll_container_submit) {
            submitCrop();
        }
    }

    @Override
    public void onDestroy() {
        // The whole cache directory is cleared, not just this screen's temp file, before both
        // bitmaps are recycled.
        FileUtils.deleteAllInDir(AppInfo.getCachePath());
        BitmapUtils.recycle(mBmpPreview);
        BitmapUtils.recycle(mSrcSizeBitmap);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN so it takes the same cleanup path as the toolbar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                exitEditor();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOriginBitmapLoaded(Bitmap srcBitmap) {
        mSrcSizeBitmap = srcBitmap;
        // If saved corner JSON exists, it is restored and the 全选 state is shown. Otherwise auto
        // scan is off and the view's own default corners are used. The JSON must hold at least
        // four points.
        if (!TextUtils.isEmpty(picBean.getCropPic4PonitJson())) {
            cropImageView.setImageToCrop(mSrcSizeBitmap);
            List<Point> pList = GsonUtils.fromJson(picBean.getCropPic4PonitJson(), new TypeToken<List<Point>>() {
            }.getType());
            // Each stored point is copied into a new Point in the field's array, so the field
            // keeps its own four objects.
            Point point0 = new Point(pList.get(0).x, pList.get(0).y);
            Point point1 = new Point(pList.get(1).x, pList.get(1).y);
            Point point2 = new Point(pList.get(2).x, pList.get(2).y);
            Point point3 = new Point(pList.get(3).x, pList.get(3).y);
            cropPoints[0] = point0;
            cropPoints[1] = point1;
            cropPoints[2] = point2;
            cropPoints[3] = point3;
            cropImageView.setCropPoints(cropPoints);
            tv_ts.setText("全选");
            iv_ts.setImageResource(R.drawable.p_ic_op_nots);
            autoScan = true;
        } else {
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(mSrcSizeBitmap);
            tv_ts.setText("自动");
            iv_ts.setImageResource(R.drawable.p_icon_auto);
            cropPoints = cropImageView.getCropPoints();
            autoScan = false;
        }
    }

    @Override
    public void onAutoCropResult(Point[] points) {
        // The detected corners are shown in the view only; the cropPoints field catches up on the
        // next read from cropImageView.
        cropImageView.setImageToCrop(mSrcSizeBitmap);
        tv_ts.setText("全选");
        iv_ts.setImageResource(R.drawable.p_ic_op_nots);
        cropImageView.setCropPoints(points);
    }
}
