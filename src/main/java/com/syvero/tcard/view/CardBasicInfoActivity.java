/*
 * Shows a card's basic information screen. It loads the card from the local database using the id
 * in the launching intent, tints the header's QR button by audit state, and hands data loading to
 * CardBasicInfoPresenter, which calls back into showBasicView, showConfigView and showLinkList.
 * Config fields become ItemView instances keyed by field id; they are inflated once into
 * mConfigLayout and refreshed in place on later calls. Button clicks, list clicks and dialog
 * results are forwarded to the presenter for editing, deleting the card, opening the QR code
 * screen and link actions.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.tcard.adapter.CardCustomFieldAdapter;
import com.syvero.tcard.adapter.LinkInfoAdapter;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.CardBasicInfoContract;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.presenter.CardBasicInfoPresenter;
import com.syvero.tcard.view.custom.AddressItemView;
import com.syvero.tcard.view.custom.BirthdayItemView;
import com.syvero.tcard.view.custom.CardImageItemView;
import com.syvero.tcard.view.custom.CustomItemView;
import com.syvero.tcard.view.custom.InterestTagItemView;
import com.syvero.tcard.view.custom.ItemView;
import com.syvero.tcard.view.custom.SelfDesTagItemView;
import com.syvero.tcard.view.custom.SingleItemView;
import com.syvero.tcard.view.custom.TextItemView;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.NoScrollListView;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 名片基本信息界面的容器。
 * 职责：
 * 1、作为一个容器，完全被动
 */

