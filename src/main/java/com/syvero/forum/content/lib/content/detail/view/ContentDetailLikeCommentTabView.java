/*
 * Shows a two-tab switch between comments and likes, built from an inflated layout that holds a
 * RadioGroup of two RadioButtons and an underline view. Checked-state changes from the group all
 * pass through one listener. It restyles both labels, slides and stretches the underline under the
 * chosen label, and tells the ITabViewCheckedChanged callback unless the change came from a sync
 * call. The underline's place and width come from measured label text, so the text setters
 * reposition it at once when a label's width changes. mSelectedTab stops the same tab from being
 * handled twice, and mSyncView silences the callback and the animation for one change.
 */
package com.syvero.forum.content.lib.content.detail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;
import com.syvero.forum.utils.FontConvertUtil;

/**
 * 内容列表评论 点赞切换按钮
 */

public class ContentDetailLikeCommentTabView extends LinearLayout {

    private static final int ZERO = 0;
    private static final int PIVOT_X_ZERO = 0;
    private static final String TRANSLATION_X = "translationX";
    private static final String SCALE_X = "scaleX";
    /**
     * Horizontal start of the like label. When likes are selected, the underline moves to this
     * plus the comment label's measured width.
     */
    private static final int PIVOT_X_45 = ScreenUtils.dp2px(45);
    /**
     * Fallback underline width for when getWidth() still returns 0 before layout; the scale factor
     * divides by it.
     */
    private static final int DEFAULT_LINE_WIDTH = ScreenUtils.dp2px(30);

    private RadioGroup mTabGroup;
    /**
     * Id of the tab last handled by the listener. It is -1 only until initView sets it to the
     * comment tab.
     */
    private int mSelectedTab = -1;
    private RadioButton mRadioComment;
    private RadioButton mRadioLike;
    private View mTagLine;
    /**
     * Set by check(int, boolean) so the next handled change skips the callback and jumps the line.
     * The listener clears it after that change.
     */
    private boolean mSyncView;

    private ITabViewCheckedChanged mTabViewCheckedChanged;

    /**
     * Receives tab switches, but is not called for a change made while mSyncView is true.
     */
    public interface ITabViewCheckedChanged {
        void checkCommentTab();
        void checkLikeTab();
    }


