/*
 * Special-topic list screen built on ToplineFragment. It supplies a header with back, title and
 * share, a lazily created SpecialPresenter, a thin divider decoration and a loading dialog, and it
 * turns search off. The presenter is created on the first getPresenter call from the fragment
 * arguments, which SpecialActivity fills from its launch extras. The presenter is also told when
 * the fragment is destroyed.
 */
package com.syvero.content.topline.topline.special;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.ContentLoadingDialog;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.ToplineFragment;
import com.syvero.content.topline.topline.ToplineItemDecoration;

public class SpecialFragment extends ToplineFragment implements SpecialContract.View {

    private SpecialPresenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(android.view.View v) {
                // Back closes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
        builder.setMiddleTitle(getString(R.string.topline_special_title));
        builder.setNormalIcon(R.drawable.topline_detail_share, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(android.view.View v) {
                // Share is delegated to the presenter created in getPresenter.
                mPresenter.onShare();
            }
        });
        return builder.build();
    }

    @Override
    public AContentListPresenter getPresenter() {
        // The presenter is created once and reused, so initPresenter reads the arguments only on
        // the first call.
        if (mPresenter == null) {
            mPresenter = new SpecialPresenter(getContext(), this);
            mPresenter.initPresenter(getArguments());
        }
        return mPresenter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int lineBackColor = ResourcesUtils.getColor(getContext(), R.color.c20);
        int decorationColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4);
        // The divider is 0.7 dp converted to pixels, drawn with the c20 and color_f2f2f4 colors.
        return new ToplineItemDecoration(ScreenUtils.dp2px(0.7f), lineBackColor, decorationColor, false);
    }

    @Override
    protected boolean isShowSearch() {
        return false;
    }

    @Override
    public void showLoading() {
        String lodingText = ResourcesUtils.getString(getContext(), R.string.top_line_loading);
        // Shows the shared loading dialog with the localized loading text; dissMissLoading hides
        // it again.
        ContentLoadingDialog.showDialog(getContext(), lodingText, true);
    }

    @Override
    public void dissMissLoading() {
        ContentLoadingDialog.hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its work after the fragment's own teardown; nothing is
            // created here if getPresenter was never called.
            mPresenter.onDestroy();
        }
    }
}
