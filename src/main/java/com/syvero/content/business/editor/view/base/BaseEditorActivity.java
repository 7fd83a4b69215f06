/*
 * Base for editor screens: it builds a header whose back and right buttons forward to subclass
 * hooks, and it builds the content view by inflating the root through initRootView, storing it in
 * rootView, then calling initDataAfterView. The find helpers and the subclass setup look views up
 * through rootView, so they work only after onCreateContentView has assigned it. setPublishEnable
 * switches the right button on or off through the header kept in mHeader.
 */
package com.syvero.content.business.editor.view.base;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.content.business.editor.interfaces.view.PublishDefaultVInterface;
import com.syvero.content.business.editor.view.MediaAuthorityCheckActivity;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.view.base.Header;

/**
 * 富媒体编辑页面
 */

public abstract class BaseEditorActivity extends MediaAuthorityCheckActivity implements PublishDefaultVInterface {
    // 整体view
    protected View rootView;

    @Override
    public Header onCreateHeader(RelativeLayout rlTitleLayout) {
        // Both buttons go through OnClickListenerThrottle, which reports a click through
        // onClickBack; the right button's text comes from the resource id the subclass returns.
        Header.Builder builder = new Header.Builder(this, rlTitleLayout);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                BaseEditorActivity.this.clickBack(v);
            }
        });
        builder.setRightButton(getNavigationRightBtnTxtRes(), new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                BaseEditorActivity.this.clickNavigationRightEvent(v);
            }
        });
        // Kept in mHeader so that setPublishEnable can later switch the right button on or off.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // rootView is assigned before initDataAfterView runs, because subclass setup looks views
        // up through it.
        rootView = initRootView();
        initDataAfterView();
        return rootView;
    }

    /**
     * 发表的状态
     */
    @Override
    public void setPublishEnable(boolean isEnable) {
        // Does nothing while the header has not been built.
        if (mHeader != null) {
            mHeader.setRightBtnEnable(isEnable);
        }
    }

    /**
     * Casts whatever view has this id under rootView, so a view of another type throws
     * ClassCastException.
     */
    protected EditText findEditText(@IdRes int viewId) {
        return (EditText) rootView.findViewById(viewId);
    }

    protected RelativeLayout findRelativeLayout(@IdRes int viewId) {
        return (RelativeLayout) rootView.findViewById(viewId);
    }

    protected void finishSelf() {
        finish();
    }

    /**
     * 设置标题栏右侧按钮文字
     *
     * @return
     */
    protected abstract int getNavigationRightBtnTxtRes();

    /* 返回按钮点击事件 */
    protected abstract void clickBack(View targetView);

    /* 标题栏右侧按钮点击事件 */
    protected abstract void clickNavigationRightEvent(View targetView);

    /**
     * 初始化整体view
     */
    protected abstract View initRootView();

    /**
     * 初始化动作
     */
    protected abstract void initDataAfterView();


}
