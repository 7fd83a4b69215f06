/*
 * Shows a swipeable image banner with a title and a row of page-indicator dots, built from items
 * that each supply an image URL, a link URL and text. The constructors inflate one layout and keep
 * its pager, title and dot container. bindData must then be called to attach a fresh adapter and
 * rebuild the dots. The adapter loads each page's image through the shared image loader and, on a
 * throttled tap, opens that item's link in a web app. A page-change listener recolours the dots so
 * that only the selected one uses the white drawable.
 */
package com.syvero.content.topline.detail.hottalk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineWebAppRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {
    private Context mContext;
    private TextView mTextView;
    private ViewPager mViewPager;

    /**
     * Items currently shown. bindData stores the given list, or a new empty list when the argument
     * is null or empty, so this is non-null after any bind.
     */
    private List<? extends IBannerImageItem> mDataList;
    private LinearLayout mPointParent;

    public interface IBannerImageClick{
        void clickBannerImg(String ntid);
    }

    /**
     * Contract for one banner page: getImageUrl feeds the image loader in the adapter, and
     * getLinkUrl is what a tap on the page opens.
     */
    public interface IBannerImageItem{
        String getImageUrl();
        String getLinkUrl();
        String getText();
    }

    public BannerView(Context context){
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by every constructor. It inflates the banner layout, looks up the pager, title and
     * dot container in it, then adds the inflated tree as a child of this layout.
     */
    private void init(Context context){
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.interact_topic_banner, null, true);
        mViewPager = (ViewPager)contentView.findViewById(R.id.viewpager);
        mTextView = (TextView)contentView.findViewById(R.id.title);
        mPointParent = (LinearLayout)contentView.findViewById(R.id.points);

        this.addView(contentView);
    }

    /**
     * Rebinds everything on each call: a new adapter replaces the old one, the pager is reset to
     * page 0, and the old dots are removed before new ones are made, so repeated calls do not pile
     * up dots.
     */
    public void bindData(List<? extends IBannerImageItem> dataList, String title){
        if (dataList != null && dataList.size() > 0){
            mDataList = dataList;
        }else {
            mDataList = new ArrayList<>();
        }

        NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext);
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(VISIBLE);
        mViewPager.setCurrentItem(0);
        mTextView.setText(title);

        int size = mDataList.size();
        mPointParent.removeAllViews();
        final ImageView[] dotViews = getDotsView(size,mPointParent);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside the dot array, which has one dot per page. For
                // example, selecting page 2 of 3 turns dot 2 white and dots 0 and 1 gray.
                setImageBackground(dotViews, position % dotViews.length);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Creates one dot per page, each 5 dp square with a 4 dp right margin, and adds them to parent
     * in page order so onPageSelected can index them. The first dot starts white to match page 0.
     * A single page hides the whole dot row because there is nothing to page through.
     */
    protected ImageView[] getDotsView(int size,LinearLayout parent){
        int dotSize = ScreenUtil.dp2px(5);
        if (size == 1){
            parent.setVisibility(View.GONE);
        }else {
            parent.setVisibility(View.VISIBLE);
        }
        final ImageView[] dotViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.rightMargin = ScreenUtil.dp2px(4);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            dotViews[i] = imageView;
            if (i == 0) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
            parent.addView(dotViews[i]);
        }
        return dotViews;
    }

    /**
     * Sets only the dot at selectItems to white and every other dot to gray, so the previous
     * selection needs no separate reset.
     */
    protected void setImageBackground(ImageView[] dotViews,int selectItems) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    /**
     * Pager adapter in which each page is a freshly inflated view that is also returned as its own
     * key. That is why isViewFromObject compares by identity and destroyItem removes the object
     * directly.
     */
    class NewsBannerAdapter extends PagerAdapter {
        private List<? extends IBannerImageItem> mDataList;
        private Context mContext;
        /**
         * Image options shared by all pages: memory and disk caching, power-of-two downsampling
         * and RGB_565 bitmaps to cut memory use. The same default drawable is shown while loading,
         * for an empty URI and on failure.
         */
        private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.icon_topline_default_image)
                .showImageForEmptyUri(R.drawable.icon_topline_default_image)
                .showImageOnFail(R.drawable.icon_topline_default_image).build();

        public NewsBannerAdapter(List<? extends IBannerImageItem> dataList, Context context) {
            // Same null/empty handling as bindData, so getCount returns 0 instead of failing when
            // no items are given.
            if (dataList != null && dataList.size() > 0){
                this.mDataList = dataList;
            }else {
                this.mDataList = new ArrayList<>();
            }
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.interact_item_resid_banner_view, null);
            ImageView imageView = (ImageView)view.findViewById(R.id.item_resid_banner_imageview);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Captured as final so the click listener opens the link of the item this page was
            // built for, not the page that is current when tapped.
            final IBannerImageItem item =  mDataList.get(position);

            ToonImageLoader.getInstance().displayImage(item.getImageUrl(), imageView, mConfig);
            // The throttled listener routes clicks to onClickBack. The activity is resolved from
            // the adapter's context at click time and passed to the router together with the
            // item's link.
            imageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    String url = item.getLinkUrl();
                    Activity act = CommonUtil.getActivity(mContext);
                    new ToplineWebAppRouter().openWebApp(act, url);
                }
            });
            container.addView(view);
            return view;
        }

    }

}
