/*
 * Hosts two tabs, forum discovery at index 0 and the user's forums at index 1, each in its own
 * FrameLayout container with a matching title TextView. onCreateContentView skins the layout's own
 * title bar and fills the parallel view and button lists. initDataFromFront reads the starting tab
 * and the feed id from the Intent, and initDataForActivity opens that tab through changeTo.
 * changeTo swaps the colors and container visibility, then initData creates each fragment the
 * first time its tab opens and sets both fragments' visibility hints. A successful create-forum
 * result shows a success view, and every result is passed on to the my-forum fragment while it is
 * the current tab.
 */
package com.syvero.forum.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

public class ForumRelationActivity extends ContentTitleActivity {
	/**
	 * Request code sent when opening the create-forum screen and matched again in
	 * onActivityResult.
	 */
	private final int REQUESTCODE_CREATE = 0;//创建论坛

    private FrameLayout mViewDiscovery;//论坛发现
    private FrameLayout mViewMyForum;//我的论坛

    private TextView mBtnDiscovery;
    private TextView mBtnMyForum;

    private ImageView mBack;
    private ImageView mSearch;
    private TextView mCreate;

    private List<FrameLayout> mViewList;
    private NewForumDiscoveryFragment mDiscoveryFragment;
    private MyForumFragment mMyForumFragment;
    private List<TextView> mBtnList;
    /**
     * Index into mViewList and mBtnList of the shown tab; tab clicks compare against it so
     * pressing the current tab does nothing. initData replaces the initial 1 as soon as the first
     * tab opens.
     */
    private int mCurrentPosition = 1;//当前 展示的fragment
    /**
     * Feed id from the Intent, handed to both fragments in their arguments under the key mFeedId.
     */
    private String mVisitFeedId;

