/*
 * Lets the user type a keyword to narrow a list of files handed in through the launching intent,
 * shows the matches, and lets them select items to recover or export, share or delete. Intent
 * extras are read in initWindowAndViews. initView then binds the views, the debounced search
 * stream, the adapter and the rating, feedback and app-store dialogs. The filtered list, the
 * selection flags on each FileSelectBean and the selectMode, allSelected and selectedCount fields
 * are shared by the click handlers and updateSelectionUi. User actions are passed to
 * SearchFilePresenter. The overridden view methods put each action behind login, membership and
 * confirmation dialogs and refresh the UI afterwards.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.AdFreeDialog;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import io.reactivex.functions.Consumer;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import io.reactivex.disposables.Disposable;
import cn.zenravio.picture.scanner.spirit.EncryptedFileMarkers;
import cn.zenravio.picture.scanner.spirit.FeedbackDialog;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.FileSharer;
import com.blankj.utilcode.util.FileUtils;
import cn.zenravio.picture.scanner.spirit.FilterDeleteDialog;
import cn.zenravio.picture.scanner.spirit.GoAppStoreDialog;
import cn.zenravio.picture.scanner.spirit.GuideDialog;
import cn.zenravio.picture.scanner.spirit.InputUtils;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.OpenVipDialog;
import cn.zenravio.picture.scanner.spirit.RatingDialog;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.SearchFileContract;
import cn.zenravio.picture.scanner.spirit.SearchFilePresenter;
import cn.zenravio.picture.scanner.spirit.ToastHelper;
import cn.zenravio.picture.scanner.spirit.ToastUtil;
import cn.zenravio.picture.scanner.spirit.VipGuideDialog2;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSearchAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search screen that also acts as the adapter's FileListView listener and as the click listener
 * for the title and bottom-bar buttons.
 */
public class SearchFileActivity extends BaseActivity<SearchFilePresenter> implements SearchFileContract.SearchFileView, FileListView, View.OnClickListener {
    public XEditText searchEdit;
    public RecyclerView recyclerView;
    public LinearLayout searchLayout;
    public LinearLayout bottomBar;
    public FileSearchAdapter searchAdapter;
    public ImageView searchIcon;
    public ImageView shareIcon;
    public TextView rightText;
    public TextView leftText;
    public ImageView deleteIcon;
    public TextView shareText;
    public TextView deleteText;
    /**
     * Subscription to the search box's text changes, held so onDestroy can dispose it.
     */
    public Disposable searchDisposable;
    public TextView recoverText;
    public LinearLayout recoverButton;
    public FeedbackDialog feedbackDialog;
    public RatingDialog ratingDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public FileSharer fileOpener;
    /**
     * Defaults to the export wording and switches to the recover wording only when operationType
     * is 0. It is joined into every toast, the dialog messages and the recover button label.
     */
    public String operationText = "导出";
    /**
     * Last count passed to updateSelectionUi; showDeleteConfirm builds its message from this field
     * rather than from the list it is given.
     */
    public int selectedCount;
    public String mediaTypeText = "音频";
    public TextView selectCountText;
    public GuideDialog simpleDialog;
    public MessageDialog recoverConfirmDialog;
    public AdFreeDialog adDialog;
    public OpenVipDialog openVipDialog;
    public FilterDeleteDialog deleteConfirmDialog;
    public VipGuideDialog2 vipDialog;
    /**
     * Passed to VipGuideDialog2.setParams; it stays null when fileType is not one of the four
     * recognised values.
     */
    public String typeKey;
    /**
     * Read from the TYPE_KEY extra and passed unchanged to the presenter's recoverFiles; 0 also
     * selects the recover wording.
     */
    public int operationType = 1;
    /**
     * Raised by updateSelectionUi once any item is selected and cleared by the left title button.
     * While it is set, the right title button toggles select-all instead of closing the screen.
     */
    public boolean selectMode = false;
    /**
     * Set by updateSelectionUi when the selected count equals the filtered list size, and flipped
     * by the right title button.
     */
    public boolean allSelected = false;
    public static final String TYPE_KEY = "key_type";
    public static final String ALL_LIST_KEY = "key_all_list";
    public static final String FILE_TYPE_KEY = "key_file_type";
    /**
     * Full unfiltered list; every search matches against it, and onDeleteSuccess removes deleted
     * items from it so they do not come back on the next search.
     */
    public List<FileSelectBean> allFiles = new ArrayList<>();
    /**
     * Matches for the current keyword. filterFileList clears and refills it, then hands it to the
     * adapter.
     */
    public List<FileSelectBean> filteredFiles = new ArrayList<>();
    /**
     * Defaults to audio (4) when the FILE_TYPE_KEY extra is absent.
     */
    public int fileType = 4;