    public ContentDetailLikeCommentTabView(Context context) {
        super(context);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public ContentDetailLikeCommentTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so mRootView is this layout and the lookups below search its
        // children.
        View mRootView = inflate(context, R.layout.content_detail_like_comment_tab, this);

        if (mRootView != null) {
            mRadioComment = (RadioButton) mRootView.findViewById(R.id.content_detail_tab_comment);
            mRadioLike = (RadioButton) mRootView.findViewById(R.id.content_detail_tab_like);
            mTagLine = mRootView.findViewById(R.id.content_detail_tag_line);
            int hintColor= ContentSkinUtil.getColor("mainColor");
            mTagLine.setBackgroundColor(hintColor);
            // Styles both labels before moveLine ever measures them with the comment tab's paint.
            setTabCustomization(mRadioComment,mRadioLike);
            mTabGroup = (RadioGroup) mRootView.findViewById(R.id.content_detail_tab_group);

            mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // The guard makes each switch to a new id run only once, even if the group
                    // reports the same id again.
                    if (mSelectedTab != i) {
                        mSelectedTab = i;
                        if (i == R.id.content_detail_tab_comment) {
                            setTabCustomization(mRadioComment,mRadioLike);
                            // Restyling comes first so moveLine measures widths at the new text
                            // size.
                            moveLine();
                            if (!mSyncView && mTabViewCheckedChanged != null)
                                mTabViewCheckedChanged.checkCommentTab();
                        }
                        else if (i == R.id.content_detail_tab_like) {
                            setTabCustomization(mRadioLike,mRadioComment);
                            moveLine();
                            if (!mSyncView && mTabViewCheckedChanged != null)
                                mTabViewCheckedChanged.checkLikeTab();
                        }
                        // Cleared only after a handled change, so one sync flag covers exactly one
                        // switch.
                        if (mSyncView) {
                            mSyncView = false;
                        }
                    }
                }
            });
            // Set after the listener is attached, so no callback fires. A later check for the
            // comment tab is then stopped by the guard.
            mSelectedTab = R.id.content_detail_tab_comment;
        }
    }

    public void setTabViewCheckedChanged (ITabViewCheckedChanged tabViewCheckedChanged) {
        this.mTabViewCheckedChanged = tabViewCheckedChanged;
    }

    /**
     * Always notifies the listener and animates, because mSyncView is cleared first. mSelectedTab
     * is left to the listener, so its guard sees no change only when the id matches the old one.
     */
    public void check (ContentDetailTabStatus selected) {
        // Any earlier sync flag is dropped, so a change that gets handled here animates and
        // notifies.
        mSyncView = false;
        // Starts as the current selection, so a value not matched below re-checks the same id and
        // changes nothing.
        int tab = mSelectedTab;
        switch (selected) {
            case COMMENT:
                tab = R.id.content_detail_tab_comment;
                break;
            case LIKE:
                tab = R.id.content_detail_tab_like;
                break;
        }
        check(tab);
    }

    private void check(@IdRes int selected) {
        if(mTabGroup != null) {
            mTabGroup.check(selected);
        }
    }

    /**
     * Returns early when the id is already the handled one, leaving mSyncView as it was. Otherwise
     * the flag applies to the change the group reports.
     */
    public void check (@IdRes int selected, boolean syncView) {
        if (mSelectedTab != selected) {
            this.mSyncView = syncView;
            if (mTabGroup != null) {
                mTabGroup.check(selected);
            }
        }
    }


    public int getCheckedRadioButtonId() {
        // Falls back to the comment id when the group was not found. RadioGroup itself returns -1
        // when nothing is checked.
        return mTabGroup != null? mTabGroup.getCheckedRadioButtonId() : R.id.content_detail_tab_comment;
    }

    /**
     * Builds a translate-and-scale pair for the underline, or null when there is no underline.
     * Pivot 0 makes the scaling grow rightward from the left edge, so translationX marks the
     * line's start.
     */
    private AnimatorSet getAnimator(int x, float ratioX) {
        AnimatorSet set = null;
        if(mTagLine != null) {
            ObjectAnimator vBaseLineX = ObjectAnimator.ofFloat(mTagLine, TRANSLATION_X, x);
            ObjectAnimator vBaseLineXScale = ObjectAnimator.ofFloat(mTagLine, SCALE_X, ratioX);
            mTagLine.setPivotX(PIVOT_X_ZERO);
            set = new AnimatorSet();
            set.playTogether(vBaseLineX, vBaseLineXScale);
        }
        return set;

    }

    private void moveToImmediately(int x ,float ratioX) {
        AnimatorSet set = getAnimator(x, ratioX);
        if (set != null) {
            // Duration 0 makes the set jump straight to its end values.
            set.setDuration(ZERO);
            set.start();
        }
    }

    private void moveTo(int x ,float ratioX) {
        AnimatorSet set = getAnimator(x, ratioX);
        if (set != null) {
            set.start();
        }
    }

    private void moveLine() {
        if (mTagLine != null && mRadioComment != null && mRadioLike != null) {
            int lineWidth = mTagLine.getWidth();
            // getWidth ignores scaleX, so lineWidth stays the unscaled width. For example, at
            // density 2 the fallback is 60px.
            lineWidth = lineWidth == 0 ? DEFAULT_LINE_WIDTH : lineWidth;
            String commentTxt = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();
            String likeTxt = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();
            TextPaint textPaint = mRadioComment.getPaint();
            float commentWidth = commentTxt == null ? 0 : textPaint.measureText(commentTxt);
            float likeWidth = likeTxt == null ? 0 : textPaint.measureText(likeTxt);
            // Example at density 2 with comment text 40px and like text 30px. Like selected gives
            // translationX 90+40=130 and scaleX 30/60=0.5; comment selected gives 0 and
            // 40/60≈0.67.
            if (mRadioLike.isChecked()) {
                // Sync changes jump the line without animation.
                if (mSyncView) {
                    moveToImmediately((int) (PIVOT_X_45 + commentWidth), likeWidth / lineWidth);
                }  else {
                    moveTo((int) (PIVOT_X_45 + commentWidth), likeWidth / lineWidth);
                }
            } else {
                if (mSyncView) {
                    moveToImmediately(ZERO, commentWidth / lineWidth);
                } else {
                    moveTo(ZERO, commentWidth / lineWidth);
                }
            }
        }
    }


    public void setCommentTxt(@NonNull String txt) {
        // Empty text is ignored, so a label cannot be cleared through this method.
        if (mRadioComment != null && !TextUtils.isEmpty(txt)) {
            String oldTxt = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();
            if (TextUtils.equals(oldTxt, txt)) {
                ContentLog.log_d("setTxt","文本没有变化");
                return;
            }
            // The text is set before the later early returns, so those returns only skip the
            // underline update.
            mRadioComment.setText(txt);
            if (mRadioLike == null || mRadioLike.getText() == null || mTagLine == null)
                return;
            TextPaint textPaint = mRadioComment.getPaint();
            float commentWidthOld = oldTxt == null ? 0 : textPaint.measureText(oldTxt);
            float commentWidthNew = textPaint.measureText(txt);
            // A new string with the same measured width leaves the underline where it is.
            if (commentWidthNew == commentWidthOld) {
                ContentLog.log_d("setTxt","文本长度没有变化");
                return;
            }
            int lineWidth = mTagLine.getWidth();
            lineWidth = lineWidth == 0 ? DEFAULT_LINE_WIDTH : lineWidth;
            float likeWidth = textPaint.measureText(mRadioLike.getText().toString());

            // Always jumps without animation, whatever mSyncView holds, so the line follows the
            // resized label at once.
            if (mRadioLike.isChecked()) {
                moveToImmediately((int) (PIVOT_X_45 + commentWidthNew), likeWidth / lineWidth);
            } else {
                moveToImmediately(ZERO, commentWidthNew / lineWidth);
            }
        }
    }

    public void setLikeTxt(@NonNull String txt) {
        if (mRadioLike != null && !TextUtils.isEmpty(txt)) {
            String oldTxt = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();
            if (TextUtils.equals(oldTxt, txt)) {
                ContentLog.log_d("setTxt","文本没有变化");
                return;
            }
            // The new text is set even if the underline update below is skipped.
            mRadioLike.setText(txt);
            if (mRadioComment == null || mRadioComment.getText() == null || mTagLine == null)
                return;
            TextPaint textPaint = mRadioComment.getPaint();
            float likeWidthOld = oldTxt == null ? 0 : textPaint.measureText(oldTxt);
            float likeWidthNew = textPaint.measureText(txt);
            // Equal measured widths leave the underline untouched.
            if (likeWidthOld == likeWidthNew) {
                ContentLog.log_d("setTxt","文本长度没有变化");
                return;
            }
            int lineWidth = mTagLine.getWidth();
            lineWidth = lineWidth == 0 ? DEFAULT_LINE_WIDTH : lineWidth;
            float commentWidth = textPaint.measureText(mRadioComment.getText().toString());
            // When comments are checked, the comment width has not changed, so this only puts the
            // line back in its current place.
            if (mRadioLike.isChecked()) {
                moveToImmediately((int)(PIVOT_X_45 + commentWidth), likeWidthNew / lineWidth);
            } else {
                moveToImmediately(ZERO, commentWidth / lineWidth);
            }
        }
    }

    /**
     * Both labels get the same size from the same dimension. It is converted from px to dp because
     * the unit passed is DIP.
     */
    private void setTabCustomization(@NonNull TextView selectTab, @NonNull TextView unSelectTab){

        if(selectTab!=null){
            float defaultSelectFontSize = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_15);
            float selectSize=FontConvertUtil.getRealFloatValue("DX2", defaultSelectFontSize);
            selectTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(selectSize));
        }
        if(unSelectTab!=null){
            float defaultUnSelectFontSize = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_15);
            float unSelectSize=FontConvertUtil.getRealFloatValue("DX2", defaultUnSelectFontSize);
            unSelectTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(unSelectSize));
        }
    }
}
