/*
 * Drives the audio, video and archive recovery lists for a ScanResultListener view. start only
 * tells the view to begin, and the view then hands its folders to setScanPaths for a total file
 * count. filterFiles narrows and orders the scan's beans. updateSelected and handleAction work on
 * the selected beans, which selectedOf picks in list order. recoverFiles and deleteFiles do the
 * disk work through the static copyToExportDir and deleteFromDisk, which SearchFilePresenter
 * reuses, and every result goes back through view callbacks.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the audio, video and archive recovery lists: starts the scan, filters and sorts
 * its result, counts the selection, routes recover/delete/share, copies and deletes files.
 */
public class RecoverPresenter extends BasePresenter2<ScanResultView.ScanResultListener> {

    /**
     * The actionType that handleAction compares against; it matches the recover/export code 1 of
     * onItemActionClick.
     */
    public static final int ACTION_RECOVER = 1;

    public void start() {
        view.onStartScan();
    }

    /** Counts the files the scan will look at, for the screen's progress percent. */
    public void setScanPaths(List<String> paths) {
        // The count runs on a stream composed with RxUtils.rxSchedulerHelper() and registered
        // through addSubscription.
        addSubscription(Observable.fromCallable(() -> {
            int total = 0;
            for (String path : paths) {
                total += countFiles(new File(path));
            }
            return total;
        }).compose(RxUtils.rxSchedulerHelper()).subscribe(total -> {
            // The total arrives only after the whole walk, and a view that is null by then gets
            // nothing.
            if (view != null) {
                view.setTotalScanCount(total);
            }
        }));
    }

    private int countFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a plain file or a folder that cannot be listed, so a scan path
        // that is itself a file counts 0, not 1.
        if (children == null) {
            return 0;
        }
        int total = 0;
        for (File child : children) {
            // Recurses into every subfolder and counts each non-folder once; folders themselves
            // are not counted. Example: a path holding a.mp3 and a sub/ folder with two files
            // totals 3.
            total += child.isDirectory() ? countFiles(child) : 1;
        }
        return total;
    }

    /**
     * sortType: -1 as found, 0 size large to small, 1 size small to large, 2 newest first,
     * 3 oldest first. Kept: modified time in [startTime, endTime], size in [minSize, maxSize)
     * (maxSize -1: no bound), and the extension equal to format unless format is "全部".
     */
    public void filterFiles(List<FileSelectBean> files, int sortType, long startTime, long endTime, long minSize, long maxSize, String format, boolean includeSubDirs) {
        List<FileSelectBean> result = new ArrayList<>();
        for (FileSelectBean bean : files) {
            File file = bean.getFile();
            long time = file.lastModified();
            long size = file.length();
            // Both time bounds and minSize are inclusive, while maxSize is exclusive: with minSize
            // 100 and maxSize 200, a 100-byte file is kept and a 200-byte file is dropped.
            if (time < startTime || time > endTime || size < minSize || (maxSize != -1 && size >= maxSize)) {
                continue;
            }
            // Only the name is lower-cased, so "mp4" matches "A.MP4" but "MP4" matches nothing;
            // the dot is added here, so format must come without one.
            if (!"全部".equals(format) && !file.getName().toLowerCase(Locale.ROOT).endsWith("." + format)) {
                continue;
            }
            result.add(bean);
        }
        // Size and time are read from disk again on every comparison.
        Comparator<FileSelectBean> bySize = (a, b) -> Long.compare(a.getFile().length(), b.getFile().length());
        Comparator<FileSelectBean> byTime = (a, b) -> Long.compare(a.getFile().lastModified(), b.getFile().lastModified());
        // Collections.sort is stable, so files of equal size or time keep their found order; -1
        // and any other unlisted value skip sorting.
        if (sortType == 0) {
            Collections.sort(result, Collections.reverseOrder(bySize));
        } else if (sortType == 1) {
            Collections.sort(result, bySize);
        } else if (sortType == 2) {
            Collections.sort(result, Collections.reverseOrder(byTime));
        } else if (sortType == 3) {
            Collections.sort(result, byTime);
        }
        // The dialog closes before the list is delivered, even when no file passed.
        view.dismissFilterDialog();
        view.onScanListUpdated(result);
    }

    public void updateSelected(List<FileSelectBean> files) {
        // Counts only the non-null beans marked selected, so an empty list gives 0.
        view.onSelectedCountChanged(selectedOf(files).size());
    }

    /**
     * The first freeNum rows of the list are free to recover for a user without VIP: a selection
     * made only of them goes straight to the confirm step.
     */
    public void handleAction(List<FileSelectBean> files, int actionType, int freeNum) {
        List<FileSelectBean> selected = selectedOf(files);
        // Because selectedOf keeps list order, the last selected bean has the highest index, so
        // one check covers the whole selection. Example with freeNum 3: rows 0 and 2 give index 2
        // < 3 and go to onExportRequested, while rows 0 and 3 give 3 and fall through. When
        // SimplifyUtil.checkIsGoh() is true, this shortcut never applies.
        if (actionType == ACTION_RECOVER && !selected.isEmpty() && !SimplifyUtil.checkIsGoh()
                && files.indexOf(selected.get(selected.size() - 1)) < freeNum) {
            view.onExportRequested(selected);
            return;
        }
        // Every other case, including an empty selection or delete and share, leaves the decision
        // to the view.
        view.onItemActionClick(selected, actionType);
    }

    /** Copies the files into the export folder; type 0 recover, otherwise export (same copy). */
    public void recoverFiles(List<FileSelectBean> files, int type) {
        view.onRecoverSuccess(copyToExportDir(files));
    }

    public void deleteFiles(List<FileSelectBean> files) {
        view.onDeleteSuccess(deleteFromDisk(files));
    }

    /** Copies the files into the export folder and answers how many were copied. */
    static int copyToExportDir(List<FileSelectBean> files) {
        // All copies go flat into one folder under their own names, so two sources with the same
        // name map to one target and the later copy overwrites the earlier one.
        File exportDir = StoragePaths.getExportDir();
        int success = 0;
        for (FileSelectBean bean : files) {
            try {
                org.apache.commons.io.FileUtils.copyFile(bean.getFile(), new File(exportDir, bean.getFile().getName()));
                success++;
            } catch (IOException e) {
                // A failed copy is logged and skipped, not retried, and the loop goes on with the
                // rest. Example: three files with one failure answer 2.
                e.printStackTrace();
            }
        }
        return success;
    }

    /** Deletes the files from disk and answers those that were deleted. */
    static List<FileSelectBean> deleteFromDisk(List<FileSelectBean> files) {
        List<FileSelectBean> deleted = new ArrayList<>();
        for (FileSelectBean bean : files) {
            // File.delete answers false when a file could not be removed; that file stays out of
            // the returned list, so the view drops only rows that are really gone.
            if (bean.getFile().delete()) {
                deleted.add(bean);
            }
        }
        return deleted;
    }

    public void feedBackAdd(String contact, String content) {
        // Content comes before contact in the data-manager call; only success reaches the view,
        // and errors are left to BaseObserver.
        addSubscription(dataManager.feedBackAdd(content, contact, 1)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        view.onFeedbackSubmitted();
                    }
                }));
    }

    static List<FileSelectBean> selectedOf(List<FileSelectBean> files) {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : files) {
            // Null entries are skipped and input order is kept, which handleAction relies on.
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }
}
