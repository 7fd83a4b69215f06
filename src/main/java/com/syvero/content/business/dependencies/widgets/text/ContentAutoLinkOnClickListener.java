/*
 * Handles clicks on auto-linked text. A phone match opens a dial popup anchored inside the hosting
 * activity, and a URL match only passes a parameter check. The context and both feed ids are
 * captured once at construction and read on each click.
 */
package com.syvero.content.business.dependencies.widgets.text;

import com.syvero.content.business.widget.text.AutoLinkMode;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.dependencies.util.CommonUtils;

public class ContentAutoLinkOnClickListener implements AutoLinkOnClickListener {
    /**
     * Prepended to the matched number to form a tel: URI; TelLinkPopupWindow strips it again for
     * display, copying and the contact insert.
     */
    private static final String PREFIX_DIAL = "tel:";
    private Context mContext;
    private String mVisitFeedId;//source feedid
    private String mFeedId;//target feedid

    public ContentAutoLinkOnClickListener(Context context,String visitFeedId,String feedId) {
        mContext = context;
        mVisitFeedId = visitFeedId;
        mFeedId = feedId;
    }
    @Override
    public boolean onAutoLinkTextClick(AutoLinkMode mode, String matchedText) {
        if (mode == AutoLinkMode.MODE_URL) {
            openUrl(matchedText);
        } else if (mode == AutoLinkMode.MODE_PHONE) {
            openDialing(matchedText);
        }
        // Returns true for every mode, including modes neither branch handles, so the click always
        // counts as consumed.
        return true;
    }

    /**
     * Dial
     * @param matchedText
     */
    private void openDialing(String matchedText) {
        Activity tempActivity = CommonUtils.getActivity(mContext);
        // Nothing is shown when no activity can be resolved from the stored context, or when the
        // matched text is null or empty.
        boolean paramInValid = tempActivity == null || TextUtils.isEmpty(matchedText);
        if (!paramInValid) {
            View mContainer = tempActivity.findViewById(android.R.id.content);
            ViewGroup mContentView = null;
            if (mContainer instanceof ViewGroup) {
                mContentView = (ViewGroup) mContainer;
            }
            View decorRoot = null;
            if (mContentView != null) {
                // The first child of the activity's content frame serves as the anchor; if the
                // content view is not a ViewGroup or has no children, no popup appears.
                decorRoot = mContentView.getChildAt(0);
            }
            if (decorRoot != null) {
                TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(tempActivity);
                telLinkPopupWindow.showAsDropDown(PREFIX_DIAL+matchedText, decorRoot);
            }
        }
    }

    /**
     * resolve url
     * @param matchedText
     */
    private void openUrl(String matchedText) {
        Activity tempActivity = CommonUtils.getActivity(mContext);
        // The URL path goes on only when the activity, both feed ids and the matched text are all
        // present.
        boolean isInValid = tempActivity == null
                || TextUtils.isEmpty(mVisitFeedId)
                || TextUtils.isEmpty(mFeedId)
                || TextUtils.isEmpty(matchedText);
        if (!isInValid) {

        }
    }
}
