/*
 * Drives the screen that shows replies to one comment: a list with a header card for the parent
 * comment, plus a bottom input bar. init reads the parent comment from the arguments and wires the
 * input bar. It also subscribes to a retry bus event that runs init again. Writing happens in a
 * separate editor opened for a result; onActivityResult hands that result to
 * ActivityResultControl, which calls back into this view to load the input, cache a draft, add a
 * comment or delete one. Drafts live in the presenter, keyed by "0" for a top-level reply or by
 * the target comment's id for a nested reply, and TopLineLevelCommentHeaderUtils, created in
 * setAdapter and released in onDestroy, keeps the header counts.
 */
package com.syvero.content.topline.comment.impl.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentDeleteInput;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.impl.DefaultContentCommentListInput;
import com.syvero.content.business.comment.impl.DefaultContentCommentView;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.log.Log;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentHeader;
import com.syvero.content.topline.comment.impl.level.utils.ActivityResultControl;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.comment.impl.level.utils.TopLineLevelCommentHeaderUtils;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;
import com.syvero.content.topline.common.widget.input.view.TopLineInputView;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;

import java.io.Serializable;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class TopLineLevelCommentView extends DefaultContentCommentView implements ITopLineCommentView {
    //评论View
    private TopLineInputView inputView;
    //评论详情列表header工具类
    private TopLineLevelCommentHeaderUtils topLineLevelCommentHeaderUtils;
    //评论的内容
    private TopLineComment mTopLineComment;
    //评论ID
    private String commentId;
    //评论View列表来源
    private String source;
    //评论详情的其他控制工具类
    private ActivityResultControl mActivityResultControl;
    //订阅类
    private CompositeSubscription mSubscriptions;

    @Override
    protected int getViewStubResource() {
        return R.layout.topline_level_comment_bottom;
    }

    /**
     * Created lazily with getHostId(), which is commentId, so the first call must come after
     * initBundleData has filled commentId; otherwise the presenter is built with a null host id.
     */
    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            commentPresenter = new TopLineLevelCommentPresenter(this, getHostId(), source);
        }
        return commentPresenter;
    }

    /**
     * 初始化操作
     */
    @Override
    protected void init(String hostId) {
        // dealWithHeaderData binds the header only if setAdapter has already created the header
        // utils; when they are absent at this point, the argument's comment is not bound here.
        super.init(hostId);
        dealWithHeaderData();
        initCommentView();
        // Created before registerRequestReceiver, which adds to it straight away. The retry event
        // calls init again, so each retry unsubscribes the old set before replacing it.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = new CompositeSubscription();
        registerRequestReceiver();
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        commentId = getBundleUtils().getBundleStringValue(this, "commentId");
        source = getBundleUtils().getBundleStringValue(this, TopLineCommentAssist.TOP_LINE_LEVEL_SOURCE_BUNDLE);
    }

    @Override
    protected String getHostId() {
        return commentId;
    }

    /**
     * Finds the input bar and keeps it hidden until resetCommentToView decides to show it. It
     * seeds the bar with a default input for this content and comment, and routes bar clicks to
     * openEdt as a new top-level reply.
     */
    private void initCommentView() {
        if (rootView == null) return;
        inputView = (TopLineInputView) rootView.findViewById(R.id.top_line_level_comment_view);
        if (inputView == null) return;
        inputView.setVisibility(View.GONE);
        loadCommentViewData(CommentUtils.getDefaultContentCommentInput(getString(R.string.comment_hint_edt), source, contentId, commentId));
        inputView.setmClickCallBack(new TopLineInputView.ClickCallBack() {
            @Override
            public void doAction(ActionBean actionBean) {
                openEdt(actionBean, null, false);
            }
        });
    }

    /**
     * With no input passed in, reuses the bar's own input and sets its id to "0", the draft key
     * for a top-level reply. A caller-supplied input, as from clickCommentReply, keeps its own id.
     * Then the reply flag is set, cached text and image are filled in, and the editor opens for a
     * result.
     */
    @Override
    public void openEdt(ActionBean actionBean, ContentCommentInput contentCommentInput, boolean isReply) {
        if (contentCommentInput == null && inputView != null) {
            contentCommentInput = getContentCommentInput();
            if (contentCommentInput != null) {
                contentCommentInput.setId("0");
            }
        }
        if (contentCommentInput != null) {
            contentCommentInput.setReply(isReply);
        }
        perfectCommentInput(contentCommentInput);
        CommentEdtJumpAssist.openCommentEdt(getActivity(), true, contentCommentInput, actionBean, CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE);
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    /**
     * Caches a clone of the current input as a draft. The key is "0" for a top-level reply, or the
     * input's own id for a reply: a reply with id 42 is cached under 42, the same key
     * perfectCommentInput looks up when that reply is reopened.
     */
    @Override
    public void requestCacheComment() {
        if (getCommentPresenter() == null) return;
        ContentCommentInput contentCommentInput = getContentCommentInput();
        if (contentCommentInput == null) return;
        String id = "0";
        if (contentCommentInput.isReply()) {
            id = contentCommentInput.getId();
        }
        getCommentPresenter().requestCacheComment(id, (ContentCommentInput) contentCommentInput.clone());
    }

    /**
     * Looks up the draft under the input's id and copies its text and image path. When there is no
     * draft, both are set to empty strings so text from another target is not carried over.
     */
    protected void perfectCommentInput(ContentCommentInput contentCommentInput) {
        if (contentCommentInput == null || getCommentPresenter() == null) return;
        String id = contentCommentInput.getId();
        ContentCommentInput cacheObj = getCommentPresenter().requestCachedComment(id);
        if (cacheObj != null) {
            String contentMsg = cacheObj.getmTxt();
            String contentImg = cacheObj.getmImgPath();
            contentCommentInput.setmTxt(contentMsg);
            contentCommentInput.setmImgPath(contentImg);
        } else {
            contentCommentInput.setmTxt("");
            contentCommentInput.setmImgPath("");
        }
    }

    @Override
    public void loadCommentViewData(ContentCommentInput contentCommentInput) {
        if (inputView == null) return;
        inputView.initData(contentCommentInput);
    }

    @Override
    public ContentCommentInput getContentCommentInput() {
        return inputView == null ? null : inputView.getmContentCommentInput();
    }

    @Override
    public void requestAddComment(IContentComment contentCommentAddInput) {
        if (getCommentPresenter() == null || contentCommentAddInput == null) return;
        getCommentPresenter().requestAddComment(this, contentCommentAddInput);
    }

    /**
     * 调用删除评论接口
     */
    @Override
    public void requestDelComment(final String commentId) {
        if (getCommentPresenter() == null) return;
        getCommentPresenter().requestDeleteComment(this, new IContentCommentDeleteInput() {
            @Override
            public String getCommentId() {
                return commentId;
            }
        });
    }

    /**
     * 处理头部的数据
     */
    private void dealWithHeaderData() {
        // Reads the parent comment from commentBeanKey, the key TopLineCommentAssist writes. A
        // missing bundle, a missing value or a value of another type leaves mTopLineComment null.
        Bundle bundle = getArguments();
        if (bundle == null) return;
        Serializable serializable = bundle.getSerializable("commentBeanKey");
        if (serializable == null) return;
        if (serializable instanceof TopLineComment) {
            mTopLineComment = (TopLineComment) serializable;
            if (mTopLineComment != null) {
                bindHeaderData(mTopLineComment);
            }
        }
    }

    /**
     * Wraps the comment adapter so the header card sits above the list, creating the header utils
     * only once; does nothing when the list view is absent.
     */
    @Override
    protected void setAdapter() {
        if (id_content_view != null) {
            ContentAdapterWrapper adapterWrapper = new ContentAdapterWrapper();
            adapterWrapper.setInnerAdapter(getCommentAdapter());
            if (topLineLevelCommentHeaderUtils == null) {
                topLineLevelCommentHeaderUtils = new TopLineLevelCommentHeaderUtils(this, source);
            }
            TopLineLevelCommentHeader topLineLevelCommentHeader = topLineLevelCommentHeaderUtils.getTopLineLevelCommentHeader();
            adapterWrapper.addHeadView(topLineLevelCommentHeader);
            id_content_view.setAdapter(adapterWrapper);
        }
    }

    /**
     * 通过控制类绑定Header数据
     */
    private void bindHeaderData(TopLineComment topLineComment) {
        if (topLineLevelCommentHeaderUtils == null) return;
        topLineLevelCommentHeaderUtils.bindHeaderData(topLineComment);
    }

    /**
     * 当外部进行了回复操作的时候，需要刷新对应的点赞数量和评论量
     */
    public void notifyCommentByEditorReply(TopLineComment topLineComment) {
        if (topLineLevelCommentHeaderUtils == null) return;
        topLineLevelCommentHeaderUtils.notifyCommentByEditorReply(topLineComment);
    }

    /**
     * 当点赞成功的时候，需要刷新对应的点赞和评论信息
     */
    public void notifyCommentLikeData(int likeCount, int commentCount) {
        if (topLineLevelCommentHeaderUtils == null) return;
        // For the hot-talk source, an incoming like count of 0 is replaced with the parent
        // comment's stored count: stored 12 and incoming 0 sends 12 to the header. Other sources
        // pass 0 through unchanged.
        if (likeCount == 0 && mTopLineComment != null && TextUtils.equals(source, TopLineCommentAssist.TOP_LINE_LEVEL_SOURCE_HOT_TALK)) {
            likeCount = (int) mTopLineComment.getLikeCount();
        }
        topLineLevelCommentHeaderUtils.notifyCommentLikeData(likeCount, commentCount);
    }

    /**
     * 评论返回正常数据
     */
    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> addCommentBaseBinder) {
        //清空评论的内容
        inputView.resetContent();
        //如果当前有缓存
        ContentCommentInput contentCommentInput = inputView.getmContentCommentInput();
        // Drops the cached draft under the sent input's id, then asks the presenter for the
        // comment list again before the base class handles the success.
        if (contentCommentInput != null && getCommentPresenter() != null) {
            getCommentPresenter().removeCachedComment(contentCommentInput.getId(), true);
        }
        getCommentPresenter().requestComments(this, new DefaultContentCommentListInput(0));
        super.onAddCommentResponseSuccess(addCommentBaseBinder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The control is created on the first result and holds this view; super runs after the
        // branches for every request code.
        if (mActivityResultControl == null) {
            mActivityResultControl = new ActivityResultControl(this);
        }
        if (requestCode == 631) { //编辑评论页面数据回填
            mActivityResultControl.dealWithCommentDataForResult(resultCode, data);
        } else if (requestCode == 659) { // 路由结果
            // A routing result is acted on only when it came back OK; a cancelled one is ignored.
            if (resultCode == Activity.RESULT_OK) {
                mActivityResultControl.dealResultAction(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点赞评论成功需要将结果返回到外部
     */
    public void setActivityFinishResult() {
        // Sends the header's current counts and like state back to the launching screen under
        // detailResult, written into the activity's own intent extras; -1 is Activity.RESULT_OK.
        // When the header has no comment, no result is set.
        IContentCommentResult iContentCommentResult = null;
        if (topLineLevelCommentHeaderUtils != null) {
            iContentCommentResult = topLineLevelCommentHeaderUtils.getContentDetailForResult();
        }
        if (iContentCommentResult != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = intent.getExtras();
            bundle.putSerializable("detailResult", iContentCommentResult);
            intent.putExtras(bundle);
            getActivity().setResult(-1, intent);
        }
    }

    protected void registerRequestReceiver() {
        // Listens on the app-wide bus for Intents whose action is comment_retry_refresh, and only
        // while this view's activity is in the foreground; matches are delivered on the main
        // thread.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, "comment_retry_refresh")) {
                        boolean isForeground = AppContextUtils.isForeground(getContext(), TopLineLevelCommentView.this.getActivity().getClass().getName());
                        return isForeground;
                    }
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Intent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Intent intent) {
                // Re-runs the whole init, which replaces this RxBus subscription with a new one.
                init(getHostId());
            }
        });
        // Held in mSubscriptions so that onDestroy and the next init both cancel it.
        mSubscriptions.add(mSubscription);
    }

    /**
     * Releases the header utils, which unregisters their comment-count handler, and cancels the
     * bus subscription before the base teardown.
     */
    @Override
    public void onDestroy() {
        inputView = null;
        if (topLineLevelCommentHeaderUtils != null) {
            topLineLevelCommentHeaderUtils.onDestroy();
            topLineLevelCommentHeaderUtils = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }

    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> resultBaseBinders, boolean hasMore) {
        TopLineInputView inputView = (TopLineInputView) rootView.findViewById(R.id.top_line_level_comment_view);
        View newsReply = rootView.findViewById(R.id.newsReply);
        // If the first binder is the TYPE_NO_ALL_COMM item, the list is emptied, the input bar and
        // newsReply are hidden and paging stops. Any other result, including an empty list, shows
        // both views.
        if (resultBaseBinders != null
                && !resultBaseBinders.isEmpty()
                && resultBaseBinders.get(0) != null
                && resultBaseBinders.get(0).getItemBean() instanceof IContentCommentItem
                && ((IContentCommentItem) resultBaseBinders.get(0).getItemBean()).getItemType() == IContentCommentItem.TYPE_NO_ALL_COMM) {
            resultBaseBinders.clear();
            // 刷新状态时隐藏下面评论区
            if (inputView != null) {
                inputView.setVisibility(View.GONE);
            }
            if(newsReply!=null){
                newsReply.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            if (inputView != null) {
                inputView.setVisibility(View.VISIBLE);
            }
            if(newsReply!=null){
                newsReply.setVisibility(View.VISIBLE);
            }
        }
        // The field takes the possibly overridden argument, so in the no-comments case the refresh
        // container sees hasMore as false.
        this.hasMore = hasMore;
        content_comment_view_container.finishRefresh();
        content_comment_view_container.setHasMore(this.hasMore);
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
        } else {
            getCommentAdapter().setBinders(resultBaseBinders);
        }
    }
}
