/*
 * Drives a forum's settings page: it reads the visiting and visited feed ids from the launching
 * intent, hands them to a presenter, and forwards every user action (back, row clicks, list
 * clicks, dialog choices, activity results) to that presenter, which pushes data back through the
 * ForumInfoContract.View methods below. The presenter is created in initDataFromFront, and the
 * header buttons, back handling, initDataForActivity and onDestroy call it without a null check,
 * so it must exist before they run. A permission string picks the row layout: "1", "2" and "3"
 * each have their own layout, and any other value falls back to the visitor layout the page starts
 * in. Link and member lists get their adapters only when the presenter delivers data.
 */
package com.syvero.forum.view;

import com.syvero.tcardcommon.view.NoScrollListView;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.router.ContentWebAppRouter;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumInfoPluginAdapter;
import com.syvero.forum.adapter.ForumMemberPreviewAdapter;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.forum.presenter.ForumInfoPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.view.link.ForumLinkEditActivity;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.DragBubbleView;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子设置详情页
 * **/
public class ForumInfoActivity extends ContentTitleActivity implements View.OnClickListener, ForumInfoContract.View
       ,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    /**
     * Passed to setMaxEms on the location value, so the address text is limited to a width of
     * about 30 "M" characters.
     */
    private final int mLocationMaxEms = 30;
    /**
     * Initial bubble text for the apply count; showApplyView later parses this text back, so it
     * must stay a plain integer string.
     */
    private final String mDefaultApplyCount = "0";
    /**
     * Placeholder level shown in both the header level badge and the level row until
     * showForumLevel supplies the real value.
     */
    private final String mDefaultLevel = "1";
    private final int mDefaultMemberCount = 4;
    /**
     * Cap on member avatars in the preview grid: setForumMember keeps at most this many entries
     * from the presenter's list.
     */
    private final int mAnonymounsMemberCount = 5;

    private ShapeImageView ivHeadImage;//圈子头像
    private TextView tvForumName;//圈子名称
    private CardLevelView clvLevel;//圈子等级
    private TextView tvEdit;//圈子编辑
    private ImageView ivEditArrow; //右边箭头
    private TextView tvForumSubtitle;//圈子副标题
    private TextView tvMemberCount;//成员数量
    private RelativeLayout rlMemberCount;
    private RelativeLayout rlMemberList;
    private GridView gvMemberList;//成员预览列表
    private ImageView ivMemberArrow;//成员箭头
    private DragBubbleView tvApplyCount;//申请数量
    private View mForumInfoDevide;
    private LinearLayout layoutApply;//申请栏目
    private TextView tvJoinMode;//加入模式
    private ImageView ivJoinModeArrow;
    private RelativeLayout rlJoinMode;
    private TextView tvLocation;//地点
    private LinearLayout layoutGroupChat;
    private LinearLayout layoutTopicClassify;
    private ImageView ivLocationArrow;//箭头
    private RelativeLayout rlLocation;
    private TextView tvForumLevel;
    private RelativeLayout rlLevel;
    private TextView tvQuit;
    private RelativeLayout rlForumInfo;
    private LinearLayout layoutLink;//外链栏
    private LinearLayout layoutApp;
    protected TextView tvForumLink, tvForumApp;
    private ToonEmptyView mToonEmptyView;
    private CustomScrollView scrollView;
    private MultiLineView multiLineView;

    private NoScrollListView lvLink, lvApp;
    private ForumInfoPluginAdapter appAdapter, linkAdapter;
    private ForumMemberPreviewAdapter mMemberAdapter;
    private View rootView;

    /**
     * Assigned in initDataFromFront, and it can also be replaced through setPresenter.
     */
    private ForumInfoContract.Presenter mPresenter;
    /**
     * Created in initDataFromFront together with the presenter.
     */
    private ForumViewModuleRouter mViewRouter;

    //被访问圈子的feedid
    private String groupFeedId;
    //访问该页面的feedid
    private String visitFeedId;
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null == getIntent())
            return;
         // The intent key "visitFeedId" is the viewer's feed; when it is missing or empty, the
         // logged-in user's id is used instead, so the presenter always gets a non-empty visitor
         // where login data exists.
         visitFeedId = getIntent().getStringExtra("visitFeedId");
        if (TextUtils.isEmpty(visitFeedId)) {
            visitFeedId = LoginUtils.getInstance().getId();
        }
        // The forum being viewed; this id is also sent to ForumLinkEditActivity when a link is
        // added or edited.
        groupFeedId = getIntent().getStringExtra("beVisitFeedId");
        String fromWhere = getIntent().getStringExtra("open_group_setting_for_h5");
        // The presenter instance comes from SpecialStartActivitiesUtil for the ForumInfoPresenter
        // class, with this activity passed in; the cast means the returned object must be a
        // ForumInfoPresenter.
        mPresenter = (ForumInfoPresenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(ForumInfoPresenter.class, this);
        // Gives the presenter both feed ids plus the "open_group_setting_for_h5" extra before any
        // load is requested; getForumInfoData in initDataForActivity depends on these values.
        mPresenter.setForumInfoData(visitFeedId, groupFeedId,fromWhere);
        mViewRouter = new ForumViewModuleRouter();
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // The back button goes through the presenter rather than finishing the activity directly,
        // so the presenter decides how the page closes, just as it does for the hardware back key.
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onBackPressed();
            }
        });
        // The right-hand icon opens the operate dialog whose only entry is a report action.
        builder.setNormalIcon(R.drawable.content_icon_right_title_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreDialog();
            }
        });
        builder.setMiddleTitle(getString(R.string.forum_info));
        return builder.build();
    }


    @Override
    public void onBackPressed() {
        // The system back path is also routed to the presenter, with no null check, unlike
        // onKeyDown.
        mPresenter.onBackPressed();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumInfoData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // Many rows reuse one row layout whose children share ids such as tv_arrow_name and
        // tv_arrow_value, so each lookup below is scoped to its row container (rlMemberCount,
        // layoutApply, rlJoinMode and others) to find that row's own label and value views.
        View mView = View.inflate(this, R.layout.activity_forum_info, null);
        mView.setVerticalScrollBarEnabled(false);
        mToonEmptyView= (ToonEmptyView) mView.findViewById(R.id.empty_view);
        scrollView=(CustomScrollView)ViewHolder.get(mView, R.id.sv_view);
        // The scroll listener is installed with empty callbacks, so scrolling currently triggers
        // no page behaviour.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {

            }
        });
        rlForumInfo = (RelativeLayout) ViewHolder.get(mView, R.id.layout_forum_item_info);
        ivHeadImage = (ShapeImageView) ViewHolder.get(mView, R.id.iv_head_logo);
        tvForumName = (TextView) ViewHolder.get(mView, R.id.tv_forum_name);
        clvLevel = (CardLevelView) ViewHolder.get(mView, R.id.clv_level);
        tvEdit = (TextView) ViewHolder.get(mView, R.id.tv_edit);
        ivEditArrow = (ImageView) ViewHolder.get(mView, R.id.iv_edit_arrow);
        tvForumSubtitle = (TextView) ViewHolder.get(mView, R.id.tv_forum_subtitle);
        rlMemberCount = (RelativeLayout) ViewHolder.get(mView, R.id.layout_forum_member_count);
        TextView tvForumMember = (TextView) ViewHolder.get(rlMemberCount, R.id.tv_arrow_name);
        tvMemberCount = (TextView) ViewHolder.get(rlMemberCount, R.id.tv_arrow_value);
        tvForumMember.setText(R.string.frame_forum_member);
        rlMemberList = (RelativeLayout) ViewHolder.get(mView, R.id.rl_member_list);
        gvMemberList = (GridView) ViewHolder.get(mView, R.id.gv_member_list);
        ivMemberArrow = (ImageView) ViewHolder.get(mView, R.id.iv_member_arrow);
        // The member arrow is hidden once here and is never shown again by this class.
        ivMemberArrow.setVisibility(View.GONE);
        layoutApply = (LinearLayout) ViewHolder.get(mView, R.id.layout_forum_apply);
        TextView tvForumApply = (TextView) ViewHolder.get(layoutApply, R.id.tv_arrow_name);
        TextView tvTextValue = (TextView) ViewHolder.get(layoutApply, R.id.tv_arrow_value);
        tvForumApply.setText(R.string.forum_info_apply);
        // In the apply row the text value slot is hidden; the count shows only in the
        // DragBubbleView bubble, which stays hidden until showApplyView or showApplyCount decide
        // to show it.
        tvTextValue.setVisibility(View.GONE);
        tvApplyCount = (DragBubbleView) ViewHolder.get(layoutApply, R.id.tv_image_value);
        // Seeds the bubble with "0" so that showApplyView, which parses this text, has a valid
        // integer even before showApplyCount has run.
        tvApplyCount.setMsg(mDefaultApplyCount);
        tvApplyCount.setVisibility(View.GONE);
        rlJoinMode = (RelativeLayout) ViewHolder.get(mView, R.id.layout_join_mode);
        TextView tvForumMode = (TextView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_name);
        tvForumMode.setText(R.string.forum_mode);
        tvJoinMode = (TextView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_value);
        ivJoinModeArrow = (ImageView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_arrow);
        rlJoinMode.setVisibility(View.GONE);
        rlLocation = (RelativeLayout) ViewHolder.get(mView, R.id.layout_location);
        TextView labelLocation = (TextView) ViewHolder.get(rlLocation, R.id.tv_arrow_name);
        labelLocation.setText(R.string.forum_location_title);
        ivLocationArrow = (ImageView) ViewHolder.get(rlLocation, R.id.tv_arrow_arrow);
        tvLocation = (TextView) ViewHolder.get(rlLocation, R.id.tv_arrow_value);
        // Until setLocation is called, the location row shows the "hidden" placeholder text.
        tvLocation.setMaxEms(mLocationMaxEms);
        tvLocation.setText(R.string.event_surround_location_hidden);
        rlLevel = (RelativeLayout) ViewHolder.get(mView, R.id.layout_level);
        TextView labelLevel = (TextView) ViewHolder.get(rlLevel, R.id.tv_arrow_name);
        labelLevel.setText(R.string.forum_level);
        tvForumLevel = (TextView) ViewHolder.get(rlLevel, R.id.tv_arrow_value);
        // Both level displays start at the default "1"; showForumLevel later updates both together
        // so they stay in step.
        tvForumLevel.setText(mDefaultLevel);
        clvLevel.setLevelText(mDefaultLevel);
        // The level and join mode rows start hidden, and no permission layout in this class makes
        // them visible again.
        rlLevel.setVisibility(View.GONE);

        layoutGroupChat = (LinearLayout) ViewHolder.get(mView, R.id.layout_group_chat);
        TextView labelGroupChat = (TextView) ViewHolder.get(layoutGroupChat, R.id.tv_arrow_name);
        labelGroupChat.setText(R.string.forum_add_group_chat);
        layoutGroupChat.setVisibility(View.GONE);

        layoutTopicClassify = (LinearLayout) ViewHolder.get(mView, R.id.layout_topic_classify);
        TextView labelTopicClassify = (TextView) ViewHolder.get(layoutTopicClassify, R.id.tv_arrow_name);
        labelTopicClassify.setText(R.string.forumcontent_topictype_manager_title);

        tvQuit = (TextView) ViewHolder.get(mView, R.id.tv_quit);

        layoutLink = (LinearLayout) mView.findViewById(R.id.layout_link);
        layoutApp = (LinearLayout) mView.findViewById(R.id.layout_app);
        tvForumLink = (TextView) mView.findViewById(R.id.tv_forum_link);
        lvLink = (NoScrollListView) mView.findViewById(R.id.lv_forum_link);
        mForumInfoDevide= mView.findViewById(R.id.forum_info_devivide);
        lvLink.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 应用
        tvForumApp = (TextView) mView.findViewById(R.id.tv_forum_app);
        lvApp = (NoScrollListView) mView.findViewById(R.id.lv_forum_app);
        lvApp.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Applies the most restricted visibility set before any permission is known, so a slow or
        // failed load never exposes manager controls.
        visitorView();

        rootView = mView;
        return rootView;
    }

    @Override
    public void setPresenter(ForumInfoContract.Presenter presenter) {
        // Lets the contract swap in a different presenter; any later callback uses whichever
        // instance was assigned last.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void setViewListener() {
        // Runs after the views exist, because every field it touches is assigned in initView. List
        // item clicks and long clicks on both the link and app lists go to this activity's
        // onItemClick and onItemLongClick.
        super.setViewListener();
        rlForumInfo.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        rlMemberCount.setOnClickListener(this);
        rlMemberList.setOnClickListener(this);
        layoutApply.setOnClickListener(this);
        rlJoinMode.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        layoutGroupChat.setOnClickListener(this);
        layoutTopicClassify.setOnClickListener(this);
        lvLink.setOnItemClickListener(this);
        lvApp.setOnItemClickListener(this);
        lvApp.setOnItemLongClickListener(this);
        lvLink.setOnItemLongClickListener(this);
        tvQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The header area and the edit text share one edit action, and the
        // member count row and the member grid id share one member list action. The quit button
        // does not call the presenter directly; it opens a confirm dialog first.
        int id = v.getId();
        if (id == R.id.layout_forum_item_info || id == R.id.tv_edit) {
            mPresenter.onEditInfo();
        } else if (id == R.id.layout_forum_member_count || id == R.id.gv_member_list) {
            mPresenter.onMemberList();
        } else if (id == R.id.layout_forum_apply) {
            mPresenter.onApplyList();
        } else if (id == R.id.layout_join_mode) {
            mPresenter.onJoinMode();
        } else if (id == R.id.layout_location) {
            mPresenter.onLocation();
        } else if (id == R.id.layout_group_chat) {
            mPresenter.onGroupChat();
        } else if (id == R.id.layout_topic_classify) {
            mPresenter.onTopicClassify();
        } else if (id == R.id.tv_quit) {
            showQuitDialog();
        }
    }

    /***
     * 权限设置
     */
    @Override
    public void setPermissionView(String permission) {
        // Permission "1" gets the moderator layout, "2" the manager layout and "3" the member
        // layout; null or any other value shows the visitor layout. For example, "2" hides the
        // edit controls and arrows but keeps the links, apps and quit rows.
        if ("1".equals(permission)) {
            showModeratorView();
        } else if (("2").equals(permission)) {
            showManagerView();
        } else if (("3").equals(permission)) {
            showMemberView();
        } else {
            visitorView();
        }
    }

    @Override
    public void showApplyView(String permission, String joinMode) {
        //申请
        if (tvApplyCount!=null&&tvApplyCount.getMsg()!=null){
            String applyCount=tvApplyCount.getMsg().toString();
            if (TextUtils.isEmpty(applyCount)) {
                // An empty bubble text counts as zero; non-numeric text would make
                // Integer.parseInt throw NumberFormatException.
                applyCount = "0";
            }
            int count = Integer.parseInt(applyCount);
            // A positive count shows the row and bubble only for permission "1" or "2". With no
            // pending applies, the row shows (bubble hidden) only when joinMode is "1" or "2" and
            // permission is "1" or "2". For example, permission "3" with count 4 hides the row,
            // and permission "1" with count 0 and joinMode "3" also hides it.
            if (count > 0) {
                if (!"1".equals(permission) && !"2".equals(permission)) {
                    layoutApply.setVisibility(View.GONE);
                } else {
                    layoutApply.setVisibility(View.VISIBLE);
                    tvApplyCount.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.equals("1", joinMode) && !TextUtils.equals("2", joinMode)) {
                    layoutApply.setVisibility(View.GONE);
                } else {
                    if (!"1".equals(permission) && !"2".equals(permission)) {
                        layoutApply.setVisibility(View.GONE);
                    } else {
                        layoutApply.setVisibility(View.VISIBLE);
                    }
                }
                tvApplyCount.setVisibility(View.GONE);
            }
        }

    }

    private void showModeratorView() {
        // Used for permission "1". Everything is shown, including edit and arrows. Join mode and
        // group chat visibility are left as they were, and the topic classification row depends on
        // isCustomTopicClassify.
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        layoutLink.setVisibility(View.VISIBLE);
        layoutApp.setVisibility(View.VISIBLE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        ivEditArrow.setVisibility(View.VISIBLE);
        ivJoinModeArrow.setVisibility(View.VISIBLE);
        ivLocationArrow.setVisibility(View.VISIBLE);
        layoutTopicClassify.setVisibility(isCustomTopicClassify() ? View.VISIBLE : View.GONE);
        // The quit button is relabelled with the forum_quit_text string only here; other layouts
        // keep whatever label is already set.
        tvQuit.setText(getResources().getString(R.string.forum_quit_text));
    }

    private void showManagerView() {
        // Used for permission "2". The apply, link and app rows and the quit button are shown, but
        // edit and every arrow are hidden; group chat visibility is left as it was.
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.VISIBLE);
        layoutApp.setVisibility(View.VISIBLE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    private void showMemberView() {
        // Used for permission "3". The member can see the member list and quit, while apply,
        // links, apps, group chat, topic classification and all edit affordances are hidden.
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    private void visitorView() {
        // Default layout, also the state restored before a retry. It matches the member layout
        // except that the quit button is hidden too, so only the member list stays visible.
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);
        tvQuit.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    /***
     * 显示圈子头像
     */
    @Override
    public void showAvatar(String url) {
        // The avatar is treated as the sign that data arrived: it reveals the content scroll and
        // hides the empty view that showNoDataView may have shown.
        scrollView.setVisibility(View.VISIBLE);
        mToonEmptyView.setVisibility(View.GONE);
        ToonImageLoader.getInstance().displayImage(url, ivHeadImage);
    }

    /***
     * 显示圈子名称
     */
    @Override
    public void showForumName(String name) {
        tvForumName.setText(name);
    }

    /***
     * 显示圈子副标题
     */
    @Override
    public void showForumSubtitle(String subTitle) {
        tvForumSubtitle.setText(subTitle);
    }

    /***
     * 显示圈子级别
     */
    @Override
    public void showForumLevel(String level) {
        // Updates the header badge and the level row together so both always show the same value.
        clvLevel.setLevelText(level);
        tvForumLevel.setText(level);
    }

    /***
     * 显示Toast信息
     */
    @Override
    public void showToast(String toast) {
        // Empty or null messages are ignored, so the presenter can pass an absent message without
        // producing a blank toast; the error and ok variants below follow the same rule.
        if (!TextUtils.isEmpty(toast))
            ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showErrorToast(String toast) {
        if (!TextUtils.isEmpty(toast))
            ToastUtil.showErrorToast(toast);
    }

    @Override
    public void showOkToast(String toast) {
        if (!TextUtils.isEmpty(toast))
            ToastUtil.showOkToast(toast);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // The back key is always consumed and handed to the presenter, which decides whether to
        // finish; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            if (null != mPresenter) {
                mPresenter.onBackPressed();
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
    /***
     * 显示成员数量
     */
    @Override
    public void showMemberCount(int count) {
        // The count is formatted by StrUtils.convertNumber with this context before display.
        tvMemberCount.setText(StrUtils.convertNumber(this, count));
    }

    @Override
    public void showApplyCount(String permission, String joinMode, String applyCount) {
        // The raw value is stored in the bubble before it is normalised, so a later showApplyView
        // call reads the same text, including an empty string, which it also treats as zero.
        tvApplyCount.setMsg(applyCount);
        if(TextUtils.isEmpty(applyCount)){
            applyCount="0";
        }
        // Same visibility rules as showApplyView. For example, permission "2" with applyCount "7"
        // shows the row and the bubble, and permission "1" with "" becomes zero, so the row shows
        // only if joinMode is "1" or "2".
        int count = Integer.parseInt(applyCount);
        if (count > 0) {
            if (!"1".equals(permission) && !"2".equals(permission)) {
                layoutApply.setVisibility(View.GONE);
            } else {
                layoutApply.setVisibility(View.VISIBLE);
                tvApplyCount.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.equals("1", joinMode) && !TextUtils.equals("2", joinMode)) {
                layoutApply.setVisibility(View.GONE);
            } else {
                if (!"1".equals(permission) && !"2".equals(permission)) {
                    layoutApply.setVisibility(View.GONE);
                } else {
                    layoutApply.setVisibility(View.VISIBLE);
                }
            }
            tvApplyCount.setVisibility(View.GONE);
        }
    }

    /**
     * @param permission     用户权限
     * @param participantMemberBeans 成员列表
     */
    @Override
    public void setForumMember(String permission, List<ParticipantMemberBean> participantMemberBeans) {
        // Keeps at most five members. A list of 8 becomes subList(0, 5), a list of 3 becomes
        // subList(0, 3), and null or empty becomes a new empty list. A subList is a view backed by
        // the presenter's list, not a copy. The permission argument does not affect the result.
        List<ParticipantMemberBean> members = participantMemberBeans != null && participantMemberBeans.size() > 0 ?
                (participantMemberBeans.size() >= mAnonymounsMemberCount ?
                        participantMemberBeans.subList(0, mAnonymounsMemberCount) : participantMemberBeans.subList(0, participantMemberBeans.size()))
                : new ArrayList<ParticipantMemberBean>();
        showForumMember(members);
    }

    @Override
    public void showForumMember(List<ParticipantMemberBean> memberFeedBeans) {
        // The first call creates the adapter and attaches the member click listener; later calls
        // only refresh the existing adapter's data, so the grid keeps one adapter instance.
        if (null == mMemberAdapter) {
            mMemberAdapter = new ForumMemberPreviewAdapter(getContext(), memberFeedBeans);
            gvMemberList.setAdapter(mMemberAdapter);
            gvMemberList.setOnItemClickListener(onMemberItemClickListener);
        } else {
            mMemberAdapter.refreshData(memberFeedBeans);
        }
    }

    /**
     * Member taps pass the grid and the tapped position to the presenter, which resolves the
     * member itself.
     */
    AdapterView.OnItemClickListener onMemberItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mPresenter.onMemberItem(adapterView, position);
        }
    };

    /**
     * @param joinModel 加入模式
     */
    @Override
    public void setJoinModel(String joinModel) {
        tvJoinMode.setText(joinModel);
    }

    /**
     * @param address 地点
     */
    @Override
    public void setLocation(String address) {
        tvLocation.setText(address);
        // The colour is chosen by comparing the text with the "location undefined" string, so the
        // grey style applies only when the presenter passes exactly that resource string.
        if (getString(R.string.forum_info_location_undefined).equals(address)) {
            tvLocation.setTextColor(ContextCompat.getColor(this, R.color.forum_info_location_undefined));
        } else {
            tvLocation.setTextColor(ContextCompat.getColor(this, R.color.forum_info_location_normal));
        }
    }

    @Override
    public void showGroupChatView(boolean isShow) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the link edit screen (request code 200) and any other launched screen are
        // handed to the presenter after the default handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only permission "1" can delete, and only on positions that linkAdapter reports as link
        // items. linkAdapter is assigned in showLinkData, which must have run before a long press.
        if (isManager() && linkAdapter.isLinkItem(position)) {
            GroupLinkBean item = linkAdapter.getItem(position);
            showDeleteDialog(item);
        }
        // Returning true consumes every long press, so no item click follows it, even when no
        // dialog was shown.
        return true;
    }

    private void showDeleteDialog(GroupLinkBean groupLink) {
        final GroupLinkBean item = groupLink;
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.forum_setting_delete_link_title));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(getResources().getString(R.string.forum_ok));
        commonBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        DialogProvider provider = new DialogProvider();
        // A dialog result of 0 is taken as confirmation and sends the captured link to the
        // presenter for deletion; any other result does nothing.
        provider.showNewDialog(ForumInfoActivity.this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer resultCallBack) {
                if (resultCallBack == 0) {
                    //删除按钮
                    if (null != mPresenter) {
                        mPresenter.deleteForumLink(item);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The link adapter decides whether the position is the add entry or a real link. Both the
        // add and edit paths start ForumLinkEditActivity with request code 200, and the result
        // returns through onActivityResult.
        if (linkAdapter.isAddItem(position)) {
            //添加外链
            ForumLinkEditActivity.openLinkEditActivity(ForumInfoActivity.this, groupFeedId, 200);
        } else if (linkAdapter.isLinkItem(position)) {
            // The item is read from the clicked list and kept only if it is a GroupLinkBean, so a
            // non-link item at that position is ignored.
            Object linkBean=parent.getItemAtPosition(position);
            if(!(linkBean instanceof GroupLinkBean)){
                linkBean=null;
            }
            if(null!=linkBean){
                // Permission "1" opens the link for editing; everyone else opens its URL in the
                // web app router, and only when the URL is non-empty.
                if (isManager()) {
                    //跳转到编辑页面
                    ForumLinkEditActivity.openLinkEditActivity(ForumInfoActivity.this, groupFeedId,
                            (GroupLinkBean)linkBean, 200);
                } else {
                //跳转到网页
                    String url=((GroupLinkBean)linkBean).getUrl();
                    if(!TextUtils.isEmpty(url))
                        new ContentWebAppRouter().openWebApp(ForumInfoActivity.this,url);
                }
            }
        }
    }

    /**
     * 是否展示自定义话题分类
     */
    public boolean isCustomTopicClassify() {
        // Read by the moderator layout to decide whether the topic classification row is shown;
        // because the method is public, a subclass can override it.
        return true;
    }

    @Override
    public void showLinkData(List<GroupLinkBean> linkBeanList) {
        boolean isManager = isManager();
        // The link section shows when links exist or when the viewer has permission "1", so that
        // an empty list still appears for that viewer. Managers see the section title and no
        // divider; other viewers see the reverse.
        if ((linkBeanList != null && linkBeanList.size() > 0) || isManager) {
            if (isManager) {
                mForumInfoDevide.setVisibility(View.GONE);
                tvForumLink.setVisibility(View.VISIBLE);
            } else {
                mForumInfoDevide.setVisibility(View.VISIBLE);
                tvForumLink.setVisibility(View.GONE);
            }
            layoutLink.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each call, with the permission "1" flag passed in. The
            // click and long-click handlers then query this adapter for add and link positions.
            linkAdapter = new ForumInfoPluginAdapter(ForumInfoActivity.this, linkBeanList, isManager);
            lvLink.setAdapter(linkAdapter);
        } else {
            layoutLink.setVisibility(View.GONE);
            // With no links and no permission "1", the list adapter is cleared along with hiding
            // the section.
            lvLink.setAdapter(null);
        }
    }

    public void showQuitDialog() {
        // Permission "1" gets a removal dialog with explanatory content that calls onRemove on
        // confirmation; every other permission gets a plain quit dialog that calls onQuit. In both
        // dialogs a result of 0 means confirm.
        if ("1".equals(mPresenter.getPermissionType())) {
            TCommonDialogBean commonBean = new TCommonDialogBean();
            commonBean.setTitle(getResources().getString(R.string.forum_remove_ask_title));
            commonBean.setTitleColor(getResources().getColor(R.color.c28));
            commonBean.setContent(getResources().getString(R.string.forum_quit_hint));
            commonBean.setRightButText(getResources().getString(R.string.forum_ok));
            commonBean.setRightButColor(getResources().getColor(R.color.c14));
            commonBean.setLeftButText(getResources().getString(R.string.cancel));
            commonBean.setLeftButColor(getResources().getColor(R.color.c8));
            DialogProvider provider = new DialogProvider();
            provider.showNewDialog(ForumInfoActivity.this, commonBean, new Resolve<Integer>() {
                @Override
                public void call(Integer resultCallBack) {
                    if (resultCallBack == 0) {
                        //删除按钮
                        if (null != mPresenter) {
                            mPresenter.onRemove();
                        }
                    }
                }
            });
        } else {
            TCommonDialogBean commonBean = new TCommonDialogBean();
            commonBean.setTitle(getResources().getString(R.string.forum_quit_ask));
            commonBean.setTitleColor(getResources().getColor(R.color.c28));
            commonBean.setRightButText(getResources().getString(R.string.forum_ok));
            commonBean.setRightButColor(getResources().getColor(R.color.c14));
            commonBean.setLeftButText(getResources().getString(R.string.cancel));
            commonBean.setLeftButColor(getResources().getColor(R.color.c8));
            DialogProvider provider = new DialogProvider();
            provider.showNewDialog(ForumInfoActivity.this, commonBean, new Resolve<Integer>() {
                @Override
                public void call(Integer resultData) {
                    if (resultData == 0) {
                        if (null != mPresenter) {
                            mPresenter.onQuit();
                        }
                    }
                }
            });
        }
    }

    public void showMoreDialog() {
        // The list text and the colour map are matched by index: the only entry is "report" at
        // index 0, so the colour key 0 belongs to it and a callback result of 0 means report.
        List<String> listStr = new ArrayList<>();
        Map<Integer, Integer> listColor = new HashMap<>();
        listStr.add(getResources().getString(R.string.report));
        listColor.put(0, getResources().getColor(R.color.content_color_222222));
        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setBottomStr(getResources().getString(R.string.cancel));
        operateBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateBean.setListStr(listStr);
        operateBean.setListColor(listColor);
        DialogProvider provider = new DialogProvider();
        provider.showNewOperateDialog(ForumInfoActivity.this, operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer resultCallBack) {
                if (resultCallBack == 0) {//举报
                    if(null!=mPresenter){
                        mPresenter.onReport();
                    }
                }
            }
        });
    }
    /***
     * 显示吐司短时间提示
     * @param text 提示文本
     */
    @Override
    public void showTextViewPromptShort(String text) {
        // Unlike showToast, this shows the prompt even for empty text.
        ToastUtil.showTextViewPrompt(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        mPresenter.onDestroyPresenter();
        multiLineView = null;
    }

    /***
     * 判断是否为管理人员
     */
    private boolean isManager(){
        // Permission "1" is the only value treated as manager here; a null presenter counts as not
        // a manager.
        return ( (mPresenter!=null&&"1".equals(mPresenter.getPermissionType())));
    }
    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        // Replaces the content with the no-network empty view; showAvatar reverses this once data
        // loads.
        scrollView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The retry first resets rows to the visitor layout and then reloads, so stale
                // manager rows are not visible while the new permission is fetched.
                visitorView();
                initDataForActivity();
            }
        });
    }
}
