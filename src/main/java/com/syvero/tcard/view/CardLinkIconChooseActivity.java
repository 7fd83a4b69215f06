/*
 * Shows a grid of suggested icon URLs and returns the one the user picks. The presenter is created
 * in initDataFromFront, before initDataForActivity asks it to load the URLs. It answers through
 * showSuggestIcons, which shows the grid and hides the error panel, or through showNoDataView,
 * which does the reverse. Tapping a cell records its URL. Finish returns that URL under
 * "link_icon" with RESULT_OK. Back closes the screen without a result, and onDestroy releases the
 * presenter.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.adapter.LinkIconAdapter;
import com.syvero.tcard.contract.CardLinkIconChooseContract;
import com.syvero.tcard.presenter.CardLinkIconChoosePresenter;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.List;

/**
 * 选择展示图标
 */
public class CardLinkIconChooseActivity extends BaseStyleTitleActivity implements CardLinkIconChooseContract.View, AdapterView.OnItemClickListener {
    private GridView gvIcons;
    private LinearLayout mErrorContent;
    private ImageView mErrorImageView;
    private TextView mErrorTextView;
    private LinkIconAdapter pluginIconAdapter;
    /**
     * Starts empty, so pressing Finish before tapping an icon returns "" as the icon.
     */
    private String mSelectedIconUrl = "";
    private CardLinkIconChooseContract.Presenter mPresenter;
    private List<String> mSuggestIcons;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        initPresenter();
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder navigationBuilder = new NavigationBuilder();
        navigationBuilder.setTitle(this.getString(R.string.select_display_icon))
                .setRight(this.getString(R.string.finish))
                .setType(3)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent();
                        intent.putExtra("link_icon", mSelectedIconUrl);
                        // The current selection is returned even if it was never changed.
                        openFrontView(intent);
                    }

                    @Override
                    public void onBackClick() {
                        // No result is set, so the caller gets Android's default RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });
        container.init(navigationBuilder);
    }

    @Override
    public View onCreateContentView() {
        View container = View.inflate(this, R.layout.tcard_activity_link_other_way, null);
        gvIcons = (GridView) container.findViewById(R.id.gv_other_way);
        mErrorContent = (LinearLayout) container.findViewById(R.id.ll_error_link_img);
        mErrorImageView = (ImageView) container.findViewById(R.id.iv_error_link_img);
        mErrorTextView = (TextView) container.findViewById(R.id.tv_error_link_img);
        return container;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadLinkIconUrls();
    }

    private void initPresenter() {
        mPresenter = new CardLinkIconChoosePresenter(this);
    }

    @Override
    public void setPresenter(CardLinkIconChooseContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSuggestIcons(List<String> data) {
        mSuggestIcons = data;
        gvIcons.setVisibility(View.VISIBLE);
        mErrorContent.setVisibility(View.GONE);
        // The adapter and click listener are set up on the first load only; later loads just
        // replace the adapter's data.
        if (pluginIconAdapter == null) {
            pluginIconAdapter = new LinkIconAdapter(this, mSuggestIcons);
            gvIcons.setAdapter(pluginIconAdapter);
            gvIcons.setOnItemClickListener(this);
        } else {
            pluginIconAdapter.setData(mSuggestIcons);
        }
    }

    /**
     * Shows the given image and text in place of the grid, e.g. when the presenter finds no icons.
     */
    @Override
    public void showNoDataView(@DrawableRes int drawableRes, @StringRes int stringRes) {
        mErrorContent.setVisibility(View.VISIBLE);
        gvIcons.setVisibility(View.GONE);
        mErrorImageView.setImageResource(drawableRes);
        mErrorTextView.setText(stringRes);
    }

    @Override
    public void openFrontView(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a click on a position beyond the current list, or before any list has
        // arrived.
        if (mSuggestIcons != null && position < mSuggestIcons.size()) {
            mSelectedIconUrl = mSuggestIcons.get(position);
            // Tells the adapter which cell was chosen so it can reflect the selection.
            pluginIconAdapter.setPosition(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released once and the field cleared, so a repeated destroy does not
        // call onDestroyPresenter again.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        pluginIconAdapter = null;
        gvIcons = null;
    }
}
