/*
 * Binds the author header of a content detail item: the avatar, the title and a relative creation
 * time taken from a feed bean, plus a role badge and a grade area that depend on where the post
 * came from. onBindViewHolder finds the header container and passes it to bindFeedData, which
 * stores the badge and grade views in fields so the helper methods can change them later. Taps on
 * the avatar, title or subtitle all go through toPersonalFrame, which opens a frame for the bean's
 * identity using the viewer feed id given to the constructor. Text and icon sizes are scaled once
 * per container view, and a tag on that view records that it is done. Grade lookups run on an IO
 * thread, and the first level they return is kept in a field.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCardLevelBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentDetailHeaderBinder extends AContentDetailBinder {
    /**
     * Null when the bean passed in is not a ContentDetailFeedBean. Every use checks for null, so
     * such a bean shows the default avatar, no subtitle, and no badge or grade.
     */
    private ContentDetailFeedBean mFeedBean;
    /**
     * Badge and grade views are null until the first bindFeedData call, so setForumIdentityIcon
     * and setGradeVisibility check them before use.
     */
    private ImageView mIdentityIcon;
    private String mMyFeedId;
    private TextView mGradeTextView;
    private RelativeLayout mGradeRlt;
    /**
     * Last level text returned by a card lookup. setFeedGrade returns early when this equals the
     * text the grade view already shows.
     */
    private String mCacheLevel = null;


    public ContentDetailHeaderBinder(String myFeedId, IContentDetailItemBean bean) {
        super(bean);
        this.mMyFeedId = myFeedId;
        if (bean instanceof ContentDetailFeedBean) {
            mFeedBean = (ContentDetailFeedBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        // Nothing is bound if the holder or its header container is missing.
        if (viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_detail_feed);
            if (view != null) {
                bindFeedData(view);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    private void bindFeedData(View view) {
        if (view != null) {
            ShapeImageView feedImageView = (ShapeImageView) view.findViewById(R.id.content_detail_feed_image);
            TextView feedTitleView = (TextView) view.findViewById(R.id.content_detail_feed_title);
            TextView feedSubtitle = (TextView) view.findViewById(R.id.content_detail_feed_subtitle);
            // The badge and grade views go into fields, not locals, because setForumIdentityIcon,
            // setGradeVisibility and setGradeLevel read them outside this method.
            mIdentityIcon = (ImageView) view.findViewById(R.id.content_detail_feed_identity);
            mGradeRlt = (RelativeLayout) view.findViewById(R.id.content_detail_forum_feed_grade_rlt);
            mGradeTextView = (TextView) view.findViewById(R.id.content_detail_forum_feed_grade);
            if (mFeedBean != null) {
                //头像赋值
                if (TextUtils.isEmpty(mFeedBean.getAvatar())) {
                    feedImageView.changeShapeType(1);
                    feedImageView.setImageResource(R.drawable.default_head_person132);
                } else {
                    ToonImageLoader.getInstance().displayImage(mFeedBean.getAvatar(), feedImageView);
                }
                //标题赋值
                String title = mFeedBean.getTitle();
                // An empty title leaves the text the view already holds.
                if (!TextUtils.isEmpty(title)) {
                    feedTitleView.setText(title);
                }
            } else {
                feedImageView.changeShapeType(1);
                feedImageView.setImageResource(R.drawable.default_head_person132);
            }

            //设置副标题时间
            if (mFeedBean != null && null != mFeedBean.getCreateTime()) {
                // A null create time leaves the subtitle's current text in place.
                String date = DateUtil.getTimeCircle(mFeedBean.getCreateTime());
                feedSubtitle.setText(date);
            }
            //设置讨论组相关
            if (mFeedBean != null) {
                // Only a fromSource equal to the string "2" counts as the discussion-group source.
                // TextUtils.equals treats a null source as different, so null takes the hiding
                // branch.
                if (!TextUtils.equals("2", mFeedBean.getFromSource())) {
                    //不是讨论组来源
                    mIdentityIcon.setVisibility(View.GONE);
                    setGradeVisibility(View.GONE);

                }else {//讨论组来源

                    //身份显示
                    int  i = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_150);
                    // For the group source the badge follows the bean's identity, the grade area
                    // stays hidden, and the title is capped at the dimen_120 resource width in
                    // pixels.
                    setForumIdentityIcon();

                    int maxWidth = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_120);
                    //去掉等级显示
                    setGradeVisibility(View.GONE);
                    if (feedTitleView != null) {
                        feedTitleView.setMaxWidth(maxWidth);
                    }
                }
            }else {
                setGradeVisibility(View.GONE);
            }
            // Listeners are set again on every bind and replace the ones set on an earlier bind of
            // the same views.
            setListener(feedImageView,feedTitleView,feedSubtitle);

            //相关静态字体大小适配
            if (view.getTag(R.id.font_size_tag) == null) {
                setFontSize(feedTitleView, feedSubtitle, feedImageView);
                view.setTag(R.id.font_size_tag, 1);
            }
        }
    }

    /**
     * Each text size goes through FontConvertUtil under the "DX2" key, is converted from px to dp,
     * and is set back in dip. The icon takes both sides from the dimen_40 resource, and the cast
     * requires its parent to be a LinearLayout.
     */
    private void setFontSize(TextView title,
                             TextView subTitle,
                             ImageView icon) {
        if (title != null) {
            float titleSize = FontConvertUtil.getRealFloatValue("DX2", title.getTextSize());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(titleSize));
        }
        if (subTitle != null) {
            float subTitleSize = FontConvertUtil.getRealFloatValue("DX2", subTitle.getTextSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(subTitleSize));
        }
        if (icon != null) {
            int defaultValue = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40);
            int iconHeight = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            int iconWidth = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParam.height = iconHeight;
            iconParam.width = iconWidth;
            icon.setLayoutParams(iconParam);
        }
    }


    /**
     * All three views get throttled listeners. Each listener passes its own view, so
     * toPersonalFrame takes its Activity context from the view that was tapped.
     */
    private void setListener(View image, View title, View subTitle) {
        if (image != null) {
            image.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(image);
                }
            });
        }
        if (title != null) {
            title.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(title);
                }
            });
        }
        if (subTitle != null) {
            subTitle.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(subTitle);
                }
            });
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_header_feed;
    }

    /**
     * Does nothing when the bean is not a feed bean. The cast also needs the view context to be
     * an Activity.
     */
    private void toPersonalFrame(View view) {
        if (mFeedBean == null) {
            return;
        }
        // Opens the frame with the viewer feed id from the constructor, the bean's identity id,
        // and the content_detail_main_body string as its title argument.
        new FrameModuleRouter().openFrame((Activity) view.getContext(), mMyFeedId, mFeedBean.getIdentityId(), view.getContext().getResources().getString(R.string.content_detail_main_body));
    }

    /**
     * 设置论坛身份图标
     */
    private void setForumIdentityIcon() {
        // An identity of 1 shows the moderator drawable and 2 shows the manager drawable. Any
        // other value, or a null identity, hides the badge. For example, identity 3 ends in GONE.
        if (mIdentityIcon != null) {
            if (mFeedBean != null && mFeedBean.getIdentity() != null) {
                Integer identity = mFeedBean.getIdentity();
                switch (identity){
                    case 1:
                        mIdentityIcon.setVisibility(View.VISIBLE);
                        mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_moderator);
                        break;
                    case 2:
                        mIdentityIcon.setVisibility(View.VISIBLE);
                        mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_manager);
                        break;
                    default:
                        mIdentityIcon.setVisibility(View.GONE);
                }
            }else {
                mIdentityIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The guards run in this order: missing views do nothing, a level already shown returns, an
     * empty card id hides the grade, and a null observable from the router hides it. Only after
     * all of these does a lookup start.
     */
    private void setFeedGrade(String cardId) {

        if(mGradeRlt!=null && mGradeTextView!=null) {
            // Skips the lookup when the cached level is non-empty and equals the text on screen,
            // meaning this view already shows the fetched level.
            if (!TextUtils.isEmpty(mCacheLevel) && TextUtils.equals(mCacheLevel, mGradeTextView.getText())) {
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                //名片为空时隐藏
                setGradeVisibility(View.GONE);
                return;
            }
            Observable<String> observable =new CardModuleRouter().getMultipleCardLevel(cardId);
            if (observable == null) {
                setGradeVisibility(View.GONE);
                return;
            }
            // A JSON string that is empty or fails to parse becomes an empty list rather than an
            // error, so onNext receives it and hides the grade. The work runs on the IO scheduler
            // and results arrive on the main thread.
            observable.flatMap(new Func1<String, Observable<List<ContentDetailCardLevelBean>>>() {
                @Override
                public Observable<List<ContentDetailCardLevelBean>> call(String result) {
                    List<ContentDetailCardLevelBean> cardLevelBean = null;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            cardLevelBean = JsonConversionUtil.fromJsonList(result, ContentDetailCardLevelBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (cardLevelBean == null) {
                        cardLevelBean = new ArrayList<>();
                    }
                    return Observable.just(cardLevelBean);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ContentDetailCardLevelBean>>() {
                        @Override
                        public void onCompleted() {
                            // Unsubscribes once the stream completes.
                            this.unsubscribe();

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            setGradeVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(List<ContentDetailCardLevelBean> cardLevelBean) {
                            // Only the first entry's level is used. For example, a list whose
                            // first bean has level "L5" caches "L5" and shows it. An empty list,
                            // or an empty first level, hides the grade.
                            if (cardLevelBean != null && cardLevelBean.size() > 0
                                    && !TextUtils.isEmpty(cardLevelBean.get(0).getLevel())) {
                                mCacheLevel = cardLevelBean.get(0).getLevel();
                                setGradeLevel(mCacheLevel);
                            } else {
                                setGradeVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Applies the same visibility to both the container and the text. It returns early when the
     * container is already in that state, and does nothing before the first bind.
     */
    private void setGradeVisibility(int visibility) {
        if (mGradeRlt != null && mGradeTextView != null) {
            if (mGradeRlt.getVisibility() == visibility) {
                return;
            }
            mGradeRlt.setVisibility(visibility);
            mGradeTextView.setVisibility(visibility);
        }
    }

    //设置等级
    private void setGradeLevel(String level) {
        // An empty level hides the grade. Otherwise the grade area is shown first and then the
        // text is set.
        if (TextUtils.isEmpty(level)) {
            setGradeVisibility(View.GONE);
            return;
        }
        setGradeVisibility(View.VISIBLE);
        mGradeTextView.setText(level);
    }
}
