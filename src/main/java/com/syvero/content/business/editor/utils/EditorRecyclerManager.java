/*
 * Drives the rich editor's RecyclerView. The constructor takes the view from RichEditorVInterface,
 * works out topDistance, and installs a FoucsLinearLayoutManager whose vertical scrolling follows
 * the canScrollVertically flag. Focus callbacks hide or show the bottom toolbar and open the
 * keyboard. clickEdtBlock reads the position tag on an edit field, marks it as focused in the
 * view, and scrolls so the block sits near topDistance from the top. The publish and keyboard
 * queries are forwarded to the view.
 */
package com.syvero.content.business.editor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.interfaces.content.IRecyclerviewFocusContentResponse;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.editor.interfaces.view.RichEditorVInterface;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.util.ScreenUtils;

/**
 * Describe:编辑器recyclerview的处理
 */
public class EditorRecyclerManager implements IRecyclerviewFocusContentResponse {

    private LinearLayoutManager mRecyclerLayoutManager;
    private RecyclerView mRecyclerView;
    private int topDistance = 0;//滚动距离顶部的高度
    private RichEditorVInterface richEditorVInterface;
    private boolean canScrollVertically = true;//是否可以响应触摸滚动，默认可以

    public EditorRecyclerManager(RichEditorVInterface richEditorVInterface) {
        this.richEditorVInterface = richEditorVInterface;
        // With no view interface, mRecyclerView stays null and both init steps do nothing.
        if (richEditorVInterface != null)
            mRecyclerView = richEditorVInterface.getRecyclerView();
        initConfig();
        initLayoutManager();
    }

    private void initConfig() {
        if (mRecyclerView != null) {
            int mTitleBarHeight = ScreenUtils.dp2px(mRecyclerView.getContext().getResources().getDimension(R.dimen.dimen_48));
            // The content height is the screen height minus the navigation bar, status bar and
            // title bar. topDistance is one ninth of it. For example, 1800 px of content gives
            // 200.
            int mContentHeight = ScreenUtils.heightPixels - ScreenUtils.getNavigationBarHeight(mRecyclerView.getContext()) - ScreenUtils.getStatusBarHeight() - mTitleBarHeight;
            //设定值只是作为计算距离顶部距离的参考，无其他实际意义
            topDistance = mContentHeight / 9;
        }
    }

    private void initLayoutManager() {
        if (mRecyclerView != null) {
            // The layout manager is created once and reused.
            if (mRecyclerLayoutManager == null) {
                mRecyclerLayoutManager = new FoucsLinearLayoutManager(mRecyclerView.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return canScrollVertically;
                    }
                };
            }
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void focusTitleCallBack(EditText titleEdt) {
        if (richEditorVInterface != null)
            richEditorVInterface.hideBottonTool();
        KeyboardUtils.openSoftKeyboard(titleEdt);
    }

    @Override
    public void focusContentCallBack(EditText contentEdt, boolean isResponseBoardOpen) {
        if (richEditorVInterface != null)
            richEditorVInterface.showBottonTool();
        clickEdtBlock(contentEdt, isResponseBoardOpen);
    }

    public void clickEdtBlock(EditText focusView, boolean isResponseBoardOpen) {
        if (focusView != null) {
            // The tag holds the block's position. Without it no scroll happens, but the keyboard
            // still opens when requested.
            Object edtTag = focusView.getTag(R.id.rich_edit_edt_position);
            if (edtTag != null) {
                int edtPosition = (int) edtTag;
                if (richEditorVInterface != null)
                    richEditorVInterface.signFocusPosition(edtPosition);
                // The distance passed is what RichTextUtils.getCurrentCursorSurplusHeight returns
                // for the current selection start.
                followScrollCurrent(edtPosition, RichTextUtils.getCurrentCursorSurplusHeight(focusView, RichTextUtils.getSelectionStartIndex(focusView)));
            }
            if (isResponseBoardOpen)
                KeyboardUtils.openSoftKeyboard(focusView);
        }
    }

    @Override
    public void followScrollCurrent(final int targetIndex, final int distance) {
        if (mRecyclerLayoutManager != null && mRecyclerView != null) {
            if (targetIndex >= 0 && targetIndex < mRecyclerLayoutManager.getItemCount()) {
                Context context = mRecyclerView.getContext();
                // The scroll is posted through the Activity's UI thread. A context that is not an
                // Activity means no scroll.
                if (context != null && context instanceof Activity)
                    ((Activity) mRecyclerView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int firstItem = mRecyclerLayoutManager.findFirstVisibleItemPosition();
                            int lastItem = mRecyclerLayoutManager.findLastVisibleItemPosition();
                            // A target above or below the visible range jumps there with
                            // topDistance as the top offset.
                            if (targetIndex < firstItem) {
                                mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
                            } else if (targetIndex <= lastItem) {
                                // For a visible target, the child index is the adapter position
                                // minus the first visible position. Example: with topDistance 200,
                                // distance 50 and a view top of 600, offset is 150, so the view
                                // scrolls by 450 and its top ends at 150.
                                int offset = topDistance - distance;
                                View targetView = mRecyclerView.getChildAt(targetIndex - firstItem);
                                if (targetView != null) {
                                    int top = targetView.getTop();
                                    mRecyclerView.smoothScrollBy(0, top - offset);
                                }
                            } else {
                                mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
                            }
                        }
                    });
            }
        }
    }

    @Override
    public void requestCheckData(boolean effective) {
        if (richEditorVInterface != null) {
            if (effective) {
                richEditorVInterface.setPublishEnable(true);
            } else {
                richEditorVInterface.requestCheckPublishable();
            }
        }
    }

    @Override
    public boolean getKeyboardPop() {
        // Reports false when no view interface was supplied.
        return richEditorVInterface == null ? false : richEditorVInterface.getKeyboardPop();
    }

    @Override
    public boolean isEmojiOpen() {
        // Always reports that no emoji panel is open.
        return false;
    }

}
