/*
 * Binds the title block of the detail page: the title text, a source line built from ext info, a
 * date, the forum name and a classify tag, plus click handlers that open the forum page or the
 * topic-type page. bindTitle looks up the views on every bind and stores several of them in
 * fields. setListener reads those fields, so it runs at the end of bindTitle. setChangedListener
 * notifies the new listener immediately with this binder and 0. onDestroy unsubscribes the
 * CompositeSubscription and sets it to null.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.dependencies.widgets.text.SelectableTextView;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.lib.content.bean.ExtInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.utils.FontConvertUtil;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 详情页，标题分绑定类
 */

public class ContentDetailTitleBinder extends AContentDetailBinder {


    /**
     * Non-null only when the constructor received a ContentDetailTitleBean; bindTitle does nothing
     * otherwise.
     */
    private ContentDetailTitleBean mTitleBean;
    /**
     * Released in onDestroy and null afterwards.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private LinearLayout mForumNameLlt;

    /**
     * Holds the forum title last shown by setForumName; reset to null when the binder is
     * constructed.
     */
    private String mCacheForumName = null;
    private TextView mForumNameView;
    private TextView mClassifyName;
    private ImageView mClassifyNamePoint;

    public ContentDetailTitleBinder(String feedId, IContentDetailItemBean bean) {
        super(bean);
        mCacheForumName = null;
        if (bean instanceof ContentDetailTitleBean) {
            mTitleBean = (ContentDetailTitleBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_detail_title_ll);
            if (view != null) {
                bindTitle(view);
            }
        }
    }


    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    /**
     * 监听变化
     *
     * @param changedListener
     */
    @Override
    public void setChangedListener(ContentBinder.ChangedListener<IContentDetailItemBean> changedListener) {
        // The base class stores the listener first, so the immediate callback below sees a fully
        // registered binder.
        super.setChangedListener(changedListener);
        if (changedListener != null) {
            changedListener.onContentChanged(this, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_title;
    }


    private void bindTitle(View view) {
        if (mTitleBean != null && view != null) {
            SelectableTextView titleView = (SelectableTextView) view.findViewById(R.id.content_detail_title);
            mForumNameView = (TextView) view.findViewById(R.id.content_detail_forum_name);
            mForumNameLlt = (LinearLayout) view.findViewById(R.id.content_item_foum_tag_linear);
            mClassifyName = (TextView) view.findViewById(R.id.content_item_forum_type_name);
            mClassifyNamePoint = (ImageView) view.findViewById(R.id.content_item_forum_tag_cut_point);
            TextView srcView = (TextView) view.findViewById(R.id.content_detail_src);
            TextView dateView = (TextView) view.findViewById(R.id.content_detail_date);
            // The tag sits on the container, so the title font is scaled once per view even when
            // it is rebound.
            if (view.getTag(R.id.font_size_tag) == null) {
                setFontSize(titleView);
                view.setTag(R.id.font_size_tag, 1);
            }
            //标题内容
            if (!TextUtils.isEmpty(mTitleBean.getText())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setTextIsSelectable(true);
                titleView.setEnabled(true);
                titleView.setText(mTitleBean.getText());
            } else {
                titleView.setVisibility(View.GONE);
            }
            List<ExtInfo> extInfo = mTitleBean.getExtInfo();
            // A null list leaves the source and date views as they were.
            if (extInfo != null) {
                String meta = view.getResources().getString(R.string.content_rich_item_sub_title);
                int formatSrcViewLength = 1;
                // At least two entries are needed; the first two contents fill the format string.
                // With fewer, the source view keeps its old text.
                if (extInfo.size() > formatSrcViewLength) {
                    meta = String.format(meta, extInfo.get(0).getContent(), extInfo.get(1).getContent());
                    // A leading or trailing " · " causes every " · " in the string to be removed
                    // before trimming; for example, " · Src" becomes "Src", but "A · B · " becomes
                    // "AB".
                    if(meta.startsWith(" · ")||meta.endsWith(" · ")){
                        meta = meta.replace(" · ","").trim();
                        srcView.setText(meta);
                    }else{
                        srcView.setText(meta);
                    }
                }
                int showDateViewLength = 2;
                // The date is the third entry, index 2; a list of two or fewer entries hides the
                // date view.
                if (extInfo.size() > showDateViewLength) {
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setText(extInfo.get(showDateViewLength).getContent());
                } else {
                    dateView.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(mTitleBean.getGroupName())) {
                mForumNameView.setVisibility(View.VISIBLE);
                mForumNameView.setText(mTitleBean.getGroupName());
            } else {
                mForumNameView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mTitleBean.getClassifyName())) {
                mClassifyNamePoint.setVisibility(View.GONE);
                mClassifyName.setVisibility(View.GONE);
            } else {
                // The separator dot is shown only when a group name is also present.
                if (!TextUtils.isEmpty(mTitleBean.getGroupName())) {
                    mClassifyNamePoint.setVisibility(View.VISIBLE);
                }
                mClassifyName.setVisibility(View.VISIBLE);
                mClassifyName.setText(mTitleBean.getClassifyName());
            }

            // The whole tag row is hidden only when both the classify name and the group name are
            // empty.
            if (TextUtils.isEmpty(mTitleBean.getClassifyName()) && TextUtils.isEmpty(mTitleBean.getGroupName())) {
                mForumNameLlt.setVisibility(View.GONE);
            } else {
                mForumNameLlt.setVisibility(View.VISIBLE);
            }

            // Must follow the view lookups above, because the listeners are attached to the stored
            // fields.
            setListener();

            // Sets the title text again whether or not it is empty; the visibility chosen above is
            // kept.
            titleView.setText(mTitleBean.getText());
        }

    }

    private void setListener() {
        // The activity is captured when the listeners are set, not when a click happens.
        final Activity activity = AppContextUtils.getCurrentActivity();
        if (mClassifyName != null && mTitleBean != null) {
            mClassifyName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Numeric ids are turned into strings by concatenating them with an empty
                    // string. getFeedId supplies the logged-in user's id.
                    ForumContentAssist.openGroupTopicTypeActivity(activity,3,getFeedId(),mTitleBean.getForumId(),""+mTitleBean.getIdentityNew(),mTitleBean.getClassifyName(),""+mTitleBean.getClassifyId());
                }
            });
        }

