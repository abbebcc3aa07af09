/*
 * Serves a main-tab tool page whose picture entries start activities directly and whose seven
 * audio and document entries go to presenter.openCamera(view), where openCamera may hold them
 * behind a folder-access dialog. lazyLoad reads the page and recover status from SimplifyUtil,
 * derives pageMode and the hint texts, shows or hides the xf containers and hands the ad views to
 * ToolTabAdManager. When access is missing, the tapped view waits in pendingView and the dialog
 * requests access with REQUEST_CODE_PICK_FILE. onActivityResult then keeps the granted URI
 * permission and replays that tap through handleMenuClick.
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

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.FileOpenUtil;
import cn.zenravio.picture.scanner.spirit.PermissionDialog;
import cn.zenravio.picture.scanner.spirit.PermissionUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ToolContract;
import cn.zenravio.picture.scanner.spirit.ToolFragmentPresenter;
import cn.zenravio.picture.scanner.spirit.ToolTabAdManager;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-tab tool page. Picture-repair and scanner entries open activities directly. Audio and
 * document entries go to the presenter, and openCamera may run them through a
 * storage-permission check before handleMenuClick opens them.
 */
public class ToolFragment extends BaseFragment2<ToolFragmentPresenter>
        implements ToolContract.ToolPresenterView {

    /**
     * Assigned by ToolFragment_ViewBinding; lazyLoad shows or hides this title and the two
     * containers below it together.
     */
    @BindView(R.id.ll_container_xf_title)
    public LinearLayout llContainerXfTitle;
    @BindView(R.id.ll_container_xf_1)
    public LinearLayout llContainerXf1;
    @BindView(R.id.ll_container_xf_2)
    public LinearLayout llContainerXf2;
    /**
     * The two hint lines get their text from lazyLoad, with one pair of strings when pageStatus is
     * 1 and another pair otherwise.
     */
    @BindView(R.id.tv_hit1)
    public TextView tvHit1;
    @BindView(R.id.tv_hit2)
    public TextView tvHit2;
    /**
     * These three ad views are handed to ToolTabAdManager on each lazyLoad.
     */
    @BindView(R.id.ll_home_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.animation_ad)
    public ImageView adAnimation;
    @BindView(R.id.rl_show_ad)
    public RelativeLayout rlShowAd;

    /**
     * Set only in lazyLoad and passed to every FileOpenUtil call, so handleMenuClick needs
     * lazyLoad to have run first.
     */
    public BaseActivity baseActivity;

    /**
     * Read from SimplifyUtil in lazyLoad and forwarded unchanged to every FileOpenUtil call.
     */
    public int recoverStatus;
    /**
     * Defaults to 1; lazyLoad sets it to 0 only when pageStatus is 1.
     */
    public int pageMode = 1;
    /**
     * Built on the first showPermissionDialog call and reused after that, listener included.
     */
    public PermissionDialog permissionDialog;

    /**
     * Holds the tap that was stopped for missing folder access, so onActivityResult can run it
     * once access comes back.
     */
    public View pendingView;
    /**
     * Used both to request folder access and to recognise that request's result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_FILE = 1001;

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }

    /**
     * Runs the tap at once when folder access already exists; otherwise it stores the view and
     * waits for the access result.
     */
    private void checkStorageThenClick(View view) {
        if (PermissionUtil.hasFolderAccess(getActivity())) {
            handleMenuClick(view);
        } else {
            pendingView = view;
            showPermissionDialog();
        }
    }

    /**
     * The left button only dismisses the dialog. The right button asks PermissionUtil for folder
     * access, whose answer arrives in onActivityResult with REQUEST_CODE_PICK_FILE.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity(),
                    new PermissionDialog.PermissionDialogListener() {
                        @Override
                        public void onLeftClick() {
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            PermissionUtil.requestFolderAccess(getActivity(), REQUEST_CODE_PICK_FILE);
                        }
                    });
        }
        permissionDialog.show();
    }

    /**
     * Maps each of the seven audio and document ids to its FileOpenUtil opener and passes a fixed
     * label string with it; any other id does nothing.
     */
    private void handleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_container_audio_wx:
                FileOpenUtil.openWxAudio(baseActivity, recoverStatus, "微信音频", pageMode);
                break;
            case R.id.ll_container_audio_qq:
                FileOpenUtil.openQqAudio(baseActivity, recoverStatus, "QQ音频", pageMode);
                break;
            case R.id.ll_container_audio_other:
                FileOpenUtil.openOtherAudio(baseActivity, recoverStatus, "其他音频", pageMode);
                break;
            case R.id.ll_container_audio_rec:
                FileOpenUtil.openRecorderAudio(baseActivity, recoverStatus, "录音机音频", pageMode);
                break;
            case R.id.ll_container_file_wx:
                FileOpenUtil.openWxDoc(baseActivity, recoverStatus, "微信文档", pageMode);
                break;
            case R.id.ll_container_file_qq:
                FileOpenUtil.openQqDoc(baseActivity, recoverStatus, "QQ文档", pageMode);
                break;
            case R.id.ll_container_file_other:
                FileOpenUtil.openOtherDoc(baseActivity, recoverStatus, "其他文档", pageMode);
                break;
        }
    }

    @Override
    public void hideAd() {
        ToolTabAdManager.getInstance().hideAd();
    }

    /**
     * Example: pageStatus 1 gives pageMode 0, visible xf containers and the first pair of hints;
     * pageStatus 2 gives pageMode 1, hidden containers and the second pair; any other value gives
     * pageMode 1, visible containers and the second pair.
     */
    @Override
    public void lazyLoad() {
        // Posted on every lazy load; onHiddenChanged posts the same event when the tab is shown
        // again.
        RxBus.getDefault().post(new StatusBarIconEvent(true));
        // This cast throws ClassCastException if the host activity is not a BaseActivity.
        baseActivity = (BaseActivity) getActivity();
        recoverStatus = SimplifyUtil.getRecoverDetailPagestatus();

        // Read once and used for the three choices below.
        int pageStatus = SimplifyUtil.getPageStatus();

        if (pageStatus == 1) {
            pageMode = 0;
        } else {
            pageMode = 1;
        }

        if (pageStatus == 2) {
            llContainerXfTitle.setVisibility(View.GONE);
            llContainerXf1.setVisibility(View.GONE);
            llContainerXf2.setVisibility(View.GONE);
        } else {
            llContainerXfTitle.setVisibility(View.VISIBLE);
            llContainerXf1.setVisibility(View.VISIBLE);
            llContainerXf2.setVisibility(View.VISIBLE);
        }

        if (pageStatus == 1) {
            tvHit1.setText(
                    "我们通过技术实现了数据尽可能恢复，但是数据依然存在彻底丢失无法找回的情况。能否恢复一切以扫描出来的结果为准。");
            tvHit2.setText(
                    "如遇到手机数据丢失，请尽快进行数据恢复，以免你的数据被覆盖造成数据彻底丢失。");
        } else {
            tvHit1.setText(
                    "我们通过技术实现了帮您快速扫描手机中的照片、视频、音频和文档，其中包含了部分已丢失的数据。");
            tvHit2.setText(
                    "您可以在扫描页面通过【筛选】按钮来缩小查找范围，以方便您更快的查找数据。");
        }
        // Ad views are handed to the manager on each lazy load; hideAd hides the ad through
        // the same manager.
        ToolTabAdManager.getInstance().bindAdViews((BaseActivity) getActivity(), adAnimation, rlShowAd,
                llBottomTabAd);
    }

    /**
     * Creates the presenter only when none exists, so repeated calls keep the same instance.
     */
    @Override
    public void inject() {
        if (presenter == null) {
            presenter = new ToolFragmentPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool;
    }

    /**
     * A null Intent returns before the request code is checked, so a cancelled access request
     * leaves pendingView unplayed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (requestCode == REQUEST_CODE_PICK_FILE) {
            Uri uri = data.getData();
            if (uri != null) {
                // 申请持久 URI 权限
                getActivity().getContentResolver().takePersistableUriPermission(uri,
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                // 恢复执行刚刚被拦截的点击
                if (pendingView != null) {
                    handleMenuClick(pendingView);
                }
            }
        }
    }

    /**
     * Restores the status-bar icon state whenever this tab becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RxBus.getDefault().post(new StatusBarIconEvent(true));
        }
    }

    @OnClick({R.id.ll_container_pic_ss, R.id.ll_container_pic_xf, R.id.ll_container_pic_ls,
            R.id.ll_container_pic_scaner,
            R.id.ll_container_audio_wx, R.id.ll_container_audio_qq, R.id.ll_container_audio_rec,
            R.id.ll_container_audio_other,
            R.id.ll_container_file_wx, R.id.ll_container_file_qq, R.id.ll_container_file_other})
    public void onViewClicked(View view) {
        // Returns before any work on a fast repeat tap, on top of the debouncing listener
        // installed by the binding class.
        if (isFastClick()) {
            return;
        }
        // Created as an ArrayList, so the casts passed to buildBundle below always succeed.
        List<Integer> egs = new ArrayList<>();
        switch (view.getId()) {
            case R.id.ll_container_pic_ls:
                egs.add(R.mipmap.ic_eg_ls1);
                egs.add(R.mipmap.ic_eg_ls2);
                // The bundle carries a title, a numeric type, the two example image ids, a
                // description and an empty last argument.
                startActivity(PicCommonCreateActivity.class,
                        PicCommonCreateActivity.buildBundle("照片拉伸恢复", 7,
                                (ArrayList<Integer>) egs, "通过AI技术恢复被拉伸照片，还原照片原始正常比例", ""));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_tretchrestore");
                break;
            case R.id.ll_container_pic_ss:
                egs.add(R.mipmap.eg_ss1_1);
                egs.add(R.mipmap.eg_ss1_2);
                startActivity(PicCommonCreateActivity.class,
                        PicCommonCreateActivity.buildBundle("黑白照片上色", 2,
                                (ArrayList<Integer>) egs, "将黑白照片加上色彩，保存珍贵记忆", ""));
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_addcolor");
                break;
            case R.id.ll_container_pic_xf:
                egs.add(R.mipmap.eg_mh1_1);
                egs.add(R.mipmap.eg_mh1_2);
                startActivity(PicCommonCreateActivity.class,
                        PicCommonCreateActivity.buildBundle("照片模糊恢复", 1,
                                (ArrayList<Integer>) egs, "适用于模糊的风景或动植物照片", ""));

                MobclickAgent.onEvent(getActivity(), "home_menu_pic_repair");
                break;

            case R.id.ll_container_pic_scaner:
                startActivity(PicScanCreateActivity.class);
                MobclickAgent.onEvent(getActivity(), "home_menu_pic_scan");
                break;
            // Only the seven audio and document ids reach this branch, because onViewClicked is
            // bound to these eleven ids.
            default:
                presenter.openCamera(view);
                break;
        }
    }

    /**
     * Runs the tap through the folder-access check only when AdConfigHelper.needsDocumentAccess is
     * true; otherwise it opens the entry at once.
     */
    @Override
    public void openCamera(View view) {
        if (AdConfigHelper.needsDocumentAccess()) {
            checkStorageThenClick(view);
        } else {
            handleMenuClick(view);
        }
    }

    /**
     * This and the ToolPresenterView callbacks below have empty bodies, so presenter calls to them
     * change nothing on this tab.
     */
    @Override
    public void showStandardPassed(CheckStandardBean levelBean) {

    }

    @Override
    public void showAds(List<GetAdBean> data) {

    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> data) {

    }

    @Override
    public void showStandardFailed(CheckStandardBean data) {

    }

    @Override
    public void showCountdown(long millisUntilFinished) {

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
}
