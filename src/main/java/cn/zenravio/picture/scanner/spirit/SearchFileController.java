/*
 * Drives a search overlay over one kind of file (audio, document or archive) inside a host
 * activity. The caller builds the controller with a kind, a mode and a presenter, then calls open
 * with the full file list, which is copied once into allFiles. Each edit of the search box reruns
 * filterFiles, which fills displayFiles with name matches and rebinds the adapter. Row selection
 * is reported to the presenter through updateSelected, and updateSelection, given a selected
 * count, switches the bottom bar and title buttons between browse and select states. The recover,
 * delete and share buttons hand the displayed list or one selected file on, after login and
 * membership checks.
 */
package cn.zenravio.picture.scanner.spirit;

import com.blankj.utilcode.util.FileUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSearchAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds both the view references and the search and selection state, so it can only be used once
 * the constructor has looked up the views.
 */
public class SearchFileController implements FileListView, View.OnClickListener{

    public RelativeLayout searchLayout;
    public RecyclerView recyclerView;
    public XEditText searchEdit;
    public ImageView searchIcon,deleteIcon, shareIcon;
    public LinearLayout searchInLayout;
    public TextView rightText, leftText;
    public BaseActivity activity;
    public TextView shareText, deleteText;
    public static final String KEY_TYPE = "key_type";
    public FileSharer fileSharer;
    // 音频
    public static final int KIND_AUDIO = 1;
    // 文档
    public static final int KIND_DOC = 2;
    // 压缩包
    public static final int KIND_ZIP = 3;
    /**
     * 0 gives the recover wording "恢复"; any other value keeps "导出". The word is reused in the
     * button text and in the empty-list toasts.
     */
    public int mode = 1;
    public LinearLayout recoverLayout;
    public TextView recoverText,selectNumText;
    public LinearLayout bottomLayout;
    public String actionName = "导出";
    /**
     * Set only when the constructor's presenter is a RecoverPresenter, so it is null otherwise.
     */
    public RecoverPresenter callback;
    public Disposable subscription;
    /**
     * True while rows are being picked. In that state the right title button acts as a select-all
     * toggle instead of a cancel button.
     */
    public boolean selectMode = false;
    /**
     * Tracks whether every displayed row is selected. updateSelection recomputes it from the
     * count, and the right button flips it.
     */
    public boolean allSelected = false;
    public int selectedCount;

    /**
     * Passed to the membership dialog. It is null when the kind is not one of the three known
     * kinds.
     */
    public String recoverTag;
    public String typeName = "音频";
    public static final int CLICK_INTERVAL_MS = 300;
    /**
     * Time of the last accepted click; ignored clicks do not move it.
     */
    public long lastClickTime = 0;
    /**
     * Private copies of the beans passed to open, made once. They are shared by reference with
     * displayFiles, so a selected flag set on a visible row is also set here.
     */
    public List<FileSelectBean> allFiles = new ArrayList<>();
    /**
     * The current name matches. It is cleared and refilled in place on every search edit, and the
     * adapter is bound to this same list object.
     */
    public List<FileSelectBean> displayFiles = new ArrayList<>();
    public int fileKind = KIND_AUDIO;

    public FileSearchAdapter adapter;

    /**
     * kind picks the file kind and its labels, mode picks the action wording, and callback becomes
     * the presenter only when it is a RecoverPresenter.
     */
    public SearchFileController(int kind, int mode, BaseActivity activity, BasePresenter2 callback) {
        // With either argument null, no views are looked up, so open returns at once and no view
        // field is set.
        if (activity == null || callback == null) {
            return;
        }
        this.activity = activity;
        this.fileKind = kind;
        this.mode = mode;
        if (callback instanceof RecoverPresenter) {
            this.callback = (RecoverPresenter) callback;
        }
        if (mode == 0) {
            actionName = "恢复";
        }
        // Must run after actionName is set, because initViews writes it into the recover button
        // text.
        initViews();
    }

    @Override
    public void onSelectChanged(ImageInfo item, int position) {
        // Sends the adapter's whole current list rather than just the changed row, so the
        // presenter sees every flag at once.
        if (callback != null) {
            callback.updateSelected(adapter.getData());
        }
    }

