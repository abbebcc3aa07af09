/*
 * Drives a home tab that plays a looping scan animation, hands its ad views to a shared ad manager
 * and opens one of nine recovery screens when a tile is tapped. A tap goes through onViewClicked
 * to the presenter's openCamera. The fragment's own openCamera checks whether document access is
 * needed. If access is missing, it parks the tapped view in pendingView and shows a dialog whose
 * confirm button starts a folder picker; onActivityResult then keeps the granted folder permission
 * and replays the parked tap through dispatchViewClick. lazyLoad must run before any dispatch,
 * because it sets activity and recoverDetailStatus.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import cn.zenravio.picture.scanner.spirit.HomeAdManager;
import cn.zenravio.picture.scanner.spirit.PermissionDialog;
import cn.zenravio.picture.scanner.spirit.PermissionUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ToolContract;
import cn.zenravio.picture.scanner.spirit.ToolFragmentPresenter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public class HomeRecoveryFragment extends BaseFragment2<ToolFragmentPresenter> implements ToolContract.ToolPresenterView {
    /**
     * Used both to start the folder picker and to match its result in onActivityResult, so the two
     * uses must stay equal.
     */
    public static final int REQUEST_PICK_DIRECTORY = 1001;

    @BindView(R.id.lottie_scan)
    public LottieAnimationView lottieScan;

    /**
     * Filled in lazyLoad from getActivity() and passed to every FileOpenUtil call; it stays null
     * until lazyLoad runs.
     */
    public BaseActivity activity;

    @BindView(R.id.ll_home_tab_ad)
    public LinearLayout llBottomTabAd;

    @BindView(R.id.animation_ad)
    public ImageView adAnimation;

    @BindView(R.id.rl_show_ad)
    public RelativeLayout rlShowAd;


    /**
     * Read once in lazyLoad and passed unchanged to each open call, so a later change made
     * elsewhere is not seen until lazyLoad runs again.
     */
    public int recoverDetailStatus;

    /**
     * Passed as the last argument of every open call; nothing in this class changes it from 0.
     */
    public int sourceFlag = 0;
    /**
     * Created on first need by showPermissionDialog and reused after that.
     */
    public PermissionDialog dialog;
    /** View whose click waits for the directory permission to be granted. */
    public View pendingView;

    public static HomeRecoveryFragment newInstance() {
        return new HomeRecoveryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets the fields the dispatch path depends on and then starts the animation.
     * setCacheComposition(true) lets Lottie reuse the parsed animation if it is loaded again.
     */
    @Override
    public void lazyLoad() {
        activity = (BaseActivity) getActivity();
        recoverDetailStatus = SimplifyUtil.getRecoverDetailPagestatus();
        lottieScan.setAnimation("home2_sacn.json");
        lottieScan.setCacheComposition(true);
        lottieScan.loop(true);
        lottieScan.playAnimation();

        // The ad views come from the binding and are handed to the singleton manager, which hideAd
        // also calls later.
        HomeAdManager.getInstance().bindAdViews(
                (BaseActivity) getActivity(),
                adAnimation,
                rlShowAd,
                llBottomTabAd
        );
    }

    @Override
    public void inject() {
        // The guard keeps an existing presenter when inject is called more than once.
        if (presenter == null) {
            presenter = new ToolFragmentPresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent there is no folder Uri to keep, so handling stops here before the
        // request code is even checked.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_DIRECTORY) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                // takePersistableUriPermission accepts only the read and write grant bits, so the
                // returned flags are masked down to those. For example, flags 0x43 (read, write
                // and persistable) become 0x3, keeping read and write access to the chosen folder.
                getActivity().getContentResolver().takePersistableUriPermission(treeUri,
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // Replays the tap that was parked while access was missing, so the user reaches
                // the screen they first chose without tapping again.
                if (pendingView != null) {
                    dispatchViewClick(pendingView);
                }
            }
        }
    }

    @OnClick({R.id.ll_container_recover, R.id.ll_container_pic_album, R.id.ll_container_pic_wx,
            R.id.ll_container_pic_qq, R.id.ll_container_pic_other, R.id.ll_container_v_ablum, R.id.ll_container_v_wx,
            R.id.ll_container_v_qq, R.id.ll_container_v_other})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports true, on top of the debounce the binding's
        // listener already applies.
        if (isFastClick()) return;
        presenter.openCamera(view);
    }

    @Override
    public void hideAd() {
        HomeAdManager.getInstance().hideAd();
    }

    /**
     * The ad list, records, refresh, standard-check, gallery and countdown callbacks of the
     * contract are left empty, so they have no effect on this screen.
     */
    @Override
    public void showAds(List<GetAdBean> ads) {

    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> records) {

    }

    @Override
    public void refreshAds() {

    }

    @Override
    public void refreshUserState() {

    }

    @Override
    public void showStandardPassed(CheckStandardBean data) {

    }

    @Override
    public void showStandardFailed(CheckStandardBean data) {

    }

    @Override
    public void openCamera(View view) {
        // When AdConfigHelper reports that document access is not needed, the tap is dispatched at
        // once; otherwise it goes through the folder-access check.
        if (AdConfigHelper.needsDocumentAccess()) {
            onClickWithPermission(view);
        } else {
            dispatchViewClick(view);
        }
    }

    private void onClickWithPermission(View view) {
        // If access is already held, the tap is dispatched straight away and pendingView is left
        // as it was.
        if (PermissionUtil.hasFolderAccess(getActivity())) {
            dispatchViewClick(view);
            return;
        }
        // The view is stored before the dialog appears so that onActivityResult can replay it
        // after the picker returns.
        pendingView = view;
        showPermissionDialog();
    }

    private void dispatchViewClick(View view) {
        // Maps the tapped id to its FileOpenUtil call. Each call receives the activity,
        // recoverDetailStatus, a title and sourceFlag, and an id outside these nine falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.ll_container_recover:
                // Only the recover tile takes its title from SimplifyUtil.getButtonText(); the
                // other tiles pass a fixed string.
                FileOpenUtil.openRecover(activity, recoverDetailStatus, SimplifyUtil.getButtonText(), sourceFlag);
                break;
            case R.id.ll_container_pic_album: //相册照片
                FileOpenUtil.openAlbumPhoto(activity, recoverDetailStatus, "相册照片", sourceFlag);
                break;
            case R.id.ll_container_pic_wx: //微信照片
                FileOpenUtil.openWxPhoto(activity, recoverDetailStatus, "微信照片", sourceFlag);
                break;
            case R.id.ll_container_pic_qq: //QQ照片
                FileOpenUtil.openQqPhoto(activity, recoverDetailStatus, "QQ照片", sourceFlag);
                break;
            case R.id.ll_container_pic_other: //其他照片
                FileOpenUtil.openOtherPictures(activity, recoverDetailStatus, "其他照片", sourceFlag);
                break;
            case R.id.ll_container_v_ablum: //相册视频
                FileOpenUtil.openAlbumVideo(activity, recoverDetailStatus, "相册视频", sourceFlag);
                break;
            case R.id.ll_container_v_wx: //微信视频
                FileOpenUtil.openWxVideo(activity, recoverDetailStatus, "微信视频", sourceFlag);
                break;
            case R.id.ll_container_v_qq: //QQ视频
                FileOpenUtil.openQqVideo(activity, recoverDetailStatus, "QQ视频", sourceFlag);
                break;
            case R.id.ll_container_v_other://其他视频
                FileOpenUtil.openOtherVideos(activity, recoverDetailStatus, "其他视频", sourceFlag);
                break;
            default:
                break;
        }
    }

    private void showPermissionDialog() {
        // Built once, so repeated prompts reuse the same dialog and listener.
        if (dialog == null) {
            dialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    // Starts the folder picker with REQUEST_PICK_DIRECTORY so that the result
                    // reaches onActivityResult, where pendingView is replayed.
                    PermissionUtil.requestFolderAccess(getActivity(), REQUEST_PICK_DIRECTORY);
                }
            });
        }

        dialog.show();
    }

    @Override
    public void openGallery(View view) {

    }

    @Override
    public void showCountdown(long time) {

    }
}
