/*
 * Binds a feed item's footer row, with share, comment and like counts and a clickable info area,
 * from data that subclasses supply through abstract getters. A subclass builds the object with the
 * item's root view and then calls bindViews, which hides the whole footer when the hide type is
 * HIDE_BT_ROOT and otherwise binds each part. Taps on the info area, share and comment go through
 * a throttled listener. The like button has its own listener, which works out the toggled state,
 * redraws it unless told not to, and hands it to clickLike. Both listeners ignore taps while the
 * clickable flag from the constructor is false, and the protected hooks let subclasses veto
 * actions or restyle the text.
 */
package com.syvero.content.business.dependencies.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.CommonUtils;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.DateUtil;

/**
 * @description 底部模块：赞、评论、分享
 */
public abstract class BaseFooterView {

    public static final int HIDE_BT_ROOT = 0; //隐藏整个底部栏（赞、评论、分享）
    public static final int HIDE_BT_SHARE = 1;//隐藏分享
    public static final int HIDE_BT_NON = -1; //都不隐藏
    /**
     * This is the length of the array that changeLikeUi returns; the like handler checks it before
     * reading index 0 (the new like state) and index 1 (the new like count).
     */
    private static final int SHOW_STATE_ARRAY_SIZE = 2;
    private final static int SHOW_ARRAY_INDEX_LIKE_STATE = 0;
    private final static int SHOW_ARRAY_INDEX_LIKE_COUNT = 1;
    /**
     * When this is false, both click listeners ignore every tap, although the listeners are still
     * attached to the views.
     */
    private boolean mIsClickable;

    private int mHideType;

    public BaseFooterView(@NonNull View rootView) {
        this(rootView, true, HIDE_BT_NON);
    }

    public BaseFooterView(@NonNull View rootView, boolean isClickable) {
        this(rootView, isClickable, HIDE_BT_NON);
    }

    /**
     * hideType is compared only with HIDE_BT_ROOT and HIDE_BT_SHARE, so any other value, including
     * HIDE_BT_NON, shows every part; no views are touched until bindViews runs.
     */
    public BaseFooterView(@NonNull View rootView, boolean isClickable, int hideType) {
        mRootView = rootView;
        mIsClickable = isClickable;
        mHideType = hideType;
    }

    protected void bindViews() {

        if (mRootView != null) {

            // The info area is bound before the hide check, so it stays clickable even when the
            // footer row is hidden.
            bindInfoRoot(mRootView);

            if (mHideType == HIDE_BT_ROOT) {
                // The footer and its separator line are hidden together; both lookups assume the
                // layout contains these ids.
                View footerRootView = mRootView.findViewById(R.id.trends_feed_view_footer);
                footerRootView.setVisibility(View.GONE);

                View footerLine = mRootView.findViewById(R.id.trends_trends_feed_view_footer_line);
                footerLine.setVisibility(View.GONE);
            } else {
                bindShareView(mRootView);
                bindCommentView(mRootView);
                bindLikeView(mRootView);
            }

        }
    }

    /**
     * Returning true makes a like tap do nothing at all: the UI does not change and clickLike is
     * not called.
     */
    protected boolean onLikeRequesting() {
        return false;
    }

    /**
     * Returning true stops changeLikeUi from redrawing the like icon and count, while clickLike
     * still receives the toggled values so the caller can redraw later.
     */
    protected boolean refreshLikeUiByExternal() {
        return false;
    }

    /**
     * Returning true skips clickShare for this tap.
     */
    protected boolean onShareRequesting() {
        return false;
    }

    protected void clickInfoBackground() {
    }

    /**
     * likeState and likeNum are the values after the toggle computed by changeLikeUi, not the
     * values before the tap.
     */
    protected void clickLike(View v, int likeState, int likeNum) {
    }

    protected void clickComment(View v) {
    }

    protected void clickShare(View v) {
    }

    private View mRootView;

    /**
     * Routes throttled clicks by view id and ignores any other id; the like button is not routed
     * through here.
     */
    private final OnClickListenerThrottle mThrottleListener = new OnClickListenerThrottle() {

        @Override
        public void onClickBack(View v) {
            if (v != null && mIsClickable) {
                int id = v.getId();
                if (id == R.id.trends_footer_comment_parent) {
                    clickComment(v);
                } else if (id == R.id.trends_footer_share_parent) {
                    if (!onShareRequesting()) {
                        clickShare(v);
                    }
                } else if (id == R.id.trends_info_rootview) {
                    clickInfoBackground();
                }
            }
        }
    };

    private void bindInfoRoot(@NonNull View itemView) {

        if (itemView != null) {
            View infoRootView = itemView.findViewById(R.id.trends_info_rootview);
            infoRootView.setOnClickListener(mThrottleListener);
        }

    }

    protected abstract Long getTime();


    private void bindTimeView(@NonNull View itemView) {

        if (itemView != null) {

            TextView timeTextView = (TextView) itemView.findViewById(R.id.trends_footer_time);
            timeTextView.setText(DateUtil.getTimeCircle(getTime()));
            setFontSizeTime(timeTextView);
        }
    }

    protected void setFontSizeTime(TextView timeView){

    }

    /**
     * A null result is shown as 0.
     */
    protected abstract Integer getShareCount();