    @Override
    public void onItemClick(ImageInfo item, int position) {

    }

    @Override
    public void onSelectChanged(FileSelectBean bean, int position) {
        if (callback != null) {
            callback.updateSelected(adapter.getData());
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Looks up every view by id in the host activity, wires the click listeners to onClick, binds
     * the adapter to displayFiles, and derives typeName and recoverTag from fileKind.
     */
    private void initViews() {
        searchLayout = activity.findViewById(R.id.rel_search_file);
        recyclerView = activity.findViewById(R.id.recycler_search_view);
        searchEdit = activity.findViewById(R.id.searchstock_edit);
        searchEdit.setMaxLines(1);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchIcon = activity.findViewById(R.id.iv_search_two);
        searchInLayout = activity.findViewById(R.id.ll_searchstock_inlayout);

        shareIcon = activity.findViewById(R.id.iv_search_bottom_share);
        deleteIcon = activity.findViewById(R.id.iv_search_bottom_delete);
        shareText = activity.findViewById(R.id.tv_search_share);
        deleteText = activity.findViewById(R.id.tv_search_delete);
        recoverLayout = activity.findViewById(R.id.ll_search_recover);
        bottomLayout = activity.findViewById(R.id.ll_search_bottom);
        // The bottom action bar starts hidden and appears only once updateSelection gets a
        // positive count.
        bottomLayout.setVisibility(View.GONE);
        recoverText = activity.findViewById(R.id.tv_search_recover);
        recoverText.setText("立即" + actionName);

        rightText = activity.findViewById(R.id.tv_search_right);
        leftText = activity.findViewById(R.id.tv_search_left);
        selectNumText = activity.findViewById(R.id.tv_search_selec_num);
        shareText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));

        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        activity.findViewById(R.id.ll_search_share).setOnClickListener(this);
        activity.findViewById(R.id.ll_search_delete).setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recoverLayout.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FileSearchAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(displayFiles);


        // A kind outside 1 to 3 keeps the default "音频" name and leaves recoverTag null.
        if (this.fileKind == KIND_AUDIO) {
            typeName = "音频";
            recoverTag = "recover_audio";
        } else if (this.fileKind == KIND_DOC) {
            typeName = "文档";
            recoverTag = "recover_doc";
        } else if (this.fileKind == KIND_ZIP) {
            typeName = "压缩包";
            recoverTag = "RECOVER_zip";
        }

        // Tapping a row opens the file rather than selecting it. Archives have no branch, so
        // tapping one does nothing.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            FileSelectBean bean = (FileSelectBean) baseQuickAdapter.getItem(i);
            if (null == bean) {
                return;
            }
            if (fileKind == KIND_AUDIO) {
                List<String> encryptedMarkers = new ArrayList<>();
                encryptedMarkers.addAll(Arrays.asList(EncryptedFileMarkers.MARKERS));
                boolean isEncrypt = false;
                // The path is checked against every marker, and one match is enough to flag the
                // file.
                for (String item : encryptedMarkers) {
                    if (bean.getFile().getAbsolutePath().contains(item)) {
                        isEncrypt = true;
                    }
                }
                // Only AMR files with a marker in their path are blocked, and the extension test
                // ignores case. A marked path ending in .amr is refused, while the same path
                // ending in .mp3 is opened through shareFile.
                if (FileUtils.getFileExtension(bean.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && isEncrypt) {
                    ToastUtil.show("该音频已加密，不能播放");
                } else {
                    shareFile(bean.getFile());
                }
            } else if (fileKind == KIND_DOC) {
                AdConfigHelper.openFile(activity, bean.getFile());
            }
        });
        searchLayout.setOnClickListener(this);
    }

    private void addSearchWatcher() {
        // Each call adds one more watcher. onTextChanged fires on every edit, including the
        // setText("") in resetSearch.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void open(BaseActivity activity, List<FileSelectBean> files) {
        if (searchEdit == null) {
            return;
        }

        // The copy is made only while allFiles is empty, so later calls keep the first list and
        // its removals. Each copy starts unselected, so flags from the caller's list do not carry
        // into the search.
        if (allFiles.size() == 0) {
            for (FileSelectBean file : files) {
                FileSelectBean newItem = new FileSelectBean();
                newItem.setFile(file.getFile());
                newItem.setSelected(false);
                allFiles.add(newItem);
            }
        }

        addSearchWatcher();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Runs on the main thread 200 ms after the focus request. It then shows the soft input and
        // moves the cursor to the end of any existing text.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.showSoftInput(searchEdit);
                searchEdit.setSelection(searchEdit.getText().length());
            }
        }, 200);
    }

    public VipGuideDialog2 vipDialog;
    // 显示开通VIP弹窗
    private void showVipDialog(String limited, int showType) {
        if (confirmDialog == null) {
            confirmDialog = new OpenVipDialog(activity);
        }
        if (vipDialog == null) {
            vipDialog = new VipGuideDialog2(activity);
        }
        // The open-VIP and rate handlers each return without acting when their URL is empty.
        vipDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String toVipUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(toVipUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toVipUrl));
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onRateFiveStar() {
                // Rating requires login. A guest is sent to the login URL instead, and the store
                // flags are not set.
                if (!SimplifyUtil.checkLogin()) {
                    ToastUtil.show(activity.getString(R.string.toast_login_give_vip));
                    String toLoginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(toLoginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toLoginUrl));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    return;
                }
                if (activity != null) {
                    // Records the store visit and its time on the activity before leaving for the
                    // store.
                    activity.setGoAppStore(true);
                    activity.setGoAppStoreTime(System.currentTimeMillis());
                }
                DateUtil.goAppStore(activity);
            }

            @Override
            public void onWatchAd() {
            }

            @Override
            public void cancel() {
            }
        }, showType, recoverTag);
        confirmDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String toVipUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(toVipUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toVipUrl));
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
            @Override
            public void cancel() {
                // Dismissing the confirm dialog refreshes the VIP guide dialog's layout.
                vipDialog.updateLayout();
            }
        });
        confirmDialog.setContent(limited);
        confirmDialog.show();
    }

    public OpenVipDialog confirmDialog;
    @Override
    public void onClick(View v) {
        // Any click within 300 ms of the last accepted one is dropped, for every view handled
        // here.
        if (isClickTooFast()) {
            return;
        }
        if (v.getId() == R.id.ll_search_recover) {
            // With payment on, recovery needs login and then any one of three conditions: a free
            // recover count above zero under checkMode, checkIsGoh, or a remaining watch-ad
            // export. If none holds, the VIP dialog opens with showType 5. With payment off, it
            // recovers at once.
            if (AppSchemes.isPayEnabled()) {
                // A guest is only sent to the login URL; this click does not go on to recover.
                if (!SimplifyUtil.checkLogin()) {
                    String toLoginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(toLoginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toLoginUrl));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    int collectFreeCount = SimplifyAccountNumUtil.getRecoverFreeNum();
                    if (SimplifyUtil.checkMode()
                            && collectFreeCount > 0) {
                        recoverAll();
                    } else {
                        if (SimplifyUtil.checkIsGoh()) {
                            recoverAll();
                        } else {
                            if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                                recoverAll();
                            } else {
                                showVipDialog("", 5);
                            }
                        }
                    }
                }
            } else {
                recoverAll();
            }
        } else if (v.getId() == R.id.tv_search_right) {
            // Outside select mode this button is a cancel. It closes the overlay after clearing
            // the text, the flags and any live subscription.
            if (!selectMode) {
                hideKeyboard();
                resetSearch();
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
                hideSearch();
            } else {
                if (displayFiles.size() <= 0) {
                    return;
                }
                // In select mode it toggles between selecting and clearing every displayed row,
                // notifying only rows whose flag actually changes.
                allSelected = !allSelected;
                if (allSelected) {
                    rightText.setText("全不选");
                    for (int i = 0; i < displayFiles.size(); i++) {
                        FileSelectBean data = displayFiles.get(i);
                        if (data != null && !data.isSelected()) {
                            data.setSelected(true);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    rightText.setText("全选");
                    for (int i = 0; i < displayFiles.size(); i++) {
                        FileSelectBean data = displayFiles.get(i);
                        if (data != null && data.isSelected()) {
                            data.setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            // Runs for both branches, so the presenter gets the current list after a cancel as
            // well as after a toggle.
            onSelectChanged((ImageInfo) null, 0);
        } else if (v.getId() == R.id.tv_search_left) {
            // Leaves select mode and unflags the displayed rows. updateSelection(0, ...) then
            // restores the cancel button and search input, because selectMode is already false.
            selectMode = false;
            allSelected = !allSelected;
            for (int i = 0; i < displayFiles.size(); i++) {
                FileSelectBean data = displayFiles.get(i);
                if (data != null && data.isSelected()) {
                    data.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
            updateSelection(0, activity);
        } else if (v.getId() == R.id.ll_search_share) {
            List<FileSelectBean> data = adapter.getData();
            if (ListUtils.isNullOrEmpty(data)) {
                ToastUtil.show("暂无" + typeName + "可分享");
                return;
            }
            List<FileSelectBean> selectBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null && data.get(i).isSelected()) {
                    selectBeans.add(data.get(i));
                }
            }
            // Sharing takes exactly one selected row; none, or more than one, only shows a toast.
            // One row also needs login and checkIsGoh, otherwise the VIP dialog opens with
            // showType 0. When both pass, the file path goes out on the RxBus as a ShareFileEvent.
            if (selectBeans.size() == 0) {
                ToastUtil.show("请先选中需要分享的" + typeName + "（仅支持分享一个" + typeName + "）");
                return;
            } else if (selectBeans.size() == 1) {
                if (!SimplifyUtil.checkLogin()) {
                    String toLoginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(toLoginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toLoginUrl));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    if (SimplifyUtil.checkIsGoh()) {
                        RxBus.getDefault().post(new ShareFileEvent(activity, selectBeans.get(0).getFile().getPath()));
                    } else {
                        showVipDialog("", 0);
                    }
                }
            } else {
                ToastUtil.show("仅支持分享一个"+typeName);
            }
        } else if (v.getId() == R.id.ll_search_delete) {
            deleteAll();
        } else if (v.getId() == R.id.rel_search_file) {
            // A tap on the backdrop closes the search only while the box is empty; with text typed
            // it is ignored.
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                hideKeyboard();
                resetSearch();
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
                hideSearch();
            }
        } else {
            v.getId();
        }
    }

    /**
     * Checks visibility first because toggleSoftInput on a hidden keyboard would show it instead.
     */
    private void hideKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            //强制隐藏键盘
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void resetSearch() {
        // Clears the flags on allFiles too, so a later search starts with nothing selected. The
        // setText("") also fires any attached watcher, which reruns filterFiles on the empty
        // keyword.
        displayFiles.clear();
        clearSelectedFlags();
        searchEdit.setText("");
        rightText.setText("取消");
        leftText.setVisibility(View.GONE);
        searchInLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // Rebinds the now-empty list so the adapter shows no rows.
        adapter.setNewInstance(displayFiles);
        searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
    }

    public void hideSearch() {
        if (null != searchLayout) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    public void showLayout() {
        if (null != searchLayout) {
            searchLayout.setBackgroundResource(R.color.color_88000000);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches are case-sensitive substrings of the file name, so the keyword "rec" keeps
     * record.amr but not Rec.amr. An empty keyword instead clears every selection flag, hides the
     * list and bottom bar, and dims the backdrop.
     */
    private void filterFiles() {
        String keyword = searchEdit.getText().toString();
        displayFiles.clear();
        if (TextUtils.isEmpty(keyword)) {
            clearSelectedFlags();
            searchLayout.setBackgroundResource(R.color.color_88000000);
            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            adapter.setNewInstance(displayFiles);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
            return;
        }
        // The list and the highlighted icon come back only on the first non-empty keyword after
        // being hidden.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext_select);
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchLayout.setBackgroundResource(R.color.white);
        }

        // Beans are added by reference. A row's selected flag survives a keyword change if the row
        // still matches, and stays set on allFiles if it no longer does.
        for (FileSelectBean item : allFiles) {
            if (item.getFile().getName().contains(keyword)) {
                item.getFile().getName();
                displayFiles.add(item);
            }
        }

        if (adapter != null) {
            // The rebinding and full refresh run 10 ms later on the main thread. Each edit posts
            // its own runnable, and each one rebinds the same list.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setNewInstance(displayFiles);
                    adapter.notifyDataSetChanged();
                }
            }, 10);
        }
    }

    /**
     * Does nothing while the overlay is hidden.
     */
    public void updateSelection(int num, AppCompatActivity activity) {

        if (searchLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // A positive count enters select mode. The count shows as "(n)", delete is enabled, and
        // share is enabled only when exactly one row is selected.
        if (num > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            selectNumText.setVisibility(View.VISIBLE);
            searchInLayout.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            recoverText.setTextColor(activity.getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("("+num+")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(activity.getResources().getColor(R.color.text_gray_333333));
            if (num > 1) {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(activity.getResources().getColor(R.color.text_gray_333333));
            }
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);

            selectMode = true;
            // Example: with 3 rows displayed, num 3 sets allSelected and the button reads "全不选",
            // while num 2 leaves it at "全选".
            allSelected = (num == displayFiles.size());
            hideKeyboard();
            if (!allSelected) {
                rightText.setText("全选");
            } else {
                rightText.setText("全不选");
            }
        } else {
            selectNumText.setVisibility(View.GONE);
            recoverText.setTextColor(activity.getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));

            // With nothing selected, the cancel button and search input return only once select
            // mode has been left. While still in select mode the button stays a select-all.
            if (!selectMode) {
                rightText.setText("取消");
                leftText.setVisibility(View.GONE);
                searchInLayout.setVisibility(View.VISIBLE);
            } else {
                rightText.setText("全选");
            }
        }
        selectedCount = num;
    }

    public boolean isSearchVisible() {
        return searchLayout != null && searchLayout.getVisibility() == View.VISIBLE;
    }

    public void clearSelection() {
        // Unflags only the rows the adapter holds, and only while the overlay is visible. It does
        // not call updateSelection, so the count and the bottom bar stay as they were.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                FileSelectBean image = adapter.getData().get(i);
                if (image != null && image.isSelected()) {
                    image.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Drops the sharer and dialogs so the next use recreates them, and disposes the subscription
     * if it is present and still live.
     */
    public void release() {
        fileSharer = null;
        confirmDialog = null;
        vipDialog = null;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return activity;
    }

    /**
     * Example: with clicks at 1000 and 1200 ms, the second falls within 300 ms and is ignored. A
     * third at 1350 ms is 350 ms after 1000 and is accepted.
     */
    public boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void removeSelected() {
        // Runs only while the overlay is visible. Selected beans are removed from the displayed
        // list and from allFiles, so they are also gone from later searches.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            List<FileSelectBean> select = new ArrayList<>();
            for (FileSelectBean item : adapter.getData()) {
                if (item.isSelected()) {
                    select.add(item);
                }
            }
            adapter.getData().removeAll(select);
            adapter.notifyDataSetChanged();
            allFiles.removeAll(select);
        }
    }

    private void deleteAll() {
        // Passes the whole displayed list with action code 2; an empty list only shows a toast.
        List<FileSelectBean> data = adapter.getData();
        if (ListUtils.isNullOrEmpty(data)) {
            ToastUtil.show("暂无" + typeName + "可删除");
            return;
        }
        callback.handleAction(data, 2, 0);
    }

    public void shareFile(File file) {
        // A single FileSharer is created on first use and reused until release.
        if (fileSharer == null) {
            fileSharer = new FileSharer(activity);
        }
        fileSharer.open(file.getName(), file.getAbsolutePath(),"");
    }

    /**
     * Hands the displayed list to the presenter, which recovers its selected rows. Example: an
     * empty audio search in export mode shows "暂无音频可导出".
     */
    private void recoverAll() {
        List<FileSelectBean> data = adapter.getData();
        if (ListUtils.isNullOrEmpty(data)) {
            ToastUtil.show("暂无" + typeName + "可" + actionName);
            return;
        }
        callback.handleAction(data, RecoverPresenter.ACTION_RECOVER, 0);
    }

    public void clearSelectedFlags() {
        // Unflags every known bean, including those hidden by the current keyword.
        for (int i = 0; i < allFiles.size(); i++) {
            FileSelectBean item = allFiles.get(i);
            if (item != null && item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    public static final String KEY_ALL_LIST = "key_all_list";
    public static final String KEY_FILE_TYPE = "key_file_type";

}
