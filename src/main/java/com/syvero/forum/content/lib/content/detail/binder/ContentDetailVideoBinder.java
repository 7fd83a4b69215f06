/*
 * Binds one video item of the content detail list. It sizes a cover image and its frame from the
 * bean's image dimensions, loads the cover with the inherited display options, and makes the frame
 * open a video player on click. onBindViewHolder runs bindVideo and then setListener.
 * getActivityFromView finds the Activity that starts the player.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.oldeditor.VideoPlayerAssist;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVideoBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;

public class ContentDetailVideoBinder extends AContentDetailBinder {
    /**
     * Null unless the constructor receives a ContentDetailVideoBean; while it is null, bindVideo
     * skips all sizing and loading.
     */
    private ContentDetailVideoBean mVideoBean;
    private static final int PARAM_DEFAULT_IMAGE_HEIGHT = 237;
    /**
     * Read once per instance. Every cover is laid out this wide, and this value is the fallback
     * when the bean has no source width.
     */
    private int contentRegionWidth = ScreenUtils.widthPixels;

    public ContentDetailVideoBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
        if (iContentDetailItemBean instanceof ContentDetailVideoBean) {
            mVideoBean = (ContentDetailVideoBean) iContentDetailItemBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (null != holder) {
            FrameLayout video = (FrameLayout) holder.findViewById(R.id.content_detail_video_parent);
            ImageView videoPlay = (ImageView) holder.findViewById(R.id.content_detail_video_image);
            if (null != video && null != videoPlay) {
                bindVideo(videoPlay, video);
            }
            // The click listener is set whenever the frame exists, even if the image view is
            // missing and no cover was bound.
            if (null != video) {
                setListener(video);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_video;
    }

    private void bindVideo(ImageView videoImage, FrameLayout contentLayout) {
        if (null != mVideoBean) {
            String imgUrl = mVideoBean.getImageUrl();
            Integer srcImageHeight = mVideoBean.getImageHeight();
            Integer srcImageWidth = mVideoBean.getImageWidth();
            // Null or zero dimensions are replaced so the ratio below never divides by zero. The
            // height falls back to dp2px of the 237 default and the width falls back to the
            // content region width.
            if (null == srcImageHeight || srcImageHeight == 0) {
                srcImageHeight = ScreenUtils.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);
            }
            if (null == srcImageWidth || srcImageWidth == 0) {
                srcImageWidth = contentRegionWidth;
            }
            ViewGroup.LayoutParams ivLayoutParams = videoImage.getLayoutParams();
            // Width over height; for example 1080 by 720 gives 1.5.
            float whRatio = (float) srcImageWidth / (float) srcImageHeight;

            // Square or portrait images, with a ratio of at most 1, get a frame of the default
            // fixed height on the c11 background, with the image at full width. For example, 720
            // by 1280 gives 0.5625 and lands here.
            if (whRatio <= 1f) {
                contentLayout.setBackgroundColor(contentLayout.getContext().getResources().getColor(R.color.c11));
                contentLayout.getLayoutParams().height = ScreenUtils.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);
                ivLayoutParams.height = contentLayout.getLayoutParams().height;
                ivLayoutParams.width = contentRegionWidth;
            } else {
                // Landscape images keep their aspect ratio. For a 1080-wide region and a ratio of
                // 1.5, the image becomes 1080 by 720, and the frame wraps it with a transparent
                // background.
                ivLayoutParams.width = contentRegionWidth;
                ivLayoutParams.height = (int) (contentRegionWidth / whRatio);
                contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setBackgroundColor(contentLayout.getContext().getResources().getColor(R.color.transparent));
            }
            ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(imgUrl), videoImage, option);
        }
    }

    private void setListener(View video) {
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The detail listener is told about the click, with the video bean as the clicked
                // item, before the player opens.
                if (mOnDetailItemClickListener != null) {
                    mOnDetailItemClickListener.clickItemBinder(mVideoBean);
                }
                VideoPlayerAssist.openTrendsVideoPlayActivity(ContentDetailVideoBinder.getActivityFromView(video), mVideoBean.getResUrl(), mVideoBean.getImageUrl(), video);
            }
        });
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity, so it also
     * works for views inflated with a themed wrapper around the activity. It returns null once the
     * chain reaches a context that is not a ContextWrapper.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
