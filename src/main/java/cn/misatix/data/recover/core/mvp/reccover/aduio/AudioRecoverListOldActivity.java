/*
 * Shows audio files found by a file scan in a list and lets the user filter, select, export or
 * recover, share, delete and play them. initEventAndData builds the views and search controller,
 * then initViewModel attaches ScanStateObserver to the view model's scan state and starts the
 * presenter. onStartScan resets the page and, 500 ms later, restartScan hands scanPaths to the
 * view model and starts scanning. Each scan state then drives the progress text, list, animations
 * and result dialog. The filter drawer's check boxes write shared fields (sortType, time window,
 * size bounds, formatFilter) that applyFilter hands to the presenter, whose results arrive in
 * onScanListUpdated. Bottom-bar taps go through mPresenter.handleAction, while the FileListView
 * callbacks such as onItemActionClick, onDeleteRequested and onExportRequested open the confirm or
 * membership dialogs before the presenter recovers or deletes files.
 */
package cn.misatix.data.recover.core.mvp.reccover.aduio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import cn.zenravio.picture.scanner.spirit.VipCenterJumper;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.VideoFormatConst;
import cn.zenravio.picture.scanner.spirit.EncryptedFileMarkers;
import cn.zenravio.picture.scanner.spirit.ScanResultView;
import cn.zenravio.picture.scanner.spirit.RecoverPresenter;
import cn.zenravio.picture.scanner.spirit.FileSharer;
import cn.zenravio.picture.scanner.spirit.GuideDialog;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.zenravio.picture.scanner.spirit.FileScanViewModel;
import cn.zenravio.picture.scanner.spirit.SearchFileController;
import cn.zenravio.picture.scanner.spirit.ToastHelper;
import cn.zenravio.picture.scanner.spirit.RatingDialog;
import cn.zenravio.picture.scanner.spirit.GuideBuilder;
import cn.zenravio.picture.scanner.spirit.HighlightBuilder;
import cn.zenravio.picture.scanner.spirit.TimePickerDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.ToastUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that acts as its own click listener, check-box listener, scan-result listener and
 * FileListView. Most screen state lives in the public fields below and is shared between the scan
 * observer, the filter handlers and the presenter callbacks.
 */
