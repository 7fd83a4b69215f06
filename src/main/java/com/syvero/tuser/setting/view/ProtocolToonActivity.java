/*
 * Shows either the user protocol or the service protocol, chosen by an intent extra.
 * initDataFromFront reads the extra and picks the bar title, which must happen before
 * onCreateContentView builds the navigation bar with that title. That same method creates the
 * presenter, initDataForActivity asks it for the protocol of the chosen type, and it fills the
 * heading and body through showTitle and showContent.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.setting.contract.ProtocolToonContract;
import com.syvero.tuser.setting.presenter.ProtocolToonPresenter;

/**
 * 隐私&用户协议
 */
public class ProtocolToonActivity extends BaseTitleActivity implements ProtocolToonContract.View {
    private String title;
    /**
     * Holds the raw enter_type extra, passed unchanged to the presenter; it stays null when the
     * intent has no extras.
     */
    private String type;
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private ProtocolToonContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("enter_type");
            // Only the exact value user selects the user protocol title; any other value, null
            // included, gets the service protocol title.
            if (TextUtils.equals(type, "user")) {
                title = getResources().getString(R.string.user_protocol_title);
            } else {
                title = getResources().getString(R.string.service_protocol_title);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created with the view, so initDataForActivity relies on this method
        // having run first.
        mPresenter = new ProtocolToonPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_protocol, null);
        NavigationBar navigationBar = (NavigationBar) contentView.findViewById(R.id.in_1);
        //标题栏设置
        navigationBar.init(new NavigationBuilder().setTitle(title).setType(1).setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String title) {

            }
        }));
        tvTitle = (TextView) contentView.findViewById(R.id.tv_protocol_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_protocol_content);
        //设置tv可上下滑动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getProtocol(type);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released on destroy but the reference is kept, unlike the list screen,
        // which also nulls it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

}
