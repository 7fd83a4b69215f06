/*
 * Reports an upload batch as successful URLs, as failed URLs with a message, or as a thrown error.
 */
package com.syvero.forum.content.listener;

import java.util.List;

public interface OnTrendsUploadListener {

    void onSuccess(List<String> resultUrls);

    void onFail(String message, List<String> failUrls);

    void onError(Throwable error);
}
