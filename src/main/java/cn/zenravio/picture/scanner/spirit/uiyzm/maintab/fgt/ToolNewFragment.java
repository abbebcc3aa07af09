/*
 * Runs a tab of shortcut tiles that open recovery pages for pictures, videos, audio and documents,
 * along with a VIP entry, a scrolling list of operation records and an ad area. A tile click
 * enters onViewClicked, which sends the VIP button straight to its activity and hands every other
 * tile to the presenter; the contract method openCamera then decides whether folder access is
 * needed, and handleToolClick turns the view id into one FileOpenUtil call. When access is
 * missing, the clicked view is kept in pendingView, a PermissionDialog asks for a grant, and
 * onActivityResult persists the granted URI and replays that click. lazyLoad fills activity,
 * recoverDetailStatus and sourceFlag, which every FileOpenUtil call reads, so until it runs
 * activity is still null.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivity;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * MVP view for ToolFragmentPresenter; inject creates the presenter, and the presenter reaches the
 * UI back through the ToolContract.ToolPresenterView methods below.
 */
public class ToolNewFragment extends BaseFragment2<ToolFragmentPresenter> implements ToolContract.ToolPresenterView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_button_text)
    public TextView tvButtonText;
    @BindView(R.id.lottie_scan)
    public LottieAnimationView lottieScan;
    @BindView(R.id.ll_container_recover)
    public LinearLayout llContainerRecover;
    @BindView(R.id.iv_btn_go_vip)
    public ImageView ivBtnGoVip;
    @BindView(R.id.ll_home_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.animation_ad)
    public ImageView adAnimation;
    @BindView(R.id.rl_show_ad)
    public RelativeLayout rlShowAd;

    /**
     * Passed as the last argument of every FileOpenUtil call; lazyLoad sets it to 0 when the page
     * status is 1 and to 1 otherwise, so the default of 1 only applies before lazyLoad.
     */
    public int sourceFlag = 1;
    public PermissionDialog permissionDialog;  // 权限申请弹框
    /**
     * Read from SimplifyUtil in lazyLoad and forwarded unchanged to each FileOpenUtil call.
     */
    public int recoverDetailStatus;
    public BaseActivity activity;
    /**
     * Most recent click that was blocked for lack of folder access; each new blocked click
     * replaces it, and onActivityResult replays it after a grant.
     */
    public View pendingView;

    /**
     * The same code is sent with requestFolderAccess and matched in onActivityResult, so both
     * places must keep using this constant or the grant result is ignored.
     */
    public static final int REQUEST_CODE_OPEN_DOCUMENT = 1001;
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    public MarqueeAdapter adapter;
    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;

    public static ToolNewFragment newInstance() {
        return new ToolNewFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_new;
    }

    /**
     * 快速访问按钮统一处理
     */
    private void handleToolClick(View view) {
        // Views whose id is not listed, such as iv_btn_go_vip, match no case and do nothing; each
        // case passes a fixed label as the third argument, except the recover tile, which uses the
        // same SimplifyUtil.getButtonText() shown in the titles.
        switch (view.getId()) {
            case R.id.ll_container_recover:
                FileOpenUtil.openRecover(activity
                        , recoverDetailStatus
                        , SimplifyUtil.getButtonText()
                        , sourceFlag);
                break;
            case R.id.ll_container_pic_album:
                FileOpenUtil.openAlbumPhoto(activity
                        , recoverDetailStatus
                        , "相册照片"
                        , sourceFlag);
                break;
            case R.id.ll_container_pic_wx:
                FileOpenUtil.openWxPhoto(activity
                        , recoverDetailStatus
                        , "微信照片"
                        , sourceFlag);
                break;
            case R.id.ll_container_pic_qq:
                FileOpenUtil.openQqPhoto(activity
                        , recoverDetailStatus
                        , "QQ照片"
                        , sourceFlag);
                break;
            // The "other" picture tile makes exactly the same call and label as the album tile,
            // and ll_container_v_other below does the same for the video album.
            case R.id.ll_container_pic_other:
                FileOpenUtil.openAlbumPhoto(activity
                        , recoverDetailStatus
                        , "相册照片"
                        , sourceFlag);
                break;
            case R.id.ll_container_v_ablum:
                FileOpenUtil.openAlbumVideo(activity
                        , recoverDetailStatus
                        , "相册视频"
                        , sourceFlag);
                break;
            case R.id.ll_container_v_wx:
                FileOpenUtil.openWxVideo(activity
                        , recoverDetailStatus
                        , "微信视频"
                        , sourceFlag);
                break;
            case R.id.ll_container_v_qq:
                FileOpenUtil.openQqVideo(activity
                        , recoverDetailStatus
                        , "QQ视频"
                        , sourceFlag);
                break;
            case R.id.ll_container_v_other:
                FileOpenUtil.openAlbumVideo(activity
                        , recoverDetailStatus
                        , "相册视频"
                        , sourceFlag);
                break;
            case R.id.ll_container_audio_rec:
                FileOpenUtil.openRecorderAudio(activity
                        , recoverDetailStatus
                        , "录音机音频"
                        , sourceFlag);
                break;
            case R.id.ll_container_audio_wx:
                FileOpenUtil.openWxAudio(activity
                        , recoverDetailStatus
                        , "微信音频"
                        , sourceFlag);
                break;
            case R.id.ll_container_audio_qq:
                FileOpenUtil.openQqAudio(activity
                        , recoverDetailStatus
                        , "QQ音频"
                        , sourceFlag);
                break;
            case R.id.ll_container_audio_other:
                FileOpenUtil.openOtherAudio(activity
                        , recoverDetailStatus
                        , "其他音频"
                        , sourceFlag);
                break;
            case R.id.ll_container_file_qq:
                FileOpenUtil.openQqDoc(activity
                        , recoverDetailStatus
                        , "QQ文档"
                        , sourceFlag);
                break;
            case R.id.ll_container_file_wx:
                FileOpenUtil.openWxDoc(activity
                        , recoverDetailStatus
                        , "微信文档"
                        , sourceFlag);
                break;
            case R.id.ll_container_file_other:
                FileOpenUtil.openOtherDoc(activity
                        , recoverDetailStatus
                        , "其他文档"
                        , sourceFlag);
                break;
        }
    }

    /**
     * 带权限检查的点击分发
     * 若已有权限直接执行，否则弹窗申请
     */
    private void dispatchClickWithPermission(View view) {
        // Access is checked again on every click rather than remembered in this class.
        if (PermissionUtil.hasFolderAccess(getActivity())) {
            handleToolClick(view);
        } else {
            // Stored before the dialog opens so that a later grant in onActivityResult can resume
            // this exact tile.
            pendingView = view;
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        // Built once and reused; the listener passed here is the one used for every later showing.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity(),
                    new PermissionDialog.PermissionDialogListener() {
                        @Override
                        public void onLeftClick() {
                            // Reaches the dialog through the static accessor; dismissing leaves
                            // pendingView set, and nothing replays it unless a grant arrives
                            // later.
                            getPermissionDialog(ToolNewFragment.this).dismiss();
                        }

                        // The dialog has closed itself before this call. The outcome is delivered to
                        // onActivityResult under REQUEST_CODE_OPEN_DOCUMENT.
                        @Override
                        public void onRightClick() {
                            // 发起 SAF 授权请求
                            PermissionUtil.requestFolderAccess(ToolNewFragment.this.getActivity(), REQUEST_CODE_OPEN_DOCUMENT);
                        }
                    });
        }
        permissionDialog.show();
    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> beans) {
        // A null list and an empty list both hide the whole marquee container.
        if (!ListUtils.isNullOrEmpty(beans)) {
            llMarqueeView.setVisibility(View.VISIBLE);
            // A fresh adapter is built for each non-empty list, and scrolling is started again on
            // it.
            adapter = new MarqueeAdapter(beans);
            marqueeView.setAdapter(adapter);
            marqueeView.startScroll();
        } else {
            llMarqueeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until showPermissionDialog has run at least once.
     */
    public static PermissionDialog getPermissionDialog(ToolNewFragment fragment) {
        return fragment.permissionDialog;
    }

    @Override
    public void hideAd() {
        // Acts on the shared ToolTabAdManager instance that received this tab's ad views in
        // lazyLoad.
        ToolTabAdManager.getInstance().hideAd();
    }

    /**
     * This callback and showCountdown, showStandardFailed, openGallery, showAds, refreshAds and
     * refreshUserState below have empty bodies here.
     */
    @Override
    public void showStandardPassed(CheckStandardBean bean) {
    }

    @Override
    public void showCountdown(long time) {
    }

    @Override
    public void showStandardFailed(CheckStandardBean bean) {
    }

    @Override
    public void lazyLoad() {
        // The same event is posted from onHiddenChanged, so it goes out both on first load and
        // each time the tab is shown again.
        RxBus.getDefault().post(new StatusBarIconEvent(true));
        activity = (BaseActivity) getActivity();
        recoverDetailStatus = SimplifyUtil.getRecoverDetailPagestatus();
        // Example: status 1 gives sourceFlag 0; status 2 gives sourceFlag 1 and shows the recover
        // tile; status 0 gives sourceFlag 1 and leaves the layout's own visibility in place.
        int status = SimplifyUtil.getPageStatus();
        if (status == 1) {
            sourceFlag = 0;
        } else {
            sourceFlag = 1;
        }
        // 页面状态为 2 或 3 时显示恢复入口并初始化 Lottie 动画
        if (status == 2 || status == 3) {
            llContainerRecover.setVisibility(View.VISIBLE);
            ivBtnGoVip.setVisibility(View.GONE);
            lottieScan.setAnimation("home2_sacn.json");
            // With caching on, Lottie keeps the parsed composition so the asset does not have to
            // be parsed again on a later load.
            lottieScan.setCacheComposition(true); // 启用缓存
            lottieScan.loop(true);
            lottieScan.playAnimation();
        }
        // Both texts come from the same call that also labels the recover tile in handleToolClick.
        tvTitle.setText(SimplifyUtil.getButtonText());
        tvButtonText.setText(SimplifyUtil.getButtonText());

        // Hands the ad views to the shared manager; hideAd later works through that manager, not
        // through these fields.
        ToolTabAdManager.getInstance().bindAdViews(
                (BaseActivity) getActivity(), adAnimation, rlShowAd, llBottomTabAd);

        // The contract's showUserOperationRecords is the method here that renders such a list.
        presenter.loadUserOperationRecords();
    }

    @Override
    public void inject() {
        // The guard keeps an existing presenter if inject is called again.
        if (presenter == null) {
            presenter = new ToolFragmentPresenter();
        }
    }

    @Override
    public void openGallery(View view) {
    }

    @Override
    public void showAds(List<GetAdBean> adList) {
    }

    @Override
    public void refreshAds() {
    }

    @Override
    public void refreshUserState() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is dropped for every request code, after super has already seen it.
        if (data == null) return;

        if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            Uri uri = data.getData();
            if (uri != null) {
                // 持久化授权
                final int flags = data.getFlags()
                        & (android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The mask keeps only the read and write grant bits from the returned intent, as
                // takePersistableUriPermission accepts only those; a result carrying read alone is
                // persisted as read-only.
                getActivity().getContentResolver()
                        .takePersistableUriPermission(uri, flags);
                // 授权成功后继续执行之前触发的点击操作
                if (pendingView != null) {
                    // The replay goes straight to handleToolClick, so it bypasses the access
                    // check, the fast-click guard and the presenter.
                    handleToolClick(pendingView);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible posts the event; hiding the tab posts nothing.
        if (!hidden) {
            RxBus.getDefault().post(new StatusBarIconEvent(true));
        }
    }

    /**
     * Seventeen ids share this handler; all but iv_btn_go_vip are handled by handleToolClick.
     */
    @OnClick({R.id.ll_container_recover, R.id.iv_btn_go_vip, R.id.ll_container_audio_rec
            , R.id.ll_container_audio_wx, R.id.ll_container_audio_qq
            , R.id.ll_container_audio_other, R.id.ll_container_pic_album
            , R.id.ll_container_pic_wx, R.id.ll_container_pic_qq
            , R.id.ll_container_pic_other, R.id.ll_container_v_ablum
            , R.id.ll_container_v_wx, R.id.ll_container_v_qq
            , R.id.ll_container_v_other, R.id.ll_container_file_qq
            , R.id.ll_container_file_wx, R.id.ll_container_file_other})
    public void onViewClicked(View view) {
        // This guard sits on top of the debouncing listeners that the binding class installs.
        if (isFastClick()) return;
        int id = view.getId();
        // The VIP button opens its activity directly and never reaches the presenter or the access
        // check.
        if (id == R.id.iv_btn_go_vip) {
            startActivity(BuyVIPYzmActivity.class);
            return;
        }
        // Every other tile goes through the presenter, whatever the method name suggests.
        presenter.openCamera(view);
    }

    @Override
    public void openCamera(View view) {
        // When the flag is false, tiles open without the folder grant or the dialog.
        if (AdConfigHelper.needsDocumentAccess()) {
            dispatchClickWithPermission(view);
        } else {
            handleToolClick(view);
        }
    }
}
