/*
 * Runs a camera screen that turns either a captured shot or one album image into JPEG bytes plus a
 * rotation and hands them to the presenter. The presenter answers through onFileReady, and
 * handleCapturedFile then picks a path by takeForm: it either opens the scan page or shows the
 * ID-photo popup and asks the presenter to make an ID photo, which onIdPhotoReady forwards to the
 * preview page. initWindowAndViews reads the extras and binds and sizes the views, and
 * setupCamera, run from initEventAndData, depends on both. While resumed, accelerometer and
 * magnetometer readings drive the level view.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.popup.IdPhotoMakingZxhPopup;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.popup.CameraTopFlashlightPopup;
import cn.daltaro.zldkj.baselibrary.scaner.widget.LevelView;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.BitmapUtils;
import cn.zenravio.picture.scanner.spirit.TakePicturePresenter;
import cn.zenravio.picture.scanner.spirit.TakePictureContract;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import com.blankj.utilcode.util.FileUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.shehuan.niv.NiceImageView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves as the contract's view, as the sensor listener feeding the level view, and as the click
 * handler for the flash, shutter, gallery and camera-switch controls.
 */
public class PicTakePictureActivity extends BaseActivity<TakePicturePresenter> implements TakePictureContract.TakePictureView, SensorEventListener, View.OnClickListener {

    public ImageView flashButton;
    public TextView titleView;
    public FrameLayout container;
    public CameraView cameraView;
    public LinearLayout idPhotoLayout;
    public RelativeLayout topTitleLayout;

    public LevelView levelView;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    // ── 相机底部条 ────────────────────────────────────────────────────
    public RelativeLayout takeContainer;
    public ImageView takePhotoButton;
    public ImageView settingsButton;
    public LinearLayout galleryLayout;
    public ImageView galleryButton;
    public TextView galleryLabel;
    public LinearLayout cameraLayout;
    public ImageView cameraButton;
    public TextView cameraLabel;

    public TextView okView;
    // ── 预览图展示区 ───────────────────────────────────────────────────
    public FrameLayout picContainer;
    public NiceImageView picImage;
    public TextView picNumView;

    // ── 根据实际屏幕动态计算的相机预览尺寸（3:4 比例）──────────────────
    public int previewWidth = 1080;
    public int previewHeight = 1440;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    // ── 使用值（由外部 Intent extras 读入）────────────────────────────
    public int takeForm = FORM_DEFAULT;
    public String title;
    /**
     * Stays 0 when there are no extras, but readIntentExtras sets it to -1 when extras exist
     * without KEY_ID; it is passed on as key_from to the scan page.
     */
    public int photoId = 0;
    /**
     * In ID-photo mode this is cast to PhotoSizeBean, which supplies the size code for makeIdPhoto
     * and is forwarded to the preview page.
     */
    public Object pendingData;

    // ── 布局参数 ──────────────────────────────────────────────────────
    public int levelVisible = 1;   // 1=显示水平仪, 0=隐藏
    public int gridMode = 0;       // 1=显示网格, 0=隐藏
    /**
     * Kept in step with the flash icon, the popup's switch state and the camera's flash setting; a
     * camera switch resets all four to off.
     */
    public int flashMode = 0;      // 1=常亮, 0=关闭

    public static final String KEY_TAKE_FORM = "key_take_form";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_PIC_LINE_NUMS = "key_pic_line_nums";

    public static final int FORM_DEFAULT = 0;
    public static final int FORM_SINGLE = 1;
    public static final int FORM_MULTI = 2;
    public static final int FORM_ID_PHOTO = 3;
    public static final int FORM_CUSTOM = 4;

    /**
     * Column count of the album picker grid; readIntentExtras falls back to 3.
     */
    public int picLineNums = 3;

    // ── 弹窗 ──────────────────────────────────────────────────────────
    public IdPhotoMakingZxhPopup idPhotoPopup;
    public CameraTopFlashlightPopup flashlightPopup;

    // ── 内部状态 ──────────────────────────────────────────────────────
    public float[] accelerometerValues = new float[3];
    public float[] magnetometerValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientationAngles = new float[3];

    public boolean isTakingPhoto = false;
    /**
     * Set in handleCapturedFile and deleted in onIdPhotoReady once the ID photo exists.
     */
    public String imagePath;

