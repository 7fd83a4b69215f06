/*
 * Empty-state panel for the topline list, which each constructor inflates from
 * topline_fragment_empty into itself. The retry text and the search area are exposed so the caller
 * can attach handlers. A hint block starts hidden and is shown or hidden on request.
 */
package com.syvero.content.topline.topline;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;

public class ToplineEmptyView extends LinearLayout {

    private View mEmptyView;
    private TextView mTryAgain;
    private RelativeLayout mSearchView;
    private RelativeLayout mToplineEmptyHintRL;

    public ToplineEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ToplineEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToplineEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public ToplineEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns the root, so mEmptyView
        // is this panel itself, not the layout's top element.
        mEmptyView = View.inflate(context, R.layout.topline_fragment_empty, this);
        mToplineEmptyHintRL = (RelativeLayout) mEmptyView.findViewById(R.id.top_line_empty_hint);
        mTryAgain = (TextView) mEmptyView.findViewById(R.id.empty_no_net_try);
        mSearchView = (RelativeLayout) mEmptyView.findViewById(R.id.empty_search_rl);
        // The hint starts hidden, and setEmptyHintRLVisibility is what brings it back.
        mToplineEmptyHintRL.setVisibility(GONE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public TextView getTryAgainView() {
        return mTryAgain;
    }

    public RelativeLayout getSearchView() {
        return mSearchView;
    }

    public void setEmptyHintRLVisibility() {
        // Both setters check the current state first, so repeated calls leave the view untouched.
        if (mToplineEmptyHintRL.getVisibility() != VISIBLE) {
            mToplineEmptyHintRL.setVisibility(VISIBLE);
        }
    }
    public void setEmptyHintRLGone() {
        if (mToplineEmptyHintRL.getVisibility() != GONE) {
            mToplineEmptyHintRL.setVisibility(GONE);
        }
    }
}
