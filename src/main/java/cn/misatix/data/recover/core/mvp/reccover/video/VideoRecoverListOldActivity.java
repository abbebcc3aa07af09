/*
 * Runs a video recovery scan and shows what it finds as a four-column grid, where the user can
 * stop, rescan, filter and select videos and then export, delete or share them. Scan progress
 * comes from FileScanViewModel through a forever observer that updates the progress views, the
 * grid data and the end-of-scan result dialog or ad event. User actions go to RecoverPresenter.
 * The FileListView callbacks this screen implements then refresh the list, the selection counters
 * and the confirmation dialogs. Filter choices are kept in fields set by check boxes in the drawer
 * and are sent together to filterFiles. Setup has to build the views before the view model starts,
 * and the observer has to be removed when the screen ends.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ColorBlendUtil;
import cn.zenravio.picture.scanner.spirit.FeedbackDialog;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.GoAppStoreDialog;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.FilterDeleteDialog;
import cn.zenravio.picture.scanner.spirit.OpenVipDialog;
import cn.zenravio.picture.scanner.spirit.AdFreeDialog;
import cn.zenravio.picture.scanner.spirit.VipGuideDialog2;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.VipCenterJumper;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.VideoFormatConst;
import cn.zenravio.picture.scanner.spirit.ScanResultView;
import cn.zenravio.picture.scanner.spirit.RecoverPresenter;
import cn.zenravio.picture.scanner.spirit.GuideDialog;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.FileScanViewModel;
import cn.zenravio.picture.scanner.spirit.ToastHelper;
import cn.zenravio.picture.scanner.spirit.RatingDialog;
import cn.zenravio.picture.scanner.spirit.GuideBuilder;
import cn.zenravio.picture.scanner.spirit.HighlightBuilder;
import cn.zenravio.picture.scanner.spirit.TimePickerDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.search.SearchFileActivity;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the scan screen and as the view for RecoverPresenter. It also serves as the click and
 * check-change listener for nearly every control, so onClick and onCheckedChanged dispatch by view
 * id.
 */
