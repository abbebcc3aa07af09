/*
 * Immutable pair of a scan state and a count, read by observers of the scan.
 */
package cn.misatix.data.recover.core.recover.entity;

/**
 * One state of a running scan, as FileScanViewModel reports it: the state and how many files
 * have been looked at so far.
 */
public class ImageScan {

    public enum ImageScanState {
        /**
         * The list screen treats START_SCAN as the only state that leaves the grid untouched, and
         * treats END_SCAN and STOP as the end of the scan.
         */
        START_SCAN, CHANGE, ADD_DATA, END_SCAN, CHECK, CLICK, STOP
    }

    private final ImageScanState state;
    private final int count;

    public ImageScan(ImageScanState state, int count) {
        this.state = state;
        this.count = count;
    }

    public ImageScanState getState() {
        return state;
    }

    public int getCount() {
        return count;
    }
}