    private void bindShareView(@NonNull View itemView) {

        if (itemView != null) {

            View shareParent = itemView.findViewById(R.id.trends_footer_share_parent);

            // With HIDE_BT_SHARE the share part is hidden and gets no listener, while comment and
            // like are still bound.
            if (mHideType == HIDE_BT_SHARE) {
                shareParent.setVisibility(View.GONE);
            } else {
                shareParent.setOnClickListener(mThrottleListener);
                TextView shareNumTextView = (TextView) itemView.findViewById(R.id.trends_footer_share_num);
                shareNumTextView.setText(DateUtil.getShareNum(CommonUtils.nonNull(getShareCount(), 0)));
                Drawable drawable = AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_list_footer_share_icon);
                if(drawable != null){
                    shareNumTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                setFontSizeShare(shareNumTextView);
            }
        }
    }

    protected void setFontSizeShare(TextView timeView){

    }

    protected abstract Integer getCommentCount();

    private void bindCommentView(@NonNull View itemView) {

        if (itemView != null) {

            View commentParent = itemView.findViewById(R.id.trends_footer_comment_parent);
            commentParent.setOnClickListener(mThrottleListener);
            TextView commentNumTextView = (TextView) itemView.findViewById(R.id.trends_footer_comment_num);
            commentNumTextView.setText(DateUtil.getCommentNum(CommonUtils.nonNull(getCommentCount(), 0)));
            Drawable drawable = AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_list_footer_comment_icon);
            if(drawable != null){
                commentNumTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            setFontSizeComment(commentNumTextView);
        }
    }

    protected void setFontSizeComment(TextView timeView){

    }

    /**
     * 0 means not liked and any other value counts as liked; null is read as 0.
     */
    protected abstract Integer getLikeState();

    protected abstract Integer getLikeCount();

    private void bindLikeView(@NonNull View itemView) {

        if (itemView != null) {
            View mPraiseView = itemView.findViewById(R.id.trends_footer_praise_parent);
            // The like button gets mOnClickListener rather than the throttled listener.
            mPraiseView.setOnClickListener(mOnClickListener);

            int likeState = CommonUtils.nonNull(getLikeState(), 0);
            int likeNum = CommonUtils.nonNull(getLikeCount(), 0);

            // Draws the current state as it is, with no toggle.
            customLikeIcon(likeState, likeNum);
        }
    }

    /**
     * Reads the current state from the getters and returns {new state, new count}; for example,
     * state 0 with count 5 gives {1, 6}, any non-zero state with count 5 gives {0, 4}, and a
     * non-zero state with count 0 gives {0, 0} because of the clamp below.
     */
    private int[] changeLikeUi(){
        int likeState = CommonUtils.nonNull(getLikeState(), 0);
        int likeCount = CommonUtils.nonNull(getLikeCount(), 0);

        int[] result = new int[2];

        if (likeState == 0) {
            result[0] = 1;
            result[1] = likeCount + 1;
        } else {
            result[0] = 0;
            result[1] = Math.max(likeCount - 1, 0);
        }

        //当前是否可以由内部自己更改
        if (!refreshLikeUiByExternal()) {
            customLikeIcon(result[0], result[1]);
        }

        return result;
    }

    /**
     * Looks up the count view in the root on every call and draws nothing if the root or the view
     * is missing; state 0 picks the plain colour and icon, and any other state picks the selected
     * ones.
     */
    private void customLikeIcon(int likeState, int likeNum){
        TextView praiseNumTextView = null;
        if (mRootView != null) {
            praiseNumTextView = (TextView) mRootView.findViewById(R.id.trends_footer_praise_num);
        }

        if (praiseNumTextView != null) {
            boolean unPraised = likeState == 0 ? true : false;
            praiseNumTextView.setText(DateUtil.getLikeNum(likeNum));

            if(unPraised){
                praiseNumTextView.setTextColor(ContextCompat.getColor(praiseNumTextView.getContext(),R.color.content_list_footer_bt_textcolor));
            }else {
                praiseNumTextView.setTextColor(ContextCompat.getColor(praiseNumTextView.getContext(),R.color.content_list_footer_bt_like_selected));
            }

            int drawableRes = unPraised ? R.drawable.content_list_footer_like_icon : R.drawable.content_list_footer_like_icon_selected;
            Drawable drawable = AppContextUtils.getAppContext().getResources().getDrawable(drawableRes);
            if(drawable != null){
                praiseNumTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            // This is called last so that subclass styling overrides the defaults set above.
            setFontSizeLike(praiseNumTextView);
        }
    }


    protected void setFontSizeLike(TextView timeView){

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v != null && mIsClickable) {
                int id = v.getId();
                // Only the like button is handled here; a tap is dropped when the footer is
                // unclickable or when onLikeRequesting returns true.
                if (id == R.id.trends_footer_praise_parent) {
                    //赞、取消赞，外部处理，UI内部变化
                    if (!onLikeRequesting()) {
                        int[] likeShowState = changeLikeUi();
                        if(likeShowState != null && likeShowState.length == SHOW_STATE_ARRAY_SIZE){
                            clickLike(v, likeShowState[SHOW_ARRAY_INDEX_LIKE_STATE], likeShowState[SHOW_ARRAY_INDEX_LIKE_COUNT]);
                        }
                    }
                }
            }
        }
    };
}
