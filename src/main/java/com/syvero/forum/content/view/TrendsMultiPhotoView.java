/*
 * Builds the photo area of a trends feed item by inflating one of several fixed layouts, sizing it
 * from the screen width, adding it to a caller-supplied RelativeLayout and starting thumbnail
 * loads into its ImageViews. getView picks a two-, three-, four- or five-and-more image layout
 * from imgCount and direction, and stores the bean and parent in fields that the private builders
 * then read. getNinesView takes its bean directly and lays out up to nine square cells in rows of
 * three. Every load shares one display config and one loader listener. Each photo, and the "N+"
 * count label where it is shown, calls the same rich-detail method on the listener given to the
 * constructor.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageSocialContent;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the listener and item bean for a single feed item. Each builder call adds a
 * new child to the parent it is given, so calling a builder twice on the same parent stacks two
 * photo blocks.
 */
public class TrendsMultiPhotoView {
    private Context mContext;
    /**
     * Set only by getView and read by the get*Hor and get*Por builders. getNinesView works on its
     * own argument and leaves this field unchanged.
     */
    private TrendsThumbnailBean thumbnail;
    /**
     * May be null, in which case every click handler here does nothing.
     */
    private OnTrendsItemClickListener mListener;
    /**
     * Supplies the ToonTrends whose ids are passed to toRichDetail on any tap; if it is null, taps
     * do nothing.
     */
    private TrendsHomePageListItem mBean;
    /**
     * Parent of the most recent call; each builder adds its inflated layout here before returning
     * that same layout.
     */
    private RelativeLayout mParent;
    /**
     * Shared by the fixed-count builders, which clear and refill it on every build, so it only
     * ever holds the ImageViews of the most recent layout.
     */
    private List<ImageView> views = new ArrayList<>();
    
    private int mScreenWidth = 0;  //屏幕宽度
    private int mSpace;    //图片之间的间距
    private int mScreenWidthHalf; //屏幕宽度一半
    /**
     * Assuming a 1080 px screen and a 9 px gap, this is 540 + 9 + 324 = 873 px.
     */
    private int mThreeHorHeight; //三图横排布局的总高度

    /**
     * Left and right padding applied to every inflated layout; while it is 0, the layouts span the
     * parent's full width with no inset.
     */
    private int dpPadding = 0;


    /**
     * Thresholds compared against imgCount, list sizes and totals when choosing layouts, rows and
     * count labels.
     */
    private int mNumTwo = 2;
    private int mNumThree = 3;
    private int mNumFour = 4;
    private int mNumFive = 5;
    private int mNumSix = 6;
    private int mNumNine = 9;
    /**
     * Zero-based index of the ninth grid cell, the only cell wrapped in its own parent, which also
     * holds the count label.
     */
    private int mNumNineIndex = 8;
    /**
     * Appended to a total, so a total of 12 is shown as 12+.
     */
    private String mMoreTag = "+";
    /**
     * One config for every displayImage call in this class: memory and disk caching, .webp format,
     * power-of-two down-sampling and RGB_565 bitmaps.
     */
    private ToonDisplayImageConfig config;
    private ToonImageLoaderListener toonImageLoaderListener;

