/*
 * Hosts a content detail screen: it reads ids from the launching intent, places a
 * subclass-supplied detail fragment in the layout, and builds a title bar whose "more" button
 * starts hidden. The more menu offers top, report and delete entries depending on permission and
 * ownership, and each choice is passed to the fragment's presenter. On back, if the fragment
 * reports a reliable state, its like, comment and deletion results are packed into an intent that
 * becomes the activity result and is also sent as a local broadcast. The fragment is only attached
 * when mRssId is already set, so the intent has to be read before the content view is created.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.report.ReportAssist;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.CollectionsClickBean;
import com.syvero.forum.content.lib.content.detail.IDetailActivityBack;
import com.syvero.forum.content.lib.content.feed.util.FeedUtils;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the detail fragment, the permission and forum flags, the top and essential
 * states and the broadcast action; this class wires them into the menu, the result and the
 * broadcast.
 */
public abstract class DefaultContentDetailActivity extends ContentTitleActivity implements IDetailActivityBack {
    private static final int REPORT_PARAM_SIZE = 3;
    // Request  request Code
    protected static final int OPEN_COMMENT_INPUT = 258;
    /**
     * Result codes for setResult in onBackPressed: STABLE is sent with an empty intent, CHANGE
     * with the intent from getContentDetailIntent.
     */
    protected static final int RESULT_CODE_STABLE = 0;
    protected static final int RESULT_CODE_CHANGE = 1;

    protected View mView;

    /**
     *  trendsId :trendsId < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_TRENDS_ID
     *  rssId : rssFeedId < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_RSS_ID
     *  fromFeedId : < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_VISIT_FEED_ID
     *  startIndex : < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_MEDIA_INDEX
     *  scroll_to_tab < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_SCROLL_TO_TAB
     *  > type<int>
     */
    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";
    /**
     * Filled from intent extras in initDataFromFront; when the rss id is empty, only mTrendsId and
     * mRssId are read and the rest keep their defaults.
     */
    protected String mTrendsId;
    protected String mRssId;
    protected String mFeedId;
    protected int mMediaIndex;
    protected boolean scrollToTab;

    /**
     * 小动态里的结果数据
     */
    public static final String KEY_RESULT_LIKE_STATUS = "likeStatus";
    public static final String KEY_RESULT_LIKE_NUM = "likeNum";
    public static final String KEY_RESULT_COMMENT_NUM = "commentNum";
    public static final String KEY_RESULT_DETAIL_DELETE = "detailDelete";

