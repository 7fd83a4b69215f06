/*
 * A vertical LinearLayout that shows body text in a content text view, with a control text view
 * under it that toggles between collapsed and expanded. The setRichText overloads build or take
 * the text, keep the untrimmed copy in mOriginRichText and set mRelayout. onMeasure then trims
 * that copy to the current max lines and, while mRelayout is set, decides whether the control
 * label shows. changeCollapse and onCollapseChanged switch the max lines and restore the full
 * text. Touch handling resets the mIconOrLinkClicked and mTextLongClick flags on each ACTION_DOWN,
 * so a link, icon or long press in a gesture suppresses the plain content click. Both child views
 * are created in onFinishInflate, so the panel must be inflated before setters that use them
 * without a null check.
 */
package com.syvero.content.business.dependencies.widgets.text;

import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.widget.text.AutoLinkMode;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.constant.Constants;
import com.syvero.content.business.emoji.FaceModuleRouter;

import java.util.List;

public class BodyTextPanel extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * The initial collapse state; findViews applies it through onCollapseChanged, so a new panel
     * starts at lineThreshold lines.
     */
    private static final boolean COLLAPSED = true;
    //重新设置图文的时候判断重新布局
    private boolean mRelayout;
    //图文信息
    private SpannableStringBuilder mSpannableRichContent;
    //点击了图标或链接
    private boolean mIconOrLinkClicked = false;
    //控件被长按
    private boolean mTextLongClick = false;
    //是否需要剪贴板
    private boolean needClipboard = true;
    //折叠或展开触发的行数
    private int lineThreshold = 5;
    /**
     * Applied in dip to both child views in findViews.
     */
    private static final float DEFAULT_TEXT_SIZE = 15F;
    //centerImage的图标格式
    public static final int SPAN = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    // 传入的文本信息
    private CharSequence mOriginRichText;
    //内容Tv
    private AutoLinkTextView mContentTv;
    //控制Tv（全文/收起）
    private TextView mControlTv;
    //超出时是否不显示省略号
    private boolean mIsEllipsisEmpty;
    //省略号样式-全部省略号
    public static final int ELLIPSE_STYLE_ALL = 1;
    //省略号样式-三个点
    public static final int ELLIPSE_STYLE_DOT = 2;
    //折叠状态
    private boolean mCollapsed = COLLAPSED;
    //展开全文/收起是否显示
    private boolean mShowControlText = false;
    //显示(占位)富媒体内容
    private boolean mShowMediaContent = true;
    //设置省略号样式
    private int mEllipseStyle = ELLIPSE_STYLE_ALL;
    //长按弹窗控制
    public PopupWindowController mController;
    //默认折叠行数
    private static final int LINES_THRESHOLD = 5;
    //移动超过该距离时关闭弹窗
    private static final int MOVE_DISTANCE = 5;
    //点击或者长按是否可用
    private boolean mIfCanLongClick = true;
    //按下的x、y坐标
    private int mDownPointX = -1;
    /**
     * -1 on either coordinate means no press is recorded, and disMissPop then ignores move events.
     */
    private int mDownPointY = -1;

    /**
     * Has no effect before findViews, because autoLinkModeEnable returns early while mContentTv is
     * null, and findViews later enables auto links anyway.
     */
    public void setAutoLinkModeEnable(boolean autoLinkModeEnable) {
        autoLinkModeEnable(autoLinkModeEnable);
    }

    public boolean isShowControlText() {
        return mShowControlText;
    }

    /**
     * Acts only on a real change. It sets mRelayout so the next onMeasure recomputes the trimmed
     * text and the control label visibility.
     */
    public void setEllipsisEmpty(boolean empty) {
        if (mIsEllipsisEmpty != empty) {
            mIsEllipsisEmpty = empty;
            mRelayout = true;
            requestLayout();
        }
    }

    /**
     * Only stored; ellipsizeContentText reads it on the next measure pass, and no layout is
     * requested here.
     */
    public void setEllipseStyle(int ellipseStyle) {
        mEllipseStyle = ellipseStyle;
    }

    /**
     * When false, onMeasure hides the control on every pass. When true, visibility is only
     * recomputed on passes where mRelayout is set.
     */
    public void setShowControlText(boolean mShowControlText) {
        this.mShowControlText = mShowControlText;
    }


    /**
     * 是否显示图片，需要在setRichText之前设置
     *
     * @param show
     */
    public void setShowMediaContent(boolean show) {
        // setRichText(List, Bundle) reads this while it builds, so changing it afterwards does not
        // affect text that is already set.
        mShowMediaContent = show;
    }


    public boolean getShowMediaContent() {
        return mShowMediaContent;
    }

    /**
     * Changes the view's max lines at once and also stores the value, which onCollapseChanged
     * reuses on every later collapse. mContentTv must already exist.
     */
    public void setLineThreshold(int lineThreshold) {
        this.lineThreshold = lineThreshold;
        mContentTv.setMaxLines(lineThreshold);
    }

    public void setLineSpacing(float add, float mult) {
        if (null != mContentTv) {
            mContentTv.setLineSpacing(add, mult);
        }
    }

    /**
     * The size is in dip. mContentTv must already exist.
     */
    public void setTextSize(float size) {
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public AutoLinkTextView getContentView() {
        return mContentTv;
    }

    //收起态的描述，如：全段
    private String expandedSuffix;

    //展开态的描述，如：收起段落
    private String collapsedSuffix;

    //分隔符后描述部分颜色，全段或收起段落的颜色
    @ColorInt
    private int suffixColor;

    private Context mContext;

    /**
     * Stores the label shown while collapsed. If the requested state differs, changeCollapse
     * switches to it; otherwise onCollapseChanged reapplies the same state so the new label
     * appears. Either path notifies OnCollapsedChangeListener and needs mContentTv to exist.
     */
    public void setExpandedSuffix(boolean collapsed, String expandedSuffix) {
        this.expandedSuffix = expandedSuffix;
        if (mCollapsed != collapsed) {
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    /**
     * The same flow as setExpandedSuffix, for the label shown while expanded.
     */
    public void setCollapsedSuffix(boolean collapsed, String collapsedSuffix) {
        this.collapsedSuffix = collapsedSuffix;
        if (mCollapsed != collapsed) {
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    /**
     * The collapsed state shows expandedSuffix, the label that invites expanding, and the expanded
     * state shows collapsedSuffix. A null or empty label for the current state hides the control
     * entirely.
     */
    private void applyControlTvCollapase(boolean collapsed) {
        if (null != mControlTv) {
            if (collapsed && !TextUtils.isEmpty(expandedSuffix)) {
                mControlTv.setVisibility(VISIBLE);
                mControlTv.setText(expandedSuffix);
            } else if (!collapsed && !TextUtils.isEmpty(collapsedSuffix)) {
                mControlTv.setVisibility(VISIBLE);
                mControlTv.setText(collapsedSuffix);
            } else {
                mControlTv.setVisibility(GONE);
            }
        }
    }

    /**
     * Also stored, so findViews colours a control created later.
     */
    public void setSuffixColor(@ColorInt int suffixColor) {
        this.suffixColor = suffixColor;
        if (null != mControlTv) {
            mControlTv.setTextColor(suffixColor);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    @Deprecated
    public void setRichTextColor(String contentTvColor) {
        this.mContentTvColor = Color.parseColor(contentTvColor);
        if (null != mContentTv) {
            mContentTv.setTextColor(this.mContentTvColor);
        }
    }

    public void setRichTextColor(@ColorInt int contentTvColor) {
        this.mContentTvColor = contentTvColor;
        if (null != mContentTv) {
            mContentTv.setTextColor(contentTvColor);
        }
    }


    /**
     * This only toggles an existing controller. The controller is created in findViews only if
     * needClipboard is true at that moment.
     */
    public void setNeedClipboard(boolean needClipboard) {
        this.needClipboard = needClipboard;
        if (null != mController) {
            mController.setEnable(needClipboard);
        }
    }

    /**
     * The size is in dip. mControlTv must already exist.
     */
    public void setControlTextSize(float size) {
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    //内容Tv的文本颜色
    @ColorInt
    private int mContentTvColor;

    //多媒体描述及链接文本颜色
    private int mMediaTextColor;

    //@提及文本颜色
    private int mMentionModeColor;

    /**
     * Registers the mention mode and its colour on every call. Before the views exist, only the
     * field is updated.
     */
    public void setMentionModeTextColor(@ColorInt int mentionModeColor) {
        this.mMentionModeColor = mentionModeColor;
        if (null != mContentTv) {
            mContentTv.addAutoLinkMode(AutoLinkMode.MODE_MENTION);
            mContentTv.setMentionModeColor(mentionModeColor);
        }
    }

    public BodyTextPanel(Context context) {
        this(context, null);
    }

    /**
     * Resolves the default colours and both control labels from resources. The child views are not
     * created here but in onFinishInflate.
     */
    public BodyTextPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (null != mContext && null != mContext.getResources()) {
            mContentTvColor = mContext.getResources().getColor(R.color.c35);
            mMediaTextColor = mContext.getResources().getColor(R.color.c1);
            mMentionModeColor = mMediaTextColor;
            suffixColor = mContext.getResources().getColor(R.color.c1);
            expandedSuffix = mContext.getString(R.string.content_text_panel_all_text);
            collapsedSuffix = mContext.getString(R.string.content_text_panel_collapsed_text);
        }
        init();
    }

    private OnDispatchListener mOnDispatchListener;

    public interface OnDispatchListener {
        void onDisPatch(View view, MotionEvent event);
    }

    /**
     * The listener sees every event before normal dispatch, including events a child later
     * consumes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != mOnDispatchListener) {
            mOnDispatchListener.onDisPatch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRichIconClickListener {
        void onRichIconClick(MediaBean mediaBean);
    }

    private OnRichIconClickListener mOnRichIconClickListener;

    public void setOnRichIconClickListener(OnRichIconClickListener listener) {
        mOnRichIconClickListener = listener;
    }

    public interface OnRichContentClickListener {
        void onRichContentClick(Bundle bundle);
    }

    private OnRichContentClickListener mOnRichContentClickListener;

    public void setOnRichContentClickListener(OnRichContentClickListener listener) {
        mOnRichContentClickListener = listener;
    }

    public interface OnCollapsedChangeListener {
        void onCollapsedChange(boolean collapsed);
    }

    private OnCollapsedChangeListener mOnCollapsedChangeListener;

    public void setOnCollapsedChangeListener(OnCollapsedChangeListener listener) {
        mOnCollapsedChangeListener = listener;
    }

    private OnBodyTextPanelLongClickListener mOnBodyTextPanelLongClickListener;

    public void setOnLongClickListener(OnBodyTextPanelLongClickListener listener) {
        mOnBodyTextPanelLongClickListener = listener;
    }

    private AutoLinkOnClickListener mAutoLinkOnClickListener;

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mAutoLinkOnClickListener = listener;
    }

    public void setOnDispatchListener(OnDispatchListener onDispatchListener) {
        mOnDispatchListener = onDispatchListener;
    }

    /**
     * Does nothing if the panel is already in the requested state.
     */
    public void setCollapsed(boolean collapsed) {
        changeCollapse(collapsed);
    }

    private Bundle mSetTextBundle;

    /**
     * If the state does not change, changeCollapse does nothing, so the new text keeps the current
     * max lines and no listener fires.
     */
    public void setRichText(List<MediaBean> list, Bundle bundle, boolean collapsed) {
        setRichText(list, bundle);
        changeCollapse(collapsed);
    }

    /**
     * 设置图文信息
     *
     * @param list
     */
    public void setRichText(List<MediaBean> list, Bundle bundle) {
        // Stored even for an empty list. It is the bundle handed to OnRichContentClickListener on
        // a content click.
        mSetTextBundle = bundle;

        // An empty or null list leaves the previous text and spannable untouched.
        if (list == null || list.size() == 0) {
            return;
        }

        mSpannableRichContent = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {

            final MediaBean bean = list.get(i);
            int strLength = 0;

            // Null beans are skipped. A bean without text gives strLength 0, so a media item then
            // shows only its icon.
            if (null == bean)
                continue;
            if (bean.getText() != null)
                strLength = bean.getText().length();
            //内容描述: 0文本, 2地图, 3视频, 4音频
            switch (bean.getType()) {
                case Constants.MEDIA_TYPE_TEXT:
                    appendTextDes(bean);
                    break;
                case Constants.MEDIA_TYPE_MAP:
                    // When media is hidden, the whole item is dropped, including its description
                    // text.
                    if (!mShowMediaContent) {
                        continue;
                    }
                    // This sets the icon id on the caller's bean, which appendMediaDes then reads.
                    bean.setIconId(R.drawable.content_spannable_map);
                    appendMediaDes(bean, strLength);
                    break;
                case Constants.MEDIA_TYPE_VIDEO:
                    if (!mShowMediaContent) {
                        continue;
                    }
                    bean.setIconId(R.drawable.content_spannable_video);
                    appendMediaDes(bean, strLength);
                    break;
                case Constants.MEDIA_TYPE_AUDIO:
                    if (!mShowMediaContent) {
                        continue;
                    }
                    bean.setIconId(R.drawable.content_spannable_audio);
                    appendMediaDes(bean, strLength);
                    break;
                // Types other than text, map, video and audio add nothing.
                default:
                    break;
            }

        }//end for

        // Layout.BREAK_STRATEGY_SIMPLE exists only from API 23 (M), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }

        mContentTv.setAutoLinkText(mSpannableRichContent);

        // The text is read back from the view after setAutoLinkText, so mOriginRichText holds the
        // view's processed text. Ellipsizing and collapse changes restore from this copy.
        mOriginRichText = mContentTv.getText();
        // Makes the next onMeasure re-decide whether the control label shows.
        mRelayout = true;

    }

    /**
     * 设置图文信息
     *
     * @param text
     */
    public void setRichText(CharSequence text) {
        // text must be non-null. toString drops any spans the caller passed, and the emoji
        // conversion in appendTextDes runs again on the plain string.
        mSpannableRichContent = new SpannableStringBuilder();
        appendTextDes(text.toString());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }

        mContentTv.setAutoLinkText(mSpannableRichContent);

        mOriginRichText = mContentTv.getText();
        mRelayout = true;

    }

    /**
     * 设置文本并指定折叠状态
     *
     * @param text
     */
    public void setRichText(CharSequence text, boolean collapsed) {
        // Null or empty input becomes "", so the ellipsizing and collapse paths always have a
        // non-null text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // Unlike the other overloads, this keeps the caller's own text, not the text read back
        // from the view.
        mOriginRichText = text;


        mContentTv.setAutoLinkText(text, false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }


        mRelayout = true;
        changeCollapse(collapsed);
    }

    /**
     * 设置文本正文部分富文本，不考虑回复列表以及富媒体
     *
     * @param text
     */
    public void setRichOnlyText(CharSequence text) {
        // No mRelayout is set, so control label visibility is not recomputed for this text.
        mContentTv.setAutoLinkOnlyText(text);
        this.mOriginRichText = text;
    }

    /**
     * 获取文本信息
     */
    public CharSequence getRichText() {
        return mOriginRichText;
    }

    private void appendTextDes(String strDes) {
        if (strDes != null) {
            // The line height is passed as the emoji size, so converted emoji match the current
            // text size and line spacing.
            int textSize = mContentTv.getLineHeight();
            CharSequence text = FaceModuleRouter.from(strDes, textSize);
            if (null != text) {
                mSpannableRichContent.append(text);
            }
        }
    }

    private void appendTextDes(MediaBean bean) {
        if (bean != null)
            appendTextDes(bean.getText());
    }

    /**
     * Builds one segment: a space before it when content already exists, a one-character
     * placeholder drawn as the icon, then " " and the description in the media colour, all
     * clickable, followed by a trailing space. For example, content "Hi" plus a bean with text
     * "Park" gives "Hi i Park ", with the click span covering "i Park" and the colour span
     * covering "Park".
     */
    private void appendMediaDes(final MediaBean bean, int strLength) {
        if (bean != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(mSpannableRichContent.toString()))
                mSpannableRichContent.append(" ");
            sb.append("i");
            sb.setSpan(getImageSpan(bean.getIconId()), sb.length() - 1, sb.length(), SPAN);
            if (strLength > 0) {
                sb.append(" " + bean.getText());
                // This end-relative range equals strLength, so the colour covers only the
                // description, not the icon or the space.
                sb.setSpan(getRichDesColor(), sb.length() - bean.getText().length(), sb.length(), SPAN);
            }
            sb.setSpan(new RichTextClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A transparent highlight keeps the tap from tinting the segment's background.
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }
                    // Ignored during a long press. Setting mIconOrLinkClicked keeps onClick from
                    // also reporting a content click for the same tap.
                    if (mOnRichIconClickListener != null && !mTextLongClick) {
                        mIconOrLinkClicked = true;
                        mOnRichIconClickListener.onRichIconClick(bean);
                    }
                }
            }, 0, sb.length(), SPAN);
            mSpannableRichContent.append(sb);
            mSpannableRichContent.append(" ");
        }
    }

    private void init() {
        setOrientation(VERTICAL);  //调整成垂直显示
    }

    /**
     * The controller becomes mContentTv's long-click listener. On show it sets mTextLongClick and
     * tints the background; on dismiss it only restores transparency, and onTouch clears
     * mTextLongClick on the next ACTION_DOWN.
     */
    private void initPopupWindow(Context context) {
        mController = new PopupWindowController(context, R.layout.content_textpanel_popwindow);
        mController.setIfCanLongClick(mIfCanLongClick);
        mContentTv.setOnLongClickListener(mController);

        mController.setOnPopWindowListener(new OnBodyTextPanelLongClickListener() {
            @Override
            public void onBodyTextPanelPopupWindowShow() {
                mTextLongClick = true;
                mContentTv.setBackgroundColor(getResources().getColor(R.color.text_panel_on_long_click));//长按效果
                if (null != mOnBodyTextPanelLongClickListener) {
                    mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowShow();
                }
            }

            @Override
            public void onBodyTextPanelPopupWindowDismiss() {
                mContentTv.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (null != mOnBodyTextPanelLongClickListener) {
                    mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowDismiss();
                }
            }
        });
    }

    private ForegroundColorSpan getRichDesColor() {
        return new ForegroundColorSpan(mMediaTextColor);
    }

    /**
     * Trimming runs before super.onMeasure so the children measure the already trimmed text. The
     * usable width is the spec width minus the text view's compound paddings, and ellipsizing is
     * skipped when that width is not positive.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avaliableWidth = getExpectWidth(widthMeasureSpec) - mContentTv.getCompoundPaddingLeft() - mContentTv.getCompoundPaddingRight();
        boolean ellipsized = false;
        if (avaliableWidth > 0) {
            int maxLine = mContentTv.getMaxLines();
            ellipsized = ellipsizeContentText(avaliableWidth, maxLine);
        }
        // With the control enabled, visibility is decided only once per mRelayout. On later passes
        // the label that onCollapseChanged applied stays as it is.
        if (!mShowControlText) {
            mControlTv.setVisibility(GONE);
        } else if (mRelayout) {
            mRelayout = false;
            // Text that fits within maxLines hides the control. Expanded or empty text comes back
            // as ellipsized, so in those cases the current state's label shows.
            if (ellipsized) {
                applyControlTvCollapase(mCollapsed);
            } else {
                mControlTv.setVisibility(GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Return the max expect width based on the given measure spec.
     */
    private static int getExpectWidth(int widthMeasureSpec) {
        // For an UNSPECIFIED spec the size is only clamped to be non-negative. A size of 0 leaves
        // no usable width, so onMeasure skips ellipsizing.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            // no restrictions
            sizeWidth = Math.max(0, sizeWidth);
        }
        return sizeWidth;
    }

    /**
     * The result starts as true, so expanded text (maxline of Integer.MAX_VALUE) or empty text
     * returns true with the view left unchanged. Each pass starts from mOriginRichText, so
     * repeated measures do not trim an already trimmed text.
     */
    private boolean ellipsizeContentText(int avaliWidth, int maxline) {
        boolean ellipsized = true;
        //如果maxline本来就是MAX_VALUE,或者本身文本就是空的,就不能走一下逻辑了
        if (maxline < Integer.MAX_VALUE && !TextUtils.isEmpty(mOriginRichText)) {
            CharSequence actualText = mOriginRichText;
            CharSequence suffix = TextUtilsEx.getDefaultEllipsize(mEllipseStyle);
            TextPaint paint = mContentTv.getPaint();
            boolean isFit = TextUtilsEx.textIsFitCount(paint, actualText, maxline, avaliWidth);
            if (isFit) {
                ellipsized = false;
            } else {
                ellipsized = true;
                // The text is first cut to what fits in maxline lines at this width. Without
                // ellipsis, that cut text is used as is.
                actualText = TextUtilsEx.cutTextByCount(paint, actualText, maxline, avaliWidth);

                //外部设置无省略号时，直接使用截断后的文本
                if (mIsEllipsisEmpty) {
                    isFit = true;
                }

                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // Each iteration shortens the text with cutTextTail and tests it again with the
                // suffix appended, until both fit together.
                while (!isFit) {
                    actualText = TextUtilsEx.cutTextTail(actualText);
                    stringBuilder.clear();
                    stringBuilder.append(actualText);
                    stringBuilder.append(suffix);
                    isFit = TextUtilsEx.textIsFitCount(paint, stringBuilder, maxline, avaliWidth);

                }
                // stringBuilder holds the text plus the suffix only on the ellipsis path; without
                // ellipsis, the plain cut text is kept.
                if (!mIsEllipsisEmpty) {
                    actualText = stringBuilder;
                }
            }
            // Only the view's text changes. mOriginRichText keeps the full content, so expanding
            // can restore it.
            mContentTv.setText(actualText);
        }
        return ellipsized;
    }

    public CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(getContext(), resId);
    }

    /**
     * Content is added first and the control second, so the vertical layout puts the label under
     * the text. Both clicks route to this panel's onClick, and the final onCollapseChanged applies
     * the starting state and max lines.
     */
    private void findViews() {
        mContentTv = new TempAutoLinkTextView(mContext);
        mContentTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentTv.setClickable(true);
        mContentTv.setOnClickListener(this);
        mContentTv.setOnTouchListener(this);
        setTextSize(DEFAULT_TEXT_SIZE);
        mContentTv.setGravity(Gravity.CENTER_VERTICAL);
        mContentTv.setId(R.id.content_widget_text_content);
        // Reapplies the colour resolved in the constructor, or the one set before inflation, now
        // that the view exists.
        setRichTextColor(mContentTvColor);
        mContentTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // Called after mContentTv exists, so it overrides any earlier setAutoLinkModeEnable call
        // made before inflation.
        autoLinkModeEnable(true);

        mControlTv = new TextView(mContext);
        mControlTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, unlike the dip text sizes.
        mControlTv.setPadding(0, 5, 8, 5);
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        mControlTv.setOnClickListener(this);
        mControlTv.setClickable(true);
        mControlTv.setId(R.id.content_widget_text_control);
        mControlTv.setTextColor(this.suffixColor);

        addView(mContentTv);
        addView(mControlTv);

        // This is the only place the controller is created, and it is skipped in the layout
        // editor.
        if (needClipboard && !isInEditMode())
            initPopupWindow(mContext);

        onCollapseChanged(mCollapsed);
    }

    /**
     * Disabling calls addAutoLinkMode with no modes. Enabling registers phone and URL modes in the
     * media colour. The click callback does nothing during a long press and returns true.
     * Otherwise it marks the tap as a link click and lets the external listener try first. If that
     * listener does not handle it, the panel falls back to dial, mail or open-URL intents.
     */
    private void autoLinkModeEnable(boolean enable) {
        if (mContentTv != null) {
            if (!enable) {
                mContentTv.addAutoLinkMode();
            } else {
                mContentTv.addAutoLinkMode(AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL);
                int mLinkTextColor = mMediaTextColor;
                mContentTv.setUrlModeColor(mLinkTextColor);
                mContentTv.setEmailModeColor(mLinkTextColor);
                mContentTv.setPhoneModeColor(mLinkTextColor);
                int selectedstateColor = mMediaTextColor;
                mContentTv.setSelectedStateColor(selectedstateColor);
                mContentTv.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                    @Override
                    public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                        if (!mTextLongClick) {
                            mIconOrLinkClicked = true;
                            boolean dealed = false;
                            if (mAutoLinkOnClickListener != null) {
                                dealed = mAutoLinkOnClickListener.onAutoLinkTextClick(autoLinkMode, matchedText);
                            }
                            if (!dealed) {
                                if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                                    callPhone(matchedText);
                                } else if (autoLinkMode == AutoLinkMode.MODE_EMAIL) {
                                    sendEmail(matchedText);
                                } else if (autoLinkMode == AutoLinkMode.MODE_URL) {
                                    openuUrl(matchedText);
                                }
                            }
                            return dealed;
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void sendEmail(String email) {
        Uri uri = Uri.parse("mailto:" + email);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        getContext().startActivity(it);
    }

    /**
     * Throwable is caught, so a URL that no app can open leaves only a stack trace.
     */
    private void openuUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(it);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The child views exist only after this callback, so a panel built in code without inflation
     * has no content or control view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * A tap on the control toggles the state. A tap on the content reports the stored bundle
     * unless the same gesture hit an icon or link or became a long press.
     */
    @Override
    public void onClick(View v) {
        if (mControlTv != null && v.getId() == mControlTv.getId()) {
            changeCollapse(!mCollapsed);
        } else if (v.getId() == mContentTv.getId()) {
            if (null != mOnRichContentClickListener && !mIconOrLinkClicked && !mTextLongClick) {
                mOnRichContentClickListener.onRichContentClick(mSetTextBundle);
            }
        }
    }

    /**
     * Keeps repeated requests for the same state from re-running onCollapseChanged and its
     * listener.
     */
    private void changeCollapse(boolean collapsed) {
        if (mCollapsed != collapsed) {
            mCollapsed = collapsed;
            onCollapseChanged(mCollapsed);
        }
    }

    /**
     * The full mOriginRichText is restored on every change, so the next measure trims it again for
     * the new max lines.
     */
    private void onCollapseChanged(boolean collapsed) {
        applyControlTvCollapase(collapsed);
        mContentTv.setMaxLines(collapsed ? lineThreshold : Integer.MAX_VALUE);
        mContentTv.setText(mOriginRichText);
        if (mOnCollapsedChangeListener != null) {
            mOnCollapsedChangeListener.onCollapsedChange(collapsed);
        }
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Per-gesture flags are cleared at the start of each touch, so earlier link or long-press
        // taps do not block the next content click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIconOrLinkClicked = false;
            mTextLongClick = false;
        }
        if (needClipboard) {
            if (null != mController) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates give the controller the position for its popup and
                    // give disMissPop its move origin.
                    mDownPointX = (int) event.getRawX();
                    mDownPointY = (int) event.getRawY();
                    mController.setPosition(mDownPointX, mDownPointY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mController.setPosition(-1, -1);
                    mDownPointX = -1;
                    mDownPointY = -1;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    disMissPop(event);
                }
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * Dismisses the showing popup once the finger moves more than MOVE_DISTANCE pixels on either
     * axis from the down point. For example, down at (100,200) and a move to (103,207) gives
     * distances 3 and 7, and 7 > 5 dismisses it.
     */
    private void disMissPop(MotionEvent event) {
        if (mDownPointX != -1 && mDownPointY != -1 && event != null && null != mController) {
            boolean update = false;
            if (mController.isShowing()) {
                int tempXDistance = Math.abs(((int) event.getRawX()) - mDownPointX);
                int tempYDistance = Math.abs(((int) event.getRawY()) - mDownPointY);
                if (tempXDistance > MOVE_DISTANCE || tempYDistance > MOVE_DISTANCE) {
                    update = true;
                }
            }
            if (update) {
                mController.disMiss();
            }
        }
    }

    /**
     * mController must exist, which needs needClipboard to have been true when findViews ran.
     */
    public void setIfCanLongClick(boolean ifCanLongClick) {
        mIfCanLongClick = ifCanLongClick;
        mController.setIfCanLongClick(mIfCanLongClick);
    }

    /**
     * Swallows the ACTION_UP that ends a long press, so the release does not also run the click
     * and link handling in super.onTouchEvent.
     */
    private static final class TempAutoLinkTextView extends AutoLinkTextView {
        boolean longClickPerformed = false;

        public TempAutoLinkTextView(Context context) {
            super(context);
        }

        public TempAutoLinkTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean performLongClick() {
            this.longClickPerformed = true;
            return super.performLongClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下时记录为false
                    longClickPerformed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (longClickPerformed) {
                        // Consumes the release without calling super. The flag is cleared again on
                        // the next ACTION_DOWN.
                        return true;
                    }
                    //down - up时记录为false
                    longClickPerformed = false;
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

}
