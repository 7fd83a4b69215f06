/*
 * Binds one comment row of a content detail list: author avatar and name, comment text, a relative
 * time and the first attached picture. A comment that answers another author gets a tappable
 * reply-to name in its text. The constructor keeps the bean only when it is a
 * ContentDetailCommentBean and stores the caller's feed id; bad input is logged rather than
 * thrown. onBindViewHolder looks up each view, scales fonts once per view, then calls the per-part
 * setters, all of which read the shared mCommentBean. It also keeps the bottom divider so
 * bottomLineChange can toggle it after a bind; before any bind that call does nothing.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.util.ContentPicUtil;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.OnTextSpanClickListener;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.util.SpaceUtils;
import com.syvero.forum.content.lib.content.util.TextClickSpanUtil;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailCommentBinder extends AContentDetailBinder {

    /**
     * Tag for the error logs written by the constructor.
     */
    private static final String LOG_TAG = "ContentDetailCommentBinder";
    //评论图片的尺寸
    private static int VIEW_SIZE = ScreenUtils.dp2px(144);
    //整个评论的数据
    private ContentDetailCommentBean mCommentBean;
    /**
     * Set only when a non-empty feed id is passed; otherwise it stays null and the constructor
     * logs an error.
     */
    private String mMyFeedId;
    /**
     * The divider of the most recently bound holder, replaced on every bind; bottomLineChange acts
     * on this view only.
     */
    private View mBottomLine;

    /**
     * Both arguments are checked even though they are marked non-null: an empty feed id or a bean
     * of the wrong type is logged and leaves the matching field null.
     */
    public ContentDetailCommentBinder(@NonNull IContentDetailItemBean bean,
                                      @NonNull String feedId) {
        super(bean);

        if(!TextUtils.isEmpty(feedId)){
            mMyFeedId = feedId;
        }else{
            ContentLog.log_e(LOG_TAG,"param feedId can not be null");
        }

        if (bean != null) {
            if (bean instanceof ContentDetailCommentBean) {
                mCommentBean = (ContentDetailCommentBean) bean;
            }else{
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailCommentBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex) {
        if(viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_comment_parent);

            RelativeLayout headImageContainer = (RelativeLayout) viewHolder.findViewById(R.id.content_detail_comment_head_image_container);
            ShapeImageView commentHeadImage = (ShapeImageView) viewHolder.findViewById(R.id.content_detail_comment_head_image);
            TextView commentHeadName = (TextView) viewHolder.findViewById(R.id.content_detail_comment_head_name);
            TextView commentContent = (TextView) viewHolder.findViewById(R.id.content_detail_comment_content);
            TextView commentTime = (TextView) viewHolder.findViewById(R.id.content_detail_comment_content_time);
            ShapeImageView commentPicture = (ShapeImageView) viewHolder.findViewById(R.id.content_detail_comment_picture);
            mBottomLine = viewHolder.findViewById(R.id.content_detail_comment_bottom_line);

            // setFontSize reads each view's current text size and scales it, so running it again
            // on a recycled view would compound the scaling; the tag marks the view as already
            // adjusted.
            if(view.getTag(R.id.font_size_tag) == null) {
                setFontSize(commentHeadImage,commentHeadName,commentContent);
                view.setTag(R.id.font_size_tag, 1);
            }

            headImageContainer.setClickable(true);
            headImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //头像，姓名
            setHeadFeedData(commentHeadImage, commentHeadName);
            //评论内容
            setCommentData(commentContent);
            //评论时间
            commentTime.setText(DateUtil.getTimeCircle(!TextUtils.isEmpty(mCommentBean.getCreateTime())
                    && TextUtils.isDigitsOnly(mCommentBean.getCreateTime())
                    ? Long.parseLong(mCommentBean.getCreateTime()) : 0L));
            //评论图片
            setCommentPictureData(commentPicture);

            // A tap anywhere on the row reports the bound bean through the base class's clickItem;
            // the comment text gets the same listener in bindCommentContentData.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mCommentBean);
                }
            });
        }
    }

    /**
     * Each null argument is skipped, so any subset of the three views can be passed. The icon's
     * width and height are both derived from the dimen_32 default through the "DX2" key. Text
     * sizes are converted from the pixel value the view reports, scaled, and set back in dip
     * through px2dp. The icon's layout params are cast to RelativeLayout params, so the icon must
     * sit inside a RelativeLayout.
     */
    private void setFontSize(ImageView icon,TextView nameText,TextView contentText){
        if(icon != null){
            int defaultValue = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_32);
            int iconHeight = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            int iconWidth = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams)icon.getLayoutParams();
            iconParam.height = iconHeight;
            iconParam.width = iconWidth;
            icon.setLayoutParams(iconParam);
        }
        if(nameText != null){
            float nameSize = FontConvertUtil.getRealFloatValue("DX2", nameText.getTextSize());
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(nameSize));
        }
        if(contentText != null){
            float contentSize = FontConvertUtil.getRealFloatValue("DX4", contentText.getTextSize());
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(contentSize));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    //设置头像，姓名的数据
    private void setHeadFeedData(@NonNull ShapeImageView headView, @NonNull TextView nameView) {
        //名称
        if (mCommentBean != null && mCommentBean.getAuthor() != null) {
            // The name is set only when an author is present; with no author only the avatar is
            // reset, so the name view keeps whatever text it already holds.
            nameView.setText(mCommentBean.getAuthor().getTitle());
            //头像
            String url = mCommentBean.getAuthor().getAvatar();
            if (!TextUtils.isEmpty(url)) {
                ToonImageLoader.getInstance().displayImage(url, headView);
            } else {
                showDefaultAvatar(headView);
            }
        } else {
            showDefaultAvatar(headView);
        }

        if(nameView != null){
            nameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                }
            });
        }
        if(headView != null) {
            // Tapping the avatar goes through the throttled listener to toPersonalFrame.
            headView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }

    }

    /**
     * Shows the bundled default head image after changing the view's shape type.
     */
    private void showDefaultAvatar(@NonNull ShapeImageView headView) {
        if (headView != null) {
            headView.changeShapeType(1);
            headView.setImageResource(R.drawable.default_head_person132);
        }
    }

    //设置评论的数据
    private void setCommentData(@NonNull TextView commentView) {
        // A reply, meaning a comment with a target author, is always shown, even with empty
        // content, because the target name alone is still meaningful. A plain comment is hidden
        // when its content is empty.
        if(commentView != null && mCommentBean != null) {
            AuthorBean feed = mCommentBean.getToAuthor();
            boolean isReplay = false;
            if (feed != null) {
                isReplay = true;
            }
            if (isReplay) {
                commentView.setVisibility(View.VISIBLE);
                bindCommentContentData(commentView);
            } else {
                if(!TextUtils.isEmpty(mCommentBean.getContent())){
                    commentView.setVisibility(View.VISIBLE);
                    bindCommentContentData(commentView);
                }else{
                    commentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the displayed text. A reply is formatted from the reply-to template with the target's
     * title (or the anonymous label when the title is empty) and the comment. A plain comment uses
     * the checked content alone. Both paths go through getEmojiText, with the line height plus one
     * as the size argument. LinkMovementMethod is installed first so the clickable span receives
     * taps.
     */
    private void bindCommentContentData(@NonNull TextView commentView) {
        if(commentView != null && mCommentBean != null) {
            //让评论的TextView支持富文本处理
            commentView.setMovementMethod(LinkMovementMethod.getInstance());
            String commentContent = SpaceUtils.checkString(mCommentBean.getContent());
            String replyContent = AppContextUtils.getAppContext().getString(R.string.content_details_reply_text);
            SpannableString content;
            AuthorBean feed = mCommentBean.getToAuthor();

            if (feed != null) {//回复他人
                String defaultToTitle = AppContextUtils.getAppContext().getString(R.string.content_feed_anonymity);
                TextClickSpanUtil clickableSpan = new TextClickSpanUtil();
                clickableSpan.setOnTextSpanClickListener(new OnTextSpanClickListener() {
                    @Override
                    public void clickTextSpan() {
                        toReplayPersonalFrame();
                    }
                });
                String toTitleName = feed.getTitle();
                if (!TextUtils.isEmpty(toTitleName)) {
                    defaultToTitle = toTitleName;
                }
                //评论的富文本内容
                String commentText = String.format(AppContextUtils.getAppContext().getString(R.string.content_details_format_replyto), defaultToTitle, commentContent);
                content = getEmojiText(commentText, commentView.getLineHeight() + 1);
                // The span starts at the length of the reply text and runs for the length of the
                // name. For example, a 2-character reply text and a 4-character name give the
                // range 2 to 6. This is correct only while the reply-to format puts the reply text
                // first and the name right after it; changing either string resource can shift the
                // span.
                content.setSpan(clickableSpan, replyContent.length(), (replyContent.length() + defaultToTitle.length()), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

            } else {
                content = getEmojiText(commentContent, commentView.getLineHeight() + 1);
            }
            //设置评论的内容到TextView中
            commentView.setText(content);

            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mCommentBean);
                }
            });
        }
    }

    private void toPersonalFrame() {
        if (mCommentBean != null && !TextUtils.isEmpty(mCommentBean.getFeedId())) {
        }
    }

    private void toReplayPersonalFrame() {
        if (mCommentBean != null && !TextUtils.isEmpty(mMyFeedId) && mCommentBean.getToAuthor() == null) {
        }
    }


    /**
     * 设置评论图片的数据
     */
    private void setCommentPictureData(@NonNull ShapeImageView commentPicture) {
        // Only the first picture of the list is ever shown, and only when its URL is non-empty; in
        // every other case the view is hidden.
        if (commentPicture != null) {
            if (mCommentBean != null && mCommentBean.getPictureList() != null &&
                    mCommentBean.getPictureList().size() > 0 && !TextUtils.isEmpty(mCommentBean.getPictureList().get(0).getUrl())) {
                commentPicture.setVisibility(View.VISIBLE);
                //加载图片
                showPictures(commentPicture, mCommentBean.getPictureList().get(0));
            } else {
                commentPicture.setVisibility(View.GONE);
            }
        }
    }


    private void showPictures(@NonNull ShapeImageView commentPicture, @NonNull ImageItem imageItem) {
        if (commentPicture != null && imageItem != null) {
            if (!TextUtils.isEmpty(imageItem.getUrl())) {
                commentPicture.setVisibility(View.VISIBLE);
                // A null width or height is passed as 0. VIEW_SIZE, which is 144dp in pixels
                // computed once when the class loads, is passed as both of the last two size
                // arguments.
                int width = imageItem.getWidth() == null ? 0 : imageItem.getWidth();
                int height = imageItem.getHeight() == null ? 0 : imageItem.getHeight();
                ContentPicUtil.loadPic(UrlUtils.getHttpUrl(imageItem.getUrl()), width, height, commentPicture, VIEW_SIZE, VIEW_SIZE);

                commentPicture.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // At tap time the URL is read again from the bean's first picture, not
                        // from the imageItem captured here, and it opens the browser at index 0.
                        List<String> list = new ArrayList<String>();
                        if (mCommentBean.getPictureList() != null && mCommentBean.getPictureList().size() > 0) {
                            ImageItem imageItem = mCommentBean.getPictureList().get(0);
                            String imgLocalPath = imageItem.getUrl();
                            list.add(imgLocalPath);
                        }
                        openPicBrowser(AppContextUtils.getCurrentActivity(), list);
                    }
                });
            } else {
                commentPicture.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Does nothing when there is no current activity or the list is empty, so a tap on a bean with
     * no pictures opens nothing.
     */
    private void openPicBrowser(Activity activity, List<String> data) {
        if (activity != null && data != null && data.size() > 0) {
            ExDependAssists.openPicBrowser(activity, data, 0);
        }
    }

    /**
     * Must be called after onBindViewHolder, because mBottomLine is captured there.
     */
    public void bottomLineChange(boolean isGone){
        if(mBottomLine != null){
            if(isGone){
                mBottomLine.setVisibility(View.GONE);
            }else{
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }

    }
}
