/*
 * Shows a forum group's page: a header with the group's icon, name, tag, member count,
 * announcement and join or sign controls sits above a topic list view obtained from a router and
 * added to a content container. A presenter, created in onCreateContentView, loads data from the
 * launch intent and calls back into the View methods here: updateHeadView, updateSignStatus,
 * initContentListView, the announcement methods and the error views. The activity passes clicks,
 * lifecycle events and activity results back to that presenter. Touches on the list stretch the
 * header background when the list is pulled down at its top, and a large enough stretch on release
 * asks the presenter to reload. The scroll distance kept in mScrollY switches the title bar
 * between a transparent style and a themed one, and the views and presenter built in
 * onCreateContentView are used later by setViewListener and initDataForActivity.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainTopsContentItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumMainChangePresenter;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.forum.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TrendsToast;
import com.syvero.forum.widget.ForumLoadingAnimDialogView;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小组详情
 */
public class ForumMainChangeActivity extends ContentTitleActivity implements ForumMainChangeContract.View{
    private static final String TAG = ForumMainChangeActivity.class.getSimpleName();
    /**
     * Set from every updateSignStatus call; nothing else in the class reads it outside that
     * method.
     */
    private boolean isSigned = false;
    private Boolean isNeedRefresh = false;      //判断是否需要刷新
    private Boolean isShowPullDowning = false;  //是否显示正在刷新
    private Boolean isShowPullDowned = false;   //是否显示刷新成功
    /**
     * Becomes true only once the topic list view has been created and initialised with presenter
     * data; while false, initContentListView builds the list, and once true it only triggers a
     * pull-down refresh. setReadyIsNeedRefresh clears it so the next init rebuilds.
     */
    protected boolean isInitContent = false;

    /** 主体数据父容器 **/
    protected LinearLayout mContentViewContainer;
    /**
     * Header inflated in initBaseInfo and handed to the topic list view in init, so it scrolls as
     * part of the list instead of sitting in the activity layout.
     */
    protected View mHeadView;
    private View  mAnnounceArea;
    private ShapeImageView mHeadImageView;
    private ImageView mBackView, mSearchView, mDetailView;
    private TextView titleTextView;
    private ImageView mBgView, mHeadQrCodeView;
    private View mBgViewAlpha;
    private TextView mNameView, mSubtitleView, mTagView, mMembersView;
    private CardLevelView mLevelView;
    private View mLineView;
    private LinearLayout mToSignView;
    protected LinearLayout mToInView;
    private TextView mSignedView;
    protected ImageView mToInIcon;
    protected TextView mToInText;
    private TextView mForumId;
    private RelativeLayout mTitleBar;

