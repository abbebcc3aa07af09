/*
 * Hosts the main tabbed screen. It picks a home, tool and my fragment from a remote page-status
 * value and shows one of them in the container, swapping them by hide and show as the tab bar is
 * tapped or switchTab is called. At start it builds the tabs and then asks MainPresenter to load
 * login state, main data, ad config and update info. The results come back through the
 * MainContract view callbacks, which persist the update status, may show a blocking update dialog,
 * store ad time periods, and pass file, recovery and lifecycle actions on to helper singletons.
 * currentFragment is shared by tab switching, the fragment transactions and result forwarding.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.acty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.daltaro.zldkj.zldadlibrary.AdManager;
import cn.daltaro.zldkj.zldadlibrary.listener.InteractionADListener;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.AdTimeManager;
import cn.zenravio.picture.scanner.spirit.AppLifecycleHelper;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.DocumentFileUtils;
import cn.zenravio.picture.scanner.spirit.FileNameUtil;
import cn.zenravio.picture.scanner.spirit.FileShareUtil;
import cn.zenravio.picture.scanner.spirit.FileTypeUtil;
import cn.zenravio.picture.scanner.spirit.IntentUtils;
import cn.zenravio.picture.scanner.spirit.MainContract;
import cn.zenravio.picture.scanner.spirit.MainPresenter;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RecoverHelper;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.SocialShareUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.FindFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.HomeRecoveryFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.HomeYzmFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.MyYzmFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.ToolFragment;
import cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt.ToolNewFragment;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.AppHaveNewVersionEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.commom.popup.SharePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainYzmActivity extends BaseActivity<MainPresenter> implements MainContract.ToolPresenterView {

    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_tab_home)
    public ImageView ivTabHome;
    @BindView(R.id.iv_tab_tool)
    public ImageView ivTabTool;
    @BindView(R.id.tv_tab_home)
    public TextView tvTabHome;
    @BindView(R.id.ll_tab_home)
    public LinearLayout llTabHome;
    @BindView(R.id.iv_tab_my)
    public ImageView ivTabMy;
    @BindView(R.id.tv_tab_my)
    public TextView tvTabMy;
    @BindView(R.id.ll_tab_my)
    public LinearLayout llTabMy;
    @BindView(R.id.ll_tab_tool)
    public LinearLayout llTabTool;
    @BindView(R.id.tv_tab_tool)
    public TextView tvTabTool;
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;
    /**
     * setTabIndex stores the index a caller asks for. switchTab resets it to -1 after it handles 0
     * or 1, and leaves any other value in place.
     */
    public int tabIndex = -1;
    public BaseFragment2 homeFragment;
    public MyYzmFragment myFragment;
    public BaseFragment2 toolFragment;
    /**
     * Holds 3 only until initTabs overwrites it with SimplifyUtil.getPageStatus(). That value
     * decides which fragments fill the tabs and whether the tool tab is shown.
     */
    public int pageStatus = 3;
    /**
     * Set in onResume. onKeyDown ignores a back press that comes within 300 ms of this time.
     */
    public long lastResumeTime = 0;
    /**
     * Set to the fragment last passed to showFragment. The next switch hides it, and
     * onActivityResult forwards results to it.
     */
    public BaseFragment2 currentFragment;
    /**
     * Kept between calls so showSharePopup can reuse the same popup for the same context.
     */
    public SharePopup sharePopup;

    /**
     * These static accessors let the anonymous share listener reach the popup and the host
     * activity. Each Activity getter returns the same mActivity, so the share platforms differ
     * only by the media constant passed alongside.
     */
    public static SharePopup getSharePopup(MainYzmActivity x) {
        return x.sharePopup;
    }

    public static AbstractSimpleActivity getWeixinShareActivity(MainYzmActivity x) {
        return x.mActivity;
    }

    public static AbstractSimpleActivity getQqShareActivity(MainYzmActivity x) {
        return x.mActivity;
    }

    public static AbstractSimpleActivity getWeixinCircleShareActivity(MainYzmActivity x) {
        return x.mActivity;
    }

    public static AbstractSimpleActivity getQzoneShareActivity(MainYzmActivity x) {
        return x.mActivity;
    }

    public static AbstractSimpleActivity getFileShareActivity(MainYzmActivity x) {
        return x.mActivity;
    }

    /**
     * Chooses the fragment set first and the starting tab second. For status 1, home becomes the
     * recovery fragment and tool becomes ToolFragment. For 4 or 6, the tool tab is hidden. For 5,
     * the default HomeYzmFragment stays, tool becomes FindFragment and the icon changes. Any other
     * status uses HomeYzmFragment and ToolNewFragment, with a label taken from remote config. For
     * example, status 6 with launch tab "3" falls into the else branch below and opens My.
     */
    private void initTabs() {
        homeFragment = HomeYzmFragment.newInstance();
        myFragment = MyYzmFragment.newInstance();
        toolFragment = ToolNewFragment.newInstance();
        pageStatus = SimplifyUtil.getPageStatus();
        if (pageStatus == 1) {
            homeFragment = HomeRecoveryFragment.newInstance();
            toolFragment = ToolFragment.newInstance();
            tvTabTool.setText("工具");
        } else if (pageStatus == 4 || pageStatus == 6) {
            homeFragment = HomeYzmFragment.newInstance();
            llTabTool.setVisibility(View.GONE);
        } else if (pageStatus == 5) {
            tvTabTool.setText("发现照片");
            toolFragment = FindFragment.newInstance();
            ivTabTool.setImageResource(R.drawable.selector_tab_dis);
        } else {
            homeFragment = HomeYzmFragment.newInstance();
            toolFragment = ToolNewFragment.newInstance();
            tvTabTool.setText(SimplifyUtil.getButtonText());
        }

        // Launch tab "2" opens My for statuses 4, 5 and 6, and Tool otherwise. Launch tab "3" opens
        // Home for statuses 4 and 5, and My otherwise. Any other value opens Home.
        if (SimplifyUtil.getLaunchShowTab().equals("2")) {
            if (pageStatus == 4 ||
                    pageStatus == 5 || pageStatus == 6) {
                llTabMy.setSelected(true);
                selectTabView(llTabMy);
                showFragment(myFragment);
            } else {
                llTabTool.setSelected(true);
                selectTabView(llTabTool);
                showFragment(toolFragment);
            }
        } else if (SimplifyUtil.getLaunchShowTab().equals("3")) {
            if (pageStatus == 4 ||
                    pageStatus == 5) {
                llTabHome.setSelected(true);
                selectTabView(llTabHome);
                showFragment(homeFragment);
            } else {
                llTabMy.setSelected(true);
                selectTabView(llTabMy);
                showFragment(myFragment);
            }
        } else {
            llTabHome.setSelected(true);
            selectTabView(llTabHome);
            showFragment(homeFragment);
        }
    }

    /**
     * Tabs are built before the presenter requests go out, so a fragment is already showing when
     * their callbacks arrive. The lifecycle helper is told last, once both steps have run.
     */
    private void initPage() {
        initTabs();
        getData();
        AppLifecycleHelper.getInstance().onPageReady(mActivity);
    }

    /**
     * Clears only the direct children of the tab container. The icon and text views inside each
     * tab layout keep whatever state selectTabView gave them.
     */
    private void clearTabSelection() {
        for (int i = 0; i < llContainerTab.getChildCount(); i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Does nothing when SimplifyUtil.checkMode() or isCloseAd() is true. Otherwise it shows an
     * insert ad only when isCrazyAD() is true. Every listener callback is empty, so the result of
     * the ad has no effect on this screen.
     */
    private void showInterstitialAd() {
        if (SimplifyUtil.checkMode() || SimplifyUtil.isCloseAd()) {
            return;
        }
        if (SimplifyUtil.isCrazyAD()) {
            AdManager.getInstance().showInsertAd(this, 0, new InteractionADListener() {
                @Override
                public void onADClosed() {

                }

                @Override
                public void onAdError() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdLoad(int type, TTNativeExpressAd bean, UnifiedInterstitialAD ad) {

                }
            });
        }
    }

    /**
     * The account-related requests run only for a logged-in user. Main data, ad config and the
     * update check run every time.
     */
    private void getData() {
        if (SimplifyUtil.checkLogin()) {
            mPresenter.initLoginState();
            mPresenter.getUserAccountNumList();
        }
        mPresenter.loadMainData();
        mPresenter.loadAdConfig(mActivity);
        mPresenter.softUpdate();
    }

    @Override
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Only 0 (home) and 1 (my) change the visible tab, and the tool tab cannot be reached from
     * here. For example, switchTab(2) just leaves tabIndex at 2 and changes nothing on screen.
     */
    public void switchTab(int index) {
        tabIndex = index;
        if (tabIndex == 0) {
            clearTabSelection();
            selectTabView(llTabHome);
            showFragment(homeFragment);
            tabIndex = -1;
        } else if (tabIndex == 1) {
            clearTabSelection();
            selectTabView(llTabMy);
            showFragment(myFragment);
            tabIndex = -1;
        }
    }

    @Override
    public void refreshAccountList() {
        mPresenter.getUserAccountNumList();
    }

    @Override
    public void onAdCloseRequested() {
        AppLifecycleHelper.getInstance().closeAd(mActivity);
    }

    @Override
    public void showTipDialog() {
        StatusBarUtils.setTransparentStatusBar(mActivity);
    }

    @Override
    public void initEventAndData() {
        initPage();
    }

    /**
     * Creates the presenter only if the base class has not already supplied one.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new MainPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yzm_main;
    }

    /**
     * Passes every result on to whichever fragment showFragment made current.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is always consumed, so the default finish never runs. A press within 300 ms of resuming
     * is dropped: a resume at t=1000 and a press at t=1200 gives 200 < 300, so it is ignored. A
     * press while finishing is also dropped. Otherwise the helper prepares the exit and then exits
     * the app, in that order.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastResumeTime < 300) {
                return true;
            }
            if (isFinishing()) {
                return true;
            }
            AppLifecycleHelper.getInstance().prepareExit(mActivity);
            AppLifecycleHelper.getInstance().exitApp(mActivity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the time that onKeyDown uses to drop back presses made right after returning to the
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * The isFastClick() guard runs on top of the debouncing listener attached in the binding
     * class. Each tab clears all selections, marks the tapped layout and shows its fragment. The
     * cast holds because all three ids are bound as LinearLayout.
     */
    @OnClick({R.id.ll_tab_home, R.id.ll_tab_my, R.id.ll_tab_tool})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_tab_home:
                clearTabSelection();
                selectTabView((LinearLayout) view);
                showFragment(homeFragment);
                break;
            case R.id.ll_tab_my:
                clearTabSelection();
                selectTabView((LinearLayout) view);
                showFragment(myFragment);
                break;
            case R.id.ll_tab_tool:
                clearTabSelection();
                selectTabView((LinearLayout) view);
                showFragment(toolFragment);
                break;
        }
    }

    /**
     * When isPayEnabled() is false, the path is opened with a view intent. Otherwise the order of
     * checks matters: a path containing "Android/data" goes to DocumentFileUtils whenever
     * needsDocumentAccess() is true, even if it is an image. Files that FileTypeUtil recognises as
     * image, video, audio or document go to a single-file share. Anything else opens the share
     * popup. For example, ".../Android/data/x/a.jpg" takes the first branch, while "/sdcard/a.jpg"
     * takes the second.
     */
    @Override
    public void openFilePath(Context context, String path) {
        if (AppSchemes.isPayEnabled()) {
            // 区分是否为应用专属目录的文件
            if (AdConfigHelper.needsDocumentAccess() && path.contains("Android/data")) {
                DocumentFileUtils.shareFile(context, path);
            } else if (FileTypeUtil.isImageFile(FileNameUtil.getFileName(path)) ||
                    FileTypeUtil.isVideoFile(FileNameUtil.getFileName(path)) ||
                    FileTypeUtil.isAudioFile(FileNameUtil.getFileName(path)) ||
                    FileTypeUtil.isDocumentFile(FileNameUtil.getFileName(path))) {
                FileShareUtil.shareSingleFile(this, new File(path));
            } else {
                showSharePopup(context, new File(path));
            }
        } else {
            startActivity(IntentUtils.buildViewIntent("", path));
        }
    }

    @Override
    public void onActivityBound(Activity activity) {
        RecoverHelper.getInstance().onActivityAttached(activity);
    }

    /**
     * On API 23 and above, both modes lay content out behind the status bar. Non-fullscreen mode
     * also adds the light status bar flag. Below API 23 the method changes nothing.
     */
    @Override
    public void setFullScreenMode(boolean fullScreen) {
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void onAdTimePeriodLoaded(List<GetAdTimePeriodConfigBean> periods) {
        AdTimeManager.getInstance().saveAdTimePeriods(periods);
    }

    /**
     * The given context is used both to check whether the popup can be reused and to build a new
     * one.
     */
    private void showSharePopup(Context context, File file) {
        // The popup is rebuilt when missing, when getContentView() returns null, or when it belongs to a
        // different context. Otherwise it is reused.
        if (sharePopup == null || sharePopup.getContentView() == null || sharePopup.getContext() != context) {
            sharePopup = new SharePopup(context);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // The listener is replaced on every call so that each callback shares the file from the
        // latest request and not from an earlier one.
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void onQQClick() {
                // Each share action calls dismiss() on the popup before handing the file to the
                // share utility.
                getSharePopup(MainYzmActivity.this).dismiss();
                SocialShareUtil.shareToPlatform(getQqShareActivity(MainYzmActivity.this), SHARE_MEDIA.QQ, file);
            }

            @Override
            public void onQzoneClick() {
                getSharePopup(MainYzmActivity.this).dismiss();
                SocialShareUtil.shareToPlatform(getQzoneShareActivity(MainYzmActivity.this), SHARE_MEDIA.QZONE, file);
            }

            @Override
            public void onWechatMomentsClick() {
                getSharePopup(MainYzmActivity.this).dismiss();
                SocialShareUtil.shareToPlatform(getWeixinCircleShareActivity(MainYzmActivity.this), SHARE_MEDIA.WEIXIN_CIRCLE, file);
            }

            @Override
            public void onWechatClick() {
                getSharePopup(MainYzmActivity.this).dismiss();
                SocialShareUtil.shareToPlatform(getWeixinShareActivity(MainYzmActivity.this), SHARE_MEDIA.WEIXIN, file);
            }

            // Wraps the single file in a list because shareFiles takes a list.
            @Override
            public void onMoreClick() {
                getSharePopup(MainYzmActivity.this).dismiss();
                List<File> files = new ArrayList<>();
                files.add(file);
                FileShareUtil.shareFiles(getFileShareActivity(MainYzmActivity.this), files);
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * The final flag is true only when SimplifyUtil.getRecoverDetailPagestatus() returns 2.
     */
    @Override
    public void openRecoverDetail(int type, String openType, String title, Activity activity) {
        RecoverHelper.getInstance().openRecoverDetail(activity, type, openType, title,
                SimplifyUtil.getRecoverDetailPagestatus() == 2);
    }

    /**
     * Only the activity is passed on; the action argument is not used here.
     */
    @Override
    public void handleAction(int action, Activity activity) {
        AppLifecycleHelper.getInstance().handleAction(activity);
    }

    @Override
    public void handleActionWithPath(int action, String path, Activity activity) {
        AppLifecycleHelper.getInstance().handleActionWithPath(activity, action, path);
    }

    /**
     * Marks the layout and every direct child as selected, so the tab's icon and text selectors
     * switch together.
     */
    private void selectTabView(LinearLayout layout) {
        layout.setSelected(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(true);
        }
    }

    @Override
    public void onDataReady() {

    }

    /**
     * Statuses 2, 3 and 4 are stored under "update_status", and any other status is stored as -1.
     * The new-version event is posted every time. Only 3 and 4 open the dialog. For example,
     * status 2 is stored as 2 and the event is posted, but no dialog is shown.
     */
    @Override
    public void onSoftUpdateResult(SoftUpdateBean softUpdateBean) {
        if (softUpdateBean.getStatus() == 2 ||
                softUpdateBean.getStatus() == 3 ||
                softUpdateBean.getStatus() == 4) {
            SPCommonUtil.set("update_status", softUpdateBean.getStatus());
        } else {
            SPCommonUtil.set("update_status", -1);
        }
        RxBus.getDefault().post(new AppHaveNewVersionEvent());
        if (softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4) {
            showUpdateDialog(mActivity, softUpdateBean);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * A fragment that is already added and hidden is shown, and the current one is hidden, in one
     * transaction. A fragment that is added and visible needs no transaction. A fragment not yet
     * added is put into fl_container, and the current one is hidden only if one exists.
     * currentFragment is updated on every path. commitAllowingStateLoss lets these commits run
     * even after the state has been saved.
     */
    private void showFragment(BaseFragment2 fragment) {
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .show(fragment)
                        .hide(currentFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            if (!getSupportFragmentManager().getFragments().contains(fragment)) {
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_container, fragment)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_container, fragment)
                            .hide(currentFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
        currentFragment = fragment;
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Status 4 finishes the
     * activity from either button. Status 3 only dismisses the dialog, which lets the user keep
     * using the app.
     */
    private void showUpdateDialog(Context context, SoftUpdateBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        builder.setMessage(bean.getRemark());

        //设置确定按钮的点击回调监听
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Only the confirm button opens the app store for the update.
                    DateUtil.goAppStore(mActivity);
                    if (bean.getStatus() == 4) {
                        finish();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (bean.getStatus() == 4) {
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onActivityPrepared(Activity activity) {
    }

    @Override
    public void onAdTimePeriodPrepared(Activity activity, List<GetAdTimePeriodConfigBean> periods) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
