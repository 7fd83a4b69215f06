/*
 * Hosts the hot-talk detail screen on top of the default content-detail activity. It supplies the
 * root layout and the fragment container id, hides the standard header, and lazily creates a
 * single HotTalkDetailView as the content view, which inflates its own toolbar.
 */
package com.syvero.content.topline.detail.hottalk;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.detail.impl.DefaultContentDetailActivity;
import com.syvero.content.business.detail.impl.DefaultContentDetailView;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;

import rx.subscriptions.CompositeSubscription;

public class HotTalkDetailActivity extends DefaultContentDetailActivity {
    public final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        Header header = builder.build();
        header.hideHeader();
        return header;
    }

    @Override
    protected DefaultContentDetailView getContentDetailView() {
        // Hides the main divider when the layout has one; the null check lets layouts without it
        // pass.
        View div = findViewById(R.id.main_layout_divider);
        if (div != null) {
            div.setVisibility(View.GONE);
        }

        if (contentDetailView == null) {
            contentDetailView = new HotTalkDetailView();
        }
        return contentDetailView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the parent teardown; the isUnsubscribed check avoids unsubscribing twice.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected int getRootLayout() {
        return R.layout.top_detail_activity;
    }

    @Override
    protected int getFragmentId() {
        return R.id.top_detail_view;
    }
}
