/*
 * Callback for a download's outcome: failure with an error message, or completion.
 */
package syvero.com.appmanager.request.down;

public interface DownloadListener {
    void onFaile(String error);

    void onFinished();
}
