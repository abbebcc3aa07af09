/*
 * Shows the archive files found by a storage scan and lets the user recover or export, share or
 * delete a selection of them. The screen reads its settings from the launching intent, then builds
 * the views, a search controller and a scan view model whose state changes reach ScanObserver and
 * drive the progress, list and result dialogs. Choices in the filter drawer are stored in activity
 * fields and passed to the presenter's filterFiles, and the filtered list comes back through
 * onScanListUpdated. The bottom buttons and dialogs hand the adapter data to the presenter, which
 * reports back through the FileListView callbacks such as onRecoverSuccess, onDeleteSuccess and
 * onSelectedCountChanged. The tv_right button stops a running scan, and once the scan has stopped
 * or finished it toggles select-all.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import cn.zenravio.picture.scanner.spirit.SearchFileController;
import cn.zenravio.picture.scanner.spirit.ToastHelper;
import cn.zenravio.picture.scanner.spirit.RatingDialog;
import cn.zenravio.picture.scanner.spirit.GuideBuilder;
import cn.zenravio.picture.scanner.spirit.HighlightBuilder;
import cn.zenravio.picture.scanner.spirit.TimePickerDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import org.jetbrains.annotations.NotNull;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener and checked-change listener, the adapter's listener
 * (setListener(this)) and the presenter's view. One onClick and one onCheckedChanged therefore
 * dispatch on the view id to every button and checkbox.
 */
