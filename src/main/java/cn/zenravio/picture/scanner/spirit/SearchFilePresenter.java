/*
 * Handles the search screen's actions by reusing RecoverPresenter's static helpers, so selection,
 * copying and deleting behave exactly as on the recovery lists. The request methods first hand the
 * selected beans back to the view. The later recoverFiles or deleteFiles calls then do the disk
 * work on whatever list the view passes in.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.List;

/**
 * Presenter of the search screen: picks the selected files out of the lists the screen hands
 * over, copies them into the export folder or deletes them, counts the selection.
 */
public class SearchFilePresenter extends BasePresenter2<SearchFileContract.SearchFileView> {

    public void requestRecover(List<FileSelectBean> files) {
        // An empty selection is still sent, leaving the view to decide how to react.
        view.onRecoverRequest(RecoverPresenter.selectedOf(files));
    }

    public void requestDelete(List<FileSelectBean> files) {
        view.onDeleteRequest(RecoverPresenter.selectedOf(files));
    }

    public void refreshSelectedCount(List<FileSelectBean> files) {
        // Counts only non-null, selected beans, so an empty or all-null list shows 0.
        view.updateSelectionUi(RecoverPresenter.selectedOf(files).size());
    }

    /** Copies the files into the export folder; type 0 recover, otherwise export (same copy). */
    public void recoverFiles(List<FileSelectBean> files, int type) {
        view.onRecoverSuccess(RecoverPresenter.copyToExportDir(files));
    }

    public void deleteFiles(List<FileSelectBean> files) {
        // The view receives only the files that were actually removed.
        view.onDeleteSuccess(RecoverPresenter.deleteFromDisk(files));
    }

    /**
     * Content is passed before contact; only success reaches the view.
     */
    public void feedBackAdd(String contact, String content) {
        addSubscription(dataManager.feedBackAdd(content, contact, 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        view.showFeedbackThanks();
                    }
                }));
    }
}
