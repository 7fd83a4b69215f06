/*
 * Presents a group's content feed: it pages ToonTrends items from the group model into a list held
 * here and pushes that list to the GroupContract view. Loads start from loadStart, pullDownList or
 * getPullUpList, and all of them go through assembleGroupList and getGroupData, whose result goes
 * on to convertListItems. The mIsDown and isInitData flags decide whether a result replaces or
 * extends the list, and whether the view then gets loadEnd or complete. Item taps arrive through
 * the listener returned by getListener, which does optimistic like toggling with rollback, sharing
 * and navigation. Delete, publish and intent events and a local detail broadcast keep the list in
 * step, and the request subscriptions and event registrations sit in one CompositeSubscription
 * that onDestroyPresenter releases.
 */
package com.syvero.forum.content.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.event.ContentPublishEvent;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.router.share.TrendsShareUtil;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.R;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.content.bean.ForumShareBean;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.lib.content.util.LocalBroadcastUtils;
import com.syvero.forum.content.listener.OnGetGroupDataListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.router.ForumShareModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.SharePanelBuilder;
import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.tlog.TLog;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the list state for one group screen. The detail broadcast receiver registers only when the
 * view passed to the constructor gives a context, and onDestroyPresenter releases the
 * subscriptions and that receiver.
 */
public class GroupTopicListViewPresenter implements GroupContract.Presenter {

    /**
     * Sentinel for deleteContent's search: a valid list index is never negative, so -1 means no
     * item carries the content id.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;

    /**
     * Group name sent with analytics events; it stays "Unknown" until setGroupName is called.
     */
    private String mForumName = "Unknown";

    private GroupContract.View mView;
    private GroupContract.Model mModel;
    private IContentGroupInfo mContentGroupInfo;

    /**
     * Items currently shown. convertListItems fills it only with items that pass filterDatas. The
     * like and share callbacks find items in it with contains and indexOf, and deletes find them
     * by content id, so an item dropped from it stops receiving async updates.
     */
    private LinkedList<TrendsHomePageListItem> mDataList = new LinkedList<>();
    /**
     * One request object reused for every page. intDefaultGetParams resets it for a fresh load,
     * and getPullUpList rewrites only its start and end ids, keeping the page size and the ids set
     * earlier.
     */
    private GroupContentListInput mGroupListInput = new GroupContentListInput();
    /**
     * Collects the Rx subscriptions and is handed to the event registrations made in the
     * constructor. onDestroyPresenter unsubscribes it and sets it to null; after that the like and
     * share callbacks skip adding their subscriptions.
     */
    private CompositeSubscription mSubcription;
    private boolean isRefresh = false;    //是否刷新中
    private boolean mIsDown;           //true=>下拉 false=>上拉
    /**
     * True only for a load begun by loadStart. Completion then calls the view's loadEnd instead of
     * complete and clears the flag, so later loads end with complete.
     */
    private boolean isInitData = false;
    /**
     * Set after a share subscription is added. It lets onActivityResult hand the result to
     * ForumShareModuleRouter once, then resets.
     */
    private boolean isOnClickShare = false;
    private final ForumShareModuleRouter mShareModuleRouter = new ForumShareModuleRouter();
    /**
     * Item callbacks handed to the adapter through getListener. The like and share paths read the
     * view at tap time and return early when it gives no context or Activity.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {

        @Override
        public void doLikeAndCancel(final String feedId, final TrendsHomePageListItem itemBean,
                final String forumId, final String forumName,
                final int showLikeState, final int showLikeCount) {
            final Context context = null != mView ? mView.getContext() : null;
            if (null == context) {
                return;
            }

            // The like state and count are read from the item before it changes; they are sent
            // with the request and kept as rollback values, and a missing status or count reads as
            // 0.
            final ToonTrends toonTrends = null != itemBean ? itemBean.getTrends() : null;
            final String contentId;
            final int realLikeState;
            final int realLikeCount;

            if (null != toonTrends) {
                contentId = toonTrends.getContentId();
                realLikeState = CommonUtil.nonNull(toonTrends.getLikeStatus(), 0);
                realLikeCount = CommonUtil.nonNull(toonTrends.getLikeCount(), 0);
            } else {
                contentId = null;
                realLikeState = 0;
                realLikeCount = 0;
            }

            // Without a content id there is nothing to send, so the tap is ignored and the row
            // stays unchanged.
            if (TextUtils.isEmpty(contentId)) {
                return;
            }

            //更新当前UI列表中对应项的点赞状态
            final boolean isUIUpdated = changeItemLikeState(itemBean, showLikeState, showLikeCount, true);

            /*反馈对应的文案*/
            if (!isUIUpdated) {
                return;
            }

