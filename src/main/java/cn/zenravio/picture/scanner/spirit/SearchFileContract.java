/*
 * Lists the callbacks SearchFilePresenter makes into the search screen: the selected files for
 * recover or delete, selection counts, disk results and feedback.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import java.util.List;

/**
 * The view contract of SearchFilePresenter: the search screen of the recovery lists.
 */
public interface SearchFileContract {

    interface SearchFileView extends BaseView {
        /** The selected files to recover (empty when none is selected). */
        void onRecoverRequest(List<FileSelectBean> list);

        /** The selected files to delete (empty when none is selected). */
        void onDeleteRequest(List<FileSelectBean> list);

        /**
         * Holds only the files whose deletion succeeded.
         */
        void onDeleteSuccess(List<FileSelectBean> list);

        void updateSelectionUi(int selectedCount);

        /**
         * The number of files actually copied, which can be lower than the number asked for.
         */
        void onRecoverSuccess(int recoverCount);

        void showFeedbackThanks();

        void onSettingsChanged();

        void onStateRefresh();
    }
}