public class CardBasicInfoActivity extends BaseStyleTitleActivity implements View.OnClickListener, CardBasicInfoContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private final String TAG = getClass().getSimpleName();
    protected LinearLayout mConfigLayout;
    private TextView mEditInfoBtn;
    private TextView mDeleteInfoBtn;
    private RelativeLayout mLinkAddBtn;
    private NoScrollListView mLinkListView;
    private LinkInfoAdapter mLinkAdapter;
    private CardCustomFieldAdapter mCustomFieldAdapter;
    protected CardBasicInfoContract.Presenter mPresenter;
    protected View rootView;
    private long mCardId;
    private String mUserDomain;
    private TCardInfo tCardInfo;
    /**
     * Maps each field id to the view showing it. Whether the map is empty decides if
     * showConfigView inflates new views or refreshes existing ones.
     */
    private HashMap<String, ItemView> mItemViews;
    private List<TNPCustomFieldBean> mCustomList;
    private View mDivider;
    private NavigationBar mNavBar;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // showConfigView reads this map without a null check, so it must exist before the
        // presenter calls back.
        mItemViews  = new HashMap<>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing cardId extra falls back to 0. The database lookup may return null, and
            // both initDataForActivity and onCreateHeader handle that case.
            mCardId = getIntent().getLongExtra("cardId", 0);
            mUserDomain = getIntent().getStringExtra("userDomain");
            tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(mCardId);
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder builder = new NavigationBuilder();
        INavigationBarRightListener navigationBarRightListener = new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                mPresenter.openQrcodeActivity();
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String text) {

            }
        };
        // The QR icon gets the active tint only when the card exists and either its audit passed
        // flag or its audit status is 1. Otherwise, including when the card is null, it gets the
        // disabled tint, but a tap still reaches the presenter.
        builder.setTitle(getString(R.string.edit_person_info))
                .setType(3)
                .setRightResName("icon_qrcode")
               .setRightResColorName((tCardInfo != null && (tCardInfo.getAuditPassedFlag() == 1 || tCardInfo.getAuditStatus() == 1))
             ? "navBar_rightButtonTintColor":"navBar_buttonTintDisableColor")
                .setNavigationBarListener(navigationBarRightListener);
        mNavBar = container;
        container.init(builder);
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, before the view tree is built. setPresenter may replace
        // it later, and the header and click listeners use whichever presenter is current.
        mPresenter = new CardBasicInfoPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // A missing card still starts the presenter, with null, and shows a not-found toast
        // instead of closing the screen.
        if(tCardInfo != null){
            mPresenter.initBasicInfo(tCardInfo);
        }else{
            mPresenter.initBasicInfo(null);
            ToastUtil.showTextViewPrompt("名片数据不存在");
        }
    }

    protected View initView(){
        inflateView();
        //初始化控件
        mConfigLayout = ((LinearLayout) rootView.findViewById(R.id.ll_config_item));
        mLinkListView = ((NoScrollListView) rootView.findViewById(R.id.list_added_link));
        mLinkAddBtn = ((RelativeLayout) rootView.findViewById(R.id.item_add_link));
        mDivider = rootView.findViewById(R.id.add_link_divider);
        mDeleteInfoBtn = (TextView) rootView.findViewById(R.id.btn_delete_info);
        mEditInfoBtn = (TextView) rootView.findViewById(R.id.btn_edit_info);

        // The edit button background takes the theme's main color once, when the view is built.
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        mEditInfoBtn.setBackgroundColor(mainColor);
        return rootView;
    }

    /**
     * A subclass that overrides this must supply a layout containing every id that initView looks
     * up, or findViewById returns null and the later calls fail.
     */
    protected void inflateView(){
        rootView = View.inflate(this, R.layout.tcard_activity_card_basic_info, null);
    }

    @Override
    public void showBasicView(TCardInfo tCardInfo, List<LinkInfo> linkInfos){
        //标题在header中修改。
        showCardBtns();
        showLinkList(linkInfos);
    }

    @Override
    public void showConfigView(List<TNPGetVCardInfo> infoList, List<TNPCustomFieldBean> customerList) {
        // A null or empty list changes nothing, so the existing views keep their old values.
        if(infoList != null && !infoList.isEmpty()){
            int count = infoList.size();
            // If createItemView skipped every field, the map stays empty and the next call
            // inflates views again.
            if(mItemViews.size() == 0){
                // 第一次进入、或者上次的数据不在了，重新inflate所有的控件
                for (int i = 0; i < count; i++){
                    TNPGetVCardInfo vCardInfo = infoList.get(i);
                    // The guide words status is set to 1 only on this first pass, not on refresh.
                    vCardInfo.setGuideWordsStatus(1);
                    ItemView itemView = createItemView(vCardInfo.getViewType(), vCardInfo.getUserType(),vCardInfo,customerList);
                    if(itemView != null){
                        // Views are keyed by field id. A repeated id inflates two views, but only
                        // the later one stays in the map and gets refreshed afterwards.
                        mItemViews.put(vCardInfo.getFieldId(), itemView);
                        itemView.inflate(this, mConfigLayout, vCardInfo, i);
                        // The second argument marks the last row; with 5 fields, only index 4
                        // passes true. Every view is shown read-only here.
                        itemView.editable(false, i == count-1);
                    }
                }
            }else{
                // 之前已经inflate控件了，只需要刷新数据即可
                Iterator it = infoList.iterator();
                TNPGetVCardInfo vCardInfo;
                while (it.hasNext()){
                    vCardInfo = (TNPGetVCardInfo)it.next();
                    // A field whose id got no view on the first pass, such as a newly added field,
                    // is skipped rather than inflated.
                    ItemView itemView = mItemViews.get(vCardInfo.getFieldId());
                    if (itemView != null) {
                        itemView.invalidate(this, vCardInfo);
                    }
                }
            }
        }
    }

    /**
     * Maps the viewType and userType codes to a view class. Unmatched combinations return null and
     * the caller skips the field. Each view is given CARD_REVIEW_STATUS as its status.
     */
    private ItemView createItemView(String viewType, String userType, TNPGetVCardInfo tnpGetVCardInfo, List<TNPCustomFieldBean > customList){
        ItemView itemView = null;
        // 根据viewType和userType创建对应的ItemView
        if ("2".equals(viewType)) {
            if ("8".equals(userType)
                    || "3".equals(userType)) {
                itemView = new BirthdayItemView(CardConfigs.CARD_REVIEW_STATUS, null);
            }else if("2".equals(userType)){
                itemView = new AddressItemView(CardConfigs.CARD_REVIEW_STATUS, null);
            }else{
                itemView = new SingleItemView(CardConfigs.CARD_REVIEW_STATUS, null);
            }
        } else if ("3".equals(viewType)) {
            //标签，兴趣标签和个性标签。
            if ("5".equals(userType)) {
                // The presenter builds the tag lists from the field's view value and field value
                // before the view is created.
                List<TagListBean> selfDesTags = mPresenter.getSelfDescriptionList(tnpGetVCardInfo.getViewValue(), tnpGetVCardInfo.getFieldValue());
                itemView = new SelfDesTagItemView(selfDesTags, null);

            } else if ("4".equals(userType)) {
                List<TagListBean> interestTags = mPresenter.getInterestList(tnpGetVCardInfo.getViewValue(), tnpGetVCardInfo.getFieldValue());
                itemView = new InterestTagItemView(interestTags, null, null);
            }else {
                Log.d(TAG, "unKnow userType exist with viewType Label!");
            }
        } else if ("4".equals(viewType)) {
            if ("11".endsWith(userType)) {
                itemView = new CardImageItemView(CardConfigs.CARD_REVIEW_STATUS, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.openPreviewAvatarActivity();
                    }
                });
            }
        }else if ("1".equals(viewType)){
            // viewType "1" yields a text view whatever the userType is.
            itemView = new TextItemView(null);
        }else{
            if("6".equals(userType)){
                itemView = new CustomItemView(customList,null,null);
            }else{
                Log.d(TAG, "unKnow viewType!");
            }
        }
        return itemView;
    }

    @Override
    public void setClickListener() {
        mEditInfoBtn.setOnClickListener(this);
        mDeleteInfoBtn.setOnClickListener(this);
        mLinkAddBtn.setOnClickListener(this);
        mLinkListView.setOnItemClickListener(this);
        mLinkListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        makeAllEditLoseFocus();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before acting, so it is not left open over the next screen or dialog.
        makeAllEditLoseFocus();
        int id = v.getId();
        if (id == R.id.btn_edit_info) {
            mPresenter.openEditInfoActivity();
        } else if (id == R.id.btn_delete_info) {
            showCardInfoDeleteDialog();
        } else if (id == R.id.item_add_link) {
            mPresenter.addLinkActivity();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = mLinkAdapter.getItem(position);
        // The adapter item at the clicked position is cast to LinkInfo and handed to the presenter
        // for editing.
        mPresenter.editLinkActivity((LinkInfo) obj);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = mLinkAdapter.getItem(position);
        showLinkDeleteDialog((LinkInfo) obj);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    private void showLinkDeleteDialog(final LinkInfo linkInfo){
        new ViewModuleRouter()
                .dialogUtils(this, getString(R.string.make_sure_delete_link), getString(R.string.yes),getString(R.string.no), true, 0, 0)
                .call(new Resolve() {
                    @Override
                    public void call(Object result) {
                        // Only an Integer result is acted on. Any index other than 1 deletes the
                        // link, while 1 leaves it in place.
                        if (result instanceof Integer) {
                            int index = (int) result;
                            if (index != 1) {
                                mPresenter.deleteSpecificLinkInfo(linkInfo);
                            }
                        }
                    }
                });
    }

    private void showCardInfoDeleteDialog(){
        new ViewModuleRouter()
                .dialogUtils(this, getString(R.string.card_delete_dialog), getString(R.string.card_setting_cancel),getString(R.string.card_setting_confirm),
                        true, 0, 0)
                .call(new Resolve() {
                    @Override
                    public void call(Object result) {
                        if (result instanceof Integer) {
                            int index = (int) result;
                            // Here the card is deleted only when the index is 1, the opposite test
                            // from the link dialog.
                            if (index == 1) {
                                mPresenter.deleteCard();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter opened are passed back to it to handle.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLinkList(List<LinkInfo> linkInfos) {
        mLinkAddBtn.setVisibility(View.VISIBLE);
        mLinkListView.setVisibility(View.VISIBLE);
        // The adapter is created on the first call and only refreshed with the new list after
        // that.
        if(mLinkAdapter == null){
            mLinkAdapter = new LinkInfoAdapter(this, linkInfos);
            mLinkListView.setAdapter(mLinkAdapter);
        }else{
            mLinkAdapter.notifyDataSetChanged(linkInfos);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mDivider.getLayoutParams();
        // The divider is indented by dimen_16 when links are shown and spans the full width when
        // the list is null or empty.
        if(linkInfos != null && !linkInfos.isEmpty()){
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_16);
        }else{
            layoutParams.leftMargin = 0;
        }
        mDivider.setLayoutParams(layoutParams);
    }

    private void showCardBtns(){
        mDeleteInfoBtn.setVisibility(View.VISIBLE);
        mEditInfoBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CardBasicInfoContract.Presenter presenter){
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showToast(String toast){
        ToastUtil.showTextViewPrompt(toast);
    }

    private void showOnlyCheckDialog(int resId){
        ToastUtil.showTextViewPrompt(resId);
    }

    @Override
    public void showDataEmptyDialog(String titleHead){
        ToastUtil.showTextViewPrompt(String.format(getString(R.string.dialog_hint_required),titleHead));
    }

    @Override
    public void makeAllEditLoseFocus(){
        // Dismisses the soft keyboard; the focus of individual views is left unchanged.
        SysUtils.dismissKeyBoard(this);
    }

    private boolean clearFoucs(View view, boolean hasFocus){
        // Returns true if the view had focus and it was cleared, otherwise the flag that was
        // passed in, so results can be combined across several views.
        if(view.hasFocus()){
            view.clearFocus();
            hasFocus = true;
        }
        return hasFocus;
    }

    @Override
    protected void onDestroy() {
        if(mCustomFieldAdapter != null){
            mCustomFieldAdapter.clear();
            mCustomFieldAdapter = null;
        }
        // The presenter is told to release its resources before the base class tears down, and the
        // reference is then dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