            // The analytics label follows the state before the toggle: a previous state of 1 picks
            // R.string.forum_content_click_like, and any other value picks the cancel string.
            int id;
            if (realLikeState == 1) {
                id = R.string.forum_content_click_like;
            } else {
                id = R.string.forum_content_cancle_click_like;
            }

            BuriedPointUtil.groupLike(getForumId(), mForumName, contentId, context.getString(id));

            // The request carries the signed-in viewer's id from getFeedId rather than the feedId
            // argument, together with this group's id as the group feed.
            PraiseInput praiseInput = new PraiseInput();
            List<String> feedIdList = new ArrayList<>();
            feedIdList.add(getFeedId());
            praiseInput.setContentId(contentId);
            praiseInput.setFeedId(feedIdList);
            praiseInput.setGroupFeedId(getForumId());

            // Final copies for the callbacks: the pre-toggle state and count restore the row if
            // the call fails or the server's answer differs from what was shown.
            final int capturedLikeState = realLikeState;
            final int capturedLikeCount = realLikeCount;
            final ToonTrends capturedTrends = toonTrends;
            final String likeContentId = contentId;
            // The model call receives the pre-toggle state. It runs on the io scheduler and
            // reports on the main thread, where the list and view may be touched.
            Subscription subscription = new LikeShareModel().doLikeAndCancel(praiseInput, realLikeState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PraiseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable err) {
                            // handleError may remove the item when the content no longer exists;
                            // the rollback that follows then returns false for it, because the
                            // item is gone from the list.
                            if (mView == null) {
                                return;
                            }
                            handleError(err, likeContentId);
                            //发生错误，需要还原本地数据
                            changeItemLikeState(itemBean, capturedLikeState, capturedLikeCount, false);
                        }

