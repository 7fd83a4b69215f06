/*
 * Inflates a comment-item layout into this FrameLayout, caches its child views, and fills them
 * from a TopLineComment. Every constructor ends in init, which inflates and then calls findView;
 * subclasses override findView to adjust the freshly found views. Callers then call
 * initContentData to render a comment and initEvent to route taps to a ClickCallBack. The comment
 * stored by initContentData is shared state: displayLike writes like count and status back into
 * it, and the image tap handler reads its picture list from it.
 */
package com.syvero.content.topline.comment.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * TopCommentBinderView - 热门评论项的基本布局
 * <p>
 * com.syvero.content.topline.comment.view.TopCommentBinderView
 */
public class TopCommentBinderView extends FrameLayout {

    /**
     * Shared by the avatar and the content image: default_loading shows for an empty URI, while
     * loading and on failure, and results are cached in memory and on disk.
     */
    protected ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_loading)
            .showImageOnLoading(R.drawable.default_loading)
            .showImageOnFail(R.drawable.default_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Last comment passed to initContentData, kept even when null; displayLike writes into it and
     * the image click handler reads its pictures.
     */
    protected TopLineComment topLineComment;
    /**
     * When false, displayContentText lifts the text view's max lines; nothing here restores a
     * limit afterwards, so passing true later keeps whatever limit the view already has.
     */
    protected boolean limitLines = true;
    /**
     * Shown or hidden by setTopTempVisibility, always opposite to the bottom line; the editor
     * subclass also resizes its height.
     */
    protected View top_comment_temp;
    protected ShapeImageView iv_top_comment_binder_avatar;
    protected TextView tv_top_comment_binder_title;
    protected CheckBox cb_top_comment_binder_like;
    protected View top_comment_btn;
    protected TextView tv_top_comment_binder_date;
    protected TextView tv_top_comment_binder_text;
    protected ImageView iv_top_comment_binder_image;
    protected View top_comment_like_com_block;
    protected TextView tv_top_comment_binder_reply;
    protected View top_comment_bottom_line;


    public TopCommentBinderView(@NonNull Context context) {
        this(context, null);
    }

    public TopCommentBinderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCommentBinderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every instance inflates its layout. findView
        // runs inside this super constructor, before a subclass's own field initializers, so
        // fields a subclass assigns in findView must not have initializers or they would be
        // overwritten.
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.top_comment_binder_view, this, true);
        findView();
    }

    /**
     * Any lookup returns null if the id is absent from the layout, which is why every display and
     * event method null-checks its view.
     */
    protected void findView() {
        top_comment_temp = findViewById(R.id.top_comment_temp);
        iv_top_comment_binder_avatar = (ShapeImageView) findViewById(R.id.iv_top_comment_binder_avatar);
        tv_top_comment_binder_title = (TextView) findViewById(R.id.tv_top_comment_binder_title);
        cb_top_comment_binder_like = (CheckBox) findViewById(R.id.cb_top_comment_binder_like);
        top_comment_btn = findViewById(R.id.top_comment_btn);
        tv_top_comment_binder_date = (TextView) findViewById(R.id.tv_top_comment_binder_date);
        tv_top_comment_binder_text = (TextView) findViewById(R.id.tv_top_comment_binder_text);
        iv_top_comment_binder_image = (ImageView) findViewById(R.id.iv_top_comment_binder_image);
        top_comment_like_com_block = findViewById(R.id.top_comment_like_com_block);
        tv_top_comment_binder_reply = (TextView) findViewById(R.id.tv_top_comment_binder_reply);
        top_comment_bottom_line = findViewById(R.id.top_comment_bottom_line);
    }

    /**
     * 渲染数据
     */
    public void initContentData(TopLineComment topLineComment, boolean limitLines) {
        this.topLineComment = topLineComment;
        this.limitLines = limitLines;
        // A null comment renders nothing, so views keep whatever a previous call put in them.
        if (this.topLineComment != null) {
            // With no author the avatar and title keep their previous content.
            if (this.topLineComment.getAuthor() != null) {
                displayAuthor(this.topLineComment.getAuthor());
            }
            displayLike(this.topLineComment.getLikeCount(), this.topLineComment.isLike());
            displayCommentCount(this.topLineComment.getCommentCount());
            displayTime(this.topLineComment.getCreateTimeText());
            // The reply target is the toAuthor's title; with no toAuthor an empty name is passed,
            // which suppresses the reply prefix.
            displayContentText(this.topLineComment.getToAuthor() == null ? "" : this.topLineComment.getToAuthor().getTitle(), this.topLineComment.getContent());
            displayContentImg(this.topLineComment.getPictureList());
        }
    }

    protected void displayAuthor(AuthorBean authorBean) {
        if (authorBean != null) {
            if (iv_top_comment_binder_avatar != null) {
                ToonImageLoader.getInstance().displayImage(authorBean.getAvatar(), iv_top_comment_binder_avatar, mOptions);
            }
            if (tv_top_comment_binder_title != null) {
                tv_top_comment_binder_title.setText(authorBean.getTitle());
            }
        }
    }

    private void displayTime(String timeStr) {
        if (tv_top_comment_binder_date != null) {
            tv_top_comment_binder_date.setText(timeStr);
        }
    }

    /**
     * 显示点赞数和点赞状态，并同步到当前评论数据
     *
     * @param likeNum  点赞数
     * @param likeFlag 是否已赞
     */
    public void displayLike(long likeNum, boolean likeFlag) {
        if (cb_top_comment_binder_like != null) {
            // Zero or negative counts show the string_like label instead of a number; a count of
            // 12 shows "12".
            String likeStr = likeNum > 0
                    ? likeNum + ""
                    : getResources().getString(R.string.string_like);
            cb_top_comment_binder_like.setText(likeStr);
            // Checked only when the count is positive and likeFlag is true; a count of 0 forces
            // unchecked even if likeFlag is true.
            cb_top_comment_binder_like.setChecked(likeNum > 0
                    ? likeFlag
                    : false);
            // Keeps the held comment in step with the display; it stores likeFlag as given (1 or
            // 0), not the checked state shown, and the write-back happens only when the checkbox
            // exists.
            if (topLineComment != null) {
                topLineComment.setLikeCount(likeNum);
                topLineComment.setLikeStatus(likeFlag ? 1 : 0);
            }
        }
    }

    private void displayCommentCount(long commentNum) {
        if (tv_top_comment_binder_reply != null) {
            // Same rule as the like label: a positive count shows the number, otherwise the
            // string_comment label.
            String replyStr = commentNum > 0
                    ? commentNum + ""
                    : getResources().getString(R.string.string_comment);
            tv_top_comment_binder_reply.setText(replyStr);
        }
    }

    private void displayContentText(String reply_user, String contentStr) {
        if (tv_top_comment_binder_text != null) {
            if (!limitLines) {
                tv_top_comment_binder_text.setMaxLines(Integer.MAX_VALUE);
            }
            // Hidden only when both the reply name and the content are empty.
            if (TextUtils.isEmpty(reply_user) && TextUtils.isEmpty(contentStr)) {
                tv_top_comment_binder_text.setVisibility(GONE);
            } else {
                tv_top_comment_binder_text.setVisibility(VISIBLE);
            }

            // Prefix is the string_top_reply label, then "@", the name and ":".
            String replyReturnStr = TextUtils.isEmpty(reply_user)
                    ? ""
                    : getResources().getString(R.string.string_top_reply) + "@" + reply_user + ":";
            // Null content leaves just the prefix.
            String returnStr = contentStr != null ? replyReturnStr + contentStr : "" + replyReturnStr;
            if (TextUtils.isEmpty(replyReturnStr)) {
                tv_top_comment_binder_text.setText(returnStr);
            } else {
                // The color comes from the application context's resources, not this view's
                // context.
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(AppContextUtils.getAppContext().
                        getResources().getColor(R.color.circle_title_color));
                SpannableStringBuilder builder = new SpannableStringBuilder(returnStr);
                // The span runs from index 2 to one before the prefix end. With a two-character
                // label and name "Ann", the prefix is 7 characters and indices 2 to 6 color
                // "@Ann", leaving the label and colon uncolored.
                builder.setSpan(blueSpan, 2, replyReturnStr.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_top_comment_binder_text.setText(builder);
            }
        }
    }

    private void displayContentImg(List<ImageBean> imgArray) {
        if (iv_top_comment_binder_image != null) {
            boolean isImgEmpty = true;
            // Only the first picture is shown; the view is hidden when the list is null or empty
            // or the first URL is empty, even if later pictures have URLs.
            if (imgArray != null && imgArray.size() > 0) {
                String img = imgArray.get(0).getUrl();
                isImgEmpty = TextUtils.isEmpty(img);
                if (!isImgEmpty) {
                    ToonImageLoader.getInstance().displayImage(img, iv_top_comment_binder_image, mOptions);
                }
            }
            iv_top_comment_binder_image.setVisibility(isImgEmpty ? GONE : VISIBLE);
        }
    }

    public void setTopTempVisibility(boolean TopTempVisibility) {
        if (top_comment_temp != null) {
            top_comment_temp.setVisibility(TopTempVisibility ? VISIBLE : GONE);
            // Top view and bottom line are kept mutually exclusive; the line is untouched if the
            // top view is missing.
            setTopBottomLineVisibility(TopTempVisibility ? false : true);
        }
    }

    protected void setTopBottomLineVisibility(boolean bottomLineVisibility) {
        if (top_comment_bottom_line != null) {
            top_comment_bottom_line.setVisibility(bottomLineVisibility ? VISIBLE : GONE);
        }
    }

    public void setLikeCommentBlockVisibility(boolean likeCommentBlockVisibility) {
        if (top_comment_like_com_block != null) {
            top_comment_like_com_block.setVisibility(likeCommentBlockVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * 初始化一些事件点击
     *
     * @param clickCallBack 点击回调
     */
    public void initEvent(final ClickCallBack clickCallBack) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    // A tap anywhere outside the child views with their own listeners reports this
                    // whole item.
                    clickCallBack.clickItem(TopCommentBinderView.this);
                }
            }
        });
        if (cb_top_comment_binder_like != null) {
            cb_top_comment_binder_like.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        // CheckBox toggles itself before calling this listener, so isChecked is
                        // the new state. Nothing here updates the count text; the callback can
                        // call displayLike for that.
                        clickCallBack.onLikeCheckout(((CheckBox) v).isChecked());
                    }
                }
            });
        }
        if (top_comment_btn != null) {
            top_comment_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.clickCommentReply(v);
                    }
                }
            });
        }

        if (iv_top_comment_binder_image != null) {
            iv_top_comment_binder_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no Activity behind the view, the tap does nothing.
                    Activity activity = CommonUtil.getActivity(v);
                    if (activity != null) {
                        // Gathers every non-empty URL, not just the displayed one. The image is
                        // visible only when the first URL is non-empty, so index 0 passed to the
                        // browser is the image that was tapped.
                        List<ImageBean> imageBeans = topLineComment.getPictureList();//获取到图片
                        if (imageBeans != null) {
                            List<String> data = new ArrayList<>(1);
                            for (ImageBean imageBean : imageBeans) {
                                String imgPath = imageBean.getUrl();
                                if (!TextUtils.isEmpty(imgPath)) {//图片点开有效
                                    data.add(imgPath);
                                }
                            }
                            openPicBrowser(activity, data);
                        }
                    }
                }
            });
        }
    }

    private void openPicBrowser(Activity activity, List<String> data) {
        // An empty list opens nothing.
        if (activity != null && data != null && data.size() > 0) {
            ExDependAssists.openPicBrowser(activity, data, 0);
        }
    }


    /**
     * 子项点击事件接口
     * <p>
     * com.syvero.content.topline.comment.view.TopCommentBinderView.ClickCallBack
     */
    public interface ClickCallBack {
        /**
         * 点击点赞id
         *
         * @param likeFlag 此次点击状态
         */
        void onLikeCheckout(boolean likeFlag);

        /**
         * 点击评论区域
         */
        void clickCommentReply(View view);

        /**
         * 点击子项
         */
        void clickItem(View view);
    }

}
