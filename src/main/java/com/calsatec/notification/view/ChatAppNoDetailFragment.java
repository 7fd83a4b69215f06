/*
 * Shows the details of one account item and lets the user subscribe to it or unsubscribe from it
 * through a presenter. When the content view is created, the fragment reads a TNPAppNo from its
 * arguments under "appNo", builds a presenter around that item and fills the avatar, name,
 * description and button label. Without a valid item it navigates back and returns no view. The
 * subscribe button forwards the toggled flag to the presenter. updateView and onSubscribeFail are
 * the contract callbacks through which results can come back to the screen.
 */
package com.calsatec.notification.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.contract.ChatAppNoDetailContract;
import com.calsatec.notification.presenter.ChatAppNoDetailPresenter;

public class ChatAppNoDetailFragment extends BaseTitleFragment implements ChatAppNoDetailContract.View {

    private NavigationBuilder mNavBuilder;
    private ChatAppNoDetailContract.Presenter mPresenter;
    private TNPAppNo mAppNo;

    private ShapeImageView iv_avatar;
    private TextView tv_name, tv_desc;
    private Button btn_subscribe;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navBuilder) {
        // Reuses the builder supplied by the base class when there is one, so the title and type
        // below are always applied to a non-null builder.
        mNavBuilder = navBuilder != null ? navBuilder : new NavigationBuilder();

        mNavBuilder.setTitle(getString(R.string.official_account));
        mNavBuilder.setType(1);

        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        View contentView = null;
        contentView = View.inflate(getActivity(), R.layout.activity_app_no_detail, null);

        // initView must run before updateView below, because updateView writes into the widget
        // fields that initView assigns.
        initView(contentView);

        Bundle bundle = getArguments();
        Object appNoInfo = bundle.get("appNo");
        // Only a TNPAppNo stored under "appNo" is accepted; a missing value or one of any other
        // type takes the else branch.
        if (appNoInfo != null && appNoInfo instanceof TNPAppNo) {
            mAppNo = (TNPAppNo) appNoInfo;
            // The presenter is given the same item that is held in mAppNo, so the click handler
            // and the presenter start from one item.
            setPresenter(new ChatAppNoDetailPresenter(this, mAppNo));
            updateView(mAppNo);
        } else {
            // With no usable item the screen is left via back navigation, and null is returned
            // instead of the inflated view.
            getActivity().onBackPressed();
            contentView = null;
        }

        return contentView;

    }

    private void initView(View contentView) {
        iv_avatar = (ShapeImageView) contentView.findViewById(R.id.iv_avatar);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
        btn_subscribe = (Button) contentView.findViewById(R.id.btn_subscribe);
        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current flag, so a subscribed item asks for an
                // unsubscribe and the reverse. The listener is reachable only when a view was
                // returned, which happens only after mAppNo was set.
                mPresenter.subscribeAppNo(!mAppNo.getIsSubscribe(), mAppNo.getAppId(), mAppNo.getTmail());
            }
        });
    }

    @Override
    public void updateView(TNPAppNo appNo) {
        // 账号头像
        MessageModel.getInstance().showAvatar(appNo.getHeadImage(), 4, iv_avatar);
        tv_name.setText(appNo.getName());
        tv_desc.setText(appNo.getFuncDesc());
        // The label names the action the next click will take: the unsubscribe text while
        // subscribed, the subscribe text otherwise.
        btn_subscribe.setText(getString(appNo.getIsSubscribe() ? R.string.app_no_unsubscribe : R.string.app_no_subscribe));
    }

    @Override
    public void onSubscribeFail(boolean actionSubscribe) {
        // actionSubscribe is the action that was attempted, so a failed subscribe shows the
        // subscribe-failure text and a failed unsubscribe shows the other one.
        ToastUtil.showVerboseToast(getString(actionSubscribe ? R.string.app_no_subscribe_fail : R.string.app_no_unsubscribe_fail));
    }

    @Override
    public void setPresenter(ChatAppNoDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