                        @Override
                        public void onNext(PraiseBean praiseBean) {
                            // Responses for items no longer in the list, for example after a
                            // refresh has replaced it, are ignored so that stale objects are not
                            // edited.
                            if (mView == null
                                    || mDataList == null
                                    || !mDataList.contains(itemBean)) {
                                return;
                            }

                            // Success requires the server's status to equal the state shown after
                            // the tap, and then only the requesting flag is cleared. Example:
                            // shown 1 with server 1 keeps the optimistic update, while server 0 or
                            // a null bean restores the captured values.
                            if (praiseBean != null && showLikeState == praiseBean.getLikeStatus()) {
                                capturedTrends.setLikeRequesting(false);
                            } else {
                                //变更之后和当前状态不一致，还原
                                changeItemLikeState(itemBean, capturedLikeState, capturedLikeCount, false);
                            }
                        }
                    });

            // After onDestroyPresenter the composite is null, so the subscription is left
            // untracked instead of being added.
            if (mSubcription == null || subscription == null) {
                return;
            }

            mSubcription.add(subscription);
        }

        @Override
        public void share(final TrendsHomePageListItem itemBean, final String visitFeedId,
                final String rssId, final String contentId, final String groupId, final String groupName) {
            // Only one share runs at a time. If any listed item still has its share flag set, or
            // no Activity backs the view's context, the tap does nothing.
            Context context = null != mView ? mView.getContext() : null;
            final Activity activity = CommonUtil.getActivity(context);
            if (null == activity || onShareRequesting()) {
                return;
            }

            if (!NetWorkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.content_net_error_toast));
                return;
            }

            final ToonTrends trends = null != itemBean ? itemBean.getTrends() : null;
            if (null == trends) {
                return;
            }

            // The share request carries only the content id of the tapped item.
            ForumShareBean detail = new ForumShareBean();
            detail.setContentId(trends.getContentId());

            // The flag is set before the call, so a second tap during the request is refused by
            // onShareRequesting until onCompleted clears it.
            trends.setShareRequesting(true);
            final ToonTrends capturedTrends = trends;
            Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(activity,
                    detail, 0, new TrendsShareUtil.ContentShareListener() {
                        @Override
                        public void onSuccess(ShareBean shareBean) {
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // A not-exists result removes the item by the contentId argument, and
                            // the error text is shown on every failure.
                            ErrorUtil.NetWorkErrorResult netWorkErrorResult = ForumErrorUtil.getForumErrorResult(throwable);
                            if (netWorkErrorResult.notExists()) {
                                deleteContent(contentId);
                            }
                            ToastUtil.showVerboseToast(netWorkErrorResult.getErrorMsg());
                        }

                        @Override
                        public void onCompleted() {
                            // The flag is cleared only while the item is still listed. A replaced
                            // item's flag no longer matters, because onShareRequesting scans only
                            // the current items.
                            if (mView == null || mDataList == null || !mDataList.contains(itemBean)) {
                                return;
                            }

                            capturedTrends.setShareRequesting(false);
                        }
                    });

            if (mSubcription == null || subscription == null) {
                return;
            }

            // isOnClickShare is set only when the subscription was tracked, so onActivityResult
            // forwards a share result only after such a share.
            mSubcription.add(subscription);
            isOnClickShare = true;
        }

        @Override
        public void toPersonalFrame(String feedId) {
            // Opens the tapped feed's profile frame, seen from the signed-in account. It needs a
            // view, because the view's current activity is the launch context.
            FrameModuleRouter moduleRouterEx = new FrameModuleRouter();
            moduleRouterEx.openFrame(mView.getCurrentActivity(), getFeedId(), feedId, "小组");
        }

        @Override
        public void toRichDetail(String forumId, String visitFeedId, String beVisitFeedId, String contentId) {
            // The rich detail opens on tab 0 with media index -1, keyed by content id and visitor.
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(contentId);
            info.setFeedId(visitFeedId);
            info.setMediaIndex(-1);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        @Override
        public void openLinkBody(String trendId, String visitFeedId, TNPFeed bodyTypeFeed, String appId) {
            // Link bodies open the same rich detail screen as toRichDetail, by trend id and
            // visitor, but without setting a media index.
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(trendId);
            info.setFeedId(visitFeedId);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        @Override
        public void openHtml(String beVisitFeedId, String codeUrl, String webUrl, String appId) {
            // The app display opens with this group's id, the given web and code urls, and the
            // card aspect for the viewer's feed and url, which is turned into a string by
            // concatenation.
            OpenAppInfo openAppInfo = new OpenAppInfo(getForumId(), webUrl, null, null, codeUrl, null, null, true, 0);
            openAppInfo.visitType = 1;
            openAppInfo.appId = appId;
            openAppInfo.aspect = "" + new CardModuleRouter().getAspect(getFeedId(), webUrl);
            AppModuleRouter appModuleRouter = new AppModuleRouter();
            appModuleRouter.openAppDisplay(mView.getCurrentActivity(), openAppInfo);
        }

        @Override
        public void clickToVideo(String videoUrl, String localFilePath, View holderView) {
            // Video playback goes to the trends router along with the holder view and the current
            // activity.
            TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
            trendsModuleRouter.openVideo(mView.getCurrentActivity(), videoUrl, localFilePath, holderView);

        }

        @Override
        public void toForumInfo(String visitFeedId, String forumId) {
            // Only the visitor id is passed on; the group id is read again from getForumId inside
            // openForumInfoActivity.
            openForumInfoActivity(visitFeedId);
        }

        @Override
        public void toForumContentTypeActivity(int sourceChannel,
                String classifyId,
                String classifyName,
                String contentName,
                String contentId) {
            // With no view, nothing opens and no analytics event is sent. Otherwise the classify
            // screen opens with the viewer, group and identity ids, and then the classify tap is
            // recorded.
            if (mView != null) {
                ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(),
                        sourceChannel, getFeedId(),
                        getForumId(), getIdentity(), classifyName, classifyId);
                BuriedPointUtil.groupClassify(getForumId(), mForumName, contentName, contentId,
                        classifyName, mView.getContext().getResources().getString(R.string.forum_content_group_topic_list_view));
            }
        }
    };
    /**
     * Holds the detail broadcast registration made by registerDetailReceiver. It stays null when
     * the view had no context at construction, and onDestroyPresenter unregisters it.
     */
    private LocalBroadcastUtils localBroadcastUtils;

    public GroupTopicListViewPresenter(GroupContract.View mView, GroupContract.Model mModel, IContentGroupInfo info) {
        this.mView = mView;
        this.mModel = mModel;
        mContentGroupInfo = info;
        // The composite must exist before buildReceiveEvent runs, because every event registration
        // is handed this same object.
        mSubcription = new CompositeSubscription();
        if (mView != null) {
            mView.setAdapterVisitFeedId();
        }

        /*接收我们消息事件*/
        buildReceiveEvent();
        //注册广播接收
        registerDetailReceiver();
    }

    /**
     * 构建接收事件
     */
    private void buildReceiveEvent() {
        //接收详情删除
        receiveEventTrendsDelete();

        /*接收发帖之后的事件*/
        receivePublishResult();

        // Handles Intent objects dispatched through EventDispatcher, separate from the local
        // broadcast that registerDetailReceiver listens for.
        receiveIntentEvent();
    }

    /**
     * 初始化默认查询参数
     */
    private void intDefaultGetParams() {
        // A fresh load asks for 20 items with start and end id "0". The list is cleared here,
        // before the new page arrives. The group and viewer ids are reread, so a value written
        // earlier by setFeedId is replaced.
        mGroupListInput.setLine("20");
        mGroupListInput.setEndId("0");
        mGroupListInput.setStartId("0");
        mGroupListInput.setGroupFeedId(getForumId());
        mGroupListInput.setFeedId(getFeedId());
        if (mDataList != null) {
            mDataList.clear();
        }
        isRefresh = false;
    }

    public void loadStart() {
        // Resets the request, then marks this as the initial load so that completion calls
        // loadEnd; the view's loadStart runs before the request is sent.
        intDefaultGetParams();
        mIsDown = true;
        isInitData = true;
        mView.loadStart();
        assembleGroupList();
    }

    /**
     * 设置当前小组名称
     *
     * @param forumName
     */
    public void setGroupName(String forumName) {
        this.mForumName = forumName;
    }

    /**
     * 动态设置当前小组视角
     *
     * @param feedId
     */
    public void setFeedId(String feedId) {
        // The viewer id is written only when group info was supplied, and it lasts until the next
        // intDefaultGetParams writes getFeedId back.
        if (mContentGroupInfo != null) {
            mGroupListInput.setFeedId(feedId);
        }
    }

    /**
     * Returns the live list itself, so callers that edit it change what the like, share and delete
     * lookups see.
     */
    public LinkedList<TrendsHomePageListItem> getmDataList() {
        return mDataList;
    }

    /**
     * Writes the like state, count and requesting flag onto the item and redraws its row. It
     * returns false and changes nothing when the view or item is missing, the item is no longer
     * listed, or the item has no trends; doLikeAndCancel relies on that false to skip the request.
     */
    private boolean changeItemLikeState(final TrendsHomePageListItem itemBean, final int targetState,
            final int targetCount, final boolean requesting) {
        if (null == mView || null == mDataList || null == itemBean) {
            return false;
        }

        ToonTrends toonTrends = itemBean.getTrends();
        int index = mDataList.indexOf(itemBean);
        if (index <= -1 || null == toonTrends) {
            return false;
        }

        toonTrends.setLikeRequesting(requesting);
        toonTrends.setLikeStatus(targetState);
        toonTrends.setLikeCount(targetCount);
        mView.updateLikeItem(mDataList, index);
        return true;
    }

    /**
     * Reports whether any listed item has a share in flight. A null list counts as busy, so share
     * does nothing in that case.
     */
    private boolean onShareRequesting() {
        boolean ret = false;
        if (null == mDataList) {
            return !ret;
        }

        for (TrendsHomePageListItem item : mDataList) {
            ToonTrends trends = null != item ? item.getTrends() : null;
            if (null != trends && trends.onShareRequesting()) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    private void handleShareInfo(final ShareContentItem shareResult, final String rssId,
            final String visitFeedId, final String contentId, final String groupId,
            final String groupName) {
        Context context = mView != null ? mView.getContext() : null;
        final Activity activity = context != null ? CommonUtil.getActivity(context) : null;
        if (shareResult == null || activity == null) {
            return;
        }
        ShareBean shareBean = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareResult, rssId, visitFeedId, contentId, groupId, groupName);
        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, shareBean);
        }
    }

    /**
     * Maps the error through ForumErrorUtil. If the result says the content no longer exists, the
     * item with that id is removed, and the message is toasted whenever a view and a result exist.
     */
    private void handleError(Throwable e, @Nullable String rssId) {
        //根据错误码，刷新UI
        ErrorUtil.NetWorkErrorResult netWorkErrorResult = ForumErrorUtil.getForumErrorResult(e);
        if (mView != null && netWorkErrorResult != null) {
            if (netWorkErrorResult.notExists()) {
                deleteContent(rssId);
            }
            ToastUtil.showVerboseToast(netWorkErrorResult.getErrorMsg());
        }
    }

    //打开富文本详情
    private void openRichDetailActivity(ContentDetailAssistBean info) {
        // Records the view event and then opens the detail with code 2; nothing happens without a
        // current activity.
        Activity tempAct = mView != null ? mView.getCurrentActivity() : null;
        if (tempAct == null || info == null) {
            return;
        }

        BuriedPointUtil.groupContentSee(getForumId(), mForumName, info.getTrendsId(),
                tempAct.getString(R.string.content_start_act_title_trends));
        ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
    }

    /**
     * 打开小组详情
     *
     * @param feedId
     */
    private void openForumInfoActivity(String feedId) {
        // Launches the group info screen by class name with the visitor id, group id and an empty
        // back title, for a result under TrendsConfig.REQUESTCODE_TO_FORUM_INFO.
        Activity mActivity = mView.getCurrentActivity();
        Intent intent = new Intent();
        intent.setClassName(mActivity, "com.syvero.forum.view.ForumInfoActivity");
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", getForumId());
        intent.putExtra("backTitle", "");
        startActivityForResult(mActivity, intent, TrendsConfig.REQUESTCODE_TO_FORUM_INFO);
    }

    private static void startActivityForResult(final Activity activity,
                                               final Intent intent,
                                               final int requestCode) {
        // Any exception from the launch, such as ActivityNotFoundException when no activity
        // matches the class name, is printed and swallowed, so the tap does nothing.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //小组内容评论更新(滞后更新)
    private void updatePraiseAndComment(PraiseBean bean) {
        if (bean == null) {
            return;
        }

        String contentId = bean.getContentId();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        List<Integer> updatePosition = new ArrayList<>();
        int position = 0;
        for (TrendsHomePageListItem item : mDataList) {
            if (contentId.equals(item.getTrends().getContentId())) {
                updatePosition.add(position);
            }
            position++;
        }
        if (updatePosition.size() > 0) {
            for (Integer i : updatePosition) {
                TrendsHomePageListItem item = mDataList.get(i);
                ToonTrends trend = item.getTrends();
                if (trend != null) {
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }
            }
        }
        if (mView != null) {
            mView.updateLikeComment(filterDatas(mDataList));
        }
    }

    @Override
    public synchronized void pullDownList() {  //下拉开始
        // A pull-down is ignored while isRefresh is set. Without network, the view's refresh ends
        // at once and the flag is cleared so that a later pull can run.
        if (isRefresh) {
            return;
        }
        isInitData = false;
        isRefresh = true;
        mIsDown = true;
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            mView.complete(mIsDown);
            isRefresh = false;
            return;
        }
        intDefaultGetParams();
        assembleGroupList();
    }

    @Override
    public void getPullUpList() {                               //上拉开始
        mIsDown = false;
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            mView.complete(mIsDown);
            return;
        }
        // Pull-up pages from the last listed item, whose content id becomes the end id only when
        // its show type is above 0. Example: a last item with show type 2 and id "x" sends endId
        // "x", while one with type -1 leaves endId "0".
        mGroupListInput.setStartId("0");
        mGroupListInput.setEndId("0");
        if (mDataList != null && mDataList.size() > 0) {
            TrendsHomePageListItem item = mDataList.get(mDataList.size() - 1);
            if (item != null && item.getTrends().getShowType() > 0) {
                mGroupListInput.setEndId(item.getTrends().getContentId());
            }
        }
        isInitData = false;
        assembleGroupList();
    }

    /**
     * Routes a page result into the list or finishes the view's loading state; the mIsDown and
     * isInitData flags set by the caller decide which.
     */
    private void assembleGroupList() {
        getGroupData(new OnGetGroupDataListener() {
            // On failure isRefresh is cleared and only the loading indicator ends: loadEnd for the
            // first load, complete for a refresh or pull-up. The list itself is not touched here.
            @Override
            public void onError(Throwable err) {
                isRefresh = false;
                if (mView != null) {
                    if (mIsDown) {
                        if (isInitData) {
                            mView.loadEnd();
                            isInitData = false;
                        } else {
                            mView.complete(mIsDown);
                        }
                    } else {
                        mView.complete(mIsDown);
                    }
                }
            }

            @Override
            public void onNext(GroupContentListOutput bean) {
                // A non-empty page goes to convertListItems, which also clears isRefresh.
                if (bean != null && bean.getGroupContentList() != null && bean.getGroupContentList().size() > 0) {
                    convertListItems(bean.getGroupContentList());
                } else if (mIsDown) {
                    isRefresh = false;
                    // An empty pull-down finishes after a 300 ms delay posted on the recycler
                    // view, with loadEnd on the first load and complete otherwise.
                    mView.getRecyclerview().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitData) {
                                mView.loadEnd();
                                isInitData = false;
                            } else {
                                mView.complete(mIsDown);
                            }
                        }
                    }, 300);
                } else {
                    // An empty pull-up page only ends the indicator and dismisses the loading
                    // dialog.
                    if (mView != null) {
                        mView.complete(mIsDown);
                        mView.dismissLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Fetches with the shared request on the io scheduler and delivers on the main thread.
     * onCompleted is not forwarded, so the listener hears only onNext or onError.
     */
    private void getGroupData(final OnGetGroupDataListener listener) {
        Subscription subscription = mModel.getGroupContentList(mGroupListInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupContentListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(GroupContentListOutput bean) {
                        if (listener != null) {
                            listener.onNext(bean);
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    /**
     * Wraps each non-null trend in a list item, then replaces the list on pull-down or appends to
     * it on pull-up, keeping only allowed show types. The view gets the whole list and the
     * direction, then complete, and isRefresh is cleared last.
     */
    protected void convertListItems(List<ToonTrends> datas) {
        if (mView == null) {
            return;
        }

        List<TrendsHomePageListItem> targetList = new ArrayList<>();
        if (datas != null) {
            ToonTrends model;
            TrendsHomePageListItem item;
            for (int index = 0; index < datas.size(); index++) {
                model = datas.get(index);
                if (model == null) {
                    continue;
                }
                item = new TrendsHomePageListItem();
                targetList.add(item);
                item.setTrends(model);
            }
        }

        if (mIsDown) {
            mDataList.clear();
        }
        mDataList.addAll(filterDatas(targetList));
        mView.updateList(mDataList, mIsDown);
        mView.complete(mIsDown);
        isRefresh = false;
    }

    /**
     * Forwards a result only after a tracked share, through a new router instance, then clears the
     * flag so that later activity results are ignored until the next share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null || !isOnClickShare) {
            return;
        }
        new ForumShareModuleRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
        isOnClickShare = false;
    }

    /*删除动态*/
    private void deleteContent(String rssId) {
        // Removes only the first item whose content id matches, and passes the view the filtered
        // list with that item's index in the full list. An empty id or no match leaves everything
        // unchanged.
        if (mView == null || mDataList == null || TextUtils.isEmpty(rssId))
            return;
        int position = ELEMENT_NOT_IN_LIST;
        ToonTrends trends;
        for (int index = 0; index < mDataList.size(); index++) {
            TrendsHomePageListItem item = mDataList.get(index);
            trends = null != item ? item.getTrends() : null;
            if (null != trends && rssId.equals(trends.getContentId())) {
                position = index;
                break;
            }
        }

        if (position != ELEMENT_NOT_IN_LIST) {
            mDataList.remove(position);
            mView.updateDelete(filterDatas(mDataList), position);
        }
    }


    /**
     * 获取点赞和的评论数
     *
     * @param rssId 内容id
     */
    private void getLikeCommentNum(final String feedId, final String rssId) {
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }

        GetLikeCommentNumInput input = new GetLikeCommentNumInput();
        input.setFeedId(feedId);
        List<String> ids = new ArrayList<>();
        ids.add(rssId);
        input.setIdList(ids);
        Subscription subscription = new LikeShareModel().getLikeCommentNum(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.logD("error", e.getMessage());
                    }

                    @Override
                    public void onNext(List<GetLikeCommentNumOutPut> bean) {
                        if (mView == null || bean == null || bean.size() <= 0) {
                            return;
                        }
                        GetLikeCommentNumOutPut result = bean.get(0);
                        for (int i = 0; i < mDataList.size(); i++) {
                            TrendsHomePageListItem item = mDataList.get(i);
                            if (rssId.equals(item.getTrends().getContentId())) {
                                ToonTrends trend = item.getTrends();
                                trend.setLikeCount(result.getLikeCount());
                                trend.setLikeStatus(result.getLikeStatus());
                                trend.setCommentCount(result.getCommentCount());
                                item.setTrends(trend);
                                mDataList.set(i, item);
                                mView.updateList(filterDatas(mDataList), i);
                                break;
                            }
                        }
                    }
                });

        mSubcription.add(subscription);
    }

    /**
     * Records the add event, then opens the rich editor for the viewer in this group; nothing
     * happens without a current activity.
     */
    @Override
    public void createContent() {
        if (mView == null || mView.getCurrentActivity() == null) {
            return;
        }
        BuriedPointUtil.groupContentAdd(getForumId(), mForumName, "");

        new ForumContentAssist()
                .openForumRichEditActivity(mView.getCurrentActivity(), getFeedId(), getForumId(), null);
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /*当前页面需要显示的类型*/
    private List<TrendsHomePageListItem> filterDatas(List<TrendsHomePageListItem> datas) {
        // Builds a new list of the items whose show type is in getShowTypes, in their original
        // order; the input list is not changed.
        List<Integer> showTypes = getShowTypes();
        List<TrendsHomePageListItem> newDatas = new ArrayList<>();
        for (TrendsHomePageListItem item : datas) {
            Integer type = item.getTrends().getShowType();
            if (showTypes.contains(type)) {
                newDatas.add(item);
            }
        }
        return newDatas;
    }

    // 允许在列表中显示的内容类型
    private List<Integer> getShowTypes() {
        // The allowed show types, rebuilt on each call; an item of any other type is left out of
        // what the view receives.
        List<Integer> types = new ArrayList<>();
        types.add(-1);
        types.add(-2);
        types.add(-3);
        types.add(-4);
        types.add(2);
        types.add(17);
        types.add(18);
        types.add(19);
        types.add(21);
        return types;
    }

    @Override
    public String getForumId() {
        // Returns an empty string when no group info was supplied.
        return mContentGroupInfo == null ? "" : mContentGroupInfo.getForumId();
    }

    @Override
    public String getFeedId() {
        // The viewer is the signed-in account from LoginUtils, whatever setFeedId wrote into the
        // request.
        return LoginUtils.getInstance().getId();
    }

    private String getIdentity() {
        return mContentGroupInfo == null ? null : mContentGroupInfo.getIdentity();
    }

    /**
     * Fetches card levels for the feeds of all listed items in one call, then redraws and finishes
     * loading the same way assembleGroupList does. A null or empty list sends nothing and leaves
     * the loading state as it is.
     */
    public void queryFeedsLevel(final LinkedList<TrendsHomePageListItem> mDataList, final boolean mIsDown) {
        if (mDataList != null && mDataList.size() > 0) {
            // Feed ids are joined by commas with no trailing comma: ids a, b and c give "a,b,c".
            StringBuilder stringBuilder = new StringBuilder();
            int size = mDataList.size();
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                stringBuilder.append(mDataList.get(i).getFeed().getFeedId());
                if (i != lastIndex) {
                    stringBuilder.append(",");
                }
            }
            String feedIdString = stringBuilder.toString();

            Subscription subscription = new CardModuleRouter().getMultipleCardLevel(feedIdString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable err) {
                            // A failure dismisses the loading dialog and ends the indicator, with
                            // loadEnd for the first load and complete otherwise; the levels stay
                            // as they were.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (mIsDown) {
                                    if (isInitData) {
                                        mView.loadEnd();
                                        isInitData = false;
                                    } else {
                                        mView.complete(mIsDown);
                                    }
                                } else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            if (mView != null) {
                                List<CardLevelBean> cardLevelBean = new ArrayList<>();
                                // An empty result leaves the level list empty, so no item changes
                                // but the list still redraws and loading still finishes.
                                if (!TextUtils.isEmpty(result)) {
                                    cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                                }
                                // Levels are matched to items by position, in the same order;
                                // items beyond the response's length keep their level.
                                for (int i = 0; i < mDataList.size() && i < cardLevelBean.size(); i++) {
                                    mDataList.get(i).setFeedLevel(cardLevelBean.get(i).getLevel());
                                }
                                mView.updateList(mDataList, mIsDown);
                                if (mIsDown) {
                                    if (isInitData) {
                                        mView.loadEnd();
                                        isInitData = false;
                                    } else {
                                        mView.complete(mIsDown);
                                    }
                                } else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }
                    });
            mSubcription.add(subscription);
        }
    }

    private void setErrorOperation(Throwable err, String rssId) {
        if (err != null && err instanceof RxError) {
            RxError error = (RxError) err;
            switch (error.errorCode) {
                case 10202401:
                case 120006:
                case 120009:
                case 10202545:
                    // 动态已被删除，直接删除这条启动
                    deleteContent(rssId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Content deletion events remove the matching item through deleteContent; the registration is
     * tied to the composite that onDestroyPresenter unsubscribes.
     */
    private void receiveEventTrendsDelete() {
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {
            @Override
            public void onEvent(EventForumContentDelete eventForumContentDelete) {
                if (eventForumContentDelete != null) {
                    deleteContent(eventForumContentDelete.getContentId());
                }
            }
        }, mSubcription);

    }


    private void receivePublishResult() {
        EventDispatcher.register(ContentPublishEvent.class, new EventDispatcher.EventHandler<ContentPublishEvent>() {
            @Override
            public void onEvent(ContentPublishEvent contentPublishEvent) {
                // Acts only on a non-empty result from source channel 1. With network, the view
                // then shows loading and a pull-down reload runs, which returns early if isRefresh
                // is still set.
                if (contentPublishEvent == null || TextUtils.isEmpty(contentPublishEvent.getResult())) {
                    return;
                }
                // 只在Group 发帖的时候，需要刷新列表
                if (contentPublishEvent.getSourceCannel() != 1) {
                    return;
                }

                if (mView != null) {
                    if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
                        return;
                    }
                    mView.loadStart();
                    pullDownList();
                }
            }
        }, mSubcription);

    }

    private void receiveIntentEvent() {
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {

            @Override
            public void onEvent(Intent intent) {
                if (mView == null || intent == null) {
                    return;
                }

                // Only the broardCastForDolike purpose is handled: when its forum and feed ids
                // match this group and viewer and there is no network, a toast is shown and the
                // refresh indicator ends.
                String purpost = intent.getStringExtra("purpose");
                String feedId = intent.getStringExtra("feedId");

                if (!TextUtils.isEmpty(purpost)) {
                    switch (purpost) {
                        case GroupTopicListViewPresenter.broardCastForDolike:
                            String forumId = intent.getStringExtra("forumId");
                            if ((TextUtils.equals(getForumId(), forumId))
                                    && (TextUtils.equals(getFeedId(), feedId))) {
                                if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
                                    if (mView != null) {
                                        mView.complete(mIsDown);
                                    }
                                    return;
                                }
                            }
                            break;
                    }
                }
            }
        }, mSubcription);
    }

    /**
     * Purpose strings compared with the intent's "purpose" extra in receiveIntentEvent.
     */
    static final String broardCastForDolike = "broadcaseDoLike";
    static final String broardCastForForumClassify = "broadcastWithForumClassify";

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing drops in-flight requests and the event handlers registered with the
        // composite. Setting it to null makes the like and share callbacks skip tracking their
        // subscriptions afterwards.
        if (mSubcription != null) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        if (localBroadcastUtils != null) {
            localBroadcastUtils.unregisterReceiver();
            localBroadcastUtils = null;
        }
    }

    private void registerDetailReceiver() {
        Context temp = mView != null ? mView.getContext() : null;
        if (temp != null) {
            localBroadcastUtils = new LocalBroadcastUtils();
            // Detail changes arrive as local broadcasts under this action and go to
            // syncDetailResult.
            localBroadcastUtils.registerReceiver(temp, "ACTION_FORUM_CONTENT_DETAIL_BROADCAST", mDetailBroadcastReciver);
        }
    }

    private final LocalBroadcastUtils.LocalBroadcastReciveInterface mDetailBroadcastReciver = new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncDetailResult(intent);
        }
    };

    // 当详情页面更改之后，需要同步到列表页面
    private void syncDetailResult(Intent intent) {
        // Finds the item by the trendsId extra and applies one of three outcomes: a delete removes
        // it, a changed top status triggers a full reload, and otherwise the counts, and possibly
        // the like status, are updated.
        if (mView == null || mDataList == null || intent == null) {
            return;
        }

        String id = intent.getStringExtra("trendsId");
        TrendsHomePageListItem target = null;
        int index = -1;

        if (!TextUtils.isEmpty(id)) {

            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem temp = mDataList.get(i);
                ToonTrends tempTrends = null != temp ? temp.getTrends() : null;
                String contentId = tempTrends != null ? tempTrends.getContentId() : null;
                if (id.equals(contentId)) {
                    target = temp;
                    index = i;
                    break;
                }
            }
        }


        if (target != null) {
            ToonTrends targetTrends = target.getTrends();

            // A deleted item is removed, and the view gets the full list with the item's index.
            boolean targetDelete = intent.getBooleanExtra("detailDelete", false);
            // 是否更新置顶判断
            if (targetDelete) {
                mDataList.remove(index);
                mView.updateDelete(mDataList, index);
            } else {

                boolean resultIsTop = intent.getBooleanExtra("topStatus", false);

                int resultTopState = resultIsTop ? 1 : 0;
                // A missing top status reads as -1, which matches neither 0 nor 1, so such an item
                // always causes the scroll to top and the reload.
                int originTopState = CommonUtil.nonNull(targetTrends.getTopStatus(), -1);

                if (originTopState != resultTopState) {
                    mView.scrollToTopAndResetState();
                    pullDownList();
                } else {
                    // 是否更新点赞状态判断(根据visitFeedId)
                    String visitId = intent.getStringExtra("visit_feedId");
                    // The like status is copied only when the detail's visitor id equals the
                    // signed-in account. The counts are always copied, and a missing count extra
                    // sets 0.
                    if (TextUtils.equals(visitId, getFeedId())) {
                        boolean likeStatus = intent.getBooleanExtra("likeStatus", false);
                        targetTrends.setLikeStatus(likeStatus ? 1 : 0);
                    }

                    int likeCount = intent.getIntExtra("likeNum", 0);
                    int commentCount = intent.getIntExtra("commentNum", 0);
                    targetTrends.setLikeCount(likeCount);
                    targetTrends.setCommentCount(commentCount);
                    mView.updateList(mDataList, index);
                }
            }
        }
    }
}
