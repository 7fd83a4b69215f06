/*
 * Manages the picture browser in editing mode: it shows a colored top bar with back and delete
 * buttons. Any change of the pager's scroll state hides that bar, and a tap on a picture shows it
 * again. Delete asks for confirmation in a ContentDialog. On confirmation the host removes the
 * current picture, and the index it returns goes to onIndexChanged so the counter and indicator
 * follow the removal.
 */
package com.syvero.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.view.ContentDialog;
import com.solbeto.router.Resolve;

public class EditBrowserManager extends APicBrowserManager {

    /**
     * Kept here because the base class keeps its copy private; it is cleared in onDestroy, after
     * which the back button does nothing.
     */
    private IPicBrowserContract.IPicBrowserView mBrowserView;
    private View mTopView;

    public EditBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        super(config, browserView);
        mBrowserView = browserView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBrowserView = null;
    }

    @Override
    public PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback() {
        return new PicBrowserItemConfig.OnTapCallback<IPicBrowserBean>() {
            @Override
            public void onTap(View view, IPicBrowserBean data) {
                if (mTopView != null) {
                    mTopView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // Any state change, including the start of a drag, hides the top bar; a tap on a picture
        // brings it back.
        if (mTopView != null) {
            mTopView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void customViews(View rooView) {
        Activity activity = getActivity();
        // Colors need the activity to resolve, so without one nothing is styled or wired.
        if (activity != null && rooView != null) {
            mTopView = rooView.findViewById(R.id.content_pic_browser_top);
            if (mTopView != null) {
                mTopView.setBackgroundColor(ContextCompat.getColor(activity, R.color.c5));
            }
            ImageView backView = (ImageView) rooView.findViewById(R.id.content_pic_browser_back);
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBrowserView != null) {
                            mBrowserView.finishBrowserView();
                        }
                    }
                });
            }
            ImageView delView = (ImageView) rooView.findViewById(R.id.content_pic_browser_pic_del);
            if (delView != null) {
                delView.setVisibility(View.VISIBLE);
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelAlert();
                    }
                });
            }
            // Only the counter's text color is set here; its visibility stays under the base
            // class's count flag.
            TextView picIndexView = (TextView) rooView.findViewById(R.id.content_pic_browser_pic_count);
            if (picIndexView != null) {
                picIndexView.setTextColor(ContextCompat.getColor(activity, R.color.c12));
            }
        }
    }

    private void showDelAlert() {
        final Activity activity = getActivity();
        if (activity != null) {
            new ContentDialog.Builder(activity)
                    .setMsg(activity.getString(R.string.content_pic_browser_delete_tip))
                    .setLeftBtn(activity.getString(R.string.content_dialog_delete_cancel), 0)
                    .setRightBtn(activity.getString(R.string.content_dialog_delete_sure), ContextCompat.getColor(activity, R.color.c14))
                    .setCancelable(true)
                    .setResolve(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Only a dialog result of 1 deletes. removeCurrentItem returns the
                            // index to show next, or -1 when nothing was removed or the last
                            // picture went, and -1 makes onIndexChanged hide the counter and
                            // indicator.
                            if (result != null && result == 1) {
                                onIndexChanged(mBrowserView.removeCurrentItem());
                            }
                        }
                    })
                    .createDialog().show();
        }
    }
}
