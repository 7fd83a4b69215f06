/*
 * A TextView that folds long text to a set number of lines, ends the folded form with an ellipsis
 * and a tappable coloured suffix, and switches to the full text plus a second suffix when tapped.
 * Each constructor sets defaults, then init overrides them from XML attributes. setTelescopicText
 * only stores the source text and state; onMeasure calls measureText, which estimates line breaks
 * with the view's own paint and builds both collapsedText and expandedText, and onDraw then shows
 * the variant matching collapsed. The inner span flips collapsed on a click and reports the new
 * state, with position, to an optional listener.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;

public class TelescopicTextView extends TextView{

    private static final String TAG = TelescopicTextView.class.getName();

    /**
     * Fold threshold used when no XML attribute supplies one.
     */
    private static final int LINES_THRESHOLD = 2;

    //原文本（未设置折叠展开效果的原文本）
    private String originText;

    //未折叠状态时的文本
    private CharSequence expandedText;

    //折叠状态时的文本
    private CharSequence collapsedText;

    /**
     * 超过此行数折叠
     */
    private int lineThreshold;

    /**
     * 折叠状态时文本尾部连接符
     * 默认为省略号
     * 开发人员可根据需要设置
     */
    private String ellipsis;

    /**
     * 折叠状态时的附加文本
     * 一般为后缀，点击后可展开全文
     * 开发人员可根据需要设置
     */
    private String collapsedSuffix;

    /**
     * 展开状态时的附加文本
     * 一般为后缀，点击后可折叠文本
     * 开发人员可根据需要设置
     */
    private String expandedSuffix;

    /**
     * 展开与折叠后的后缀文本颜色
     */
    private String suffixColor;

    //附加文本的颜色跨度
    private ForegroundColorSpan foregroundColorSpan;

    //文本是否折叠
    private boolean collapsed;

    //折叠时，最后是否换行
    private boolean lineBreak;

    //文本测量
    private Paint paint;

    //用于记录TextView在列表中的位置
    private int position;

    /**
     * Optional; when null a click only swaps the text.
     */
    private OnTelescopicClick onTelescopicClick;

    private static final boolean COLLAPSED = true;

    private static final boolean LINE_BREAK = true;

    private static final String ELLIPSIS = "...";

    private static final String COLLAPSED_SUFFIX = "收起";

    private static final String EXPANDED_SUFFIX = "全文";

    /**
     * Goes through Color.parseColor, so any value from XML or setSuffixColor must be a colour
     * string it accepts, such as "#RRGGBB", or an IllegalArgumentException is thrown.
     */
    private static final String SUFFIX_COLOR = "#FF0000";

    /**
     * A single span instance serves both text variants; its click reads the outer collapsed field,
     * so it acts on whichever state is current.
     */
    private TelescopicClickableSpan telescopicClickableSpan = new TelescopicClickableSpan();

    /**
     * Defaults are assigned before init so that attributes missing from XML keep them.
     */
    public TelescopicTextView(Context context) {
        super(context);
        lineThreshold = LINES_THRESHOLD;
        ellipsis = ELLIPSIS;
        // The folded text ends with the suffix that expands it, so collapsedSuffix takes the 全文
        // constant and expandedSuffix the 收起 constant.
        collapsedSuffix = EXPANDED_SUFFIX;
        expandedSuffix = COLLAPSED_SUFFIX;
        suffixColor = SUFFIX_COLOR;
        collapsed = COLLAPSED;
        lineBreak  = LINE_BREAK;
        originText = "";
        init(context, null);
    }

    public TelescopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineThreshold = LINES_THRESHOLD;
        ellipsis = ELLIPSIS;
        collapsedSuffix = EXPANDED_SUFFIX;
        expandedSuffix = COLLAPSED_SUFFIX;
        suffixColor = SUFFIX_COLOR;
        collapsed = COLLAPSED;
        lineBreak  = LINE_BREAK;
        originText = "";
        init(context, attrs);
    }

    public TelescopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineThreshold = LINES_THRESHOLD;
        ellipsis = ELLIPSIS;
        collapsedSuffix = EXPANDED_SUFFIX;
        expandedSuffix = COLLAPSED_SUFFIX;
        suffixColor = SUFFIX_COLOR;
        collapsed = COLLAPSED;
        lineBreak  = LINE_BREAK;
        originText = "";
        init(context, attrs);
    }

    /**
     * Uses the view's own paint so measured widths match how the text is drawn. A string attribute
     * replaces its default only when non-empty, while lineThreshold, collapsed and lineBreak fall
     * back to the constants when absent; the TypedArray is recycled after the last read.
     */
    private void init(Context context, AttributeSet attrs) {

        paint = getPaint();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelescopicTextView);
            lineThreshold = typedArray.getInteger(R.styleable.TelescopicTextView_lineThreshold, LINES_THRESHOLD);
            if(!TextUtils.isEmpty(typedArray.getString(R.styleable.TelescopicTextView_ellipsis))) {
                ellipsis = typedArray.getString(R.styleable.TelescopicTextView_ellipsis);
            }
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.TelescopicTextView_collapsedSuffix))) {
                collapsedSuffix = typedArray.getString(R.styleable.TelescopicTextView_collapsedSuffix);
            }
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.TelescopicTextView_expandedSuffix))) {
                expandedSuffix = typedArray.getString(R.styleable.TelescopicTextView_expandedSuffix);
            }
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.TelescopicTextView_suffixColor))) {
                suffixColor = typedArray.getString(R.styleable.TelescopicTextView_suffixColor);
            }
            collapsed = typedArray.getBoolean(R.styleable.TelescopicTextView_collapsed, COLLAPSED);
            lineBreak = typedArray.getBoolean(R.styleable.TelescopicTextView_lineBreak, LINE_BREAK);
            typedArray.recycle();
        }

        // Created after the attributes are read so that an XML suffixColor applies; setSuffixColor
        // recreates it.
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(suffixColor));
    }

    public void setTelescopicText(String originText) {
        setTelescopicText(originText, COLLAPSED);
    }

    /**
     * Null is stored as an empty string so that measureText can measure and take the length
     * without a null check; nothing is measured or redrawn here.
     */
    public void setTelescopicText(String originText, boolean collapsed) {

        this.originText = originText == null ? "" : originText;

        this.collapsed = collapsed;
    }

    /**
     * super runs first to satisfy the measure contract; the width spec's size, not the measured
     * width, is what measureText splits the text against.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        measureText(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Swaps the text chosen by collapsed into the view when it differs from the shown text.
        if (collapsed) {
            // Compares contents, so a repeated draw with the same variant does not call setText
            // again.
            if (!TextUtils.equals(getText(), collapsedText)) {
                setText(collapsedText);
            }

        } else {
            if (!TextUtils.equals(getText(), expandedText)) {
                setText(expandedText);
            }
        }
    }

    /**
     * Estimates the line count from the full text width and builds both variants. Example: text
     * 900px wide, view width 400 with 20px padding on each side gives showWidth 360; 900/360 is
     * 2.5, truncated to 2, and the non-zero remainder raises it to 3, which is above the default
     * threshold of 2, so the text folds.
     */
    private void measureText(int viewWidth, int viewHeight) {
        float width = paint.measureText(originText);

        int showWidth = viewWidth - getPaddingRight() - getPaddingLeft();
        int maxLines = (int) (width / showWidth);

        //余数不为0，则将最大行数加1（向上取整）
        if (width % showWidth != 0) {
            maxLines += 1;
        }

        //若最大行数大于所设定的阈值，则进行文本折叠和扩展的处理
        if (maxLines > lineThreshold) {
            //平均每行显示字节
            int averagePerLineLength = originText.length() / maxLines;

            int endIndex = 0;

            int lastStartIndex = 0;

            // Width kept free on the last line for the ellipsis; when the suffix stays on that
            // line (lineBreak false), the wider of the two suffixes is reserved too, so either
            // variant fits.
            int ellipsisWidth = (int) paint.measureText(ellipsis);

            if (!lineBreak) {
                int suffixWidth = Math.max((int) paint.measureText(collapsedSuffix), (int) paint.measureText(expandedSuffix));
                ellipsisWidth += suffixWidth;
            }

            // Walks lineThreshold lines, each starting where the previous one ended; after the
            // loop, endIndex is where the folded text is cut. A threshold of 0 or less never
            // reaches this point with an empty text, but for non-empty text it skips the loop and
            // cuts at 0.
            for (int i = 1; i <= lineThreshold; i++) {
                int appendWidth = 0;
                //尾行
                if (i == lineThreshold) {
                    appendWidth = ellipsisWidth;
                }

                // Advances the guess by the average line length, capped at the text length.
                endIndex += averagePerLineLength;
                if (endIndex > originText.length()) {
                    endIndex = originText.length();
                }

                // Too wide: steps back one character at a time until the slice fits. Otherwise it
                // steps forward until the slice reaches the available width, then backs off one.
                // Example: with showWidth 360 and slice 0..30 measuring 340, it grows until 32
                // reaches 360 or more, then settles on 31.
                if (paint.measureText(originText, lastStartIndex, endIndex) > (showWidth - appendWidth)) {
                    endIndex -= 1;
                    while (paint.measureText(originText, lastStartIndex, endIndex) > (showWidth - appendWidth)) {
                        endIndex -= 1;
                    }
                } else {
                    endIndex += 1;
                    while (paint.measureText(originText, lastStartIndex, endIndex) < (showWidth - appendWidth)) {
                        endIndex += 1;
                    }
                    endIndex -= 1;
                }

                // The next line is measured from here.
                lastStartIndex = endIndex;
            }

            // Folded form: the first endIndex characters, the ellipsis, an optional CRLF, then
            // collapsedSuffix.
            SpannableStringBuilder collapsedTextSpannableStringBuilder = new SpannableStringBuilder(originText, 0, endIndex)
                    .append(ellipsis);

            if (lineBreak) {
                collapsedTextSpannableStringBuilder.append("\r\n");
            }

            collapsedTextSpannableStringBuilder.append(collapsedSuffix);

            // Full form: the whole text, an optional CRLF, then expandedSuffix.
            SpannableStringBuilder expandedTextSpannableStringBuilder = new SpannableStringBuilder(originText);

            if (lineBreak) {
                expandedTextSpannableStringBuilder.append("\r\n");
            }

            expandedTextSpannableStringBuilder.append(expandedSuffix);

            // Expanded text carries the clickable, coloured suffix that collapses it again.
            expandedText = addClickableSpan(expandedTextSpannableStringBuilder, expandedSuffix);
            // Both helpers mark the same builder, so this second assignment holds the click span
            // and the colour span together; the suffix is always the builder's tail.
            expandedText = addClickableSpanColor(expandedTextSpannableStringBuilder, expandedSuffix);

            collapsedText = addClickableSpan(collapsedTextSpannableStringBuilder, collapsedSuffix);
            collapsedText = addClickableSpanColor(collapsedTextSpannableStringBuilder, collapsedSuffix);

            // LinkMovementMethod sends touches on the text to the ClickableSpan; without it the
            // suffix would never receive clicks.
            setMovementMethod(LinkMovementMethod.getInstance());

            //当文本内容少于设定阈值，直接显示原文
        } else {
            // Short text: both variants are the plain original, so no suffix appears and nothing
            // is clickable.
            collapsedText = originText;
            expandedText = originText;
        }
    }
    //折叠内容中，给后面的跳转动作增加spanString
    private SpannableStringBuilder addClickableSpan(SpannableStringBuilder spannableStringBuilder, CharSequence textTip) {
        spannableStringBuilder.setSpan(telescopicClickableSpan
                , spannableStringBuilder.length() - textTip.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Colours the same tail range that addClickableSpan made clickable, using the current
     * foregroundColorSpan.
     */
    private SpannableStringBuilder addClickableSpanColor(SpannableStringBuilder spannableStringBuilder, CharSequence textTip) {
        spannableStringBuilder.setSpan(foregroundColorSpan
                , spannableStringBuilder.length() - textTip.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Clickable suffix; updateDrawState removes the underline that ClickableSpan's default drawing
     * adds.
     */
    private class TelescopicClickableSpan extends ClickableSpan  {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            // Shows the other variant before flipping collapsed, so the listener gets the state
            // now on screen, and the next onDraw finds the text already matching.
            if (collapsed) {
                setText(expandedText);
            } else {
                setText(collapsedText);
            }
            collapsed = !collapsed;
            if (null != onTelescopicClick) {
                onTelescopicClick.onClick(position, collapsed);
            }
        }
    }

    /**
     * 获取设定的行数阈值
     * @return
     */
    public int getLineThreshold() {
        return lineThreshold;
    }

    /**
     * 设置行数阈值，默认为2，应大于0
     * @param lineThreshold
     */
    public void setLineThreshold(int lineThreshold) {
        // Used only at the next measure; it is both the fold comparison and the loop bound in
        // measureText.
        this.lineThreshold = lineThreshold;
    }

    /**
     * 获取折叠状态时文本尾部连接符
     * @return
     */
    public String getEllipsis() {
        return ellipsis;
    }

    /**
     * 设置折叠状态时文本尾部连接符
     * @param ellipsis
     */
    public void setEllipsis(String ellipsis) {
        // Used only when measureText next builds the variants; its width is reserved on the last
        // line.
        this.ellipsis = ellipsis;
    }

    /**
     * 获取折叠状态时的附加文本（后缀）
     * @return
     */
    public String getCollapsedSuffix() {
        return collapsedSuffix;
    }

    /**
     * 设置折叠状态时的附加文本（后缀）
     * @param collapsedSuffix
     */
    public void setCollapsedSuffix(String collapsedSuffix) {
        // Takes effect at the next measure, where it is appended to the folded text and made
        // clickable.
        this.collapsedSuffix = collapsedSuffix;
    }

    /**
     * 获取展开状态时的附加文本（后缀）
     * @return
     */
    public String getExpandedSuffix() {
        return expandedSuffix;
    }

    /**
     * 设置展开状态时的附加文本（后缀）
     * @param expandedSuffix
     */
    public void setExpandedSuffix(String expandedSuffix) {
        // Takes effect at the next measure, where it is appended to the full text.
        this.expandedSuffix = expandedSuffix;
    }

    /**
     * 获取后缀的颜色
     * @return
     */
    public String getSuffixColor() {
        return suffixColor;
    }

    /**
     * 设置后缀的颜色
     * @param suffixColor
     */
    public void setSuffixColor(String suffixColor) {
        this.suffixColor = suffixColor;
        // Recreates the colour span so variants built at the next measure get the new colour; the
        // parse rule noted on SUFFIX_COLOR applies here too.
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(this.suffixColor));
    }

    /**
     * 获取文本是否处于咋叠状态
     * @return
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * 设置文本处于折叠状态还是展开状态
     * @param collapsed
     */
    public void setCollapsed(boolean collapsed) {
        // Chooses which variant onDraw shows; this method itself triggers no redraw.
        this.collapsed = collapsed;
    }

    /**
     * 获取折叠时，最后是否换行
     * @return
     */
    public boolean isLineBreak() {
        return lineBreak;
    }

    /**
     * 设置折叠时最后是否换行
     * @param lineBreak
     */
    public void setLineBreak(boolean lineBreak) {
        // Changes both the reserved width and the CRLF insertion at the next measure.
        this.lineBreak = lineBreak;
    }

    /**
     * 获取TextView当前位置，以适配再ListView中的使用
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置TextView当前位置，以适配在ListView中的使用
     * @param position
     */
    public void setPosition(int position) {
        // Handed back unchanged to the listener so a list can tell which row was toggled.
        this.position = position;
    }

    public void setOnTelescopicClick(OnTelescopicClick onTelescopicClick) {
        this.onTelescopicClick = onTelescopicClick;
    }

    /**
     * Receives the stored position and the collapsed state after the toggle.
     */
    public static interface OnTelescopicClick {
        public void onClick(int position, boolean collspsed);
    }
}
