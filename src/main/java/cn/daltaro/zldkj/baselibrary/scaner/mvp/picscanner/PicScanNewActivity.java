/*
 * Lets the user crop a photo picked from a file path before sending it to the presenter for
 * processing. parseIntent decodes the file into two bitmaps and picks the action label and type
 * strings from an integer source code. initEventAndData then either asks the presenter for
 * detected corners or starts with the crop frame set manually, and the presenter reports back
 * through the RotateContract.View2 callbacks. The toolbar toggles between detected corners and a
 * manual frame, and confirming uploads originalBitmap with the view's current crop points. A
 * successful result opens the preview screen and closes this one and two other screens through
 * RxBus finish events.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RotateContract;
import cn.zenravio.picture.scanner.spirit.ImageScanPresenter;
import cn.zenravio.picture.scanner.spirit.BitmapUtils;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

public class PicScanNewActivity extends BaseActivity<ImageScanPresenter> implements View.OnClickListener,
        RotateContract.View2 {
    public static final String keyFrom = "key_from";
    public static final String keyPathData = "key_path_data";
    /**
     * Integer source code read from the intent; it selects actionName and the two type strings in
     * parseIntent and is passed on to the preview screen and the upload call.
     */
    public int from = 0;
    public ImageView leftNavIcon;
    public CropImageView cropImageView;
    public LinearLayout left90Container;
    public LinearLayout tsContainer;
    public LinearLayout submitContainer;
    public MessageDialog confirmDialog;
    public String pathData;
    /**
     * Always the bitmap decoded straight from pathData; it is replaced only by decoding the file
     * again, never by rotation.
     */
    public Bitmap originalBitmap;
    /**
     * Starts as the same object as originalBitmap and becomes the rotated bitmap after
     * showRotateResult; it is what the crop view shows.
     */
    public Bitmap workingBitmap;
    public ImageView tsIcon;
    /**
     * Tracks which mode the toggle is in: true while corners come from detection, false when the
     * frame was set manually.
     */
    public boolean autoScan = true;
    public TextView tsText;
    public Point[] cropPoints = new Point[4];
    /**
     * Stays empty when the source code matches no case, so the confirm prompt then has no action
     * word between its two fixed parts.
     */
    public String actionName = "";
    public String typePic = "type_pic_scan";
    public String typeMonthPic = "type_month_pic_scan";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void initEventAndData() {
        // Dereferences cropImageView and originalBitmap, so this requires initWindowAndViews to
        // have run parseIntent and initView first.
        cropImageView.setImageBitmap(originalBitmap);
        // workingBitmap is null when decoding pathData failed, and then the toast is shown and no
        // crop setup is done.
        if (workingBitmap == null) {
            showToast("获取待处理图片出错");
            return;
        }
        if (!DateUtil.isAutoScanDisabled()) {
            // Detection runs on the decoded file. Its result arrives in showCorners, which
            // sets workingBitmap on the view again before applying the points.
            mPresenter.detectCorners(originalBitmap);
            cropImageView.setImageToCrop(workingBitmap);
        } else {
            // no edge detection: start from an empty point set
            showCorners(new Point[]{});
            applyAutoScan(false);
        }
        // Both branches hide the rotate container, so the left-rotation click is not reachable in
        // either mode.
        if (SimplifyUtil.checkMode()) {
            left90Container.setVisibility(View.GONE);
        } else {
            left90Container.setVisibility(View.GONE);
        }
    }

    @Override
    public void initWindowAndViews() {
        // Only one exact package name gets the light status bar; every other package gets the dark
        // one.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtils.setLightStatusBar(this, getWindow(), R.color.bg_app, R.color.bg_app);
        } else {
            StatusBarUtils.setDarkStatusBar(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }
        parseIntent();
        initView();
    }

    private void parseIntent() {
        // Reads both extras from the launching intent; a caller must put keyFrom as an int and
        // keyPathData as a file path string.
        Bundle bundle = getIntent().getExtras();
        from = bundle.getInt(keyFrom);
        pathData = bundle.getString(keyPathData);
        originalBitmap = BitmapUtils.decodeFile(pathData);
        workingBitmap = originalBitmap;
        // action label and source types depend on the calling feature
        switch (from) {
            case 0:
            case 6:
                actionName = "扫描";
                typePic = "type_pic_scan";
                typeMonthPic = "type_month_pic_scan";
                break;
            case 1:
                actionName = "恢复";
                typePic = "type_pic_repair";
                typeMonthPic = "type_month_pic_repair";
                break;
            case 11:
                actionName = "处理";
                typePic = "type_pic_style_trans";
                typeMonthPic = "type_month_pic_style_trans";
                break;
            case 10:
                actionName = "恢复";
                typePic = "type_pic_hd_face";
                typeMonthPic = "type_month_pic_hd_face";
                break;
            case 7:
                actionName = "处理";
                typePic = "type_type_pic_ls_recover";
                typeMonthPic = "type_month_pic_ls_recover";
                break;
            case 4:
                actionName = "处理";
                typePic = "type_pic_add_dehaze";
                typeMonthPic = "type_month_pic_add_dehaze";
                break;
            case 5:
                actionName = "处理";
                typePic = "type_pic_add_contrasenhance";
                typeMonthPic = "type_month_pic_add_contrasenhance";
                break;
            case 17:
                actionName = "处理";
                typePic = "type_pic_beauty";
                typeMonthPic = "type_month_pic_beauty";
                break;
            case 14:
                actionName = "处理";
                typePic = "type_pic_portrait";
                typeMonthPic = "type_month_pic_portrait";
                break;
            case 18:
                actionName = "处理";
                typePic = "type_pic_enhance_color";
                typeMonthPic = "type_month_pic_enhance_color";
                break;
            case 2:
                actionName = "上色";
                typePic = "type_pic_add_color";
                typeMonthPic = "type_month_pic_add_color";
                break;
            case 19:
                actionName = "处理";
                typePic = "type_pic_bigger";
                typeMonthPic = "type_month_pic_beauty";
                break;
            case 8:
                actionName = "恢复";
                typePic = "type_type_pic_scratch";
                typeMonthPic = "type_month_pic_scratch";
                break;
            case 9:
                actionName = "处理";
                typePic = "type_pic_night_denoise";
                typeMonthPic = "type_month_pic_night_denoise";
                break;
            case 12:
                actionName = "处理";
                typePic = "type_pic_cartoon";
                typeMonthPic = "type_month_pic_cartoon";
                break;
            case 15:
                actionName = "处理";
                typePic = "type_pic_scenery";
                typeMonthPic = "type_month_pic_scenery";
                break;
            default:
                break;
        }
    }

    private void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        cropImageView = findViewById(R.id.iv_crop);
        left90Container = findViewById(R.id.ll_container_left90);
        tsContainer = findViewById(R.id.ll_container_ts);
        tsIcon = findViewById(R.id.iv_ts);
        tsText = findViewById(R.id.tv_ts);
        submitContainer = findViewById(R.id.ll_container_submit);

        // All four views route to the single onClick below, which dispatches on view id.
        leftNavIcon.setOnClickListener(this::onClick);
        left90Container.setOnClickListener(this::onClick);
        tsContainer.setOnClickListener(this::onClick);
        submitContainer.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Returns early on clicks that isFastClick reports, so a quick double tap does not start a
        // second rotation, toggle or dialog.
        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_left90) {
            mPresenter.cropAndRotate(cropImageView, pathData);
        } else if (id == R.id.ll_container_ts) {
            // Flips the mode: from auto it switches to a manual frame, from manual it runs
            // detection again on the shown bitmap.
            applyAutoScan(!autoScan);
        } else if (id == R.id.ll_container_submit) {
            showConfirmDialog();
        }

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ImageScanPresenter();
        }
    }

    @Override
    public void showCorners(Point[] points) {
        // Re-sets workingBitmap before the points so the points are placed on the bitmap the crop
        // view currently holds, including after a rotation.
        cropImageView.setImageToCrop(workingBitmap);
        // The label names the action the toggle offers next, so after corners are shown it offers
        // the manual frame.
        tsText.setText("全选");
        tsIcon.setImageResource(R.drawable.p_ic_op_nots);
        cropImageView.setCropPoints(points);
    }

    @Override
    public void showPath(String content) {
        // The copy result message is shown either way; the clipboard is written only when content
        // is non-empty.
        if (TextUtils.isEmpty(content)) {
            DateUtil.showCopyResult(mActivity);
        } else {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", content);
            cmb.setPrimaryClip(clipData);

            DateUtil.showCopyResult(mActivity);
        }
    }

    @Override
    public void showRecognizedText(String text) {

    }

    @Override
    public void onFinishEvent(String tag) {
        // Finishes only for events tagged with this class's simple name; events meant for other
        // screens are ignored.
        if (tag.equals(PicScanNewActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void showPicDetail(PicBean successBean) {
        Bundle bundle = new Bundle();
        // Forwards the same source code so the preview screen knows which feature produced the
        // result.
        bundle.putInt(keyFrom, from);
        bundle.putSerializable(keyPathData, successBean);
        startActivity(PicResultPreviewActivity.class, bundle);

        // Closes the two earlier creation screens through the bus before finishing this one, so
        // going back from the preview skips them.
        RxBus.getDefault().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
        RxBus.getDefault().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void showRotatedPic(PicBean picBean) {

    }

    @Override
    public void showRotateResult(RotateBean rotateBean) {
        workingBitmap = rotateBean.getOpBitmap();
        // workingBitmap now holds the rotated bitmap. originalBitmap is decoded again from
        // pathData, so it holds the file content, and that is what uploadAndRecognize receives.
        cropImageView.setImageBitmap(workingBitmap);
        originalBitmap = BitmapUtils.decodeFile(pathData);
        // Crop points come from the rotate result, so they match the rotated bitmap now shown.
        cropImageView.setCropPoints(rotateBean.getCropPoints());
    }

    private void applyAutoScan(boolean apply) {
        if (apply) {
            autoScan = true;
            // This scans the bitmap the view currently shows, which may be rotated. The toggle
            // flips back to "全选" only when showCorners is called.
            mPresenter.detectCorners(cropImageView.getBitmap());
        } else {
            autoScan = false;
            // The manual branch turns off auto scanning in the view, shows the working bitmap
            // again and sets the label to offer auto mode.
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(workingBitmap);
            tsText.setText("自动");
            tsIcon.setImageResource(R.drawable.p_icon_auto);
            // Reads the points the view holds after setImageToCrop and writes them back, keeping
            // cropPoints in step with the view.
            cropPoints = cropImageView.getCropPoints();
            cropImageView.setCropPoints(cropPoints);
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once, so its message keeps the actionName from the first show; the
        // listener is attached again on every show.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, "确认裁剪并" + actionName + "当前照片吗？", "取消", "确认");
        }
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Sends originalBitmap, the decoded file content, together with the crop points
                // read from the view at confirm time; the result returns through showPicDetail.
                mPresenter.uploadAndRecognize(from, originalBitmap, cropImageView.getCropPoints());
            }
        });
        confirmDialog.show();
    }
}
