/*
 * Callback that receives progress updates as a float value.
 */
package cn.zenravio.picture.scanner.spirit;

public interface ProgressListener {
    void onProgress(float progress);
}