public class ZipRecoverListOldActivity extends BaseActivity<RecoverPresenter> implements ScanResultView.ScanResultListener, FileListView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public AppBarLayout appBarLayout;
    public LottieAnimationView lottieScan;
    public ImageView ivShowGallery;
    public LottieAnimationView lottieScanFinish;
    public TextView tvScanStatus;
    public TextView tvProgress;
    public RecyclerView recyclerView;
    public LinearLayout llTopBottom;
    public ImageView ivNavBack;
    public TextView tvRight;
    public LinearLayout llRecover;
    public TextView tvPicNum1;
    public TextView tvRecover;
    public TextView tvSelecNum;
    public LinearLayout llTime;
    public LinearLayout llContainerEmpty;
    public TextView tvProgress2;
    public TextView tvRescan;
    public TextView tvPicNum;
    public LinearLayout llRecover2;
    public TextView tvRecover2;
    public TextView tvSelecNum2;
    public ProgressBar progressBar;
    public TextView tvDelete;
    public ImageView ivScrollbar;
    public TextView tvShare;
    public TextView tvFilter;
    public ImageView ivBottomShare;
    public LinearLayout llSetting;
    public ImageView ivBottomDelete;
    public DrawerLayout drawerLayout;
    public ImageView ivSearch;
    public CheckBox ckL2s;
    public CheckBox ckS2l;
    public CheckBox ckTimeL2s;
    public CheckBox ckTimeS2l;
    public CheckBox ckTimeAll;
    public CheckBox ckSizeAll;
    public CheckBox ckTime30;
    public CheckBox ckTime7;
    public CheckBox ckTimeOver30;
    public CheckBox ckTimeDiy;
    public CheckBox ckSize1m;
    public CheckBox ckSize5m;
    public CheckBox ckSize10m;
    public CheckBox ckFormatAll;
    public CheckBox ckSizeOver10m;
    public CheckBox ckFormatZip;
    public CheckBox ckFormat7z;
    public CheckBox ckFormatZipx;
    public CheckBox ckFormatWim;
    public CheckBox ckFormatXpi;
    public CheckBox ckFormatOds;
    public CheckBox ckFormatTar;
    public CheckBox ckFormatRar;
    public CheckBox ckFormatSwm;
    public CheckBox ckFormatJar;
    public TextView tvStartTime;
    public CheckBox ckFormatOdt;
    public CheckBox ckFormatEpub;
    /**
     * Read from key_source_type. It is used only to choose the ad code posted when the user
     * confirms the exit dialog.
     */
    public int sourceType;
    /**
     * The count last reported to onSelectedCountChanged. showDeleteConfirmDialog builds its
     * message from this value, not from the size of the list it receives.
     */
    public int selectedCount;
    /**
     * Raw screen Y of the last scrollbar drag step that was applied. Drag distance is measured
     * from this point.
     */
    public float lastTouchY;
    public long lastTouchTime;
    public String selectedFilePath;
    /**
     * Passed together with the "zip" file type to viewModel.setFileType. It defaults to
     * "clear_all" when the extra is missing.
     */
    public String childType;
    public FileScanViewModel viewModel;
    public ViewModelProvider viewModelProvider;
    public FileSelectAdapter fileAdapter;
    public AdFreeDialog adFreeDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public RatingDialog ratingDialog;
    public FeedbackDialog feedbackDialog;
    public Dialog filterDialog;
    public MessageDialog recoverDialog;
    public OpenVipDialog openVipDialog;
    public FilterDeleteDialog deleteDialog;
    public VipGuideDialog2 vipGuideDialog;
    public MessageDialog rescanDialog;
    public SearchFileController searchController;
    /**
     * How many leading list items the adapter treats as free. clearFreeLimit sets it to zero, and
     * restoreFreeLimit reads it again from the intent extra.
     */
    public int freeNum;
    public LinearLayout llHit;
    public TextView tvFreeNumHit;
    public TextView tvGoVip;
    public MessageDialog exitDialog;
    public GuideDialog scanResultDialog;
    public RelativeLayout rlToolbar;
    public TextView tvTitle;
    public CheckBox ckSort;
    public TextView tvEndTime;

    /**
     * 0 means recover, otherwise export
     */
    public int type = 1;

    /**
     * A label joined into the button texts, confirmation messages and toasts. readIntentExtras
     * replaces it when type is 0.
     */
    public String actionName = "\u5bfc\u51fa";

    public boolean isDark = false;

    /**
     * Root directories to scan. onStartScan replaces a null or empty list with the external
     * storage root.
     */
    public List<String> paths = new ArrayList<>();

    public String title = null;

    /**
     * Tracks whether the bar below the toolbar is currently visible, so the offset listener
     * changes visibility only when the threshold is crossed.
     */
    public boolean isToolbarShown = false;

    /**
     * The total count that setTotalScanCount supplies. ScanObserver divides by it to get the
     * progress percentage, and while it is zero no progress is shown.
     */
    public int scanTotal = 0;

    /**
     * False while a scan is running. onClick uses it to decide whether tv_right stops the scan or
     * toggles select-all.
     */
    public boolean isScanStopped = false;

    /**
     * Select-all toggle state. The tv_right handler, onAllSelectionChanged, onRecoverSuccess and
     * onScanListUpdated all change it.
     */
    public boolean isAllSelected = false;

    /**
     * Prefix of the result dialog and result ad title. ScanObserver and showScanResultDialog
     * append the item count and a suffix to it.
     */
    public String scanResultTitle = "\u626b\u63cf\u5b8c\u6210\uff0c\u5171\u626b\u63cf\u5230";

    /**
     * Body text shown under the title in both the scan result dialog and the scan result ad.
     */
    public String scanResultTip = "\u5982\u679c\u60a8\u7684\u538b\u7f29\u5305\u8f83\u591a\uff0c\u53ef\u70b9\u51fb\u53f3\u4e0a\u89d2\u3010\u7b5b\u9009\u3011\u6309\u94ae\u67e5\u627e.";

    /**
     * Each list is one mutually exclusive group for checkSingle. The first box in each list is the
     * default that resetFilter checks.
     */
    public List<CheckBox> sortBoxes = new ArrayList<>();
    public List<CheckBox> timeBoxes = new ArrayList<>();
    public List<CheckBox> sizeBoxes = new ArrayList<>();
    public List<CheckBox> formatBoxes = new ArrayList<>();

    /**
     * Current filter state. applyFilter passes these values to the presenter's filterFiles. Times
     * are epoch milliseconds, sizes are bytes, and maxSize -1 means no upper bound.
     */
    public long startTime = 0L;
    /**
     * Set when the activity object is created. It becomes stale while the screen stays open, so
     * the tv_filter handler refreshes it whenever the all-time box is checked.
     */
    public long endTime = System.currentTimeMillis();
    public long minSize = 0L;
    public long maxSize = -1L;
    /**
     * Passed unchanged to filterFiles. No code in this class changes it.
     */
    public boolean filterEnabled = true;
    public int sortType = -1;
    public String formatType = "\u5168\u90e8";

    /**
     * A single instance is kept so that releaseScan and onDestroy can remove the exact observer
     * registered in initViewModel.
     */
    public Observer<ImageScan> scanObserver = new ScanObserver();

    /**
     * The list most recently taken from the view model on a CHANGE state. The search controller
     * opens on this list.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();

    /**
     * One of the conditions onScanListUpdated checks before restoring the free limit. This class
     * never changes it.
     */
    public boolean showFreeHint = true;

    /**
     * Builds the extras that readIntentExtras reads. The key strings in both methods must match.
     * The paths list is stored as a Serializable, so the list passed in must really be
     * serializable or the cast fails.
     */
    public static Bundle newBundle(List<String> paths, String title, int type, boolean isDark, String childType, int freeNum) {
        Bundle args = new Bundle();
        args.putSerializable("key_for_paths", (Serializable) paths);
        args.putString("key_title", title);
        args.putInt("key_type", type);
        args.putBoolean("key_for_dark", isDark);
        args.putString("key_child_type", childType);
        args.putInt("key_free_num", freeNum);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_zip_list_old;
    }

    /**
     * Returning false tells the base activity that this screen is not in selectable mode.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    /**
     * Runs after the extras have been read (readIntentExtras in initWindowAndViews) because
     * initView uses type, title, freeNum and actionName. The search controller needs mPresenter,
     * which inject creates. initView comes before initViewModel because scan callbacks write to
     * the views.
     */
    @Override
    public void initEventAndData() {
        initView();

        searchController = new SearchFileController(3, type, this, mPresenter);

        initViewModel();

        // Ads are preloaded only when checkIsGoh returns false.
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverPresenter();
        }
    }

    /**
     * Highlights the filter button with the guide layout. It then writes 0 under the same
     * preference key that the result dialog's confirm handler writes after showing the same guide.
     */
    @Override
    public void showFilterGuide() {
        GuideBuilder.create(this)
                .setTag("guide1")
                .setAutoDismiss(true)
                .addHighlight(HighlightBuilder
                        .create()
                        .setTargetView(tvFilter)
                        .setLayout(R.layout.view_guide_filter, new int[0]))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    /**
     * Only a successful result whose URI has the file scheme is stored in selectedFilePath. Any
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @NotNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri mUri = data.getData();
            if ("file".equalsIgnoreCase(mUri.getScheme())) {
                selectedFilePath = mUri.getPath();
                Toast.makeText(this, selectedFilePath + "11111", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Missing extras leave the field defaults. key_type defaults to 0 here, which selects recover,
     * while the field itself starts at 1. newBundle writes no key_source_type, so a bundle from it
     * gives sourceType 2.
     */
    private void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An unchecked cast. A missing key leaves paths null, which onStartScan then replaces
            // with the storage root.
            paths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            type = bundle.getInt("key_type", 0);
            isDark = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            // type 0 switches the label. A later bundle with another type does not change it back.
            if (type == 0) {
                actionName = "\u6062\u590d";
            }
        }
    }

    /**
     * The result ad is initialised with code 15 under the same three conditions that ScanObserver
     * checks before posting ShowScanResultAdEvent(15, ...). The extras are read before setDarkMode
     * so that the isDark value from the intent is applied.
     */
    @Override
    public void initWindowAndViews() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtils.setTransparentStatusBar(this);
        readIntentExtras();
        setDarkMode(isDark);
    }

    /**
     * The view model comes from ViewModelProviders.of(this) with a factory built from the
     * application context, so its scope is this activity. initScan runs first, then the type,
     * child type and format list are set, and the presenter is started last.
     */
    private void initViewModel() {
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContextHolder.getApplication()));
        viewModel = viewModelProvider.get(FileScanViewModel.class);
        // observeForever is not tied to the activity lifecycle. releaseScan removes the observer
        // when the user exits through the exit dialog, onDestroy on any other way out.
        viewModel.getScanState().observeForever(scanObserver);
        viewModel.initScan();
        viewModel.setFileType("zip", childType);
        List<String> formats = new ArrayList<>();
        // The format constants are copied into a new ArrayList, so the list handed to setFormats
        // is separate from the constant array.
        formats.addAll(Arrays.asList(VideoFormatConst.ZIP_FORMATS));
        viewModel.setFormats(formats);
        mPresenter.start();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("\u4e2a");
        ((TextView) findViewById(R.id.tv_unit1)).setText("\u4e2a");
        appBarLayout = findViewById(R.id.app_bar_layout);
        rlToolbar = findViewById(R.id.rl_toolbar);
        ivNavBack = findViewById(R.id.iv_navback);
        tvTitle = findViewById(R.id.tv_title);

        tvRight = findViewById(R.id.tv_right);
        llTopBottom = findViewById(R.id.ll_top_bottom);
        llRecover = findViewById(R.id.ll_recover);
        tvRecover = findViewById(R.id.tv_recover);
        ivScrollbar = findViewById(R.id.scrollbar);
        lottieScan = findViewById(R.id.lottieAnimationView);
        lottieScanFinish = findViewById(R.id.lottieAnimationView2);
        llContainerEmpty = findViewById(R.id.ll_container_empty);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        tvProgress = findViewById(R.id.tv_progress);
        tvSelecNum = findViewById(R.id.tv_selec_num);
        tvPicNum = findViewById(R.id.tv_picNum);
        tvRescan = findViewById(R.id.tv_rescan);
        tvPicNum1 = findViewById(R.id.tv_picNum1);
        llRecover2 = findViewById(R.id.ll_recover2);
        tvRecover2 = findViewById(R.id.tv_recover2);
        tvProgress2 = findViewById(R.id.tv_progress2);
        tvSelecNum2 = findViewById(R.id.tv_selec_num2);
        tvDelete = findViewById(R.id.tv_delete);
        progressBar = findViewById(R.id.progress);
        // The maximum is 100 so that the percentages computed in ScanObserver map directly onto
        // the bar.
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        // the filter drawer is opened only from code
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        llTime = findViewById(R.id.ll_time);
        llSetting = findViewById(R.id.ll_setting);
        tvShare = findViewById(R.id.tv_share);
        ivBottomShare = findViewById(R.id.iv_bottom_share);
        ivBottomDelete = findViewById(R.id.iv_bottom_delete);

        // Share and delete start in the grey, disabled look. onSelectedCountChanged switches them
        // once something is selected.
        tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        tvFilter = findViewById(R.id.tv_filter);
        ivShowGallery = findViewById(R.id.iv_show_gallery);
        ckSort = findViewById(R.id.ck_sort);
        ckL2s = findViewById(R.id.ck_l2s);
        ckS2l = findViewById(R.id.ck_s2l);
        ckTimeL2s = findViewById(R.id.ck_time_l2s);
        ckTimeS2l = findViewById(R.id.ck_time_s2l);
        ckTimeAll = findViewById(R.id.ck_time_all);
        ckTime7 = findViewById(R.id.ck_time_7);
        ckTime30 = findViewById(R.id.ck_time_30);
        ckTimeOver30 = findViewById(R.id.ck_time_over_30);
        ckTimeDiy = findViewById(R.id.ck_time_diy);
        tvStartTime = findViewById(R.id.tv_starttime);
        tvEndTime = findViewById(R.id.tv_endtime);
        ckSizeAll = findViewById(R.id.ck_size_all);
        ckSize1m = findViewById(R.id.ck_size_1m);
        ckSize5m = findViewById(R.id.ck_size_5m);
        ckSize10m = findViewById(R.id.ck_size_10m);
        ckSizeOver10m = findViewById(R.id.ck_size_over_10m);
        ckFormatAll = findViewById(R.id.ck_format_all);
        ckFormatZip = findViewById(R.id.ck_format_zip);
        ckFormat7z = findViewById(R.id.ck_format_7z);
        ckFormatWim = findViewById(R.id.ck_format_wim);
        ckFormatZipx = findViewById(R.id.ck_format_zipx);
        ckFormatXpi = findViewById(R.id.ck_format_xpi);
        ckFormatOds = findViewById(R.id.ck_format_ods);
        ckFormatRar = findViewById(R.id.ck_format_rar);
        ckFormatTar = findViewById(R.id.ck_format_tar);
        ckFormatSwm = findViewById(R.id.ck_format_swm);
        ckFormatJar = findViewById(R.id.ck_format_jar);
        ckFormatOdt = findViewById(R.id.ck_format_odt);
        ckFormatEpub = findViewById(R.id.ck_format_epub);
        ivSearch = findViewById(R.id.iv_search);
        if (ivSearch != null) {
            ivSearch.setOnClickListener(this);
            ivSearch.setVisibility(View.GONE);
        }
        // Group order matters. checkSingle only compares identity, but resetFilter relies on
        // ckSort, ckTimeAll, ckSizeAll and ckFormatAll being the defaults of their groups.
        sortBoxes.add(ckSort);
        sortBoxes.add(ckL2s);
        sortBoxes.add(ckS2l);
        sortBoxes.add(ckTimeL2s);
        sortBoxes.add(ckTimeS2l);

        timeBoxes.add(ckTimeAll);
        timeBoxes.add(ckTime7);
        timeBoxes.add(ckTime30);
        timeBoxes.add(ckTimeOver30);
        timeBoxes.add(ckTimeDiy);

        sizeBoxes.add(ckSizeAll);
        sizeBoxes.add(ckSize1m);
        sizeBoxes.add(ckSize5m);
        sizeBoxes.add(ckSize10m);
        sizeBoxes.add(ckSizeOver10m);

        formatBoxes.add(ckFormatAll);
        formatBoxes.add(ckFormatZip);
        formatBoxes.add(ckFormat7z);
        formatBoxes.add(ckFormatWim);
        formatBoxes.add(ckFormatZipx);
        formatBoxes.add(ckFormatXpi);
        formatBoxes.add(ckFormatOds);
        formatBoxes.add(ckFormatRar);
        formatBoxes.add(ckFormatTar);
        formatBoxes.add(ckFormatSwm);
        formatBoxes.add(ckFormatJar);
        formatBoxes.add(ckFormatOdt);
        formatBoxes.add(ckFormatEpub);

        // Every filter checkbox reports to onCheckedChanged, which sets the matching field and,
        // except for the custom time box, runs applyFilter at once.
        ckSort.setOnCheckedChangeListener(this);
        ckL2s.setOnCheckedChangeListener(this);
        ckS2l.setOnCheckedChangeListener(this);
        ckTimeL2s.setOnCheckedChangeListener(this);
        ckTimeS2l.setOnCheckedChangeListener(this);
        ckTimeAll.setOnCheckedChangeListener(this);
        ckTime7.setOnCheckedChangeListener(this);
        ckTime30.setOnCheckedChangeListener(this);
        ckTimeOver30.setOnCheckedChangeListener(this);
        ckTimeDiy.setOnCheckedChangeListener(this);
        ckSizeAll.setOnCheckedChangeListener(this);
        ckSize1m.setOnCheckedChangeListener(this);
        ckSize5m.setOnCheckedChangeListener(this);
        ckSize10m.setOnCheckedChangeListener(this);
        ckSizeOver10m.setOnCheckedChangeListener(this);
        ckFormatAll.setOnCheckedChangeListener(this);
        ckFormatZip.setOnCheckedChangeListener(this);
        ckFormat7z.setOnCheckedChangeListener(this);
        ckFormatWim.setOnCheckedChangeListener(this);
        ckFormatZipx.setOnCheckedChangeListener(this);
        ckFormatXpi.setOnCheckedChangeListener(this);
        ckFormatOds.setOnCheckedChangeListener(this);
        ckFormatRar.setOnCheckedChangeListener(this);
        ckFormatTar.setOnCheckedChangeListener(this);
        ckFormatSwm.setOnCheckedChangeListener(this);
        ckFormatJar.setOnCheckedChangeListener(this);
        ckFormatOdt.setOnCheckedChangeListener(this);
        ckFormatEpub.setOnCheckedChangeListener(this);

        // the filter drawer takes four fifths of the screen width
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = llSetting.getLayoutParams();
        // Integer arithmetic. On a 1080 px wide screen the drawer panel is 864 px wide.
        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llSetting.setLayoutParams(params);

        llSetting.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        ratingDialog = new RatingDialog(this);
        // A score of exactly 0 only shows a toast and leaves the dialog open. Scores above 0 up to
        // 4 close it and open feedback. Anything above 4 closes it and opens the store dialog. For
        // example, 3.5 leads to feedback and 4.5 leads to the store.
        ratingDialog.setOnDialogClickListener(new RatingDialog.RatingListener() {
            @Override
            public void onRate(float score) {
                if (score == 0.0F) {
                    showToast("\u60a8\u7684\u9f13\u52b1\u662f\u5bf9\u6211\u4eec\u6700\u5927\u7684\u652f\u6301");
                } else if (score <= 4.0F && score > 0.0F) {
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
        feedbackDialog.setTitle("\u610f\u89c1\u53cd\u9988");
        // Empty content keeps the dialog open with a toast. The contact field is sent as entered,
        // even when empty. The presenter confirms through onFeedbackSubmitted.
        feedbackDialog.setOnDialogClickListener((content, contact) -> {
            if (TextUtils.isEmpty(content)) {
                showToast("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            feedbackDialog.dismiss();
            mPresenter.feedBackAdd(contact, content);
        });

        // Built from actionName, which readIntentExtras must already have set. resetScanUi
        // rebuilds both labels the same way.
        tvRecover.setText("\u7acb\u5373" + actionName);
        tvRecover2.setText("\u7acb\u5373" + actionName);
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        // The free limit is given to the adapter before any data, so the first rows are drawn with
        // it from the start.
        fileAdapter.setFreeLimit(freeNum);
        fileAdapter.setNewData(fileList);
        // Tapping a row opens its file. Selection changes come separately through the adapter
        // listener set below.
        fileAdapter.setOnItemClickListener((adapter, view,
                                           position) -> {
            FileSelectBean mData = (FileSelectBean) adapter.getItem(position);
            if (null != mData) {
                AdConfigHelper.openFile(this, mData.getFile());
            }
        });
        fileAdapter.setListener(this);

        ivNavBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRescan.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar colour alpha follows the collapse fraction, offset divided by total
                // scroll range, but only when the app's package name equals the one tested.
                float offset = Math.abs(verticalOffset * 1.0F);
                if (AppUtils.getAppPackageName().equals("cn.zenravio.topspeed.recovery")) {
                    rlToolbar.setBackgroundColor(ColorBlendUtil.getColorWithAlpha(
                            getResources().getColor(R.color.bg_scan_navbar),
                            offset / appBarLayout.getTotalScrollRange()));
                }
                // Both directions use a threshold of total range minus 10. With a range of 300,
                // the bar appears once the offset exceeds 290 and hides again below 290.
                if (!isToolbarShown) {
                    if (offset > appBarLayout.getTotalScrollRange() - 10) {
                        isToolbarShown = true;
                        llTopBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offset < appBarLayout.getTotalScrollRange() - 10) {
                        isToolbarShown = false;
                        llTopBottom.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        llRecover.setOnClickListener(this);
        llRecover2.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbar();
            }
        });
        // dragging the custom scrollbar scrolls the list
        ivScrollbar.setOnTouchListener((view, motionEvent) -> {
            // The handler always returns true, so it consumes every touch on the thumb, including
            // events other than down and move.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = motionEvent.getRawY() - lastTouchY;
                    long time = System.currentTimeMillis();
                    // Moves under 10 px are ignored without updating lastTouchY, so small moves
                    // add up until they pass the threshold.
                    if (Math.abs(dy) < 10.0F) {
                        return true;
                    }
                    lastTouchTime = time;
                    scrollByScrollbar(dy);
                    lastTouchY = motionEvent.getRawY();
                    // The thumb is clamped between 0 and the list height minus its own height,
                    // using the dy of this step.
                    if (ivScrollbar.getY() + dy + ivScrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                        ivScrollbar.setY(recyclerView.getHeight() - ivScrollbar.getMeasuredHeight());
                    } else if (ivScrollbar.getY() + dy <= 0.0F) {
                        ivScrollbar.setY(0.0F);
                    } else {
                        ivScrollbar.setY(ivScrollbar.getY() + dy);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = motionEvent.getRawY();
                    break;
            }
            return true;
        });

        llHit = findViewById(R.id.ll_hit);
        tvFreeNumHit = findViewById(R.id.tv_free_num_hit);
        tvGoVip = findViewById(R.id.tv_go_vip);
        tvGoVip.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
            llHit.setVisibility(View.VISIBLE);
            tvFreeNumHit.setText("\u5f53\u524d\u53ef\u514d\u8d39\u8bd5\u7528\u5217\u8868\u4e2d\u7684\u524d" + freeNum + "\u5f20\uff0c");
        } else {
            llHit.setVisibility(View.GONE);
        }

        playScanAnim();
    }


    /**
     * Converts a thumb drag into a list scroll, the inverse of syncScrollbar. It does nothing
     * while the RecyclerView is computing a layout.
     */
    private void scrollByScrollbar(float dy) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // offset = (range − extent) / (extent − thumb height) × dy. With range 10000, extent 2000,
        // a 200 px thumb and dy 90, this gives 8000 / 1800 × 90 = 400 px.
        int offsetY = (int) ((range - extent) * 1.0F / (extent - ivScrollbar.getHeight()) * dy);
        try {
            // With 100 px rows, 400 px is 4 rows, which is scrolled smoothly. A move of 40 rows or
            // more jumps with scrollToPosition from the first visible row instead of scrolling
            // pixel by pixel.
            int itemCount = offsetY / fileAdapter.getItemHeight();
            if (Math.abs(itemCount) < 40) {
                recyclerView.scrollBy(0, offsetY);
            } else {
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstPosition + itemCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter calls this with its free count. The message combines the label and that count.
     */
    @Override
    public void onExportLimitReached(int freeNum) {
        showAdFreeDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + actionName + freeNum + "\u4e2a\u6587\u4ef6");
    }

    private void syncScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int maxY = extent - ivScrollbar.getHeight();
        // This is the inverse of scrollByScrollbar: thumb top = (extent − thumb height) / (range −
        // extent) × offset. With extent 2000, a 200 px thumb, range 10000 and offset 4000, the
        // thumb sits at 1800 / 8000 × 4000 = 900. A list that fits keeps the thumb at the top.
        ivScrollbar.setY(range > extent ? maxY * 1.0F / (range - extent) * scrollOffset : 0);
    }

    /**
     * Puts the screen back into the scanning state before a new scan. Clearing isScanStopped makes
     * tv_right act as stop again, and its label changes after a 200 ms delay. The selection count
     * and the view model's selection are cleared, and any open result dialog is closed.
     */
    private void resetScanUi() {
        tvProgress.setText("0");
        tvProgress2.setText("\u5df2\u626b\u63cf\u52300%");
        progressBar.setProgress(0);
        isScanStopped = false;
        tvRight.postDelayed(() -> tvRight.setText("\u505c\u6b62\u626b\u63cf"), 200L);
        tvScanStatus.setText("\u6b63\u5728\u626b\u63cf\u4e2d");
        viewModel.resetData();
        recyclerView.setVisibility(View.VISIBLE);
        llContainerEmpty.setVisibility(View.GONE);
        tvRescan.setVisibility(View.GONE);
        tvFilter.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        tvRecover.setText("\u7acb\u5373" + actionName);
        tvRecover2.setText("\u7acb\u5373" + actionName);
        tvSelecNum.setText("");
        tvSelecNum.setVisibility(View.GONE);
        tvSelecNum2.setVisibility(View.GONE);
        onSelectedCountChanged(0);
        viewModel.unselectAll();

        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
    }

    /**
     * Hides the looping scan animation and plays the finish animation once from the same asset
     * folder.
     */
    private void showScanFinishAnim() {
        lottieScan.setVisibility(View.GONE);
        lottieScanFinish.setVisibility(View.VISIBLE);
        lottieScanFinish.setImageAssetsFolder("images");
        lottieScanFinish.setAnimation("scan_finsh_anim.json");
        lottieScanFinish.playAnimation();
    }

    /**
     * Sets default paths if needed, gives them to the presenter and resets the UI. The scan itself
     * starts 500 ms later through beginScan.
     */
    @Override
    public void onStartScan() {
        if (ListUtils.isNullOrEmpty(paths)) {
            paths = new ArrayList<>();
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        mPresenter.setScanPaths(paths);
        resetScanUi();

        recyclerView.postDelayed(() -> beginScan(), 500L);
    }

    /**
     * The paths are pushed to the view model immediately before startScan, so a rescan uses the
     * current paths field.
     */
    public void beginScan() {
        playScanAnim();
        viewModel.setPaths(paths);
        viewModel.startScan();
    }

    @Override
    public void onScanPaused() {

    }

    @Override
    public void onScanResumed() {

    }

    @Override
    public void onFeedbackSubmitted() {
        showToast("\u975e\u5e38\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u5c06\u52aa\u529b\u6539\u5584\uff01");
    }

    /**
     * The scan animation loops until stopScanAnim cancels it. A finish animation still running
     * from an earlier scan is cancelled.
     */
    private void playScanAnim() {
        lottieScan.setVisibility(View.VISIBLE);
        lottieScanFinish.setVisibility(View.GONE);
        lottieScan.setImageAssetsFolder("images");
        lottieScan.setAnimation("scan_anim.json");
        lottieScan.setCacheComposition(true);
        lottieScan.loop(true);
        lottieScan.playAnimation();
        if (lottieScanFinish != null && lottieScanFinish.isAnimating()) {
            lottieScanFinish.cancelAnimation();
        }

    }

    /**
     * Used by END_SCAN, STOP and the stop button. Each of these ends by showing the finish
     * animation.
     */
    private void stopScanAnim() {
        if (lottieScan != null && lottieScan.isAnimating()) {
            lottieScan.cancelAnimation();
        }
        showScanFinishAnim();
    }

    /**
     * The observer is removed before stopScan, so any state the stop emits no longer reaches this
     * activity, which is about to finish.
     */
    private void releaseScan() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.stopScan();
    }

    /**
     * Reads the free count again from the intent, so a limit removed by clearFreeLimit comes back.
     * It is forced to 0 when checkIsGoh is true. The first freeNum rows are refreshed, and the
     * hint bar is shown only for a positive count without checkIsGoh.
     */
    private void restoreFreeLimit() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }

        fileAdapter.setFreeLimit(freeNum);
        for (int i = 0; i < freeNum; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        llHit.setVisibility(View.VISIBLE);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
            llHit.setVisibility(View.VISIBLE);
            tvFreeNumHit.setText("\u5f53\u524d\u53ef\u514d\u8d39\u8bd5\u7528\u5217\u8868\u4e2d\u7684\u524d" + freeNum + "\u5f20\uff0c");
        } else {
            llHit.setVisibility(View.GONE);
        }
    }

    /**
     * The old count is kept so that exactly the rows that were drawn as free get refreshed after
     * the limit drops to zero.
     */
    private void clearFreeLimit() {
        int oldFreeNum = freeNum;
        freeNum = 0;
        fileAdapter.setFreeLimit(freeNum);
        for (int i = 0; i < oldFreeNum; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        llHit.setVisibility(View.GONE);
    }

    /**
     * The dialog and its listener are created once. Title and content are refreshed on each call,
     * using the adapter size at that moment. It cannot be cancelled, so the user must confirm.
     */
    private void showScanResultDialog() {
        if (scanResultDialog == null) {
            scanResultDialog = new GuideDialog(this);
            scanResultDialog.setListener(new GuideDialog.GuideListener() {
                @Override
                public void onConfirm() {
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        GuideBuilder.create(ZipRecoverListOldActivity.this)
                                .setTag("guide1")
                                .setAutoDismiss(true)
                                .addHighlight(HighlightBuilder
                                        .create()
                                        .setTargetView(tvFilter)
                                        .setLayout(R.layout.view_guide_filter, new int[0]))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int size = fileAdapter.getData().size();
        // With 12 items in the adapter, the title is the prefix, then 12, then the suffix.
        scanResultDialog.setTitle(scanResultTitle + size + "\u4e2a\u538b\u7f29\u5305");
        scanResultDialog.setContent(scanResultTip);
        scanResultDialog.setCancelable(false);
        scanResultDialog.show();
    }

    /**
     * The dialog is built once with a fixed message. Its listener is replaced on every call.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity,
                    "\u9000\u51fa\u540e\u518d\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u626b\u63cf\uff0c\u786e\u8ba4\u9000\u51fa\u5417\uff1f",
                    "\u53d6\u6d88", "\u786e\u8ba4");
        }
        // Confirm leaves: it posts an ad event chosen by sourceType (1 gives 6, 3 gives 8, anything
        // else 7), releases the scan and finishes. The listener is replaced on each call.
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
                        RxBus.getDefault().post(new ShowAdEvent(6, "RECOVER_zip"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "RECOVER_zip"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "RECOVER_zip"));
                    }
                }
                releaseScan();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Both dialogs are created on first use. Each call replaces the guide listeners (with tabType
     * and the "RECOVER_zip" tag) and the content shown by the open-VIP dialog.
     */
    private void showOpenVipDialog(String contentStr, int tabType) {
        if (openVipDialog == null) {
            openVipDialog = new OpenVipDialog(mActivity);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog2(mActivity);
        }

        vipGuideDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String vipComboUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(vipComboUrl)) return;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboUrl));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // A loading dialog appears for 5 seconds only when the stored type is "video_full"
                // or "video_incentive". For any other value, including the empty default, nothing
                // happens here.
                String mFreeReorecoverType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(mFreeReorecoverType) || "video_incentive".equals(
                        mFreeReorecoverType)) {
                    showLoadingDialog();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000L);
                }
            }

            @Override
            public void onRateFiveStar() {
                // Without a login, a toast is shown and the login URL is opened if it is not
                // empty. Only a logged-in user has the store visit and its time recorded before
                // the store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AppSchemes.getLoginUrl();

                    if (TextUtils.isEmpty(url)) return;

                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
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

        }, tabType, "RECOVER_zip");

        openVipDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String vipComboUrl = AppSchemes.getVipComboUrl();

                if (TextUtils.isEmpty(vipComboUrl)) return;

                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(vipComboUrl));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                // Cancelling the open-VIP dialog asks the guide dialog to update its layout.
                vipGuideDialog.updateLayout();
            }
        });
        openVipDialog.setContent(contentStr);
        openVipDialog.show();
    }

    /**
     * The listener is attached only when the dialog is first created. Later calls change only the
     * message.
     */
    private void showAdFreeDialog(String content) {
        if (adFreeDialog == null) {
            adFreeDialog = new AdFreeDialog(this);
            adFreeDialog.setListener(new AdFreeDialog.AdFreeListener() {

                @Override
                public void onOpenVip() {
                    String vipComboUrl = AppSchemes.getVipComboUrl();
                    if (TextUtils.isEmpty(vipComboUrl)) return;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboUrl));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String mFreeReorecoverType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(mFreeReorecoverType) || "video_incentive".equals(
                            mFreeReorecoverType)) {
                        showLoadingDialog();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        adFreeDialog.setContent(content);
        adFreeDialog.show();
    }

    /**
     * The message uses the selectedCount field. The listener is replaced on every call so that it
     * captures the current list for deleteFiles.
     */
    private void showDeleteConfirmDialog(List<FileSelectBean> list) {
        String content = "\u786e\u8ba4\u5220\u9664\u8fd9" + selectedCount + "\u4e2a\u538b\u7f29\u5305\u5417\uff1f";
        if (deleteDialog == null) {
            deleteDialog = new FilterDeleteDialog(mActivity,
                    content, "\u53d6\u6d88", "\u786e\u8ba4");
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
                mPresenter.deleteFiles(list);
            }

        });
        deleteDialog.show();
    }

    @Override
    public void onDeleteRequested(List<FileSelectBean> list) {
        showDeleteConfirmDialog(list);
    }

    /**
     * Posts a share event with the path of the only file. Any other list size, including zero,
     * shows a toast.
     */
    @Override
    public void onShareRequested(List<FileSelectBean> list) {
        if (list.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
        } else {
            showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
        }
    }

    /**
     * The free-count check applies only when checkIsGoh is false, ad-free recovery is shown and
     * checkMode is false. With a limit of 3, five files open the ad dialog and three go straight
     * to confirmation.
     */
    @Override
    public void onRecoverClick(List<FileSelectBean> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("\u8bf7\u5148\u9009\u62e9\u8981" + actionName + "\u7684\u538b\u7f29\u5305");
            return;
        }

        if (list != null && list.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (list.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover()
                        && !SimplifyUtil.checkMode()) {
                    showAdFreeDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + actionName
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "\u4e2a\u6587\u4ef6");
                } else {
                    showRecoverConfirmDialog(list);
                }
            } else {
                showRecoverConfirmDialog(list);
            }
        }
    }

    /**
     * No free-count checks here. The list goes directly to confirmation.
     */
    @Override
    public void onExportRequested(List<FileSelectBean> list) {
        showRecoverConfirmDialog(list);
    }

    /**
     * The dialog is reused, and its message is rebuilt on every call from actionName.
     */
    private void showRecoverConfirmDialog(List<FileSelectBean> list) {
        String content = "\u786e\u8ba4" + actionName + "\u9009\u4e2d\u538b\u7f29\u5305\u5417\uff1f";
        if (recoverDialog == null) {
            recoverDialog = new MessageDialog(mActivity, content, "\u53d6\u6d88", "\u786e\u8ba4");
        }
        recoverDialog.setContent(content);
        // onConfirm runs recoverFiles with the current type; onCancel only closes the dialog.
        recoverDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {

            @Override
            public void onCancel() {
                recoverDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                recoverDialog.dismiss();
                mPresenter.recoverFiles(list, type);
            }

        });
        recoverDialog.show();
    }

    private void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new MessageDialog(mActivity, "\u60a8\u786e\u8ba4\u91cd\u65b0\u626b\u63cf\u5417\uff1f", "\u53d6\u6d88",
                    "\u786e\u8ba4");
        }
        // onConfirm starts the rescan; onCancel only closes the dialog.
        rescanDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Unlike onStartScan, the scan restarts without the 500 ms delay and reuses the
                // current paths.
                rescanDialog.dismiss();
                resetScanUi();
                playScanAnim();
                beginScan();
            }
        });
        rescanDialog.show();
    }

    /**
     * Removes the free limit only when checkIsGoh is now true. Otherwise nothing changes.
     */
    @Override
    public void onVipChanged() {
        if (SimplifyUtil.checkIsGoh()) {
            clearFreeLimit();
        }
    }

    /**
     * The dialog is inflated once and cannot be cancelled. applyFilter shows it just before
     * filterFiles, and the presenter is expected to close it through dismissFilterDialog.
     */
    @Override
    public void showFilterDialog() {
        if (filterDialog == null) {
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

    /**
     * The count is reset before the rows are removed. Each deleted bean is removed from the
     * adapter, and the search controller drops its selected entries. The toast reports
     * successList.size().
     */
    @Override
    public void onDeleteSuccess(List<FileSelectBean> successList) {
        String toastStr = "\u6210\u529f\u5220\u9664" + successList.size() + "\u4e2a\u538b\u7f29\u5305";
        onSelectedCountChanged(0);
        for (FileSelectBean fileSelectBean : successList) {
            fileAdapter.remove(fileSelectBean);
        }
        if (searchController != null) {
            searchController.removeSelected();
        }
        ToastHelper.getInstance().showRecoverResult(mActivity, 5, toastStr, "recover_success_delete_files",
                successList.size(), ratingDialog);
    }

    @Override
    public void onRecoverSuccess(int recoverNum) {
        String toastStr = "\u6210\u529f" + actionName + recoverNum + "\u4e2a\u538b\u7f29\u5305";
        // The label is compared as text, so only the deselect-all label is switched back to the
        // select-all label.
        if (tvRight.getText().toString().equals("\u5168\u4e0d\u9009")) {
            tvRight.setText("\u5168\u9009");
        }
        isAllSelected = false;
        onSelectedCountChanged(0);
        // Only rows that are still selected are cleared and refreshed, one notifyItemChanged each.
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean fileSelectBean = fileAdapter.getData().get(i);

            if (fileSelectBean != null && fileSelectBean.isSelected()) {
                fileSelectBean.setSelected(false);
                fileAdapter.notifyItemChanged(i);
            }
        }
        if (searchController != null) {
            searchController.clearSelection();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        ToastHelper.getInstance().showRecoverResult(mActivity, 5, toastStr,
                "recover_success_recover", recoverNum, ratingDialog);
    }

    /**
     * The search controller is updated first, then the count field. A count of zero or less
     * switches every action button to its disabled look.
     */
    @Override
    public void onSelectedCountChanged(int selectedCount) {
        if (searchController != null) {
            searchController.updateSelection(selectedCount, this);
        }
        this.selectedCount = selectedCount;
        if (selectedCount <= 0) {
            tvSelecNum.setVisibility(View.GONE);
            tvSelecNum2.setVisibility(View.GONE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_n));
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            tvSelecNum.setVisibility(View.VISIBLE);
            tvSelecNum2.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvSelecNum.setText("(" + selectedCount + ")");
            tvSelecNum2.setText("(" + selectedCount + ")");
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            tvDelete.setTextColor(getResources().getColor(R.color.text_gray_333333));
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // only a single file can be shared
            if (selectedCount > 1) {
                ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                tvShare.setTextColor(
                        getResources().getColor(R.color.text_AEAEAE));
            } else {
                ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                tvShare.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    /**
     * Only flips the flag and the tv_right label. The images argument is not read.
     */
    @Override
    public void onAllSelectionChanged(List<ImageInfo> images) {
        isAllSelected = !isAllSelected;
        if (isAllSelected) {
            tvRight.setText("\u5168\u4e0d\u9009");
        } else {
            tvRight.setText("\u5168\u9009");
        }

    }

    /**
     * Action codes: 3 is share, 2 is delete, and any other value is recover or export. An empty
     * selection always ends in a toast.
     */
    @Override
    public void onItemActionClick(List<FileSelectBean> selectedFiles, int actionType) {
        if (actionType == 3) {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5206\u4eab\u7684\u6587\u4ef6");
            } else if (selectedFiles.size() == 1) {
                RxBus.getDefault().post(
                        new ShareFileEvent(this, selectedFiles.get(0).getFile().getPath()));
            } else {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
            }
        } else if (actionType == 2) {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6587\u4ef6");
                return;
            }

            // Without checkIsGoh, delete needs checkMode, the delete ad switched off, or a
            // positive remaining free delete count. Otherwise the VIP dialog opens with tab 16.
            // With checkIsGoh, deletion is always confirmed directly.
            if (!SimplifyUtil.checkIsGoh()) {
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdDelete()
                        || SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                    showDeleteConfirmDialog(selectedFiles);
                } else {
                    showOpenVipDialog("\uff08\u6279\u91cf\u5220\u9664\u9700\u4f1a\u5458\u6743\u9650\uff09", 16);
                }
                return;
            }
            showDeleteConfirmDialog(selectedFiles);
        } else {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u8981" + actionName + "\u7684\u6587\u4ef6");

            } else {

                // The same free-count rule as onRecoverClick. For example, a limit of 3 with 4
                // files selected shows the ad-free dialog and stops.
                if (!SimplifyUtil.checkIsGoh()) {
                    if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()) {
                        if (selectedFiles.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                            showAdFreeDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + actionName
                                    + SimplifyUtil.getOneWatchAdFreeExportNum() + "\u4e2a\u6587\u4ef6");
                            return;
                        }
                    }
                    showRecoverConfirmDialog(selectedFiles);
                } else {
                    showRecoverConfirmDialog(selectedFiles);
                }

            }
        }
    }

    @Override
    public void onVipRequired(String content, int dialogType) {
        showOpenVipDialog(content, dialogType);
    }

    @Override
    public void onFeedbackTextChanged(String msg) {
    }

    /**
     * Both overloads ignore their arguments and ask the presenter to recount the selection from
     * the whole adapter list.
     */
    @Override
    public void onSelectChanged(ImageInfo image, int position) {
        mPresenter.updateSelected(fileAdapter.getData());
    }

    @Override
    public void onItemClick(ImageInfo image, int position) {

    }

    @Override
    public void onSelectChanged(FileSelectBean file, int position) {
        mPresenter.updateSelected(fileAdapter.getData());
    }

    @Override
    public void onScanListUpdated(List<FileSelectBean> files) {
        // the free trial limit applies only to the unfiltered list
        if (sortType == -1 && showFreeHint && minSize == 0L && maxSize == -1L && formatType.equals("\u5168\u90e8")) {
            restoreFreeLimit();
        } else {
            clearFreeLimit();
        }

        // An empty result is applied immediately. A non-empty result is posted to the next frame,
        // while the views are switched at once.
        if (ListUtils.isNullOrEmpty(files)) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
            fileAdapter.setFileList(files);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> {
                    fileAdapter.setFileList(files);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every new list starts with nothing selected. onSelectChanged then has the presenter
        // recount the selection from the adapter data.
        isAllSelected = false;
        // The counters use files.size(), the size of the filtered list, not the full scan.
        tvPicNum.setText("" + files.size());
        tvPicNum1.setText("" + files.size());
        tvRight.setText("\u5168\u9009");
        viewModel.unselectAll();
        onSelectChanged((ImageInfo) null, 0);
    }

    /**
     * Stores the total that ScanObserver needs to compute percentages.
     */
    @Override
    public void setTotalScanCount(int total) {
        scanTotal = total;
    }

    /**
     * Receives scan states from the view model. It is registered with observeForever, so it keeps
     * firing until releaseScan or onDestroy removes it.
     */
    public class ScanObserver implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {

            // START_SCAN clears the view model data and shows the view model's current list, which
            // resetData has just cleared.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                viewModel.resetData();
                tvRescan.setVisibility(View.GONE);
                tvScanStatus.setText("\u6b63\u5728\u626b\u63cf\u4e2d");
                if (fileAdapter != null) {
                    fileAdapter.setFileList(viewModel.getSelectedFiles());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // On CHANGE the full list is stored in fileList and handed to the adapter 200 ms
                // later. The counters are updated at once from the same list.
                List<FileSelectBean> datas = viewModel.getSelectedFiles();
                fileList = datas;
                if (!ListUtils.isNullOrEmpty(datas)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                }
                if (fileAdapter != null) {
                    recyclerView.postDelayed(
                            () -> fileAdapter.setFileList(datas), 200L);
                    tvPicNum.setText("" + fileList.size());
                    tvPicNum1.setText("" + fileList.size());
                    int currentSize = imageScan.getCount();
                    // Progress stays unchanged until setTotalScanCount supplies a non-zero total,
                    // which also avoids dividing by zero.
                    if (scanTotal != 0) {
                        // For example, 37 of 500 gives 7. 3 of 500 gives 0, shown as 1. 500 of 500
                        // gives 100, shown as 99, so only END_SCAN ever shows 100.
                        int progress = currentSize * 100 / scanTotal;
                        if (progress == 0) progress = 1;
                        if (progress >= 100) progress = 99;
                        tvProgress.setText(String.valueOf(progress));
                        tvProgress2.setText("\u5df2\u626b\u63cf\u5230" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // END_SCAN sets isScanStopped, so from now on tv_right toggles select-all. The
                // filter button appears and the bar is set to 100.
                tvScanStatus.setText("\u626b\u63cf\u5b8c\u6210");
                tvRight.setText("\u5168\u9009");
                isScanStopped = true;
                tvProgress.setText(String.valueOf(100));
                tvProgress2.setText("\u5df2\u626b\u63cf\u5230100%");
                tvFilter.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                stopScanAnim();

                int size = fileAdapter.getData().size();
                // The result dialog or result ad follows only when the view model reports the scan
                // complete. The ad path uses code 15, the same code initWindowAndViews initialises under
                // the same conditions.
                if (viewModel.isScanComplete()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(
                                new ShowScanResultAdEvent(15,
                                        scanResultTitle + size + "\u4e2a\u538b\u7f29\u5305",
                                        ZipRecoverListOldActivity.this, scanResultTip));
                    } else {
                        showScanResultDialog();
                    }
                }
                // An empty view model list shows the empty view and hides the free hint. Otherwise
                // the hint appears only for a positive free count without checkIsGoh.
                if (ListUtils.isNullOrEmpty(viewModel.getSelectedFiles())) {
                    recyclerView.setVisibility(View.GONE);
                    llContainerEmpty.setVisibility(View.VISIBLE);
                    llHit.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0) {
                        llHit.setVisibility(View.VISIBLE);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // CHECK only redraws the rows, which picks up selection flags changed inside the
                // view model.
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // STOP changes only the animation and the result popup. The tv_right handler
                // already updated the labels and the flags.
                stopScanAnim();

                int size = fileAdapter.getData().size();
                if (viewModel.isScanComplete()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(
                                new ShowScanResultAdEvent(15,
                                        scanResultTitle + size + "\u4e2a\u538b\u7f29\u5305",
                                        ZipRecoverListOldActivity.this, scanResultTip));
                    } else {
                        showScanResultDialog();
                    }
                }
            }
        }
    }

    /**
     * setIntent comes first so that readIntentExtras, and later restoreFreeLimit, read the new
     * extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }

    /**
     * Only transitions to checked are handled. The unchecks that checkSingle triggers arrive with
     * false and are ignored, so one user choice runs applyFilter once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long currentTime = System.currentTimeMillis();
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.ck_sort) {
                checkSingle(ckSort, sortBoxes);
                // sortType -1 is the default order. It is one of the conditions onScanListUpdated
                // checks before restoring the free trial limit.
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                checkSingle(ckL2s, sortBoxes);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                checkSingle(ckS2l, sortBoxes);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                checkSingle(ckTimeL2s, sortBoxes);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                checkSingle(ckTimeS2l, sortBoxes);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                checkSingle(ckTimeAll, timeBoxes);
                llTime.setVisibility(View.GONE);
                startTime = 0L;
                endTime = currentTime;
            } else if (id == R.id.ck_time_7) {
                checkSingle(ckTime7, timeBoxes);
                llTime.setVisibility(View.GONE);
                // The last 7 days: start is now minus DateUtils.WEEK_IN_MILLIS and end is now.
                startTime = currentTime - DateUtils.WEEK_IN_MILLIS;
                endTime = currentTime;
            } else if (id == R.id.ck_time_30) {
                checkSingle(ckTime30, timeBoxes);
                llTime.setVisibility(View.GONE);
                // 2592000000 ms is 30 × 86400000. This choice keeps files from 30 days ago up to 7
                // days ago, which does not overlap the 7-day choice.
                startTime = currentTime - 2592000000L;
                endTime = currentTime - DateUtils.WEEK_IN_MILLIS;
            } else if (id == R.id.ck_time_over_30) {
                llTime.setVisibility(View.GONE);
                checkSingle(ckTimeOver30, timeBoxes);
                startTime = 0L;
                // Everything older than 30 days: start 0, end now minus 2592000000 ms.
                endTime = currentTime - 2592000000L;
            } else if (id == R.id.ck_time_diy) {
                // a custom range is applied from the time picker's confirm button
                checkSingle(ckTimeDiy, timeBoxes);
                llTime.setVisibility(View.VISIBLE);
                tvStartTime.setText("");
                tvEndTime.setText("");
                startTime = 0L;
                // The range is reset to everything, and the method returns before applyFilter. The
                // pickers then set the bounds, and the time confirm button applies them.
                endTime = System.currentTimeMillis();
                return;
            } else if (id == R.id.ck_size_all) {
                checkSingle(ckSizeAll, sizeBoxes);
                minSize = 0L;
                // maxSize -1 means no upper bound. onScanListUpdated treats minSize 0 with maxSize -1
                // as the unfiltered size state.
                maxSize = -1L;
            } else if (id == R.id.ck_size_1m) {
                checkSingle(ckSize1m, sizeBoxes);
                minSize = 0L;
                // Sizes are in bytes, with 1 MB = 1048576. The buckets are up to 1048576, 1048576
                // to 5242880, 5242880 to 10485760, and above 10485760. filterFiles decides whether
                // the bounds are inclusive.
                maxSize = 1L * 1024 * 1024;
            } else if (id == R.id.ck_size_5m) {
                checkSingle(ckSize5m, sizeBoxes);
                // 1 MB to 5 MB, or 1048576 to 5242880 bytes.
                minSize = 1L * 1024 * 1024;
                maxSize = 5L * 1024 * 1024;
            } else if (id == R.id.ck_size_10m) {
                checkSingle(ckSize10m, sizeBoxes);
                minSize = 5L * 1024 * 1024;
                maxSize = 10L * 1024 * 1024;
            } else if (id == R.id.ck_size_over_10m) {
                checkSingle(ckSizeOver10m, sizeBoxes);
                minSize = 10L * 1024 * 1024;
                maxSize = -1L;
            } else if (id == R.id.ck_format_all) {
                checkSingle(ckFormatAll, formatBoxes);
                // This marker string must match the one onScanListUpdated compares against to detect
                // the unfiltered format state.
                formatType = "\u5168\u90e8";
            } else if (id == R.id.ck_format_zip) {
                checkSingle(ckFormatZip, formatBoxes);
                formatType = "zip";
            } else if (id == R.id.ck_format_7z) {
                checkSingle(ckFormat7z, formatBoxes);
                formatType = "7z";
            } else if (id == R.id.ck_format_wim) {
                checkSingle(ckFormatWim, formatBoxes);
                formatType = "wim";
            } else if (id == R.id.ck_format_zipx) {
                checkSingle(ckFormatZipx, formatBoxes);
                formatType = "zipx";
            } else if (id == R.id.ck_format_xpi) {
                checkSingle(ckFormatXpi, formatBoxes);
                formatType = "xpi";
            } else if (id == R.id.ck_format_ods) {
                checkSingle(ckFormatOds, formatBoxes);
                formatType = "ods";
            } else if (id == R.id.ck_format_rar) {
                checkSingle(ckFormatRar, formatBoxes);
                formatType = "rar";
            } else if (id == R.id.ck_format_tar) {
                checkSingle(ckFormatTar, formatBoxes);
                formatType = "tar";
            } else if (id == R.id.ck_format_swm) {
                checkSingle(ckFormatSwm, formatBoxes);
                formatType = "swm";
            } else if (id == R.id.ck_format_jar) {
                checkSingle(ckFormatJar, formatBoxes);
                formatType = "jar";
            } else if (id == R.id.ck_format_odt) {
                checkSingle(ckFormatOdt, formatBoxes);
                formatType = "odt";
            } else if (id == R.id.ck_format_epub) {
                checkSingle(ckFormatEpub, formatBoxes);
                formatType = "epub";
            }
            applyFilter();
        }
    }

    /**
     * Keeps only the given box checked within its group.
     */
    public void checkSingle(CheckBox checkView, List<CheckBox> checkViewGroup) {
        for (CheckBox checkBox : checkViewGroup) {
            if (checkBox == checkView) {
                checkView.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    /**
     * The drawer closes and the dialog is shown before filtering. The full view model list is
     * filtered, not the adapter's current data, so each filter starts from all scan results
     * instead of stacking on the previous one.
     */
    private void applyFilter() {
        drawerLayout.closeDrawers();
        showFilterDialog();
        mPresenter.filterFiles(viewModel.getSelectedFiles(), sortType, startTime, endTime,
                minSize, maxSize, formatType, filterEnabled);

    }

    /**
     * setChecked(true) fires onCheckedChanged only for a box that was not already checked. Each
     * such box resets its field and runs applyFilter, so a clear can run the filter up to four
     * times.
     */
    private void resetFilter() {
        ckSort.setChecked(true);
        ckTimeAll.setChecked(true);
        ckSizeAll.setChecked(true);
        ckFormatAll.setChecked(true);
    }


    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before any id is examined.
        if (isFastClick()) {
            return;
        }

        int id = v.getId();
        // Clicks on the drawer panel itself are swallowed, so taps on its background do nothing.
        if (id == R.id.ll_setting) {
            return;
        }
        if (id == R.id.tv_starttime) {
            new TimePickerDialog(this, (date, view) -> {
                // The start is stored as the start of the chosen day and is refused if it comes
                // after endTime. For example, choosing a day after the current end keeps the old
                // start and shows a toast.
                if (DateUtil.getDayStart(date) > endTime) {
                    showToast("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u6700\u665a\u65f6\u95f4");
                    return;
                }
                tvStartTime.setText(TimeUtils.formatDate(date.getTime()));
                startTime = DateUtil.getDayStart(date);
            }).build().show();
        } else if (id == R.id.tv_endtime) {
            new TimePickerDialog(this, (date, view) -> {
                // The raw picked time is checked against startTime, but the end of the chosen day
                // is stored, so the whole last day is included.
                if (date.getTime() < startTime) {
                    showToast("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u6700\u665a\u65f6\u95f4");
                    return;
                }
                tvEndTime.setText(TimeUtils.formatDate(date.getTime()));
                endTime = DateUtil.getDayEnd(date);
            }).build().show();
        } else if (id == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (id == R.id.tv_clear) {
            resetFilter();
        } else if (id == R.id.tv_sure) {
            applyFilter();
        } else if (id == R.id.tv_time_sure) {
            applyFilter();
        } else if (id == R.id.iv_navback || id == R.id.tv_title) {
            showExitDialog();
        } else if (id == R.id.tv_right) {
            // While a scan runs, tv_right acts as the stop button; resetScanUi switches its label
            // for that. After a stop or the end of a scan it toggles select all.
            if (!isScanStopped) {
                stopScanAnim();
                tvFilter.setVisibility(View.VISIBLE);
                tvScanStatus.setText("\u626b\u63cf\u5df2\u505c\u6b62");
                viewModel.stopScan();
                tvRight.setText("\u5168\u9009");
                tvRescan.setVisibility(View.VISIBLE);
                isScanStopped = true;
                return;
            }
            // Select-all needs at least one row. The view model changes the selection, and
            // onSelectChanged has the presenter recount it.
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            isAllSelected = !isAllSelected;
            if (isAllSelected) {
                tvRight.setText("\u5168\u4e0d\u9009");
                viewModel.selectAll();
                onSelectChanged((ImageInfo) null, 0);
            } else {
                tvRight.setText("\u5168\u9009");
                viewModel.unselectAll();
                onSelectChanged((ImageInfo) null, 0);
            }
        } else if (id == R.id.tv_rescan) {
            showRescanDialog();
        } else if (id == R.id.ll_recover || id == R.id.ll_recover2) {
            // Action codes passed to handleAction are 1 to recover or export, 3 to share and 2 to
            // delete. onItemActionClick receives the same codes.
            mPresenter.handleAction(fileAdapter.getData(), 1, freeNum);
        } else if (id == R.id.ll_share) {
            mPresenter.handleAction(fileAdapter.getData(), 3, freeNum);
        } else if (id == R.id.ll_delete) {
            mPresenter.handleAction(fileAdapter.getData(), 2, freeNum);
        } else if (id == R.id.tv_filter) {
            // The drawer opens only when the scan has produced files.
            if (ListUtils.isNullOrEmpty(viewModel.getSelectedFiles())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            // Gravity.END is the edge the filter drawer opens from. The drawer is locked
            // closed, so calls like this are the only way it opens.
            drawerLayout.openDrawer(Gravity.END);
            // Refreshes the end of the all-time range so that files newer than the last refresh
            // are still inside it.
            if (ckTimeAll.isChecked()) {
                endTime = System.currentTimeMillis();
            }
        } else if (id == R.id.iv_search) {
            if (searchController != null) {
                searchController.showLayout();
                // The search opens on fileList, the last full list from a CHANGE state, not on the
                // filtered adapter data.
                searchController.open(this, fileList);
            }
        } else if (id == R.id.tv_go_vip) {
            VipCenterJumper.toVipCenter(this, "1", true);
        } else if (id == R.id.iv_hit_close) {
            llHit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The observer and the view model are released before super.onDestroy, whatever way the
        // activity ends.
        viewModel.getScanState().removeObserver(scanObserver);
        // viewModel.releaseScan is the view model's own cleanup, separate from this activity's
        // releaseScan, which calls stopScan.
        viewModel.releaseScan();
        if (searchController != null) {
            searchController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down. An open search is closed and reset. Otherwise the exit
        // dialog opens. In both cases super.onKeyDown is never called for back, so the activity
        // does not finish from here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchController != null) {
                if (searchController.isSearchVisible()) {
                    searchController.hideSearch();
                    searchController.resetSearch();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
