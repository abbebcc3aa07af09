/*
 * Lists the callbacks RecoverPresenter makes into the recovery-list screen, covering scan start
 * and progress, selection, actions, disk results and feedback.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

/**
 * The view contract of RecoverPresenter: the audio, video and archive recovery lists.
 */
public interface ScanResultView {

    interface ScanResultListener extends BaseView {
        /** The presenter is ready: the screen hands over its paths and starts the scan. */
        void onStartScan();

        /** How many files the scanned folders hold, for the progress percent. */
        void setTotalScanCount(int totalScanCount);

        /**
         * Sent by updateSelected with the number of selected, non-null beans.
         */
        void onSelectedCountChanged(int selectedCount);

        /** 1 recover/export, 2 delete, 3 share, with the selected files. */
        void onItemActionClick(List<FileSelectBean> selected, int actionType);

        void onRecoverClick(List<FileSelectBean> selected);

        /**
         * Sent by handleAction when a recover selection lies wholly within the free rows.
         */
        void onExportRequested(List<FileSelectBean> willExportList);

        void onExportLimitReached(int freeLimit);

        void onVipRequired(String content, int type);

        void onDeleteRequested(List<FileSelectBean> willDeleteList);

        void onShareRequested(List<FileSelectBean> files);

        /**
         * The number of files actually copied, which can be lower than the number asked for.
         */
        void onRecoverSuccess(int successCount);

        /**
         * Holds only the files whose deletion succeeded.
         */
        void onDeleteSuccess(List<FileSelectBean> deletedFiles);

        /**
         * After filterFiles, this is the filtered list in the requested order.
         */
        void onScanListUpdated(List<FileSelectBean> scanList);

        void onAllSelectionChanged(List<ImageInfo> images);

        void onVipChanged();

        void onFeedbackSubmitted();

        void showFilterGuide();

        void showFilterDialog();

        void dismissFilterDialog();

        void onScanPaused();

        void onScanResumed();

        void onFeedbackTextChanged(String text);
    }
}
