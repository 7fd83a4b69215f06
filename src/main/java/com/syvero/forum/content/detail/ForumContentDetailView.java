/*
 * Shows a forum post's detail screen on top of DefaultContentDetailView. It lazily builds a forum
 * adapter and presenter from the ids in its arguments. Share, like, comment input and comment-bar
 * taps are gated on the presenter's allowedOperateWithPermission(); when that is denied, a
 * join-group dialog opens instead, and its confirm result is forwarded to the presenter. The top
 * and essential outcomes are reported as toasts, and a successful delete leaves the screen with a
 * back press.
 */
package com.syvero.forum.content.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.util.ContentLog;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailAdapter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

public class ForumContentDetailView extends DefaultContentDetailView {

    public static final String KEY_CONTENT_ID = "contentId";

    protected String mContentId;
    protected AContentDetailAdapter mDetailAdapter;
    protected AContentDetailPresenter mDetailPresenter;

    /**
     * @param feedId 当前订阅号Id
     * @param contentId 帖子Id
     * @return rssId 为空时返回 null
     */
    public static AContentDetailView newInstance(@NonNull String feedId, @NonNull String contentId, @NonNull String rssId, @NonNull int mediaIndex, boolean scrollToTab) {
        if (TextUtils.isEmpty(rssId)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT_ID, contentId);
        bundle.putString("trendsId", contentId);
        bundle.putString("rssId", rssId);
        bundle.putString("visit_feedId", feedId);
        bundle.putInt("media_index", mediaIndex);
        bundle.putBoolean("scroll_to_tab", scrollToTab);
        ForumContentDetailView instance = new ForumContentDetailView();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The ids are copied only when arguments carry a non-empty contentId; super.onCreate
        // runs either way.
        if (bundle != null) {
            // For example, newInstance(f, "c1", "r9", ...) stores rssId "r9", but this block
            // overwrites it with "c1", because contentId "c1" is not empty.
            mContentId = bundle.getString(KEY_CONTENT_ID);
            if (!TextUtils.isEmpty(mContentId)) {
                // 帖子Id 同时作为 trendsId 和 rssId
                bundle.putString("trendsId", mContentId);
                bundle.putString("rssId", mContentId);
            }
        }
        // Runs after the bundle edit, so anything the base class reads from the arguments during
        // onCreate sees the overwritten ids.
        super.onCreate(savedInstanceState);
    }

    /**
     * 置顶/取消置顶 成功
     *
     * @param status 是否置顶
     */
    protected void onTopSuccess(boolean status) {
        // status true picks the "top success" text, and false picks the "cancel top success" text.
        String tempToast = null ;
        if (status) {
            tempToast = getString(R.string.format_content_details_right_menu_top_success);
        } else {
            tempToast = getString(R.string.format_content_details_right_menu_top_cancel_success) ;
        }
        ToastUtil.showOkToast(tempToast);
    }

    /**
     * 置顶/取消置顶 失败
     *
     * @param status 是否置顶
     * @param e 异常
     */
    protected void onTopFailure(boolean status, Exception e) {
        String temp = null ;
        // status true shows the cancel-top failure text and false the top failure text, which is
        // the reverse pairing of onTopSuccess. The exception is not shown.
        if (status) {
            temp = getString(R.string.format_content_details_right_menu_top_cancel_fail) ;

        } else {
            temp = getString(R.string.format_content_details_right_menu_top_fail) ;
        }
        ToastUtil.showErrorToast(temp);
    }

    /**
     * 设置精华/取消精华 成功
     *
     * @param status 是否精华
     */
    protected void onEssentialSuccess(boolean status) {
        String temp = null ;
        if (status) {
            temp = getString(R.string.format_content_details_right_menu_essential_success);
        } else {
            temp = getString(R.string.format_content_details_right_menu_essential_cancel_success) ;
        }
        ToastUtil.showOkToast(temp);
    }

    /**
     * 设置精华/取消精华 失败
     *
     * @param status 是否精华
     * @param e 异常
     */
    protected void onEssentialFailure(boolean status, Exception e) {
        String temp = null ;
        // As in onTopFailure, status true shows the cancel-essential failure text and false the
        // essential failure text.
        if (status) {
            temp = getString(R.string.format_content_details_right_menu_essential_cancel_fail) ;
        } else {
            temp = getString(R.string.format_content_details_right_menu_essential_fail) ;
        }
        ToastUtil.showErrorToast(temp) ;
    }

