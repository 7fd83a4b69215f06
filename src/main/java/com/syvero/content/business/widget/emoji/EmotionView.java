/*
 * Shows an emoji keyboard as swipeable grid pages, with a row of page-indicator dots underneath.
 * On construction it inflates the layout, attaches an empty pager adapter and asks
 * FaceModuleRouter for the default emoji list on an IO thread. The result comes back on the main
 * thread, where it is split into pages of 23 and one dot is built per page. The adapter and the
 * dot logic both read the shared mEmotionPageItems list. Taps on any grid cell are forwarded to
 * whichever OnEmojiClickListener is set at the moment of the tap.
 */
package com.syvero.content.business.widget.emoji;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.emoji.FaceModuleRouter;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.emoji.adapter.EmojiconAdapter;
import com.syvero.content.business.widget.emoji.bean.Emojicon;
import com.syvero.content.business.widget.emoji.bean.EmotionPageItem;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Description：表情输入布局
 * <p>
 */

public class EmotionView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * 10dp converted to pixels once per instance; it is used both as the padding of each grid page
     * and as the right margin between indicator dots.
     */
    private final int GRID_VIEW_PADDING = ScreenUtils.dp2px(10);

    private Context mContext;

    private ViewPager mViewPager;
    //导航图标
    private ImageView[] imageViews;
    //导航布局
    private ViewGroup ll_dian;
    private EmojiconGridViewPagerAdapter adapter;
    private ImageView mLastTab;
    private List<Emojicon> mEmojiPageListItems = new ArrayList<Emojicon>();
    /**
     * Pages built by filterEmojis; the adapter's page count and the number of dots are both this
     * list's size, so the two always match after a load.
     */
    List<EmotionPageItem> mEmotionPageItems = new ArrayList<EmotionPageItem>();
    private OnEmojiClickListener onEmojiClickListener;
    private FaceModuleRouter faceModuleRouter;

    public EmotionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmotionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化
    private void initView(Context context) {
        mContext = context;
        faceModuleRouter = new FaceModuleRouter();
        LayoutInflater.from(context).inflate(R.layout.content_emotion, this);
        mViewPager = (ViewPager) findViewById(R.id.emojis_pager);
        ll_dian = (ViewGroup) findViewById(R.id.ll_dian);
        // Runs last because the load needs mViewPager and ll_dian to be found already; their
        // callbacks touch both views.
        setmEmojiPageListItems();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed in onDetachedFromWindow, so the pager does
        // not keep a reference to this view after detach.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check keeps a selection made before any dots exist from failing: with zero
        // pages imageViews has length 0 and nothing is selected.
        if (imageViews != null && position < imageViews.length) {

            // Clears the previous dot first so that only one dot at a time is in the selected
            // state of content_sel_emoji.
            if (mLastTab != null) {
                mLastTab.setSelected(false);
            }

            mLastTab = imageViews[position];
            mLastTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 添加导航图标
     *
     * @param linearLayout 视图
     */
    private void addDianIcon(ViewGroup linearLayout) {
        //消除原有残影
        ll_dian.removeAllViews();
        //实例化导航图标数组
        imageViews = new ImageView[mEmotionPageItems.size()];
        for (int i = 0; i < mEmotionPageItems.size(); i++) {
            //设置导航控件相关属性
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.content_sel_emoji));
            params.rightMargin = GRID_VIEW_PADDING;
            imageViews[i] = imageView;
            linearLayout.addView(imageView, params);
        }
        ll_dian.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
    }


    private void setmEmojiPageListItems() {
        adapter = new EmojiconGridViewPagerAdapter(mContext);
        mViewPager.setAdapter(adapter);
        // The router answers through a Resolve callback; wrapping it in an Observable moves the
        // request to Schedulers.io() and delivers the result on the main thread, where views may
        // be changed.
        Observable.create(new Observable.OnSubscribe<List<Emojicon>>() {
            @Override
            public void call(final Subscriber<? super List<Emojicon>> subscriber) {
                faceModuleRouter.getDetaulstEmoji(new Resolve<List<Emojicon>>() {
                    @Override
                    public void call(List<Emojicon> object) {
                        // One value, then completion; if the router never calls back, onNext never
                        // runs and the pager stays empty.
                        subscriber.onNext(object);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Subscriber<List<Emojicon>>() {
                 @Override
                 public void onCompleted() {

                 }

                 @Override
                 public void onError(Throwable e) {
                     // A failure is only logged, so the view keeps showing whatever pages it
                     // already has.
                     ContentLog.log_e("EmotionView", e.getMessage());
                 }

                 @Override
                 public void onNext(List<Emojicon> emojicons) {
                     // Order matters here: the pages must exist before notifyDataSetChanged so
                     // getCount sees them, and the dots must exist before onPageSelected(0) so the
                     // first dot can be highlighted.
                     mEmojiPageListItems = emojicons;
                     if (adapter != null) {
                         filterEmojis();
                         adapter.notifyDataSetChanged();
                         addDianIcon(ll_dian);
                         onPageSelected(0);
                     }
                 }
             });
    }

    /**
     * Reports true until the load has delivered, and also when the router returns an empty list.
     */
    public boolean ifEmojiIsEmpty(){
        return mEmojiPageListItems.size() == 0;
    }

    /**
     * 按每页23个表情分页（每页另有删除键）
     */
    private void filterEmojis() {
        List<Emojicon> emojicons = null;
        // A new page starts whenever the index is a multiple of 23, so emojicons is never null
        // when it is used. For example, 50 emoji give pages of 23, 23 and 4. New pages are
        // appended to the items already held in mEmotionPageItems.
        for (int i = 0; i < mEmojiPageListItems.size(); i++) {
            Emojicon emojicon = mEmojiPageListItems.get(i);
            if (i % 23 == 0) {
                EmotionPageItem emotionPageItem = new EmotionPageItem();
                emojicons = new ArrayList<Emojicon>();
                emotionPageItem.setEmojicons(emojicons);
                mEmotionPageItems.add(emotionPageItem);
            }
            emojicons.add(emojicon);
        }
    }


    /**
     * Inner, non-static class so that it reads the outer mEmotionPageItems, COLUMN_NUM and
     * onEmojiClickListener directly.
     */
    private class EmojiconGridViewPagerAdapter extends PagerAdapter {

        private Context mContext;

        public EmojiconGridViewPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mEmotionPageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmotionPageItem emotionPageItem = mEmotionPageItems.get(position);
            // A fresh grid is built each time the pager needs a page, and it is removed again in
            // destroyItem, so no grid is reused between positions.
            EmojiconGridView emojiconGridView = new EmojiconGridView(mContext);

            emojiconGridView.setEmojis(emotionPageItem.getEmojicons());
            emojiconGridView.setSelector(android.R.color.transparent);
            emojiconGridView.setGravity(Gravity.CENTER);
            // Eight columns: 23 emoji plus the delete cell give 24 cells, which fill three rows of
            // eight.
            emojiconGridView.setNumColumns(COLUMN_NUM);
            emojiconGridView.setPadding(GRID_VIEW_PADDING, GRID_VIEW_PADDING, GRID_VIEW_PADDING, GRID_VIEW_PADDING);
            emojiconGridView.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
            emojiconGridView.getmEmojiAdapter().setOnEmojiClickListener(new EmojiconAdapter.OnEmojiClickListener() {
                @Override
                public void clickEmoji(Emojicon emojicon) {
                    // The listener is looked up at tap time rather than captured when the page is
                    // built, so one set after the pages exist still receives clicks.
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.click(emojicon);
                    }
                }

                @Override
                public void clickDel() {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.clickDel();
                    }
                }
            });
            container.addView(emojiconGridView);
            return emojiconGridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so comparing by
            // identity is enough.
            return view == object;
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    /**
     * Receives a chosen emoji through click, and taps on the delete cell through clickDel.
     */
    public interface OnEmojiClickListener {
        void click(Emojicon emojicon);

        void clickDel();
    }

    private static final int ROWS_NUM = 3;

    private static final int COLUMN_NUM = 8;
}
