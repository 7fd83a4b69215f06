/*
 * Receives progress against a total, or the error that ended the work.
 */
package network.progress;

public interface ProgressListener {

    void onProgress(long progress, long total);

    void onError(Throwable e);
}
