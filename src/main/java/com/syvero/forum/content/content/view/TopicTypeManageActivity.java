/*
 * Lists a forum's topic categories and, for the forum creator, supports adding, deleting and
 * reordering them through TopicTypeManagePresenter. initDataFromFront creates the presenter, and
 * header and content building depend on it because they ask isSort() and isForumCreator(). Outside
 * sort mode, a creator gets an Add button, long-press delete with confirmation and a sort entry.
 * In sort mode, the title changes, rows show drag icons wired to an ItemTouchHelper, and the right
 * button submits the new order. The presenter drives the display back through contentShowMode,
 * updateTypeList, addOneItem and delOneItem, which switch between an introduction or empty-data
 * page, the list and a network-error view.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.content.content.adapter.TopicTypeListAdapter;
import com.syvero.forum.content.content.adapter.TopicTypeListItemDecoration;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.listener.CallbackItemTouch;
import com.syvero.forum.content.content.listener.ForumContentItemTouchHelperCallback;
import com.syvero.forum.content.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.forum.content.content.presenter.TopicTypeManagePresenter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.forum.view.ToonEmptyView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.solbeto.router.Resolve;

import java.util.List;

/**
 * 该类作用：帖子分类管理入口
 */

public class TopicTypeManageActivity extends BaseTitleActivity implements TopicTypeManageContract.View
        , TopicTypeItemLongClickListener, TopicTypeSortIconLongClickListener, TopicTypeItemClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TopicTypeListAdapter mAdapter;
    private TopicTypeManageContract.Presenter mPresenter;
    private ItemTouchHelper mTouchHelper;
    private TextView mTopSortTextView;
    private TextView mTopTipTextView;

    // 多态布局区域
    private LinearLayout mModeList;
    private View mModeIntroduceView;
    private ToonEmptyView mToonEmptyView;


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(this, container);
        mBuilder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        // setHeaderTitle and setHeaderRightButton dereference mPresenter, so this needs
        // initDataFromFront to have run first.
        setHeaderTitle(mBuilder);
        setHeaderRightButton(mBuilder);
        Header mHeader = mBuilder.build();

        return mHeader;
    }

    private void setHeaderTitle(Header.Builder mBuilder){
        String title = getString(R.string.forumcontent_topictype_manager_title);
        if(mPresenter.isSort()){
            title = getString(R.string.forumcontent_topictype_manager_title_sort);
        }

        mBuilder.setMiddleTitle(title);
    }

    /**
     * Only the forum creator gets a right button. In sort mode it submits the order through
     * updateTypeSort; otherwise it opens the add screen. Non-creators get no right button.
     */
    private void setHeaderRightButton(Header.Builder mBuilder) {
        if(mBuilder != null) {
            if (mPresenter.isForumCreator()) {
                if (mPresenter.isSort()) {
                    mBuilder.setRightButton(getString(R.string.forumcontent_topictype_finish), new OnClickListenerThrottle(){
                        @Override
                        public void onClickBack(View v) {
                            mPresenter.updateTypeSort();
                        }
                    });
                }else{
                    mBuilder.setRightButton(getString(R.string.forumcontent_topictype_add), new OnClickListenerThrottle(){
                        @Override
                        public void onClickBack(View v) {
                            mPresenter.openTopicTypeAddActivity();
                        }
                    });
                }
            }
        }

    }

    @Override
    public void initDataFromFront() {
        // Every other callback here uses this presenter, which reads its settings from the
        // launching Intent.
        mPresenter = new TopicTypeManagePresenter(this);
        mPresenter.initPresenter(getIntent());
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * 初始化列表适配器并加载分类数据*/
    @Override
    public void initDataForActivity() {
        mAdapter = new TopicTypeListAdapter(this, mPresenter);
        // Long-press delete is wired only for creators, while plain taps are handled for everyone.
        if (mPresenter.isForumCreator()){
            mAdapter.setItemLongClickListener(this);
        }
        mAdapter.setItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        float lineHeight = getResources().getDimension(R.dimen.dimen_0_3);
        float leftPadding = getResources().getDimension(R.dimen.dimen_15);
        int colorBackId = getResources().getColor(R.color.white);
        int colorLineId = getResources().getColor(R.color.c6);
        TopicTypeListItemDecoration itemDecoration = new TopicTypeListItemDecoration(this, lineHeight, leftPadding, 0.0f, colorBackId, colorLineId);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.obtainTypeList();

        if (mPresenter.isForumCreator()){
            // In sort mode, the drag icons, the touch helper and the icon long-press are set up
            // together; this is the only place mTouchHelper becomes non-null. Outside sort mode,
            // only the sort entry is shown, and its clicks go to onClick(View).
            if(mPresenter.isSort()){
                mTopTipTextView.setText(R.string.forumcontent_topictype_list_title_sort);
                mAdapter.setSortIconVisable(true);
                addTypeMoveListener();
                mAdapter.setSortIconLongClickListener(this);
            }else{
                mTopSortTextView.setVisibility(View.VISIBLE);
                mTopSortTextView.setOnClickListener(this);
            }
        }

    }


    private void addTypeMoveListener() {
        ForumContentItemTouchHelperCallback itemTouchHelperCallback = new ForumContentItemTouchHelperCallback(new CallbackItemTouch() {
            @Override
            public void itemTouchOnMove(int oldPosition, int targetPosition) {
                // The presenter's order is changed first, then the adapter is told that the row
                // moved, so the adapter and the presenter agree on the new order.
                mPresenter.moveItemPosition(oldPosition, targetPosition);
                mAdapter.notifyItemMoved(oldPosition, targetPosition);
            }
        });
        mTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void setPresenter(TopicTypeManageContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * 根据帖子分类状态表现不同View */
    @Override
    public void contentShowMode(int showNumber) {
        // Maps the code to one visible area: 0 shows the introduction or empty-data page, 1 the
        // list and 2 the error view. Any other value hides all three.
        boolean mode_introduce = (showNumber == 0);
        boolean mode_typelist = (showNumber == 1);
        boolean mode_empty = (showNumber == 2);

        this.mModeIntroduceView.setVisibility(mode_introduce ? View.VISIBLE : View.GONE);
        this.mModeList.setVisibility(mode_typelist ? View.VISIBLE : View.GONE);
        this.mToonEmptyView.setVisibility(mode_empty ? View.VISIBLE : View.GONE);

        if(mode_empty){

            // The error view's retry action reloads the list through obtainTypeList.
            this.mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    mPresenter.obtainTypeList();
                }
            });
        }


    }

    @Override
    public void contentShowEmpty(int drawableId, String emptyMsgId) {
        // Switches to the error view only when both a drawable id and a non-empty message are
        // given; the values themselves are not displayed here.
        if(drawableId != 0 && !(TextUtils.isEmpty(emptyMsgId))){
            contentShowMode(2);
        }
    }

    @Override
    public void updateTypeList(List<TopicTypeListBean> typeList) {
        mAdapter.updateTypeList(typeList);
    }

    @Override
    public void delOneItem(DelTypeItemOutput deletedItem) {
        mAdapter.delOneItem(deletedItem);
        // Removing the last category falls back to mode 0: the introduction page for creators, the
        // empty-data page for others.
        if (0 == mAdapter.getItemCount()){
            this.contentShowMode(0);
        }

    }

    @Override
    public void addOneItem(TopicTypeListBean topicTypeListBean) {
        mAdapter.addOneItem(topicTypeListBean);
        // Any non-empty list switches to mode 1, hiding the introduction and error views.
        if (mAdapter.getItemCount()>0){
            this.contentShowMode(1);
        }
    }

    private View initView() {

        View contentView = View.inflate(this, R.layout.forum_content_activity_topic_type_manage, null);
        ViewStub introduce = (ViewStub) contentView.findViewById(R.id.activity_topictype_mode_introduction);

        // A ViewStub can be inflated only once, so exactly one of the two pages replaces it,
        // chosen by creator status. That page is what mode 0 later shows.
        if (mPresenter.isForumCreator()) {
            mModeIntroduceView = insertIntroduction(introduce);
        } else {
            mModeIntroduceView =insertEmptyDataPage(introduce);
        }

        mModeList = (LinearLayout)contentView.findViewById(R.id.activity_topictype_mode_list);
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.activity_topictype_recyclerview);
        mToonEmptyView = (ToonEmptyView)contentView.findViewById(R.id.empty_view);
        mTopTipTextView = (TextView) contentView.findViewById(R.id.forum_content_typemanager_top_tip);
        mTopSortTextView = (TextView)contentView.findViewById(R.id.forum_content_typemanager_top_sort);
        // Both top labels start from a size of 14 and are rescaled through FontConvertUtil under
        // the same cache key.
        setFontMultiple(mTopTipTextView,14,"DX2");
        setFontMultiple(mTopSortTextView,14,"DX2");
        return contentView;

    }


    /**
     * Converts the dp size to pixels, lets FontConvertUtil adjust it for cacheKey, then converts
     * back to dp for setTextSize. A null view, a non-positive size or a non-positive adjusted
     * value keeps the layout's size. Example: 14 becomes its pixel equivalent, and if the lookup
     * returns it unchanged, the label ends at 14dp again.
     */
    private void setFontMultiple(TextView textView, float multiple, String cacheKey) {
        if (textView == null || multiple <= 0) {
            return;
        }
        float defaultFontSize = ScreenUtils.dp2px(multiple);
        //字体大小按系数排
        float fontSizeReal = FontConvertUtil.getRealFloatValue(cacheKey, defaultFontSize);
        if (fontSizeReal > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(fontSizeReal));
        }
    }

    protected View insertIntroduction(ViewStub introduceView) {
        introduceView.setLayoutResource(R.layout.forum_content_activity_topic_type_introduction);
        return introduceView.inflate();
    }

    protected View insertEmptyDataPage(ViewStub emptyDataPage) {
        emptyDataPage.setLayoutResource(R.layout.forum_content_activity_topic_type_empty);
        return emptyDataPage.inflate();
    }


    @Override
    public boolean onSortIconLongClick(RecyclerView.ViewHolder holder) {
        // mTouchHelper exists only in sort mode; returning false leaves the long-press unconsumed.
        if(mTouchHelper == null){
            return  false;
        }
        mTouchHelper.startDrag(holder);
        return true;
    }

    @Override
    public boolean onLongClick(final TopicTypeListBean bean) {
        // Deletion is not offered while sorting, and returning false leaves the long-press
        // unconsumed.
        if(mPresenter.isSort()){
            return false;
        }

        // Builds the two-button delete confirmation from string and colour resources.
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.forumcontent_topictype_del_title));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        tCommonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        tCommonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));

        new DialogProvider().showNewDialog(this,tCommonDialogBean,new Resolve<Integer>() {
            @Override
            public void call(Integer err) {
                // Only a callback value of 0 deletes. The presenter check covers a callback
                // arriving after onDestroy has set mPresenter to null.
                if (err == 0 && mPresenter != null) {
                    mPresenter.delTypeItem(bean);
                }
            }
        });
        return true;
    }

    @Override
    public void onClick(TopicTypeListBean bean) {
        // Taps open a category only outside sort mode.
        if(!mPresenter.isSort()) {
            mPresenter.openForumTypeActivity(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the presenter to handle.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the sort entry is registered with this listener, in initDataForActivity.
        if(view.getId() == R.id.forum_content_typemanager_top_sort) {
            mPresenter.openSelf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
    }

    /**
     * Clears the container and root backgrounds so they are not drawn under the content. Either
     * view may be absent, hence the null checks.
     */
    private void removeOverdraw() {
        View view  = findViewById(R.id.main_layout_container);
        if(view != null)
        {
            view.setBackground(null);
        }

        View rootView = findViewById(R.id.root);
        if(rootView != null){
            rootView.setBackground(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then the view, adapter and touch-helper references are
        // dropped. Callbacks that check mPresenter for null then do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mRecyclerView = null;
        mTouchHelper = null;
        mAdapter = null;
        mLayoutManager = null;
        mTopSortTextView = null;
        mTopTipTextView = null;

        mModeList = null;
        mModeIntroduceView = null;
        mToonEmptyView = null;
    }
}