public class VideoRecoverListOldActivity extends BaseActivity<RecoverPresenter> implements ScanResultView.ScanResultListener,
        FileListView, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {


    /**
     * Number of leading grid positions the user may try for free. It comes from the intent and
     * drops to zero when a filter reorders the list or the user becomes VIP. It is passed to the
     * adapter and handleAction, and item clicks compare the position against it.
     */
    private int freeNum;
    /**
     * File category read from key_type. A value of 0 switches recoverActionText to the recover
     * wording. The value is forwarded to the preview screen, the search screen and recoverFiles.
     */
    private int fileType = 1;
    /**
     * Verb shown on the action buttons and in the export, limit and toast texts. readIntentExtras
     * replaces it when fileType is 0, so it must be read after the intent has been parsed.
     */
    private String recoverActionText = "导出";
    private boolean isDarkMode = false;
    /**
     * Picks which of three ShowAdEvent codes showExitDialog posts. When the bundle lacks the key
     * it defaults to 2, which takes the last branch there.
     */
    private int sourceType;
    private AppBarLayout appBarLayout;
    private RelativeLayout toolbarLayout;
    private ImageView navBackIcon;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout bottomBarLayout;
    private LinearLayout recoverLayout;
    private TextView recoverText;
    private LinearLayout emptyLayout;
    private TextView scanStatusText;
    private TextView progressText;
    private TextView selectCountText;
    private TextView picNumText;
    private TextView rescanText;
    private TextView percentText;
    private TextView collapsedPicNumText;
    private TextView deleteText;
    private TextView shareText;

    private LinearLayout collapsedRecoverLayout;
    private TextView collapsedRecoverText;
    private TextView collapsedProgressText;
    private TextView collapsedSelectNumText;
    private ProgressBar progressBar;

    private RecyclerView recyclerView;

    private DrawerLayout drawerLayout;
    private LinearLayout timeLayout;
    private LinearLayout settingLayout;
    private TextView filterText;
    private ImageView showGalleryIcon;
    private CheckBox sortCheckBox;
    private CheckBox l2sCheckBox;
    private CheckBox s2lCheckBox;

    private CheckBox timeL2sCheckBox;
    private CheckBox timeS2lCheckBox;
    private CheckBox timeAllCheckBox;
    private CheckBox time7CheckBox;
    private CheckBox time30CheckBox;
    private CheckBox timeOver30CheckBox;
    private CheckBox timeDiyCheckBox;

    private CheckBox sizeAllCheckBox;
    private CheckBox size5mCheckBox;
    private CheckBox size20mCheckBox;
    private CheckBox sizeOver20mCheckBox;

    private CheckBox formatAllCheckBox;
    private CheckBox formatMp4CheckBox;
    private CheckBox formatAviCheckBox;
    private CheckBox formatFlvCheckBox;
    private CheckBox formatWmvCheckBox;
    private CheckBox formatMovCheckBox;

    private TextView startTimeText;
    private TextView endTimeText;

    private LinearLayout hitLayout;
    private TextView freeNumHitText;
    private TextView goVipText;

    private String title;
    private ImageView searchIcon;
    /**
     * Tracks whether the app bar is collapsed, so the bottom bar's visibility changes only when
     * the state flips and not on every offset event.
     */
    private boolean isCollapsed = false;
    /**
     * Denominator for scan progress. It stays 0 until setTotalScanCount supplies a value, and
     * while it is 0 the CHANGE branch leaves the progress views untouched.
     */
    private int totalScanCount = 0;
    /**
     * False while a scan runs, true after the user stops it or END_SCAN arrives. It decides
     * whether tv_right stops the scan or toggles the selection.
     */
    private boolean isScanStopped = false;
    /**
     * Last selected count passed to onSelectedCountChanged. The delete confirmation text reads it.
     */
    private int checkedCount;
    /**
     * Select-all toggle state shared by the tv_right handler, onAllSelectionChanged,
     * onScanListUpdated and onRecoverSuccess. Each new list or finished recovery sets it back to
     * false.
     */
    private boolean isAllSelected = false;
    /**
     * Folders to scan, taken from the intent. When null or empty, onStartScan replaces it with the
     * external storage root before the presenter and view model get it.
     */
    private List<String> scanPaths = new ArrayList<>();
    private MessageDialog exitDialog;
    /**
     * Prefix of the result title. A count and a unit word are appended, both in the novice guide
     * dialog and in the scan result ad event.
     */
    private String scanDonePrefix = "扫描完成，共扫描到";
    private String clearHintText = "如果您的视频较多，可点击右上角【筛选】按钮查找.";
    private MessageDialog rescanDialog;
    private ViewModelProvider viewModelProvider;
    private FileScanViewModel scanViewModel;
    private FilterDeleteDialog deleteDialog;
    private MessageDialog exportDialog;
    private ImageView bottomShareIcon;
    private ImageView bottomDeleteIcon;
    private RatingDialog ratingDialog;
    private GoAppStoreDialog goAppStoreDialog;
    private FeedbackDialog feedbackDialog;
    private GuideDialog noviceGuideDialog;
    private Dialog filterDialog;
    private VideoAdapter adapter;
    private ImageView scrollbarIcon;

    /**
     * Registered with observeForever in initScanViewModel. The same instance is kept so
     * releaseScan and onDestroy can remove exactly this observer.
     */
    private Observer<ImageScan> scanObserver = new ScanObserver();
    private LottieAnimationView scanAnimView;
    private LottieAnimationView scanFinishAnimView;
    /**
     * Seeds the adapter in initView. Each CHANGE event replaces it with the view model's current
     * file list.
     */
    private List<FileSelectBean> fileList = new ArrayList<>();
    /**
     * Current sort choice from the sort check boxes, sent to filterFiles.
     */
    private int sortType = -1;
    /**
     * Each list holds one mutually exclusive group of drawer boxes, which selectOnlyBox uses to
     * behave like a radio group.
     */
    private List<CheckBox> sortBoxes = new ArrayList<>();
    private List<CheckBox> timeBoxes = new ArrayList<>();
    private List<CheckBox> sizeBoxes = new ArrayList<>();
    private List<CheckBox> formatBoxes = new ArrayList<>();
    /**
     * Time window in epoch milliseconds sent to filterFiles. A startTime of 0 leaves the lower end
     * open.
     */
    private long startTime;
    private long endTime = System.currentTimeMillis();
    /**
     * Size bounds in bytes for filterFiles. A minSize of 0 means no lower bound.
     */
    private long minSize ;
    private long maxSize = -1;
    /**
     * Chosen format, either a lowercase extension or the all-formats label. onScanListUpdated
     * compares it with that label to detect an unfiltered list.
     */
    private String formatFilter = "全部";
    /**
     * True only while the all-time box is chosen. onScanListUpdated reads it because the time
     * fields alone cannot show that no time filter is active.
     */
    private boolean isAllTime = true;
    /**
     * Passed as is to filterFiles. Nothing in this class changes it.
     */
    private boolean filterEnabled = true;
    private boolean[] flags = {true,true,true,true,true,false};


    /**
     * Makes one group act like radio buttons. The chosen box becomes unclickable so the user
     * cannot uncheck it and leave the group empty. Every other box is unchecked and made clickable
     * again. Unchecking fires onCheckedChanged with false, and that callback ignores it, so no
     * extra filter runs.
     */
    public void selectOnlyBox(final CheckBox box, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox == box) {
                box.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    /**
     * Called from the list's onScrolled callback to keep the drag thumb in step with scrolling
     * done by touch or by scrollByDrag.
     */
    private void updateScanScroll(){
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int moveEnd = extent - scrollbarIcon.getHeight();
        // Maps the list's scroll offset onto the thumb's travel, thumbY = (extent - thumbHeight) /
        // (range - extent) * offset. With range 5000, extent 1000, a 100 px thumb and offset 2000,
        // that is 900 / 4000 * 2000 = 450, so the thumb sits halfway. A list that fits keeps the
        // thumb at the top.
        scrollbarIcon.setY(range > extent ? moveEnd * 1.0f / (range - extent) * offset : 0);
    }

    /**
     * Posts the result-ad init event only for a non-member outside check mode when the
     * recover-complete ad is enabled. readIntentExtras has to come before setDarkMode so the dark
     * flag from the intent takes effect.
     */
    @Override
    public void initWindowAndViews() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, VideoRecoverListOldActivity.this));
        }
        StatusBarUtils.setTransparentStatusBar(this);
        readIntentExtras();
        setDarkMode(isDarkMode);
    }


    /**
     * Removes the observer before stopping the scan, so stop-related state updates no longer reach
     * views that are about to close.
     */
    private void releaseScan() {
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }



    /**
     * Also called from onNewIntent, so every field it sets is overwritten from the newest intent.
     * Missing keys fall back to the defaults given here.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null here. onStartScan then falls back to the storage root.
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            fileType = bundle.getInt("key_type", 0);
            isDarkMode = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            // Sent to the view model through setFileType as the sub-category of the video scan.
            childType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            // The recover wording replaces the export wording only for type 0, and only if a
            // bundle was present.
            if (fileType == 0) {
                recoverActionText = "恢复";
            }
        }
    }

    /**
     * setChecked(true) fires onCheckedChanged only for a default box that was not already checked.
     * Each such box then runs applyFilter once, so clearing can start up to four filter passes,
     * and none if everything is already at its default.
     */
    private void resetChecks() {
        sortCheckBox.setChecked(true);
        timeAllCheckBox.setChecked(true);
        sizeAllCheckBox.setChecked(true);
        formatAllCheckBox.setChecked(true);
    }

    /**
     * Clears the free-trial allowance and redraws only the first oldFreeNum positions, since only
     * those could show a free badge. For example, with 3 free items, positions 0, 1 and 2 are
     * rebound.
     */
    private void resetFreeNum() {
        int oldFreeNum = freeNum;
        freeNum = 0;
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < oldFreeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * Raw screen Y of the last thumb drag step that was applied. Moves are measured from it.
     */
    private float lastTouchY;
    private long lastDragTime;

    /**
     * Shows the non-cancellable filter dialog before asking the presenter to filter, so the grid
     * cannot be used while the filter runs. The dialog stays until dismissFilterDialog is called.
     */
    private void applyFilter() {
        drawerLayout.closeDrawers();
        showFilterDialog();
        mPresenter.filterFiles(scanViewModel.getSelectedFiles(),
                sortType,
                startTime,
                endTime,
                minSize,
                maxSize,
                formatFilter,
                filterEnabled);
    }

    private void resetScanUi() {
        progressText.setText("0");
        // Puts every progress and selection view back to its pre-scan state and sets isScanStopped to
        // false, so that tv_right acts as "stop" again.
        collapsedProgressText.setText("已扫描到0%");
        progressBar.setProgress(0);
        isScanStopped = false;
        // The stop label is applied 200 ms later, so any tv_right text set within that window is
        // overwritten.
        rightText.postDelayed(() -> rightText.setText("停止扫描"), 200);
        scanStatusText.setText("正在扫描中");
        scanViewModel.resetData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        recoverText.setText("立即" + recoverActionText);
        collapsedRecoverText.setText("立即" + recoverActionText);
        selectCountText.setText("");
        selectCountText.setVisibility(View.GONE);
        collapsedSelectNumText.setVisibility(View.GONE);
        // Passing zero greys out the recover, share and delete controls and hides the count labels
        // until something is selected again.
        onSelectedCountChanged(0);
        scanViewModel.unselectAll();
        if (adapter != null) {
            adapter.setShownSize(0);
        }
        if (noviceGuideDialog != null) {
            noviceGuideDialog.dismiss();
        }
    }

    /**
     * The factory receives the application context, so the view model does not hold this activity.
     * The format list is set before mPresenter.start, so the scan set up from there uses it.
     */
    private void initScanViewModel() {
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContextHolder.getApplication()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        // observeForever is not tied to the activity lifecycle. The observer keeps getting updates
        // until removeObserver in releaseScan or onDestroy is called.
        scanViewModel.getScanState().observeForever(scanObserver);
        scanViewModel.initScan();
        //更新配置
        scanViewModel.setFileType("video", childType);
        //添加筛选类型
        List<String> types = new ArrayList<>();
        // The configured format is either the all-formats label, which expands to every known
        // video extension, or one extension that is lowercased to match file names.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            types.addAll(Arrays.asList(VideoFormatConst.VIDEO_FORMATS));
        } else {
            types.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(types);
        //初始化数据
        mPresenter.start();
    }


    /**
     * Hides the looping scan animation and plays the finish animation from the images asset folder
     * once, since the loop setting is left at its default.
     */
    private void showScanFinishAnim() {
        scanAnimView.setVisibility(View.GONE);
        scanFinishAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setImageAssetsFolder("images");
        scanFinishAnimView.setAnimation("scan_finsh_anim.json");
        scanFinishAnimView.playAnimation();
    }


    /**
     * Starts the looping scan animation with its composition cached, which makes repeated rescans
     * cheaper. Any finish animation still playing is cancelled.
     */
    private void showScanAnim() {
        scanAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (scanFinishAnimView != null && scanFinishAnimView.isAnimating()) {
            scanFinishAnimView.cancelAnimation();
        }
    }

    /**
     * The dialog is created once, but the listener is set again on every call. On confirm,
     * non-members outside check mode get an ad event chosen by sourceType. The scan is released
     * before finish so no further state changes arrive.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exitDialog.dismiss();

            }

            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_video"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_video"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_video"));
                    }
                }
                releaseScan();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Reads the free-trial count from the current intent again and sets it to zero for members,
     * then redraws the first freeNum positions. The hint bar is shown only for a non-member with a
     * positive count.
     */
    private void refreshFreeNumHit() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.VISIBLE);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeNum + "个，");
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming resets the progress and selection UI first, then restarts the animation and the
     * scan, so results from the old scan do not mix with the new one.
     */
    private void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new MessageDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                rescanDialog.dismiss();

            }

            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                resetScanUi();
                showScanAnim();
                restartScan();
            }
        });
        rescanDialog.show();
    }

    /**
     * Built once. Its confirm handler shows the filter highlight only the first time the guidance
     * preference allows it, and then clears that preference. The title count is read from the
     * adapter each time it is shown.
     */
    private void showNoviceGuide() {
        // 扫描结果弹窗，关闭后首次显示筛选引导
        if (noviceGuideDialog == null) {
            noviceGuideDialog = new GuideDialog(this);
            noviceGuideDialog.setListener(new GuideDialog.GuideListener() {
                @Override
                public void onConfirm() {
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        GuideBuilder.create(VideoRecoverListOldActivity.this)
                                .setTag("guide1").setAutoDismiss(true)
                                .addHighlight(HighlightBuilder.create().setTargetView(filterText)
                                        .setLayout(R.layout.view_guide_filter, new int[0]))
                                .show();

                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        // The count shown comes from the adapter's data, which trails the view model by the 200 ms
        // update delay used in the CHANGE branch.
        int num = adapter.getData().size();
        noviceGuideDialog.setTitle(scanDonePrefix + num + "个视频");
        noviceGuideDialog.setContent(clearHintText);
        // The result dialog cannot be dismissed by back or outside taps, so onConfirm is the only
        // way out and the filter guide check always runs.
        noviceGuideDialog.setCancelable(false);
        noviceGuideDialog.show();
    }


    /**
     * Finds all views, builds the dialogs and adapter, and wires every listener. It must run
     * before anything that touches the adapter, the hint bar or the filter boxes. It finishes by
     * starting the scan animation.
     */
    private void initView() {
        TextView unit = findViewById(R.id.tv_unit);
        unit.setText("个");
        TextView unit1 = findViewById(R.id.tv_unit1);
        unit1.setText("个");
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        bottomBarLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarIcon = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        scanFinishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectCountText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        percentText = findViewById(R.id.tv_percent_str);
        collapsedPicNumText = findViewById(R.id.tv_picNum1);
        deleteText = findViewById(R.id.tv_delete);
        shareText = findViewById(R.id.tv_share);
        titleText.setOnClickListener(this);
        collapsedRecoverLayout = findViewById(R.id.ll_recover2);
        collapsedRecoverText = findViewById(R.id.tv_recover2);
        collapsedProgressText = findViewById(R.id.tv_progress2);
        collapsedSelectNumText = findViewById(R.id.tv_selec_num2);
        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);

        recyclerView = findViewById(R.id.recycler_view);

        drawerLayout = findViewById(R.id.drawerlayout);
        // The drawer starts locked closed, so an edge swipe cannot open it. Only the filter text
        // opens it. The listener unlocks it while it is open, so a swipe can close it, and locks
        // it again once it is closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);
        filterText = findViewById(R.id.tv_filter);
        showGalleryIcon = findViewById(R.id.iv_show_gallery);
        sortCheckBox = findViewById(R.id.ck_sort);
        l2sCheckBox = findViewById(R.id.ck_l2s);
        s2lCheckBox = findViewById(R.id.ck_s2l);

        timeL2sCheckBox = findViewById(R.id.ck_time_l2s);
        timeS2lCheckBox = findViewById(R.id.ck_time_s2l);
        timeAllCheckBox = findViewById(R.id.ck_time_all);
        time7CheckBox = findViewById(R.id.ck_time_7);
        time30CheckBox = findViewById(R.id.ck_time_30);
        timeOver30CheckBox = findViewById(R.id.ck_time_over_30);
        timeDiyCheckBox = findViewById(R.id.ck_time_diy);

        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);

        sizeAllCheckBox = findViewById(R.id.ck_size_all);
        size5mCheckBox = findViewById(R.id.ck_size_5m);
        size20mCheckBox = findViewById(R.id.ck_size_20m);
        sizeOver20mCheckBox = findViewById(R.id.ck_size_over_20m);

        formatAllCheckBox = findViewById(R.id.ck_format_all);
        formatMp4CheckBox = findViewById(R.id.ck_format_mp4);
        formatAviCheckBox = findViewById(R.id.ck_format_avi);
        formatFlvCheckBox = findViewById(R.id.ck_format_flv);
        formatWmvCheckBox = findViewById(R.id.ck_format_wmv);
        formatMovCheckBox = findViewById(R.id.ck_format_mov);

        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        // Share and delete start grey. onSelectedCountChanged recolours them as selections change.
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        searchIcon = findViewById(R.id.iv_search);
        if (searchIcon != null)
            searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(this);

        //filter checkbox
        sortBoxes.add(sortCheckBox);
        sortBoxes.add(l2sCheckBox);
        sortBoxes.add(s2lCheckBox);
        sortBoxes.add(timeL2sCheckBox);
        sortBoxes.add(timeS2lCheckBox);

        timeBoxes.add(timeAllCheckBox);
        timeBoxes.add(time7CheckBox);
        timeBoxes.add(time30CheckBox);
        timeBoxes.add(timeOver30CheckBox);
        timeBoxes.add(timeDiyCheckBox);

        sizeBoxes.add(sizeAllCheckBox);
        sizeBoxes.add(size5mCheckBox);
        sizeBoxes.add(size20mCheckBox);
        sizeBoxes.add(sizeOver20mCheckBox);

        formatBoxes.add(formatAllCheckBox);
        formatBoxes.add(formatMp4CheckBox);
        formatBoxes.add(formatAviCheckBox);
        formatBoxes.add(formatFlvCheckBox);
        formatBoxes.add(formatWmvCheckBox);
        formatBoxes.add(formatMovCheckBox);

        sortCheckBox.setOnCheckedChangeListener(this);
        l2sCheckBox.setOnCheckedChangeListener(this);
        s2lCheckBox.setOnCheckedChangeListener(this);
        timeL2sCheckBox.setOnCheckedChangeListener(this);
        timeS2lCheckBox.setOnCheckedChangeListener(this);

        timeAllCheckBox.setOnCheckedChangeListener(this);
        time7CheckBox.setOnCheckedChangeListener(this);
        time30CheckBox.setOnCheckedChangeListener(this);
        timeOver30CheckBox.setOnCheckedChangeListener(this);
        timeDiyCheckBox.setOnCheckedChangeListener(this);

        sizeAllCheckBox.setOnCheckedChangeListener(this);
        size5mCheckBox.setOnCheckedChangeListener(this);
        size20mCheckBox.setOnCheckedChangeListener(this);
        sizeOver20mCheckBox.setOnCheckedChangeListener(this);


        formatAllCheckBox.setOnCheckedChangeListener(this);
        formatMp4CheckBox.setOnCheckedChangeListener(this);
        formatAviCheckBox.setOnCheckedChangeListener(this);
        formatFlvCheckBox.setOnCheckedChangeListener(this);
        formatWmvCheckBox.setOnCheckedChangeListener(this);
        formatMovCheckBox.setOnCheckedChangeListener(this);

        // The filter panel takes four fifths of the screen width and the full height. For example,
        // a 1080 px wide screen gives an 864 px panel.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = settingLayout.getLayoutParams();

        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        settingLayout.setLayoutParams(params);
        settingLayout.setOnClickListener(this);

        settingLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        ratingDialog = new RatingDialog(this);
        // Zero stars shows a toast and leaves the dialog open. Anything above 0 up to 4 goes to
        // feedback. Higher ratings, such as 4.5 or 5, go to the app store prompt.
        ratingDialog.setOnDialogClickListener(new RatingDialog.RatingListener() {
            @Override
            public void onRate(float stars) {
                if (stars == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (stars <= 4 && stars > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    goAppStoreDialog.showDialog();
                }
            }

            @Override
            public void cancel() {

            }
        });
        goAppStoreDialog = new GoAppStoreDialog(this);
        goAppStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreDialogListener() {
            @Override
            public void onConfirm() {
                DateUtil.goAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Empty feedback keeps the dialog open with a toast. Otherwise the dialog closes before
        // the presenter submits the contact and content.
        feedbackDialog.setOnDialogClickListener((content, contact) -> {
            if (TextUtils.isEmpty(content)) {
                showToast("反馈内容不能为空");
                return;
            }
            feedbackDialog.dismiss();

            mPresenter.feedBackAdd(contact, content);
        });
        recoverText.setText("立即" + recoverActionText);
        collapsedRecoverText.setText("立即" + recoverActionText);
        adapter = new VideoAdapter();
        // Four columns per row. scrollByDrag depends on this when it turns a pixel distance into
        // an item position.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setFreeNum(freeNum);
        adapter.setNewData(fileList);
        // Items with an mp4, 3gp or avi extension, compared case-insensitively, open in the in-app
        // preview. Other files are handed to an external opener. The preview's ad flag is true for
        // positions below freeNum.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FileSelectBean data = (FileSelectBean) adapter1.getItem(position);
            if (data == null) {
                return;
            }
            if (FileUtils.getFileExtension(data.getFile()).toLowerCase().equals("mp4") || FileUtils.getFileExtension(data.getFile()).toLowerCase().equals("3gp") || FileUtils.getFileExtension(data.getFile()).toLowerCase().equals("avi")) {
                String path = data.getFile().getAbsolutePath();
                boolean showAd = position < freeNum;
                startActivity(VideoPreviewNewActivity.class, VideoPreviewNewActivity.createArguments(path, fileType, showAd));
            } else {
                AdConfigHelper.openFile(this, data.getFile());
            }

        });
        adapter.setCheckListener(this);
        navBackIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);

        // The toolbar colour fades in as the bar scrolls only when the app's package name matches
        // the one listed. The bottom bar switches at a 10 px margin from full collapse. For
        // example, with a scroll range of 300 it appears once the scroll passes 290 and hides when
        // it drops back below 290.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float scroll = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("cn.zenravio.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorBlendUtil.getColorWithAlpha(getResources().getColor(R.color.bg_scan_navbar), scroll / appBarLayout.getTotalScrollRange()));
                }
                if (isCollapsed == false) {
                    if (scroll > appBarLayout.getTotalScrollRange() - 10) {
                        isCollapsed = true;
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (scroll < appBarLayout.getTotalScrollRange() - 10) {
                        isCollapsed = false;
                        bottomBarLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        recoverLayout.setOnClickListener(this);
        collapsedRecoverLayout.setOnClickListener(this);

        // Every scroll, whether by touch or by scrollByDrag, moves the thumb again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScanScroll();
            }
        });

        // The thumb scrolls the list as it is dragged. Moves smaller than 10 px are consumed
        // without updating lastTouchY, so small steps add up until they pass the threshold. The
        // thumb's new Y is held between the top and the bottom of the list.
        scrollbarIcon.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tempY = event.getRawY() - lastTouchY;
                    long currentTime = System.currentTimeMillis();
                    if (Math.abs(tempY) < 10) {
                        return true;
                    }
                    lastDragTime = currentTime;
                    scrollByDrag(tempY);
                    lastTouchY = event.getRawY();
                    if (scrollbarIcon.getY() + tempY + scrollbarIcon.getMeasuredHeight() >= recyclerView.getHeight()) {
                        scrollbarIcon.setY(recyclerView.getY() + recyclerView.getHeight() - scrollbarIcon.getMeasuredHeight());
                    } else if (scrollbarIcon.getY() + tempY <= 0) {
                        scrollbarIcon.setY(0);
                    } else {
                        scrollbarIcon.setY(scrollbarIcon.getY() + tempY);
                    }
                    break;
            }
            return true;
        });
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The free-trial hint appears at start only for a non-member with a positive free count
        // from the intent.
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeNum + "个，");
        } else {
            hitLayout.setVisibility(View.GONE);
        }
        showScanAnim();
    }

    /**
     * Cancels the looping scan animation before the finish animation replaces it.
     */
    private void stopScanUi() {
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        showScanFinishAnim();
    }

    private String childType;

    /**
     * Paths must be set before startScan, so this relies on onStartScan having filled scanPaths.
     */
    public void restartScan() {
        showScanAnim();
        scanViewModel.setPaths(scanPaths);
        scanViewModel.startScan();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_video_list_old;
    }

    @Override
    public void initEventAndData() {
        initView();
        // initView must run first. initScanViewModel registers the observer and starts
        // the presenter, and both can reach the views and the adapter created in initView.
        initScanViewModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(VideoRecoverListOldActivity.this));
        }
    }


    /**
     * Creates the presenter only once, so a second call keeps the existing instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverPresenter();
        }
    }


    /**
     * Only checked events are handled. Unchecks caused by selectOnlyBox are ignored. Each branch
     * updates one filter field and then runs applyFilter. The custom time branch returns early and
     * waits for dates and the time confirm button. All the relative ranges share one timestamp,
     * taken at the start.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {

        long now = System.currentTimeMillis();
        if (isChecked) {
            int id = compoundButton.getId();
            //sort
            if (id == R.id.ck_sort) {
                selectOnlyBox(sortCheckBox, sortBoxes);
                // sortType values: -1 is the default order, 0 and 1 are the two size orders, and 2
                // and 3 are the two time orders. onScanListUpdated treats only -1 as unsorted.
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                selectOnlyBox(l2sCheckBox, sortBoxes);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                selectOnlyBox(s2lCheckBox, sortBoxes);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                selectOnlyBox(timeL2sCheckBox, sortBoxes);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                selectOnlyBox(timeS2lCheckBox, sortBoxes);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                //time: 全部
                selectOnlyBox(timeAllCheckBox, timeBoxes);
                timeLayout.setVisibility(View.GONE);
                startTime = 0;
                endTime = now;
                isAllTime = true;
            } else if (id == R.id.ck_time_7) {
                // 最近7天
                selectOnlyBox(time7CheckBox, timeBoxes);
                timeLayout.setVisibility(View.GONE);
                startTime = now - DateUtils.WEEK_IN_MILLIS;
                endTime = now;
                isAllTime = false;
            } else if (id == R.id.ck_time_30) {
                // 7天前~30天前
                selectOnlyBox(time30CheckBox, timeBoxes);
                timeLayout.setVisibility(View.GONE);
                // The 7-to-30-day window runs from 30 days ago (2592000000 ms) to 7 days ago. With
                // now at day 100, that is day 70 to day 93.
                startTime = now - 2592000000L;
                endTime = now - DateUtils.WEEK_IN_MILLIS;
                isAllTime = false;
            } else if (id == R.id.ck_time_over_30) {
                // 30天以前
                timeLayout.setVisibility(View.GONE);
                selectOnlyBox(timeOver30CheckBox, timeBoxes);

                startTime = 0;
                endTime = now - 2592000000L;
                isAllTime = false;
            } else if (id == R.id.ck_time_diy) {
                // 自定义，选好时间后再筛选
                selectOnlyBox(timeDiyCheckBox, timeBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                // The date labels are cleared and the window is reset to everything up to now, so
                // an earlier custom range does not carry over before new dates are chosen.
                startTimeText.setText("");
                endTimeText.setText("");
                startTime = 0;
                endTime = System.currentTimeMillis();
                isAllTime = false;
                return;
            } else if (id == R.id.ck_size_all) {
                //size: 全部
                selectOnlyBox(sizeAllCheckBox, sizeBoxes);
                minSize = 0;
                // A maxSize of -1 means no upper limit. onScanListUpdated relies on this value,
                // together with minSize 0, to recognise that no size filter is set.
                maxSize = -1;
            } else if (id == R.id.ck_size_5m) {
                // 5M以下
                selectOnlyBox(size5mCheckBox, sizeBoxes);
                minSize = 0;
                // 5242880 bytes is 5 MiB and 20971520 bytes is 20 MiB, matching the size labels.
                maxSize = 5242880L;
            } else if (id == R.id.ck_size_20m) {
                // 5M~20M
                selectOnlyBox(size20mCheckBox, sizeBoxes);
                minSize = 5242880L;
                maxSize = 20971520L;
            } else if (id == R.id.ck_size_over_20m) {
                // 20M以上
                selectOnlyBox(sizeOver20mCheckBox, sizeBoxes);
                minSize = 20971520L;
                maxSize = -1;
            } else if (id == R.id.ck_format_all) {
                //format
                selectOnlyBox(formatAllCheckBox, formatBoxes);
                formatFilter = "全部";
            } else if (id == R.id.ck_format_mp4) {
                selectOnlyBox(formatMp4CheckBox, formatBoxes);
                formatFilter = "mp4";
            } else if (id == R.id.ck_format_avi) {
                selectOnlyBox(formatAviCheckBox, formatBoxes);
                formatFilter = "avi";
            } else if (id == R.id.ck_format_flv) {
                selectOnlyBox(formatFlvCheckBox, formatBoxes);
                formatFilter = "flv";
            } else if (id == R.id.ck_format_wmv) {
                selectOnlyBox(formatWmvCheckBox, formatBoxes);
                formatFilter = "wmv";
            } else if (id == R.id.ck_format_mov) {
                selectOnlyBox(formatMovCheckBox, formatBoxes);
                formatFilter = "mov";
            }
            applyFilter();
        }
    }

    @Override
    public void onClick(View view) {

        // Rapid repeat taps are dropped before any branch runs, which also guards the dialogs and
        // presenter calls below.
        if (isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ll_setting) {

        } else if (view.getId() == R.id.tv_starttime) {
            // The start date becomes the start of the chosen day. It is rejected if that is later
            // than the current endTime, and the label and field stay unchanged.
            TimePickerDialog timePicker = new TimePickerDialog(this, (date, v) -> {
                if (DateUtil.getDayStart(date) > endTime) {
                    showToast("请选择正确的最晚时间");
                    return;
                }
                startTimeText.setText(TimeUtils.formatDate(date.getTime()));
                startTime = DateUtil.getDayStart(date);
            });
            timePicker.build().show();
        } else if (view.getId() == R.id.tv_endtime) {
            // The chosen day is treated as running to its last millisecond, so a start and end on
            // the same day pass the check. The stored end is the end of that day.
            TimePickerDialog timePicker = new TimePickerDialog(this, (date, v) -> {
                if (date.getTime() + DateUtils.DAY_IN_MILLIS - 1 < startTime) {
                    showToast("请选择正确的最晚时间");
                    return;
                }
                endTimeText.setText(TimeUtils.formatDate(date.getTime()));
                endTime = DateUtil.getDayEnd(date);
            });
            timePicker.build().show();
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.tv_clear) {
            //reset all
            resetChecks();
        } else if (view.getId() == R.id.tv_sure) { //apply
            applyFilter();
        } else if (view.getId() == R.id.tv_time_sure) { //apply
            applyFilter();
        } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
            showExitDialog();
        } else if (view.getId() == R.id.tv_right) { // 停止、全选/全不选
            // isScanStopped is false while a scan runs and true once it has stopped or ended. The
            // first branch therefore turns this button from "stop" into "select all". Later taps
            // go to the select toggle below.
            if (!isScanStopped) {
                stopScanUi();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("扫描已停止");
                scanViewModel.stopScan();
                rightText.setText("全选");
                rescanText.setVisibility(View.VISIBLE);
                isScanStopped = true;
                return;
            }
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("暂无数据");
                return;
            }

            isAllSelected = !isAllSelected;
            if (isAllSelected) {
                rightText.setText("全不选");
                scanViewModel.selectAll();
                onSelectChanged((ImageInfo) null, 0);
            } else {
                rightText.setText("全选");
                scanViewModel.unselectAll();
                onSelectChanged((ImageInfo) null, 0);
            }
        } else if (view.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (view.getId() == R.id.ll_recover || view.getId() == R.id.ll_recover2) {
            // The action codes 1, 2 and 3 match the recover, delete and share branches of
            // onItemActionClick. The whole adapter list and freeNum are passed, not only the
            // selected items.
            mPresenter.handleAction(adapter.getData(), 1, freeNum);
        } else if (view.getId() == R.id.ll_share) {
            mPresenter.handleAction(adapter.getData(), 3, freeNum);
        } else if (view.getId() == R.id.ll_delete) {
            mPresenter.handleAction(adapter.getData(), 2, freeNum);
        } else if (view.getId() == R.id.tv_filter) {
            // The drawer opens only when the scan has found files. An all-time filter has its end
            // moved to now, so files found since the last filter are included.
            if (ListUtils.isNullOrEmpty(scanViewModel.getSelectedFiles())) {
                showToast("暂无数据");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            if (timeAllCheckBox.isChecked()) {
                endTime = System.currentTimeMillis();
            }
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.iv_search) { //搜索
            List<FileSelectBean> listData = adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", fileType);
            bundle.putInt("key_file_type", 2);
            // The adapter list is passed as a parcelable ArrayList, so the search screen receives
            // its own copy of the items.
            bundle.putParcelableArrayList("key_all_list", (ArrayList) listData);
            startActivity(SearchFileActivity.class, bundle);
        } else if (view.getId() == R.id.tv_go_vip) { //开通会员
            VipCenterJumper.toVipCenter(this, "1", true);
        } else if (view.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The forever observer goes whatever way the activity ends, not only through the exit
        // dialog.
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.releaseScan();
        super.onDestroy();
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    //处理要开启此Activity的时候的intent数据
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }


    private AdFreeDialog vipDialog;

    /**
     * Created once, with its listener fixed at first use. The open option follows the VIP scheme
     * only when it is non-empty. The watch option shows a loading dialog for 5 seconds, and only
     * for the two ad types stored in preferences.
     */
    private void showRecoverVipDialog(String content) {
        if (vipDialog == null) {
            vipDialog = new AdFreeDialog(this);
            vipDialog.setListener(new AdFreeDialog.AdFreeListener() {
                @Override
                public void onOpenVip() {
                    String vipScheme = AppSchemes.getVipComboUrl();
                    if (TextUtils.isEmpty(vipScheme)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipScheme));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(ad_free_reorecover_type) || "video_incentive".equals(ad_free_reorecover_type)) {
                        VideoRecoverListOldActivity.this.showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoRecoverListOldActivity.this.dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        vipDialog.setContent(content);
        vipDialog.show();
    }

    private void showDeleteDialog(final List<FileSelectBean> deleteList) {

        // The text uses checkedCount, the last value passed to onSelectedCountChanged, not
        // deleteList.size().
        String content = "确认删除这" + checkedCount + "个视频吗？";
        // The dialog is built once, and its text and listener are set again on every call so they
        // capture the current list and count.
        if (deleteDialog == null) {
            deleteDialog = new FilterDeleteDialog(mActivity, content, "取消", "确认");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new FilterDeleteDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
                mPresenter.deleteFiles(deleteList);
            }
        });
        deleteDialog.show();
    }

    /**
     * The confirm button hands the captured list and fileType to recoverFiles. The dialog object
     * is reused, with its text and listener refreshed each time.
     */
    private void showExportDialog(final List<FileSelectBean> exportList) {

        String content = "确认" + recoverActionText + "选中视频吗？";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.recoverFiles(exportList, fileType);
            }
        });
        exportDialog.show();
    }

    @Override
    public void onRecoverSuccess(int recoverNum) {
        String text = "成功" + recoverActionText + recoverNum + "个视频";

        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        isAllSelected = false;
        onSelectedCountChanged(0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean fileSelectBean = adapter.getData().get(i);
            if (fileSelectBean != null && fileSelectBean.isSelected()) {
                fileSelectBean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        // 记录免费恢复次数
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        ToastHelper.getInstance().showRecoverResult(mActivity, 2, text, "recover_success_recover",
                recoverNum, ratingDialog);
    }

    @Override
    public void setTotalScanCount(int totalScanCount) {
        this.totalScanCount = totalScanCount;
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {
        this.checkedCount = selectedCount;
        if (selectedCount <= 0) {
            selectCountText.setVisibility(View.GONE);
            collapsedSelectNumText.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            collapsedRecoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            collapsedRecoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectCountText.setVisibility(View.VISIBLE);
            collapsedSelectNumText.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            collapsedRecoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectCountText.setText("(" + selectedCount + ")");
            collapsedSelectNumText.setText("(" + selectedCount + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            collapsedRecoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // Share is only shown as available for a single selection, which matches the one-file
            // rule in handleAction and onShareRequested.
            if (selectedCount > 1) {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    @Override
    public void onDeleteRequested(List<FileSelectBean> deleteList) {
        showDeleteDialog(deleteList);
    }

    @Override
    public void onExportLimitReached(int canRecoverNum) {
        showRecoverVipDialog("您当前最多可免费" + recoverActionText + canRecoverNum + "个文件");
    }

    private OpenVipDialog rewardAdDialog;
    private VipGuideDialog2 adFreeDialog;

    @Override
    public void onExportRequested(List<FileSelectBean> exportList) {
        //弹窗
        showExportDialog(exportList);
    }

    @Override
    public void onStartScan() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.setScanPaths(scanPaths);
        //复位状态
        resetScanUi();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScan();
            }
        }, 500);
    }

    @Override
    public void onFeedbackSubmitted() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void onVipChanged() {
        if (SimplifyUtil.checkIsGoh()) {
            resetFreeNum();
        }
    }

    @Override
    public void showFilterGuide() {
        GuideBuilder.create(this).setTag("guide1").setAutoDismiss(true)
                .addHighlight(HighlightBuilder.create().setTargetView(filterText)
                        .setLayout(R.layout.view_guide_filter, new int[0]))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void showFilterDialog() {
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(view).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            // The filter dialog cannot be cancelled by the user. It stays until dismissFilterDialog
            // is called.
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void onAllSelectionChanged(List<ImageInfo> data) {
        isAllSelected = !isAllSelected;
        if (isAllSelected) {
            rightText.setText("全不选");
        } else {
            rightText.setText("全选");
        }
    }

    @Override
    public void onScanListUpdated(List<FileSelectBean> actionData) {
        if (sortType == -1 && isAllTime
                && minSize == 0 && maxSize == -1
                && formatFilter.equals("全部")) {
            refreshFreeNumHit();
        } else {
            resetFreeNum();
        }
        if (ListUtils.isNullOrEmpty(actionData)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.updateData(actionData);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> adapter.updateData(actionData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isAllSelected = false;
        picNumText.setText("" + actionData.size());
        collapsedPicNumText.setText("" + actionData.size());
        rightText.setText("全选");
        scanViewModel.unselectAll();
        onSelectChanged((ImageInfo) null, 0);
    }

    /**
     * Turns a thumb drag into a list scroll by scaling the move by (range - extent) / (extent -
     * thumbHeight). With range 5000, extent 1000, a 100 px thumb and a 45 px drag, that is 4000 /
     * 900 * 45 = 200 px. Nothing is done during a layout pass.
     */
    private void scrollByDrag(float tempY) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offsetY = (int) ((range - extent) * 1.0f / (extent - scrollbarIcon.getHeight()) * tempY);
        try {
            // The pixel offset becomes an item count using four columns per row. For example, 200
            // px with 250 px rows gives 3 items, which is small enough to scroll by pixels. A jump
            // of 40 or more items moves to a position instead. Errors such as a zero item height
            // are caught.
            int targetPosition = offsetY * 4 / adapter.getItemHeight();
            if (Math.abs(targetPosition) < 40) {
                recyclerView.scrollBy(0, offsetY);
            } else {
                int firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstPosition + targetPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the extras for readIntentExtras, including a child type. It sets no dark-mode flag,
     * so that stays off.
     */
    public static Bundle createBundleWithChildType(List<String> path, String title, int type, int sourceType, String childType,int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) path);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }

    /**
     * Sets no child type, so readIntentExtras falls back to its default child type.
     */
    public static Bundle createBundle(List<String> path, String title, int type, int fileType, int sourceType, int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) path);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }

    @Override
    public void onDeleteSuccess(List<FileSelectBean> deleteList) {
        String text = "成功删除" + deleteList.size() + "个视频";
        for (FileSelectBean fileSelectBean : deleteList) {
            adapter.remove(fileSelectBean);
        }
        mPresenter.updateSelected(adapter.getData());
        ToastHelper.getInstance().showRecoverResult(mActivity, 2, text, "recover_success_delete_files", deleteList.size(), ratingDialog);

    }

    @Override
    public void onShareRequested(List<FileSelectBean> shareList) {
        if (shareList.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(VideoRecoverListOldActivity.this, shareList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void onItemClick(ImageInfo itemData, int position) {

    }

    @Override
    public void onRecoverClick(List<FileSelectBean> checkList) {

    }

    @Override
    public void onFeedbackTextChanged(String text) {

    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }


    // 1:恢复  2:删除  3:分享
    @Override
    public void onItemActionClick(List<FileSelectBean> actionData, int actionType) {
        if (actionType != 3 && actionType != 2) {
            if (ListUtils.isNullOrEmpty(actionData)) {
                showToast("请先选择要" + recoverActionText + "的视频");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                showExportDialog(actionData);
            } else if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || actionData.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                showExportDialog(actionData);
            } else {
                showRecoverVipDialog("您当前最多可免费" + recoverActionText + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
            }

        } else if (actionType == 3) {
            if (ListUtils.isNullOrEmpty(actionData)) {
                showToast("请先选择需要分享的视频");
                return;
            }
            // Sharing takes exactly one file. The share button only looks enabled in
            // onSelectedCountChanged when the count is 1.
            if (actionData.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(VideoRecoverListOldActivity.this, actionData.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个视频");
            }
        } else {
            if (ListUtils.isNullOrEmpty(actionData)) {
                showToast("请先选择需要删除的视频");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                showDeleteDialog(actionData);
            } else if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                showAdFreeDialog("（批量删除需会员权限）", 16);
            } else {
                showDeleteDialog(actionData);
            }
        }
    }

    /**
     * Both dialogs are created once. The guide dialog gets a new listener, type code and source
     * tag on each call, but only the reward dialog is shown here. Cancelling it refreshes the
     * guide dialog's layout.
     */
    private void showAdFreeDialog(String content, int recoverType) {
        if (rewardAdDialog == null) {
            rewardAdDialog = new OpenVipDialog(mActivity);
        }
        if (adFreeDialog == null) {
            adFreeDialog = new VipGuideDialog2(mActivity);
        }
        adFreeDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String vipScheme = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(vipScheme)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipScheme));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(ad_free_reorecover_type) || "video_incentive".equals(ad_free_reorecover_type)) {
                    VideoRecoverListOldActivity.this.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoRecoverListOldActivity.this.dismissLoadingDialog();
                        }
                    }, 5000L);
                }
            }

            @Override
            public void onRateFiveStar() {
                // A user who is not logged in gets a toast and the login scheme, if one is set. A
                // logged-in user is flagged as sent to the store, with the time recorded, before
                // the store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginScheme = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(loginScheme)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginScheme));
                    startActivity(intent);
                } else {
                    setGoAppStore(true);
                    setGoAppStoreTime(System.currentTimeMillis());
                    DateUtil.goAppStore(mActivity);
                }
            }

            @Override
            public void cancel() {

            }
        }, recoverType, "recover_video");
        rewardAdDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String vipScheme = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(vipScheme)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipScheme));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adFreeDialog.updateLayout();
            }
        });
        rewardAdDialog.setContent(content);
        rewardAdDialog.show();
    }

    @Override
    public void onVipRequired(String content, int recoverType) {
        showAdFreeDialog(content, recoverType);
    }

    @Override
    public void onSelectChanged(ImageInfo item, int position) {
        mPresenter.updateSelected(adapter.getData());
    }

    @Override
    public void onSelectChanged(FileSelectBean item, int position) {
        mPresenter.updateSelected(adapter.getData());
    }

    @Override
    public void onScanPaused() {

    }

    @Override
    public void onScanResumed() {

    }

    /**
     * Turns scan states into UI changes. START_SCAN clears the old data. CHANGE refreshes the grid
     * and progress. END_SCAN and STOP run the finish animation and, once the scan is complete,
     * show the result dialog or post the result ad event. CHECK rebinds every row.
     */
    public class ScanObserver implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                // The data is reset and the adapter reloaded from the emptied list, so results
                // from an earlier scan disappear when a new one begins.
                scanViewModel.resetData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("正在扫描中");
                if (adapter != null) {
                    adapter.updateData(scanViewModel.getSelectedFiles());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // This only ever shows the list: an empty list does not hide it here, which leaves
                // the empty view to END_SCAN.
                fileList = scanViewModel.getSelectedFiles();

                if (!ListUtils.isNullOrEmpty(fileList)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    final List<FileSelectBean> finalAdapterList = fileList;
                    // The list is captured in a final local so the delayed update uses this
                    // event's snapshot even if a later event has replaced fileList before the 200
                    // ms pass.
                    recyclerView.postDelayed(() -> adapter.updateData(finalAdapterList), 200);
                    picNumText.setText("" + fileList.size());
                    collapsedPicNumText.setText("" + fileList.size());
                    int curr = imageScan.getCount();
                    // A total of 0 means setTotalScanCount has not supplied a denominator yet, so the
                    // progress views keep their last value.
                    if (totalScanCount != 0) {
                        // Scan progress is count found divided by the total passed to
                        // setTotalScanCount. It is held between 1 and 99 while scanning and only
                        // reaches 100 in END_SCAN. For example, 3 of 400 gives 0, shown as 1; 400
                        // of 400 gives 100, shown as 99.
                        int percent = curr * 100 / totalScanCount;
                        if (percent == 0) {
                            percent = 1;
                        }
                        if (percent >= 100) {
                            percent = 99;
                        }
                        progressText.setText(String.valueOf(percent));
                        collapsedProgressText.setText("已扫描到" + percent + "%");
                        progressBar.setProgress(percent);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Setting isScanStopped here moves tv_right into select mode and forces full
                // progress regardless of the count.
                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                isScanStopped = true;
                progressText.setText(String.valueOf(100));
                collapsedProgressText.setText("已扫描到100%");
                filterText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                stopScanUi();
                // The result dialog goes to members, check-mode users, or anyone when the
                // recover-complete ad is off. Everyone else gets the result ad event with the same
                // title and hint text.
                if (scanViewModel.isScanComplete()) {
                    if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdRecoverComplete()) {
                        showNoviceGuide();
                    } else {
                        int num = adapter.getData().size();
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDonePrefix + num + "个视频", VideoRecoverListOldActivity.this, clearHintText));
                    }
                }
                // With no files the hint bar is hidden along with the list. With files it is shown
                // only for a non-member with a free allowance.
                if (ListUtils.isNullOrEmpty(scanViewModel.getSelectedFiles())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
                        hitLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // Selection changes rebind every row because the event does not say which items
                // changed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // A stop only triggers the result dialog or ad if the view model reports the scan
                // complete. A stop the user requested does not reset the progress views.
                stopScanUi();
                int num = adapter.getData().size();
                if (scanViewModel.isScanComplete()) {
                    if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdRecoverComplete()) {
                        showNoviceGuide();
                    } else {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDonePrefix + num + "个视频", VideoRecoverListOldActivity.this, clearHintText));
                    }
                }
            }
        }
    }

}
