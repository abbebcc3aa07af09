/*
 * Tab screen of recovery entry points. Each bound click passes a fast-click guard and goes to the
 * presenter. The openCamera callback requires folder access only when the ad config asks for
 * document access. Without access, the view is parked in pendingClickView and a dialog offers the
 * system folder picker. onActivityResult then persists the granted tree URI and replays the parked
 * click. handleClick maps each view id to a FileOpenUtil screen, passing the
 * recoverDetailPageStatus and sourceFlag read in lazyLoad. lazyLoad also binds the tab's ad views
 * and requests the operation records shown in the marquee.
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
import cn.zenravio.picture.scanner.spirit.MarqueeAdapter;
import cn.zenravio.picture.scanner.spirit.PermissionDialog;
import cn.zenravio.picture.scanner.spirit.PermissionUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ToolContract;
import cn.zenravio.picture.scanner.spirit.ToolFragmentPresenter;
import cn.zenravio.picture.scanner.spirit.ToolTabAdManager;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import java.util.List;

public class FindFragment extends BaseFragment2<ToolFragmentPresenter> implements ToolContract.ToolPresenterView {

    /**
     * Request code passed to the folder picker and matched again in onActivityResult.
     */
    public static final int REQUEST_PICK_URI = 1001;

    @BindView(R.id.animation_ad)
    public ImageView adAnimation;
    @BindView(R.id.rl_show_ad)
    public RelativeLayout rlShowAd;
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;
    @BindView(R.id.ll_home_tab_ad)
    public LinearLayout llBottomTabAd;
    public MarqueeAdapter marqueeAdapter;

    /**
     * Both values are refreshed in lazyLoad and passed unchanged to every FileOpenUtil call in
     * handleClick.
     */
    public int recoverDetailPageStatus;
    public int sourceFlag = 1;

    public PermissionDialog storageDialog;

    // Clicked view kept until the storage access request returns
    public View pendingClickView;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @OnClick({R.id.btn_container_pic_wx, R.id.btn_container_v_wx, R.id.btn_container_pic_qq, R.id.btn_container_v_qq,
            R.id.btn_container_pic_other, R.id.ll_banner, R.id.btn_container_v_other, R.id.btn_container_doc,
            R.id.btn_container_audio, R.id.btn_container_qqwx_doc, R.id.ll_container_pic_other, R.id.ll_container_pic_wx,
            R.id.ll_container_pic_qq, R.id.ll_container_v_other, R.id.ll_container_v_wx, R.id.ll_container_v_qq,
            R.id.ll_container_doc, R.id.ll_container_qqwx_doc, R.id.ll_container_audio})
    public void onViewClicked(View view) {
        // Repeated quick taps are dropped before they reach the presenter.
        if (isFastClick()) return;
        presenter.openCamera(view);
    }

    /**
     * Assigned in lazyLoad and used as the context for every FileOpenUtil screen opened by
     * handleClick.
     */
    public BaseActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void inject() {
        if (presenter == null) {
            presenter = new ToolFragmentPresenter();
        }
    }

    @Override
    public void lazyLoad() {
        RxBus.getDefault().post(new StatusBarIconEvent(false));
        // Hands the tab's ad views to the shared manager, which also serves hideAd.
        ToolTabAdManager.getInstance().bindAdViews((BaseActivity) getActivity(), adAnimation, rlShowAd, llBottomTabAd);

        activity = (BaseActivity) getActivity();
        recoverDetailPageStatus = SimplifyUtil.getRecoverDetailPagestatus();
        // Inverts the page status: a status of 1 gives sourceFlag 0, and any other value gives 1.
        sourceFlag = SimplifyUtil.getPageStatus() == 1 ? 0 : 1;
        presenter.loadUserOperationRecords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice returns no data and ends here.
        if (data == null) return;
        if (requestCode == REQUEST_PICK_URI) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                // Only the read and write grant bits may be persisted, so the returned flags are
                // masked down to them.
                getActivity().getContentResolver().takePersistableUriPermission(
                        treeUri,
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                );
                // Replays the click that was parked before the picker opened; the field is not
                // cleared afterwards.
                if (pendingClickView != null) {
                    handleClick(pendingClickView);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Posts the same status bar event as lazyLoad whenever the tab becomes visible again.
            RxBus.getDefault().post(new StatusBarIconEvent(false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> userOperationRecords) {
        // A null or empty list hides the marquee row.
        if (!ListUtils.isNullOrEmpty(userOperationRecords)) {
            llMarqueeView.setVisibility(View.VISIBLE);
            // Builds a fresh adapter on each call and restarts scrolling with the new records.
            marqueeAdapter = new MarqueeAdapter(userOperationRecords);
            marqueeView.setAdapter(marqueeAdapter);
            marqueeView.startScroll();
        } else {
            llMarqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAd() {
        ToolTabAdManager.getInstance().hideAd();
    }

    @Override
    public void showStandardPassed(CheckStandardBean standardData) {

    }


    @Override
    public void openGallery(View view) {


    }

    @Override
    public void refreshAds() {

    }

    @Override
    public void refreshUserState() {

    }

    @Override
    public void showStandardFailed(CheckStandardBean data) {

    }

    @Override
    public void showCountdown(long time) {


    }

    @Override
    public void openCamera(View view) {
        // The ad config decides whether folder access must be checked before any screen opens.
        if (AdConfigHelper.needsDocumentAccess()) {
            handleClickWithPermission(view);
        } else {
            handleClick(view);
        }

    }

    @Override
    public void showAds(List<GetAdBean> getAdBean) {

    }

    /**
     * Static accessor the dialog listener uses to reach the dialog it belongs to.
     */
    public static PermissionDialog getStorageDialog(FindFragment fragment) {
        return fragment.storageDialog;
    }

    private void showStoragePermissionDialog() {
        // Built once and reused; the listener never changes after creation.
        if (storageDialog == null) {
            storageDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionDialogListener() {
                @Override
                public void onLeftClick() {
                    // Declining only closes the dialog; the parked view stays in pendingClickView.
                    getStorageDialog(FindFragment.this).dismiss();
                }

                @Override
                public void onRightClick() {
                    // The result comes back through onActivityResult with REQUEST_PICK_URI; the
                    // dialog has already closed itself before this call.
                    PermissionUtil.requestFolderAccess(getActivity(), REQUEST_PICK_URI);
                }
            });
        }
        storageDialog.show();
    }


    private void handleClickWithPermission(View view) {
        // With access already granted, the click runs at once and nothing is parked.
        if (PermissionUtil.hasFolderAccess(getActivity())) {
            handleClick(view);
        } else {
            pendingClickView = view;
            showStoragePermissionDialog();
        }
    }

    private void handleClick(View view) {
        // Each ll_container_* row opens the same screen as its btn_container_* twin.
        switch (view.getId()) {
            // The banner has no twin and opens the general recovery screen.
            case R.id.ll_banner:
                FileOpenUtil.openRecover(activity, recoverDetailPageStatus, "照片查找", sourceFlag);
                break;
            case R.id.btn_container_pic_other:
            case R.id.ll_container_pic_other:
                FileOpenUtil.openAlbumPhoto(activity, recoverDetailPageStatus, "相册照片", sourceFlag);
                break;
            case R.id.btn_container_doc:
            case R.id.ll_container_doc:
                FileOpenUtil.openOtherDoc(activity, recoverDetailPageStatus, "手机文档", sourceFlag);
                break;
            case R.id.btn_container_v_other:
            case R.id.ll_container_v_other:
                FileOpenUtil.openAlbumVideo(activity, recoverDetailPageStatus, "相册视频", sourceFlag);
                break;
            case R.id.btn_container_qqwx_doc:
            case R.id.ll_container_qqwx_doc:
                FileOpenUtil.openWeChatQQDoc(activity, recoverDetailPageStatus, "微信QQ文档", sourceFlag);
                break;
            case R.id.btn_container_pic_qq:
            case R.id.ll_container_pic_qq:
                FileOpenUtil.openQqPhoto(activity, recoverDetailPageStatus, "QQ照片", sourceFlag);
                break;
            case R.id.btn_container_v_qq:
            case R.id.ll_container_v_qq:
                FileOpenUtil.openQqVideo(activity, recoverDetailPageStatus, "QQ视频", sourceFlag);
                break;
            case R.id.btn_container_pic_wx:
            case R.id.ll_container_pic_wx:
                FileOpenUtil.openWxPhoto(activity, recoverDetailPageStatus, "微信照片", sourceFlag);
                break;
            case R.id.btn_container_v_wx:
            case R.id.ll_container_v_wx:
                FileOpenUtil.openWxVideo(activity, recoverDetailPageStatus, "微信视频", sourceFlag);
                break;
            // Each of the nineteen ids in the @OnClick list has a case here; any other id does
            // nothing, since there is no default.
            case R.id.btn_container_audio:
            case R.id.ll_container_audio:
                FileOpenUtil.openOtherAudio(activity, recoverDetailPageStatus, "手机音频", sourceFlag);
                break;
        }
}


}