    protected View mStatusBar;
    private float mCurrentScrollY = 0;//记录上次按下时的Y轴坐标
    /**
     * Updated inside mScrollLock by onScrolled, and reset to 0 by resetTitle, by doScaleHead when
     * pulling at the list top, and by stopScale after a rebound; compared with dimen_44 to pick
     * the title bar style.
     */
    protected volatile int mScrollY = 0;//记录滑动的y距离
    private boolean mScrollToDown = false;//向下滑动
    private boolean mScrollToUp = false;//向上滑动
    /**
     * Captured lazily from mBgView on the first move event, so it is the resting background height
     * after layout, including the status bar height added in initBaseInfo; scaling never shrinks
     * below it.
     */
    private int mHeadViewHeight = 0;//Header 高度
    private Boolean isActivityShow = false;//是否展示中
    /**
     * Shared icon config for the group avatar: the default forum head drawable is shown while
     * loading, for an empty URL and on failure, and results are cached in memory and on disk as
     * RGB_565 bitmaps.
     */
    private ToonDisplayImageConfig mHeadConfig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_forum_head)
            .showImageForEmptyUri(R.drawable.icon_forum_head)
            .showImageOnFail(R.drawable.icon_forum_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp")
            .build();

    /**
     * Last background URL passed to the image loader, so updateHeadView reloads the background
     * only when the URL changes; it starts null, so the first non-null URL always loads.
     */
    private String mBackgroundCache;

    protected AbstractGroupTopicListView mGroupTopicListView;
    /**
     * Created on the first doScaleHead with the base header height, then reused by stopScale to
     * animate the stretched background back.
     */
    private ListScalingRunnable mListScalingRunnable;
    private ForumLoadingAnimDialogView mForumLoadingAnimDialogView;
    private ToonEmptyView mToonEmptyView;// 无数据页面
    private RelativeLayout mContentDataContainer;// 内容布局
    protected ForumMainChangeContract.Presenter mPresenter;
    /**
     * Guards the read-modify-write of mScrollY in onScrolled so the accumulated value and the
     * title bar decision are made together.
     */
    protected Object mScrollLock = new Object();



    /**
     * on click Throttle Listener
     */
    private final View.OnClickListener mThrottleClickListener = new OnClickListenerThrottle() {
        // One listener serves every clickable header and title bar view, dispatching on the view
        // id; the title bar and background mask ids reach it but fall into no branch or an empty
        // one, so tapping them does nothing.
        @Override
        public void onClickBack(View v) {
            int id = v.getId();
            /** 主资讯流 头部 start          **/
            if (id == R.id.forum_main_info_sign_toin) {      // 加入小组
                // Joining needs confirmation: a dialog with titled cancel and ok buttons is built
                // from string and colour resources before any request is sent.
                TCommonDialogBean commonBean = new TCommonDialogBean();
                commonBean.setTitle(getResources().getString(R.string.forum_join_title));
                commonBean.setTitleColor(getResources().getColor(R.color.c28));
                commonBean.setRightButText(getResources().getString(R.string.forum_ok));
                commonBean.setRightButColor(getResources().getColor(R.color.color_007aff));
                commonBean.setLeftButText(getResources().getString(R.string.cancel));
                commonBean.setLeftButColor(getResources().getColor(R.color.c8));

                new DialogProvider().showNewDialog(ForumMainChangeActivity.this, commonBean, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only a dialog result of 0 starts the join; any other result dismisses
                        // without action. The feed id comes from the presenter's current base
                        // info.
                        if (result == 0) {
                            if (mPresenter != null) {
                                ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                                mPresenter.joinForum(forumMainBean.getFeedId());
                            }
                        }
                    }
                });

            } else if (id == R.id.forum_main_info_sign_tosign) {

                if (mPresenter != null) {
                    // The presenter performs the sign request; the visible result comes back later
                    // through updateSignStatus.
                    mPresenter.signForum();
                }

            } else if (id == R.id.forum_main_info_background_alpha) {
            } else if (id == R.id.forum_main_info_icon) {

                // The list always holds exactly the group icon URL, so the picture browser opens
                // with one image at index 0.
                if(mPresenter != null){
                    ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                    List<String> data = new ArrayList<>();
                    data.clear();
                    data.add(forumMainBean.getIconUrl());
                    openPicBrowser(ForumMainChangeActivity.this, data);
                }

            } else if (id == R.id.iv_forum_qrcode) {
                // Unlike the other branches, this one checks that base info exists before reading
                // it.
                if(mPresenter != null && mPresenter.getForumBaseInfo() != null){
                    ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                    ForumQrCodeActivity.openQrCode(ForumMainChangeActivity.this,
                            forumMainBean.getFeedId(), forumMainBean.getName(),
                            forumMainBean.getSubTitle(), forumMainBean.getIconUrl(), forumMainBean.getCardFeedId());
                }
            }
            /**  主资讯流 头部 end          **/
            else if (id == R.id.content_forum_showtype_tops_item) {//groupContentSee  置顶动态查看

                if (null != mPresenter) {
                    ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                    // Top item views carry their ForumMainTopsContentItem as the view tag, which
                    // supplies the content id for both the tracking event and the detail screen.
                    ForumMainTopsContentItem item = (ForumMainTopsContentItem) v.getTag();
                    ForumBuriedPointUtil.groupContentSee(forumMainBean.getFeedId(), forumMainBean.getName(),item.getContentId(), "\u52a8\u6001");
                    ForumContentModuleRouter moduleRouter = new ForumContentModuleRouter();
                    moduleRouter.openForumContentDetailActivity(ForumMainChangeActivity.this, item.getContentId(),
                            forumMainBean.getFeedId(), forumMainBean.getCardFeedId(), 0 ,1);
                }

            } else if (id == R.id.forum_main_back) {
                finish();
            } else if (id == R.id.forum_main_search) {

                if (mPresenter != null) {
                    ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                    SearchModelsRouter searchModelsRouter = new SearchModelsRouter();
                    searchModelsRouter.openTGroupPostSearch(ForumMainChangeActivity.this, forumMainBean.getFeedId());
                }

            } else if (id == R.id.forum_main_detail) {
                // The tracking event is sent before the presenter check, so it fires even when no
                // presenter is set.
                ForumBuriedPointUtil.track("GroupSetUp", null);
                if (mPresenter != null) {
                    ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                    OpenForumAssist openForumAssist = new OpenForumAssist();
                    // REQUESTCODE_TO_FORUM_INFO lets onActivityResult, here and in the presenter,
                    // recognise the return from the group info screen.
                    openForumAssist.openForumInfoActivity(ForumMainChangeActivity.this, forumMainBean.getCardFeedId(), forumMainBean.getFeedId(), "", TrendsConfig.REQUESTCODE_TO_FORUM_INFO);
                }
            }
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // This standard header stays hidden while content loads; showGroupDismissView and
        // showNetErrorView show it again so the user still has a back button and title on those
        // full-page states.
        Header.Builder builder = new Header.Builder(this, container);

        // 设置返回按键
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumMainChangeActivity.this.finish();
            }
        });
        builder.setTitle(getString(R.string.prompt));
        // The top placeholder is hidden because the layout draws its own status bar view and
        // custom title bar.
        setTopPlaceholderVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The base class header is hidden in favour of the custom title bar in the inflated
        // layout.
        if (mHeader != null) {
            setHeaderVisibility(View.GONE);
        }

        // The presenter comes from SpecialStartActivitiesUtil keyed by ForumMainChangePresenter
        // and receives this activity as its view; setPresenter can replace it later.
        this.mPresenter =
                (ForumMainChangeContract.Presenter) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(ForumMainChangePresenter.class, this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_main_for_group_topic_list,
                null);

        mTitleBar = (RelativeLayout) view.findViewById(R.id.forum_main_title_bar);
        mBackView = (ImageView) view.findViewById(R.id.forum_main_back);
        mSearchView = (ImageView) view.findViewById(R.id.forum_main_search);
        mDetailView = (ImageView) view.findViewById(R.id.forum_main_detail);
        titleTextView = (TextView) view.findViewById(R.id.forum_main_title_name);

        mStatusBar = view.findViewById(R.id.v_activity_forum_main_data_statusBar);
        mContentDataContainer = (RelativeLayout) view.findViewById(R.id.rl_activity_forum_main_data_container);
        mToonEmptyView = (ToonEmptyView) view.findViewById(R.id.empty_view);

        mForumLoadingAnimDialogView = (ForumLoadingAnimDialogView) view.findViewById(R.id.loading_dialog_view);
        // 主体数据父容器
        mContentViewContainer = (LinearLayout) view.findViewById(R.id.lv_forum_main_group_topic_list);

        // initStatusBar must run before initHeadView, because initBaseInfo adds the status bar
        // view's height to the background height; run in the other order, the background would not
        // extend under the status bar.
        initStatusBar();
        initHeadView();
        // setCustomStyle runs last because it uses mNameView, mBgView and mToSignView, which
        // initHeadView creates.
        setCustomStyle();
        return view;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onGroupListInflated(View viewStub) {

    }



    /**
     * 自定义皮肤样式
     */
    private void setCustomStyle(){
        // Name colour, the default background drawable and the sign button background come from
        // resources, so updateHeadView's image loading later replaces only the background.
        mNameView.setTextColor(getResources().getColor(R.color.c20));//小组名称
        mBgView.setImageDrawable(getResources().getDrawable(R.drawable.content_icon_forum_main_bgg));//小组背景
        // setBackground exists only from API 16, so older devices keep the layout's default button
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){//按钮背景
            mToSignView.setBackground(getResources().getDrawable(R.drawable.bg_forum_button));
        }
    }

    /**
     * Subclasses can override this to supply a different list view; a null return leaves the
     * content container empty and stops initContentListView from initialising.
     */
    protected AbstractGroupTopicListView getGroupTopicListView() {
        return new ForumContentModuleRouter().getGroupTopicListView(ForumMainChangeActivity.this);
    }

    /**
     * 添加小组资讯列表
     */
    protected void addGroupTopicListView() {
        // Creates and attaches the list view once; later calls do nothing while a list view is
        // held, so the container never gets a second copy.
        if (mGroupTopicListView == null) {
            mGroupTopicListView = this.getGroupTopicListView();
            if (mGroupTopicListView != null) {
                mContentViewContainer.addView(mGroupTopicListView);
                setGroupTopicListViewListener();
            }
        }
    }

    /**
     * 初始化小组资讯列表
     */
    @Override
    public void initContentListView() {
        // The first call builds the list; once isInitContent is true, later calls just ask the
        // existing list view to pull down and reload.
        if (!isInitContent) {
            // Posted to the UI thread because the presenter may call this from elsewhere, and
            // adding views and binding the list must happen on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addGroupTopicListView();
                    // If the list view or presenter is missing, isInitContent stays false, so a
                    // later call tries the whole setup again.
                    if (mGroupTopicListView == null
                            || mPresenter == null) return;

                    // The listener passed to init bridges list events to this activity: load start
                    // and every kind of completion go to the pull-to-refresh methods, scrolling
                    // drives the title bar, and mHeadView becomes the list's header.
                    isInitContent = true;
                    mGroupTopicListView.init(ForumMainChangeActivity.this,
                            mPresenter.getForumContentData(), new IGroupTopicListDecouple.IGroupTopicListListenerDecouple() {
                                @Override
                                public void onLoadStart() {
                                    pullToRefreshStart();
                                }

                                @Override
                                public void onLoadEnd() {
                                    pullToRefreshComplete();
                                }

                                @Override
                                public void onPullDownRefreshComplete() {
                                    pullToRefreshComplete();
                                }

                                @Override
                                public void onPullUpRefreshComplete() {
                                    pullToRefreshComplete();
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                                   // Finger moving up (mScrollToDown false) adds dy; finger moving
                                   // down subtracts its size only while the total stays at least
                                   // 0. Example: mScrollY 10 with dy -15 while moving down gives
                                   // 10 - 15 < 0, so mScrollY stays 10.
                                   synchronized (mScrollLock){
                                       if(!mScrollToDown){
                                           mScrollY = mScrollY + dy;
                                       }else{
                                           if(mScrollY - Math.abs(dy) >= 0 ){
                                               mScrollY = mScrollY - Math.abs(dy);
                                           }
                                       }

                                       // Past the dimen_44 offset the title bar and status bar
                                       // take the themed navigation colour; at or below it both
                                       // stay transparent over the header image.
                                       if(mScrollY > getResources().getDimensionPixelOffset(R.dimen.dimen_44)){
                                           switchTopTitleBar(true);
                                           mStatusBar.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
                                       }else{
                                           switchTopTitleBar(false);
                                           mStatusBar.setBackgroundColor(getResources().getColor(R.color.translucent));
                                       }
                                   }
                                }

                                @Override
                                public void resetTitle() {
                                    // Called by the list view to put the title bar back in its
                                    // transparent top state, for example after the list returns to
                                    // the top.
                                    mScrollY = 0;
                                    switchTopTitleBar(false);
                                    mStatusBar.setBackgroundColor(getResources().getColor(R.color.translucent));
                                }

                                @Override
                                public boolean isIntercept() {
                                    return false;
                                }
                            }, mHeadView);
                }
            });
        } else if (mGroupTopicListView!=null){
            // A repeat call after setup reuses the list and starts a pull-down refresh instead of
            // rebuilding.
            mGroupTopicListView.pullDown();
        }
    }

    /**
     * 更新小组的签到状态
     * @param isSign 是否签到
     */
    @Override
    public void updateSignStatus(boolean isSign, boolean isShowToast) {

        // A signed state always shows only the signed label, with an optional success toast; the
        // unsigned case below also depends on membership.
        isSigned = isSign;
        if (isSign) {
            if (isShowToast) {
                TrendsToast.showSuccess(getContext().getResources().getString(R.string.sign_success_tip));
            }
            mToInView.setVisibility(View.GONE);
            mToSignView.setVisibility(View.GONE);
            mSignedView.setVisibility(View.VISIBLE);
            return;
        }

        // Without a presenter the buttons keep their previous visibility, because membership
        // cannot be read.
        if (mPresenter != null) {
            ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
            // A non-member sees only the join button, which gets the shared click listener again;
            // a member who has not signed sees only the sign button.
            if (!GroupCheckUtils.isInGroup(forumMainBean.getIdentity())) {
                mToInView.setVisibility(View.VISIBLE);
                mToSignView.setVisibility(View.GONE);
                mSignedView.setVisibility(View.GONE);
                mToInView.setOnClickListener(mThrottleClickListener);
            } else {
                if (isSigned) {
                    mToInView.setVisibility(View.GONE);
                    mToSignView.setVisibility(View.GONE);
                    mSignedView.setVisibility(View.VISIBLE);
                } else {
                    mToInView.setVisibility(View.GONE);
                    mToSignView.setVisibility(View.VISIBLE);
                    mSignedView.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * 初始化HeaderView
     */
    private void initHeadView() {
        // The base info views must exist first, because initCustomView and the announcement lookup
        // both search inside mHeadView, which initBaseInfo inflates.
        this.initBaseInfo();
        this.initCustomView();

        //小组公告
        this.mAnnounceArea = this.mHeadView.findViewById(R.id.forum_list_head_announcement);
        // The announcement area starts hidden and appears only when addAnnounceData is called.
        this.mAnnounceArea.setVisibility(View.GONE);
    }


    /**
     * init 小组基本信息部分 (公共部分)
     */
    private void initBaseInfo(){


        // Inflated with a null parent, so it is attached later when the topic list view receives
        // it in init.
        mHeadView = LayoutInflater.from(ForumMainChangeActivity.this).inflate(R.layout.view_forum_main_head_view, null);

        //小组头像
        mHeadImageView = (ShapeImageView) mHeadView.findViewById(R.id.forum_main_info_icon);

        //小组名字
        mNameView = (TextView) mHeadView.findViewById(R.id.forum_main_info_name);

        //小组功能简介
        mSubtitleView = (TextView) mHeadView.findViewById(R.id.forum_main_info_subtitle);

        //小组标签
        mTagView = (TextView) mHeadView.findViewById(R.id.forum_main_info_tag);

        //小组成员数
        mMembersView = (TextView) mHeadView.findViewById(R.id.forum_main_info_mems);

        //分割线
        mLineView = mHeadView.findViewById(R.id.view_line);

        //小组等级
        mLevelView = (CardLevelView)mHeadView.findViewById(R.id.forum_main_info_level);

        //已签到
        mSignedView = (TextView) mHeadView.findViewById(R.id.forum_main_info_sign_signed);

        //去签到
        mToSignView = (LinearLayout) mHeadView.findViewById(R.id.forum_main_info_sign_tosign);

        //加入小组
        mToInView = (LinearLayout) mHeadView.findViewById(R.id.forum_main_info_sign_toin);

        //加入小组图标
        mToInIcon = (ImageView) mHeadView.findViewById(R.id.iv_toin_forum_icon);

        //加入小组文字
        mToInText = (TextView) mHeadView.findViewById(R.id.tv_toin_forum_text);

        //背景图片
        mBgView = (ImageView) mHeadView.findViewById(R.id.forum_main_info_background);

        //背景图片 遮罩背景
        mBgViewAlpha = mHeadView.findViewById(R.id.forum_main_info_background_alpha);

        //二维码
        mHeadQrCodeView = (ImageView) mHeadView.findViewById(R.id.iv_forum_qrcode);

        //小组ID
        mForumId = (TextView) mHeadView.findViewById(R.id.forum_main_info_id);


        //title bar 偏移
        if (mStatusBar != null && mBgView != null) {
            // The background and its mask are made taller by the status bar placeholder height so
            // the image runs under the status bar. Example: a 200 px background with a 24 px
            // status bar becomes 224 px.
            RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
            RelativeLayout.LayoutParams topBgParam = (RelativeLayout.LayoutParams) mBgView.getLayoutParams();
            // 背景高度加上status bar的高度
            topBgParam.height += statusBarParams.height;
            mBgView.setLayoutParams(topBgParam);
            // The mask gets the same LayoutParams object as the background, so resizing one later,
            // as doScaleHead does, keeps both equal in height.
            mBgViewAlpha.setLayoutParams(topBgParam);
        }
    }

    /**
     * init 自定义的空间
     */
    private void initCustomView() {

        //init 自定义头部view
        View viewCustom;
        LinearLayout llCustom;
        LinearLayout llCustomSpace;
        // Four fixed slots are filled in order by the four initCustom hooks; a slot and its spacer
        // are shown only when its hook returns a view. All four hooks return null here, so every
        // slot is hidden unless a subclass overrides them.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                viewCustom = initCustomFirstField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_first);
                llCustomSpace = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_first_space);
            } else if (i == 1) {
                viewCustom = initCustomSecondField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_second);
                llCustomSpace = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_second_space);
            } else if (i == 2) {
                viewCustom = initCustomThirdField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_third);
                llCustomSpace = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_third_space);
            } else {
                viewCustom = initCustomFourField();
                llCustom = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_four);
                llCustomSpace = (LinearLayout) mHeadView.findViewById(R.id.ll_content_forum_main_head_view_custom_four_space);
            }

            // The view is added to the slot container, and both the container and its spacer are
            // made visible together so spacing stays consistent.
            if (viewCustom != null) {
                llCustom.setVisibility(View.VISIBLE);
                llCustomSpace.setVisibility(View.VISIBLE);
                llCustom.addView(viewCustom);
            } else {
                llCustom.setVisibility(View.GONE);
                llCustomSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自定义位置 1
     *
     * @return
     */
    public View initCustomFirstField() {
        // Override point: return a view to fill the first custom header slot, or null to hide it.
        // The other three hooks work the same way for their slots.
        return null;
    }

    /**
     * 自定义位置 2
     *
     * @return
     */
    public View initCustomSecondField() {
        return null;
    }

    /**
     * 自定义位置 3
     *
     * @return
     */
    public View initCustomThirdField() {
        return null;
    }

    /**
     * 自定义位置 4
     *
     * @return
     */
    public View initCustomFourField() {
        return null;
    }



    @Override
    public void setViewListener() {
        // Header listeners can be attached here because onCreateContentView has already built
        // these views; the join button gets its listener in updateHeadView and updateSignStatus
        // instead.
        super.setViewListener();

        /** 主资讯流 头部 start       **/
        mTitleBar.setOnClickListener(mThrottleClickListener);
        // The title bar itself is registered too, which takes its clicks even though the shared
        // listener has no branch for it.
        mBackView.setOnClickListener(mThrottleClickListener);
        mSearchView.setOnClickListener(mThrottleClickListener);
        mDetailView.setOnClickListener(mThrottleClickListener);
        mToSignView.setOnClickListener(mThrottleClickListener);

        mBgViewAlpha.setOnClickListener(mThrottleClickListener);//小组背景
        mHeadImageView.setOnClickListener(mThrottleClickListener);//小组头像
        mHeadQrCodeView.setOnClickListener(mThrottleClickListener);//小组二维码
        /**   主资讯流 头部 end      **/

    }

    protected void setGroupTopicListViewListener(){
        // Installed only when the list view exposes a RecyclerView; otherwise the header never
        // stretches.
        if(mGroupTopicListView != null && mGroupTopicListView.getRecyclerview() != null){
            mGroupTopicListView.getRecyclerview().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getRawY is used so the finger position is measured on the screen and does
                    // not shift as the list or header moves under it.
                    int action = event.getAction();
                    float currentY = event.getRawY();
                    switch (action) {
                        //按下
                        case MotionEvent.ACTION_DOWN:
                            // Starting point for the MOVE deltas; dispatchTouchEvent records it as
                            // well.
                            mCurrentScrollY = currentY;
                            break;
                        //手指Move
                        case MotionEvent.ACTION_MOVE:
                            // Positive when the finger moves up, negative when it moves down;
                            // doScaleHead enlarges only on negative values.
                            float value = mCurrentScrollY - currentY;
                            // Direction comes from the opposite difference, so rawY going from 500
                            // to 520 marks scrolling down (mScrollToDown) and gives value -20.
                            setScrollStatus(currentY - mCurrentScrollY > 0);
                            mCurrentScrollY = currentY;

                            // The base height is taken on the first move, after layout, so mBgView
                            // has its real height including the status bar addition.
                            if (mHeadViewHeight == 0) {
                                mHeadViewHeight = mBgView.getHeight();
                            }

                            // The header scales in two cases: the list is at its top and the
                            // finger pulls down, or the header is already stretched and the finger
                            // moves up to shrink it. Returning true consumes the event so the list
                            // does not scroll at the same time.
                            if ((mGroupTopicListView.isScrollTop() && mScrollToDown) ||
                                    (mBgView.getHeight() != mHeadViewHeight && mScrollToUp)) {
                                // A pull at the top means the list content is not scrolled, so the
                                // accumulated distance is reset to 0 for the title bar check.
                                if(mGroupTopicListView.isScrollTop() && mScrollToDown){
                                    mScrollY = 0;
                                }
                                doScaleHead(value);
                                return true;
                            }
                            // 不缩放时继续执行停止缩放
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            // Reached on UP, CANCEL and OUTSIDE, and also from a MOVE that did not
                            // scale, which falls through here; stopScale then clears the direction
                            // flags and may rebound or refresh.
                            stopScale();
                            break;
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the press point for every touch at the activity level, so the list's MOVE
        // handling has a starting point even for presses its own listener did not get first.
        int action = ev.getAction();
        float currentY = ev.getRawY();

        switch (action) {
            //按下
            case MotionEvent.ACTION_DOWN:
                mCurrentScrollY = currentY;
                break;
            default:
                break;

        }
        // The event is always passed on, so normal dispatch to child views is unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     *  列表下拉 或者 向上滑动
     * @param value 平移的距离
     *
     */
    private void doScaleHead(float value) {

        // The current height is read before changing it, so each move adds to or subtracts from
        // whatever stretch already exists.
        int height = mBgView.getHeight();
        // Needs mHeadViewHeight, which the touch listener sets before calling this method.
        if (mListScalingRunnable == null) {
            mListScalingRunnable = new ListScalingRunnable(mGroupTopicListView, mBgView, mHeadViewHeight);
        }
        if (mHeadView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBgView.getLayoutParams();

            //缩放距离为移动距离的一半
            int size = Math.round(Math.abs(value))*100/2/100;
            // size is half the rounded move distance, cut to an int: value -37.4 rounds to 37,
            // then 3700 / 2 = 1850, then 1850 / 100 = 18 px.
            int h = height;
            //下拉放大
            if (value < 0) {

                // The pulling indicator appears only once the background is already taller than
                // its base height, so the first small pull does not show it.
                if (mForumLoadingAnimDialogView != null && mHeadViewHeight < height) {
                    mForumLoadingAnimDialogView.showPullDowning();
                }

                h += size;
            } else {//上拉缩小
                // Moving up shrinks the background but clamps it at the base height: base 224 with
                // current 230 and size 18 gives 212, which is raised to 224.
                h -= size;

                // 缩小比原始headview的高度小时，不做操作
                if (h < mHeadViewHeight) {
                    h = mHeadViewHeight;
                }
            }
            // The same params object is set on the background and its mask, so both keep one
            // height.
            params.height = h;
            TLog.logD(TAG, " \n");
            mBgView.setLayoutParams(params);
            mBgViewAlpha.setLayoutParams(params);
        }

        // Uses the same dimen_44 threshold as onScrolled; after a pull at the top mScrollY is 0,
        // so the bar stays transparent.
        if(mScrollY > getResources().getDimensionPixelOffset(R.dimen.dimen_44)){
            switchTopTitleBar(true);
        }else{
            switchTopTitleBar(false);
        }

    }

    /**
     * The two flags are always set as opposites here; only stopScale clears both.
     */
    private void setScrollStatus(boolean isDown) {
        if (isDown) {
            mScrollToUp = false;
            mScrollToDown = true;
        } else {
            mScrollToUp = true;
            mScrollToDown = false;
        }
    }

    /**
     * 停止放大
     */
    private void stopScale() {

        // Nothing is reset when the loading view is absent, including the direction flags.
        if (mForumLoadingAnimDialogView !=  null) {
            mScrollToUp = false;
            mScrollToDown = false;
            // The rebound runs only if the background is still stretched. Without a stretch, just
            // the pull indicator is dismissed.
            if (mListScalingRunnable != null && mBgView.getHeight() > mHeadViewHeight) {
                // A stretch of more than 300 px over the base counts as a pull-to-refresh: base
                // 224 and current 530 differ by 306, so data reloads; at 520 the difference is
                // 296, so the header only springs back.
                if ((mBgView.getHeight() - mHeadViewHeight) > 300) {
                    isShowPullDowned = true;
                    mForumLoadingAnimDialogView.showPullDowned();
                    // Reads mPresenter without a null check.
                    mPresenter.convertVisitIdAndGetData(false);
                } else {
                    isShowPullDowning = true;
                    mForumLoadingAnimDialogView.dismissPullDown();
                }
                // The runnable built in doScaleHead returns the background toward its base height,
                // with 200 as the argument.
                mListScalingRunnable.startAnimation(200);
                // The rebound brings the list back to the top state, so the accumulated distance
                // is cleared.
                mScrollY = 0;
            } else {
                isShowPullDowning = true;
                mForumLoadingAnimDialogView.dismissPullDown();
            }

            // With mScrollY just cleared in the rebound branch, this picks the transparent bar in
            // that case.
            if(mScrollY > getResources().getDimensionPixelOffset(R.dimen.dimen_44)){
                switchTopTitleBar(true);
            }else{
                switchTopTitleBar(false);
            }

        }
    }

    @Override
    public void initDataForActivity() {
        // The base class setup runs first; then the presenter reads the group from the launch
        // intent. showNoDataView's retry calls this method again to reload.
        super.initDataForActivity();
        mPresenter.initData(getIntent());
    }

    /**
     * 更新头部view 小组的基本信息
     * @param forumMainBean setting view status
     */
    @Override
    public void updateHeadView(ForumMainBean forumMainBean) {
        // A null bean leaves the header exactly as it was.
        if (forumMainBean == null) {
            return;
        }

        // A getIsDel value of "1" replaces the whole page with the dismissed-group view, and none
        // of the header fields are filled.
        if ("1".equals(forumMainBean.getIsDel())) {
            showGroupDismissView();
        } else {
            // The background config mirrors mHeadConfig but uses the settings background drawable
            // as its placeholder, empty-URL and failure image.
            ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(R.drawable.content_icon_forum_setting_bg)
                    .showImageForEmptyUri(R.drawable.content_icon_forum_setting_bg)
                    .showImageOnFail(R.drawable.content_icon_forum_setting_bg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ToonImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .setFormat(".webp")
                    .build();

            // TextUtils.equals treats two nulls as equal, so a repeated null background triggers
            // no reload, and an unchanged URL is not loaded again.
            if (!TextUtils.equals(mBackgroundCache, forumMainBean.getBackground())) {
                mBackgroundCache = forumMainBean.getBackground();
                ToonImageLoader.getInstance().displayImage(forumMainBean.getBackground(), mBgView, config);
            }

            // An empty icon URL skips loading, so the avatar keeps whatever it showed before.
            if (!TextUtils.isEmpty(forumMainBean.getIconUrl())) {
                ToonImageLoader.getInstance().displayImage(forumMainBean.getIconUrl(), mHeadImageView, mHeadConfig);
            }

            mNameView.setText(forumMainBean.getName());
            titleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
            titleTextView.setText(forumMainBean.getName());
            mSubtitleView.setText("简介：" + forumMainBean.getSubTitle());
            // The level is turned into a string by concatenating it with an empty string.
            mLevelView.setLevelText(forumMainBean.getLevel() + "");

            // Without a group number, mForumId keeps its current text.
            if(!TextUtils.isEmpty(forumMainBean.getGroupNo())){
                mForumId.setText(getString(R.string.forum_number_id,forumMainBean.getGroupNo()));
            }


            // Tag and divider are made visible first and hidden again only when all three category
            // fields are empty.
            mTagView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);

            // 标签取 "@" 之后的部分
            if(!TextUtils.isEmpty(forumMainBean.getBbsType())){
                // The first non-empty of bbsType, broadcast category and broadcast subcategory is
                // used, cut to the text after the first "@". Example: "x@Tag" shows "Tag"; with no
                // "@", indexOf returns -1, so the substring starts at 0 and the whole string
                // shows.
                mTagView.setText(forumMainBean.getBbsType().substring((forumMainBean.getBbsType().indexOf("@"))+1));
            }else if(!TextUtils.isEmpty(forumMainBean.getBroadcastCategory())){
                mTagView.setText(forumMainBean.getBroadcastCategory().substring((forumMainBean.getBroadcastCategory().indexOf("@"))+1));
            }else if(!TextUtils.isEmpty(forumMainBean.getBroadcastSubCategory())){
                mTagView.setText(forumMainBean.getBroadcastSubCategory().substring((forumMainBean.getBroadcastSubCategory().indexOf("@"))+1));
            }else{
                // INVISIBLE keeps the tag's space in the layout while the divider is removed
                // entirely.
                mTagView.setVisibility(View.INVISIBLE);
                mLineView.setVisibility(View.GONE);
            }


            mMembersView.setVisibility(View.VISIBLE);

            // The member count is formatted by StrUtils.convertNumber and followed by the member
            // suffix string.
            mMembersView.setText(StrUtils.convertNumber(ForumMainChangeActivity.this,
                    forumMainBean.getMembers()) + getString(R.string.forum_member));

            // Membership is decided from the identity value by GroupCheckUtils.
            if (!GroupCheckUtils.isInGroup(forumMainBean.getIdentity())) { //如果不是小组成员
                mToInView.setVisibility(View.VISIBLE);
                mToSignView.setVisibility(View.GONE);
                mSignedView.setVisibility(View.GONE);
                mToInView.setOnClickListener(mThrottleClickListener);

            } else { //已经是小组成员
                // Members get all three controls hidden here; updateSignStatus shows the right one
                // afterwards.
                mToInView.setVisibility(View.GONE);
                mToSignView.setVisibility(View.GONE);
                mSignedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void pullToRefreshStart() {
        // Passes 1 as the content status and lets the presenter decide whether the loading dialog
        // can close.
        if (mPresenter != null) {
            mPresenter.updateContentStatus(1);
            mPresenter.tryDismissLoadingDialog();
        }
    }

    @Override
    public void pullToRefreshComplete() {
        // Every kind of list load end passes 256 here, whether a plain load, a pull-down or a
        // pull-up.
        if (mPresenter != null) {
            mPresenter.updateContentStatus(256);
            mPresenter.tryDismissLoadingDialog();
        }
    }

    @Override
    public void switchTopTitleBar(boolean isShow) {

        // true gives an opaque themed bar with theme-tinted icons and a visible title; false gives
        // a transparent bar, white icons and no title, for use over the header image.
        if(isShow){
            //头部 导航栏
            if(mTitleBar != null)
                mTitleBar.setBackgroundColor(ThemeUtil.getColor("navBar_backgroundColor"));
            if(mBackView != null)
                mBackView.setImageDrawable(ThemeUtil.getDrawableWithColor("common_back_new", "title_bar_right_icon_color"));
            if(mSearchView != null)
                mSearchView.setImageDrawable(ThemeUtil.getDrawableWithColor("common_search_header", "title_bar_right_icon_color"));
            if(mDetailView != null)
                mDetailView.setImageDrawable(ThemeUtil.getDrawableWithColor("forum_info_new", "title_bar_right_icon_color"));
            titleTextView.setVisibility(View.VISIBLE);
            // Showing the themed bar also runs the loading dialog cleanup, which re-checks whether
            // the error view or the content should be visible.
            this.dismissLoadingDialog();
        }else{
            //头部 导航栏
            if(mTitleBar != null)
                mTitleBar.setBackgroundColor(0x00000000);
            // Each icon is null-checked because onDestroy clears these fields while callbacks may
            // still arrive; titleTextView has no such check.
            if(mBackView != null)
                mBackView.setImageResource(R.drawable.common_back_white);
            if(mSearchView != null)
                mSearchView.setImageResource(R.drawable.forum_search_white);
            if(mDetailView != null)
                mDetailView.setImageResource(R.drawable.forum_info_white);
            titleTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Set once the group is shown as dismissed, so dismissLoadingDialog does not bring the content
     * back over the dismissed view.
     */
    boolean isDel = false;

    /**
     * 该小组已经被解散
     */
    private void showGroupDismissView(){
        // The standard header and placeholder return so the user keeps a back button while the
        // content is hidden.
        setTopPlaceholderVisibility(View.VISIBLE);
        setHeaderVisibility(View.VISIBLE);
        mStatusBar.setFitsSystemWindows(true);
        mContentDataContainer.setVisibility(View.GONE);
        // The flag is set before the empty view is shown, and nothing in this class clears it.
        isDel = true;
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_icon_mycircle_rss_del),
                getResources().getString(R.string.content_group_dismiss));
    }

    @Override
    public void setPresenter(ForumMainChangeContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mGroupTopicListView != null){
            mGroupTopicListView.onPause();
        }
    }

    @Override
    public void setReadyIsNeedRefresh() {
        // While the page is not shown and no refresh is pending, the refresh is only recorded;
        // otherwise the list is marked for rebuilding and the presenter reloads right away with
        // true.
        if(!isActivityShow && !isNeedRefresh){
            isNeedRefresh = true;

        }else{
            // Clearing isInitContent makes the next initContentListView build and bind the list
            // again instead of only pulling down.
            isInitContent = false;
            mPresenter.convertVisitIdAndGetData(true);
        }
    }

    @Override
    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    /**
     * 设置状态栏占位高度
     */
    public void initStatusBar(){
        // From API 21 the status bar placeholder takes the real status bar height; on older
        // versions it keeps the height from the layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
            params.height = statusBarHeight;
            mStatusBar.setLayoutParams(params);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The pull indicator is dismissed only if a pull state was flagged, and both flags are
        // cleared so a later call does not dismiss it again.
        if(mForumLoadingAnimDialogView != null && (isShowPullDowned || isShowPullDowning)){
            isShowPullDowning = false;
            isShowPullDowned = false;
            mForumLoadingAnimDialogView.dismissPullDown();
        }

        // A true getCurrentDataStatus from the presenter leads to the network error view;
        // otherwise the content is shown and the standard header hidden, unless the group was
        // dismissed.
        if (mPresenter != null && mPresenter.getCurrentDataStatus()) { // 网络拉取失败
            showNetErrorView();
        } else if (!isDel){
            // Content and error states are mutually exclusive: the content container is shown
            // while the empty view, placeholder and standard header are hidden.
            mContentDataContainer.setVisibility(View.VISIBLE);
            this.mToonEmptyView.setVisibility(View.GONE);
            setTopPlaceholderVisibility(View.GONE);
            setHeaderVisibility(View.GONE);
        }
        // The base class closes its own loading dialog last, after the page state above is
        // settled.
        super.dismissLoadingDialog();
    }

    /**
     * 数据拉取出错 统一返回
     */
    @Override
    public void showNetErrorView() {
        // The standard header and placeholder return so the error page has a back button above the
        // empty view.
        setHeaderVisibility(View.VISIBLE);
        setTopPlaceholderVisibility(View.VISIBLE);
        // The empty view is set to its no-network style with a retry action.
        this.showNoDataView(R.drawable.icon_view_empty_no_network, "common_000_001", 300, 300);
        mStatusBar.setFitsSystemWindows(true);
    }

    @Override
    public void showNoDataView(int resId, final String code, int outWidth, int outHeight) {
        // The content is hidden and the empty view shown in its no-network style; tapping it
        // reruns initDataForActivity, which reloads from the launch intent.
        mContentDataContainer.setVisibility(View.GONE);
        this.mToonEmptyView.setVisibility(View.VISIBLE);
        this.mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                ForumMainChangeActivity.this.initDataForActivity();

            }
        });
    }

    @Override
    public void setResultCode(int resultCode) {
        // Lets the presenter set the result returned to the screen that started this one.
        setResult(resultCode);
    }

    @Override
    public void destroySelf() {
        finish();
    }

    @Override
    public void hideAnnounceData() {
        // Null after onDestroy, so late calls are skipped.
        if (null != this.mAnnounceArea) {
            this.mAnnounceArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void addAnnounceData(List<ForumAnnouncementBean> announcementBeanList) {
        // Does nothing when the area is null, as after onDestroy.
        if (null == this.mAnnounceArea) {
            return;
        }

        // The icon always opens the announcement list with request code 6, which onActivityResult
        // uses to refresh this area from the returned list.
        this.mAnnounceArea.setVisibility(View.VISIBLE);

        //公告Icon
        ImageView annouceIcon = (ImageView)this.mAnnounceArea.findViewById(R.id.forum_list_head_announce_icon);
        annouceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mPresenter without a null check when the icon is tapped.
                ForumMainBean forumMainBean = mPresenter.getForumBaseInfo();
                if (null != forumMainBean) {
                    OpenForumAssist openForumAssist = new OpenForumAssist();
                    openForumAssist.openGroupAnnouncement(ForumMainChangeActivity.this,
                            forumMainBean.getIdentity(), forumMainBean.getCardFeedId(),
                            forumMainBean.getFeedId(), 6);
                }
            }
        });

        // 公告标题
        TextView annouceText = (TextView) this.mAnnounceArea.findViewById(R.id.forum_list_head_announce_text);

        // showStr stays null and clickListener stays null unless the list's first entry has a
        // non-empty title.
        String showStr = null;
        View.OnClickListener clickListener = null;
        // 有数据，则显示第0条数据
        if (null != announcementBeanList && announcementBeanList.size() > 0) {
            // Only the first announcement is shown; the rest of the list is ignored.
            final ForumAnnouncementBean firstAnnounce = announcementBeanList.get(0);

            if (null != firstAnnounce) {
                showStr = firstAnnounce.getTitle();
            }

            // 有标题的情况下， 指定Title的点击响应
            if (!TextUtils.isEmpty(showStr)) {
                // The listener captures the first announcement, so tapping the title opens that
                // entry's detail screen.
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForumAnnouncementDetailActivity.startAnnounceDetailAct(ForumMainChangeActivity.this, firstAnnounce);
                    }
                };
            }
        }

        // A missing title falls back to the placeholder string in grey; a real title uses the dark
        // colour.
        int textColor = 0;
        // 无标题的情况下
        if (TextUtils.isEmpty(showStr)) {
            showStr = getString(R.string.forum_list_announce_none);
            textColor = ContextCompat.getColor(this, R.color.forum_c_8E8E93);
        }else {
            textColor = ContextCompat.getColor(this, R.color.forum_c_222222);
        }

        annouceText.setText(showStr);
        annouceText.setTextColor(textColor);
        // A null listener here clears any earlier one, so a placeholder title is not clickable.
        annouceText.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        // The presenter and list view get their own destroy calls before the fields are nulled, so
        // callbacks that check these fields for null stop touching the views.
        super.onDestroy();

        // Presenter cleanup runs first.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        // The list view gets its own destroy call, then the reference is dropped.
        if (mGroupTopicListView != null){
            mGroupTopicListView.onDestroy();
            mGroupTopicListView = null;
        }

        // The pull indicator is dismissed before its reference is dropped.
        if (mForumLoadingAnimDialogView != null) {
            mForumLoadingAnimDialogView.dismissPullDown();
            mForumLoadingAnimDialogView = null;
        }

        // View references are cleared; the code that null-checks them, such as the title bar
        // switching and the announcement methods, then skips work after destruction.
        mHeadView = null;
        mHeadImageView = null;
        mAnnounceArea = null;
        mTitleBar = null;

        mBackgroundCache = null;
        mBackView = null;
        mSearchView = null;
        mDetailView = null;
        titleTextView = null;
        mBgView = null;
        mHeadQrCodeView = null;
        mBgViewAlpha = null;
        mNameView = null;
        mSubtitleView = null;
        mTagView = null;
        mMembersView = null;
        mLevelView = null;
        mSignedView = null;
        mForumId = null;
        mToSignView = null;
        mToInView = null;
        mContentDataContainer = null;

        if (mListScalingRunnable != null) {
            mListScalingRunnable = null;
        }
        mPresenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the presenter and to the list view before the announcement case is
        // handled here, so each of them sees every request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Results such as REQUESTCODE_TO_FORUM_INFO are handled by the presenter.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }

        // The list view also receives every result.
        if (null != this.mGroupTopicListView) {
            this.mGroupTopicListView.onActivityResult(requestCode, resultCode, data);
        }

        List<ForumAnnouncementBean> beanList = null;
        Serializable serializable = null;
        switch (requestCode) {
            // Request code 6 matches the announcement list opened from the announcement icon.
            case 6:
                if (null != data) {
                    // Without an Intent the serializable stays null, so the area falls back to the
                    // placeholder title.
                    serializable = data.getSerializableExtra("announce_result_list");
                }
                try {
                    // The returned serializable is treated as the announcement list; a null value
                    // stays null.
                    beanList = (List<ForumAnnouncementBean>)serializable;
                } catch (Exception e) {

                }
                // Called even when the list is null or empty; addAnnounceData then shows the
                // placeholder text.
                this.addAnnounceData(beanList);
                break;
            default:
                break;
        }

    }

    private void openPicBrowser(Activity activity, List<String> data) {
        // Nothing opens for a null activity or a null or empty list; otherwise the browser starts
        // at the first image.
        if (activity != null && data != null && data.size() > 0) {
            ExDependAssists.openPicBrowser(activity,data,0);
        }
    }
}