        if (mForumNameView != null && mTitleBean != null) {
            mForumNameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    new ForumProvider().toForumMainActivity_1(activity,mTitleBean.getForumId(),"",0);
                }
            });
        }
    }

    /**
     * Returns the id of the current login, not a value from the title bean.
     */
    public String getFeedId() {
        return LoginUtils.getInstance().getId();
    }


    private void setFontSize(TextView title) {
        if (title != null) {
            // Applies the same conversion as the body text binder. This method has no guard of its
            // own; bindTitle guards it with the font-size tag.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX4", title.getTextSize())));
        }
    }

    /**
     * The later checks override the earlier ones, so both flags give the combined icon, only isHot
     * gives the hot icon, and neither flag gives plain text.
     */
    private void setHotAndEliteIcon(TextView titleView, boolean isHot, boolean isEssential) {
        if (titleView != null && mTitleBean != null &&
                AppContextUtils.getAppContext() != null && AppContextUtils.getAppContext().getResources() != null) {
            int iconId = 0;
            if (isHot) {
                iconId = R.drawable.icon_content_hot;

            }
            if (isEssential) {
                iconId = R.drawable.icon_content_essential;
            }
            if (isHot && isEssential) {
                iconId = R.drawable.icon_content_essential_and_hot;
            }
            if (iconId == 0) {
                titleView.setText(mTitleBean.getText());
            } else {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String spaceString = " ";
                stringBuilder.append(spaceString);
                // The icon span covers only the single leading space, range 0 to 1, and the title
                // follows it unstyled.
                stringBuilder.setSpan(getImageSpan(iconId), 0, spaceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String title = mTitleBean.getText();
                stringBuilder.append(title);
                titleView.setText(stringBuilder);
            }
        }
    }

    private CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    private void obtainFeedInfo(String forumId) {
        if (!TextUtils.isEmpty(forumId) && mForumNameView != null && !TextUtils.isEmpty(mCacheForumName)
                && TextUtils.equals(mCacheForumName, mForumNameView.getText())) {
        }
    }

    /**
     * 显示/缓存圈子名
     *
     * @param tnpFeed
     */
    private void setForumName(TNPFeed tnpFeed) {
        // Shows the feed title as the forum name, keeps it in mCacheForumName and makes the tag
        // row visible.
        if (mForumNameView != null && tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getTitle())) {
            mCacheForumName = tnpFeed.getTitle();
            mForumNameLlt.setVisibility(View.VISIBLE);
            mForumNameView.setVisibility(View.VISIBLE);
            mForumNameView.setText(mCacheForumName);
            mForumNameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                }
            });
        }
    }

    private void setClassifyNameOnClickListener(TNPFeed tnpFeed) {
        if (mClassifyName != null && tnpFeed != null && mTitleBean != null) {
            mClassifyName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                }
            });
        }
    }


}
