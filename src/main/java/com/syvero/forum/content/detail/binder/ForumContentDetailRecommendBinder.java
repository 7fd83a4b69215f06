/*
 * Binds one recommended-content row on a detail page: title, relative creation time, icon, a
 * bottom divider inset and the name of the forum the content belongs to. The forum name is not in
 * the item bean. Bind fetches group info by the group feed id, shows the first group's name and
 * caches it in the bean as a TNPFeed, which the click handlers then rely on. Pending fetches live
 * in a CompositeSubscription that is cleared when the holder is recycled and unsubscribed on
 * destroy. Tapping the row opens the recommended content; tapping the forum name opens that forum
 * once its feed is known.
 */
package com.syvero.forum.content.detail.binder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.content.router.ForumAssistRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.base.core.ImageLoader;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumContentDetailRecommendBinder extends AContentDetailBinder {
    /**
     * Static, so every instance shares the value from the most recently constructed binder. Click
     * handlers read it at click time, not at construction.
     */
    protected static String mMyFeedId;
    private static String mContentId;

    private int mPadding = ScreenUtils.dp2px(160.0F);

    /**
     * Width budget for the forum name plus the date on one line; setCreateTimeWidth subtracts the
     * measured date from it.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding;

    private ForumContentDetailRecommendBean mRecommendBean;

    private ImageView mImageView;
    private TextView mTitle;
    private TextView mCreateTime;
    private View mForumRecommendRlt;

    private TextView mForumName;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private ForumFeedModuleRouter feedModuleRouter;


    public ForumContentDetailRecommendBinder(IContentDetailItemBean contentDetailItemBean, String myFeedId, String contentId) {
        super(contentDetailItemBean);
        // Only a ForumContentDetailRecommendBean is kept. Any other item leaves mRecommendBean
        // null, and then bind does nothing.
        if (contentDetailItemBean != null && contentDetailItemBean instanceof ForumContentDetailRecommendBean) {
            mRecommendBean = (ForumContentDetailRecommendBean) contentDetailItemBean;
            if (feedModuleRouter == null) {
                feedModuleRouter = new ForumFeedModuleRouter();
            }
        }
        mMyFeedId = myFeedId;
        mContentId = contentId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        if (holder != null && mRecommendBean != null) {
            mForumRecommendRlt = holder.findViewById(R.id.forum_recommend_new_rlt);
            mImageView = (ImageView) holder.findViewById(R.id.forum_recommend_new_img_icon);
            mTitle = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_title);
            mCreateTime = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_date);
            mForumName = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_tip);
            setFontSize(mTitle);

            View view = holder.findViewById(R.id.forum_recommend_new_v_bottom_line);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = mRecommendBean.getBottonLineMarginLeft();
            view.setLayoutParams(params);

            mTitle.setText(mRecommendBean.getTitle());
            String time = DateUtil.getTimeCircle(mRecommendBean.getCreateTime());
            mCreateTime.setText(time);
            // Runs once the time string is known, so the forum name's max width leaves room for
            // exactly this date.
            setCreateTimeWidth(time);
            obtainFeedInfo(mRecommendBean.getGroupFeedId());
            ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mRecommendBean.getIcon()), mImageView, option, null);
            setListener();
        }
    }

    private void setCreateTimeWidth(String time) {
        int timeWidth = 0;
        if (mCreateTime != null && time != null) {
            TextPaint paint = mCreateTime.getPaint();
            // Rounded up. For example, with mParentWidth 600 and a date measuring 120.4 px,
            // timeWidth is 121 and the forum name gets a max width of 479 px. A null view or null
            // time leaves timeWidth at 0, so the name may use the whole budget.
            timeWidth = (int) Math.ceil(paint.measureText(time));
        }

        if (mForumName != null) {
            mForumName.setMaxWidth(mParentWidth - timeWidth);
        }
    }

    private void setFontSize(TextView titleText) {
        // The tag marks a TextView as already scaled; without it, each rebind would scale the
        // already scaled size again.
        if (titleText != null && titleText.getTag(R.id.font_size_tag) == null) {
            titleText.setTag(R.id.font_size_tag, 1);
            float deltaSize = FontConvertUtil.getRealFloatValue("DX2", titleText.getTextSize());
            // The current size is in pixels, so the converted value is turned back into dp before
            // being set with the dip unit.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(deltaSize));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        if (compositeSubscription != null) {
            // clear() cancels this row's pending fetch but leaves the composite usable for the
            // next bind.
            compositeSubscription.clear();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.forum_content_detail_recommend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if (feedModuleRouter != null) {
            feedModuleRouter = null;
        }
    }


    private void setListener() {
        if (mRecommendBean != null) {
            if (mForumRecommendRlt != null) {
                mForumRecommendRlt.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        openRecommend(mRecommendBean);
                    }
                });
            }

            if (mForumName != null) {
                mForumName.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The forum feed is set only after the group info fetch succeeds; until
                        // then this tap does nothing.
                        if (mRecommendBean.getForumFeed() != null) {
                            new ForumProvider().toForumMainActivity_1(AppContextUtils.getCurrentActivity(), mRecommendBean.getForumFeed().getFeedId(), "", 0);
                        }
                    }
                });
            }
        }
    }

    private void obtainFeedInfo(final String forumId) {
        //只有标题和传过来的数据不一致，才会相应的去更新它的数据
        if (mRecommendBean == null || mRecommendBean.getForumFeed() == null || mForumName == null || !TextUtils.equals(mRecommendBean.getForumFeed().getTitle(), mForumName.getText())) {
            // An empty group feed id sends no request and leaves the name view as it was.
            if (!TextUtils.isEmpty(forumId)) {
                Subscription subscription = new ForumMainChangeModel().getForumMainInfo(forumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ForumMainForumInfo>() {
                            @Override
                            public void call(ForumMainForumInfo forumMainForumInfo) {
                                if (mRecommendBean != null) {
                                    List<ForumMainForumInfo.TNPGroupOutput> groups = forumMainForumInfo != null ? forumMainForumInfo.getList() : null;
                                    // Only the first group of the reply is used. A null reply or
                                    // an empty list hides the name, and so does any request error.
                                    ForumMainForumInfo.TNPGroupOutput group = groups != null && groups.size() > 0 ? groups.get(0) : null;
                                    if (group != null) {
                                        String groupTitle = group.getName();
                                        setForumName(groupTitle);
                                        TNPFeed tnpFeed = new TNPFeed();
                                        tnpFeed.setFeedId(group.getFeedId());
                                        tnpFeed.setTitle(groupTitle);
                                        // Caching the feed lets later binds skip the fetch and
                                        // enables the forum-name click.
                                        mRecommendBean.setForumFeed(tnpFeed);
                                    } else {
                                        setForumName(null);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                setForumName(null);
                            }
                        });
                // Tracked so that recycle and destroy can cancel a request whose holder is gone.
                compositeSubscription.add(subscription);
            }
        }
    }

    private void setForumName(String name) {
        if (mForumName != null) {
            if (TextUtils.isEmpty(name)) {
                // A null or empty name hides the view with GONE, which frees its space in the row.
                mForumName.setVisibility(View.GONE);
            } else {
                mForumName.setVisibility(View.VISIBLE);
                mForumName.setText(name);
            }
        }
    }

    private void openRecommend(@NonNull ForumContentDetailRecommendBean recommendData) {
        if (recommendData != null) {
            if (recommendData.getForumFeed() != null) {
                // The analytics call needs the forum title, so it is recorded only when the feed
                // is cached. It passes the current page's content id from the static field and the
                // recommended content id.
                BuriedPointUtil.groupRContentSee(recommendData.getGroupFeedId(), recommendData.getForumFeed().getTitle(), ForumContentDetailRecommendBinder.mContentId, recommendData.getContentId());
            }
            // The detail page opens whether or not the analytics call ran, using the shared static
            // mMyFeedId.
            new ForumAssistRouter().openRichDetailActivity(AppContextUtils.getCurrentActivity(), recommendData.getContentId(), recommendData.getGroupFeedId(), mMyFeedId, 0, 0);
        }
    }
}
