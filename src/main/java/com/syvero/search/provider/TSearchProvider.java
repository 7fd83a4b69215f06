/*
 * Exposes the search screens to other modules as four router paths under the "toon" scheme and
 * "tsearchProvider" host. The plain and voice paths both end in TSearchActivity, carrying the
 * caller's scene. The voice path first runs speech recognition and passes the recognized words on
 * as the search key. The two group paths hand straight over to the group search activities.
 */
package com.syvero.search.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.search.ui.TGroupPostSearchActivity;
import com.syvero.search.ui.TGroupSearchActivity;
import com.syvero.search.ui.TSearchActivity;
import com.syvero.search.util.xunfei.SearchVoiceUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(
        host = "tsearchProvider",
        scheme = "toon"
)
public class TSearchProvider implements IRouter {

    @RouterPath(value = "/openTSearchActivity")
    public void openTSearchActivity(Activity activity, String scene) {
        startTSearchActivity(activity, scene, null);
    }

    @RouterPath(value = "/showVoiceDialog")
    public void showVoiceDialog(final Activity activity, final String scene) {
        SearchVoiceUtil searchVoiceUtil = new SearchVoiceUtil(activity);
        // Each result delivered to getWords opens a new search screen with those words as its key.
        searchVoiceUtil.startSpeech(new SearchVoiceUtil.SpeechCallBackListener() {
            @Override
            public void getWords(String speechWords) {
                startTSearchActivity(activity, scene, speechWords);
            }

            // Closing the voice window without a result opens nothing.
            @Override
            public void windowDismiss() {

            }
        });
    }

    /**
     * Shared by both entry points; the plain path passes a null key.
     */
    private void startTSearchActivity(Activity activity, String scene, String searchKey) {
        Intent searchIntent = new Intent(activity, TSearchActivity.class);
        searchIntent.putExtra("scene", scene);
        // TSearchActivity searches a given "searchKey" at once; none is given when it is null.
        searchIntent.putExtra("searchKey", searchKey);
        activity.startActivity(searchIntent);
    }

    @RouterPath(value = "/openTGroupPostSearch")
    public void openTGroupPostSearch(Activity activity, String groupId) {
        TGroupPostSearchActivity.startAty(activity, groupId);
    }

    @RouterPath(value = "/openTGroupSearch")
    public void openTGroupSearch(Activity activity) {
        TGroupSearchActivity.startAty(activity);
    }
}
