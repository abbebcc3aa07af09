/*
 * Drives a single image-processing feature page whose mode comes from the launching bundle:
 * fromType picks the action label, the numeric type code sent for the server-side check, and which
 * SharedPreferences keys hold the usage counts. Example image pairs from the bundle fill a
 * before/after comparison view and up to three thumbnails that switch the shown pair. The submit
 * button starts the presenter's check, and the View2 callbacks that follow either open the editor
 * directly (type 20) or check login and standard, then show a trial/VIP dialog or go straight to
 * picking a photo. Picked photos go to the editor or the scan page as bundle extras.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import com.blankj.utilcode.util.SizeUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CompareImageView;
import cn.zenravio.picture.scanner.spirit.CheckStandardContract;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import com.blankj.utilcode.util.FileUtils;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.OpenVipDialog;
import cn.zenravio.picture.scanner.spirit.RepairVipDialog;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ScanPresenter;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.TempFileNamer;
import cn.zenravio.picture.scanner.spirit.ToastUtil;
import cn.zenravio.picture.scanner.spirit.VipCenterJumper;
import cn.zenravio.picture.scanner.spirit.VipGuideDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.event.ZldVideoEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;

/**
 * 图片操作页面
 */

public class PicCommonCreateActivity extends BaseActivity<ScanPresenter> implements CheckStandardContract.View2, View.OnClickListener {

    /**
     * Bundle keys shared by buildBundle, buildBundleWithLines and readIntentExtras, so the sender
     * and this page must use the same constants.
     */
    public static final String keyFrom = "key_from";
    public static final String keyTitle = "key_title";
    public static final String keyEgPic = "key_eg_pic";
    public static final String keyHit1 = "key_hit_1";
    public static final String keyHit2 = "key_hit_2";
    public static final String keyPicLineNums = "key_pic_line_nums";

    /**
     * Feature mode read from keyFrom; initTypeConfig maps it to actionLabel, typeCode and the
     * count keys, and 20 means pick-and-edit with fixed counts.
     */
    public int fromType = 0;

    /**
     * One-based thumbnail indexes passed to updateThumbs; anything other than indexFirst or
     * indexSecond is treated as the third pair.
     */
    public static final int indexFirst = 1;
    public static final int indexSecond = 2;
    public static final int indexThird = 3;

    public String title = "";

    /**
     * Drawable resource ids stored in pairs, even index then odd index; see updateThumbs for how
     * each size is laid out.
     */
    public ArrayList<Integer> examplePics = null;

    public ImageView backButton;

    public TextView titleView;

    public TextView submitButton;

    public CompareImageView compareImage;

    public LinearLayout thumbContainer;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;

    public ImageView arrow1;
    public ImageView arrow2;
    public ImageView arrow3;

    public TextView beforeText;
    public TextView afterText;

    public TextView desc1Text;
    public TextView desc2Text;

    public String hint1;
    public String hint2;
    public VipGuideDialog loginDialog;//引导登录会员
    public OpenVipDialog tryDialog;//引导开通会员
    public RepairVipDialog checkStandardDialog;//试用弹窗
    public String actionLabel = "";//拼接操作文字
    /**
     * Monthly count read from the type's month key in initTypeConfig, or fixed at 500 for type 20.
     */
    public int monthlyCount=0;
    public int picCount = 0;//可使用免费功能次数
    public int lineCount = 3;//每行显示个数
    public int typeCode = 112;//操作类型
    public MessageDialog extraDialog;

