/*
 * Builds intents for PicBrowserActivity from lists of picture urls. Each picture is wrapped in a
 * UrlPic and passed inside a PicBrowserConfig under PIC_BROWSER_CONFIG. The view-only overload
 * starts the browser directly; the editable overload starts it for a result.
 */
package com.syvero.content.business.widget.input.utils;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.view.picbrowser.IPicBrowserBean;
import com.syvero.content.business.view.picbrowser.PicBrowserActivity;
import com.syvero.content.business.view.picbrowser.PicBrowserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screens of the content layer that other parts show things in.
 */
public class ExDependAssists {

    /** Opens the picture browser on the given pictures, showing the one at showIndex first. */
    public static void openPicBrowser(Activity activity, List<String> urls, int showIndex) {
        // The urls also serve as the ids, so each picture is identified by its own url.
        Intent intent = picBrowser(activity, urls, urls, showIndex, false);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the picture browser where the pictures can be deleted; the deleted ones (known by their
     * ids) come back under requestCode as "picBrowserResult".
     */
    public static void openPicBrowser(Activity activity, List<String> urls, List<String> ids, int showIndex, int requestCode) {
        // An editable browser started for a result, so the removed pictures come back through
        // onActivityResult.
        Intent intent = picBrowser(activity, urls, ids, showIndex, true);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent picBrowser(Activity activity, List<String> urls, List<String> ids, int showIndex, boolean editMode) {
        // A null activity or a null or empty url list gives null, and the callers then start
        // nothing.
        if (activity == null || urls == null || urls.isEmpty()) {
            return null;
        }
        List<IPicBrowserBean> data = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            // Urls and ids are paired by index: the picture at i gets ids.get(i).
            data.add(new UrlPic(urls.get(i), ids.get(i)));
        }
        PicBrowserConfig config = new PicBrowserConfig.Builder()
                .setData(data)
                .setInitShowIndex(showIndex)
                .setEditMode(editMode)
                .needPicCount(true)
                .createPicBrowserConfig();
        Intent intent = new Intent(activity, PicBrowserActivity.class);
        intent.putExtra(PicBrowserConfig.PIC_BROWSER_CONFIG, config);
        return intent;
    }

    /** A picture known by its URL and id. */
    private static final class UrlPic implements IPicBrowserBean {
        /**
         * One string serves as both the thumbnail url and the full image url.
         */
        private final String url;
        private final String id;

        UrlPic(String url, String id) {
            this.url = url;
            this.id = id;
        }

        @Override
        public String getThumbnailUrl() {
            return url;
        }

        @Override
        public String getImgUrl() {
            return url;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int getWidth() {
            // Width and height are always reported as 0.
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }
}
