/*
 * Grid screen for picking a link icon from a list that the presenter loads from the server.
 * initDataFromFront creates the presenter, onCreateContentView inflates the grid and asks for the
 * load, and setSuggestIcons fills the grid with icon URLs. A tap records a URL and marks its cell.
 * The header's finish button sends the recorded URL through the presenter to openFrontView, which
 * returns it with RESULT_OK. onDestroy detaches the presenter so that late callbacks find no view.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class ForumLinkIconChooseActivity extends ContentTitleActivity implements LinkIconChooseContract.View, AdapterView.OnItemClickListener {

    private LinkIconChooseContract.Presenter mPresenter;
    private LinkIconAdapter pluginIconAdapter;
    private List<String> mSuggestIcons;
    private GridView gvIcons;
    /**
     * Empty until an icon is tapped, so finishing without a tap returns an empty string.
     */
    private String mSelectedIconUrl = "";

    @Override
    public Header onCreateHeader(RelativeLayout rootContainer) {
        Header.Builder urlBarHeaderBuilder = new Header.Builder(this, rootContainer);
        urlBarHeaderBuilder.setTitle(getString(R.string.forum_link_icon_selector_title));
        // 返回
        urlBarHeaderBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urlBarHeaderBuilder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through openFrontView, with the URL placed under the
                // presenter's EX_ICON key.
                mPresenter.updateLinkIcon(mSelectedIconUrl);
            }
        });
        return urlBarHeaderBuilder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        initPresenter();
    }

    @Override
    public View onCreateContentView() {
        View viewStub = View.inflate(this, R.layout.forum_link_act_icon_selector, null);
        gvIcons = (GridView) viewStub.findViewById(R.id.gv_other_way);
        // Needs mPresenter, created in initDataFromFront, and gvIcons, found just above, to be set
        // already.
        initActivityData();
        return viewStub;
    }

    private void initActivityData() {
        mPresenter.loadActivityData();
    }

    private void initPresenter() {
        mPresenter = new ForumLinkIconChoosePresenter(this);
    }

    @Override
    public void setPresenter(LinkIconChooseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setSuggestIcons(List<String> data) {
        mSuggestIcons = data;
        // The adapter and the click listener are created on the first load; later loads only
        // replace the adapter's data.
        if (null == pluginIconAdapter) {
            pluginIconAdapter = new LinkIconAdapter(this, mSuggestIcons);
            gvIcons.setAdapter(pluginIconAdapter);
            gvIcons.setOnItemClickListener(this);
        } else
            pluginIconAdapter.setData(mSuggestIcons);
    }

    @Override
    public void openFrontView(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps past the end of the list, for example position 5 when there are five icons.
        if (null != mSuggestIcons && position >= mSuggestIcons.size())
            return;
        if (null != mSuggestIcons) {
            mSelectedIconUrl = mSuggestIcons.get(position);
            // setPosition marks the tapped cell in the adapter.
            pluginIconAdapter.setPosition(position);
        } else {
            // Without a list there is nothing to pick, so the screen closes with RESULT_CANCELED.
            ToastUtil.showTextViewPrompt(R.string.forum_link_icon_refresh_link_failure);
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter's onDestroyPresenter drops its view, so a load that finishes after
            // this point skips its view calls.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        pluginIconAdapter = null;
        gvIcons = null;
    }

}