public class AudioRecoverListOldActivity extends BaseActivity<RecoverPresenter> implements ScanResultView.ScanResultListener, FileListView,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The collapsed* views repeat the count, progress, selection and action button in the bar
     * shown while the app bar is collapsed, so every update to the expanded views has a matching
     * update here.
     */
    public TextView collapsedPicCountText;
    public LinearLayout collapsedRecoverLayout;
    public TextView collapsedRecoverText;
    public TextView collapsedProgressText;
    public TextView collapsedSelectedCountText;
    public TextView deleteText;
    public TextView shareText;
    public FileSelectAdapter adapter;
    /**
     * Toggled by the tv_right select-all branch and by onAllSelectionChanged. It is set back to
     * false after a successful recover and after each filter result, together with the label text.
     */
    public boolean allSelected = false;
    public GuideDialog scanResultDialog;
    /**
     * Combined with a count and a suffix to build the scan-result title, both in
     * showScanResultDialog and in the ShowScanResultAdEvent posted from the observer.
     */
    public String scanCompletePrefix = "扫描完成，共扫描到";
    public String scanTipText = "如果您的音频较多，可点击右上角【筛选】按钮查找。";
    public ViewModelProvider viewModelProvider;
    public FeedbackDialog feedbackDialog;
    public MessageDialog rescanConfirmDialog;
    public FilterDeleteDialog deleteConfirmDialog;
    public MessageDialog exportConfirmDialog;
    public RatingDialog ratingDialog;
    public GoAppStoreDialog confirmTipDialog;
    public MessageDialog exitConfirmDialog;
    public AdFreeDialog vipAdDialog;
    public OpenVipDialog adPromptDialog;
    public VipGuideDialog2 freeRecoverAdDialog;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView forRightText;
    public DrawerLayout drawerLayout;
    public LinearLayout timeLayout;
    public LinearLayout settingLayout;
    public TextView filterButton;
    public CheckBox sortCheckBox;
    public CheckBox largeToSmallCheck;
    public CheckBox smallToLargeCheck;
    public CheckBox timeLargeToSmallCheck;
    public CheckBox timeSmallToLargeCheck;
    public CheckBox timeAllCheck;
    public CheckBox time7Check;
    public CheckBox time30Check;
    public CheckBox timeOver30Check;
    public CheckBox timeCustomCheck;
    public CheckBox sizeAllCheck;
    public CheckBox size3mCheck;
    public CheckBox size10mCheck;
    public CheckBox sizeOver10mCheck;
    /**
     * Chooses the ad event id on exit: 1 posts 6, 3 posts 8, and any other value posts 7.
     * readIntentExtras defaults it to 2 when the key is absent.
     */
    public int sourceType;
    public CheckBox formatAllCheck;
    public CheckBox formatMp3Check;
    public CheckBox formatWavCheck;
    public CheckBox formatM4aCheck;
    public CheckBox formatAacCheck;
    public CheckBox formatAmrCheck;
    public TextView startTimeText;
    public TextView endTimeText;
    public LottieAnimationView finishAnimation;
    public LottieAnimationView scanAnimation;
    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public ImageView backIcon;
    public TextView titleText;
    public LinearLayout topBottomLayout;
    public LinearLayout recoverLayout;
    public TextView recoverText;
    public ImageView scrollbar;
    public TextView scanStatusText;
    public TextView progressText;
    public TextView selectedCountText;
    public TextView picCountText;
    public TextView rescanText;
    public ImageView searchIcon;
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public LinearLayout hitLayout;
    public TextView freeNumHitText;
    public TextView goVipText;
    /**
     * Raw Y of the last scrollbar touch point. ACTION_DOWN sets it, and it is updated after each
     * move step that passes the 10 px threshold.
     */
    public float touchStartY;
    public long lastDragTime;
    /**
     * True only when the time group is on "all". Together with sortType -1, minSize 0, maxSize -1
     * and formatFilter "全部", it marks the no-filter state that onScanListUpdated tests before
     * showing the free-trial hint.
     */
    public boolean isAllTimeRange = true;
    /**
     * Filter window in epoch milliseconds. endTimeMillis is fixed when the activity object is
     * built, so opening the drawer with the all-time box checked refreshes it to the current time.
     */
    public long startTimeMillis = 0;
    public long endTimeMillis = System.currentTimeMillis();
    /**
     * Size bounds in bytes. maxSize -1 is the value the "all" and over-10M options set, where no
     * upper limit is chosen.
     */
    public long minSize = 0;
    public long maxSize = -1;
    /**
     * Each list holds one filter group. setExclusiveCheck walks a group so that only one box in it
     * stays checked.
     */
    public List<CheckBox> sortCheckBoxes = new ArrayList<>();
    public List<CheckBox> timeCheckBoxes = new ArrayList<>();
    public List<CheckBox> sizeCheckBoxes = new ArrayList<>();
    public List<CheckBox> formatCheckBoxes = new ArrayList<>();
    public boolean includeSubDirs = true;
    /**
     * -1 is the default order. The sort boxes set 0 and 1 for size (large-to-small,
     * small-to-large) and 2 and 3 for time, in the same directions.
     */
    public int sortType = -1;
    public String formatFilter = "全部";
    public boolean darkMode = false;
    /**
     * Starts at 1, but readIntentExtras replaces it with key_type, defaulting to 0, whenever
     * extras exist. Value 0 switches actionText to the recover wording, and the value is passed on
     * to SearchFileController and recoverFiles.
     */
    public int scanType = 1;
    public String actionText = "导出";
    public FileScanViewModel viewModel;
    /**
     * Starts empty and may be replaced by a null list from the extras. onStartScan replaces a null
     * or empty list with the external storage root before any scan starts.
     */
    public List<String> scanPaths = new ArrayList<String>();
    public String pageTitle = null;
    /**
     * Tracks which of the two bars the offset listener last chose, so visibility flips only when
     * the scroll crosses the 10 px margin in the other direction.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Total item count supplied through setTotalScanCount. While it is 0, CHANGE states update the
     * list but leave the percentage untouched.
     */
    public int totalScanCount = 0;
    public boolean isScanStopped = false;
    public Dialog filterDialog;
    public SearchFileController searchHelper;
    public FileSharer audioOpenDialog;
    /**
     * Last count passed to onSelectedCountChanged. The delete confirm text reads it instead of the
     * size of the list it is given.
     */
    public int selectedCount;
    public String childType;
    /**
     * Number of leading list rows offered free. It is read from key_free_num and forced to 0 when
     * SimplifyUtil.checkIsGoh is true or a filter is active.
     */
    public int freeNum;
    /**
     * Latest list from a CHANGE state. The search controller opens on this list, so searches cover
     * the scan results rather than the filtered adapter view.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();

    /**
     * Turns each ImageScan state pushed by the view model into UI changes. It is registered with
     * observeForever, so it runs on every state, even while the activity is in the background.
     */
    public class ScanStateObserver implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan clears the view model data first, so the adapter is given the now-empty
            // selection list and the rescan link is hidden until the scan is stopped again.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                viewModel.resetData();

                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("正在扫描中");

                if (adapter != null) {
                    adapter.setFileList(viewModel.getSelectedFiles());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // fileList is replaced at once, but the adapter receives the same list 200 ms
                // later via postDelayed. The count text, however, is updated straight away from
                // fileList.
                List<FileSelectBean> data = viewModel.getSelectedFiles();
                fileList = data;
                if (!ListUtils.isNullOrEmpty(data)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                if (adapter != null) {
                    recyclerView.postDelayed(() -> {
                        adapter.setFileList(data);
                    }, 200);

                    picCountText.setText("" + fileList.size());
                    collapsedPicCountText.setText("" + fileList.size());
                    int count = imageScan.getCount();
                    if (totalScanCount != 0) {
                        // Integer percent, clamped to 1 through 99. For example, count 50 of total
                        // 400 gives 12; count 1 of 400 gives 0, shown as 1; count 400 of 400 gives
                        // 100, shown as 99. Only END_SCAN writes 100.
                        int percent = count * 100 / totalScanCount;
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
                scanStatusText.setText("扫描完成");
                forRightText.setText("全选");
                // isScanStopped becomes true once the scan has ended or been stopped. From then on
                // tv_right acts as select-all instead of stop.
                isScanStopped = true;
                progressText.setText(String.valueOf(100));
                collapsedProgressText.setText("已扫描到100%");
                filterButton.setVisibility(View.VISIBLE);

                progressBar.setProgress(100);

                stopScanAnimation();

                // The result ad or dialog appears only when the view model reports the scan
                // complete. Event type 15 matches the InitScanResultAdEvent posted in initWindowAndViews.
                if (viewModel.isScanComplete()) {

                    if (!SimplifyUtil.checkIsGoh()
                            && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {

                        // The count in the ad message comes from the adapter's data, which is the
                        // list last handed to the adapter, not the view model list read below.
                        int result = adapter.getData().size();
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanCompletePrefix + result + "个音频", AudioRecoverListOldActivity.this, scanTipText));
                    } else {
                        showScanResultDialog();
                    }
                }

                // After the scan ends, an empty result swaps the list for the empty layout and
                // hides the free-trial bar. The bar is shown again only when free rows exist and
                // SimplifyUtil.checkIsGoh is false.
                if (ListUtils.isNullOrEmpty(viewModel.getSelectedFiles())) {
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
                // CHECK only rebinds the rows; selection counts are refreshed through the
                // onSelectChanged callbacks.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // STOP changes no texts or buttons. The tv_right stop branch in onClick has
                // already switched them before calling viewModel.stopScan.
                int audioCount = adapter.getData().size();

                if (viewModel.isScanComplete()) {

                    if (!SimplifyUtil.checkIsGoh()
                            && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanCompletePrefix + audioCount + "个音频", AudioRecoverListOldActivity.this, scanTipText));
                    } else {
                        showScanResultDialog();
                    }
                }

                stopScanAnimation();
            }
        }
    }

    public Observer<ImageScan> scanObserver = new ScanStateObserver();

    private void initViewModel() {
        // The factory receives the application context, and ViewModelProviders scopes the view
        // model to this activity, so a recreated activity gets the same instance back.
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContextHolder.getApplication()));
        viewModel = viewModelProvider.get(FileScanViewModel.class);
        // observeForever is not bound to the activity lifecycle. States keep arriving until
        // removeObserver runs in removeScanObserver or onDestroy.
        viewModel.getScanState().observeForever(scanObserver);
        viewModel.initScan();
        viewModel.setFileType("audio", childType);
        // The format array is copied into a new ArrayList, so the list given to setFormats is
        // separate from the constant array.
        List<String> formats = new ArrayList<>();
        formats.addAll(Arrays.asList(VideoFormatConst.AUDIO_FORMATS));

        viewModel.setFormats(formats);

        // The presenter is started only after the observer is attached and the file type and
        // formats are set on the view model.
        mPresenter.start();
    }

    /**
     * Hides the looping scan animation and plays the finish animation, loaded from
     * scan_finsh_anim.json with images taken from the images assets folder.
     */
    private void showScanFinishAnimation() {
        scanAnimation.setVisibility(View.GONE);

        finishAnimation.setVisibility(View.VISIBLE);

        finishAnimation.setImageAssetsFolder("images");
        finishAnimation.setAnimation("scan_finsh_anim.json");
        finishAnimation.playAnimation();
    }

    /**
     * The scan animation loops until stopScanAnimation cancels it, and its composition is cached
     * so repeated rescans reuse the parsed file.
     */
    private void showScanAnimation() {
        scanAnimation.setVisibility(View.VISIBLE);
        finishAnimation.setVisibility(View.GONE);

        scanAnimation.setImageAssetsFolder("images");
        scanAnimation.setAnimation("scan_anim.json");
        scanAnimation.setCacheComposition(true);
        scanAnimation.loop(true);
        scanAnimation.playAnimation();

        // The finish animation is stopped only when isAnimating reports true.
        if (finishAnimation != null && finishAnimation.isAnimating()) {
            finishAnimation.cancelAnimation();
        }
    }

    /**
     * The finish animation is shown even when the scan animation was not running, so calling this
     * twice (tv_right stop, then the STOP state) just restarts the finish animation.
     */
    private void stopScanAnimation() {
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            scanAnimation.cancelAnimation();
        }

        showScanFinishAnimation();
    }

    private void showRescanConfirmDialog() {
        // The dialog is built once, but the listener is set again on each call; it only refers to
        // fields, so reusing it is harmless.
        if (rescanConfirmDialog == null) {
            rescanConfirmDialog = new MessageDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                rescanConfirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                rescanConfirmDialog.dismiss();

                // On confirm the UI is reset before the scan starts again. showScanAnimation runs
                // here and once more inside restartScan.
                resetScanUi();

                showScanAnimation();

                restartScan();
            }
        });
        rescanConfirmDialog.show();
    }

    /**
     * Puts the page back into scanning mode. isScanStopped false makes tv_right act as stop, and the
     * label change is delayed 200 ms.
     */
    private void resetScanUi() {
        // Every counter goes back to 0 so a rescan starts with an empty count and bar.
        // onSelectedCountChanged(0) also turns the bottom buttons back to their unselected
        // colours.
        progressText.setText("0");
        collapsedProgressText.setText("已扫描到0%");
        progressBar.setProgress(0);
        isScanStopped = false;
        forRightText.postDelayed(() -> {
            forRightText.setText("停止扫描");
        }, 200);
        scanStatusText.setText("正在扫描中");
        viewModel.resetData();

        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);

        recoverText.setText("立即" + actionText);
        collapsedRecoverText.setText("立即" + actionText);
        selectedCountText.setText("");
        selectedCountText.setVisibility(View.GONE);
        collapsedSelectedCountText.setVisibility(View.GONE);
        onSelectedCountChanged(0);

        viewModel.unselectAll();

        if (adapter != null) {
            // The adapter's previous size is reset to 0 so the new scan's list is treated as fresh
            // data.
            adapter.setPreviousSize(0);
        }

        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
    }

    /**
     * The paths must be set on the view model before startScan, since the view model keeps no
     * paths from the activity otherwise.
     */
    public void restartScan() {
        showScanAnimation();
        viewModel.setPaths(scanPaths);
        viewModel.startScan();
    }

    private void showExitConfirmDialog() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new MessageDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
        }
        exitConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exitConfirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exitConfirmDialog.dismiss();

                // No ad event is posted when SimplifyUtil.checkIsGoh or checkMode is true.
                // Otherwise the event id depends on sourceType, as described at that field.
                if (!SimplifyUtil.checkIsGoh()
                        && !SimplifyUtil.checkMode()) {

                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_audio"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_audio"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_audio"));
                    }
                }

                // The observer is removed and the scan stopped before finish, so no late state
                // updates the views of a finishing activity.
                removeScanObserver();
                finish();
            }
        });
        exitConfirmDialog.show();
    }

    private void refreshFreeNumHit() {
        // Reads key_free_num from the current intent rather than the field, so after onNewIntent
        // the new value applies. Under checkIsGoh the count becomes 0.
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeLimit(freeNum);
        // Only the first freeNum rows are rebound to show the free marker. With freeNum 3, rows 0,
        // 1 and 2 are refreshed.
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

    private void showScanResultDialog() {
        // Built on first use together with its confirm listener. On confirm it shows the
        // filter-button guide when SimplifyUtil.isFirstShowNoviceGuidance is true, then stores 0
        // under the guidance key so the guide is not offered from here again.
        if (scanResultDialog == null) {
            scanResultDialog = new GuideDialog(this);
            scanResultDialog.setListener(new GuideDialog.GuideListener() {
                @Override
                public void onConfirm() {
                    // 判断是否首次进入
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        GuideBuilder.create(AudioRecoverListOldActivity.this).setTag("guide1").setAutoDismiss(true)
                        .addHighlight(HighlightBuilder.create().setTargetView(filterButton).setLayout(R.layout.view_guide_filter, new int[0]))
                        .show();

                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }

        // Title and content are set again on each call so a rescan shows the new count. The dialog
        // cannot be cancelled by back or an outside tap.
        int result = adapter.getData().size();
        scanResultDialog.setTitle(scanCompletePrefix + result + "个音频");
        scanResultDialog.setContent(scanTipText);
        scanResultDialog.setCancelable(false);
        scanResultDialog.show();
    }

    @Override
    public void initWindowAndViews() {
        // Event type 15 set up here is the same one the observer later posts with
        // ShowScanResultAdEvent, under the same three SimplifyUtil conditions.
        if (!SimplifyUtil.checkIsGoh()
                && !SimplifyUtil.checkMode()
                && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtils.setTransparentStatusBar(this);
        // Extras must be read here, since initView uses pageTitle, actionText and freeNum, and
        // setDarkMode below uses the darkMode read from key_for_dark.
        readIntentExtras();
        setDarkMode(darkMode);
    }

    /**
     * Used on the exit path; onDestroy removes the observer again, which LiveData treats as a
     * no-op once it is already gone.
     */
    private void removeScanObserver() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.stopScan();
    }

    private void readIntentExtras() {
        // With no extras at all, every field keeps its declared default. With extras, each absent
        // key takes the default shown in its getter, so scanType becomes 0 and actionText becomes
        // the recover wording.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Unchecked cast of the serialized list. A missing key leaves scanPaths null, which
            // onStartScan later replaces with the storage root.
            scanPaths = (List<String>) extras.getSerializable("key_for_paths");
            pageTitle = extras.getString("key_title");
            scanType = extras.getInt("key_type", 0);
            darkMode = extras.getBoolean("key_for_dark", false);
            sourceType = extras.getInt("key_source_type", 2);
            childType = extras.getString("key_child_type", "clear_all");
            freeNum = extras.getInt("key_free_num", 0);

            if (scanType == 0) {
                actionText = "恢复";
            }
        }
    }

    //页面数据初始化方法
    @Override
    public void initEventAndData() {
        initView();

        // The search controller is created before initViewModel, so it exists before the presenter
        // starts and before any scan callback arrives.
        searchHelper = new SearchFileController(1, scanType, this, mPresenter);
        initViewModel();

        // Ads are preloaded only when SimplifyUtil.checkIsGoh is false.
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Checking an "all" box fires onCheckedChanged, and each such change runs applyFilter. So
     * clearing can start up to four filter runs. A box that is already checked fires nothing,
     * since setChecked does not notify when the state does not change.
     */
    private void resetAllFilters() {
        // 排序全选
        sortCheckBox.setChecked(true);
        // 时间全选
        timeAllCheck.setChecked(true);
        // 大小全选
        sizeAllCheck.setChecked(true);
        // 格式全选
        formatAllCheck.setChecked(true);
    }

    private void clearFreeNumHit() {
        // The old count is kept so the rows that showed the free marker can be rebound after the
        // limit drops to 0.
        int oldFreeNum = freeNum;
        freeNum = 0;
        adapter.setFreeLimit(freeNum);

        for (int i = 0; i < oldFreeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the drawer and shows the non-cancelable wait dialog before filtering. The presenter
     * filters viewModel.getSelectedFiles() with all current criteria, so each filter starts from
     * the whole scan list rather than the last filtered one.
     */
    private void applyFilter() {
        drawerLayout.closeDrawers();
        showFilterDialog();
        mPresenter.filterFiles(viewModel.getSelectedFiles(), sortType, startTimeMillis, endTimeMillis, minSize, maxSize, formatFilter, includeSubDirs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_audio_list_old;
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new RecoverPresenter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only a box becoming checked does anything. The unchecks that setExclusiveCheck causes
        // arrive with isChecked false and are ignored, which stops the handlers from calling each
        // other.
        if (isChecked) {
            if (compoundButton.getId() == R.id.ck_sort) {
                setExclusiveCheck(sortCheckBox, sortCheckBoxes);
                sortType = -1;
            } else if (compoundButton.getId() == R.id.ck_l2s) {
                setExclusiveCheck(largeToSmallCheck, sortCheckBoxes);
                sortType = 0;
            } else if (compoundButton.getId() == R.id.ck_s2l) {
                setExclusiveCheck(smallToLargeCheck, sortCheckBoxes);
                sortType = 1;
            } else if (compoundButton.getId() == R.id.ck_time_l2s) {
                setExclusiveCheck(timeLargeToSmallCheck, sortCheckBoxes);
                sortType = 2;
            } else if (compoundButton.getId() == R.id.ck_time_s2l) {
                setExclusiveCheck(timeSmallToLargeCheck, sortCheckBoxes);
                sortType = 3;
            } else if (compoundButton.getId() == R.id.ck_time_all) {
                // 时间全部
                setExclusiveCheck(timeAllCheck, timeCheckBoxes);

                timeLayout.setVisibility(View.GONE);

                startTimeMillis = 0;
                endTimeMillis = currentTimeMillis;
                isAllTimeRange = true;
            } else if (compoundButton.getId() == R.id.ck_time_7) {
                // 近七天
                setExclusiveCheck(time7Check, timeCheckBoxes);

                timeLayout.setVisibility(View.GONE);

                // 7 days is 604,800,000 ms. The long literal matters for the 30-day values:
                // 2,592,000,000 ms exceeds the int maximum of 2,147,483,647 and would overflow
                // without 30L.
                startTimeMillis = currentTimeMillis - 7L * 24 * 3600 * 1000;
                endTimeMillis = currentTimeMillis;
                isAllTimeRange = false;
            } else if (compoundButton.getId() == R.id.ck_time_30) {
                // 近30天
                setExclusiveCheck(time30Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);

                // The 30-day option covers the window from 30 days ago up to 7 days ago, so it
                // does not overlap the 7-day option.
                startTimeMillis = currentTimeMillis - 30L * 24 * 3600 * 1000;
                endTimeMillis = currentTimeMillis - 7L * 24 * 3600 * 1000;
                isAllTimeRange = false;
            } else if (compoundButton.getId() == R.id.ck_time_over_30) {
                // 近30天以前
                timeLayout.setVisibility(View.GONE);

                setExclusiveCheck(timeOver30Check, timeCheckBoxes);
                startTimeMillis = 0;
                endTimeMillis = currentTimeMillis - 30L * 24 * 3600 * 1000;
                isAllTimeRange = false;
            } else if (compoundButton.getId() == R.id.ck_time_diy) {
                // 自定义
                setExclusiveCheck(timeCustomCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                startTimeMillis = 0;
                endTimeMillis = System.currentTimeMillis();
                isAllTimeRange = false;

                return;
            } else if (compoundButton.getId() == R.id.ck_size_all) {
                // 大小全部
                setExclusiveCheck(sizeAllCheck, sizeCheckBoxes);

                minSize = 0;
                maxSize = -1;
            } else if (compoundButton.getId() == R.id.ck_size_3m) {
                // 0-3M
                setExclusiveCheck(size3mCheck, sizeCheckBoxes);

                // 3 MiB is 3,145,728 bytes and 10 MiB is 10,485,760 bytes, so the three bounded
                // options split sizes at these two values.
                minSize = 0;
                maxSize = 3 * 1024 * 1024;
            } else if (compoundButton.getId() == R.id.ck_size_10m) {
                // 3-10M
                setExclusiveCheck(size10mCheck, sizeCheckBoxes);

                minSize = 3 * 1024 * 1024;
                maxSize = 10 * 1024 * 1024;
            } else if (compoundButton.getId() == R.id.ck_size_over_10m) {
                // >10M
                setExclusiveCheck(sizeOver10mCheck, sizeCheckBoxes);

                minSize = 10 * 1024 * 1024;
                maxSize = -1;
            }  else if (compoundButton.getId() == R.id.ck_format_all) {
                setExclusiveCheck(formatAllCheck, formatCheckBoxes);
                formatFilter = "全部";
            } else if (compoundButton.getId() == R.id.ck_format_mp3) {
                setExclusiveCheck(formatMp3Check, formatCheckBoxes);
                formatFilter = "mp3";
            } else if (compoundButton.getId() == R.id.ck_format_wav) {
                setExclusiveCheck(formatWavCheck, formatCheckBoxes);
                formatFilter = "wav";
            } else if (compoundButton.getId() == R.id.ck_format_m4a) {
                setExclusiveCheck(formatM4aCheck, formatCheckBoxes);
                formatFilter = "m4a";
            } else if (compoundButton.getId() == R.id.ck_format_aac) {
                setExclusiveCheck(formatAacCheck, formatCheckBoxes);
                formatFilter = "aac";
            } else if (compoundButton.getId() == R.id.ck_format_amr) {
                setExclusiveCheck(formatAmrCheck, formatCheckBoxes);
                formatFilter = "amr";
            }

            // Every checked change except custom time reaches here, so each tap on a filter option
            // filters at once.
            applyFilter();
        }
    }

    /**
     * The chosen box is made unclickable so tapping it again cannot leave the group with nothing
     * checked. Every other box in the group is unchecked and made clickable again.
     */
    public void setExclusiveCheck(CheckBox willCheck, List<CheckBox> checkBoxList) {
        for (CheckBox checkBox : checkBoxList) {
            if (checkBox == willCheck) {
                willCheck.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when isFastClick reports true, dropping rapid repeat taps.
        if (isFastClick()) {
            return;
        }

        if (view.getId() == R.id.ll_setting) {

        } else if (view.getId() == R.id.tv_starttime) {
            // The start date is stored as the start of the picked day. It is refused when that
            // start is later than the current endTimeMillis.
            TimePickerDialog dialog = new TimePickerDialog(this, (date, v) -> {
                if (DateUtil.getDayStart(date) > endTimeMillis) {
                    showToast("请选择正确的最晚时间");
                    return;
                }
                startTimeText.setText(TimeUtils.formatDate(date.getTime()));
                startTimeMillis = DateUtil.getDayStart(date);
            });
            dialog.build().show();
        } else if (view.getId() == R.id.tv_endtime) {
            // The picked end time must not be earlier than startTimeMillis, which may still be 0
            // when no start date was chosen.
            TimePickerDialog dialog = new TimePickerDialog(this, (date, v) -> {
                if (date.getTime() < startTimeMillis) {
                    showToast("请选择正确的最晚时间");
                    return;
                }
                endTimeText.setText(TimeUtils.formatDate(date.getTime()));
                // The check uses the raw picked time, but the stored end is the value from
                // DateUtil.getDayEnd.
                endTimeMillis = DateUtil.getDayEnd(date);
            });
            dialog.build().show();
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.tv_clear) {
            resetAllFilters();
        } else if (view.getId() == R.id.tv_sure) {
            applyFilter();
        } else if (view.getId() == R.id.tv_time_sure) {
            applyFilter();
        } else if (view.getId() == R.id.iv_navback
                || view.getId() == R.id.tv_title) {
            showExitConfirmDialog();
        } else if (view.getId() == R.id.tv_right) {
            // 停止扫描
            if (!isScanStopped) {
                stopScanAnimation();
                filterButton.setVisibility(View.VISIBLE);
                scanStatusText.setText("扫描已停止");
                viewModel.stopScan();
                forRightText.setText("全选");
                rescanText.setVisibility(View.VISIBLE);
                isScanStopped = true;
            } else {
                if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("暂无数据");
                    return;
                }

                // The toggle flips the flag, updates the label, and changes selection in the view
                // model. onSelectChanged(null, 0) then has the presenter recount from the adapter
                // data; the ImageInfo cast picks one of the two overloads, and both make the same
                // call.
                allSelected = !allSelected;
                if (allSelected) {
                    forRightText.setText("全不选");
                    viewModel.selectAll();
                    onSelectChanged((ImageInfo) null, 0);
                } else {
                    forRightText.setText("全选");
                    viewModel.unselectAll();
                    onSelectChanged((ImageInfo) null, 0);
                }
            }
        } else if (view.getId() == R.id.tv_rescan) {
            showRescanConfirmDialog();
        } else if (view.getId() == R.id.ll_recover
                || view.getId() == R.id.ll_recover2) {
            // Action code 1 asks the presenter for export or recover, 3 for share and 2 for
            // delete, each with the current free-row limit. onItemActionClick uses the same share
            // and delete codes.
            mPresenter.handleAction(adapter.getData(), 1, freeNum);
        } else if (view.getId() == R.id.tv_filter) {
            // The drawer opens only when the scan list has items. With the all-time option
            // checked, the end bound is moved to now so files written since the page opened still
            // match.
            if (ListUtils.isNullOrEmpty(viewModel.getSelectedFiles())) {
                showToast("暂无数据");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            if (timeAllCheck.isChecked()) {
                endTimeMillis = System.currentTimeMillis();
            }
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.ll_share) {
            mPresenter.handleAction(adapter.getData(), 3, freeNum);
        } else if (view.getId() == R.id.ll_delete) {
            mPresenter.handleAction(adapter.getData(), 2, freeNum);
        } else if (view.getId() == R.id.iv_search) {
            // The search panel is opened on fileList, the latest scan list, not on the filtered
            // adapter data.
            if (searchHelper != null) {
                searchHelper.showLayout();
                searchHelper.open(this, fileList);
            }

        } else if (view.getId() == R.id.tv_go_vip) {
            // Opens the membership page. The string "1" and true are passed through as given.
            VipCenterJumper.toVipCenter(this, "1", true);
        }  else if (view.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE); // 隐藏免费提示条
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        forRightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);

        scanAnimation = findViewById(R.id.lottieAnimationView);
        finishAnimation = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectedCountText = findViewById(R.id.tv_selec_num);
        picCountText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        collapsedPicCountText = findViewById(R.id.tv_picNum1);
        deleteText = findViewById(R.id.tv_delete);
        searchIcon = findViewById(R.id.iv_search);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
            searchIcon.setOnClickListener(this);
        }

        collapsedRecoverLayout = findViewById(R.id.ll_recover2);
        collapsedRecoverText = findViewById(R.id.tv_recover2);
        collapsedProgressText = findViewById(R.id.tv_progress2);
        collapsedSelectedCountText = findViewById(R.id.tv_selec_num2);

        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);

        // The drawer is locked closed so an edge swipe cannot open it. It is unlocked while open
        // so it can be swiped shut, then locked again when closed.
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
        shareIcon = findViewById(R.id.iv_bottom_share);
        deleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText = findViewById(R.id.tv_share);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterButton = findViewById(R.id.tv_filter);
        sortCheckBox = findViewById(R.id.ck_sort);
        largeToSmallCheck = findViewById(R.id.ck_l2s);
        smallToLargeCheck = findViewById(R.id.ck_s2l);
        timeLargeToSmallCheck = findViewById(R.id.ck_time_l2s);
        timeSmallToLargeCheck = findViewById(R.id.ck_time_s2l);

        timeAllCheck = findViewById(R.id.ck_time_all);
        time7Check = findViewById(R.id.ck_time_7);
        time30Check = findViewById(R.id.ck_time_30);
        timeOver30Check = findViewById(R.id.ck_time_over_30);
        timeCustomCheck = findViewById(R.id.ck_time_diy);
        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);

        sizeAllCheck = findViewById(R.id.ck_size_all);
        size3mCheck = findViewById(R.id.ck_size_3m);
        size10mCheck = findViewById(R.id.ck_size_10m);
        sizeOver10mCheck = findViewById(R.id.ck_size_over_10m);

        formatAllCheck = findViewById(R.id.ck_format_all);
        formatMp3Check = findViewById(R.id.ck_format_mp3);
        formatWavCheck = findViewById(R.id.ck_format_wav);
        formatM4aCheck = findViewById(R.id.ck_format_m4a);
        formatAacCheck = findViewById(R.id.ck_format_aac);
        formatAmrCheck = findViewById(R.id.ck_format_amr);

        sortCheckBoxes.add(sortCheckBox);
        sortCheckBoxes.add(largeToSmallCheck);
        sortCheckBoxes.add(smallToLargeCheck);
        sortCheckBoxes.add(timeLargeToSmallCheck);
        sortCheckBoxes.add(timeSmallToLargeCheck);

        timeCheckBoxes.add(timeAllCheck);
        timeCheckBoxes.add(time7Check);
        timeCheckBoxes.add(time30Check);
        timeCheckBoxes.add(timeOver30Check);
        timeCheckBoxes.add(timeCustomCheck);

        sizeCheckBoxes.add(sizeAllCheck);
        sizeCheckBoxes.add(size3mCheck);
        sizeCheckBoxes.add(size10mCheck);
        sizeCheckBoxes.add(sizeOver10mCheck);

        formatCheckBoxes.add(formatAllCheck);
        formatCheckBoxes.add(formatMp3Check);
        formatCheckBoxes.add(formatWavCheck);
        formatCheckBoxes.add(formatM4aCheck);
        formatCheckBoxes.add(formatAacCheck);
        formatCheckBoxes.add(formatAmrCheck);

        titleText.setOnClickListener(this);
        sortCheckBox.setOnCheckedChangeListener(this);
        largeToSmallCheck.setOnCheckedChangeListener(this);
        smallToLargeCheck.setOnCheckedChangeListener(this);
        timeLargeToSmallCheck.setOnCheckedChangeListener(this);
        timeSmallToLargeCheck.setOnCheckedChangeListener(this);

        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeCustomCheck.setOnCheckedChangeListener(this);

        sizeAllCheck.setOnCheckedChangeListener(this);
        size3mCheck.setOnCheckedChangeListener(this);
        size10mCheck.setOnCheckedChangeListener(this);
        sizeOver10mCheck.setOnCheckedChangeListener(this);

        formatAllCheck.setOnCheckedChangeListener(this);
        formatMp3Check.setOnCheckedChangeListener(this);
        formatWavCheck.setOnCheckedChangeListener(this);
        formatM4aCheck.setOnCheckedChangeListener(this);
        formatAacCheck.setOnCheckedChangeListener(this);
        formatAmrCheck.setOnCheckedChangeListener(this);

        int deviceWidth = ScreenUtils.getScreenWidth();
        // The filter panel takes four fifths of the screen width. On a 1080 px screen that is 864
        // px.
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        layoutParams.width = deviceWidth * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(layoutParams);

        settingLayout.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }

        ratingDialog = new RatingDialog(this);
        // A score of 0 keeps the dialog open with a prompt. Scores above 0 up to 4 open the
        // feedback dialog, and higher scores open the app-store dialog.
        ratingDialog.setOnDialogClickListener(new RatingDialog.RatingListener() {
            @Override
            public void onRate(float score) {
                if (score == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (score <= 4 && score > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    confirmTipDialog.showDialog();
                }
            }

            @Override
            public void cancel() {

            }
        });

        confirmTipDialog = new GoAppStoreDialog(this);
        confirmTipDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreDialogListener() {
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
        // Empty feedback text is rejected with a toast and the dialog stays open. Otherwise the
        // contact and content go to the presenter, whose success path leads to
        // onFeedbackSubmitted.
        feedbackDialog.setOnDialogClickListener((content, contact) -> {
            if (TextUtils.isEmpty(content)) {
                showToast("反馈内容不能为空");
                return;
            }

            feedbackDialog.dismiss();

            mPresenter.feedBackAdd(contact, content);
        });

        recoverText.setText("立即" + actionText);
        collapsedRecoverText.setText("立即" + actionText);

        adapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Free rows are disabled under SimplifyUtil.checkIsGoh. The list starts as the empty
        // fileList and is filled by the scan states.
        adapter.setFreeLimit(SimplifyUtil.checkIsGoh() ? 0 : freeNum);

        adapter.setNewData(fileList);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            FileSelectBean selectBean = (FileSelectBean) (adapter.getItem(position));
            if (null == selectBean) {
                return;
            }

            // A file counts as encrypted if its absolute path contains any entry of
            // EncryptedFileMarkers.MARKERS.
            List<String> encryList = new ArrayList<>(Arrays.asList(EncryptedFileMarkers.MARKERS));

            boolean needEncry = false;
            // The loop does not stop at the first match; needEncry ends true if any marker
            // matches.
            for (String encryStr : encryList) {
                if (selectBean.getFile().getAbsolutePath().contains(encryStr)) {
                    needEncry = true;
                }
            }

            // 加密目录中的 AMR 文件无法播放
            if (FileUtils.getFileExtension(selectBean.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && needEncry) {
                ToastUtil.show("该音频已加密，不能播放");
            } else {
                openAudioFile(selectBean.getFile());
            }
        });
        adapter.setListener(this);

        backIcon.setOnClickListener(this);
        forRightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and reaches minus the total scroll range when
                // fully collapsed, so its absolute value measures the collapse.
                float scroll = Math.abs(1.0f * verticalOffset);

                // For one specific package name the toolbar colour fades in with the collapse.
                // With range 300 and scroll 150, alpha is 0.5.
                if (AppUtils.getAppPackageName().equals("cn.zenravio.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorBlendUtil.getColorWithAlpha(getResources().getColor(R.color.bg_scan_navbar), scroll / appBarLayout.getTotalScrollRange()));
                }

                // A 10 px margin decides the switch. With range 300, the collapsed bar appears
                // once scroll passes 290 and hides again below 290, and the flag stops repeated
                // visibility calls in between.
                if (!toolbarCollapsed) {
                    if (scroll > appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (scroll < appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        collapsedRecoverLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each list scroll repositions the scrollbar thumb so it follows finger flings as
                // well as drags.
                updateScrollbarPosition();
            }
        });
        // 拖动滚动条时同步滚动列表
        scrollbar.setOnTouchListener((view1, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = motionEvent.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float offset = motionEvent.getRawY() - touchStartY;
                    long moveTime = System.currentTimeMillis();
                    if (Math.abs(offset) < 10) {
                        return true;
                    }

                    lastDragTime = moveTime;
                    scrollListByOffset(offset);

                    touchStartY = motionEvent.getRawY();
                    // The thumb is clamped between the list's top and its height minus the thumb
                    // height, so it cannot be dragged outside the list.
                    if (scrollbar.getY() + offset + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                        scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                    } else if (scrollbar.getY() + offset <= 0) {
                        scrollbar.setY(0);
                    } else {
                        scrollbar.setY(scrollbar.getY() + offset);
                    }
                    break;

                default:
                    break;
            }

            // Returning true consumes every touch on the thumb, including ACTION_UP.
            return true;
        });

        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);

        // Same visibility rule as refreshFreeNumHit, applied once with the freeNum read from the
        // extras.
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeNum + "个，");
        } else {
            hitLayout.setVisibility(View.GONE);
        }

        // The scan animation starts as soon as the views exist, before any scan state arrives.
        showScanAnimation();
    }

    /**
     * Called from the list's scroll listener; it recomputes the thumb position from scratch each
     * time rather than adding deltas.
     */
    private void updateScrollbarPosition() {
        int range = recyclerView.computeVerticalScrollRange();
        int ext = recyclerView.computeVerticalScrollExtent();
        int scrollY = recyclerView.computeVerticalScrollOffset();
        int maxY = ext - scrollbar.getHeight();
        // Maps the list offset onto the thumb track. For example, with range 5000, extent 1000 and
        // a 100 px thumb, maxY is 900, and scrollY 2000 puts the thumb at 900 / 4000 * 2000 = 450.
        // A list that fits (range equal to extent) keeps the thumb at the top.
        scrollbar.setY(range > ext ? maxY * 1.0f / (range - ext) * scrollY : 0);
    }

    private void scrollListByOffset(float offset) {
        // Skipped during a layout pass, when scroll values are not settled.
        if (recyclerView.isComputingLayout()) {
            return;
        }

        int range = recyclerView.computeVerticalScrollRange();
        int ext = recyclerView.computeVerticalScrollExtent();

        // Converts a thumb move into a list distance. With range 5000, extent 1000 and a 100 px
        // thumb, each thumb pixel is 4000 / 900 ≈ 4.44 list pixels, so a 45 px drag scrolls 200
        // px.
        float perHeith = (range - ext) * 1.0f / (ext - scrollbar.getHeight());
        int yOffset = (int) (perHeith * offset);
        try {
            int viewPosition = yOffset / adapter.getItemHeight();

            // Short moves scroll by pixels. A move of 40 or more item heights jumps by position
            // from the first visible item instead. With 100 px rows, 200 px is 2 rows and uses
            // scrollBy.
            if (Math.abs(viewPosition) < 40) {
                recyclerView.scrollBy(0, yOffset);
            } else {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int index = layoutManager.findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(index + viewPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVipAdDialog(String content) {
        // Built once with its listener; only the content text changes between calls.
        if (vipAdDialog == null) {
            vipAdDialog = new AdFreeDialog(this);
            vipAdDialog.setListener(new AdFreeDialog.AdFreeListener() {
                @Override
                public void onOpenVip() {
                    // The membership page opens only when AppSchemes gives a non-empty URL, and it
                    // is opened with a view intent.
                    String vipUrl = AppSchemes.getVipComboUrl();
                    if (TextUtils.isEmpty(vipUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipUrl));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    // The reward ad runs only for these two stored ad types. dismissLoadingDialog is
                    // called 5000 ms after showLoadingDialog, no matter what the ad does.
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                        showLoadingDialog();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }

        vipAdDialog.setContent(content);
        vipAdDialog.show();
    }

    private void showDeleteConfirmDialog(List<FileSelectBean> willDeleteList) {
        // The count comes from selectedCount, set by onSelectedCountChanged, not from the size of
        // willDeleteList.
        String content = "确认删除这" + selectedCount + "个音频吗？";

        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new FilterDeleteDialog(mActivity, content, "取消", "确认");
        }

        deleteConfirmDialog.setContent(content);
        // Deletion runs from the onCancel callback, and onConfirm only dismisses. Any change to
        // FilterDeleteDialog's button callbacks changes which button deletes.
        deleteConfirmDialog.setOnDialogClickListener(new FilterDeleteDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteFiles(willDeleteList);
            }

            @Override
            public void onConfirm() {
                deleteConfirmDialog.dismiss();
            }
        });

        deleteConfirmDialog.show();
    }

    private void showExportConfirmDialog(List<FileSelectBean> willExportList) {
        String content = "确认" + actionText + "选中音频吗？";

        if (exportConfirmDialog == null) {
            exportConfirmDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }

        exportConfirmDialog.setContent(content);
        exportConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exportConfirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exportConfirmDialog.dismiss();

                // scanType is passed so the presenter can tell the export and recover cases apart,
                // matching actionText.
                mPresenter.recoverFiles(willExportList, scanType);
            }
        });

        exportConfirmDialog.show();
    }

    @Override
    public void onDestroy() {
        // Scan resources and the forever observer are released before the base class tears down,
        // whatever way the activity ends.
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.releaseScan();
        if (searchHelper != null) {
            searchHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRecoverClick(List<FileSelectBean> selected) {
        if (ListUtils.isNullOrEmpty(selected)) {
            showToast("请先选择要" + actionText + "的音频");
            return;
        }

        // Outside SimplifyUtil.checkIsGoh and checkMode, and with the ad-free option on, a
        // selection larger than the one-ad export allowance opens the membership dialog. For
        // example, with an allowance of 3, selecting 5 is refused and selecting 3 goes to
        // confirmation.
        if (selected != null && selected.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (selected.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover()
                        && !SimplifyUtil.checkMode()) {
                    showVipAdDialog("您当前最多可免费" + actionText
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportConfirmDialog(selected);
                }
            } else {
                showExportConfirmDialog(selected);
            }
        }
    }

    @Override
    public void onRecoverSuccess(int successCount) {
        String result = "成功" + actionText + successCount + "个音频";

        // The select-all label and flag are reset, then every selected bean is cleared and only
        // its row is rebound, so rows that were not selected are not redrawn.
        if (forRightText.getText().toString().equals("全不选")) {
            forRightText.setText("全选");
        }
        allSelected = false;
        onSelectedCountChanged(0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean selectBean = adapter.getData().get(i);
            if (selectBean != null && selectBean.isSelected()) {
                selectBean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        if (searchHelper != null) {
            searchHelper.clearSelection();
        }
        // In check mode the free recover is counted in SimplifyAccountNumUtil.
        if (SimplifyUtil.checkMode()) {
            // 检验模式下记录恢复免费次数
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        // Code 4, the result text, the event tag and the count go to ToastHelper. The rating
        // dialog is passed along so it can be shown from there.
        ToastHelper.getInstance().showRecoverResult(mActivity, 4, result, "recover_success_recover", successCount, ratingDialog);
    }

    @Override
    public void setTotalScanCount(int totalScanCount) {
        this.totalScanCount = totalScanCount;
    }

    @Override
    public void onAllSelectionChanged(List<ImageInfo> selectedImage) {
        // Only toggles the flag and label; the selection itself is changed by whoever calls this.
        allSelected = !allSelected;
        if (allSelected) {
            forRightText.setText("全不选");
        } else {
            forRightText.setText("全选");
        }
    }

    @Override
    public void onSelectChanged(ImageInfo imageInfo, int position) {
        // Selection changes are not counted here. The presenter counts the selected items in the
        // adapter data and reports back through onSelectedCountChanged.
        mPresenter.updateSelected(adapter.getData());
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {

    }

    @Override
    public void onSelectedCountChanged(int totalSelectedCount) {
        // The search panel is told the count first so its own selection display matches the main
        // page.
        if (searchHelper != null) {
            searchHelper.updateSelection(totalSelectedCount, this);
        }
        selectedCount = totalSelectedCount;
        // A count of 0 or less greys out recover, share and delete. Any positive count enables
        // recover and delete, shown as "(n)".
        if (totalSelectedCount <= 0) {
            selectedCountText.setText("");
            selectedCountText.setVisibility(View.GONE);
            collapsedSelectedCountText.setVisibility(View.GONE);

            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            collapsedRecoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            collapsedRecoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);

            shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            collapsedSelectedCountText.setVisibility(View.VISIBLE);

            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            collapsedRecoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectedCountText.setText("(" + totalSelectedCount + ")");
            collapsedSelectedCountText.setText("(" + totalSelectedCount + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            collapsedRecoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);

            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // 仅支持分享单个文件
            if (totalSelectedCount > 1) {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    @Override
    public void onDeleteRequested(List<FileSelectBean> willDeleteList) {
        showDeleteConfirmDialog(willDeleteList);
    }

    @Override
    public void onExportLimitReached(int freeLimit) {
        showVipAdDialog("您当前最多可免费" + actionText + freeLimit + "个文件");
    }

    @Override
    public void onExportRequested(List<FileSelectBean> willExportList) {
        showExportConfirmDialog(willExportList);
    }

    @Override
    public void onStartScan() {
        // A null or empty path list falls back to the external storage root, so a scan always has
        // a starting path.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<String>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        mPresenter.setScanPaths(scanPaths);

        // 重置进度条等信息
        resetScanUi();

        // The scan starts 500 ms after the UI reset, and restartScan sends the paths to the view
        // model then.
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
        // Becoming a member drops the free-row limit and hides the hint. Nothing is restored here
        // if the status is lost.
        if (SimplifyUtil.checkIsGoh()) {
            clearFreeNumHit();
        }
    }

    @Override
    public void showFilterGuide() {
        // Same guide and stored flag as the scan-result dialog's confirm path, started directly
        // without checking isFirstShowNoviceGuidance.
        GuideBuilder.create(this).setTag("guide1").setAutoDismiss(true)
        .addHighlight(HighlightBuilder.create().setTargetView(filterButton).setLayout(R.layout.view_guide_filter, new int[0]))
        .show();

        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void showFilterDialog() {
        // Built once from dialog_filter with a plain ColorDrawable background and no cancel by
        // back, so it stays up until dismissFilterDialog.
        if (null == filterDialog) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(view).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes and resets an open search panel; otherwise it asks before leaving,
        // since leaving drops the scan. For back presses super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (searchHelper != null) {
                if (searchHelper.isSearchVisible()) {
                    searchHelper.hideSearch();
                    searchHelper.resetSearch();
                } else {
                    showExitConfirmDialog();
                }
            } else {
                showExitConfirmDialog();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent replaces the old one before the extras are read again. Views are not
        // rebuilt, so only the fields and later reads such as refreshFreeNumHit see the new
        // values.
        setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void onScanPaused() {
    }

    @Override
    public void onScanResumed() {
    }

    @Override
    public void onScanListUpdated(List<FileSelectBean> scanList) {
        // 未设置任何筛选条件时才显示免费试用提示
        if (sortType == -1 && isAllTimeRange
                && minSize == 0 && maxSize == -1 && formatFilter.equals("全部")) {
            refreshFreeNumHit();
        } else {
            clearFreeNumHit();
        }
        if (ListUtils.isNullOrEmpty(scanList)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // An empty result is given to the adapter at once. A non-empty one is posted to the
            // list's message queue so it is set after the current layout pass.
            adapter.setFileList(scanList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> adapter.setFileList(scanList));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        allSelected = false;
        // The count comes from the filtered list, unlike the scan states, which count fileList.
        picCountText.setText("" + scanList.size());
        collapsedPicCountText.setText("" + scanList.size());
        forRightText.setText("全选");
        // Filtering drops any selection. onSelectChanged(null, 0) only makes the presenter
        // recount the selection from the adapter data.
        viewModel.unselectAll();
        onSelectChanged((ImageInfo) null, 0);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void onShareRequested(List<FileSelectBean> files) {
        // Only a single file is shared, by posting its path on RxBus. Larger selections only get a
        // toast.
        if (files.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, files.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void onDeleteSuccess(List<FileSelectBean> deletedFiles) {
        String result = "成功删除" + deletedFiles.size() + "个音频";
        onSelectedCountChanged(0);
        // Rows are removed from the adapter one bean at a time. The search panel then drops its
        // own selected items so both views agree.
        for (FileSelectBean selectBean : deletedFiles) {
            adapter.remove(selectBean);
        }
        if (searchHelper != null) {
            searchHelper.removeSelected();
        }
        ToastHelper.getInstance().showRecoverResult(mActivity, 4, result, "recover_success_delete_files", deletedFiles.size(), ratingDialog);
    }

    @Override
    public void onFeedbackTextChanged(String text) {
    }

    @Override
    public void onSelectChanged(FileSelectBean fileSelectBean, int position) {
        mPresenter.updateSelected(adapter.getData());
    }

    @Override
    public void onItemActionClick(List<FileSelectBean> selected, int actionType) {
        // 3 分享，2 删除，其余为导出/恢复
        if (actionType == 3) {
            if (ListUtils.isNullOrEmpty(selected)) {
                showToast("请先选择需要分享的音频");
                return;
            }

            if (selected.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, selected.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个音频");
            }
        } else if (actionType == 2) {
            if (ListUtils.isNullOrEmpty(selected)) {
                showToast("请先选择需要删除的音频");
                return;
            }

            // Outside SimplifyUtil.checkIsGoh and checkMode, with delete ads on and no free
            // deletes left, the membership dialog of type 16 opens instead of the delete
            // confirmation.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showFreeRecoverAdDialog("（批量删除需会员权限）", 16);
                } else {
                    showDeleteConfirmDialog(selected);
                }
            } else {
                showDeleteConfirmDialog(selected);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selected)) {
                showToast("请先选择要" + actionText + "的音频");
                return;
            }

            // Same export limit as onRecoverClick. A selection larger than the one-ad allowance
            // opens the membership dialog.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && selected.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showVipAdDialog("您当前最多可免费" + actionText
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportConfirmDialog(selected);
                }
            } else {
                showExportConfirmDialog(selected);
            }
        }
    }

    private void showFreeRecoverAdDialog(String msg, int type) {
        // Both dialogs are built once. adPromptDialog is the one shown here, and cancelling it
        // calls updateLayout on freeRecoverAdDialog, which receives a fresh listener, the given
        // type and the recover_audio tag on each call.
        if (adPromptDialog == null) {
            adPromptDialog = new OpenVipDialog(mActivity);
        }

        if (freeRecoverAdDialog == null) {
            freeRecoverAdDialog = new VipGuideDialog2(mActivity);
        }
        freeRecoverAdDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String vipUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipUrl));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                    showLoadingDialog();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onRateFiveStar() {
                // A user who is not logged in gets a toast and, when a login URL exists, the login
                // page, and leaves without the store visit. Logged-in users have the store visit
                // and its time recorded before the store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl));
                    startActivity(intent);
                    return;
                }

                setGoAppStore(true);
                setGoAppStoreTime(System.currentTimeMillis());
                DateUtil.goAppStore(mActivity);
            }

            @Override
            public void cancel() {
            }
        }, type, "recover_audio");
        adPromptDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String vipUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipUrl));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                freeRecoverAdDialog.updateLayout();
            }
        });
        adPromptDialog.setContent(msg);
        adPromptDialog.show();
    }

    public void openAudioFile(File audioFile) {
        // The FileSharer is made once and reused. The file's name and absolute path are passed
        // with an empty third argument.
        if (audioOpenDialog == null) {
            audioOpenDialog = new FileSharer(this);
        }
        audioOpenDialog.open(audioFile.getName(), audioFile.getAbsolutePath(), "");
    }

    @Override
    public void onVipRequired(String promptMsg, int actionType) {
        // The presenter's membership prompt reuses the same dialog pair, with the action type as
        // the dialog type.
        showFreeRecoverAdDialog(promptMsg, actionType);
    }

    /**
     * Each argument goes under the key of its name (paths under key_for_paths, type under
     * key_type). key_for_dark is not set, so darkMode stays false.
     */
    public static Bundle buildLaunchBundle(List<String> paths, String title, int type, int sourceType, String childType, int freeNum) {
        Bundle bundle = new Bundle();
        // The cast needs paths to be a Serializable list such as ArrayList. Any other List throws
        // ClassCastException here, and readIntentExtras reads the value back with the matching
        // unchecked cast.
        bundle.putSerializable("key_for_paths", (Serializable) paths);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }
}
