package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the search screen: picks the selected files out of the lists the screen hands
 * over, copies them into the export folder or deletes them, counts the selection.
 */
public class SearchFilePresenter extends BasePresenter2<SearchFileContract.SearchFileView> {

    public void requestRecover(List<FileSelectBean> files) {
        view.onRecoverRequest(selectedOf(files));
    }

    public void requestDelete(List<FileSelectBean> files) {
        view.onDeleteRequest(selectedOf(files));
    }

    public void refreshSelectedCount(List<FileSelectBean> files) {
        view.updateSelectionUi(selectedOf(files).size());
    }

    /** Copies the files into the export folder; type 0 recover, otherwise export (same copy). */
    public void recoverFiles(List<FileSelectBean> files, int type) {
        File exportDir = StoragePaths.getExportDir();
        int success = 0;
        for (FileSelectBean bean : files) {
            try {
                org.apache.commons.io.FileUtils.copyFile(bean.getFile(), new File(exportDir, bean.getFile().getName()));
                success++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        view.onRecoverSuccess(success);
    }

    public void deleteFiles(List<FileSelectBean> files) {
        List<FileSelectBean> deleted = new ArrayList<>();
        for (FileSelectBean bean : files) {
            if (bean.getFile().delete()) {
                deleted.add(bean);
            }
        }
        view.onDeleteSuccess(deleted);
    }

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

    private List<FileSelectBean> selectedOf(List<FileSelectBean> files) {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : files) {
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }
}