    /**
     * Computes all size fields before any builder can run, because every builder sizes its layout
     * from them. Only the context, the listener and the first bean are kept.
     */
    public TrendsMultiPhotoView(Context context , TrendsHomePageListItem mBean, TrendsHomePageSocialContent bean ,int theme ,  OnTrendsItemClickListener mListener){
        this.mContext = context;
        this.mListener = mListener;
        this.mBean = mBean;
        // Read once, so an instance keeps the width it saw at construction even if the screen
        // width changes later.
        mScreenWidth = ScreenUtils.widthPixels;
        mSpace = ScreenUtils.dp2px(3);
        // Must come after mScreenWidth and mSpace are set, since both derived sizes are computed
        // from them.
        computeLayoutSize();
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // A single listener shared by all loads. A view shows the loading background while its
        // request runs.
        toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view != null) {
                    view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
                }
            }

            // Failure and cancellation change nothing, so the view keeps the loading background
            // set in onLoadingStarted.
            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (view != null) {
                    // Clears the loading background so it does not remain behind the loaded
                    // bitmap.
                    view.setBackgroundDrawable(null);
                    // Only ImageViews receive the bitmap and the animation; any other view just
                    // loses its background.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                        TrendsAnimotionUtil.showAnimation((ImageView) view);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }


    /**
     * 动态计算内容排列的大小  根据不同的分辨率
     */
    private void computeLayoutSize(){
        //屏幕宽度的一半
        mScreenWidthHalf = mScreenWidth/2;
        //第一行的高度为屏幕宽度的一半  加上多张图之间的间距   第二行的高度为第一行高度的 0.6倍
        mThreeHorHeight = mScreenWidthHalf + mSpace + (int)(mScreenWidthHalf*0.6f);

    }

    // 九宫格样式
    public View getNinesView(TrendsThumbnailBean beans, RelativeLayout view2){
        // Unlike getView, this does not set thumbnail; everything below reads the beans argument
        // directly.
        mParent = view2;
        // Inflated with a null root, so the root's own layout attributes are dropped, and parms
        // sets its size when it is added to the parent.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_nines, null);
        // The starting height is only a placeholder, because each of the three size branches below
        // overwrites it.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
        LinearLayout mLine2 = (LinearLayout) view.findViewById(R.id.nines_second_line);
        View mLineView2 = view.findViewById(R.id.nines_second_line_view);
        LinearLayout mLine3 = (LinearLayout) view.findViewById(R.id.nines_third_line);
        View mLineView3 = view.findViewById(R.id.nines_third_line_view);

        ImageView iv0 = (ImageView) view.findViewById(R.id.nines_image_0);
        ImageView iv1 = (ImageView) view.findViewById(R.id.nines_image_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.nines_image_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.nines_image_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.nines_image_4);
        ImageView iv5 = (ImageView) view.findViewById(R.id.nines_image_5);
        ImageView iv6 = (ImageView) view.findViewById(R.id.nines_image_6);
        ImageView iv7 = (ImageView) view.findViewById(R.id.nines_image_7);

        RelativeLayout mLayout8 = (RelativeLayout) view.findViewById(R.id.nines_image_8_parent);
        ImageView iv8 = (ImageView) view.findViewById(R.id.nines_image_8);
        TextView mShowNum = (TextView) view.findViewById(R.id.nines_image_num);
        //所有控件集合
        List<ImageView> mIvList = new ArrayList<>();
        mIvList.add(iv0);

        mIvList.add(iv1);
        mIvList.add(iv2);
        mIvList.add(iv3);
        mIvList.add(iv4);
        mIvList.add(iv5);
        mIvList.add(iv6);
        mIvList.add(iv7);
        // Side of each square cell, so that three cells and two gaps fill the width. For a 1080 px
        // screen with a 9 px gap, (1080 - 18) / 3 = 354.
        int iWH = (mScreenWidth - mSpace*2)/3;
        //设置所有子Item的宽高  都根据屏幕宽度来计算
        for (ImageView imageView : mIvList) {
            // The first eight cells are sized directly as squares.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(iWH, iWH));
        }
        // The ninth image is added after the sizing loop because it sits inside mLayout8, which
        // takes the square size instead. The list then holds nine views, so indices 0 to 8 match
        // the cells.
        mIvList.add(iv8);
        mLayout8.setLayoutParams(new LinearLayout.LayoutParams(iWH, iWH));

        // The list size decides how many rows are shown; the list must not be null.
        List<TrendsThumbnailBeanItem> list = beans.getList();
        //根据图片张数这是父容器的高度
        if (list.size() <= mNumThree) {
            //如果张数是1-3张  只显示第一排
            parms.height = iWH;
            // One row, for up to three items (354 px tall in the example). Rows two and three and
            // their separator views are removed from layout.
            mLine2.setVisibility(View.GONE);
            mLineView2.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
            mLineView3.setVisibility(View.GONE);
        } else if (list.size() <= mNumSix) {
            //如果图片张数大于3张  小于等于6张  显示第一、第二排
            parms.height = (2*iWH + mSpace);
            // Two rows and one gap: 2 * 354 + 9 = 717 px in the example.
            mLine2.setVisibility(View.VISIBLE);
            mLineView2.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.GONE);
            mLineView3.setVisibility(View.GONE);
        } else if (list.size() > mNumSix) {
            //如果图片张数大于6张  现实全部三排
            parms.height = mScreenWidth;
            // Three rows use the full screen width as height, which equals 3 * 354 + 2 * 9 = 1080
            // in the example; on other widths, integer division can make these two values differ
            // slightly.
            mLine2.setVisibility(View.VISIBLE);
            mLineView2.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);

            // The total can be larger than the list. When it is over nine, the ninth cell shows a
            // label such as 15+ that opens the detail. For six items or fewer, this label's
            // visibility is not set here and stays as the layout defines it.
            if(beans.getTotal() > mNumNine){
                mShowNum.setVisibility(View.VISIBLE);
                mShowNum.setText(beans.getTotal() + mMoreTag);
                mShowNum.setOnClickListener(onPhotoNumClickLener);
            }else{
                mShowNum.setVisibility(View.GONE);
            }
        }
        view.setPadding(dpPadding,0,dpPadding,0);
        // The grid joins the parent before any image request is made, and every call adds another
        // child.
        mParent.addView(view,parms);
        String root = beans.getRoot();
        int size = list.size();
        // Loads at most nine items. A null item is skipped, and its cell keeps whatever visibility
        // the layout gave it.
        for (int i = 0; i < size && i < mNumNine; i++) {
            TrendsThumbnailBeanItem mBeanItem = list.get(i);
            if(mBeanItem != null){
                ImageView imageView = mIvList.get(i);
                // The ninth cell's wrapper must be made visible as well as the image inside it.
                if(i == mNumNineIndex){
                    mLayout8.setVisibility(View.VISIBLE);
                }
                imageView.setVisibility(View.VISIBLE);
                // The thumbnail address is the root followed by the item's thumb path, passed
                // through UrlUtils.getHttpUrl.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(root + mBeanItem.getThumb()), imageView, config, toonImageLoaderListener);
            }
        }

        // Hides the unused cells, and does not run when there are nine or more items. With 5
        // items, indices 5 to 8 are hidden, including the ninth cell's wrapper.
        for (int i = size; i < mNumNine; i++) {
            //不足 9 张图片时，隐藏后边的控件
            ImageView imageView = mIvList.get(i);
            imageView.setVisibility(View.GONE);
            if (i == mNumNineIndex) {
                mLayout8.setVisibility(View.GONE);
            }
        }
        // All nine views get the tap handler, hidden ones included.
        setPhotoClick(mIvList);
        return view;
    }

    /**
     * Picks a layout by imgCount, then by direction: 0 selects the horizontal variant and any
     * other value the portrait one. Counts of five and above share the five-image layouts. Any
     * count below two returns null and adds nothing to the parent.
     */
    public View getView(TrendsThumbnailBean bean, RelativeLayout view) {

        // Must be set before dispatching, because the private builders read thumbnail rather than
        // taking the bean as an argument.
        this.thumbnail = bean;
        mParent = view;

        if (bean.getImgCount() == mNumTwo) {
            if (bean.getDirection() == 0) {
                return getTwoHor();
            } else {
                return getTwoPor();
            }
        } else if (bean.getImgCount() == mNumThree) {
            if (bean.getDirection() == 0) {
                return getThreeHor();
            } else {
                return getThreePor();
            }
        } else if (bean.getImgCount() == mNumFour) {
            if (bean.getDirection() == 0) {
                return getFourHor();
            } else {
                return getFourPor();
            }
        } else if (bean.getImgCount() >= mNumFive) {
            if (bean.getDirection() == 0) {
                return getFiveHor();
            } else {
                return getFivePor();
            }
        } else {
            return null;
        }
    }

    /**
     * Two-image horizontal layout whose height is the screen width plus one gap, e.g. 1080 + 9 =
     * 1089 px.
     */
    private LinearLayout getTwoHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_two_hor, null);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
        view.setPadding(dpPadding,0,dpPadding,0);
        // The layout is added to the parent before its children are looked up and filled.
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);


        // These stay empty if the list holds fewer than two items or an item is null; the loader
        // is still called for both views.
        String avatar1 = "";
        String avatar2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumTwo) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);

        // Reset so that only this layout's two views get tap handlers.
        views.clear();
        views.add(iv1);
        views.add(iv2);
        setPhotoClick(views);

        return view;
    }

    /**
     * Portrait variant whose height is half the screen width, 540 px on a 1080 px screen.
     */
    private LinearLayout getTwoPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_two_por, null);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);


        String avatar1 = "";
        String avatar2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumTwo) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);

        views.clear();
        views.add(iv1);
        views.add(iv2);
        setPhotoClick(views);

        return view;
    }

    /**
     * Uses the height computed once in the constructor, 873 px in the earlier example.
     */
    private LinearLayout getThreeHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_three_hor, null);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mThreeHorHeight);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // The three addresses are filled only when the list has at least three items; otherwise
        // all three stay empty, even if one or two items exist.
        if (list.size() >= mNumThree) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if(bean != null){
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);

        TextView mShowNum = (TextView) view.findViewById(R.id.multiphoto_three_hor_3_num);
        // When the total exceeds three, the third image carries a label such as 7+ that opens the
        // detail like a photo tap. Otherwise the label is removed from layout.
        if(thumbnail.getTotal() > mNumThree){
            mShowNum.setVisibility(View.VISIBLE);
            mShowNum.setText(thumbnail.getTotal() + mMoreTag);
            mShowNum.setOnClickListener(onPhotoNumClickLener);
        }else{
            mShowNum.setVisibility(View.GONE);
        }

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        setPhotoClick(views);

        return view;
    }

    private LinearLayout getThreePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_three_por, null);
        // Integer math runs left to right and truncates at each division: 1080 * 42 / 100 = 453,
        // then 453 * 96 / 100 = 434.
        int mSmallWidth = mScreenWidth*42/100*96/100;//第一个imageView的宽度
        // Two of those heights plus a gap, 434 * 2 + 9 = 877 px in the example, used as the height
        // of the whole layout.
        int mTopHeight = mSmallWidth*2+mSpace;//第一个imageView的高度
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTopHeight);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_three_por_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_three_por_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_three_por_3);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumThree) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if (bean != null) {
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if (bean != null) {
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if (bean != null) {
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);

        TextView mShowNum = (TextView) view.findViewById(R.id.multiphoto_three_por_3_num);
        // Same rule as the horizontal variant: the label appears only when the total exceeds
        // three.
        if(thumbnail.getTotal() > mNumThree){
            mShowNum.setVisibility(View.VISIBLE);
            mShowNum.setText(thumbnail.getTotal() + mMoreTag);
            mShowNum.setOnClickListener(onPhotoNumClickLener);
        }else{
            mShowNum.setVisibility(View.GONE);
        }

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        setPhotoClick(views);

        return view;
    }

    private LinearLayout getFourHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_four_hor, null);
        // iH1 is a third-width cell and iH2 a half-width one, e.g. 354 and 540 px for a 1080 px
        // screen with 9 px gaps.
        int iH1 = (mScreenWidth - mSpace*2)/3;
        int iH2 = mScreenWidth/2;
        // The third-width part is scaled to 88 percent: 354 * 88 / 100 = 311, and adding 9 and 540
        // gives a height of 860 px.
        int iH = iH1*88/100+mSpace+iH2;
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iH);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_4);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        String avatar4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // Needs four items; a shorter list leaves all four addresses empty.
        if (list.size() >= mNumFour) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if(bean != null){
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(3);
            if(bean != null){
                avatar4 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar4), iv4, config, toonImageLoaderListener);

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);
        setPhotoClick(views);

        return view;
    }

    private LinearLayout getFourPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_four_por, null);
        // Multiplying before dividing gives width * 0.798, truncated: 1080 * 57 * 140 / 10000 =
        // 861 px, used as the layout height. The intermediate product is 7980 times the width.
        int mSmallWidth = mScreenWidth*57*140/(10000);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSmallWidth);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        String avatar4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumFour) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if(bean != null){
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(3);
            if(bean != null) {
                avatar4 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar4), iv4, config, toonImageLoaderListener);

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);
        setPhotoClick(views);

        return view;
    }

    private LinearLayout getFiveHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_five_hor, null);
        // Half of the width left after one gap, scaled to 80 percent: (1080 - 9) / 2 = 535, then
        // 535 * 80 / 100 = 428.
        int mSmallWidth = ((mScreenWidth-mSpace)/2)*80/100;//第一个imageView的宽度
        // 428 * 2 + 9 = 865 px in the example, used as the layout height.
        int mTopHeight = mSmallWidth*2 + mSpace;//第一个imageView的高度
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTopHeight);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_4);
        ImageView iv5 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_5);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        String avatar4 = "";
        String avatar5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // Needs five items. With more, only the first five are loaded here, and the count label
        // below covers the rest.
        if (list.size() >= mNumFive) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if(bean != null){
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if(bean != null){
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if(bean != null){
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(3);
            if(bean != null){
                avatar4 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(4);
            if(bean != null){
                avatar5 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar4), iv4, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar5), iv5, config, toonImageLoaderListener);

        TextView mShowNum = (TextView) view.findViewById(R.id.multiphoto_five_hor_num);
        // When the total exceeds five, the label shows, e.g., 8+ and opens the detail on tap.
        if(thumbnail.getTotal() > mNumFive){
            mShowNum.setVisibility(View.VISIBLE);
            mShowNum.setText(thumbnail.getTotal() + mMoreTag);
            mShowNum.setOnClickListener(onPhotoNumClickLener);
        }else{
            mShowNum.setVisibility(View.GONE);
        }

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);
        views.add(iv5);
        setPhotoClick(views);

        return view;
    }

    private LinearLayout getFivePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_multiphoto_five_por, null);
        // A half-width row at 107 percent, one gap and a third-width row at 105 percent: 535 * 107
        // / 100 = 572 and 354 * 105 / 100 = 371, so 572 + 9 + 371 = 952 px, used as the layout
        // height.
        int mSmallWidth = ((mScreenWidth-mSpace)/2)*107/100 + mSpace + ((mScreenWidth-mSpace*2)/3)*105/100;//图片的高度
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSmallWidth);
        view.setPadding(dpPadding,0,dpPadding,0);
        mParent .addView(view,parms);

        ImageView iv1 = (ImageView) view.findViewById(R.id.multiphoto_five_por_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.multiphoto_five_por_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.multiphoto_five_por_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.multiphoto_five_por_4);
        ImageView iv5 = (ImageView) view.findViewById(R.id.multiphoto_five_por_5);

        String avatar1 = "";
        String avatar2 = "";
        String avatar3 = "";
        String avatar4 = "";
        String avatar5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // Same rule as the horizontal five-image layout: fewer than five items leaves every
        // address empty.
        if (list.size() >= mNumFive) {
            TrendsThumbnailBeanItem bean = list.get(0);
            if (bean != null) {
                avatar1 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(1);
            if (bean != null) {
                avatar2 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(2);
            if (bean != null) {
                avatar3 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(3);
            if (bean != null) {
                avatar4 = thumbnail.getRoot() + bean.getThumb();
            }
            bean = list.get(4);
            if(bean != null){
                avatar5 = thumbnail.getRoot() + bean.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar1), iv1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar2), iv2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar3), iv3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar4), iv4, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(avatar5), iv5, config, toonImageLoaderListener);

        TextView mShowNum = (TextView) view.findViewById(R.id.multiphoto_five_por_num);
        // Same threshold as the horizontal variant: the label appears only when the total exceeds
        // five.
        if(thumbnail.getTotal() > mNumFive){
            mShowNum.setVisibility(View.VISIBLE);
            mShowNum.setText(thumbnail.getTotal() + mMoreTag);
            mShowNum.setOnClickListener(onPhotoNumClickLener);
        }else{
            mShowNum.setVisibility(View.GONE);
        }

        views.clear();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);
        views.add(iv5);
        setPhotoClick(views);

        return view;
    }

    /**
     * Shared by every count label. It ignores which view was tapped and makes the same
     * toRichDetail call as a photo tap, with an empty string as the second argument.
     */
    private OnClickListenerThrottle onPhotoNumClickLener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View view) {
            // A missing listener, bean or trends object makes the tap do nothing.
            if(mListener != null && mBean != null){
                ToonTrends mTrends = mBean.getTrends();
                if(mTrends != null){
                    mListener.toRichDetail(mTrends.getRssId(), "", mTrends.getFrom(), mTrends.getContentId());
                }
            }
        }
    };

    /**
     * Creates a separate handler for each view. The loop index is not used inside it, so every
     * photo leads to the same detail call. The handlers read mListener and mBean when tapped, not
     * when attached.
     */
    private void setPhotoClick(List<ImageView> views){
        // An empty list attaches nothing.
        if(views.size() > 0){
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null && mBean != null) {
                            ToonTrends mTrends = mBean.getTrends();
                            if (mTrends != null) {
                                mListener.toRichDetail(mTrends.getRssId(), "", mTrends.getFrom(), mTrends.getContentId());
                            }
                        }
                    }
                });
            }
        }
    }



}
