/*
 * Manages the nested picture list inside a content item. It records the picture count and creates
 * a NormalPicNestedPresenter that uses this manager as its responder. Change notifications from
 * the nested list are forwarded to the outer binder responder until onDestroy clears it. A touch
 * listener finds a reference child view in the picture RecyclerView and treats touches right of
 * and below it as taps on blank space.
 */
package com.syvero.content.business.list.impl.nested.pic.normal;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.content.business.binder.nested.ANestedManager;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;
import com.syvero.content.business.list.bean.MediaType;
import com.syvero.content.business.list.impl.nested.pic.PicConstants;

import java.util.List;

public class NormalPicNestedManager extends ANestedManager<MediaType.MediaTypePic> {

    private final NormalPicNestedPresenter mPresenter;
    private IOuterBinderResponder mOuterBinderResponder;
    /**
     * The full size of the picture list, which can exceed the nine items the presenter's adapter
     * shows.
     */
    private final int mPicNum;

    public NormalPicNestedManager(List<MediaType.MediaTypePic> mediaList, IOutSupplier outSupplier,
            IOuterBinderResponder outerBinderResponder) {
        super(mediaList, outSupplier, outerBinderResponder);
        // A null list counts as zero pictures rather than failing.
        mPicNum = mediaList != null ? mediaList.size() : 0;
        mOuterBinderResponder = outerBinderResponder;
        // This manager is passed as the presenter's responder, and the binder factory is null.
        // setNestedPresenter then registers the presenter with the base manager.
        mPresenter = new NormalPicNestedPresenter(mediaList, this, null);
        setNestedPresenter(mPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, notifyNestedManagerChange drops notifications because the responder is null.
        mOuterBinderResponder = null;
    }

    @Override
    protected void bindRecyclerView(RecyclerView recyclerView, int position, int partial) {

    }

    @Override
    protected void bindOtherViews(ContentViewHolder viewHolder, int position, int partial) {

    }

    @Override
    public void notifyNestedManagerChange(int partial) {
        // The partial flag is passed through unchanged to the outer binder.
        if(mOuterBinderResponder != null) {
            mOuterBinderResponder.notifyOuterBinderChange(partial);
        }
    }

    /**
     * A reference child is picked only in two layouts. When every picture has a child view, it is
     * the last child. When there are four pictures plus the placeholder inserted at index 2, it is
     * child 1, the right end of the first row. With more than nine pictures, mPicNum exceeds the
     * number of children the capped adapter can produce, so no blank area is detected.
     */
    private final View.OnTouchListener mPicListTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView recyclerView = null;
            if (v instanceof RecyclerView) {
                recyclerView = (RecyclerView) v;
            }
            if (recyclerView == null) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int childCount = layoutManager.getChildCount();
            int lastIndex = childCount - 1;
            // An empty layout has no reference child; lastIndex would be -1 here.
            if (childCount <= 0) {
                return false;
            }
            float clickX = event.getX();
            float clickY = event.getY();
            View childAt = null;
            if (mPicNum == childCount) {
                childAt = layoutManager.getChildAt(lastIndex);
            } else if (mPicNum == PicConstants.NORMAL_PIC_SIZE_FOUR && childCount == PicConstants.NORMAL_PIC_SIZE_FIVE) {
                childAt = layoutManager.getChildAt(PicConstants.INDEX_OF_FIRST_LINE_RIGHT);
            }
            if (childAt != null) {
                int childrenX = childAt.getRight();
                int childrenY = childAt.getTop();
                // Blank means strictly right of the reference child's right edge and strictly
                // below its top, in the RecyclerView's local coordinates.
                boolean isClickedBlank = clickX > childrenX && clickY > childrenY;
                if (isClickedBlank) {
                    // Returning true on ACTION_DOWN claims the gesture, so the view keeps
                    // receiving its events, including the ACTION_UP. The UP path returns false.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickOnBlankArea();
                    }
                }
            }
            return false;
        }
    };

    private void clickOnBlankArea() {

    }
}
