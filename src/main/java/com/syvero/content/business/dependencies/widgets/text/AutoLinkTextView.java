/*
 * Shows text with its links marked and clickable. Callers first choose link modes, colours and a
 * listener. setAutoLinkText then optionally turns emoji codes into pictures, finds matches for the
 * modes, wraps each one in a coloured span whose clicks go to the listener, and sets the result.
 * Modes and colours are read only while text is being set, so they must be set before
 * setAutoLinkText to take effect.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.emoji.FaceModuleRouter;
import com.syvero.content.business.widget.text.AutoLinkItem;
import com.syvero.content.business.widget.text.AutoLinkMode;

import java.util.List;

/**
 * A text view that turns the phone numbers, URLs, e-mails and mentions of its text (the modes
 * added) into links in their mode's colour; a tapped link goes to the AutoLinkOnClickListener.
 */
public class AutoLinkTextView extends TextView {

    /**
     * Null until addAutoLinkMode is called; while it is null or empty, setAutoLinkText finds no
     * links.
     */
    private AutoLinkMode[] mAutoLinkModes;
    /**
     * Read when a link is tapped rather than when spans are made, so setting it after the text
     * still works.
     */
    private AutoLinkOnClickListener mAutoLinkOnClickListener;
    /**
     * The text as the caller gave it, kept apart from the shown copy, which may have emoji
     * pictures and spans.
     */
    private CharSequence mRichText;
    private int mUrlModeColor = Color.BLUE;
    private int mEmailModeColor = Color.BLUE;
    private int mPhoneModeColor = Color.BLUE;
    private int mMentionModeColor = Color.BLUE;
    /**
     * Transparent by default, so a tapped link shows no highlight.
     */
    private int mSelectedStateColor = Color.TRANSPARENT;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        // Replaces any earlier modes rather than adding to them; call it with every wanted mode at
        // once.
        mAutoLinkModes = autoLinkModes;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mAutoLinkOnClickListener = listener;
    }

    public void setUrlModeColor(@ColorInt int color) {
        mUrlModeColor = color;
    }

    public void setEmailModeColor(@ColorInt int color) {
        mEmailModeColor = color;
    }

    public void setPhoneModeColor(@ColorInt int color) {
        mPhoneModeColor = color;
    }

    public void setMentionModeColor(@ColorInt int color) {
        mMentionModeColor = color;
    }

    public void setSelectedStateColor(@ColorInt int color) {
        mSelectedStateColor = color;
    }

    /** The text as last given, without the link spans. */
    public String getRichText() {
        return mRichText == null ? "" : mRichText.toString();
    }

    public void setAutoLinkText(CharSequence text) {
        setAutoLinkText(text, false);
    }

    /** Sets the text with its links; with parseFace the emoji codes also show as pictures. */
    public void setAutoLinkText(CharSequence text, boolean parseFace) {
        // Stored before face parsing, so getRichText returns the emoji codes and not the pictures.
        mRichText = text;
        CharSequence shown = parseFace ? FaceModuleRouter.from(text, getPaint()) : text;
        // A null text, or a null face result, is shown as an empty string.
        SpannableString spannable = SpannableString.valueOf(shown == null ? "" : shown);
        // With no modes the text is set plainly, and no highlight colour or movement method is set
        // in that call.
        if (mAutoLinkModes != null && mAutoLinkModes.length > 0) {
            List<AutoLinkItem> items = AutoLinkUtils.parse(spannable, mAutoLinkModes, null);
            for (AutoLinkItem item : items) {
                AutoLinkUtils.AutoLinkSpan span = new AutoLinkUtils.AutoLinkSpan(item);
                // Colours are copied into each span when it is made. A colour set later affects
                // only text set later.
                span.setTextColor(colorOf(item.getAutoLinkMode()));
                span.setClickListener(new AutoLinkUtils.AutoLinkListener() {
                    @Override
                    public void onClick(View v, AutoLinkItem clicked) {
                        if (mAutoLinkOnClickListener != null) {
                            mAutoLinkOnClickListener.onAutoLinkTextClick(clicked.getAutoLinkMode(), clicked.getMatchedText());
                        }
                    }
                });
                // Exclusive bounds mean text inserted at either end of a link does not join it.
                spannable.setSpan(span, item.getStartPoint(), item.getEndPoint(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setHighlightColor(mSelectedStateColor);
            // Without LinkMovementMethod the spans would be drawn but taps would not reach their
            // click handlers.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(spannable);
    }

    /** Sets the text as it is, without looking for links. */
    public void setAutoLinkOnlyText(CharSequence text) {
        // No spans are made. A movement method and highlight colour from an earlier
        // setAutoLinkText stay in place.
        mRichText = text;
        setText(text);
    }

    private int colorOf(AutoLinkMode mode) {
        // Any mode other than email, phone or mention, URL included, takes the URL colour.
        switch (mode) {
            case MODE_EMAIL:
                return mEmailModeColor;
            case MODE_PHONE:
                return mPhoneModeColor;
            case MODE_MENTION:
                return mMentionModeColor;
            default:
                return mUrlModeColor;
        }
    }
}
