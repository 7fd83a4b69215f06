/*
 * Runs a service search screen. A search field built into the header sends trimmed keywords to the
 * presenter, and results show in a ListView. The adapter is built on the list that the presenter's
 * getRoundData returns, and updateRoundListView only notifies the adapter. Results therefore reach
 * the screen through changes to that list. A search shows a progress bar in the field, and
 * onRefreshComplete hides it. initData hands the launching intent to the presenter, and the other
 * public methods let it show toasts and loading state.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ServeSearchListAdapter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.customhomepage.presenter.ServeSearchPresenter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.DiscoverySearchEditText;
import com.syvero.tutils.ThemeConfigUtil;

public class ServeSearchActivity extends BaseActivity<ServeSearchPresenter> implements ViewTreeObserver.OnGlobalLayoutListener {


    private TextView mCancelBtn;
    private String searchKey = "";
    private EditText mEditText;
    private ServeSearchListAdapter adapter;
    private ListView mListView;
    private DiscoverySearchEditText mSearchNode;

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String keyword) {
            // Keywords are trimmed first, so input made only of spaces counts as empty and shows a
            // prompt instead of searching.
            searchKey = keyword.trim();
            if (!(TextUtils.isEmpty(searchKey))) {
                enterSearchState();
                // Each non-empty keyword starts a new query with the fixed arguments "0", "10" and
                // false.
                getP().refresh(searchKey, "0", "10", false);
            } else {
                ToastUtil.showTextViewPrompt(getString(R.string.hp_keysub));
            }
        }

        @Override
        public void editClearText() {
            // Clearing the text empties the result list, but only when the adapter exists and has
            // rows.
            if (adapter != null && adapter.getCount() > 0) {
                adapter.clearList();
            }
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout header) {
        View view = LayoutInflater.from(context).inflate(R.layout.hp_view_custom_search_edit, null);
        mSearchNode = (DiscoverySearchEditText) view.findViewById(R.id.searchNode);
        mSearchNode.setHideText(getString(R.string.hp_hidesub));
        mSearchNode.setOnSearchListener(onSearchListener);
        mEditText = (EditText) view.findViewById(R.id.keyword);
        mCancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        // Called here because mEditText was only just found and the cursor colour is applied to
        // it.
        skinSwitch();
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });

        // The close button forwards its click to mSearchNode, which handles it as its own click.
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.onClick(v);
            }
        });

        // The search view fills the header width at the header's current height and is pinned to
        // the bottom. The header's padding is removed so the view reaches its edges.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, header.getLayoutParams().height);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        header.setPadding(0, 0, 0, 0);
        header.addView(view, rlp);
        return new Header.Builder(context, header).build(true);
    }


    @Override
    public View onCreateContentView() {

        View view = View.inflate(getContext(), R.layout.hp_activity_custom_homepageround_search, null);
        mListView = (ListView) view.findViewById(R.id.pullToRefreshListView);
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ServeSearchListAdapter(ServeSearchActivity.this, getP().getRoundData());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null items are skipped, so the presenter gets only positions that hold data.
                if (adapter.getItem(position) != null)
                    getP().roundListViewItemClick(position, adapter.getItem(position));
            }

        });

        return view;
    }

    @Override
    public void skinSwitch() {
        // A failed theme lookup is only logged, and the cursor keeps its current colour.
        try {
            ViewUtil.setCursorColor(mEditText, ThemeConfigUtil.getColor("com_cursorColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void titleCompatibility() {
        TitleCompatibilityUtil.full(getWindow(), 1342177280);
    }

    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    private boolean isSoftInputOpen() {
        Rect r = new Rect();
        View rootView = getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        if (screenHeight != r.bottom) {
            return true;
        }
        return false;
    }


    @Override
    public void onGlobalLayout() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void updateRoundListView() {

        // Redraws from the adapter's backing list, which is the one getRoundData returned when the
        // adapter was built.
        adapter.notifyDataSetChanged();
    }

    public void onRefreshComplete() {
        // Hides the progress bar that enterSearchState showed for the search.
        resetSearchState();
    }

    public void showOrHideHeader(boolean isShow) {
    }

    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.hp_network_anomaly);
    }

    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.hp_no_more_data);
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    public void showLoadingDialogs(boolean is) {
        // Shows the base loading view, whatever the flag is.
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs before the presenter's own cleanup.
        getP().onDestroyPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        getP().init(getIntent());
    }

    @Override
    public ServeSearchPresenter newP() {
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ServeSearchPresenter.class);
    }

    @Override
    public boolean customHeadContainerHeight() {
        return true;
    }

    @Override
    public int getHeadContainerHeight() {
        // Header height in pixels, from the hp_px_56 dimension; customHeadContainerHeight returns
        // true alongside it.
        return context.getResources().getDimensionPixelOffset(R.dimen.hp_px_56);
    }

    @Override
    public boolean unifiedHeadBackground() {
        return false;
    }
}
