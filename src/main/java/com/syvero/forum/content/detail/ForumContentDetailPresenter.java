/*
 * Drives the detail screen for a single forum post on top of the shared content-detail presenter.
 * requestDetail loads the post on an IO thread and delivers it on the main thread, where
 * onDetailResponse records the forum fields: the top and essential flags, the forum id, the
 * permission and the author feed. The create…Binder methods then turn the response into the row
 * binders the view shows. Top, essential, like, comment, share, report and collection actions read
 * this shared state and update it as results arrive. Every Rx request is added to the inherited
 * composite subscription, which destroyPresenter unsubscribes. The constructor registers a
 * content-delete handler and a forum join/exit receiver, and a join/exit event for this forum
 * reloads the detail.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.router.share.TrendsShareUtil;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.content.bean.ForumShareBean;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendTabBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.forum.content.forum.IContentForumResultInterface;
import com.syvero.forum.content.forum.impl.ContentForumPresenter;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentPresenter;
import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailInput;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailModel;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailView;
import com.syvero.forum.content.lib.content.feed.util.FeedTitleChangeUtil;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeInput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.content.router.CollectionModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.ForumUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumContentDetailPresenter extends AContentDetailPresenter {
    private static final String TAG = "ForumContentDetailPresenter";
    private static final String SCENE = "Forum";
    //作者的feedId, 与当前feedId一致时记录
    private String authorFeedId;
    /**
     * Filled from the detail's group feed id. requestRelationship, openJoinGroup,
     * requestLikeControl and comment posting all do nothing while it is empty. It is also matched
     * against the group id of join/exit events.
     */
    private String forumId;
    /**
     * Set first from the detail's new identity value and later replaced by the relationship
     * result. allowedOperateWithPermission accepts only "1", "2" or "3".
     */
    protected String permission;
    /**
     * Starts at INIT. It becomes SUCCESS when a forum detail or a relationship result arrives, and
     * FAILURE on a relationship error. getExtraJudgment passes only while it is SUCCESS.
     */
    protected DetailDataRequestStatus groupPermissionDataRequestStatus = DetailDataRequestStatus.INIT;

    /**
     * Current top state of the post. requestTop sends its negation and flips it only after the
     * server replies with status "1".
     */
    protected boolean isTopStatus;
    /**
     * Current essential state. It is toggled the same way as isTopStatus by requestEssential,
     * separately from the essential value kept inside detailOutput.
     */
    protected boolean isEssentialStatus;

    /**
     * The three models are created lazily by their getters, so each presenter keeps one instance
     * of each.
     */
    protected AContentDetailModel mDetailModel;
    protected AContentCommentModel commentModel;
    protected AContentLikeModel likeModel;

    //评论草稿 Key:key Value:(文字, 图片路径)
    private final HashMap<String, Pair<String, String>> mCommentImgPathMap = new HashMap<>(2);
    /**
     * Filled only by obtainFeedInfo and read by the collection buried point in
     * getCollectionObservable.
     */
    private String forumName;
    /**
     * Created lazily by getDetailForumPresenter; the constructor's registerReceiver call is its
     * first use.
     */
    private ContentForumPresenter contentForumPresenter;
    private ForumFeedModuleRouter feedModuleRouter;
    protected String contentId;

    /**
     * super runs first, then the ids are copied into this class's fields. The delete handler and
     * the join/exit receiver are registered last, so they stay active for the whole life of the
     * presenter.
     */
    public ForumContentDetailPresenter(
            @NonNull IContentDetailView contentDetailView,
            @NonNull String groupFeedId,
            @NonNull String contentId,
            @NonNull String topicId,
            @NonNull int source,
            @NonNull boolean isScroll) {
        super(contentDetailView, groupFeedId, contentId, topicId, source, isScroll);
        this.feedId = groupFeedId;
        this.contentId = contentId;
        if (feedModuleRouter == null) {
            feedModuleRouter = new ForumFeedModuleRouter();
        }
        receiveEventTrendsDelete();
        registerReceiver();
    }

    @Override
    protected void requestDetail() {
        // Without a content id there is nothing to request, so the view receives neither success
        // nor failure.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // The anonymous input reads the presenter's fields each time a getter is called, so it
        // reflects the ids current at request time rather than copies taken now.
        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return ForumContentDetailPresenter.this.contentId;
            }

            @Override
            public String getFeedId() {
                return ForumContentDetailPresenter.this.feedId;
            }

            @Override
            public String getTrendsId() {
                return ForumContentDetailPresenter.this.trendsId;
            }
        };

        if (getContentDetailModel() == null) {
            return;
        }

        // The request runs on the IO scheduler and its callbacks on the main thread. This lets
        // onError and onNext touch the view and the presenter state without extra synchronisation.
        Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDetail(iContentDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports a DETAIL failure to the matching logic only while a view is
                        // attached. isInitDetail is cleared in every case so a later initDetail
                        // can start a new load. Only RxError codes 10202401, 120006 and 128247 set
                        // the delete flag and reliability; any other error leaves them unchanged.
                        if (mContentDetailView != null) {
                            synchroniseDetailFail(DetailWaitingMatchingDataType.DETAIL);
                        }
                        isInitDetail = false;
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (error.errorCode == 10202401
                                    || error.errorCode == 120006
                                    || error.errorCode == 128247) {
                                detailDeleteStatus = true;
                                reliability = true;
                            }
                        }
                    }

                    @Override
                    public void onNext(ContentDetailOutput iContentDetailOutput) {
                        // Success is recorded before the null check, so a null output still counts
                        // as a successful request but skips onDetailResponse.
                        detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                        //判断返回来的Feed是否属于自己
                        if (iContentDetailOutput != null) {
                            String identityId = iContentDetailOutput.getIdentityId();
                            // Ownership is only ever granted here, never revoked. For example,
                            // identity "f1" with feedId "f1" sets authorFeedId to "f1" and
                            // isBelongToMe to true. An empty identity or a different feedId leaves
                            // both as they were.
                            if (!TextUtils.isEmpty(identityId) &&
                                    identityId.equals(feedId)) {
                                authorFeedId = identityId;
                                isBelongToMe = true;
                            }
                            onDetailResponse(iContentDetailOutput);
                        }
                    }
                });

        // Tracking the request in the composite lets destroyPresenter cancel it. When the
        // composite is null the request still runs but nothing tracks it.
        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    @Override
    protected void onDetailResponse(@NonNull ContentDetailOutput iContentDetailOutput) {
        // Only a ForumContentDetailOutput carries the forum fields. They are stored before the
        // base handling runs, and the status becomes SUCCESS, which opens the getExtraJudgment
        // gate without waiting for a relationship call. Any other output type goes straight to
        // super.
        if (iContentDetailOutput != null && iContentDetailOutput instanceof ForumContentDetailOutput) {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) iContentDetailOutput;
            isTopStatus = forumContentDetailOutput.isTopStatus();
            isEssentialStatus = forumContentDetailOutput.isEssentialStatus();
            forumId = forumContentDetailOutput.getGroupFeedId();
            groupPermissionDataRequestStatus = DetailDataRequestStatus.SUCCESS;
            permission = String.valueOf(forumContentDetailOutput.getIdentityNew());
            // The author is passed as a one-element list so the shared feed synchronisation sees
            // it.
            synchroniseFeed(Collections.singletonList(forumContentDetailOutput.getAuthor()));
        }
        super.onDetailResponse(iContentDetailOutput);
    }

    @Override
    protected AContentDetailBinder createBinderContentDetailHeader(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        // Returns null unless the output, its author and the factory are all present. Callers must
        // therefore accept a missing header row.
        AContentDetailBinder detailBinder = null;
        if (detailOutput != null &&
                detailOutput.getAuthor() != null &&
                binderFactory != null) {
            ContentDetailFeedBean detailFeedBean = new ContentDetailFeedBean(detailOutput.getAuthor());
            detailFeedBean.setFromSource("2");
            if (detailOutput instanceof ForumContentDetailOutput) {
                detailFeedBean.setIdentity(((ForumContentDetailOutput) detailOutput).getIdentity());
            }

            String timeStr = detailOutput.getCreateTime();
            Long timeLong = 0L;

            // Only an all-digit string is parsed; anything else keeps 0. For example, "12345"
            // gives 12345, while "", null, "-5" or "12a" give 0.
            if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
                timeLong = Long.parseLong(timeStr);
            }

            detailFeedBean.setCreateTime(timeLong);

            detailBinder = binderFactory.createBinder(detailFeedBean);
        }

        return detailBinder;
    }

    @Override
    protected List<AContentDetailBinder> createBinderContentDetailBody(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        // Starts from the base body rows and appends forum rows in a fixed order: share card, then
        // link, then recommendations. The forum rows are added only when both the output and the
        // factory are the forum types. Outside that case the base list is returned unchanged, and
        // it may be null.
        List<AContentDetailBinder> detailBinders = super.createBinderContentDetailBody(detailOutput, binderFactory);
        if (detailOutput instanceof ForumContentDetailOutput &&
                binderFactory instanceof ForumContentDetailBinderFactory) {
            if (detailBinders == null) {
                detailBinders = new ArrayList<>(20);
            }
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
            ForumContentDetailBinderFactory forumBinderFactory = (ForumContentDetailBinderFactory) binderFactory;
            // A non-empty share feed id marks the post as a reshare, so the card rows are added.
            if (!TextUtils.isEmpty(forumContentDetailOutput.getShareFeedId())) {

                List<AContentDetailBinder> shareCardBinders = createBinderContentDetailShareCard(forumContentDetailOutput, forumBinderFactory);
                if (shareCardBinders != null && shareCardBinders.size() > 0) {
                    detailBinders.addAll(shareCardBinders);
                }
            }

            // Link posts get the link-card rows. A post with both a share feed id and the link
            // type gets both groups.
            if (ContentDetailOutput.NET_BEAN_TYPE_LINK.equals(forumContentDetailOutput.getType())) {

                List<AContentDetailBinder> shareLinkBinders = createBinderContentDetailShareLink(forumContentDetailOutput, forumBinderFactory);
                if (shareLinkBinders != null && shareLinkBinders.size() > 0) {
                    detailBinders.addAll(shareLinkBinders);
                }
            }

            List<AContentDetailBinder> recommendBinders = createBinderContentDetailRecommends(forumContentDetailOutput, forumBinderFactory);
            if (recommendBinders != null && recommendBinders.size() > 0) {
                detailBinders.addAll(recommendBinders);
            }
        }
        return detailBinders;
    }

    private List<AContentDetailBinder> createBinderContentDetailShareCard(ForumContentDetailOutput forumContentDetailOutput, ForumContentDetailBinderFactory forumBinderFactory) {
        // Builds up to three rows: title, share card, then browse count. It returns null only when
        // an argument is null; otherwise the list may be empty if the factory creates no binders.
        List<AContentDetailBinder> detailBinders = null;
        if (forumContentDetailOutput != null &&
                forumBinderFactory != null) {
            detailBinders = new ArrayList<>(3);

            AContentDetailBinder infosBinder = createBinderContentDetailTitle(forumContentDetailOutput, forumBinderFactory);
            if (infosBinder != null) {
                detailBinders.add(infosBinder);
            }

            ForumContentDetailShareCardBean shareCardBean = new ForumContentDetailShareCardBean(forumContentDetailOutput.getAuthor());
            shareCardBean.setShareFeedId(forumContentDetailOutput.getShareFeedId());
            // The shared feed comes from the cached feed map. If that feed is not cached, the card
            // bean holds null.
            shareCardBean.setShareFeed(mFeedHashMap.get(shareCardBean.getShareFeedId()));

            AContentDetailBinder shareCardBinder = forumBinderFactory.createBinder(shareCardBean);
            if (shareCardBinder != null) {
                detailBinders.add(shareCardBinder);
            }

            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(forumContentDetailOutput, forumBinderFactory);
            if (browseNumberBinder != null) {
                detailBinders.add(browseNumberBinder);
            }
        }
        return detailBinders;
    }

    private List<AContentDetailBinder> createBinderContentDetailShareLink(ForumContentDetailOutput forumContentDetailOutput, ForumContentDetailBinderFactory forumBinderFactory) {
        // Same three-row layout as the share card, but the title row uses the comment text
        // (isShareLink true) and the middle row is built from the link's icon, url, title and
        // subtitle.
        List<AContentDetailBinder> detailBinders = null;
        if (forumContentDetailOutput != null &&
                forumBinderFactory != null) {
            detailBinders = new ArrayList<>(3);

            AContentDetailBinder infosBinder = createBinderContentDetailTitle(forumContentDetailOutput, true, forumBinderFactory);
            if (infosBinder != null) {
                detailBinders.add(infosBinder);
            }

            ForumContentDetailShareLinkBean shareLinkBean = new ForumContentDetailShareLinkBean();

            shareLinkBean.setIcon(forumContentDetailOutput.getIcon());
            shareLinkBean.setLinkUrl(forumContentDetailOutput.getLinkUrl());
            shareLinkBean.setTitle(forumContentDetailOutput.getTitle());
            shareLinkBean.setSubtitle(forumContentDetailOutput.getSubtitle());

            AContentDetailBinder shareLinkBinder = forumBinderFactory.createBinder(shareLinkBean);
            if (shareLinkBinder != null) {
                detailBinders.add(shareLinkBinder);
            }

            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(forumContentDetailOutput, forumBinderFactory);
            if (browseNumberBinder != null) {
                detailBinders.add(browseNumberBinder);
            }
        }
        return detailBinders;
    }

    private List<AContentDetailBinder> createBinderContentDetailRecommends(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        // Returns null when there are no recommendations or no binder could be created; otherwise
        // it returns the tab row followed by one row per created binder.
        List<AContentDetailBinder> detailBinders = null;
        if (detailOutput != null &&
                binderFactory != null) {

            //数据源
            List<ForumContentDetailRecommendBean> recommend = CommonUtil.nonNullList(detailOutput.getRecommend());

            int recommendBeansSize = recommend.size();

            if (recommendBeansSize > 0) {
                detailBinders = new ArrayList<>(4);

                // Each bean gets a divider margin: 0 dp for the last one and 15 dp for the rest.
                // With three recommendations the margins are 15, 15 and 0. A bean still gets its
                // margin even when its binder is null.
                for (int index = 0; index < recommendBeansSize; index++) {

                    AContentDetailBinder binder = binderFactory.createBinder(recommend.get(index));

                    if (index == (recommendBeansSize - 1)) {
                        recommend.get(index).setBottonLineMarginLeft(ScreenUtils.dp2px(0));
                    } else {
                        recommend.get(index).setBottonLineMarginLeft(ScreenUtils.dp2px(15));
                    }

                    if (binder != null) {
                        detailBinders.add(binder);
                    }
                }
            }

            // The tab row is inserted at index 0 only when at least one recommendation row exists.
            // For three created binders the result is [tab, r0, r1, r2].
            if (detailBinders != null && detailBinders.size() > 0) {
                //添加推荐tab
                ForumContentDetailRecommendTabBean forumContentDetailRecommendTabBean = new ForumContentDetailRecommendTabBean();

                AContentDetailBinder recommendTabBinder = binderFactory.createBinder(forumContentDetailRecommendTabBean);
                if (recommendTabBinder != null) {
                    detailBinders.add(0, recommendTabBinder);
                }
            }
        }
        return detailBinders;
    }

    private AContentDetailBinder createBinderContentDetailBrowseNumber(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        AContentDetailBinder detailBinder = null;
        if (detailOutput != null &&
                binderFactory != null) {
            // A null or non-positive count produces no row. Callers treat the null binder as
            // "skip".
            Integer browseNumber = detailOutput.getBrowseNumber();
            if (browseNumber != null && browseNumber > 0) {
                ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean = new ContentDetailLocationAndBrowseItemBean();
                contentDetailLocationAndBrowseItemBean.setBrowseNumber(browseNumber);
                detailBinder = binderFactory.createBinder(contentDetailLocationAndBrowseItemBean);
            }
        }
        return detailBinder;
    }

    private void addBrowseNumberBinder(ForumContentDetailOutput detailOutput, List<AContentDetailBinder> detailBinders, ForumContentDetailBinderFactory binderFactory) {
        // Appends the browse-count row to an existing list and does nothing when the list is null
        // or no row is created.
        if (detailBinders != null) {
            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(detailOutput, binderFactory);
            if (browseNumberBinder != null) {
                detailBinders.add(browseNumberBinder);
            }
        }
    }

    private AContentDetailBinder createBinderContentDetailTitle(ForumContentDetailOutput forumContentDetailOutput, ForumContentDetailBinderFactory binderFactory) {
        // Non-link form of the title builder; the text comes from the post title.
        return createBinderContentDetailTitle(forumContentDetailOutput, false, binderFactory);
    }


    private AContentDetailBinder createBinderContentDetailTitle(ForumContentDetailOutput forumContentDetailOutput, boolean isShareLink, ForumContentDetailBinderFactory binderFactory) {
        // For link posts the text comes from the comment content, otherwise from the title.
        // Optional fields are copied only when present, so absent ones keep the bean's defaults.
        // The new identity value is always copied.
        AContentDetailBinder detailBinder = null;
        if (forumContentDetailOutput != null &&
                binderFactory != null) {

            ContentDetailTitleBean titleBean = new ContentDetailTitleBean();
            if (isShareLink) {
                titleBean.setText(forumContentDetailOutput.getCommentContent());
            } else {
                titleBean.setText(forumContentDetailOutput.getTitle());
            }
            titleBean.setInfos(forumContentDetailOutput.getInfos());

            if (!TextUtils.isEmpty(forumContentDetailOutput.getClassifyName())) {
                titleBean.setClassifyName(forumContentDetailOutput.getClassifyName());
            }

            if (!TextUtils.isEmpty(forumContentDetailOutput.getGroupName())) {
                titleBean.setGroupName(forumContentDetailOutput.getGroupName());
            }
            titleBean.setIdentityNew(forumContentDetailOutput.getIdentityNew());

            if (forumContentDetailOutput.getClassifyId() != null) {
                titleBean.setClassifyId(forumContentDetailOutput.getClassifyId());
            }

            if (!TextUtils.isEmpty(forumContentDetailOutput.getGroupFeedId())) {
                titleBean.setForumId(forumContentDetailOutput.getGroupFeedId());
            }

            if (forumContentDetailOutput.getIsHot() != null) {
                titleBean.setIsHot(forumContentDetailOutput.getIsHot());
            }

            if (forumContentDetailOutput.getIsEssential() != null) {
                titleBean.setIsEssential(forumContentDetailOutput.getIsEssential());
            }

            detailBinder = binderFactory.createBinder(titleBean);
        }
        return detailBinder;
    }

    private void addTitleBinder(ForumContentDetailOutput forumContentDetailOutput, List<AContentDetailBinder> detailBinders, ForumContentDetailBinderFactory binderFactory) {
        // Appends the title row when the list exists and a binder is created.
        if (detailBinders != null) {
            AContentDetailBinder titleBinder = createBinderContentDetailTitle(forumContentDetailOutput, binderFactory);
            if (titleBinder != null) {
                detailBinders.add(titleBinder);
            }
        }
    }

    @Override
    public void requestDelete() {
        //feedId 为空且内容属于自己时, 使用作者的feedId
        if (isBelongToMe && TextUtils.isEmpty(feedId)) {
            feedId = authorFeedId;
        }
        super.requestDelete();
    }

    @Override
    protected void requestTop() {
        // Both ids are required. The request asks for the opposite of the current state: with
        // isTopStatus false it sends true, and a status "1" reply flips the flag to true and
        // reports the new value to the view.
        if (TextUtils.isEmpty(feedId) ||
                TextUtils.isEmpty(rssId)) {
            return;
        }

        ForumContentDetailInput iContentDetailInput = new ForumContentDetailInput(rssId, feedId, !isTopStatus);
        if (getContentDetailModel() == null) {
            return;
        }

        Subscription subscription = ((ForumContentDetailModel) getContentDetailModel()).requestTop(iContentDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only for a ForumContentDetailView. A null or
                        // non-RxError is reported through onTopFailure with the unchanged state.
                        // RxError code 120003 sets the delete flag and closes the screen; any
                        // other code shows the network error toast.
                        if (mContentDetailView == null || !(mContentDetailView instanceof ForumContentDetailView)) {
                            return;
                        }

                        if (e == null || !(e instanceof RxError)) {
                            ((ForumContentDetailView) mContentDetailView).onTopFailure(isTopStatus, new Exception(e));
                            return;
                        }

                        if (((RxError) e).errorCode == 120003) {
                            detailDeleteStatus = true;
                            finishSelf();
                        } else {
                            mContentDetailView.showNetErrorToast();
                        }
                    }

                    @Override
                    public void onNext(ContentDetailOutput iContentDetailOutput) {
                        // Replies other than status "1", and null replies, leave the state
                        // untouched.
                        if (iContentDetailOutput != null && TextUtils.equals(iContentDetailOutput.getStatus(), "1")) {
                            //取反
                            isTopStatus = !isTopStatus;
                            if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                ((ForumContentDetailView) mContentDetailView).onTopSuccess(isTopStatus);
                            }
                        }
                    }
                });

        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    @Override
    protected void requestEssential() {
        // Mirrors requestTop for the essential flag and sends the negation of isEssentialStatus.
        if (TextUtils.isEmpty(feedId) ||
                TextUtils.isEmpty(rssId)) {
            return;
        }

        ForumContentDetailInput iContentDetailInput = new ForumContentDetailInput(rssId, feedId, !isEssentialStatus);
        if (getContentDetailModel() == null) {
            return;
        }

        Subscription subscription = ((ForumContentDetailModel) getContentDetailModel()).requestEssential(iContentDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mContentDetailView == null || !(mContentDetailView instanceof ForumContentDetailView)) {
                            return;
                        }

                        // A null or non-RxError goes to onEssentialFailure. For RxError, code -1
                        // shows the network toast and 120003 closes the screen; any other code
                        // gets no feedback.
                        if (e == null || !(e instanceof RxError)) {
                            ((ForumContentDetailView) mContentDetailView).onEssentialFailure(isEssentialStatus, new Exception(e));
                            return;
                        }

                        int errorCode = ((RxError) e).errorCode;
                        //网络异常
                        if (errorCode == -1) {
                            mContentDetailView.showNetErrorToast();
                        } else if (errorCode == 120003)
                        //内容已删除, 关闭详情
                        {
                            detailDeleteStatus = true;
                            finishSelf();
                        }
                    }

                    @Override
                    public void onNext(ContentDetailOutput iContentDetailOutput) {
                        if (iContentDetailOutput != null && TextUtils.equals(iContentDetailOutput.getStatus(), "1")) {
                            // The essential value inside detailOutput is toggled on its own: 1
                            // becomes 0, and null or any other value becomes 1. For example, null
                            // gives 1, 1 gives 0 and 0 gives 1. The title row is refreshed with
                            // the new value before isEssentialStatus flips.
                            if (detailOutput != null) {
                                Integer tempStatus = detailOutput.getIsEssential();
                                if (tempStatus != null && tempStatus == 1) {
                                    tempStatus = 0;
                                } else {
                                    tempStatus = 1;
                                }
                                detailOutput.setIsEssential(tempStatus);
                                refreshTitleBinder(tempStatus);
                            }

                            isEssentialStatus = !isEssentialStatus;
                            if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                ((ForumContentDetailView) mContentDetailView).onEssentialSuccess(isEssentialStatus);
                            }
                        }
                    }
                });

        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    @Override
    protected boolean getExtraJudgment() {
        return groupPermissionDataRequestStatus == DetailDataRequestStatus.SUCCESS;
    }

    @Override
    protected void openCommentEditActivityWithNoFeed(boolean isFromList) {
        if (isFromList) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
        } else if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
            ((ForumContentDetailView) mContentDetailView).openJoinGroup();
        }
    }

    /**
     * Skipped until a detail has supplied forumId.
     */
    protected void requestRelationship() {
        if (!TextUtils.isEmpty(forumId)) {
            getDetailForumPresenter().getRelationWithForum(forumId);
        }
    }

    private ContentForumPresenter getDetailForumPresenter() {
        // The callbacks update the shared permission status. A join/exit event for this same forum
        // resets the comment input and calls initDetail to reload; events for other forums are
        // ignored.
        if (contentForumPresenter == null) {
            contentForumPresenter = new ContentForumPresenter(
                    new IContentForumResultInterface() {
                        @Override
                        public void getRelationWithForumSuccess(PermissionBean result) {
                            groupPermissionDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            dealWithRelationWithForum(result);
                        }

                        @Override
                        public void getRelationWithForumError(Exception exception) {
                            groupPermissionDataRequestStatus = DetailDataRequestStatus.FAILURE;
                        }

                        @Override
                        public void receiveForumJoinAndExit(String feedId, String groupId) {
                            if (TextUtils.equals(forumId, groupId)) {

                                if (mContentDetailView != null) {
                                    mContentDetailView.resetCommentInput();
                                }

                                // initDetail starts no load while one is under way: that load keeps
                                // the permission its detail gave (else its gate stays shut)
                                if (!isInitDetail) {
                                    groupPermissionDataRequestStatus = DetailDataRequestStatus.INIT;
                                }
                                initDetail();
                            }
                        }
                    }
            );
        }

        return contentForumPresenter;
    }

    private void dealWithRelationWithForum(PermissionBean permissionBean) {
        // A null result only logs, so the previous permission and feedId stay.
        if (permissionBean == null) {
            ContentLog.log_d(TAG, "dealWithRelationWithForum permissionBean is null");
            return;
        } else {
            // The permission is replaced. A non-empty feed id goes through notifyFeedIdChange; an
            // empty one clears feedId without updating the view.
            permission = permissionBean.getPermission();

            if (!TextUtils.isEmpty(permissionBean.getFeedId())) {
                notifyFeedIdChange(permissionBean.getFeedId());
            } else {
                feedId = null;
            }

            // Ownership is revoked when the new permission is outside the allowed set.
            if (isBelongToMe && !allowedOperateWithPermission()) {
                isBelongToMe = false;
            }
        }
    }

    /**
     * 通知各个view对应的feedId已经更改
     * 并且重新设置isBelongToMe
     *
     * @param feedId 新的feedId
     */
    private void notifyFeedIdChange(String feedId) {
        // Ownership survives only if the new feed id is the author's. For example, authorFeedId
        // "a" with a new id "b" clears isBelongToMe. The view is told the new id only when it is a
        // DefaultContentDetailView.
        if (isBelongToMe && !TextUtils.equals(authorFeedId, feedId)) {
            isBelongToMe = false;
        }
        this.feedId = feedId;
        if (mContentDetailView != null && mContentDetailView instanceof DefaultContentDetailView) {
            ((DefaultContentDetailView) mContentDetailView).setMyFeedId(feedId);
        }
    }

    public boolean allowedOperateWithPermission() {
        // Exactly "1", "2" and "3" pass; null or any other string returns false.
        return TextUtils.equals(permission, "1")
                || TextUtils.equals(permission, "2")
                || TextUtils.equals(permission, "3");
    }

    public void openJoinGroup() {
        if (TextUtils.isEmpty(forumId)) {
            ContentLog.log_d(TAG, "openJoinGroup feedId or forumId is null");
        } else {
            //判断是否是小号进入 没有小号进入则 使用默认feedId
            String s = TextUtils.isEmpty(feedId) ? ForumUtil.getDefaultFeedId() : feedId;
            getDetailForumPresenter().openJoinGroup(s, forumId);
        }
    }

    /**
     * 注册论坛加入/退出通知
     */
    private void registerReceiver() {
        // Starts listening for forum join/exit events. As a side effect it creates the forum
        // presenter whose callbacks handle those events.
        getDetailForumPresenter().receiveForumJoinAndExit();
    }

    @Override
    public void requestLikeList() {
        // The like list is keyed by contentId, unlike the like actions, which use rssId.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }

        getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), contentId);
    }

    @Override
    public void requestDoLike() {
        requestLikeControl(true);
    }

    @Override
    public void requestDislike() {
        requestLikeControl(false);
    }

    private void requestLikeControl(boolean doLike) {
        // Liking needs feedId, rssId and forumId; with any of them empty the call returns
        // silently.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId) || TextUtils.isEmpty(forumId)) {
            return;
        }

        // When the pre-network check fails, the like button is re-enabled and its status redrawn,
        // so the UI does not stay locked.
        if (!doBeforeNetwork()) {
            if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                ((AContentDetailView) mContentDetailView).updateLikeStatus();
            }
            return;
        }

        if (mContentDetailView != null) {
            mContentDetailView.showLoading(true);
        }
        // The forum id travels as the extra "groupFeedId" parameter, the same way comments send
        // it.
        Map<String, Object> extraParams = new HashMap<>(4);
        extraParams.put("groupFeedId", forumId);

        if (doLike) {
            ContentLikeService.getInstance().
                    requestDoLike(getContentDetailLikeView(),
                            getContentDetailLikePresenter(),
                            new ContentLikeInput(feedId, rssId),
                            extraParams);
        } else {
            ContentLikeService.getInstance()
                    .requestUndoLike(getContentDetailLikeView(),
                            getContentDetailLikePresenter(),
                            new ContentLikeInput(feedId, rssId),
                            extraParams);
        }
    }


    @Override
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        // Returns the builder declared below, which tags each comment with the content and forum
        // ids.
        return mContentCommentBuildAddInput;
    }

    @Override
    protected AContentCommentPresenter getDetailCommentPresenter() {
        // Created once. Its model getter is redirected to this presenter's comment model, so the
        // comment presenter and the detail share one model instance.
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, contentId) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return ForumContentDetailPresenter.this.getContentDetailCommentModel();
                }
            };
        }

        return detailCommentPresenter;
    }

    @Override
    protected ContentDetailBinderFactory getContentDetailBinderFactory() {
        // A new factory is made on each call, so it carries the feedId and contentId current at
        // that moment.
        return ForumContentDetailBinderFactory.newInstance(
                feedId,
                contentId);
    }

    @Override
    protected IContentDetailModel getContentDetailModel() {
        if (mDetailModel == null) {
            mDetailModel = new ForumContentDetailModel();
        }
        return mDetailModel;
    }

    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (commentModel == null) {
            commentModel = new ForumContentDetailCommentModel();
        }

        return commentModel;
    }

    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (likeModel == null) {
            likeModel = new ForumContentLikeModel();
        }
        return likeModel;
    }

    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }


    /**
     * 分享由论坛的feedID和contentID来请求
     *
     * @param shareView 分享按钮
     */
    @Override
    public void requestShare(@NonNull ImageView shareView) {
        // The share request uses the forum id as its feed id, together with the content id.
        ForumShareBean input = new ForumShareBean();
        input.setFeedId(forumId);
        input.setContentId(contentId);
        Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(
                AppContextUtils.getCurrentActivity(),
                input,
                0,
                new TrendsShareUtil.ContentShareListener() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Every failure shows the mapped error message. When the mapped result
                        // reports that the content does not exist, an EventForumContentDelete for
                        // this content is also sent on RxBus.
                        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(throwable);
                        if (errorResult.notExists()) {
                            EventForumContentDelete event = new EventForumContentDelete();
                            event.setContentId(contentId);
                            RxBus.getInstance().send(event);
                        }
                        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        this.subscription.add(subscription);
    }

    protected boolean isTopStatus() {
        return isTopStatus;
    }

    protected boolean isEssentialStatus() {
        return isEssentialStatus;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public void destroyPresenter() {
        // super runs first, then the router is dropped and the composite is unsubscribed and
        // cleared, cancelling every tracked request. The forum presenter already exists from
        // registerReceiver, so the last call destroys that instance.
        super.destroyPresenter();

        if (feedModuleRouter != null) {
            feedModuleRouter = null;
        }

        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        getDetailForumPresenter().onDestroyPresenter();
    }

    //=====   投诉 start   ======
    @Override
    protected HashMap<String, String> getReportParam() {
        // The report targets trendsId. A missing feedId falls back to the default feed id. The
        // reported feed and its avatar and title come from the author and are added only when both
        // the detail and its author exist.
        HashMap<String, String> report = new HashMap<String, String>(8);
        report.put("contentId", trendsId);

        String mFeedId = feedId;
        if (TextUtils.isEmpty(mFeedId)) {
            //没有feedId时使用默认feedId
            mFeedId = ForumUtil.getDefaultFeedId();
        }
        report.put("myFeedId", mFeedId);
        report.put("reportType", "8");

        //被投诉者的 FeedId 请使用 作者的 feedId
        if (detailOutput != null) {
            if (detailOutput.getAuthor() != null) {
                report.put("reportFeedId", detailOutput.getIdentityId());
                report.put("reportFeedAvatar", detailOutput.getAuthor().getAvatar());
                report.put("reportFeedTitle", detailOutput.getAuthor().getTitle());
            }
        }
        return report;
    }

    //=====   投诉 end   ======


    //=====   收藏 start ======
    @Override
    protected Observable<String> getCollectionObservable() {

        // The buried point is recorded first, so it fires even when the method then returns null.
        // Null is returned when the detail is not forum output or no user is logged in.
        BuriedPointUtil.groupContentCollection(forumId, forumName, contentId);
        //检查数据
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            DebugLog.log(" getCollectionObservable  err detailOutput is not ForumContentDetailOutput ");
            return null;
        }
        String userID = LoginUtils.getInstance().getId();
        if (TextUtils.isEmpty(userID)) {
            DebugLog.log("getCollectionObservable err userID :" + userID);
            return null;
        }

        String tempStrIdentity = null;
        ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
        Integer tempIntIdentity = forumContentDetailOutput.getIdentity();
        if (tempIntIdentity != null) {
            tempStrIdentity = tempIntIdentity.toString();
        }

        //优先取详情中第一个标题项的文字
        String title = null;
        // The title prefers the text of the first type-5 item, which is read as a
        // ContentDetailTitleBean, and falls back to the comment content when that text is empty.
        List<IContentDetailItemBean> temp = forumContentDetailOutput.convertBean();
        if (temp != null) {
            for (IContentDetailItemBean bean : temp) {
                if (bean != null && bean.getType() == 5) {
                    ContentDetailTitleBean titleBean = (ContentDetailTitleBean) bean;
                    title = titleBean.getText();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = forumContentDetailOutput.getCommentContent();
        }

        String authorFeedId = forumContentDetailOutput.getIdentityId();
        // 详情快照内容
        String content = "";
        // The JSON snapshot stores the forum id, content id, title, author and detail content.
        // "moderatorable" is "1" only when the identity equals 1. A JSONException returns null,
        // and no collection is made.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("forumId", forumId);
            jsonObject.put("contentId", contentId);
            jsonObject.put("title", title);
            jsonObject.put("from", authorFeedId);
            jsonObject.put("moderatorable", TextUtils.equals("1", tempStrIdentity) ? "1" : "0");
            jsonObject.put("detailContent", forumContentDetailOutput.getDetailContent());
            content = jsonObject.toString();

            CollectionModuleRouter router = new CollectionModuleRouter();
            // Type "12" here matches getCollectionType, so both places classify the item the same
            // way.
            return router.addCollectionsByStr(userID, contentId, "12", content
                    , title, null, feedId, authorFeedId, "forum");

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("getCollectionObservable err JSONException ");
            return null;
        }
    }

    @Override
    protected String getCollectionType() {
        return "12";
    }

    @Override
    protected String getCollectionId() {
        //检查数据
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            return null;
        }
        ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
        return forumContentDetailOutput.getCollectId();
    }

    @Override
    protected void setCollection(String collectId, boolean isCollection) {
        // The id is also written into the forum output, so a later getCollectionId returns the
        // updated value.
        super.setCollection(collectId, isCollection);
        if (detailOutput instanceof ForumContentDetailOutput) {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
            forumContentDetailOutput.setCollectId(collectId);
        }
    }
    //=====   收藏 end ======

    private void obtainFeedInfo(@NonNull String groupFeedId) {
        // Fetches the forum feed to fill forumName. An empty id makes no request, and errors are
        // only printed, so forumName keeps its previous value.
        if (!TextUtils.isEmpty(groupFeedId)) {
            Subscription subscription = feedModuleRouter.obtainFeed(groupFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (tnpFeed != null) {
                                forumName = tnpFeed.getTitle();
                            }
                        }
                    });

            this.subscription.add(subscription);
        }
    }

    /**
     * On success, a ContentCommentBean is tagged with contentId and a "groupFeedId" extra before
     * requestAddComment. When forumId is empty or the input is another type, it is only logged and
     * no comment is posted. A build failure dismisses the loading indicator.
     */
    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput iContentCommentAddInput) {
            if (iContentCommentAddInput instanceof ContentCommentBean &&
                    !TextUtils.isEmpty(forumId)) {
                ContentCommentBean bean = (ContentCommentBean) iContentCommentAddInput;
                //设置contentId
                bean.setContentId(contentId);
                Map<String, Object> extraParams = new HashMap<>(4);
                extraParams.put("groupFeedId", forumId);
                bean.setExtraInputParams(extraParams);
                requestAddComment(bean);
            } else {
                ContentLog.log_d(TAG, "forumId is null");
            }
        }

        @Override
        public void buildFalure(Throwable e) {
            if (mContentDetailView != null) {
                mContentDetailView.dismissLoading();
            }
        }
    };

    //=====  评论草稿 start =====

    /**
     * 保存评论草稿
     *
     * @param key 草稿key
     * @param txt 文字
     * @param img 图片路径
     */
    @Override
    protected void saveComment(@NonNull String key, String txt, String img) {
        // The same key overwrites the earlier draft, and a null key is ignored.
        if (key != null) {
            mCommentImgPathMap.put(key, new Pair(txt, img));
        }
    }

    @Override
    protected Pair<String, String> getCommentByRecorder(@NonNull String key) {
        // Returns null for an unknown key, a cleared key or a null key.
        return (key != null) ? mCommentImgPathMap.get(key) : null;
    }

    @Override
    protected void cleanComment(@NonNull String key) {
        if (key != null) {
            mCommentImgPathMap.put(key, null);
        }
    }
    //=====  评论草稿 end =====

    private void refreshTitleBinder(Integer status) {
        // Scans from index 1, skipping row 0, for the first row whose bean type is 5. It sets that
        // title bean's essential value and asks the view to redraw just that position. With rows
        // [header, body, title] it updates index 2. If no such row exists, nothing happens.
        if (status == null || mContentDetailView == null || detailBinders == null || detailBinders.size() <= 0) {
            return;
        }
        int detailBindersSize = detailBinders.size();
        int position = 1;
        for (int i = 1; i < detailBindersSize; i++) {
            if (detailBinders.get(i) != null &&
                    detailBinders.get(i).getItemBean() != null &&
                    detailBinders.get(i).getItemBean().getType() == 5) {
                position = i;
                ((ContentDetailTitleBean) detailBinders.get(i).getItemBean()).setIsEssential(status);
                // The forum view has its own title refresh; other views get a generic item change
                // at that position.
                if (mContentDetailView instanceof ForumContentDetailView) {
                    ((ForumContentDetailView) mContentDetailView).refreshTitleBinder(position);
                } else {
                    mContentDetailView.notifyItemChange(position);
                }
                break;
            }
        }
    }

    @Override
    protected String getCommentTitle(String commentFeedTitle, String commentFeedId, String visitorFeedId) {
        // The comment title is chosen by the shared helper from the commenter's title, the
        // commenter's feed id and the visitor's feed id.
        return FeedTitleChangeUtil.getChangeTitleForInformationAndForumContentComment(commentFeedTitle, commentFeedId, visitorFeedId);
    }

    private void receiveEventTrendsDelete() {
        // Registered against the composite subscription. Only an event whose content id equals
        // this presenter's contentId closes the screen.
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {
            @Override
            public void onEvent(EventForumContentDelete event) {
                //判断下是否当前id删除
                if (event != null && TextUtils.equals(contentId, event.getContentId())) {
                    //直接关闭详情
                    finishSelf();
                }
            }
        }, subscription);
    }


    @Override
    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable e) {
        // Uses the same forum error mapping as share failures, so the not-exists handling stays
        // consistent.
        return ForumErrorUtil.getForumErrorResult(e);
    }

}