    // ─────────────────────────────────────────────────────────────────
    //  弹窗逻辑
    // ─────────────────────────────────────────────────────────────────
    private void showFlashPopup(View anchor) {
        // The popup and its listener are created once and reused, so the listener is registered
        // only once.
        if (flashlightPopup == null) {
            flashlightPopup = new CameraTopFlashlightPopup(this);
            flashlightPopup.setPopupWidth(SizeUtils.dp2px(170f));
            flashlightPopup.setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            flashlightPopup.setOnItemClickListener(new CameraTopFlashlightPopup.FlashSwitchListener() {
                @Override
                public void onFlashOn() {
                    // 常亮
                    flashButton.setImageResource(R.drawable.open_flash);
                    cameraView.setFlash(Flash.TORCH);
                    flashMode = 1;
                }

                @Override
                public void onFlashOff() {
                    // 关闭
                    flashButton.setImageResource(R.drawable.close_flash);
                    cameraView.setFlash(Flash.OFF);
                    flashMode = 0;
                }
            });
        }
        // Syncs the popup's switch with flashMode on every show, because a camera switch can
        // change the mode while the popup is hidden.
        flashlightPopup.setFlashOn(flashMode == 1);
        // Places the popup at the flash button's x position, 10 px below the anchor's height.
        flashlightPopup.showPopupWindow((int) flashButton.getX(), anchor.getHeight() + 10);
    }