    /**
     * On each ACTION_DOWN, hides the soft keyboard for the focused view when
     * InputUtils.isShouldHideInput says so. The event is always passed on to super so normal touch
     * handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isShouldHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_file;
    }

    @Override
    public void initEventAndData() {
        initView();
    }

    /**
     * Creates the presenter only when none is set yet, so repeated calls keep the same instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SearchFilePresenter();
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
    /**
     * Each extra is read only when its key is present, so a missing key keeps the field default:
     * empty list, operationType 1 and fileType 4.
     */
    private void loadIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ALL_LIST_KEY)) {
            allFiles = args.getParcelableArrayList(ALL_LIST_KEY);
        }
        if (args != null && args.containsKey(TYPE_KEY)) {
            operationType = args.getInt(TYPE_KEY);
        }
        if (args != null && args.containsKey(FILE_TYPE_KEY)) {
            fileType = args.getInt(FILE_TYPE_KEY);
        }
        // Type 4 means audio (the default), 3 documents, 5 archives and 2 videos. Any other
        // value keeps the audio wording and leaves typeKey null.
        if (fileType == 4) {
            mediaTypeText = "音频";
            typeKey = "recover_audio";
        } else if (fileType == 3) {
            mediaTypeText = "文档";
            typeKey = "recover_doc";
        } else if (fileType == 5) {
            mediaTypeText = "压缩包";
            typeKey = "RECOVER_zip";
        } else if (fileType == 2) {
            mediaTypeText = "视频";
            typeKey = "recover_video";
        }
        // Only 0 changes the wording; any other operationType keeps the export wording.
        if (operationType == 0) {
            operationText = "恢复";
        }
    }
    /**
     * One dialog is created and reused. Its text and listener are replaced on each call, so
     * confirming always recovers the list from the latest call, with the current operationType.
     */
    private void showRecoverConfirm(List<FileSelectBean> selectedFiles) {
        String message = "确认" + operationText + "选中" + mediaTypeText + "吗？";
        if (recoverConfirmDialog == null) {
            recoverConfirmDialog = new MessageDialog(mActivity, message, "取消", "确认");
        }
        recoverConfirmDialog.setContent(message);
        recoverConfirmDialog.setOnDialogClickListener(
                new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        recoverConfirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        recoverConfirmDialog.dismiss();
                        mPresenter.recoverFiles(selectedFiles, operationType);
                    }
                });
        recoverConfirmDialog.show();
    }

    /**
     * Passes the whole filtered list to the presenter, not only the selected items; an empty
     * filtered list only shows a toast.
     */
    private void doRecover() {
        if (ListUtils.isNullOrEmpty(filteredFiles)) {
            showToast("暂无" + mediaTypeText + "可" + operationText);
            return;
        }
        mPresenter.requestRecover(filteredFiles);
    }

    /**
     * Passes the adapter's whole data list to the presenter; an empty or null list only shows a
     * toast.
     */
    private void deleteSelected() {
        List<FileSelectBean> allDataSource = searchAdapter.getData();
        if (ListUtils.isNullOrEmpty(allDataSource)) {
            showToast("暂无" + mediaTypeText + "可删除");
            return;
        } else {
            mPresenter.requestDelete(allDataSource);
        }
    }
    /**
     * The recover button label is built from operationText, so this relies on the intent extras
     * having been loaded first. The bottom bar starts hidden and the share and delete labels start
     * greyed out.
     */
    private void initView() {
		recyclerView = findViewById(R.id.recycler_search_view);
		searchEdit = findViewById(R.id.searchstock_edit);
		searchIcon = findViewById(R.id.iv_search_two);
		searchLayout = findViewById(R.id.ll_searchstock_inlayout);
		shareIcon = findViewById(R.id.iv_search_bottom_share);
		deleteIcon = findViewById(R.id.iv_search_bottom_delete);
		shareText = findViewById(R.id.tv_search_share);
		deleteText = findViewById(R.id.tv_search_delete);
		recoverButton = findViewById(R.id.ll_search_recover);
		bottomBar = findViewById(R.id.ll_search_bottom);
		bottomBar.setVisibility(View.GONE);
		recoverText = findViewById(R.id.tv_search_recover);
		recoverText.setText("立即" + operationText);
		rightText = findViewById(R.id.tv_search_right);
		leftText = findViewById(R.id.tv_search_left);
		selectCountText = findViewById(R.id.tv_search_selec_num);
		shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
		deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
		rightText.setOnClickListener(this);
		leftText.setOnClickListener(this);
		findViewById(R.id.ll_search_share).setOnClickListener(this);
		findViewById(R.id.ll_search_delete).setOnClickListener(this);
		recoverButton.setOnClickListener(this);

        // The search box takes focus before the text-change stream below is subscribed.
        focusSearchInput();

        // Re-filter the list shortly after the search text stops changing
        searchDisposable = RxTextView.textChangeEvents(searchEdit)
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent o) throws Exception {
                        // RxBinding's textChangeEvents also emits the current text on
                        // subscription, so after the 100 ms debounce this runs once with the empty
                        // starting text and leaves the list hidden.
                        filterFileList();
                    }
                });

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		searchAdapter = new FileSearchAdapter();
		searchAdapter.setListener(this);
		recyclerView.setAdapter(searchAdapter);
		// The adapter starts on the filtered list, which stays empty until a keyword is typed.
		searchAdapter.setNewData(filteredFiles);
		searchAdapter.setOnItemClickListener((adapter, view, position) -> {
			// How a tapped item opens depends on fileType; the item is taken from the adapter at
			// the clicked position.
			FileSelectBean selectedItem = (FileSelectBean) adapter.getItem(position);
			// Only audio (4), documents (3) and videos (2) react to a tap. For archives (5), tapping an item
			// does nothing.
			if (fileType == 4) {
				// AMR files under these paths are encrypted and cannot be played
				boolean isEncrypted = false;
				// Every marker is checked without stopping early; a match on any one of them flags
				// the path.
				for (String marker : EncryptedFileMarkers.MARKERS) {
					if (selectedItem.getFile().getAbsolutePath().contains(marker)) {
						isEncrypted = true;
					}
				}
				// Both conditions must hold. For example, x.amr under a marked path shows the
				// toast, while x.mp3 under the same path, or x.amr elsewhere, is opened.
				if (FileUtils.getFileExtension(selectedItem.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && isEncrypted) {
					ToastUtil.show("该音频已加密，不能播放");
				} else {
					openFile(selectedItem.getFile());
				}
			} else if (fileType == 3 || fileType == 2) {
				// Documents and videos go through AdConfigHelper.openFile instead of the
				// FileSharer used for audio.
				AdConfigHelper.openFile(this, selectedItem.getFile());
			}
		});
		// Ratings are split three ways. 0 shows a toast and keeps the dialog open; above 0 and up
		// to 4 opens feedback; anything higher, such as 4.5 or 5, opens the app-store prompt.
		ratingDialog = new RatingDialog(this);
		ratingDialog.setOnDialogClickListener(new RatingDialog.RatingListener() {
			@Override
			public void onRate(float rating) {
				if (rating == 0) {
					showToast("您的鼓励是对我们最大的支持");
				} else if (rating <= 4 && rating > 0) {
					ratingDialog.dismiss();
					// feedbackDialog and goAppStoreDialog are assigned further down, but this callback
					// only runs after initView has finished, so both are set by then.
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
		// Confirming sends the user to the app store through DateUtil.goAppStore; cancelling does
		// nothing.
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
		// Empty feedback text keeps the dialog open with a toast. Otherwise the dialog closes and
		// the presenter receives the phone first and the content second, the reverse of the
		// lambda's parameter order.
		feedbackDialog.setOnDialogClickListener((content, phone) -> {
			if (TextUtils.isEmpty(content)) {
				showToast("反馈内容不能为空");
				return;
			}
			feedbackDialog.dismiss();
			mPresenter.feedBackAdd(phone, content);
		});
	}

    /**
     * Does nothing before searchEdit is bound. Focus is requested at once, but the keyboard is
     * shown and the cursor moved to the end 200 ms later, from a runnable posted on the edit view.
     */
    private void focusSearchInput() {
        if (searchEdit == null) {
            return;
        }
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(searchEdit);
                searchEdit.setSelection(searchEdit.getText().length());
            }
        }, 200);
    }


    /**
     * Matching is a case-sensitive substring test on the file name only. For example, "rec"
     * matches record.mp3 but not Record.mp3 or a file inside a folder named rec. The same
     * FileSelectBean objects from allFiles are reused, so an item selected under one keyword is
     * still selected when it reappears under another.
     */
    private void filterFileList() {
        String keyword = searchEdit.getText().toString();
        // Cleared before either branch, so an empty keyword always leaves an empty result list.
        filteredFiles.clear();
        if (TextUtils.isEmpty(keyword)) {
            bottomBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            searchAdapter.setNewInstance(filteredFiles);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
        } else {
            // The icon changes only when the list goes from hidden to shown, not on every
            // keystroke.
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
                searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext_select);
            }
            for (FileSelectBean file : allFiles) {
                if (file.getFile().getName().contains(keyword)) {
                    filteredFiles.add(file);
                }
            }
            // The adapter is refreshed 10 ms later on the RecyclerView's queue rather than at
            // once.
            if (searchAdapter != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.setNewData(filteredFiles);
                        searchAdapter.notifyDataSetChanged();
                    }
                }, 10);
            }
        }
    }

    /**
     * Intent extras are loaded here, before views are bound in initEventAndData.
     */
    @Override
    public void initWindowAndViews() {
        loadIntentExtras();
    }

    /**
     * Taps are ignored while isFastClick returns true. The right title button toggles select-all
     * in select mode and otherwise closes the screen; the left one leaves select mode.
     */
    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            if (v.getId() == R.id.ll_search_recover) {
                startRecover();
            } else if (v.getId() == R.id.tv_search_right) {
                if (selectMode) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        rightText.setText("全不选");
                        // Only null-free items whose flag actually changes are updated and
                        // redrawn, so unchanged rows are not rebound.
                        for (int i = 0; i < filteredFiles.size(); i++) {
                            FileSelectBean file = filteredFiles.get(i);
                            if (file == null) continue;
                            if (!file.isSelected()) {
                                file.setSelected(true);
                                searchAdapter.notifyItemChanged(i);
                            }
                        }
                    } else {
                        rightText.setText("全选");
                        for (int i = 0; i < filteredFiles.size(); i++) {
                            FileSelectBean file = filteredFiles.get(i);
                            if (file == null) continue;
                            if (file.isSelected()) {
                                file.setSelected(false);
                                searchAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    finish();
                }
                // After either toggle, asks the presenter to recount the selection so the bar and
                // labels follow the new flags.
                onSelectChanged((ImageInfo) null, 0);
            } else if (v.getId() == R.id.tv_search_left) {
                // Leaving select mode clears every flag. updateSelectionUi(0) is called with
                // selectMode already false, so it brings back the search bar and hides the left
                // button.
                selectMode = false;
                allSelected = false;
                for (int i = 0; i < filteredFiles.size(); i++) {
                    FileSelectBean file = filteredFiles.get(i);
                    if (file == null) continue;
                    if (file.isSelected()) {
                        file.setSelected(false);
                        searchAdapter.notifyItemChanged(i);
                    }
                }
                updateSelectionUi(0);
            } else if (v.getId() == R.id.ll_search_share) {
                // Sharing needs exactly one selected item. None or more than one only shows a
                // toast, and the user must be logged in, with an empty login URL aborting quietly.
                List<FileSelectBean> allDataSource = searchAdapter.getData();
                if (ListUtils.isNullOrEmpty(allDataSource)) {
                    showToast("暂无" + mediaTypeText + "可分享");
                    return;
                }
                List<FileSelectBean> shareFileList = new ArrayList<>();
                for (int i = 0; i < allDataSource.size(); i++) {
                    if (allDataSource.get(i) != null) {
                        if (allDataSource.get(i).isSelected()) {
                            shareFileList.add(allDataSource.get(i));
                        }
                    }
                }
                if (shareFileList.size() == 0) {
                    showToast("请先选中需要分享的" + mediaTypeText + "（仅支持分享一个" + mediaTypeText + "）");
                } else if (shareFileList.size() == 1) {
                    if (!SimplifyUtil.checkLogin()) {
                        String loginUrl = AppSchemes.getLoginUrl();
                        if (TextUtils.isEmpty(loginUrl)) return;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                        startActivity(intent);
                        return;
                    }
                    // Without checkIsGoh the membership guide opens with needMore 0; otherwise the
                    // single file's path is posted as a ShareFileEvent on the RxBus.
                    if (!SimplifyUtil.checkIsGoh()) {
                        showVipGuideDialog("", 0);
                    } else {
                        RxBus.getDefault().post(new ShareFileEvent(this, shareFileList.get(0).getFile().getPath()));
                    }
                } else {
                    showToast("仅支持分享一个" + mediaTypeText);
                }
            } else if (v.getId() == R.id.ll_search_delete) {
                deleteSelected();
            }
        }
    }

    /**
     * Disposing the text stream stops a pending debounced event from calling filterFileList after
     * the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    /**
     * When payment is disabled, recovery starts directly; otherwise login is required first. It
     * then proceeds if checkMode is true with free recoveries left, or checkIsGoh is true, or free
     * export uses remain. For example, checkMode true with 0 free recoveries, checkIsGoh false and
     * 0 free exports opens the membership guide with 5.
     */
    private void startRecover() {
        if (!AppSchemes.isPayEnabled()) {
            doRecover();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            String loginUrl = AppSchemes.getLoginUrl();
            if (TextUtils.isEmpty(loginUrl)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
            startActivity(intent);
            return;
        }
        int freeRecoverCount = SimplifyAccountNumUtil.getRecoverFreeNum();
        if (!(SimplifyUtil.checkMode() && freeRecoverCount > 0)) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    doRecover();
                } else {
                    showVipGuideDialog("", 5);
                }
            } else {
                doRecover();
            }
        } else {
            doRecover();
        }
    }

    /**
     * Reuses one GuideDialog, replacing its content and clearing its sub-content on each call.
     */
    private void showSimpleDialog(String content) {
        if (simpleDialog == null) {
            simpleDialog = new GuideDialog(this);
        }
        simpleDialog.setContent(content);
        simpleDialog.setSubContent("");
        simpleDialog.show();
    }

    /**
     * The dialog and its listener are created once, and only the text changes on later calls.
     * Opening membership needs a non-empty combo URL.
     */
    private void showFreeExportAd(String desc) {
        if (adDialog == null) {
            adDialog = new AdFreeDialog(this);
            adDialog.setListener(new AdFreeDialog.AdFreeListener() {

                @Override
                public void onOpenVip() {
                    String url = AppSchemes.getVipComboUrl();
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    // Only the two stored video ad types show a loading dialog, which a Handler
                    // dismisses after 5000 ms; any other stored type does nothing.
                    String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(type) || "video_incentive".equals(type)) {
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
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
        adDialog.setContent(desc);
        adDialog.show();
    }

    @Override
    public void onRecoverRequest(List<FileSelectBean> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("请先选择要" + operationText + "的" + mediaTypeText);
            return;
        }
        if (list != null && list.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (list.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showFreeExportAd("您当前最多可免费" + operationText + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showRecoverConfirm(list);
                }
            } else {
                showRecoverConfirm(list);
            }
        }
    }

    @Override
    public void onDeleteSuccess(List<FileSelectBean> list) {
        // The count is taken from the deleted list before anything is removed.
        String message = "成功删除" + list.size() + "个" + mediaTypeText;
        // The selection UI is reset before the deleted items are removed from the adapter and
        // from the full list, one by one.
        updateSelectionUi(0);
        for (FileSelectBean item : list) {
            searchAdapter.remove(item);
            allFiles.remove(item);
        }
        showToast(message);
    }

    @Override
    public void updateSelectionUi(int selectedCount) {
        if (selectedCount <= 0) {
            selectCountText.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverButton.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            if (!selectMode) {
                rightText.setText("取消");
                leftText.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                rightText.setText("全选");
            }
        } else {
            // Any positive count enters select mode, hides the search bar and shows the bottom
            // bar. The bar is hidden again only by filterFileList when the keyword is cleared.
            selectCountText.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectCountText.setText("(" + selectedCount + "个)");
            recoverButton.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            // Share looks enabled only for exactly one item, which matches the single-file rule in
            // onClick.
            if (selectedCount > 1) {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            selectMode = true;
            // allSelected is only raised here, never cleared; for example, 3 of 3 filtered items
            // selected makes the label deselect-all. Clearing is left to the right title button,
            // the left title button and onRecoverSuccess.
            if (selectedCount == filteredFiles.size()) {
                allSelected = true;
            }
            bottomBar.setVisibility(View.VISIBLE);
            if (!allSelected) {
                rightText.setText("全选");
            } else {
                rightText.setText("全不选");
            }
        }
        this.selectedCount = selectedCount;
    }

    @Override
    public void showFeedbackThanks() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * One dialog is reused, with its message and listener replaced on each call so the listener
     * captures the latest list.
     */
    private void showDeleteConfirm(List<FileSelectBean> selectedFiles) {
        String message = "确认删除这" + selectedCount + "个" + mediaTypeText + "吗？";
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new FilterDeleteDialog(mActivity, message, "取消", "确认");
        }
        deleteConfirmDialog.setContent(message);
        deleteConfirmDialog.setOnDialogClickListener(new FilterDeleteDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                deleteConfirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteFiles(selectedFiles);
            }
        });
        deleteConfirmDialog.show();
    }

    @Override
    public void onRecoverSuccess(int recoverCount) {
        String message = "成功" + operationText + recoverCount + "个" + mediaTypeText;
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        allSelected = false;
        updateSelectionUi(0);
        // Flags are cleared on the filtered items only, redrawing each row that changes.
        for (int i = 0; i < filteredFiles.size(); i++) {
            FileSelectBean file = filteredFiles.get(i);
            if (file == null) continue;
            if (file.isSelected()) {
                file.setSelected(false);
                searchAdapter.notifyItemChanged(i);
            }
        }
        ToastHelper.getInstance().showRecoverResult(mActivity, fileType, message, "recover_success_recover", recoverCount, ratingDialog);
    }

    /**
     * Both dialogs are created once. The guide's listener, needMore and typeKey are reset on every
     * call, and the open-membership dialog is shown with desc. Cancelling that dialog calls
     * vipDialog.updateLayout.
     */
    private void showVipGuideDialog(String desc, int needMore) {
        if (openVipDialog == null) {
            openVipDialog = new OpenVipDialog(mActivity);
        }
        if (vipDialog == null) {
            vipDialog = new VipGuideDialog2(mActivity);
        }
        vipDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String url = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onRateFiveStar() {
                // The five-star path needs login. It records that the store was visited, with the
                // current time in milliseconds, before opening the store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                    startActivity(intent);
                    return;
                }
                setGoAppStore(true);
                setGoAppStoreTime(System.currentTimeMillis());
                DateUtil.goAppStore(mActivity);
            }

            @Override
            public void onWatchAd() {
            }

            @Override
            public void cancel() {
            }
        }, needMore, typeKey);
        openVipDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String url = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                vipDialog.updateLayout();
            }
        });
        openVipDialog.setContent(desc);
        openVipDialog.show();
    }

    /**
     * Creates the FileSharer on first use and opens the file by name and absolute path, with an
     * empty third argument.
     */
    public void openFile(File file) {
        if (fileOpener == null) {
            fileOpener = new FileSharer(this);
        }
        fileOpener.open(file.getName(), file.getAbsolutePath(), "");
    }

    /**
     * Ignores both arguments and asks the presenter to recount the selection over the adapter's
     * whole data list; onClick calls it with null and 0.
     */
    @Override
    public void onSelectChanged(ImageInfo imageInfo, int position) {
        mPresenter.refreshSelectedCount(searchAdapter.getData());
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {

    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void onSettingsChanged() {

    }

    @Override
    public void onStateRefresh() {

    }

    /**
     * Like the ImageInfo overload, this recounts from the whole adapter list, whatever item is passed in.
     */
    @Override
    public void onSelectChanged(FileSelectBean selectBean, int position) {
        mPresenter.refreshSelectedCount(searchAdapter.getData());
    }

    @Override
    public void onDeleteRequest(List<FileSelectBean> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("请先选中需要删除的" + mediaTypeText);
            return;
        }
        if (list.size() > 0) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                if (SimplifyUtil.isShowAdDelete()) {
                    if (!SimplifyUtil.checkLogin()) {
                        String loginUrl = AppSchemes.getLoginUrl();
                        if (TextUtils.isEmpty(loginUrl)) return;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                        startActivity(intent);
                        return;
                    }
                    if (SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                        showDeleteConfirm(list);
                    } else {
                        showVipGuideDialog("（批量删除需会员权限）", 16);
                    }
                } else {
                    showDeleteConfirm(list);
                }
            } else {
                showDeleteConfirm(list);
            }
        }
    }
}
