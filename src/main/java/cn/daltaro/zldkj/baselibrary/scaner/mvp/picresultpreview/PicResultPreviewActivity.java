/*
 * Shows the result of an image operation and lets the user compare it with the source, share it or
 * save it to the gallery. readIntentData reads the origin type and a PicBean from the intent
 * extras, and initView binds the views. initEventAndData then loads both bitmaps from the bean's
 * paths and wires press-and-hold comparison. Saving goes through SavePresenter, which calls
 * showSavedPath; that marks the picture saved, triggers a media scan, opens a success page and
 * closes. Leaving before saving asks for confirmation, and onDestroy recycles both bitmaps and
 * deletes both files.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.BitmapUtils;
import com.blankj.utilcode.util.FileUtils;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.SaveContract;
import cn.zenravio.picture.scanner.spirit.SavePresenter;
import cn.zenravio.picture.scanner.spirit.FileShareUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.StorageConfig;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class PicResultPreviewActivity extends BaseActivity<SavePresenter>
        implements SaveContract.View2, View.OnClickListener {

    /**
     * Extra key for the integer origin type; when it is absent, getInt yields 0, which maps to the
     * scan label.
     */
    public final static String KEY_FROM = "key_from";
    /**
     * Extra key for the Serializable PicBean that holds the source and processed image paths.
     */
    public final static String KEY_PATH_DATA = "key_path_data";

    public ImageView navBarLeftIcon;
    public TextView navBarRightText;
    public ImageView cropImage;
    public TextView tagText;

    public LinearLayout shareContainer;
    public LinearLayout saveContainer;
    public LinearLayout navBarRightContainer;

    /**
     * Origin 7 skips rescaling the source, and origin 14 saves the in-memory bitmap instead of the
     * processed file.
     */
    public int fromType = 0; //来自处理模块类型
    /**
     * Prefix for the tag text: the before text adds "前" and the after text adds "后".
     */
    public String actionName = "";
    public PicBean picBean;
    public Bitmap srcBitmap;
    public Bitmap opBitmap;
    /**
     * Set only in showSavedPath; while it is false, the back icon and the back key show the exit
     * dialog instead of finishing.
     */
    public boolean saved = false;

    public MessageDialog saveDialog;
    public MessageDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_result_preview;
    }

    @Override
    public void inject() {
        if(null == mPresenter) {
            mPresenter = new SavePresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        // The status bar is light when the package name equals this exact value and dark
        // otherwise.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtils.setLightStatusBar(mActivity, getWindow(), R.color.bg_app, R.color.bg_app);

        } else {
            StatusBarUtils.setDarkStatusBar(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }

        // Fills fromType, picBean and actionName, which initEventAndData and the click handlers
        // read.
        readIntentData();
        initView();
    }

    @Override
    public void initEventAndData() {
        // Decodes both images from files; opBitmap must decode, because the next step reads its
        // width and height.
        srcBitmap = ImageUtils.getBitmap(picBean.getSrcPicPath());
        opBitmap = ImageUtils.getBitmap(picBean.getOpPicPath());
        // For every origin except 7, the source is passed to scaleBitmap with the processed
        // image's width and height before the two are compared.
        if (fromType != 7) {
            srcBitmap = BitmapUtils.scaleBitmap(srcBitmap, opBitmap.getWidth(), opBitmap.getHeight());
        }

        cropImage.setImageBitmap(opBitmap);
        tagText.setText(actionName + "后");

        // Pressing the right navigation area shows the source with the before tag, in black or
        // white text depending on the package name. Releasing restores the processed image with
        // the after tag in #ffc600. Returning true consumes ACTION_DOWN, so the view goes on to
        // receive ACTION_UP.
        navBarRightContainer.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tagText.setText(actionName + "前");
                    if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                        tagText.setTextColor(Color.BLACK);
                    } else {
                        tagText.setTextColor(Color.WHITE);
                    }

                    cropImage.setImageBitmap(srcBitmap);
                    break;
                case MotionEvent.ACTION_UP:
                    tagText.setText(actionName + "后");
                    tagText.setTextColor(Color.parseColor("#ffc600"));
                    cropImage.setImageBitmap(opBitmap);
                    break;

            }
            return true;
        });

        // The same hold-to-compare behaviour, on the image itself.
        cropImage.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tagText.setText(actionName + "前");
                    if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                        tagText.setTextColor(Color.BLACK);
                    } else {
                        tagText.setTextColor(Color.WHITE);
                    }

                    cropImage.setImageBitmap(srcBitmap);
                    break;
                case MotionEvent.ACTION_UP:
                    tagText.setText(actionName + "后");
                    tagText.setTextColor(Color.parseColor("#ffc600"));
                    cropImage.setImageBitmap(opBitmap);
                    break;

            }
            return true;
        });



        // When payment is disabled, each call adds one to a stored count of processed pictures,
        // which starts from 0 when the key is absent.
        if (!AppSchemes.isPayEnabled()) {
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num",
                    (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0) + 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) return;

        int vId = v.getId();
        // The back icon follows the same saved check as the back key in onKeyDown.
        if(vId == R.id.iv_navigation_bar_left){
            if (!saved) {
                showExitDialog();
            } else {
                finish();
            }
        } else if(vId == R.id.ll_container_share){
            // Shares the processed file on disk, not the in-memory bitmap.
            String path = picBean.getOpPicPath();
            FileShareUtil.shareSingleFile(PicResultPreviewActivity.this, new File(path));
        }  else if(vId == R.id.ll_container_save){
            showSaveDialog();
        }
    }

    /**
     * 读取上页面携带数据
     */
    private void readIntentData() {
        Bundle extras = getIntent().getExtras();
        fromType = extras.getInt(KEY_FROM);
        picBean = (PicBean)extras.getSerializable(KEY_PATH_DATA);

        // Maps the origin to a label. For example, 7 gives "恢复" (restore), 2 gives "上色"
        // (colorize), and an unlisted value such as 14 falls to "处理" (process).
        switch (fromType) {
            case 0:
            case 6:
                actionName = "扫描";
                break;
            case 2:
                actionName = "上色";
                break;
            case 1:
            case 7:
            case 8:
            case 10:
            case 15:
                actionName = "恢复";
                break;
            default:
                actionName = "处理";
                break;
        }
    }

    private void showSaveDialog() {
        // The dialog is built once and reused, and its listener is set again on every call.
        if (saveDialog == null) {
            saveDialog = new MessageDialog(mActivity, "确认保存照片至相册吗？", "取消", "确认");
        }

        saveDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                saveDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                saveDialog.dismiss();
                // Origin 14 saves opBitmap itself; any other origin saves from the processed file
                // path. Both go into the camera folder under DCIM.
                if (fromType == 14) {
                    mPresenter.saveBitmap(opBitmap, StorageConfig.dcimCameraDir);
                } else {
                        mPresenter.saveImagePath(picBean.getOpPicPath(), StorageConfig.dcimCameraDir);
                }
            }
        });

        saveDialog.show();
    }

    private void initView() {

        navBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navBarRightText = findViewById(R.id.tv_navigation_bar_right);
        navBarRightContainer = findViewById(R.id.ll_navigation_bar_right);
        tagText = findViewById(R.id.tv_tag);
        cropImage = findViewById(R.id.iv_crop);
        shareContainer = findViewById(R.id.ll_container_share);
        saveContainer = findViewById(R.id.ll_container_save);

        navBarLeftIcon.setOnClickListener(this);
        saveContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
    }

    @Override
    public void showSavedPath(String path) {
        // Marking the picture saved first means the back paths no longer prompt. The scan
        // broadcast lets the gallery list the new file, and the success page starts before this
        // activity finishes.
        saved = true;
        //通知图库刷新
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        openSavedPicture();
        finish();
    }

    @Override
    public void showSaveSuccess(String from) {
        // Finishes only when the reported origin equals this class's simple name, so results
        // tagged for other screens are ignored.
        if (from.equals(PicResultPreviewActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on its down event and returns true, so the default back handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!saved){
                showExitDialog();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示是否退出当前页面
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity, "照片还未保存，确认退出吗？", "取消", "确认");
        }

        exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                finish();
            }
        });

        exitDialog.show();
    }

    private void openSavedPicture() {
        // When either SimplifyUtil check is true, opens the local notice page instead of building
        // a success URL.
        if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode()) {
            startActivity(PicResultActivity.class);
            return;
        }
        String url = AppSchemes.getSuccessUrl("照片成功保存至相册",
                "照片已保存至相册，您也可在文件管理器【手机存储/DCIM/Camera】目录中查看。", "pic_success_recover", 1);
        // With an empty URL nothing is opened, but showSavedPath still finishes this activity.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Only a non-null picBean is checked. Both bitmaps are recycled and both files deleted, so
        // the bean's paths point nowhere once this page closes.
        if(picBean != null) {
            srcBitmap.recycle();
            opBitmap.recycle();
            FileUtils.delete(picBean.getSrcPicPath());
            FileUtils.delete(picBean.getOpPicPath());
        }

        super.onDestroy();
    }
}
