/*
 * Renders the list header that holds the carousel. setData stores a BannerGroupBean, and
 * onBindViewHolder reads it to draw a background, configure the ToplineBanner and give it the
 * slides. Selecting a slide swaps the background to that slide's background URL. Tapping a slide
 * opens its link and logs the click. With no slides, an empty list is passed and the carousel's
 * default image is forced visible. Both listeners read the field when they fire, so a later
 * setData changes what they act on.
 */
package com.syvero.content.topline.topline.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.router.ContentWebAppRouter;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ToplineHead extends AListHeadComponent<BannerGroupBean> {

    /**
     * Data for the header. It may be null, and every use checks for that first.
     */
    private BannerGroupBean mBannerGroupBean;

    /**
     * Options for every background load: one placeholder for empty, loading and failed loads,
     * exact scaling and RGB_565 bitmaps.
     */
    public ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image)
            .showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Used to build the page transformer and to find the hosting Activity in openDetail.
     */
    private Context mContext;

    public ToplineHead(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setData(BannerGroupBean data) {
        // Only stores the data. Nothing is redrawn until the holder is bound again.
        this.mBannerGroupBean = data;
    }

    @Override
    public int getResId() {
        return R.layout.topline_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int headIndex) {
        final ImageView bannerBackground = (ImageView) holder.itemView.findViewById(R.id.topline_header_banner_bg);
        final ToplineBanner banner = (ToplineBanner) holder.itemView.findViewById(R.id.topline_header_banner);

        // The background starts from the group's default image URL, or a bundled drawable when
        // that URL is missing. The page listener below may then replace it for each slide.
        if (mBannerGroupBean != null && !TextUtils.isEmpty(mBannerGroupBean.getDefaultImageUrl())) {
            ToonImageLoader.getInstance().displayImage(mBannerGroupBean.getDefaultImageUrl(), bannerBackground, mConfig);
        } else {
            bannerBackground.setImageResource(R.drawable.icon_topline_banner_bg);
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置viewPager是否可以滑动
        banner.setViewPagerIsScroll(true);
        //设置图片加载器
        banner.setImageLoader(new ToplineBannerInageLoader());
        //设置切换动画
        banner.setPageTransformer(false, new BannerTransFormer(mContext));
        //设置轮播时间
        banner.setDelayTime(3000);

        banner.setIndicatorGravity(6);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position indexes getBannerData directly, so it has to line up with the list
                // passed to banner.update below.
                if (mBannerGroupBean != null && mBannerGroupBean.getBannerData() != null) {
                    List<BannerBean> bannerBeans = mBannerGroupBean.getBannerData();
                    BannerBean bannerBean = bannerBeans.get(position);
                    // A slide without a background URL keeps whatever is showing. For example, if
                    // slide 0 set a background and slide 1 has none, slide 0's background stays.
                    if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getBackgroundUrl())) {
                        ToonImageLoader.getInstance().displayImage(bannerBean.getBackgroundUrl(), bannerBackground, mConfig);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置点击banner事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mBannerGroupBean != null) {
                    List<BannerBean> list = mBannerGroupBean.getBannerData();
                    list = CommonUtil.nonNullList(list);
                    // Positions outside 0 to size-1 are ignored. With two slides, position 2
                    // returns at once.
                    if (position < 0 || position >= list.size()) {
                        return;
                    }
                    BannerBean bean = list.get(position);
                    if (bean != null) {
                        // Navigation runs first. The click is then logged with the bean's JSON
                        // form and its linkUrl.
                        openDetail(bean);
                        //点击广告
                        ToplineBuriedPointUtil.onHeadBannerClick(bean.toString(), bean.getLinkUrl());
                    }
                }
            }
        });

        // Slides are pushed only when the list exists and is non-empty.
        if (mBannerGroupBean != null && mBannerGroupBean.getBannerData() != null && mBannerGroupBean.getBannerData().size() > 0) {
            banner.update(mBannerGroupBean.getBannerData());
        } else{
            // An empty list is still passed to update. Then the carousel's own default image view,
            // if its layout has one, is shown with the bundled banner drawable.
            List<BannerBean> bannerBeanList = new ArrayList<>();
            banner.update(bannerBeanList);

            ImageView bannerDefaultImage = (ImageView) banner.findViewById(R.id.bannerDefaultImage);
            if (bannerDefaultImage != null){
                bannerDefaultImage.setVisibility(View.VISIBLE);
                bannerDefaultImage.setImageResource(R.drawable.topline_banner_default);
            }
        }
    }

    /**
     * Opens the slide's target, preferring toonLinkUrl and falling back to linkUrl. Nothing
     * happens when both are empty, when the bean is null, or when no Activity is found for the
     * stored context.
     */
    private void openDetail(BannerBean bean) {
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity == null || bean == null) {
            return;
        }
        String url = bean.getToonLinkUrl();
        if (TextUtils.isEmpty(url)) {
            url = bean.getLinkUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            new ContentWebAppRouter().openWebApp(activity, url);
        }
    }
}
