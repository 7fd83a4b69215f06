/*
 * Shows a copy popup above a long-pressed view and copies that view's rich text to the clipboard.
 * The popup is inflated and measured once in the constructor. Callers store the touch point with
 * setPosition; onLongClick then shifts it to fit, shows the popup and records it in
 * StaticPopWindow. The copy button copies, clears the stored view and point, and dismisses. Every
 * dismissal releases the shared reference and notifies the OnBodyTextPanelLongClickListener. mTemp
 * carries the long-pressed view from onLongClick to the copy click.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.content.business.R;

public class PopupWindowController implements View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    private PopupWindow mPopup;
    private View mPopView;
    private TextView mCopyTextView;
    private ClipboardManager mClipboardManager;
    /**
     * Touch point from setPosition, adjusted in place by getRealPosition and reset to -1, -1 after
     * a copy.
     */
    private int mClickX;
    private int mClickY;
    /**
     * Popup size, measured once without constraints in initPop and used for all placement math.
     */
    private int mPopWidth;
    private int mPopHeight;
    private View mTemp;
    /**
     * When false, long presses still record the view and position but show nothing.
     */
    private boolean mIfCanLongClick = true;
    private OnBodyTextPanelLongClickListener mPopListener;
    private Context mContext;
    private boolean mPopEnable = true;

    public PopupWindowController(Context context, int layoutRes) {
        mContext = context;
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        initPop(layoutRes);
    }

    public void setOnPopWindowListener(OnBodyTextPanelLongClickListener l) {
        mPopListener = l;
    }

    private void initPop(int layoutRes) {
        mPopView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        mPopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Wrap-content and focusable, with outside touches allowed; disabling clipping lets the
        // window extend past the screen edges.
        mPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setContentView(mPopView);
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setClippingEnabled(false);
        mPopup.setOnDismissListener(this);
        mCopyTextView = (TextView) mPopView.findViewById(R.id.content_textpanel_copy);
        mCopyTextView.setOnClickListener(this);
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the popup root that no child consumes dismisses the popup; returning
                // false leaves the event unhandled.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPopup != null && mPopup.isShowing()) {
                        mPopup.dismiss();
                    }
                }
                return false;
            }
        });
        // UNSPECIFIED specs yield the layout's natural size, since the popup is not attached to
        // any window yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopView.measure(w, h);
        mPopHeight = mPopView.getMeasuredHeight();
        mPopWidth = mPopView.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {
        if (mCopyTextView != null) {
            int id = mCopyTextView.getId();
            // Copies only when the last long-pressed view is an AutoLinkTextView; for any other
            // view the copy button does nothing.
            if (v.getId() == id && mTemp != null && mTemp instanceof AutoLinkTextView) {
                mClipboardManager.setText(((AutoLinkTextView) mTemp).getRichText());
                mTemp = null;
                setPosition(-1, -1);
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                    if (null != mPopListener) {
                        mPopListener.onBodyTextPanelPopupWindowDismiss();
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mPopEnable) {
            getRealPosition(v);
            mTemp = v;
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // The popup's bottom sits at the top of the view's visible area; only the x coordinate
            // comes from the adjusted touch point.
            int y = rect.top - mPopHeight;
            if (mIfCanLongClick) {
                mPopup.showAtLocation(v, Gravity.NO_GRAVITY, mClickX, y);
                StaticPopWindow.save(mPopup);
                if (null != mPopListener) {
                    mPopListener.onBodyTextPanelPopupWindowShow();
                }
            }
        }
        // The long press is always consumed, even when the popup is disabled.
        return true;
    }

    /**
     * 设置弹出位置
     */
    private void getRealPosition(View view) {
        Rect showArea = new Rect();
        view.getGlobalVisibleRect(showArea);
        // Example: popup width 200, touch x 900 and visible right edge 1000 leave 100 px, so x
        // moves to 700 and the popup opens left of the finger.
        if (mClickX > mPopWidth && showArea.right - mClickX < mPopWidth) {
            mClickX -= mPopWidth;
        }
        // Shifts up when fewer than mPopHeight pixels remain below the touch, or when more than
        // that lie above it; y stays put only near the top with room below.
        if (showArea.bottom - mClickY < mPopHeight) {
            mClickY -= mPopHeight;
        } else {
            if (mClickY - showArea.top > mPopHeight) {
                mClickY -= mPopHeight;
            }
        }
    }

    /**
     * 设置长按弹出的条目的位置
     *
     * @param clickX
     * @param clickY
     */
    public void setPosition(int clickX, int clickY) {
        mClickX = clickX;
        mClickY = clickY;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including those from the touch listener and
        // StaticPopWindow.close, so the shared reference is cleared each time.
        StaticPopWindow.release();
        if (null != mPopListener) {
            mPopListener.onBodyTextPanelPopupWindowDismiss();
        }
    }

    public void setIfCanLongClick(boolean b) {
        mIfCanLongClick = b;
    }

    boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    void disMiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    public void setEnable(boolean enable) {
        mPopEnable = enable;
    }
}
