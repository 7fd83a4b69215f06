/*
 * Base of the comment input bars. The constructor builds and binds the views through two abstract
 * hooks. The host then gives the bar a ClickBack and a ContentCommentInput through setClickBack
 * and initData, and later reads the input back through getmContentCommentInput.
 */
package com.syvero.content.business.widget.input.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;

/**
 * Base of a comment input bar: it lays out its views (getRootView), binds them (initElement),
 * shows a comment being written (initData) and tells its ClickBack what the user taps.
 */
public abstract class BaseInputToolbarView extends LinearLayout {

    protected Context mContext;
    protected ContentCommentInput mContentCommentInput;
    protected ClickBack mClickBack;

    public BaseInputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Both hooks run inside this constructor, before a subclass's own field initializers, so
        // they may rely on mContext but not on subclass fields set by initializers.
        getRootView();
        initElement();
    }

    /**
     * Overrides View.getRootView with a narrower return type; the constructor drops the result and
     * calls it only to build the layout.
     */
    @Override
    public abstract LinearLayout getRootView();

    public abstract void initElement();

    public abstract void initData(ContentCommentInput contentCommentInput);

    /** Carries out an action asked for by the screen that opened the bar (open, pick, send). */
    public abstract void doAction(ActionBean actionBean);

    /** Whether a replaced picture's file is the bar's own copy, to be removed. */
    public abstract boolean isNeedtransfer();

    /**
     * Returns whatever a subclass stored in mContentCommentInput, which is null until one assigns
     * it.
     */
    public ContentCommentInput getmContentCommentInput() {
        return mContentCommentInput;
    }

    public void setClickBack(ClickBack clickBack) {
        mClickBack = clickBack;
    }

    /**
     * What the bar's taps mean to its screen.
     */
    public interface ClickBack {
        void clickPhoto(View v);

        void clickCommentImg(String imgPath);

        void clickDelImg();

        void clickSend(Editable text, String imgPath, AuthorBean authorBean);
    }
}
