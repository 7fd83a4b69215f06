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
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        List<IPicBrowserBean> data = new ArrayList<>(urls.size());
        for (String url : urls) {
            data.add(new UrlPic(url));
        }
        PicBrowserConfig config = new PicBrowserConfig.Builder()
                .setData(data)
                .setInitShowIndex(showIndex)
                .needPicCount(true)
                .createPicBrowserConfig();
        Intent intent = new Intent(activity, PicBrowserActivity.class);
        intent.putExtra(PicBrowserConfig.PIC_BROWSER_CONFIG, config);
        activity.startActivity(intent);
    }

    /** A picture known only by its URL. */
    private static final class UrlPic implements IPicBrowserBean {
        private final String url;

        UrlPic(String url) {
            this.url = url;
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
            return url;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }
}
