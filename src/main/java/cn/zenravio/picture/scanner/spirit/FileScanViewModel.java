/*
 * Each scan walks its root folders recursively on a new background thread, and posts one
 * main-thread task for every file it sees. Every scan takes a new generation number, and each
 * posted task checks that number before it touches the shared list, so reports from an older scan
 * are dropped. The worker checks the volatile scanning flag before each directory entry, so
 * stopScan ends the walk early. setFileType, setFormats and setPaths must be called before
 * startScan; startScan copies the paths and clears the previous results. startScan, selection and
 * reset call LiveData.setValue, so they must run on the main thread.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scans folders for files of the screen's kind on a background thread. Found files are added to
 * one list on the main thread, each followed by CHANGE; the scan ends with END_SCAN, or with STOP
 * when stopScan halted it.
 */
public class FileScanViewModel extends AndroidViewModel {

    /**
     * Lets a ViewModelProvider build this model with the Application it needs; the requested class
     * is cast, not checked, so it only works for FileScanViewModel.
     */
    public static class FileScanViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public FileScanViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return modelClass.cast(new FileScanViewModel(application));
        }
    }

    private final MutableLiveData<ImageScan> scanState = new MutableLiveData<>();
    /**
     * Every change to files and count after the walk starts goes through this main-looper handler,
     * so the shared list is only changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FileSelectBean> files = new ArrayList<>();
    /**
     * Extensions are stored lower-cased and without a dot, matching how walk cuts the extension
     * from a lower-cased file name.
     */
    private final List<String> formats = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private String fileType;
    private String childType;
    /**
     * Counts every file the walk reports, matched or not, so START_SCAN, CHANGE and END_SCAN carry
     * the number of files examined, not the number found.
     */
    private int count;
    /** Each scan gets its own number; reports of an older scan are dropped. */
    private volatile int generation;
    /**
     * Volatile because the worker thread polls it while the main thread clears it in stopScan or
     * releaseScan.
     */
    private volatile boolean scanning;

    public FileScanViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ImageScan> getScanState() {
        return scanState;
    }

    public void initScan() {
        // Bumping the generation makes every task still queued by a running scan return without
        // effect, including its final report.
        generation++;
        scanning = false;
        files.clear();
        count = 0;
    }

    /** kind: "audio", "video" or "zip"; childType: the launcher's source tag ("clear_all" by default). */
    public void setFileType(String fileType, String childType) {
        this.fileType = fileType;
        this.childType = childType;
    }

    public void setFormats(List<String> formats) {
        this.formats.clear();
        for (String format : formats) {
            this.formats.add(format.toLowerCase(Locale.ROOT));
        }
    }

    public void setPaths(List<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);
    }

    public void startScan() {
        // The worker and all its posted tasks capture this number; if initScan, releaseScan or
        // another startScan changes generation, they stop or do nothing.
        final int scan = ++generation;
        scanning = true;
        files.clear();
        count = 0;
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.START_SCAN, 0));
        // A copy, so a later setPaths call does not change the folders of the scan already
        // running.
        final List<String> roots = new ArrayList<>(paths);
        new Thread(() -> {
            for (String root : roots) {
                walk(new File(root), scan);
            }
            // The handler runs tasks in the order posted, so this final report runs after every
            // file task of the walk and count is already complete.
            mainHandler.post(() -> {
                if (scan != generation) {
                    return;
                }
                // scanning is still true only if nobody called stopScan, so a stopped walk reports
                // STOP and a finished one reports END_SCAN, both with the count so far.
                boolean stopped = !scanning;
                scanning = false;
                scanState.setValue(new ImageScan(stopped ? ImageScan.ImageScanState.STOP : ImageScan.ImageScanState.END_SCAN, count));
            });
        }).start();
    }

    private void walk(File dir, int scan) {
        File[] children = dir.listFiles();
        // listFiles returns null for a folder that cannot be read or is not a directory; such a
        // folder is skipped without error.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Checked before every entry, so a stop or a newer scan ends this level and, by
            // returning, every level above it.
            if (!scanning || scan != generation) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, scan);
                continue;
            }
            String name = child.getName().toLowerCase(Locale.ROOT);
            // A name without a dot gives lastIndexOf -1 and so compares the whole name; "IMG.JPG"
            // becomes "img.jpg" and compares "jpg".
            boolean match = formats.contains(name.substring(name.lastIndexOf('.') + 1));
            // The match is worked out on the worker thread, but the count and the list are only
            // changed inside this main-thread task.
            mainHandler.post(() -> {
                if (scan != generation) {
                    return;
                }
                count++;
                if (match) {
                    FileSelectBean bean = new FileSelectBean();
                    bean.setFile(child);
                    files.add(bean);
                    scanState.setValue(new ImageScan(ImageScan.ImageScanState.CHANGE, count));
                }
            });
        }
    }

    /** Halts the running scan; it then reports STOP. */
    public void stopScan() {
        // The generation is left unchanged, so the worker's final report is still delivered, now
        // as STOP.
        scanning = false;
    }

    /** Drops the files found so far (a new scan or a reset screen). */
    public void resetData() {
        files.clear();
        count = 0;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (FileSelectBean bean : files) {
            bean.setSelected(selected);
        }
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.CHECK, count));
    }

    /** The whole scan result found so far (selected or not). */
    public List<FileSelectBean> getSelectedFiles() {
        return files;
    }

    public boolean isScanComplete() {
        return !scanning;
    }

    public void releaseScan() {
        // Unlike stopScan, this also changes the generation, so the running scan ends silently: no
        // STOP or END_SCAN is ever reported for it.
        generation++;
        scanning = false;
    }
}
