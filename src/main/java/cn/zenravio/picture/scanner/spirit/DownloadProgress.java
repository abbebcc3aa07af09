/*
 * An immutable pair of bytes downloaded and total bytes; in a download's last event, total equals
 * current.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 下载进度: 已下载与总字节数
 */
public class DownloadProgress {
    private final long currentSize;
    private final long totalSize;

    public DownloadProgress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
