/*
 * Lists pictures found by a file scan in a four-column grid and lets the user pick, open, recover
 * or delete them. Extras read in initWindowAndViews set the scan folders, title, action type and
 * free count. initEventAndData wires up the grid and creates FileScanViewModel, whose scan states
 * come back through onScanState and rebuild the grid from the view model's file list. The images
 * list mirrors that file list index for index, which is how checkbox changes find their file.
 * Recover and delete taps go to the presenter with codes 1 and 2, and onItemActionClick applies
 * the membership and free-count gates before a confirm dialog hands the files back to the
 * presenter.
 */
package cn.misatix.data.recover.core.mvp.reccover.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.ImageRecoverAnim1Adapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.AdFreeDialog;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.FileScanViewModel;
import cn.zenravio.picture.scanner.spirit.FilterDeleteDialog;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.OpenVipDialog;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RecoverPresenter;
import cn.zenravio.picture.scanner.spirit.ScanResultView;
import cn.zenravio.picture.scanner.spirit.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Photo recovery list: scans the launcher's folders for pictures with the recovery scan engine,
 * shows them as thumbnails, and recovers or deletes the selected ones under the same rules as the
 * other recovery lists. Reads the same extras as they do.
 */
public class ImageRecoverListActivity extends BaseActivity<RecoverPresenter> implements ScanResultView.ScanResultListener,
        FileListView, View.OnClickListener {

    /**
     * Extensions handed to the scan in initEventAndData; jpeg is listed so such files are found,
     * while showImages folds it into the JPG suffix.
     */
    public static final String[] IMAGE_FORMATS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * Folders to scan, taken from the extras; when null or empty, onStartScan replaces it with the
     * external storage root.
     */
    private List<String> scanPaths;
    private String title;
    /**
     * Stays 1 only when there are no extras, because a bundle without key_type yields 0; it is
     * passed to recoverFiles, and at 0 it switches the action word.
     */
    private int type = 1;
    /**
     * Passed to handleAction with every recover or delete tap; forced to 0 when checkIsGoh is
     * true.
     */
    private int freeNum;
    private String childType = "clear_all";
    /**
     * Action word placed in the button label, prompts and toasts; initWindowAndViews swaps it for
     * the other word when type is 0.
     */
    private String actionText = "导出";
    private FileScanViewModel viewModel;
    private ImageRecoverAnim1Adapter adapter;
    /**
     * Grid rows, rebuilt by showImages in the same order as viewModel.getSelectedFiles(), so an
     * index here is the same index there.
     */
    private final List<ImageInfo> images = new ArrayList<>();
    private TextView statusText;
    private TextView rightText;
    private TextView recoverText;
    /**
     * Flipped by each tap on tv_right; it starts false, so the first tap selects all.
     */
    private boolean allSelected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_recover_list;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the extra must hold a serializable List of path strings, otherwise
            // this throws ClassCastException.
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            type = bundle.getInt("key_type", 0);
            childType = bundle.getString("key_child_type", "clear_all");
            freeNum = SimplifyUtil.checkIsGoh() ? 0 : bundle.getInt("key_free_num", 0);
            if (type == 0) {
                actionText = "恢复";
            }
        }
    }

    @Override
    public void initEventAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        statusText = findViewById(R.id.tv_scan_status);
        rightText = findViewById(R.id.tv_right);
        recoverText = findViewById(R.id.tv_recover);
        // The label starts without a count; onSelectedCountChanged appends one later.
        recoverText.setText("立即" + actionText);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageRecoverAnim1Adapter(this);
        adapter.setEditMode(true);
        // This activity receives both the adapter's selection callbacks and its item-click
        // callbacks.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_navback).setOnClickListener(this);
        rightText.setOnClickListener(this);
        findViewById(R.id.ll_recover).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        // Scoped to this activity, so the same view model outlives a configuration change; its
        // factory builds it with the Application context.
        viewModel = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(getApplication())).get(FileScanViewModel.class);
        // Observed with this activity as lifecycle owner, and before the scan is configured, so
        // every scan state reaches onScanState while the screen is active.
        viewModel.getScanState().observe(this, this::onScanState);
        // Configures the view model in this order; the paths are set and startScan is called
        // later, in onStartScan.
        viewModel.initScan();
        viewModel.setFileType("image", childType);
        viewModel.setFormats(Arrays.asList(IMAGE_FORMATS));
        mPresenter.start();
    }

    @Override
    public void onStartScan() {
        // When no folders were passed, the scan falls back to the whole external storage root.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        statusText.setText("正在扫描中");
        viewModel.setPaths(scanPaths);
        viewModel.startScan();
    }

    /**
     * START_SCAN only marks the beginning, so it leaves the grid alone; every later state rebuilds
     * it. END_SCAN and STOP also write the final count, which is the size of the view model's file
     * list.
     */
    private void onScanState(ImageScan imageScan) {
        if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN || imageScan.getState() == ImageScan.ImageScanState.STOP) {
            statusText.setText("扫描完成，共扫描到" + viewModel.getSelectedFiles().size() + "张图片");
        }
        if (imageScan.getState() != ImageScan.ImageScanState.START_SCAN) {
            showImages();
        }
    }

    /** One thumbnail cell per found picture, in the scan result's order. */
    private void showImages() {
        images.clear();
        for (FileSelectBean bean : viewModel.getSelectedFiles()) {
            File file = bean.getFile();
            // Takes the text after the last dot, lowercased; a name with no dot gives lastIndexOf
            // -1, so the whole name is used. Example: IMG_1.JPEG gives jpeg.
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            ImageSuffix suffix = ImageSuffix.UNKNOWN;
            for (ImageSuffix value : ImageSuffix.values()) {
                // jpeg is compared as jpg, so IMG_1.JPEG maps to JPG; an extension that matches no
                // suffix keeps UNKNOWN.
                if (value.getSuffix().equals(extension.equals("jpeg") ? "jpg" : extension)) {
                    suffix = value;
                }
            }
            ImageInfo info = new ImageInfo(ImageInfo.TYPE_IMAGE, file.getAbsolutePath(), file.getName(), file.length(), ImageType.IMAGE, suffix);
            // Copies the bean's selection so the checked state survives each rebuild.
            info.setSelect(bean.isSelected());
            images.add(info);
        }
        adapter.setImageList(images);
        adapter.notifyDataSetChanged();
        // Hands the current file list to the presenter's updateSelected after every rebuild, as
        // onSelectChanged also does.
        mPresenter.updateSelected(viewModel.getSelectedFiles());
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that follows the previous one too quickly, so a dialog or action is not
        // started twice.
        if (isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_navback) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            allSelected = !allSelected;
            rightText.setText(allSelected ? "全不选" : "全选");
            if (allSelected) {
                viewModel.selectAll();
            } else {
                viewModel.unselectAll();
            }
        } else if (view.getId() == R.id.ll_recover) {
            // Code 1 is recover and 2 is delete, the same codes onItemActionClick branches on; the
            // view model's file list goes with freeNum.
            mPresenter.handleAction(viewModel.getSelectedFiles(), 1, freeNum);
        } else if (view.getId() == R.id.ll_delete) {
            mPresenter.handleAction(viewModel.getSelectedFiles(), 2, freeNum);
        }
    }

    @Override
    public void onSelectChanged(ImageInfo imageInfo, int position) {
        // The index in images equals the index in the file list because showImages builds both in
        // one order; the adapter position is not used.
        viewModel.getSelectedFiles().get(images.indexOf(imageInfo)).setSelected(imageInfo.isSelect());
        mPresenter.updateSelected(viewModel.getSelectedFiles());
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {
        AdConfigHelper.openFile(this, new File(imageInfo.getImgPath()));
    }

    @Override
    public void onSelectChanged(FileSelectBean fileSelectBean, int position) {
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {
        // Example: with 3 selected the label ends in (3); at 0 it shows the action word alone.
        recoverText.setText("立即" + actionText + (selectedCount > 0 ? "(" + selectedCount + ")" : ""));
    }

    /** 1 recover, 2 delete: the same gates as the other recovery lists. */
    @Override
    public void onItemActionClick(List<FileSelectBean> selected, int actionType) {
        // With nothing selected, a toast asks for a selection and the method stops; delete has its
        // own wording.
        if (ListUtils.isNullOrEmpty(selected)) {
            showToast(actionType == 2 ? "请先选择需要删除的图片" : "请先选择要" + actionText + "的图片");
            return;
        }
        boolean vip = SimplifyUtil.checkIsGoh();
        if (actionType == 1) {
            // Recovery goes straight to the confirm dialog if any one of these holds: checkIsGoh,
            // checkMode, the ad-free prompt being off, or the selection fitting the free limit.
            // Example: with a limit of 5, checkIsGoh false and the prompt on, 6 files open
            // AdFreeDialog while 5 files go through.
            if (vip || SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || selected.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                onExportRequested(selected);
            } else {
                AdFreeDialog dialog = new AdFreeDialog(this);
                dialog.setListener(new AdFreeDialog.AdFreeListener() {
                    @Override
                    public void onOpenVip() {
                        openVip();
                    }

                    @Override
                    public void onWatchAd() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
                // The message carries the action word and the free limit.
                dialog.setContent("您当前最多可免费" + actionText + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                dialog.show();
            }
        } else if (actionType == 2) {
            // This gate has the opposite shape to recovery: the membership dialog appears only
            // when every condition holds (checkIsGoh false, checkMode false, isShowAdDelete true,
            // and a remaining delete count of 0 or less). Otherwise the delete confirm opens.
            if (!vip && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                OpenVipDialog dialog = new OpenVipDialog(this);
                dialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
                    @Override
                    public void onConfirm() {
                        openVip();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setContent("（批量删除需会员权限）");
                dialog.show();
            } else {
                onDeleteRequested(selected);
            }
        }
    }

    /**
     * Opens the membership page in whichever app handles the URL; with an empty or null URL
     * nothing happens.
     */
    private void openVip() {
        String url = AppSchemes.getVipComboUrl();
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onExportRequested(List<FileSelectBean> willExportList) {
        MessageDialog dialog = new MessageDialog(this, "确认" + actionText + "选中图片吗？", "取消", "确认");
        dialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The dialog is dismissed first; then type from the extras is passed along with
                // the files.
                mPresenter.recoverFiles(willExportList, type);
            }
        });
        dialog.show();
    }

    @Override
    public void onDeleteRequested(List<FileSelectBean> willDeleteList) {
        // The prompt carries the number of files, so 4 selected files ask about 4 pictures.
        FilterDeleteDialog dialog = new FilterDeleteDialog(this, "确认删除这" + willDeleteList.size() + "张图片吗？", "取消", "确认");
        dialog.setOnDialogClickListener(new FilterDeleteDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // FilterDeleteDialog reports its right button ("确认") as onCancel.
            @Override
            public void onCancel() {
                dialog.dismiss();
                mPresenter.deleteFiles(willDeleteList);
            }
        });
        dialog.show();
    }

    @Override
    public void onRecoverSuccess(int successCount) {
        // Clears every selection once files are recovered, so another recovery needs a new
        // selection.
        viewModel.unselectAll();
        ToastHelper.getInstance().showRecoverResult(this, 1, "成功" + actionText + successCount + "张图片", "recover_success_recover", successCount, null);
    }

    @Override
    public void onDeleteSuccess(List<FileSelectBean> deletedFiles) {
        // Removes the deleted beans (matched by equals) from the view model's list first, so
        // showImages rebuilds the grid without them and the two lists stay aligned.
        viewModel.getSelectedFiles().removeAll(deletedFiles);
        showImages();
        showToast("成功删除" + deletedFiles.size() + "张图片");
    }

    @Override
    public void onDestroy() {
        // Releases the scan before the base class finishes tearing down.
        viewModel.releaseScan();
        super.onDestroy();
    }

    @Override
    public void setTotalScanCount(int totalScanCount) {
    }

    @Override
    public void onRecoverClick(List<FileSelectBean> selected) {
    }

    @Override
    public void onExportLimitReached(int freeLimit) {
    }

    @Override
    public void onVipRequired(String content, int type) {
    }

    @Override
    public void onShareRequested(List<FileSelectBean> files) {
    }

    @Override
    public void onScanListUpdated(List<FileSelectBean> scanList) {
    }

    @Override
    public void onAllSelectionChanged(List<ImageInfo> images) {
    }

    @Override
    public void onVipChanged() {
    }

    @Override
    public void onFeedbackSubmitted() {
    }

    @Override
    public void showFilterGuide() {
    }

    @Override
    public void showFilterDialog() {
    }

    @Override
    public void dismissFilterDialog() {
    }

    @Override
    public void onScanPaused() {
    }

    @Override
    public void onScanResumed() {
    }

    @Override
    public void onFeedbackTextChanged(String text) {
    }
}