    @Override
    protected AContentDetailAdapter getAdapter() {
        // Created once and then reused, so a subclass that wants another adapter has to override
        // this method.
        if (mDetailAdapter == null) {
            mDetailAdapter = new ForumContentDetailAdapter();
        }
        return mDetailAdapter;
    }

    @Override
    public AContentDetailPresenter getPresenter() {
        if (mDetailPresenter == null) {
            // Captures the ids and flags as they are on the first call, so it must not be called
            // before they are set. Later changes to them do not reach the presenter.
            mDetailPresenter = new ForumContentDetailPresenter(this, mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return mDetailPresenter;
    }

    @Override
    protected void clickShareEvent(ImageView imageView) {
        // Each gated action either passes on to the base behaviour or opens the join dialog.
        if (allowedOperateWithPermission()) {
            super.clickShareEvent(imageView);
        } else {
            openJoinGroup();
        }
    }

    @Override
    protected void clickLikeEvent() {
        if (allowedOperateWithPermission()) {
            super.clickLikeEvent();
        } else {
            openJoinGroup();
        }
    }

    @Override
    protected void onCommentBarBackgroundClickListener() {
        // Only the denied case acts here. When allowed, the base listener is not called.
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    @Override
    protected void onCommentPortraitViewClickListener() {
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    @Override
    protected void clickInputEvent() {
        if (allowedOperateWithPermission()) {
            super.clickInputEvent();
        } else {
            openJoinGroup();
        }
    }

    public void openJoinGroup() {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.forum_content_join_forum_prompt));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(getResources().getString(R.string.forum_ok));
        commonBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        // A dialog result of 0 forwards to the presenter's openJoinGroup, and any other result
        // does nothing.
        new DialogProvider().showNewDialog(AppContextUtils.getCurrentActivity(), commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 0) {
                    // A presenter that is not a ForumContentDetailPresenter (for example one set
                    // by a subclass) only writes a log line.
                    if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
                        ((ForumContentDetailPresenter)getPresenter()).openJoinGroup();
                    }else {
                        ContentLog.log_d(getTag(),"openJoinGroup error");
                    }
                }
            }
        });
    }

    /**
     * @return 当前帖子是否置顶
     */
    protected boolean isTopStatus(){
        // Calls getPresenter(), which creates the presenter if it is still absent. A non-forum
        // presenter gives false.
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return (((ForumContentDetailPresenter)getPresenter()).isTopStatus());
        }
        return false;
    }

    /**
     * @return 当前帖子是否精华
     */
    protected boolean isEssentialStatus(){
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return (((ForumContentDetailPresenter)getPresenter()).isEssentialStatus());
        }
        return false;
    }

    /**
     * @return 当前帖子的权限
     */
    protected String getPermission(){
        // Defaults to "" when the presenter is not the forum presenter.
        String permission = "";
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            permission = (((ForumContentDetailPresenter)getPresenter()).getPermission());
        }
        return permission;
    }

    /**
     * @return 当前是否有权限进行操作
     */
    protected boolean allowedOperateWithPermission(){
        // Defaults to denied, so without a forum presenter every gated action opens the join
        // dialog.
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return (((ForumContentDetailPresenter)getPresenter()).allowedOperateWithPermission());
        }
        return false;
    }

    @Override
    public void onDetailDeleteSuccess() {
        super.onDetailDeleteSuccess();
        // After the base handling, the back press closes the deleted post's screen.
        getActivity().onBackPressed();
    }

    @Override
    protected String getMyFeedId() {
        return super.getMyFeedId();
    }

    public void refreshTitleBinder(int position){
        if (getAdapter() != null) {
            if (getAdapter() instanceof ForumContentDetailAdapter) {
                // Sends REFRESH_TITLE_BINDER as a payload so that only the title part is rebound.
                // Other adapters get a full item rebind.
                getAdapter().notifyItemChanged(position, ForumContentDetailAdapter.REFRESH_TITLE_BINDER);
            }else {
                getAdapter().notifyItemChanged(position);
            }
        }
    }

    @Override
    public void showCommentInputView(int status, ContentDetailCommentBean detailCommentBean) {
        // Same gate as the other actions: the input opens only when the presenter allows it.
        if (allowedOperateWithPermission()){
            super.showCommentInputView(status, detailCommentBean);
        }else {
            openJoinGroup();
        }
    }

    @Override
    public void initCommentInput(AuthorBean myAuthor) {
        // When the user is not allowed, the comment input is set up with a null author in place of
        // myAuthor.
        super.initCommentInput(!allowedOperateWithPermission() ? null : myAuthor );
    }
}
