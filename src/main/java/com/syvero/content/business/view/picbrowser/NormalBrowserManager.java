/*
 * Manages the picture browser in read-only mode: it makes the top bar transparent, hides the back
 * and delete buttons, and closes the browser when a picture is tapped. Counter and indicator
 * updates come unchanged from APicBrowserManager.
 */
package com.syvero.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;

public class NormalBrowserManager extends APicBrowserManager {

    /**
     * Kept separately because the base class field is private. It is cleared in onDestroy, after
     * which taps no longer close the browser.
     */
    private IPicBrowserContract.IPicBrowserView mBrowserView;

    public NormalBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        super(config, browserView);
        mBrowserView = browserView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBrowserView = null;
    }

    @Override
    protected void customViews(View rooView) {
        Activity activity = getActivity();
        // Styling needs the activity to resolve colors, so a host without one leaves the layout as
        // inflated.
        if (activity != null && rooView != null) {
            View topView = rooView.findViewById(R.id.content_pic_browser_top);
            if (topView != null) {
                topView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }
            ImageView backView = (ImageView) rooView.findViewById(R.id.content_pic_browser_back);
            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
            ImageView delView = (ImageView) rooView.findViewById(R.id.content_pic_browser_pic_del);
            if (delView != null) {
                delView.setVisibility(View.GONE);
            }
            TextView picIndexView = (TextView) rooView.findViewById(R.id.content_pic_browser_pic_count);
            // A different counter color from the editing manager, matching the transparent top bar
            // here.
            if (picIndexView != null) {
                picIndexView.setTextColor(ContextCompat.getColor(activity, R.color.c4));
            }
        }

    }

    @Override
    public PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback() {
        return new PicBrowserItemConfig.OnTapCallback<IPicBrowserBean>() {
            @Override
            public void onTap(View view, IPicBrowserBean data) {
                // Closing goes through the host, which also sets any deletion result before
                // finishing.
                if (mBrowserView != null) {
                    mBrowserView.finishBrowserView();
                }
            }
        };
    }
}
