/*
 * Builds a search screen in code: an input box, an empty-state label and a RecyclerView of
 * results, driven by a presenter. Each text change sends the trimmed text to gotoSearch, and the
 * presenter answers through refreshSearchResult, showEmpty or showFastSearch; a tap on a row
 * passes its position back to onItemClick. The tmail to search comes from the myTmail argument and
 * reaches the presenter before any search.
 */
package com.calsatec.notification.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatec.common.BaseTitleFragment;
import com.calsatec.notification.adapter.TmailSearchAdapter;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.notification.contract.TmailSearchContract;
import com.calsatec.notification.presenter.TmailSearchPresenter;
import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.KeyBoardUtil;

import java.util.List;

/**
 * Searches the current tmail's contacts, groups and messages as the key is typed; a tap on a
 * result opens it.
 */
public class TmailSearchFragment extends BaseTitleFragment implements TmailSearchContract.View {

    private TmailSearchContract.Presenter mPresenter;
    private TmailSearchAdapter mAdapter;
    private EditText mSearchInput;
    private TextView mEmptyView;
    private String mMyTmail;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        // Without arguments mMyTmail stays null and the presenter is given null.
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setTitle(getString(R.string.search_result));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return builder;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        mSearchInput = new EditText(getActivity());
        mSearchInput.setHint(R.string.search_type_tmail);
        content.addView(mSearchInput);
        mEmptyView = new TextView(getActivity());
        mEmptyView.setText(R.string.search_empty);
        mEmptyView.setVisibility(View.GONE);
        content.addView(mEmptyView);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TmailSearchAdapter(getActivity());
        list.setAdapter(mAdapter);
        // Height 0 with weight 1 gives the list all the height the input box and label leave over.
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Created before the listeners below are attached, since afterTextChanged and row taps
        // call it.
        mPresenter = new TmailSearchPresenter(this);
        mPresenter.setCurTmail(mMyTmail);
        mAdapter.setSearchListener(new TmailSearchAdapter.OnSearchItemListener() {
            @Override
            public void onItemListener(int position) {
                mPresenter.onItemClick(position);
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so '  ab ' searches for 'ab' and a space-only entry searches for an
                // empty key.
                mPresenter.gotoSearch(s.toString().trim());
            }
        });
        return content;
    }

    @Override
    public void onDestroy() {
        // Null if the content view was never created.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(TmailSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refreshSearchResult(List<TmailSearchBean> results, String keyword) {
        // Hides the label first so results after an empty search show only the list.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.refreshData(results, keyword);
    }

    @Override
    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        // Passes no results and an empty keyword to the adapter while the label is shown.
        mAdapter.refreshData(null, "");
    }

    @Override
    public void dismissKeyBoard() {
        KeyBoardUtil.hideSoftInput(getActivity());
    }

    @Override
    public void showFastSearch() {
        mEmptyView.setVisibility(View.GONE);
    }
}
