/*
 * Keeps the context, thumbnail bean, container width and click callback, and builds on request one
 * of three views from the bean's picture list. getView chooses between the four-picture grid and
 * the general grid by the size of that list.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.view.View;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;

/**
 * The pictures of a topic in write mode, from its thumbnail bean: one picture, the plain
 * multi-picture layout (four pictures two by two), or the nine-grid.
 */
public class PictureWriteTypeMultiPhotoView {
    private static final int FOUR = 4;
    private final Context mContext;
    private final TrendsThumbnailBean mBean;
    private final int mParentW;
    private final IPictureClickBack mClickBack;

    public PictureWriteTypeMultiPhotoView(Context context, TrendsThumbnailBean bean, int parentW, IPictureClickBack clickBack) {
        mContext = context;
        mBean = bean;
        mParentW = parentW;
        mClickBack = clickBack;
    }

    /**
     * One picture, as wide as the container and square.
     */
    public View getSingleView() {
        // Gets the whole list and the bean; which of the pictures it shows is up to PictureOne.
        return new PictureOne(mContext, 0, mBean.getList(), mParentW, mParentW, mParentW, mBean, mClickBack);
    }

    public View getView() {
        // Exactly four pictures use PictureGridViewFour; a null list, or any other count, falls
        // through to the general grid.
        if (mBean.getList() != null && mBean.getList().size() == FOUR) {
            return new PictureGridViewFour(mContext, mParentW, mBean.getList(), mBean, mClickBack);
        }
        return getNinesView();
    }

    public View getNinesView() {
        return new PictureGridView(mContext, mParentW, mBean.getList(), mBean, mClickBack);
    }
}
