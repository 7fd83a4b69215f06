/*
 * Binds the image list in the body of the content detail page. On each bind it looks up a
 * PicturePanel in the holder. It turns every ContentDetailImageBean of the stored bean into a
 * thumbnail item and an ImageUrlBean, then hands the thumbnails to the panel through setDate. The
 * constructor keeps the bean only when it is a ContentDetailSquareImageBean and logs an error
 * otherwise, so a binder built with any other bean leaves the panel untouched. getLayoutResId
 * supplies the layout that must contain the panel's id, and recycling does nothing.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;

import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.widget.picture.IPictureClickBack;
import com.syvero.forum.widget.picture.PicturePanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页，正文图片列表绑定类
 */

public class ContentDetailSquareImageBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailSquareImageBinder";


    /**
     * Set only by the constructor when the bean has the right type; otherwise it stays null and
     * initSquareImage skips all work.
     */
    private ContentDetailSquareImageBean mSquareImageBean;

    /**
     * Logs rather than throws on a null or wrong-typed bean, so a bad bean only shows up as an
     * empty row plus a log line.
     */
    public ContentDetailSquareImageBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailSquareImageBean) {
                mSquareImageBean = (ContentDetailSquareImageBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to "
                        + ContentDetailSquareImageBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            PicturePanel contentDetailSquareImageContainer
                    = (PicturePanel) viewHolder.findViewById(R.id.content_detail_square_image_container);
            // A holder whose layout lacks the panel id is skipped silently.
            if (contentDetailSquareImageContainer != null) {
                //正文图片列表展示
                initSquareImage(contentDetailSquareImageContainer);
            }
        }
    }


    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_square_image;
    }


    /**
     * square image 列表处理,用 picturePanel 处理图片展现
     *
     * @param picturePanel
     */
    private void initSquareImage(@NonNull PicturePanel picturePanel) {
        if (picturePanel != null) {
            List<TrendsThumbnailBeanItem> beanList = new ArrayList<>();
            int pictureWidth = 0;
            int pictureHeigth = 0;
            //split笔记列表中图片之间的间隔
            int defaultSpace = 15;
            int defaultSpaceSize = 2;
            // Fallback size used per side when an image reports 0 for that side.
            int defaultHeight = 1920;
            int defaultWidth = 1080;

            int imageSpace = ScreenUtils.dp2px(defaultSpace);
            // Panel width is the screen width minus two gaps; for example, a 1080 px screen where
            // 15 dp converts to 45 px gives 1080 - 2 * 45 = 990 px.
            int squareImageParentWidth = ScreenUtils.widthPixels - (defaultSpaceSize * imageSpace);
            final ImageUrlListBean urlListBean = new ImageUrlListBean();
            List<ImageUrlBean> urlBeans = new ArrayList<>();

            // With no bean or a null image list, setDate is never called and the panel is not
            // touched on this bind.
            if (mSquareImageBean != null && mSquareImageBean.getImageBeans() != null) {
                for (ContentDetailImageBean imageBean : mSquareImageBean.getImageBeans()) {
                    TrendsThumbnailBeanItem thumbnailBean = new TrendsThumbnailBeanItem();
                    // The same URL serves as both the full image and the thumbnail.
                    thumbnailBean.setImg(imageBean.getImageUrl());
                    thumbnailBean.setThumb(imageBean.getImageUrl());
                    beanList.add(thumbnailBean);

                    // Each side falls back on its own; an image reporting 720 wide and 0 high
                    // becomes 720 x 1920. These variables are overwritten on each pass, so after
                    // the loop they hold the last image's size, and that size is what setDate
                    // receives.
                    pictureHeigth = (0 == imageBean.getImageHeight()) ? defaultHeight : imageBean.getImageHeight();
                    pictureWidth = (0 == imageBean.getImageWidth()) ? defaultWidth : imageBean.getImageWidth();

                    ImageUrlBean urlBean = new ImageUrlBean();
                    urlBean.setHeight(pictureHeigth);
                    urlBean.setWidth(pictureWidth);
                    urlBean.setHttpUrl(imageBean.getImageUrl());
                    // All four URL fields get the same remote URL.
                    urlBean.setBigLocationUrl(imageBean.getImageUrl());
                    urlBean.setSmallLocationUrl(imageBean.getImageUrl());
                    urlBean.setLocationUrl(imageBean.getImageUrl());

                    urlBeans.add(urlBean);
                }

                // urlListBean is referenced only from the click callback below.
                urlListBean.setImageUrlBeans(urlBeans);
                picturePanel.setDate(1, pictureWidth, pictureHeigth, squareImageParentWidth, beanList, null, new IPictureClickBack() {
                    @Override
                    public void click(int position, TrendsThumbnailBeanItem url, Serializable pictureInfo) {
                        if (urlListBean != null) {
                        }
                    }

                    @Override
                    public void longClick(int position, TrendsThumbnailBeanItem url, Serializable pictureInfo) {
                    }

                    @Override
                    public void clickPictureNum(int position, TrendsThumbnailBeanItem url, Serializable pictureInfo) {
                    }
                });
            }
        }
    }
}