    /**
     * 对外开放的参数
     */
    protected int requestCode; //默认为0

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mTrendsId = bundle.getString(KEY_TRENDS_ID);
                mRssId = bundle.getString(KEY_RSS_ID);
                // The feed id, media index and scroll flag are read only when an rss id is
                // present.
                if(!TextUtils.isEmpty(mRssId)){
                    mFeedId = bundle.getString(KEY_VISIT_FEED_ID);
                    boolean isMyCard = true;
                    // A missing or empty feed id falls back to the default from FeedUtils.
                    if(TextUtils.isEmpty(mFeedId) || !isMyCard)
                        mFeedId = FeedUtils.getDefaultFeedId();
                    // Defaults to -1 when the extra is absent, and any value below -1 is raised to
                    // -1, so -5 becomes -1 and the stored index is never below -1.
                    mMediaIndex = bundle.getInt(KEY_MEDIA_INDEX, -1);
                    if (mMediaIndex < -1)
                        mMediaIndex = -1;
                    // Read as an int, so any nonzero value, for example 2, turns the flag on.
                    scrollToTab = bundle.getInt(KEY_SCROLL_TO_TAB, 0) != 0;
                }
            }
        }
    }

    /**
     * 默认头部：标题与右侧更多按钮，右侧按钮默认隐藏
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(getString(R.string.content_detail_main_body));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onBackPressed();
            }
        });

        // Right item id 1 is the same id that getRightItemHolder(1) and setRightMenuBtnVisibility
        // use, so all three must stay in step.
        builder.addRightItem(1, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onClickTitleRightItem();
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder holder) {
                // The icon is tinted with the title bar's theme color instead of using the plain
                // drawable.
                if (holder != null)
                    holder.setIcon(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
            }
        }, R.drawable.common_dot_more_white_vertical_new, null, null, false, false, false, false);
        Header header = builder.build();
        // The more button is built but hidden; it shows only after
        // setRightMenuBtnVisibility(true).
        if(header != null) {
            Header.TextIconItemHolder rightItemHolder = header.getRightItemHolder(1);
            if(rightItemHolder != null) {
                rightItemHolder.setVisibility(View.GONE);
            }
        }
        return header;
    }

    protected abstract String[] getQueryCollectionStatusObject();//查询收藏状态

    protected abstract boolean getIsTopStatus();//置顶状态

    protected abstract boolean getIsEssentialStatus();//精华状态

    /**
     * Returns the fragment placed in content_detail_fragment, and every presenter call in this
     * class goes through it.
     */
    protected abstract AContentDetailView getContentDetailView();
    @Override
    public View onCreateContentView() {
        // The layout is inflated once and reused, but initFragment still runs on every call.
        if (mView == null) {
            mView = View.inflate(this, R.layout.group_content_detail_view, null);
        }
        initFragment();
        return mView;
    }

    private void initFragment() {
        // Without an rss id, or when the subclass returns null, no fragment is attached.
        if (!TextUtils.isEmpty((mRssId)) && getContentDetailView() != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.content_detail_fragment, getContentDetailView()).commit();
            // Registers this activity as the fragment's back callback.
            getContentDetailView().setOnDetailActivityBack(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is destroyed before the result is read, and the result is reported as a
        // change only when the fragment says its state is reliable.
        if (getContentDetailView() != null && getContentDetailView().isReliability()) {
            if (getContentDetailView().getPresenter() != null) {
                getContentDetailView().getPresenter().destroyPresenter();
            }
            Intent data = getContentDetailIntent();
            // If an override returns null, the method returns before super.onBackPressed, so the
            // screen stays open.
            if(data == null){
                return;
            }
            setResult(RESULT_CODE_CHANGE, data);
            // The same intent is sent as a broadcast after its action is set.
            broadcastDetailStatus(data);
        } else {
            setResult(RESULT_CODE_STABLE, new Intent());
        }
        super.onBackPressed();
    }

    /**
     *  返回页面 更新数据
     */
    public Intent getContentDetailIntent() {
        boolean likeStatus;
        int likeNum;
        int commentNum;
        boolean deleted;
        // Reads from the fragment without a null check, so this may only run while
        // getContentDetailView returns a fragment.
        likeStatus = getContentDetailView().getLikeStatus();
        likeNum = getContentDetailView().getLikeNum();
        commentNum = getContentDetailView().getCommentNum();

        deleted = getContentDetailView().isDeleted();
        Intent intent = new Intent();
        intent.putExtra(KEY_TRENDS_ID, mTrendsId);
        intent.putExtra(KEY_RSS_ID, mRssId);
        intent.putExtra(KEY_VISIT_FEED_ID, mFeedId);
        intent.putExtra(KEY_RESULT_LIKE_STATUS, likeStatus);
        intent.putExtra(KEY_RESULT_LIKE_NUM, likeNum);
        intent.putExtra(KEY_RESULT_COMMENT_NUM, commentNum);
        intent.putExtra(KEY_RESULT_DETAIL_DELETE, deleted);
        return intent;
    }


    protected void broadcastDetailStatus(Intent data) {
        // Nothing is broadcast when there is no data or the subclass gives an empty action.
        if (data == null || TextUtils.isEmpty(getContentDetailBroadcastAction())) {
            return;
        }
        data.setAction(getContentDetailBroadcastAction());
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(data);
    }

    protected abstract String getContentDetailBroadcastAction();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds three parallel structures: the labels in result, the action codes in dialogItemList,
     * and the text colors in listColor, keyed by position. i tracks the next position. Example: a
     * moderator viewing someone else's forum post gets top at 0, report at 1 and delete at 2, with
     * codes [8 or 9, 4, 3]. An owner without permission gets only delete at 0, with code 3.
     */
    protected void onClickTitleRightItem() {
        List<Integer> dialogItemList = new ArrayList<>();

        boolean isModeratorOrManager = getIsModeratorOrManager();
        String isFromForum = getIsHasTopAndEssential();
        List<String> result = new ArrayList<>();
        Map<Integer, Integer> listColor = new HashMap<>();
        int i = 0;
        int topListItem;
        // The top entry appears only for permission "1" or "2" when getIsHasTopAndEssential
        // returns "1".
        if (isModeratorOrManager && TextUtils.equals(isFromForum, "1")) {
            //版主或小组长
            boolean isTopStatus = getIsTopStatus();
            int topItem;
            // Already-topped content gets code 9 with the cancel label, otherwise code 8.
            if (isTopStatus) {
                topItem = 9;
                result.add(getString(R.string.content_details_right_menu_top_cancel));
            } else {
                topItem = 8;
                result.add(getString(R.string.content_details_right_menu_top));
            }
            topListItem = i++;
            //字体颜色
            listColor.put(topListItem, getResources().getColor(R.color.content_color_222222));
            dialogItemList.add(topItem);
        }

        //feed条目是否本人
        boolean isBelongToMe = getContentDetailView().isBelongToMe();
        int reportListItem;
        // The report entry is offered only when the content does not belong to the user.
        if (!isBelongToMe) {
            dialogItemList.add(4);
            reportListItem = i++;
            result.add(getResources().getString(R.string.content_detail_menu_report));
            listColor.put(reportListItem, getResources().getColor(R.color.content_color_222222));
        }

        // Delete is offered to the owner or a moderator, with a forum-specific label when the flag
        // is "1".
        if (isBelongToMe || isModeratorOrManager) {
            String toonStr = getString(R.string.content_detail_menu_del_trends);
            if (TextUtils.equals(isFromForum, "1")) {
                toonStr = getString(R.string.content_detail_menu_del_forum);
            }
            dialogItemList.add(3);
            result.add(toonStr);
            // i is not advanced here because delete is always the last entry.
            listColor.put(i, getResources().getColor(R.color.c14));
        }

        TOperateDialogBean operaterDialogBean = new TOperateDialogBean();
        operaterDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        operaterDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));//设置取消按钮字体颜色
        operaterDialogBean.setListStr(result);
        operaterDialogBean.setListColor(listColor);
        DialogProvider provider = new DialogProvider();
        provider.showNewOperateDialog(this, operaterDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Null, negative or out-of-range indexes are ignored, so only a listed entry maps
                // back to its code.
                if (integer != null && integer >= 0 && dialogItemList.size() > integer) {
                    setClickItem(dialogItemList.get(integer));
                }
            }
        });
    }

    /**
     * Maps the menu codes to actions: 4 reports, 3 asks to confirm deletion, and both 8 and 9 call
     * requestTop; any other code does nothing.
     */
    private void setClickItem(@NonNull Integer clickStringType) {
        if(clickStringType == null || getContentDetailView() == null || getContentDetailView().getPresenter() == null)
            return;
        switch (clickStringType) {
            case 4:
                report();
                break;
            case 3:
                showDeleteConfirmDialog();
                break;
            case 8:
                getContentDetailView().getPresenter().requestTop();
                break;
            case 9:
                getContentDetailView().getPresenter().requestTop();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting, and does nothing when there is no presenter.
     */
    private void showDeleteConfirmDialog() {
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            return;
        }
        // 创建一个默认的Dialog
        TCommonDialogBean commonDialogBean = new TCommonDialogBean();
        commonDialogBean.setTitle(getResources().getString(R.string.content_detail_del_confirm_content));
        commonDialogBean.setTitleColor(getResources().getColor(R.color.c28));//设置标题的颜色
        commonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));//设置右侧按钮的文字
        commonDialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));//设置右侧按钮的颜色
        commonDialogBean.setLeftButText(getResources().getString(R.string.cancel));//设置左侧按钮的文字
        commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));//设置左侧按钮的颜色
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(this, commonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                // Only button index 0 deletes; the presenter and fragment are checked again
                // because they may have changed while the dialog was open.
                if (index == 0) {
                    if (getContentDetailView() != null && getContentDetailView().getPresenter() != null) {
                        AContentDetailPresenter presenter = getContentDetailView().getPresenter();
                        presenter.requestDelete();
                        // After the delete request is sent, the presenter is made invisible.
                        presenter.invisiblePresenter();//隐藏自己
                    } else {
                        TLog.logE("content", "misbehave by null");
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string here; subclasses may override it.
     */
    public String getCollectionTrendsId(){
        return "";
    }

    /**
     * 封装收藏参数
     */
    private CollectionsClickBean getCollectionClickBean(@NonNull Context context, @NonNull String templateId, @NonNull String resourceType, String wordTitle) {
        // Returns null when the context is null or the template or resource type is empty.
        // Otherwise it returns type 1 with the collect label, or type 2 with the cancel label once
        // the content is collected.
        CollectionsClickBean collectionsClickBean = new CollectionsClickBean();
        if (context == null || TextUtils.isEmpty(templateId) || TextUtils.isEmpty(resourceType))
            collectionsClickBean = null;
        else {
            String collectionId = "";
            // collectionId is empty here, so this starts false; the real id and state are fetched
            // only when the forum flag is "1".
            boolean isCollection = !TextUtils.isEmpty(collectionId);
            if (TextUtils.equals(getIsHasTopAndEssential(), "1")) {
                collectionId = getCollectionId();
                isCollection = getIsCollection();
            }
            String collectionsString = context.getString(R.string.content_detail_menu_collect);
            int type = 1;
            if (isCollection) {// 已经收藏过
                collectionsString = context.getString(R.string.content_detail_menu_cal_collect);
                type = 2;
            }
            collectionsClickBean.setCollectionId(collectionId);
            collectionsClickBean.setCollectionString(collectionsString);
            collectionsClickBean.setType(type);
        }
        return collectionsClickBean;
    }

    /**
     * Reads eight values from the presenter's report map, and stops with a debug log when
     * reportFeedId, reportType or myFeedId is empty.
     */
    protected void report() {
        String rssId = null;
        String trendsId = null;
        String contentId = null;
        String myFeedId = null;
        String reportFeedId = null;
        String reportType = null;
        String reportFeedAvatar = null;
        String reportFeedTitle = null;
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null && getContentDetailView().getPresenter().getReportParam() != null) {
            HashMap<String, String> reportParam = getContentDetailView().getPresenter().getReportParam();
            rssId = reportParam.get("rssId");
            trendsId = reportParam.get("trendsId");
            contentId = reportParam.get("contentId");
            myFeedId = reportParam.get("myFeedId");
            reportFeedId = reportParam.get("reportFeedId");
            reportType = reportParam.get("reportType");
            reportFeedAvatar = reportParam.get("reportFeedAvatar");
            reportFeedTitle = reportParam.get("reportFeedTitle");
        }
        if (TextUtils.isEmpty(reportFeedId) || TextUtils.isEmpty(reportType) || TextUtils.isEmpty(myFeedId)) {
            DebugLog.log("report  param  err");
            return;
        }
        // Only rssId, trendsId and contentId are passed as extra params; the other map values go
        // as separate arguments.
        HashMap<String, String> params = new HashMap<>(3);
        //根据数据装入举报时所需要的参数
        params.put("rssId", rssId);
        params.put("trendsId", trendsId);
        params.put("contentId", contentId);
        // Reports as the activity's mFeedId, not the myFeedId from the map, and the last argument
        // is 0.
        new ReportAssist().commitReport((Activity) mView.getContext(),
                mFeedId, reportFeedId, reportFeedAvatar, reportFeedTitle, reportType, params, 0);
    }

    /**
     * True only when getPermission returns "1" or "2".
     */
    private boolean getIsModeratorOrManager() {
        String permission = getPermission();
        return TextUtils.equals("1", permission)
                || TextUtils.equals("2", permission);
    }

    //收藏
    protected String mCollectionId;

    /**
     * Delegates to the presenter, and only logs when there is no presenter.
     */
    protected void collections() {
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null) {
            getContentDetailView().getPresenter().collection();
        } else {
            DebugLog.log(" collections err ");
        }
    }

    /**
     * 取消收藏
     */
    protected void cancelCollections() {
        // Cancelling needs a non-empty mCollectionId; otherwise it only logs.
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null || TextUtils.isEmpty(mCollectionId)) {
            DebugLog.log(" cancelCollections err ");
            return;
        }
        getContentDetailView().getPresenter().cancelCollections(mCollectionId);
    }

    protected abstract String getPermission();
    protected abstract String getIsHasTopAndEssential();


    /**
     * False when there is no presenter or the presenter's id is empty, "0" or "-1"; for example
     * "0" gives false and "123" gives true.
     */
    protected boolean getIsCollection() {
        boolean isCollection = false;
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
        } else {
            String collectionId = getCollectionId();
            if (TextUtils.isEmpty(collectionId) || TextUtils.equals(collectionId, "0") || TextUtils.equals(collectionId, "-1"))
                isCollection = false;
            else
                isCollection = true;
        }
        return isCollection;
    }

    @Override
    public void setRightMenuBtnVisibility(boolean visibility) {
        // Uses item id 1 from onCreateHeader, and does nothing before the header exists.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            int visibility1 = visibility ? View.VISIBLE : View.GONE;
            mHeader.getRightItemHolder(1).setVisibility(visibility1);
        }
    }

    /**
     * Returns null when there is no fragment or presenter.
     */
    protected String getCollectionId() {
        String id = null;
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null)
            id = getContentDetailView().getPresenter().getCollectionId();
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the backgrounds of two container views; the null checks cover layouts that lack
        // them.
        removeOverdraw();
    }

    //移除过度绘制
    private void removeOverdraw() {
        View main_layout_container = findViewById(R.id.main_layout_container);
        if (main_layout_container != null) {
            main_layout_container.setBackground(null);
        }
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackground(null);
        }
    }

    public boolean isScrollToTab() {
        return scrollToTab;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
