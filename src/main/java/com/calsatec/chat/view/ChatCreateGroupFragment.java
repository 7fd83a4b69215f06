/*
 * A fragment screen for starting a group chat. The user picks members, an owner tmail, a card
 * belonging to that tmail, a group address and a first message. It is the view side of
 * ChatCreateGroupContract, and initData creates its presenter. The showXxx and
 * changeGroupAddressColor methods receive state, and the Done button passes the trimmed message
 * and address to the presenter's sendMessage. Choosing an owner starts an asynchronous card lookup
 * whose callback picks a card and refreshes the card row and Done state. Each drop-down panel
 * rotates a triangle icon through one shared RotateHelper, whose frames arrive in
 * onAnimationUpdate.
 */
package com.calsatec.chat.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.contract.ChatCreateGroupContract;
import com.calsatec.chat.presenter.ChatCreateNewGroupPresenter;
import com.calsatec.chat.utils.RotateHelper;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.notification.view.CreateChatChooseTmailPanel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for every tappable row and as the animator listener that
 * RotateHelper drives, so both callbacks must tell their sources apart by view identity or by
 * mTriangleType.
 */
public class ChatCreateGroupFragment extends BaseTitleFragment implements ChatCreateGroupContract.View, View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    private NavigationBuilder mNavBuilder;
    private TextView mSelectMemberTextView;
    private LinearLayout mSelectOwnerLinearLayout;
    private TextView mOwnerTmailTextView;
    private ImageView mSelectOwnerTmailImageView;
    private EditText mGroupAddressEdittext;
    private TextView mTmailAddressSuffix;
    private EditText mSendMessageEdittext;
    /**
     * Starts true, so Done ignores taps until checkTitleBtnStatus finds the owner, card title and
     * address all non-empty.
     */
    private boolean disableRight = true;
    private ChatCreateGroupContract.Presenter mPresenter;
    private String mOwnerTmail;
    /**
     * Holds the last value passed to showSelectedMemberCount.
     */
    private int mCurrentMemberCount;
    private RotateHelper mRotateHelper;
    /**
     * Flips on every toggleExpand call, once when a panel opens and once when it is dismissed, so
     * it returns to false after each panel closes.
     */
    private boolean isExpand;//箭头是否展开

    // 当前旋转的是哪个三角
    private static final int TRIANGLE_TMAIL_TYPE = 1;
    private static final int TRIANGLE_TMAIL_CARD_TYPE = 2;
    /**
     * Zero means no triangle; onAnimationUpdate rotates only the icon that onClick selected here
     * before opening its panel.
     */
    private int mTriangleType = 0;

    /*名片模块*/
    private static final int REQUEST_CODE_ADD_CARD = 101;
    private RelativeLayout mLLSelectedCard;
    private TextView mTvCardTitle;
    private LinearLayout mLlAddCard;
    private Button mBtnAddCard;
    private ImageView mIvCardSelected;
    /**
     * The currently chosen card, kept in step with the presenter's selection by showSelectCard and
     * the card panel's click handler; null when the owner has no cards.
     */
    private TCardInfo mMyCardInfo;
    /**
     * Cards of the current owner tmail, replaced by each getCardList callback; may be null.
     */
    private List<TCardInfo> mCardList;

    private InputMethodManager mInputManager;//输入法管理

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // A null builder is replaced so the chained setup below always runs.
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        // Done starts with the disabled colour name; checkTitleBtnStatus swaps it between the
        // disabled and enabled names later.
        builder.setType(5)
                .setTitle(getString(R.string.chat_single_begin_group))
                .setBack(getString(R.string.chat_cancel))
                .setRight(getString(R.string.tmail_done))
                .setRightColorResName("navBar_titleDisableColor")
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        if (disableRight) {
                            return;
                        }
                        // Throttles repeated taps, keyed on the navigation bar's id, so one burst
                        // of taps does not send the group twice.
                        if (NoticeFastClickUtils.isFastClick(mNavigationBar.getId())) {
                            return;
                        }
                        // Hides the keyboard and shows the loading dialog before the presenter
                        // sends the message and address.
                        hideSoftInput();
                        showLoadingDialog(false);
                        String sendMessage = mSendMessageEdittext.getText().toString().trim();
                        String groupTmail = mGroupAddressEdittext.getText().toString().trim();

                        mPresenter.sendMessage(sendMessage, groupTmail);
                    }

                    @Override
                    public void onBackClick() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });

        // mNavBuilder is assigned only after init, and checkTitleBtnStatus does nothing while it
        // is still null.
        mNavigationBar.init(builder);
        mNavBuilder = builder;
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        View root = View.inflate(getContext(), R.layout.activity_create_group_chat, null);
        mSelectMemberTextView = root.findViewById(R.id.selected_member_tmail_tv);
        mSelectOwnerLinearLayout = root.findViewById(R.id.selected_owner_tamil_item_ll);
        mSelectOwnerTmailImageView = root.findViewById(R.id.select_owner_tmail_triangle_btn);
        mOwnerTmailTextView = root.findViewById(R.id.selected_owner_tmail_tv);
        mGroupAddressEdittext = root.findViewById(R.id.chat_group_address_etv);
        mTmailAddressSuffix = root.findViewById(R.id.tamil_address_suffix);
        // 设置后缀
        mTmailAddressSuffix.setText(TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX);
        //设置光标
        CursorColorUtils.setCursorColor(mGroupAddressEdittext, ThemeConfigUtil.getColor("com_cursorColor"));
        mSendMessageEdittext = root.findViewById(R.id.send_message_edt);
        CursorColorUtils.setCursorColor(mSendMessageEdittext, ThemeConfigUtil.getColor("com_cursorColor"));
        // The message box takes focus first; showGenerateGroupTmail later moves focus to the
        // address field.
        mSendMessageEdittext.requestFocus();

        mLLSelectedCard = root.findViewById(R.id.ll_select_card);
        mTvCardTitle = root.findViewById(R.id.tv_select_card_sender);
        mLlAddCard = root.findViewById(R.id.ll_add_card);
        mBtnAddCard = root.findViewById(R.id.btn_add_card);
        IMThemeUtil.setDrawableBGWithThemeColor(mBtnAddCard, "create_new_chat_add_tmail");
        mIvCardSelected = root.findViewById(R.id.iv_select_card_triangle);

        // initData runs before initListener, so text the presenter sets during initData does not
        // reach the watchers; the checkTitleBtnStatus call after them brings the Done state up to
        // date.
        initData();
        initListener();
        checkTitleBtnStatus();
        return root;
    }

    private void initListener() {
        mSelectMemberTextView.setOnClickListener(this);
        mTvCardTitle.setOnClickListener(this);
        mGroupAddressEdittext.addTextChangedListener(mTextWatcher);
        mSendMessageEdittext.addTextChangedListener(mTextWatcher);
    }

    private void initData() {

        // Without a context it returns early, leaving the presenter and the input manager unset.
        if (getContext() == null) {
            return;
        }
        mPresenter = new ChatCreateNewGroupPresenter(this);
        mPresenter.initData();

        //输入法管理
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 有多个tmail时才可展开选择
        List<UserTamil> ownerTmailList = DataProvider.getMyTmailList(1, 6);
        // With one owner tmail or none, the owner row gets no click listener and its triangle is
        // not made visible here.
        if (ownerTmailList != null && ownerTmailList.size() > 1) {
            showOwnerItemVisible();
        }

    }

    /**
     * 根据当前tmail及其名片数量刷新名片选择和添加名片的状态
     */
    private void changeTmailCardEnable() {

        // With no owner tmail, the card picker and the add-card entry are both disabled and their
        // icons hidden.
        if (TextUtils.isEmpty(mOwnerTmail)) {
            mLLSelectedCard.setEnabled(false);
            mLlAddCard.setEnabled(false);
            mIvCardSelected.setVisibility(View.GONE);
            mLlAddCard.setVisibility(View.GONE);
        } else {
            if (mCardList == null || mCardList.size() <= 0) {
                // tmail类型为6时不显示添加名片
                UserTamil usertamil = DataProvider.getUserTmail(mOwnerTmail);
                // A null record or an empty tmail also shows the add-card entry, so only a
                // confirmed type 6 tmail hides it.
                if (usertamil == null || TextUtils.isEmpty(usertamil.getTmail()) || usertamil.getTmailtype() != 6) {
                    mLlAddCard.setVisibility(View.VISIBLE);
                    mLlAddCard.setEnabled(true);
                    mLlAddCard.setOnClickListener(this);
                } else {
                    mLlAddCard.setVisibility(View.GONE);
                }
                // Without cards there is nothing to choose, so the card row stays disabled and its
                // triangle hidden.
                mLLSelectedCard.setEnabled(false);
                mIvCardSelected.setVisibility(View.GONE);
            } else {
                // 名片大于1张则可展开三角
                mLlAddCard.setVisibility(View.GONE);
                if (mCardList.size() > 1) {
                    mIvCardSelected.setVisibility(View.VISIBLE);
                    mLLSelectedCard.setEnabled(true);
                    mLLSelectedCard.setOnClickListener(this);
                } else {
                    // 只有一张名片，不可展开
                    mIvCardSelected.setVisibility(View.GONE);
                    mLLSelectedCard.setEnabled(false);
                    mLLSelectedCard.setOnClickListener(null);
                }
            }

        }

    }

    @Override
    public void setPresenter(ChatCreateGroupContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showSelectedMemberCount(int size) {
        mCurrentMemberCount = size;
        // A count of zero clears the text and aligns it left; a positive count shows the formatted
        // count aligned right.
        if (size > 0) {
            mSelectMemberTextView.setText(
                    getString(R.string.chat_create_group_select_member, String.valueOf(size)));
            mSelectMemberTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            mSelectMemberTextView.setText("");
            mSelectMemberTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        checkTitleBtnStatus();
    }

    @Override
    public void showOwnerTmail(String ownerTmail) {
        this.mOwnerTmail = ownerTmail;
        mOwnerTmailTextView.setText(this.mOwnerTmail);
        // The card lookup is asynchronous, so the Done check below still sees the previous card
        // title until the lookup's callback runs its own check.
        getCardList(mOwnerTmail);
        checkTitleBtnStatus();
    }

    @Override
    public void showGenerateGroupTmail(String groupTmail) {
        // setText already fires the text watcher; the cursor is then moved to the end of the
        // generated address.
        mGroupAddressEdittext.setText(groupTmail);
        mGroupAddressEdittext.requestFocus();
        mGroupAddressEdittext.setSelection(mGroupAddressEdittext.getText().length());
        checkTitleBtnStatus();
    }

    @Override
    public void changeGroupAddressColor(int color) {
        // The trimmed text is written back, so "  team " becomes "team" coloured in full; setText
        // resets the cursor, so it is moved back to the end.
        String title = mGroupAddressEdittext.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            SpannableString spannableString = new SpannableString(title);
            // color is a resource id, resolved here to the actual colour value.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(color));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGroupAddressEdittext.setText(spannableString);
            mGroupAddressEdittext.requestFocus();
            mGroupAddressEdittext.setSelection(spannableString.length());
        }
    }

    @Override
    public void showOwnerItemVisible() {
        mSelectOwnerTmailImageView.setVisibility(View.VISIBLE);
        mSelectOwnerLinearLayout.setOnClickListener(this);
    }

    @Override
    public void showSendMessageContent(String message) {
        mSendMessageEdittext.setText(message);
        mSendMessageEdittext.setSelection(message.length());
    }

    @Override
    public void onClick(View view) {
        // Click sources are told apart by identity, because one listener serves every tappable
        // row.
        if (view == mSelectMemberTextView) {
            mPresenter.clickToChooseMemberTmail();
            hideSoftInput();
        } else if (view == mSelectOwnerLinearLayout) {
            mTriangleType = TRIANGLE_TMAIL_TYPE;
            showSelectOwnerTmailPanel();
        } else if (view == mLLSelectedCard) {
            mTriangleType = TRIANGLE_TMAIL_CARD_TYPE;
            showSelectCardPanel();
        }else if(view == mLlAddCard){
            // The created card comes back through onActivityResult under REQUEST_CODE_ADD_CARD,
            // which reloads the card list.
            MessageModel.getInstance().openCreateCard(getActivity(), mOwnerTmail, REQUEST_CODE_ADD_CARD);
        }else if(view == mTvCardTitle){
            // Opens the card reader for the card id the presenter currently holds, with the owner
            // tmail.
            long cardId = mPresenter.getSelectCard();
            MessageModel.getInstance().openVcardReader(getActivity(), "", this.mOwnerTmail, "2", cardId, 0, null);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    void showSelectOwnerTmailPanel() {
        PanelParam panelParam = new PanelParam();
        panelParam.putParamValue("currend_tmail", this.mOwnerTmail);
        // Mode 1 lists the owner tmails; "currend_tmail" is passed under that exact key so the
        // panel can mark the current one.
        CreateChatChooseTmailPanel chooseTmailPanel = new CreateChatChooseTmailPanel(getActivity(), panelParam,
                getOwnerTmailPanelList(), 1);
        chooseTmailPanel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
            @Override
            public void onItemClick(PanelItem item) {
                // The label, the presenter and the field are all updated, then cards reload; the
                // Done state is refreshed by the lookup's callback, not here.
                if (item != null) {
                    mOwnerTmailTextView.setText(item.getArgId());
                    mPresenter.setOwnerTmail(item.getArgId());
                    mOwnerTmail = item.getArgId();
                    getCardList(mOwnerTmail);
                }
            }
        });

        chooseTmailPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleExpand();//箭头逆转回来
            }
        });

        // Rotates the arrow after showing the panel; the dismiss listener rotates it back, so
        // isExpand stays paired with the panel's lifetime.
        chooseTmailPanel.showAsDropDown(mSelectOwnerLinearLayout);
        toggleExpand();
    }

    /**
     * @return true拦截返回事件 false不拦截
     */
    @Override
    public boolean onBackPress() {
        hideSoftInput();
        return super.onBackPress();
    }

    /**
     * 检查确定按钮状态
     */
    private void checkTitleBtnStatus() {
        // The card title stands in for "a card is chosen", since showSelectCard clears it when
        // there is none.
        if (mNavBuilder != null) {
            String cardTitle = mTvCardTitle.getText().toString().trim();
            String address = mGroupAddressEdittext.getText().toString().trim();
            // Example: owner "a", card title "", address "g" gives disableRight true and the
            // disabled colour; filling the title enables Done.
            disableRight = TextUtils.isEmpty(mOwnerTmail) ||
                    TextUtils.isEmpty(cardTitle) ||
                    TextUtils.isEmpty(address);
            if (disableRight) {
                mNavigationBar.refreshRightColorName("navBar_titleDisableColor");
            } else {
                mNavigationBar.refreshRightColorName("navBar_rightTitleColor");
            }
        }
    }

    private List<PanelItem> getOwnerTmailPanelList() {
        List<PanelItem> list = new ArrayList<>();
        // Re-queries the same tmail list as initData when each panel opens, skipping null entries
        // and entries with an empty tmail.
        List<UserTamil> ownerTmailList = DataProvider.getMyTmailList(1, 6);
        if (ownerTmailList != null && ownerTmailList.size() > 0) {
            for (UserTamil item : ownerTmailList) {
                if (item != null && !TextUtils.isEmpty(item.getTmail())) {
                    PanelItem tempItem = new PanelItem();
                    tempItem.setArgId(item.getTmail());
                    list.add(tempItem);
                }
            }
        }
        return list;
    }

    public void toggleExpand() {
        isExpand = !isExpand;
        ensureRotateHelper();
        // The same helper serves both triangles; mTriangleType decides which icon receives the
        // rotation frames.
        mRotateHelper.rotate(isExpand);
    }

    private void ensureRotateHelper() {
        if (mRotateHelper == null) {
            // Created lazily with this fragment as its update listener, then reused for every
            // later rotation.
            mRotateHelper = new RotateHelper(this);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Type 0, set before any panel opens, matches no case, so frames are ignored.
        switch (mTriangleType) {
            case TRIANGLE_TMAIL_TYPE:
                mSelectOwnerTmailImageView.setRotation((Float) animation.getAnimatedValue());
                break;
            case TRIANGLE_TMAIL_CARD_TYPE:
                mIvCardSelected.setRotation((Float) animation.getAnimatedValue());
                break;
        }

    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        // Does nothing before the input manager or the content view exist.
        if (mInputManager != null && mContentView != null) {
            mInputManager.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);
        }
    }


    private void showSelectCardPanel() {
        if (getActivity() == null) {
            return;
        }
        PanelParam panelParam = new PanelParam();
        panelParam.putParamValue("currend_tmail", mOwnerTmail);
        // Mode 3 lists cards; the default and current selections are marked only when a card is
        // chosen.
        CreateChatChooseTmailPanel chooseTmailPanel = new CreateChatChooseTmailPanel(getActivity(), panelParam,
                getTmailCardListPanel(), 3);
        if (mMyCardInfo != null) {
            chooseTmailPanel.setDefaultCardId(getDefaultCardId());
            chooseTmailPanel.setSelectCardId(mMyCardInfo.getCardId());
        }
        chooseTmailPanel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
            @Override
            public void onItemClick(PanelItem item) {
                if (item != null) {
                    mTvCardTitle.setText(item.getTitle());
                    mTvCardTitle.setVisibility(View.VISIBLE);
                    // The id travels as text in the item's params; only digit strings are parsed,
                    // so a non-numeric id changes the label but not the presenter or mMyCardInfo.
                    String strCardId = item.getParamValue("cardId");
                    if (!TextUtils.isEmpty(strCardId) && TextUtils.isDigitsOnly(strCardId)) {
                        mPresenter.setSelectCard(Long.parseLong(strCardId), item.getTitle());
                        if (mCardList != null && mCardList.size() > 0) {
                            for (TCardInfo cardItem : mCardList) {
                                // Example: "42" parses to 42 and selects the card whose id is 42;
                                // with no match, mMyCardInfo keeps its previous value.
                                if (Long.parseLong(strCardId) == cardItem.getCardId()) {
                                    mMyCardInfo = cardItem;
                                    break;
                                }
                            }
                        }
                    }
                    checkTitleBtnStatus();
                }
            }
        });

        chooseTmailPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleExpand();//箭头逆转回来
            }
        });
        chooseTmailPanel.showAsDropDown(mLLSelectedCard);
        toggleExpand();
    }

    private List<PanelItem> getTmailCardListPanel() {
        List<PanelItem> list = new ArrayList<>();
        if (mCardList != null && mCardList.size() > 0) {
            for (TCardInfo item : mCardList) {
                if (item != null && !TextUtils.isEmpty(item.getTmail())) {
                    PanelItem tempItem = new PanelItem();
                    tempItem.setArgId(item.getTmail());
                    tempItem.setAvatar(item.getAvatar());
                    tempItem.setTitle(item.getTitle());
                    // The card id is stored as a string under "cardId", which the card panel's
                    // click handler parses back.
                    tempItem.putParamValue("cardId", "" + item.getCardId());
                    list.add(tempItem);
                }
            }
        }
        return list;
    }


    /**
     * Returns the first card flagged 1, or 0 when the list is null, empty or has no flagged card.
     */
    private long getDefaultCardId() {
        if (mCardList != null && mCardList.size() > 0) {
            for (TCardInfo item : mCardList) {
                if (item != null && item.getDefaultCardFlag() == 1) {
                    return item.getCardId();
                }
            }
        }
        return 0;
    }

    /**
     * Shared by both edit texts; only onTextChanged acts, re-running the Done check on every edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkTitleBtnStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    /**
     * A null card clears the title and sends id 0 with an empty title to the presenter; the empty
     * title then keeps Done disabled.
     */
    private void showSelectCard(TCardInfo cardInfo) {
        if (cardInfo != null) {
            mTvCardTitle.setText(cardInfo.getTitle());
            mTvCardTitle.setVisibility(View.VISIBLE);
            mMyCardInfo = cardInfo;
            mPresenter.setSelectCard(cardInfo.getCardId(), cardInfo.getTitle());
        } else {
            mTvCardTitle.setText("");
            mTvCardTitle.setVisibility(View.GONE);
            mMyCardInfo = null;
            mPresenter.setSelectCard(0, "");
        }

    }

    private void getCardList(String tmail) {
        MessageModel.getInstance().getCardListByTmail(tmail, new Resolve<List<TCardInfo>>() {
            @Override
            public void call(List<TCardInfo> tCardInfos) {
                mCardList = tCardInfos;
                if (mCardList != null && mCardList.size() > 0) {
                    // Falls back to the first card; the loop does not stop, so the last flagged
                    // card wins. For flags [0, 1, 1], index 2 is chosen.
                    int defaultCardIndex = 0;
                    for (int i = 0; i < mCardList.size(); i++) {
                        if (mCardList.get(i).getDefaultCardFlag() == 1) {
                            defaultCardIndex = i;
                        }
                    }
                    showSelectCard(mCardList.get(defaultCardIndex));
                } else {
                    showSelectCard(null);
                }
                // The Done check runs before changeTmailCardEnable, once the selection above has
                // set or cleared the card title.
                checkTitleBtnStatus();
                changeTmailCardEnable();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-card screen reloads cards for the current owner.
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == Activity.RESULT_OK) {
            getCardList(mOwnerTmail);
        }
    }
}
