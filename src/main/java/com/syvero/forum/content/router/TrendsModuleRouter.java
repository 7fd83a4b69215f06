/*
 * Opens a topic's video player and its picture preview. The video goes straight to
 * VideoPlayerAssist, and the preview is first reduced to a list of http urls for ExDependAssists.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.view.View;

import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.oldeditor.VideoPlayerAssist;
import com.syvero.content.business.widget.input.utils.ExDependAssists;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态模块Router: the video player and the picture preview of a topic.
 */
public class TrendsModuleRouter extends BaseModuleRouter {

    public void openVideo(Activity activity, String videoUrl, String thumbnailPic, View view) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, videoUrl, thumbnailPic, view);
    }

    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean urlListBean, int index, boolean showSave) {
        // A missing bean or a missing url list opens nothing at all.
        if (urlListBean == null || urlListBean.getImageUrlBeans() == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImageUrlBean bean : urlListBean.getImageUrlBeans()) {
            // Null entries are dropped, so paths can be shorter than the bean list.
            if (bean != null) {
                paths.add(bean.getHttpUrl());
            }
        }
        ExDependAssists.openPicBrowser(activity, paths, index);
    }
}