    /**
     * Starting tab; initDataFromFront overwrites it, with 0 (discovery) when the Intent lacks the
     * pageIndex extra.
     */
    private int pageIndex = 1;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this,relativeLayout);
        mHeader = builder.build();
        // The builder's header is hidden because the inflated layout draws its own title bar with
        // back, search and create controls.
        mHeader.hideHeader();
        setTopPlaceholderVisibility(View.VISIBLE);
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
    	setHeaderVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.content_activity_forum_relation, null);
        View titleBar = view.findViewById(R.id.titleBar);
        int titleBarColor =  ContentSkinUtil.getColor("navBar_backgroundColor");
        titleBar.setBackgroundColor(titleBarColor);
        //初始化 标题栏颜色
        highlightTitleColor = ContentSkinUtil.getColor("navBar_centerSegmentHighlightTitleColor");
        normalTitleColor = ContentSkinUtil.getColor("navBar_centerSegmentNormalTitleColor");
        int mainColor =  ContentSkinUtil.getColor("mainColor");
        mBtnDiscovery = (TextView) view.findViewById(R.id.forum_relation_btn_discovery);
        // Discovery starts highlighted here, but changeTo recolors both buttons once the starting
        // tab opens.
        mBtnDiscovery.setTextColor(highlightTitleColor);
        mBtnMyForum = (TextView) view.findViewById(R.id.forum_relation_btn_myforum);
        mBtnMyForum.setTextColor(normalTitleColor);
        mViewDiscovery = (FrameLayout) view.findViewById(R.id.forum_relation_fragment_discovery);
        mViewMyForum = (FrameLayout) view.findViewById(R.id.forum_relation_fragment_myforum);
        mBack = (ImageView) view.findViewById(R.id.img_back);
        // Back and search icons are tinted with skin colors so they match the skinned title bar
        // background.
        mBack.setBackground(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.content_group_icon_back),ContentSkinUtil.getColor("navBar_backButtonTintColor")));
        mSearch = (ImageView) view.findViewById(R.id.img_search);
        mSearch.setBackground(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.content_group_icon_search),ContentSkinUtil.getColor("navBar_rightButtonTintColor")));
        mCreate = (TextView) view.findViewById(R.id.btn_create);
        Drawable background = mCreate.getBackground();
        background = ContentSkinUtil.getDrawableWithColor(background,mainColor);
        mCreate.setBackground(background);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                new SearchModelsRouter().openTGroupSearch(ForumRelationActivity.this);
            }
        });
        // Opens create-forum for the logged-in user's id with REQUESTCODE_CREATE, so the outcome
        // comes back through onActivityResult.
        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建
                new OpenForumAssist().openCreateForumActivity(ForumRelationActivity.this,
                        LoginUtils.getInstance().getId(),"0", getString(R.string.sensors_discovery_forum),REQUESTCODE_CREATE);
            }
        });

        // The two lists are parallel and their order fixes the tab indices: 0 is discovery and 1
        // is my forum, matching the cases in initData and the 1 - position pairing in changeTo.
        mViewList = new ArrayList<>();
        mViewList.add(mViewDiscovery);
        mViewList.add(mViewMyForum);
        mBtnList = new ArrayList<>();
        mBtnList.add(mBtnDiscovery);
        mBtnList.add(mBtnMyForum);
        return view;
    }

    /**
     * Skin colors read in onCreateContentView; changeTo needs them set before it recolors the
     * buttons.
     */
    int normalTitleColor;
    int highlightTitleColor;

    @Override
    public void setViewListener() {
        super.setViewListener();
        for (int i = 0; i < mBtnList.size(); i++) {
            // Copied to a final local so each anonymous listener captures its own tab index.
            final int index = i;
            mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCurrentPosition != index){
                        changeTo(index);
                    }
                }
            });
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mVisitFeedId = getIntent().getStringExtra("visitFeedId");

        pageIndex = getIntent().getIntExtra("pageIndex",0);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Calls changeTo directly, skipping the click check, so the starting tab is set up even
        // when pageIndex equals mCurrentPosition's initial 1.
        changeTo(pageIndex);
    }

    /**
     * Un-highlights and hides the other tab before showing the new one; position must be 0 or 1.
     */
    private void changeTo(int position){
        // With two tabs, 1 - position is the other tab: position 0 clears index 1, and position 1
        // clears index 0.
        mBtnList.get(1 - position).setTextColor(normalTitleColor);//取消选中
        mBtnList.get(position).setTextColor(highlightTitleColor);//设置选中
        mViewList.get(1 - position).setVisibility(View.GONE);
        mViewList.get(position).setVisibility(View.VISIBLE);
        initData(position);
    }

    private void initData(int position) {
        // Recorded before the switch, so it is updated even for a position that neither case
        // handles.
        mCurrentPosition = position;
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        switch (position) {
            case 0:
                // The fragment is created, given its arguments and placed into its container only
                // on the first visit; later visits reuse it and only change the visibility hints.
                if (mDiscoveryFragment == null) {
                    mDiscoveryFragment = new NewForumDiscoveryFragment();
                    Bundle arg0 = new Bundle();
                    arg0.putString("mFeedId", mVisitFeedId);
                    mDiscoveryFragment.setArguments(arg0);
                    transaction.replace(R.id.forum_relation_fragment_discovery, mDiscoveryFragment);
                    transaction.commit();
                }
                //这里需要调用纯净版 fragment 的生命周期方法。
                if(mDiscoveryFragment  != null)
                    mDiscoveryFragment.setUserVisibleHint(true);
                // The other fragment stays in its hidden container, and only the container's
                // visibility changed, so the hint is what tells it that it is no longer the shown
                // one.
                if(mMyForumFragment  != null)
                    mMyForumFragment.setUserVisibleHint(false);
                break;
            case 1:
                if (mMyForumFragment == null) {
                    mMyForumFragment = new MyForumFragment();
                    Bundle arg0 = new Bundle();
                    arg0.putString("mFeedId", mVisitFeedId);
                    mMyForumFragment.setArguments(arg0);
                    // Lets the my-forum fragment ask for a tab switch, routed through the
                    // activity's changeTo so colors, containers and hints change together.
                    mMyForumFragment.setOnChangeTabListener(new OnChangeTabListener() {
                        @Override
                        public void changeTo(int position) {
                            ForumRelationActivity.this.changeTo(position);
                        }
                    });
                    transaction.replace(R.id.forum_relation_fragment_myforum, mMyForumFragment);
                    transaction.commit();
                }
                //这里需要调用纯净版 fragment 的生命周期方法。
                if(mMyForumFragment  != null)
                    mMyForumFragment.setUserVisibleHint(true);
                if(mDiscoveryFragment  != null)
                    mDiscoveryFragment.setUserVisibleHint(false);
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    TLog.logD("--------", requestCode + " " + resultCode);
	    switch (requestCode) {
	        case REQUESTCODE_CREATE:
	            // A result is shown only when the create screen returns RESULT_OK with an Intent;
	            // its forumId and feedId extras are passed in that order.
	            if (resultCode == RESULT_OK && data != null) {
	            	showSuccessView(data.getStringExtra("forumId"),data.getStringExtra("feedId"));
	            }
	            break;
	        default:
	            break;
	    }
	    // Every result, whatever its request code, goes to the my-forum fragment while index 1 is
	    // current; initData created that fragment when index 1 was opened.
	    if (mCurrentPosition == 1) {
            mMyForumFragment.onActivityResult(requestCode, resultCode, data);
        }
	}

	/**
	 * Hands its two ids, this activity, a resource string and the number 118 to
	 * OpenForumAssist.showCreateForumSuccessView.
	 */
	private void showSuccessView(String FromId , String forumId) {
		new OpenForumAssist().showCreateForumSuccessView(this,FromId,forumId,getResources().getString(R.string.forum_distory_recommend),118);
	}

	@Override
	protected void onDestroy() {
	    // Clears and drops the view and button lists and the fragment references once the base
	    // class has run its own onDestroy.
	    super.onDestroy();
	    if (mViewList != null) {
	        mViewList.clear();
	        mViewList = null;
	    }
	    if (mBtnList != null) {
	        mBtnList.clear();
	        mBtnList = null;
	    }
	    mDiscoveryFragment = null;
	    mMyForumFragment = null;
	}
}