    /**
     * Status bar styling depends on the running package name; extras are read before initView so
     * initEventAndData later finds both config and view fields filled.
     */
    @Override
    public void initWindowAndViews() {

        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtils.setDarkStatusBar(this, getWindow(), R.color.bg_black, R.color.bg_app);
        } else {
            StatusBarUtils.setLightStatusBar(this, getWindow(), R.color.bg_app, R.color.bg_app);
        }
        readIntentExtras();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_common_create;
    }

    /**
     * With no extras, every field keeps its declared default (type 0, three columns, no example
     * images).
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        fromType = bundle.getInt(keyFrom, 0);
        title = bundle.getString(keyTitle);
        examplePics = bundle.getIntegerArrayList(keyEgPic);
        hint1 = bundle.getString(keyHit1);
        hint2 = bundle.getString(keyHit2);
        // Bundles made by buildBundle carry no line count, so those launches get the default of
        // three columns.
        lineCount = bundle.getInt(keyPicLineNums, 3);
    }

    /**
     * Sets actionLabel, typeCode and the two SharedPreferences keys for the current fromType, then
     * reads both counts; it is run again from hideCheckProgress so the counts are re-read from
     * storage.
     */
    private void initTypeConfig() {
        String typeStringMonth = "type_month_pic_beauty";
        String typeString = "type_pic_scan";
        switch (fromType) {
            // Case 0 has no break, so it falls into default and its month key becomes the scan
            // month key; values not listed (for example 3 or 6) only hit default, leaving
            // actionLabel and typeCode as they already are.
            case 0:
                actionLabel = "扫描";
                typeCode = 112;
            default:
                typeStringMonth = "type_month_pic_scan";
                break;
            case 1:
                actionLabel = "恢复";
                typeCode = 113;
                typeString = "type_pic_repair";
                typeStringMonth = "type_month_pic_repair";
                break;
            case 2:
                actionLabel = "上色";
                typeCode = 114;
                typeString = "type_pic_add_color";
                typeStringMonth = "type_month_pic_add_color";
                break;
            case 4:
                actionLabel = "处理";
                typeCode = 115;
                typeString = "type_pic_add_dehaze";
                typeStringMonth = "type_month_pic_add_dehaze";
                break;
            case 5:
                actionLabel = "处理";
                typeCode = 116;
                typeString = "type_pic_add_contrasenhance";
                typeStringMonth = "type_month_pic_add_contrasenhance";
                break;
            case 7:
                actionLabel = "恢复";
                typeCode = 117;
                typeString = "type_type_pic_ls_recover";
                typeStringMonth = "type_month_pic_ls_recover";
                break;
            case 8:
                actionLabel = "恢复";
                typeCode = 118;
                typeString = "type_type_pic_scratch";
                typeStringMonth = "type_month_pic_scratch";
                break;
            case 9:
                actionLabel = "处理";
                typeCode = 119;
                typeString = "type_pic_night_denoise";
                typeStringMonth = "type_month_pic_night_denoise";
                break;
            case 10:
                actionLabel = "恢复";
                typeCode = 120;
                typeString = "type_pic_hd_face";
                typeStringMonth = "type_month_pic_hd_face";
                break;
            case 11:
                actionLabel = "处理";
                typeCode = 121;
                typeString = "type_pic_style_trans";
                typeStringMonth = "type_month_pic_style_trans";
                break;
            case 12:
                actionLabel = "处理";
                typeCode = 122;
                typeString = "type_pic_cartoon";
                typeStringMonth = "type_month_pic_cartoon";
                break;
            case 14:
                actionLabel = "处理";
                typeCode = 123;
                typeString = "type_pic_portrait";
                typeStringMonth = "type_month_pic_portrait";
                break;
            case 15:
                actionLabel = "处理";
                typeCode = 125;
                typeString = "type_pic_scenery";
                typeStringMonth = "type_month_pic_scenery";
                break;
            // Cases 17 and 19 set no month key, so they read the initial month key declared above.
            case 17:
                actionLabel = "处理";
                typeCode = 126;
                typeString = "type_pic_beauty";
                break;
            case 18:
                actionLabel = "处理";
                typeCode = 127;
                typeString = "type_pic_enhance_color";
                typeStringMonth = "type_month_pic_enhance_color";
                break;
            case 19:
                actionLabel = "处理";
                typeCode = 128;
                typeString = "type_pic_bigger";
                break;
            // Type 20 returns early, so neither count is read from storage and both stay at 500.
            case 20:
                actionLabel = "处理";
                monthlyCount = 500;//固定可用次数
                picCount = 500;//固定可用次数
                return;
        }
        // Both counts come from the keys chosen above, with 0 when nothing is stored.
        monthlyCount = (int) SPUserAccountNumUtil.get(typeStringMonth, 0);
        picCount= (int) SPUserAccountNumUtil.get(typeString, 0);
    }

    /**
     * initTypeConfig must run before bindViews because the labels and submit text are built from
     * actionLabel.
     */
    @Override
    public void initEventAndData() {
        initTypeConfig();
        // While the split line is dragged, the after label's start margin is 10dp plus the drag
        // distance, so the label moves with the split; at density 3 and a drag of 120px that is 30
        // + 120 = 150px.
        compareImage.setDragMoveListener(dragDis -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterText.getLayoutParams();
            params.setMarginStart((int) (SizeUtils.dp2px(10.0F) + dragDis));
            afterText.setLayoutParams(params);
        });

        // After 200 ms the after label is placed 10dp right of the comparison view's initial
        // split; for a split at 300px and density 3 the margin becomes 330px.
        afterText.postDelayed(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterText.getLayoutParams();
            params.setMarginStart(compareImage.getInitialSplitX() + SizeUtils.dp2px(10.0F));
            afterText.setLayoutParams(params);
        }, 200);

        bindViews();
    }

    /**
     * Fills the title, shows the first example pair and builds the before/after labels by
     * appending suffixes to actionLabel; a hint that is null or empty hides its text view instead
     * of showing blank space.
     */
    private void bindViews() {
        titleView.setText(title);
        updateThumbs(indexFirst);
        beforeText.setText(actionLabel + "前");
        afterText.setText(actionLabel + "后");
        // This package name always gets a fixed submit label; every other package gets a label
        // built from actionLabel.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            submitButton.setText("一键处理");
        } else {
            submitButton.setText("开始" + actionLabel);
        }
        if (!TextUtils.isEmpty(hint1)) {
            desc1Text.setText(hint1);
        } else {
            desc1Text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint2)) {
            desc2Text.setText(hint2);
        } else {
            desc2Text.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the pair to show from the list size: two images hide the thumbnails, four images
     * give two thumbnails (any index other than first shows the second pair), and any other size
     * is read as three pairs at indexes 0 to 5. The comparison view gets the odd-index image first
     * and the even-index image second, while thumbnails show the even-index image.
     */
    private void updateThumbs(int index) {
        if (ListUtils.isNullOrEmpty(examplePics)) {
            return;
        }
        if (examplePics.size() == 2) {
            compareImage.setCompareImages(examplePics.get(1), examplePics.get(0));
            thumbContainer.setVisibility(View.GONE);
        } else if (examplePics.size() == 4) {
            if (index == indexFirst) {
                compareImage.setCompareImages(examplePics.get(1), examplePics.get(0));
                highlightThumbs(arrow1, image1);
            } else {
                compareImage.setCompareImages(examplePics.get(3), examplePics.get(2));
                highlightThumbs(arrow2, image2);
            }
            thumbContainer.setVisibility(View.VISIBLE);
            image1.setImageResource(examplePics.get(0));
            image2.setImageResource(examplePics.get(2));
        } else {
            if (index == indexFirst) {
                compareImage.setCompareImages(examplePics.get(1), examplePics.get(0));
                highlightThumbs(arrow1, image1);
            } else if (index == indexSecond) {
                compareImage.setCompareImages(examplePics.get(3), examplePics.get(2));
                highlightThumbs(arrow2, image2);
            } else {
                compareImage.setCompareImages(examplePics.get(5), examplePics.get(4));
                highlightThumbs(arrow3, image3);
            }
            thumbContainer.setVisibility(View.VISIBLE);
            image1.setImageResource(examplePics.get(0));
            image2.setImageResource(examplePics.get(2));
            image3.setImageResource(examplePics.get(4));
        }
    }

    /**
     * Resets all three arrows and thumbnail backgrounds before marking the chosen one, so exactly
     * one thumbnail is highlighted after each call.
     */
    private void highlightThumbs(ImageView arrow, ImageView image) {
        arrow1.setVisibility(View.INVISIBLE);
        arrow2.setVisibility(View.INVISIBLE);
        arrow3.setVisibility(View.INVISIBLE);
        image1.setBackgroundResource(R.color.bg_app);
        image2.setBackgroundResource(R.color.bg_app);
        image3.setBackgroundResource(R.color.bg_app);

        arrow.setVisibility(View.VISIBLE);
        image.setBackgroundResource(R.color.appthemecolor);
    }

    /**
     * Looks up every view field used later and routes the back button, submit button and the three
     * thumbnail containers to onClick.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        backButton = findViewById(R.id.iv_navigation_bar_left);

        compareImage = findViewById(R.id.iv_compare);
        afterText = findViewById(R.id.tv_after_repair);

        arrow1 = findViewById(R.id.iv_sanjiao1);
        arrow2 = findViewById(R.id.iv_sanjiao2);
        arrow3 = findViewById(R.id.iv_sanjiao3);

        thumbContainer = findViewById(R.id.ll_container_thumb);
        image1 = findViewById(R.id.iv_img1);
        image2 = findViewById(R.id.iv_img2);
        image3 = findViewById(R.id.iv_img3);

        submitButton = findViewById(R.id.btn_submit);
        beforeText = findViewById(R.id.tv_before_repair);
        afterText = findViewById(R.id.tv_after_repair);

        desc1Text = findViewById(R.id.tv_des1);
        desc2Text = findViewById(R.id.tv_des2);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        findViewById(R.id.ll_img1).setOnClickListener(this);
        findViewById(R.id.ll_img2).setOnClickListener(this);
        findViewById(R.id.ll_img3).setOnClickListener(this);
    }

    /**
     * Creates the presenter only if none is set yet, so a presenter assigned earlier is kept.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ScanPresenter();
        }
    }

    /**
     * Repeated taps inside the fast-click window are dropped before the id is checked.
     */
    @Override
    public void onClick(View v) {

        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        // Unless either SimplifyUtil flag is true, an ad event with code 9 is posted before the
        // page closes; onKeyDown does the same for the hardware back key.
        if (id == R.id.iv_navigation_bar_left) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            finish();
        } else if (id == R.id.btn_submit) {
            //提交
            mPresenter.prepareCheck();
        } else if (id == R.id.ll_img1) {
            //第一张图
            updateThumbs(indexFirst);
        } else if (id == R.id.ll_img2) {
            //第二张图
            updateThumbs(indexSecond);
        } else if (id == R.id.ll_img3) {
            //第三张图
            updateThumbs(indexThird);
        }


    }

    /**
     * When the check starts, the presenter is told to handle its timeout.
     */
    @Override
    public void onCheckStart() {
        mPresenter.onCheckTimeout();
    }

    /**
     * Type 20 skips login and the standard check and goes straight to photo picking for the
     * editor; other types need a login, and the type code is sent to the presenter as a string,
     * for example "113" for type 1.
     */
    @Override
    public void onCheckDone() {
        if (fromType == 20) {
            //直接从相册选图编辑
            pickPicAndEdit();
        } else {
            if (SimplifyUtil.checkLogin()) {
                mPresenter.checkStandard(typeCode + "");
            } else {
                VipCenterJumper.toLogin(this);
            }
        }
    }

    /**
     * Single-choice picker with four columns; only the first result is read. The picked file is
     * copied to a fresh temp path first, and the editor gets that copy through a PicBean stored as
     * JSON, with document id -1 and request code 1001.
     */
    private void pickPicAndEdit() {
        Album.image(this).singleChoice()
                .columnCount(4)
                .onResult(result -> {
                    String path = result.get(0).getPath();
                    if (FileUtils.isFileExists(path)) {
                        String toPath = TempFileNamer.nextPath();
                        FileUtils.copy(path, toPath);
                        Bundle bundle = new Bundle();
                        // Same key as keyFrom, given as a literal string.
                        bundle.putInt("key_from", 20);
                        bundle.putLong("key_document_id", -1);
                        bundle.putString("key_path_data", GsonUtils.toJson(new PicBean(toPath, toPath, null, 1)));
                        Intent intent = new Intent(this, EditPicActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1001);
                    } else {
                        ToastUtil.show("图片异常");
                    }
                }).start();
    }

    /**
     * Posts a video event that carries this activity through RxBus.
     */
    private void postVideoEvent() {
        RxBus.getDefault().post(new ZldVideoEvent(this));
    }

    /**
     * Re-reads the type config so monthlyCount and picCount reflect what is now stored.
     */
    @Override
    public void hideCheckProgress() {
        initTypeConfig();
    }

    /**
     * Opens the app store either way; a non-empty error string is first copied to the clipboard as
     * plain text with an empty label.
     */
    @Override
    public void showCheckError(String errString) {
        if (TextUtils.isEmpty(errString)) {
            DateUtil.goAppStore(mActivity);
        } else {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("", errString);
            cm.setPrimaryClip(mClipData);
            DateUtil.goAppStore(mActivity);
        }
    }

    @Override
    public void showCheckSuccess() {

    }

    /**
     * Closes this page only when the given name equals this class's simple name.
     */
    @Override
    public void showCheckPath(String cname) {
        if (cname.equals(PicCommonCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    /**
     * Handles the back key on ACTION_DOWN only and returns true so the event is consumed; the ad
     * event follows the same rule as the toolbar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the extras this page reads, without a line count, so the picker later uses three
     * columns.
     */
    public static Bundle buildBundle(String title, int from, ArrayList<Integer> examplePics,
                                     String hint1, String hint2) {
        Bundle bundle = new Bundle();
        bundle.putString(keyTitle, title);
        bundle.putInt(keyFrom, from);
        bundle.putIntegerArrayList(keyEgPic, examplePics);
        bundle.putString(keyHit1, hint1);
        bundle.putString(keyHit2, hint2);
        return bundle;
    }

    /**
     * The dialog is created once and reused, but its hints and listener are set again on each call
     * so they match the latest check result. Trying dismisses it and opens the photo picker,
     * opening VIP goes to the VIP center, and closing only dismisses.
     */
    private void showCheckDialog(boolean isGoh, CheckStandardBean checkStandardBean) {
        if (checkStandardDialog == null) {
            checkStandardDialog = new RepairVipDialog(mActivity);
        }
        checkStandardDialog.setHints(isGoh, checkStandardBean.getTry_hint(), checkStandardBean.getVip_hint(), checkStandardBean.getTry_btn(), checkStandardBean.getOpenvip_btn());
        checkStandardDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onOpenVip() {
                checkStandardDialog.dismiss();
                //点击开通会员的按钮
                VipCenterJumper.toVipCenter(PicCommonCreateActivity.this, "1", true);
            }

            @Override
            public void onTry() {
                checkStandardDialog.dismiss();
                startPicScan();
            }

            @Override
            public void close() {
                checkStandardDialog.dismiss();
            }
        });
        checkStandardDialog.showDialog();
    }

    /**
     * Always shows the dialog with the flag false.
     */
    @Override
    public void showCheckResult(CheckStandardBean checkStandardBean) {
        showCheckDialog(false, checkStandardBean);
    }

    /**
     * When either SimplifyUtil flag is true no dialog is shown and picking starts at once;
     * otherwise the dialog is shown with the flag true.
     */
    @Override
    public void showCheckDetail(CheckStandardBean checkStandardBean) {

        if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
            startPicScan();
        } else {
            showCheckDialog(true, checkStandardBean);
        }
    }

    /**
     * Single-choice picker whose column count comes from lineCount; the scan page gets fromType
     * and the picked file's own path, with no copy, and a missing file only shows a toast.
     */
    private void startPicScan() {
        Album.image(this).singleChoice()
                .columnCount(lineCount)
                .onResult(result -> {
                    String path = result.get(0).getPath();
                    if (FileUtils.isFileExists(path)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(keyFrom, fromType);
                        bundle.putString("key_path_data", path);
                        startActivity(PicScanNewActivity.class, bundle);
                    } else {
                        ToastUtil.show("图片异常");
                    }
                }).start();
    }

    /**
     * The dialog is created once and reused; its listener is set again on every call, confirming
     * goes to the VIP center and cancel does nothing here.
     */
    private void showTryDialog() {
        if (tryDialog == null) {
            tryDialog = new OpenVipDialog(mActivity);
        }
        tryDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                //点击开通会员
                VipCenterJumper.toVipCenter(PicCommonCreateActivity.this, "1", true);
            }

            @Override
            public void cancel() {

            }
        });
        tryDialog.show();
    }

    /**
     * Reuses a single dialog. On confirm, a user who is not logged in gets a toast and the login
     * page; a logged-in user has the presenter's check cancelled, the go-to-store flag and current
     * time recorded, and the app store opened. Cancel closes the page.
     */
    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new VipGuideDialog(mActivity);
        }
        loginDialog.setOnDialogClickListener(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onConfirm() {
                //点击登录会员
                loginDialog.dismiss();

                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.c_toast_login_send_vip));
                    VipCenterJumper.toLogin(PicCommonCreateActivity.this);
                    return;
                }
                mPresenter.cancelCheck();
                setGoAppStore(true);
                setGoAppStoreTime(System.currentTimeMillis());
                DateUtil.goAppStore(mActivity);
            }

            @Override
            public void onCancel() {
                loginDialog.dismiss();
                finish();
            }
        });
        loginDialog.show();
    }

    /**
     * Same extras as buildBundle plus the picker's column count, which readIntentExtras stores in
     * lineCount.
     */
    public static Bundle buildBundleWithLines(String title, int from, ArrayList<Integer> examplePics, String hint1, String hint2, int lineNums) {
        Bundle bundle = new Bundle();
        bundle.putString(keyTitle, title);
        bundle.putInt(keyFrom, from);
        bundle.putIntegerArrayList(keyEgPic, examplePics);
        bundle.putString(keyHit1, hint1);
        bundle.putString(keyHit2, hint2);
        bundle.putInt(keyPicLineNums, lineNums);
        return bundle;
    }
}