    private void setupCamera() {
        cameraView.setMode(Mode.PICTURE);
        cameraView.setAudio(Audio.OFF);
        cameraView.setLifecycleOwner(this);
        cameraView.setUseDeviceOrientation(false); // 禁止跟随设备物理角度自动旋转预览窗
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);           // 捏合放大
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);       // 点击对焦


        // Only ID-photo mode shows the overlay layout and the camera-switch control; the other
        // modes hide the switch, so they stay on the default facing.
        if (takeForm == FORM_ID_PHOTO) {
            idPhotoLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
        } else {
            idPhotoLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
        }

        // 网格线
        if (gridMode == 1) {
            cameraView.setGrid(Grid.DRAW_3X3);
        } else {
            cameraView.setGrid(Grid.OFF);
        }

        // 拍照结果回调
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult frame) {
                super.onPictureTaken(frame);

                // 获取图片字节数据
                byte[] jpegData = frame.getData();

                // 传给 P 层处理
                mPresenter.processPicture(jpegData, frame.getRotation());
            }
        });

        // 水平仪初始可见性
        if (levelVisible == 0) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
        }

        // 证件照模式隐藏水平仪
        if (takeForm == FORM_ID_PHOTO) {
            levelView.setVisibility(View.GONE);
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  数据读取
    // ─────────────────────────────────────────────────────────────────
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its declared default: takeForm FORM_DEFAULT, photoId 0,
        // picLineNums 3, title null.
        if (bundle == null) return;
        takeForm = bundle.getInt(KEY_TAKE_FORM, FORM_DEFAULT);
        title = bundle.getString(KEY_TITLE, "");
        photoId = bundle.getInt(KEY_ID, -1);
        // May be null when the key is absent; only the ID-photo branch casts and uses it.
        pendingData = bundle.getSerializable(KEY_DATA);
        picLineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);
    }

    // ─────────────────────────────────────────────────────────────────
    //  相册
    // ─────────────────────────────────────────────────────────────────
    private void openAlbum() {
        // selectCount(1) caps the selection at one image, so only the first list entry is used.
        Album.image(this)
                .multipleChoice()
                .selectCount(1)                    // 单选
                .camera(true)                 // 显示相机
                .columnCount(picLineNums)//设置列表显示的列数
                .onResult(list -> {
                    if (ListUtils.isNullOrEmpty(list)) {
                        showToast("图片异常");
                        return;
                    }
                    AlbumFile file = list.get(0);
                    String path = file.getPath();
                    ImageUtils.getRotateDegree(path);

                    // Decodes the file to a bitmap and encodes it again as bytes, and passes the
                    // EXIF rotation degree alongside, so album images reach processPicture in the
                    // same form as camera shots.
                    mPresenter.processPicture(ImageUtils.bitmap2Bytes(BitmapUtils.decodeFile(path)), ImageUtils.getRotateDegree(path));
                })
                .onCancel(result -> {
                    // 取消选择
                })
                .start();
    }

    // ─────────────────────────────────────────────────────────────────
    //  证件照弹窗
    // ─────────────────────────────────────────────────────────────────
    private void showIdPhotoPopup() {
        // Outside taps cannot close the popup; it stays up until onIdPhotoSubmit dismisses it.
        if (idPhotoPopup == null) {
            idPhotoPopup = new IdPhotoMakingZxhPopup(this);
            idPhotoPopup.setOutSideDismiss(false);
        }
        idPhotoPopup.showPopupWindow();
    }

    /**
     * Depends on showIdPhotoPopup having created idPhotoPopup, which happens only in the ID-photo
     * branch of handleCapturedFile.
     */
    @Override
    public void onIdPhotoSubmit() {
        // 关闭证件照制作弹窗
        idPhotoPopup.dismiss();
    }

    private void initView() {
        // ── 顶部栏 ────────────────────────────────────────────────────
        topTitleLayout = findViewById(R.id.rl_top_title);
        flashButton = findViewById(R.id.iv_flash1);
        titleView = findViewById(R.id.tv_title);

        // ── 相机预览容器 ───────────────────────────────────────────────
        container = findViewById(R.id.fl_container);
        cameraView = findViewById(R.id.cameraView);

        idPhotoLayout = findViewById(R.id.ll_idphoto);
        levelView = findViewById(R.id.levelView);

        // ── 底部滑动选择区 ─────────────────────────────────────────────
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);

        // ── 相机底部条 ────────────────────────────────────────────────
        takeContainer = findViewById(R.id.ll_container_take);
        takePhotoButton = findViewById(R.id.iv_btn_take_photo);
        settingsButton = findViewById(R.id.iv_btn_set);
        galleryLayout = findViewById(R.id.ll_gallery);
        galleryButton = findViewById(R.id.iv_btn_gallery);
        galleryLabel = findViewById(R.id.tv_gallery);
        cameraLayout = findViewById(R.id.ll_carmera);
        cameraButton = findViewById(R.id.iv_btn_camera);
        cameraLabel = findViewById(R.id.tv_camera);

        // ── 确认完成按钮 ───────────────────────────────────────────────
        okView = findViewById(R.id.tv_ok);

        // ── 预览图展示区 ───────────────────────────────────────────────
        picContainer = findViewById(R.id.fl_container_pic);
        picImage = findViewById(R.id.iv_pic);
        picNumView = findViewById(R.id.tv_pic_num);

        // ── 点击监听 ───────────────────────────────────────────────────
        flashButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);

        // ── 初始标题 ───────────────────────────────────────────────────
        titleView.setText(title);

        // ── 动态计算相机预览尺寸（3:4）────────────────────────────────
        // 可用高度 = 屏幕高度 - 480px
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int w = dm.widthPixels;
            double maxH = dm.heightPixels - 480;
            if (maxH < w * 1.333) {
                w = (int) (maxH / 1.333);
            }
            previewWidth = w;
            previewHeight = (int) (w * 1.3333334f);
        }

        // Both casts require the parents to be FrameLayouts; the ID-photo overlay gets the same
        // size so that it lines up with the preview.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        lp.width = previewWidth;
        lp.height = previewHeight;
        cameraView.setLayoutParams(lp);

        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) idPhotoLayout.getLayoutParams();
        llp.width = previewWidth;
        llp.height = previewHeight;
        idPhotoLayout.setLayoutParams(llp);
    }

    // ─────────────────────────────────────────────────────────────────
    //  View / Presenter 接口实现
    // ─────────────────────────────────────────────────────────────────

    @Override
    public void initWindowAndViews() {
        // readIntentExtras must come before initView, because initView shows title in the title
        // view.
        StatusBarUtils.setDarkStatusBar(mActivity, getWindow(),
                R.color.bg_camera, R.color.bg_app);
        readIntentExtras();
        initView();
    }

    /**
     * 由 P 层回调，打开相册
     */
    @Override
    public void onAlbumClick() {
        openAlbum();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_take_photo;
    }

    @Override
    public void initEventAndData() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Clips the thumbnail to a rectangle with rounded corners of 3 dp, computed from the
        // view's current size.
        picImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(3f));
            }
        });
        picImage.setClipToOutline(true);
        setupCamera();
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new TakePicturePresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too close together, which keeps the shutter from firing twice
        // while a capture is still running.
        if (isFastClick()) return;
        int id = v.getId();

        if (id == R.id.iv_flash1) {
            // 闪光灯弹窗
            showFlashPopup(v);

        } else if (id == R.id.iv_btn_take_photo) {
            // 拍照
            showLoadingDialog("拍照中...");
            cameraView.takePicture();

        } else if (id == R.id.ll_gallery) {
            // 相册
            mPresenter.requestOpenAlbum();

        } else if (id == R.id.ll_carmera) {
            // 前后摄切换
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            } else {
                cameraView.setFacing(Facing.BACK);
            }
            // 切换摄像头后复位闪光灯
            if (flashlightPopup != null) {
                flashlightPopup.setFlashOn(false);
            }
            flashButton.setImageResource(R.drawable.close_flash);
            cameraView.setFlash(Flash.OFF);
            flashMode = 0;
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  生命周期
    // ─────────────────────────────────────────────────────────────────
    @Override
    public void onDestroy() {
        // Releases the camera before the activity's own teardown.
        cameraView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops sensor updates before the camera is closed; onResume registers them again and
        // reopens the camera.
        sensorManager.unregisterListener(this);
        super.onPause();
        cameraView.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
        // Fetches both sensors and registers this activity for each, so onSensorChanged receives
        // both kinds of event.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event updates only its own sensor's array; clone keeps a copy that is separate from
        // the event's values array.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetometerValues = event.values.clone();
                break;
        }
        // Combines the latest accelerometer and magnetometer readings into a rotation matrix and
        // then into orientation angles in radians: azimuth, pitch and roll.
        SensorManager.getRotationMatrix(rotationMatrix, null,
                accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        // Pitch becomes x and negated roll becomes y; they are passed to the level view as
        // setAngle(y, x).
        float x = orientationAngles[1];
        float y = -orientationAngles[2];
        levelView.setAngle(y, x);
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // ─────────────────────────────────────────────────────────────────
    //  TakePictureView 接口方法
    // ─────────────────────────────────────────────────────────────────

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onFileReady(FileBean fileBean){
        dismissLoadingDialog();
        // Uses the path the presenter's FileBean points to as the captured image.
        File outFile = new File(fileBean.getSrcImgPath());
        handleCapturedFile(outFile);
    }

    /**
     * 根据拍摄来源，进入对应的下一个页面
     */
    private void handleCapturedFile(File outFile) {
        // Builds a fresh FileBean with empty crop-point JSON; the branches below use only its
        // path.
        FileBean fileBean = new FileBean();
        fileBean.setSrcImgPath(outFile.getAbsolutePath());
        fileBean.setCrop4PointsJson("");
        imagePath = outFile.getAbsolutePath();
        Bundle bundle = new Bundle();
        switch (takeForm) {
            case FORM_DEFAULT:
            case FORM_SINGLE:
            case FORM_MULTI:
                // In the scan modes key_from carries photoId, and the scan page gets the image
                // path.
                bundle.putInt("key_from", photoId);
                bundle.putString("key_path_data", fileBean.getSrcImgPath());
                startActivity(PicScanNewActivity.class, bundle);
                finish();

                break;
            case FORM_ID_PHOTO:
                // Shows the blocking popup before the request starts, so it covers the wait until
                // onIdPhotoReady.
                showIdPhotoPopup();
                // Requires the KEY_DATA extra to have been a PhotoSizeBean; its code id selects
                // the ID-photo size.
                PhotoSizeBean photoSizeBean = (PhotoSizeBean) pendingData;
                mPresenter.makeIdPhoto(photoSizeBean.getCode_id(), outFile);
                break;
            default:
                break;
        }
    }
    @Override
    public void onIdPhotoReady(IdPhotoBean idPhotoBean) {
        // Deletes the captured source image, since the result now lives in idPhotoBean.
        FileUtils.delete(imagePath);
        // 跳转到证件照预览页面
        Bundle bundle = new Bundle();
        // Here key_from is the FORM_ID_PHOTO constant, not photoId as in the scan branch.
        bundle.putInt("key_from", FORM_ID_PHOTO);
        bundle.putSerializable("key_path_data", idPhotoBean);
        bundle.putSerializable(KEY_DATA, (PhotoSizeBean) pendingData);
        startActivity(IdPhotoPreviewActivity.class, bundle);
        finish();
    }


}
