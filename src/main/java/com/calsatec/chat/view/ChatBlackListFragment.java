/*
 * Shows the blacklist through the contact list screen, swapping in its own title and a
 * ChatBlackContactPresenter.
 */
package com.calsatec.chat.view;

import com.calsatec.chat.presenter.ChatBlackContactPresenter;
import com.email.t.message.R;

/**
 * My tmail's blacklist: the contact list screen fed with the blacklisted contacts.
 */
public class ChatBlackListFragment extends ChatContactFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.activity_detail_blacklist);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view, and parseCustomViewData runs right after
        // it is built.
        mPresenter = new ChatBlackContactPresenter(this);
        mPresenter.parseCustomViewData();
    }
}
