/*
 * Shows a forum's ranking list under two tabs, talent (type 0) and sign-in (type 1), backed by a
 * ForumListTalentPrensenter. mType holds the selected tab: tab clicks restyle the headers and ask
 * the presenter for that tab's data, onResume asks for an update of it, and the network-error
 * retry reloads it. The View-contract methods switch among three areas, the ranking RecyclerView,
 * the empty-data view and the network-error view, showing one and hiding the other two. The
 * presenter is created, given the intent and registers its receiver while the content view is
 * built, and is torn down in onDestroy.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumListTalentRankAdapter;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.presenter.ForumListTalentPrensenter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * 达人列表
 */

public class ForumTalentListActivity extends ContentTitleActivity implements ForumListTalentContract.View,
        View.OnClickListener,AdapterView.OnItemClickListener{

    private View talentTab,signinTab;
    private TextView talentText,signinText,talentIndicator,signinIndicator;
    private RecyclerView ranklist;
    private ToonEmptyView emptyDataView,netErrorView;//空白页面、加载失败页面
    /**
     * Image and title inside emptyDataView, looked up in its layout so showEmptyDataView can
     * change them per tab.
     */
    private ImageView imageNoData;
    private TextView textNoData;

    private ForumListTalentContract.Presenter mPresenter;
    private ForumListTalentRankAdapter rankAdapter;

    /**
     * Selected tab: 0 is talent, any other value sign-in; only setOptions writes it.
     */
    private int mType = 0;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(R.string.forum_talentlist);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ForumListTalentPrensenter(ForumTalentListActivity.this);
        // The presenter reads the launch intent and registers its receiver before the adapter and
        // views exist and before any data request.
        mPresenter.getIntents(getIntent());
        mPresenter.registerReceiver();
        // The adapter starts with no list and also gets the presenter; rows arrive later through
        // replaceList.
        rankAdapter = new ForumListTalentRankAdapter(this,null,mPresenter);
        View view = View.inflate(this, R.layout.activity_forum_talentlist, null);
        talentTab = view.findViewById(R.id.talent_tab);
        signinTab = view.findViewById(R.id.signin_tab);
        ranklist = (RecyclerView) view.findViewById(R.id.ranklist);
        LinearLayoutManager lms = new LinearLayoutManager(this);
        lms.setOrientation(LinearLayoutManager.VERTICAL);
        ranklist.setLayoutManager(lms);
        ranklist.setAdapter(rankAdapter);

        talentText = (TextView) view.findViewById(R.id.talent_text);
        signinText = (TextView) view.findViewById(R.id.signin_text);
        talentIndicator = (TextView) view.findViewById(R.id.talent_indicator);
        signinIndicator = (TextView) view.findViewById(R.id.signin_indicator);
        emptyDataView = (ToonEmptyView) view.findViewById(R.id.tev_empty_data);
        // Both placeholder views are styled once here; the error view's retry reloads whichever
        // tab mType names at click time.
        emptyDataView.setNoResultStyle();
        imageNoData = (ImageView) emptyDataView.findViewById(R.id.iv_view_common_empty_image);
        textNoData = (TextView) emptyDataView.findViewById(R.id.tv_view_common_empty_title);
        netErrorView = (ToonEmptyView) view.findViewById(R.id.tev_net_error);
        netErrorView.setNoNetworkStyle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter != null){
                    mPresenter.getData(mType);
                }
            }
        });
        // Applies the default tab's styling and records it in mType before any data is requested.
        setOptions(mType);
        initListener();
        return view;
    }

    /**
     * Any non-zero type styles the sign-in tab as selected. Both labels stay at 16 raw pixels
     * (COMPLEX_UNIT_PX, not scaled by density); only the colors and which indicator shows change.
     */
    private void setOptions(int type) {
        mType = type;
        if(type == 0) {
            talentText.setTextColor(getResources().getColor(R.color.c1));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,16);
            talentIndicator.setVisibility(View.VISIBLE);
            talentIndicator.setBackgroundColor(getResources().getColor(R.color.c3));
            signinText.setTextColor(getResources().getColor(R.color.c12));
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,16);
            signinIndicator.setVisibility(View.GONE);
        }else{
            talentText.setTextColor(getResources().getColor(R.color.c12));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,16);
            talentIndicator.setVisibility(View.GONE);
            signinText.setTextColor(getResources().getColor(R.color.c1));
            signinIndicator.setVisibility(View.VISIBLE);
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,16);
            signinIndicator.setBackgroundColor(getResources().getColor(R.color.c3));
        }
    }

    private void initListener() {
        talentTab.setOnClickListener(this);
        signinTab.setOnClickListener(this);
        // Item clicks come from the adapter with the row position and are handled in onItemClick.
        rankAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(ForumListTalentContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for an update of the current tab each time the screen comes to the foreground,
        // including the first start.
        mPresenter.updateFeedList(mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onClick(View view) {
        // Each tab sets mType through setOptions first, then requests that tab's data, so a later
        // retry or resume uses the new tab.
        if(view.getId() == R.id.talent_tab){
            setOptions(0);
            if(mPresenter != null){
                mPresenter.getData(0);
            }
        }
        if(view.getId() == R.id.signin_tab){
            setOptions(1);
            if(mPresenter != null){
                mPresenter.getData(1);
            }
        }
    }

    @Override
    public void setRankingList(int type, List<ForumTalentListBean> list,String feedId) {
            // A null or empty list leaves the adapter's rows and type as they were, yet the list
            // area is still shown and both placeholders hidden.
            if(list!=null && list.size()>0){
                rankAdapter.setType(type);
                rankAdapter.replaceList(list);
            }
        emptyDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFriendStatus(String beVisitFeedId,boolean isFriend) {
        // Updates every row whose feed id equals beVisitFeedId, not just the first, and redraws
        // each by position; if rows 2 and 5 share that id, both get the new friend flag.
        List<ForumTalentListBean> list = rankAdapter.getList();
        if(list != null && list.size()>0){
            int size = list.size();
            for(int i = 0; i < size; i ++){
                ForumTalentListBean bean = list.get(i);
                if(bean != null && bean.getFeedId().equals(beVisitFeedId)){
                    bean.setFriend(isFriend);
                    rankAdapter.replaceItem(bean,i);
                }
            }
        }
    }

    @Override
    public void showEmptyDataView(int type) {
        emptyDataView.setVisibility(View.VISIBLE);
        // Type 1 gets the sign-in text and icon; any other type gets the talent ones.
        if(type == 1){
            textNoData.setText(getString(R.string.forum_no_data_sign));
            imageNoData.setBackgroundResource(R.drawable.forum_signin_icon);
        }else{
            textNoData.setText(getString(R.string.forum_no_data_talent));
            imageNoData.setBackgroundResource(R.drawable.forum_talent_icon);
        }
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        // Shows only the error view, whose retry button reloads the current tab.
        netErrorView.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The adapter may return no row; only a non-null bean with a presenter opens the frame for
        // its feed id.
        ForumTalentListBean bean = rankAdapter.getItem(pos);
        if(bean != null && mPresenter != null){
            mPresenter.openFrame(this,bean.getFeedId());
        }
    }

    @Override
    public void showLoadingDialog(boolean canBeCanceled) {
        super.showLoadingDialog(canBeCanceled);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }
}
