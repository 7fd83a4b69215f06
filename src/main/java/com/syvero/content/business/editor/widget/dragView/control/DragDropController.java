/*
 * Drives the floating visuals of a grid drag. onDragStart gets the delete target from
 * GarbageController, wraps the dragged bitmap in a FrameLayout and shows both through
 * DragMirrorUtils. onDragging moves that mirror and forwards the position to
 * DragDropControlInterface. When the mirror overlaps a visible delete target, onDragging shrinks
 * the mirror and switches the target to its open state. onDragFinish removes both views and clears
 * their references, so onDragging does nothing between a finish and the next start.
 */
package com.syvero.content.business.editor.widget.dragView.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.content.business.editor.widget.dragView.interfaces.DragGridBaseDraggingInterface;
import com.syvero.content.business.editor.widget.dragView.utils.CollideUtils;
import com.syvero.content.business.editor.widget.dragView.utils.DragMirrorUtils;

public class DragDropController implements DragGridBaseDraggingInterface {
    private GarbageController garbageController;
    private boolean mIsScaleAnima = false;
    /**
     * Duration of the shrink animation, in milliseconds.
     */
    private int mScaleMill = 200;
    private Context mContext;
    private DragDropControlInterface mDragDropControlIml;
    private DragMirrorUtils dragMirrorUtils;
    private View mirrorGarbage;
    private FrameLayout mirrorBitmap;

    public DragDropController(Context mContext, DragDropControlInterface dragDropControlIml) {
        this.mContext = mContext;
        this.mDragDropControlIml = dragDropControlIml;
        dragMirrorUtils = new DragMirrorUtils((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        garbageController = new GarbageController(mContext);
    }

    @Override
    public void onDragStart(Bitmap bitmap, int positionX, int positionY) {
        // A null bitmap shows nothing and leaves both mirror references as they were.
        if (bitmap != null) {
            mirrorGarbage = garbageController.getMirrorGarbage();
            dragMirrorUtils.updateBitmapMirror(positionX, positionY, null);
            dragMirrorUtils.displayMirror(initMirrorBitmap(bitmap), mirrorGarbage);
        }
    }

    private View initMirrorBitmap(Bitmap bitmap) {
        if (mirrorBitmap == null) {
            mirrorBitmap = new FrameLayout(mContext);
        }
        // The container can survive a repeated start that has no finish in between, so the
        // previous image is removed first.
        mirrorBitmap.removeAllViews();
        ImageView mDragImageView = new ImageView(mContext);
        mDragImageView.setImageBitmap(bitmap);
        mirrorBitmap.addView(mDragImageView);
        return mirrorBitmap;
    }

    @Override
    public void onDragging(int positionX, int positionY) {
        if (mirrorBitmap != null) {
            dragMirrorUtils.updateBitmapMirror(positionX, positionY, mirrorBitmap);
            if (mDragDropControlIml != null) {
                mDragDropControlIml.onDragItem(positionX, positionY);
            }
            if (mirrorBitmap != null && mirrorGarbage != null) {
                if (mirrorBitmap.getVisibility() == View.VISIBLE
                        && mirrorGarbage.getVisibility() == View.VISIBLE) {
                    boolean isCollided = CollideUtils.isCollided(mirrorBitmap, mirrorGarbage);
                    if (isCollided) {
                        // mIsScaleAnima makes the shrink start once on entering the target instead
                        // of restarting on every move. Leaving the target clears the animation,
                        // which drops the kept shrunken state.
                        if (!mIsScaleAnima) {
                            mirrorBitmap.clearAnimation();
                            mirrorBitmap.startAnimation(createNarrowAnim());
                            mIsScaleAnima = true;
                        }
                    } else {
                        if (mIsScaleAnima) {
                            mirrorBitmap.clearAnimation();
                            mIsScaleAnima = false;
                        }
                    }
                    // Runs on every move while both views are visible, so the target's text and
                    // icon follow each change in overlap.
                    garbageController.toggleStatus(isCollided);
                }
            }
        }
    }

    private AnimationSet createNarrowAnim() {
        // Halves width and height around the view's centre while moving it down by a quarter of
        // its parent's height. Fill-after keeps this state until clearAnimation.
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1.0f, 0.5f,
                1.0f, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.25f);

        AnimationSet anim = new AnimationSet(false);
        anim.addAnimation(scaleAnim);
        anim.addAnimation(translateAnim);
        anim.setDuration(mScaleMill);
        anim.setFillAfter(true);
        return anim;
    }

    @Override
    public void onDragFinish() {
        // Each view is removed and nulled, so the next onDragStart builds a new container and
        // fetches the target again.
        if (mirrorBitmap != null) {
            dragMirrorUtils.removeMirror(mirrorBitmap);
            mirrorBitmap = null;
        }
        if (mirrorGarbage != null) {
            dragMirrorUtils.removeMirror(mirrorGarbage);
            mirrorGarbage = null;
        }
    }

    public interface DragDropControlInterface {
        void onDragItem(int positionX, int positionY);
    }
}
