/*
 * Holds the two placeholder views of one screen and switches them so that at most one shows at a
 * time; a tap on the error view hides both before the retry listener runs, so the retry starts
 * from a blank screen.
 */
package com.syvero.search.util;

import android.view.View;

import com.syvero.search.R;

/**
 * The no-result and no-network views of a search screen's layout; the latter retries on a tap.
 */
public class EmptyViewUtil {

    public interface OnRetryListener {
        void onRetry();
    }

    private final View emptyView;
    private final View errorView;

    public EmptyViewUtil(View root, final OnRetryListener listener) {
        // The root must contain both ids: the click listener is set on the error view at once, so
        // a layout without it fails here.
        emptyView = root.findViewById(R.id.search_empty_view);
        errorView = root.findViewById(R.id.search_error_view);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                listener.onRetry();
            }
        });
    }

    public void showEmptyView() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showErrorView() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
}
