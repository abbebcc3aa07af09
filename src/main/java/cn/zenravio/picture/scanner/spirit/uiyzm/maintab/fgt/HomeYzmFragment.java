/*
 * Builds the home tab that sends taps either to photo-editing screens or to per-source file
 * recovery screens, and can also download and install an APK. In lazyLoad, values from
 * SimplifyUtil pick which recovery container is visible, set the button labels and set the
 * recoverDetailStatus and pageFlag values that every recovery launch reuses. Editing taps open an
 * activity directly. Recovery taps go through the presenter's openGallery and return to
 * openGallery here. That method may first ask for folder access through a dialog and the system
 * picker, then replay the saved tap from onActivityResult. The download subscription lives in a
 * field and is disposed when the view is destroyed.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.AppDirs;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.DownloadObservable;
import cn.zenravio.picture.scanner.spirit.FileNameUtil;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import com.blankj.utilcode.util.FileUtils;
import cn.zenravio.picture.scanner.spirit.HomeAdManager;
import cn.zenravio.picture.scanner.spirit.HomeFragmentPresenter;
import cn.zenravio.picture.scanner.spirit.HomeView;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.PermissionDialog;
import cn.zenravio.picture.scanner.spirit.PermissionUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 主页
 */
public class HomeYzmFragment extends BaseFragment2<HomeFragmentPresenter>
        implements HomeView.PresenterView {

    /**
     * onActivityResult uses this code to recognise the folder picker's result, and
     * showFileAccessDialog passes the same code to PermissionUtil.requestFolderAccess, so the two
     * must stay equal.
     */
    public static final int REQUEST_CODE_PICK_FILE = 1001;

    /**
     * Set in lazyLoad and used as the context for every FileOpenUtil call in handleMenuClick.
     */
    public BaseActivity activity;
    /**
     * recoverDetailStatus is read once in lazyLoad and passed unchanged to every opener. pageFlag
     * stays 1 until lazyLoad, which sets it to 0 only when the page status is exactly 1, so a
     * status of 2 gives 1.
     */
    public int recoverDetailStatus, pageFlag = 1;
    @BindView(R.id.animation_ad)
    public ImageView adAnimation;
    @BindView(R.id.tv_button_text)
    public TextView tvButtonText;
    @BindView(R.id.tv_button_text1)
    public TextView tvButtonText1;
    @BindView(R.id.ll_container_recover)
    public LinearLayout llContainerRecover;
    @BindView(R.id.ll_container_recover2)
    public LinearLayout llContainerRecover2;
    @BindView(R.id.ll_home_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.rl_show_ad)
    public RelativeLayout rlShowAd;
    @BindView(R.id.lottie_scan)
    public LottieAnimationView lottieScan;

    /**
     * Created on first use and reused afterwards. Its listener is set again on every show, so a
     * confirm always acts on the most recent view.
     */
    public MessageDialog permissionDialog;

    /**
     * Created once and reused. Its listener is bound at creation, and it reads the shared
     * pendingClickView only indirectly, through onActivityResult.
     */
    public PermissionDialog fileAccessDialog;

    /**
     * 等待授权的点击视图
     */
    public View pendingClickView;

    /**
     * Holds the subscription started by downloadApk. It stays null until a download starts, and
     * cancelDownload disposes it.
     */
    public Disposable downloadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yzm_home_page;
    }

    public static HomeYzmFragment newInstance() {
        return new HomeYzmFragment();
    }

    @Override
    public void hideAd() {
        HomeAdManager.getInstance().hideAd();
    }

    /**
     * On confirm the dialog closes and the tapped view goes back to the presenter. On cancel it
     * only closes, and the tap is dropped.
     */
    public void showPermissionDialog(View view) {
        if (permissionDialog == null) {
            permissionDialog = new MessageDialog(getActivity(),
                    getString(R.string.permission_write_and_read), "不允许", "允许");
        }
        // The listener is replaced on each call because the anonymous class captures this call's
        // view, and reusing an older listener would act on the wrong view.
        permissionDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
                presenter.openGallery(view);
            }
        });
        permissionDialog.show();
    }

    @Override
    public void lazyLoad() {
        // Posts a StatusBarIconEvent with false whenever the tab loads, and onHiddenChanged posts
        // the same event again when the tab reappears.
        RxBus.getDefault().post(new StatusBarIconEvent(false));
        activity = (BaseActivity) getActivity();
        recoverDetailStatus = SimplifyUtil.getRecoverDetailPagestatus();
        int pageStatus = SimplifyUtil.getPageStatus();
        // Page status 1 maps to pageFlag 0 and every other value maps to 1, for example status 4
        // gives 1.
        if (pageStatus == 1) {
            pageFlag = 0;
        } else {
            pageFlag = 1;
        }
        // Status 2 shows the first recovery container and starts a looping Lottie animation from
        // the named asset, caching the parsed composition. Statuses 3 and 4 show only the second
        // container, 5 and 6 hide both, and any other value leaves the visibility the layout was
        // inflated with.
        if (pageStatus == 2) {
            llContainerRecover.setVisibility(View.VISIBLE);
            llContainerRecover2.setVisibility(View.GONE);
            lottieScan.setAnimation("home2_sacn.json");
            lottieScan.setCacheComposition(true);
            lottieScan.loop(true);
            lottieScan.playAnimation();
        }
        if (pageStatus == 3) {
            llContainerRecover.setVisibility(View.GONE);
            llContainerRecover2.setVisibility(View.VISIBLE);
        }
        if (pageStatus == 4) {
            llContainerRecover.setVisibility(View.GONE);
            llContainerRecover2.setVisibility(View.VISIBLE);
        }
        if (pageStatus == 5 || pageStatus == 6) {//隐藏
            llContainerRecover.setVisibility(View.GONE);
            llContainerRecover2.setVisibility(View.GONE);
        }
        // Both labels get the same text, which handleMenuClick also uses as the title for
        // openRecover.
        tvButtonText.setText(SimplifyUtil.getButtonText());
        tvButtonText1.setText(SimplifyUtil.getButtonText());
        // The ad views go to the HomeAdManager singleton, and hideAd sends its call to that same
        // instance.
        HomeAdManager.getInstance().bindAdViews((BaseActivity) getActivity(), adAnimation, rlShowAd, llBottomTabAd);
    }

    @Override
    public void openCamera(View view) {

    }

    @Override
    public void showAds(List<GetAdBean> nativeAd) {

    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> data) {

    }

    @Override
    public void inject() {
        // Creates a presenter only when none is set, so repeated calls keep the existing instance.
        if (null == presenter) {
            presenter = new HomeFragmentPresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and exits here. Nothing is granted and
        // pendingClickView keeps its value.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_PICK_FILE) {
            // 用户选择了文件夹
            Uri treeUri = data.getData();

            if (treeUri != null) {
                // Masking leaves only the read and write grant bits the picker result carries.
                // Those are the flags takePersistableUriPermission takes, and asking for a grant
                // that was not given makes that call throw.
                int takeFlags = data.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                // 授权成功后，重新触发按钮点击
                if (pendingClickView != null) {
                    handleMenuClick(pendingClickView);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes the download before the view is torn down, so no progress or error callback
        // runs against a destroyed view.
        cancelDownload();
        super.onDestroyView();
    }

    @OnClick({R.id.ll_container_zpsm, R.id.ll_container_zpse, R.id.ll_container_recover,
            R.id.ll_container_recover2, R.id.ll_container_pic_qq, R.id.ll_container_pic_wx,
            R.id.ll_container_pic_album, R.id.ll_container_pic_other, R.id.ll_container_audio_qq, R.id.ll_container_audio_wx,
            R.id.ll_container_audio_rec, R.id.ll_container_audio_other, R.id.ll_container_v_qq, R.id.ll_container_v_wx,
            R.id.ll_container_v_ablum, R.id.ll_container_v_other, R.id.ll_container_file_qq, R.id.ll_container_file_wx,R.id.ll_container_file_other,
            R.id.ll_container_zpls, R.id.ll_container_zpxf, R.id.ll_container_contrasenhance, R.id.ll_container_picdehaze
    })
    public void onViewClicked(View view) {
        // Repeated taps that isFastClick reports as too quick are ignored.
        if (isFastClick()) return;
        // Filled only by the editing cases with sample image resource ids, in the order they
        // should be shown. The other cases leave it empty.
        ArrayList<Integer> arrayList = new ArrayList<>();
        switch (view.getId()) {
            case R.id.ll_container_zpsm://图片扫描
                // The scan screen is built with createBundle, a title and the number 3, and takes
                // no sample list.
                startActivity(PicScanCreateActivity.class, PicScanCreateActivity.createBundle("照片扫描", 3));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_scan");
                break;
            case R.id.ll_container_zpse://照片上色
                arrayList.add(R.mipmap.ic_addcolor4_yzm);
                arrayList.add(R.mipmap.ic_addcolor3_yzm);
                arrayList.add(R.mipmap.ic_addcolor6_yzm);
                arrayList.add(R.mipmap.ic_addcolor5_yzm);
                arrayList.add(R.mipmap.ic_addcolor1_yzm);
                arrayList.add(R.mipmap.ic_addcolor2_yzm);
                arrayList.add(R.mipmap.ic_eg_ls2);
                // The arguments are a title, a numeric mode, the sample list, a subtitle and an
                // empty last string. The later editing cases keep this shape with modes 1, 7, 5
                // and 4.
                startActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.buildBundle("照片上色", 2, arrayList, "将黑白照片加上色彩，保存珍贵记忆", ""));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_addcolor");
                break;
            case R.id.ll_container_zpxf://照片模糊恢复
                arrayList.add(R.mipmap.ic_example_2);
                arrayList.add(R.mipmap.ic_example_1);
                arrayList.add(R.mipmap.ic_example_3_yzm);
                arrayList.add(R.mipmap.ic_example_4_yzm);
                arrayList.add(R.mipmap.ic_example_6_yzm);
                arrayList.add(R.mipmap.ic_example_5_yzm);
                startActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.buildBundle("照片模糊恢复", 1, arrayList, "通过AI技术恢复人像画质，还原高清人像照片", ""));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_repair");
                break;
            // This case and the two after it log no analytics event, unlike the three cases above.
            case R.id.ll_container_zpls://照片拉伸
                arrayList.add(R.mipmap.ic_eg_ls1);
                arrayList.add(R.mipmap.ic_eg_ls2);
                startActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.buildBundle("照片拉伸恢复", 7, arrayList, "通过AI技术恢复被拉伸照片，还原照片原始正常比例", ""));
                break;
            case R.id.ll_container_contrasenhance:
                arrayList.add(R.mipmap.db);
                arrayList.add(R.mipmap.db1);
                startActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.buildBundle("增强对比度", 5, arrayList, "通过AI技术对照片对比度增强，增加饱满度", ""));

                break;
            case R.id.ll_container_picdehaze:
                arrayList.add(R.mipmap.quwu);
                arrayList.add(R.mipmap.quwu1);

                startActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.buildBundle("照片去雾", 4, arrayList, "通过AI技术对雾天环境的照片进行智能去雾", ""));
                break;
            default:
                // All recovery ids (pictures, audio, video, documents and both recover containers)
                // reach the presenter here. handleMenuClick later sends them to a source-specific
                // opener.
                presenter.openGallery(view);
                break;
        }
    }

    @Override
    public void showNeedLogin() {

    }

    @Override
    public void showCheckPassed() {

    }

    @Override
    public void openGallery(View view) {
        // Called back through the view interface. When AdConfigHelper says document access is
        // needed, folder access is checked first. Otherwise the tap is handled at once.
        if (AdConfigHelper.needsDocumentAccess()) {
            handleClickWithPermission(view);
        } else handleMenuClick(view);
    }

    private void handleClickWithPermission(View view) {
        // With access the tap goes through. Without it the view is stored and the dialog is shown,
        // and the grant arrives later in onActivityResult, which replays the stored view.
        if (PermissionUtil.hasFolderAccess(getActivity())) {
            handleMenuClick(view);
        } else {
            // 没权限，先申请
            pendingClickView = view;
            showFileAccessDialog();
        }
    }

    private void showFileAccessDialog() {
        if (fileAccessDialog == null) {
            // The left button only closes the dialog. The right button starts the folder request
            // with REQUEST_CODE_PICK_FILE and leaves the dialog open.
            fileAccessDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionDialogListener() {
                @Override
                public void onLeftClick() {
                    fileAccessDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    PermissionUtil.requestFolderAccess(getActivity(), REQUEST_CODE_PICK_FILE);
                }
            });
        }
        fileAccessDialog.show();
    }

    /**
     * Maps each recovery id to its FileOpenUtil opener with a display title, always passing
     * activity, recoverDetailStatus and pageFlag. Ids not listed, such as the editing ones, match
     * no case and do nothing.
     */
    private void handleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_container_audio_wx://微信音频
                FileOpenUtil.openWxAudio(activity, recoverDetailStatus, "微信音频", pageFlag);
                break;
            case R.id.ll_container_audio_qq://QQ音频
                FileOpenUtil.openQqAudio(activity, recoverDetailStatus, "QQ音频", pageFlag);
                break;
            case R.id.ll_container_audio_rec://录音机音频
                FileOpenUtil.openRecorderAudio(activity, recoverDetailStatus, "录音机音频", pageFlag);
                break;
            case R.id.ll_container_audio_other://其他音频
                FileOpenUtil.openOtherAudio(activity, recoverDetailStatus, "其他音频", pageFlag);
                break;
            case R.id.ll_container_pic_qq://qq图片恢复
                FileOpenUtil.openQqPhoto(activity, recoverDetailStatus, "QQ照片", pageFlag);
                break;
            case R.id.ll_container_pic_wx://微信图片恢复
                FileOpenUtil.openWxPhoto(activity, recoverDetailStatus, "微信照片", pageFlag);
                break;
            case R.id.ll_container_pic_album://相册图片恢复
                FileOpenUtil.openAlbumPhoto(activity, recoverDetailStatus, "相册照片", pageFlag);
                break;
            case R.id.ll_container_pic_other://其他图片恢复
                FileOpenUtil.openOtherPictures(activity, recoverDetailStatus, "其他照片", pageFlag);
                break;
            case R.id.ll_container_recover2:
            // Both recover containers share one case, and the title comes from the same button
            // text the labels show.
            case R.id.ll_container_recover:
                FileOpenUtil.openRecover(activity, recoverDetailStatus, SimplifyUtil.getButtonText(), pageFlag);
                break;
            case R.id.ll_container_v_wx:
                FileOpenUtil.openWxVideo(activity, recoverDetailStatus, "微信视频", pageFlag);
                break;
            case R.id.ll_container_v_qq:
                FileOpenUtil.openQqVideo(activity, recoverDetailStatus, "QQ视频", pageFlag);
                break;
            case R.id.ll_container_v_ablum:
                FileOpenUtil.openAlbumVideo(activity, recoverDetailStatus, "相册视频", pageFlag);
                break;
            case R.id.ll_container_v_other:
                FileOpenUtil.openOtherVideos(activity, recoverDetailStatus, "其他视频", pageFlag);
                break;
            case R.id.ll_container_file_wx:
                FileOpenUtil.openWxDoc(activity, recoverDetailStatus, "微信文档", pageFlag);
                break;
            case R.id.ll_container_file_qq:
                FileOpenUtil.openQqDoc(activity, recoverDetailStatus, "QQ文档", pageFlag);
                break;
            case R.id.ll_container_file_other:
                FileOpenUtil.openOtherDoc(activity, recoverDetailStatus, "其他文档", pageFlag);
                break;
        }
    }

    private void cancelDownload() {
        // The null check covers the case where no download ever started. The isDisposed check
        // avoids disposing the same subscription twice.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
    }

    public void downloadApk(String url) {
        String fileName = FileNameUtil.getFileName(url);
        // The path is built by plain concatenation, so DOWNLOADS_DIR must end with a separator.
        // For example, "/dl/" and "a.apk" give "/dl/a.apk".
        String filePath = AppDirs.DOWNLOADS_DIR + fileName;
        // 删除已有文件
        if (FileUtils.isFileExists(filePath)) {
            // Removes any file already at that path before the new download starts.
            FileUtils.delete(filePath);
        }
        showToast("正在下载...");
        // The scheduler transformer from RxUtils is applied before subscribing. Each progress
        // emission is checked, and completion is taken to be the emission where the current size
        // equals the total size.
        downloadDisposable = DownloadObservable.download(url)
                .compose(RxUtils.rxFlSchedulerHelper())
                .subscribe(progress -> {
                    if (progress.getCurrentSize() == progress.getTotalSize()) {
                        // 下载完成
                        showToast("下载完成");
                        // The extension is compared case-sensitively to "apk", so only a matching
                        // extension leads to install, and other files just report completion.
                        if (FileNameUtil.getExtension(fileName).equals("apk")) {
                            installApk(fileName);
                        }
                    }
                }, throwable -> {
                    showToast("下载失败");
                });
    }

    /**
     * Builds a view intent for the downloaded file with the package-archive MIME type, using the
     * same folder-plus-name path that downloadApk writes to.
     */
    public void installApk(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String filePath = AppDirs.DOWNLOADS_DIR;
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(filePath + fileName);
            // The authority is the package name plus ".fileprovider", and it must match a
            // FileProvider declared in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(getContext(), AppContextHolder.getContext().getPackageName() + ".fileprovider", apkFile);
            // setFlags replaces every flag, so it has to come before addFlags. In the other order
            // the read grant would be wiped, and the installer could not open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Before API 24 a raw file URI is used, with no provider and no grant flag.
            uri = Uri.parse("file://" + filePath + fileName);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void refreshUserState() {

    }

    @Override
    public void refreshAds() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts the status-bar event again each time the tab becomes visible, matching what
        // lazyLoad does on the first load.
        if (!hidden)
            RxBus.getDefault().post(new StatusBarIconEvent(false));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
