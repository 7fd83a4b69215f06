/*
 * Holds the edit screen's mode, forum ID and original link, all read once from the launching
 * Intent, and turns a publish into an add or an update request. publishLink chooses between the
 * two by mode. Both paths build a fresh bean, run the model's request on the io scheduler and
 * handle the answer on the main thread. Success hands the server's bean to the view's
 * finshWithResult; failure shows the forum error message as a toast and leaves the screen open.
 */
package com.syvero.forum.view.link;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 编辑链接Presenter
 */
class ForumLinkEditPresenter implements ForumLinkContract.Presenter {
    /**
     * Mode values that the activity's openers write under KEY_LINK_MODE.
     */
    static final int MODE_ADD_LINK = 1;
    static final int MODE_UPDATE_LINK = 2;
    /**
     * Extra keys shared with ForumLinkEditActivity, which both writes and reads them.
     */
    public static final String KEY_LINK_MODE = "mode";
    public static final String KEY_LINK_BEAN = "bean";
    public static final String KEY_FORUM_ID = "forumId";

    private int mMode;
    /**
     * The original link in update mode; it stays null in add mode.
     */
    private GroupLinkBean mBean;
    private String mForumId;
    private final ForumLinkEditModel mModel;
    private final ForumLinkContract.View mView;

    public ForumLinkEditPresenter(ForumLinkContract.View view) {
        this.mView = view;
        this.mModel = new ForumLinkEditModel();
    }

    public void initData(Intent intent) {
        mForumId = intent.getStringExtra(KEY_FORUM_ID);
        // Defaults to -1 when the extra is missing, and then publishLink matches neither mode and
        // sends nothing.
        mMode = intent.getIntExtra(KEY_LINK_MODE, -1);
        if (mMode == MODE_UPDATE_LINK) {
            Serializable beanObj = intent.getSerializableExtra(KEY_LINK_BEAN);
            // A missing or wrong-typed extra leaves mBean null, so updateLink sends nothing.
            mBean = beanObj instanceof GroupLinkBean ? (GroupLinkBean) beanObj : null;
        }
    }

    @Override
    public GroupLinkBean getLinkDetail() {
        return mBean;
    }

    @Override
    public void publishLink(String linkTitle, String linkUrl, String linkIcon) {
        if (mMode == MODE_ADD_LINK) {
            createLink(linkTitle, linkUrl, linkIcon);
        } else if (mMode == MODE_UPDATE_LINK) {
            updateLink(linkTitle, linkUrl, linkIcon);
        }
    }

    /**
     * 创建链接
     */
    private void createLink(String linkTitle, String linkUrl, String linkIcon) {
        // A new bean without a link ID; the group ID comes from the Intent.
        GroupLinkBean bean = new GroupLinkBean();
        bean.setGroupId(mForumId);
        bean.setTitle(linkTitle);
        bean.setUrl(linkUrl);
        bean.setIcon(linkIcon);

        mModel.addLinkder(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GroupLinkBean>() {
                    @Override
                    public void call(GroupLinkBean linkBean) {
                        if (mView != null) {
                            // The caller receives the bean returned by the server, not the one
                            // built here.
                            mView.finshWithResult(linkBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(throwable);
                            ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * 更新链接
     */
    private void updateLink(String linkTitle, String linkUrl, String linkIcon) {
        if (mBean != null) {
            String oldTitle = mBean.getTitle();
            String oldUrl = mBean.getUrl();
            String oldIcon = mBean.getIcon();
            // Repeats the view's change check. When all three fields equal the original, no
            // request is sent and the screen stays open.
            boolean isNeedUpdate = !(TextUtils.equals(oldTitle, linkTitle) &&
                    TextUtils.equals(oldUrl, linkUrl) &&
                    TextUtils.equals(oldIcon, linkIcon));
            if (isNeedUpdate) {
                GroupLinkBean bean = new GroupLinkBean();
                bean.setGroupId(mForumId);
                // The original link's ID is copied to identify which link the update applies to.
                bean.setId(mBean.getId());
                bean.setTitle(linkTitle);
                bean.setUrl(linkUrl);
                bean.setIcon(linkIcon);
                // Same threading and result handling as createLink.
                mModel.updateLinker(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<GroupLinkBean>() {
                            @Override
                            public void call(GroupLinkBean linkBean) {
                                if (mView != null) {
                                    mView.finshWithResult(linkBean);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(throwable);
                                    ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                                }
                            }
                        });
            }
        }
    }

}
