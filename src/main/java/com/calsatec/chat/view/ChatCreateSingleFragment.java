/*
 * Runs the screen for starting a one-to-one chat, where the user picks a sender tmail, a receiver
 * tmail (typed or picked from matches), an optional card and a message, then sends through the
 * presenter. Receiver typing feeds mCurrentReceiverBean and asks the presenter for matches; the
 * presenter answers through showMatchTmail, setSelectedTmailContent and illegalTmailRemind. Cards
 * for the current sender load asynchronously through MessageModel, and the callback picks the
 * default card and updates the card rows. Shared state (mMyTmail, mCurrentReceiverBean,
 * mMyCardInfo, mCardList) feeds checkTitleBtnStatus, which decides whether the right navigation
 * action sends. Views must be bound and listeners created before initData creates the presenter
 * and loads cards.
 */
package com.calsatec.chat.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calsatec.chat.adapter.ChatCreateSingleSearchResultAdapter;
import com.calsatec.chat.bean.CreateChatReceiverBean;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.contract.ChatCreateNewChatContract;
import com.calsatec.chat.presenter.ChatCreateNewChatPresenter;
import com.calsatec.chat.utils.RotateHelper;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.notification.view.CreateChatChooseTmailPanel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatCreateSingleFragment extends BaseTitleFragment implements ChatCreateNewChatContract.View, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    /**
     * Starts true so the right action does nothing until checkTitleBtnStatus has seen a receiver,
     * a sender and a card title.
     */
    private boolean disableRight = true;
    private NavigationBuilder mNavBuilder;

    /**
     * save the user 's selection
     */
    private String mMyTmail;
    private String mTalkerTmail;
    private TCardInfo mMyCardInfo;
    /**
     * Holds the receiver that is actually sent to. When a nickname is shown in the receiver field,
     * this bean still supplies the tmail id.
     */
    private CreateChatReceiverBean mCurrentReceiverBean;

    /**
     * ui compoment
     */
    private View mViewContainer;
    private Button mAddTmailButton;
    private EditText mSendMessageEdittext;
    private TextView mSendMessageNum;
    private EditText mSelectReceiverTmailEdittext;
    private RecyclerView mSearchResultRecelerview;
    private LinearLayout mSearchResultRecelerviewWrapper;
    private LinearLayout mSenderItemLinearLayout;
    private LinearLayout mReceiverItemLinearLayout;
    private TextView mTmailSenderTextView;
    private ImageView mSelectSenderTmailImageView;
    private ChatCreateSingleSearchResultAdapter mSearchResultAdaptar;

    /**
     * monitor eidt text change
     */
    private TextWatcher mReceiverWatcher;

    private ChatCreateNewChatContract.Presenter mPresenter;
    private RotateHelper mRotateHelper;
    private static final int TRIANGLE_TMAIL_TYPE = 1;
    private static final int TRIANGLE_TMAIL_CARD_TYPE = 2;
    /**
     * Tells onAnimationUpdate which triangle to rotate; 0 matches neither case, so no image
     * rotates until a panel click sets it.
     */
    private int mTriangleType = 0;

    private RelativeLayout mLLSelectedCard;
    private TextView mTvCardTitle;
    private LinearLayout mLlAddCard;
    private Button mBtnAddCard;
    private ImageView mIvCardSelected;
    /**
     * Flips on each toggleExpand call and gives the direction passed to RotateHelper.
     */
    private boolean isExpand;
    private InputMethodManager mInputManager;
    private List<TCardInfo> mCardList;
    private static final int REQUEST_CODE_ADD_CARD = 101;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setType(5)
                .setTitle(getString(R.string.message_start_chat))
                .setBack(getString(R.string.chat_cancel))
                .setRight(getString(R.string.create_new_chat_title_send))
                .setRightColorResName("navBar_titleDisableColor")
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {
                        // The tap is ignored while disableRight is set, so sending needs a
                        // receiver tmail, a sender tmail and a non-empty card title, as computed
                        // in checkTitleBtnStatus.
                        if (!disableRight) {
                            //send message
                            hideSoftInput();
                            String message = mSendMessageEdittext.getText().toString();
                            // Reads the tmail id from the bean, not from the edit text, so a
                            // receiver chosen and shown by nickname still sends to its tmail id.
                            String tmail = mCurrentReceiverBean.getTmailId();
                            mPresenter.sendMessage(mMyCardInfo, message, tmail);
                        }
                    }
                });
        mNavigationBar.init(navigationBuilder);
        mNavBuilder = navigationBuilder;
        return mNavBuilder;
    }

    @Override
    public void initDataFromFront() {
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("myTmail"))) {
                mMyTmail = getArguments().getString("myTmail");
            }
            if (!TextUtils.isEmpty(getArguments().getString("talkerTmail"))) {
                mTalkerTmail = getArguments().getString("talkerTmail");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mViewContainer = View.inflate(getActivity(), R.layout.activity_create_single_chat, null);
        mAddTmailButton = mViewContainer.findViewById(R.id.add_tmail_btn);
        IMThemeUtil.setDrawableBGWithThemeColor(mAddTmailButton, "create_new_chat_add_tmail");
        mSelectReceiverTmailEdittext = mViewContainer.findViewById(R.id.selected_tmail_edt);
        CursorColorUtils.setCursorColor(mSelectReceiverTmailEdittext, ThemeConfigUtil.getColor("com_cursorColor"));
        mSearchResultRecelerviewWrapper = mViewContainer.findViewById(R.id.search_result_recclerview_wrapper);
        mSearchResultRecelerview = mViewContainer.findViewById(R.id.search_result_recclerview);
        mSenderItemLinearLayout = mViewContainer.findViewById(R.id.selected_tamil_item_ll);
        mReceiverItemLinearLayout = mViewContainer.findViewById(R.id.selected_receiver_item_ll);
        mTmailSenderTextView = mViewContainer.findViewById(R.id.selected_tmail_sender_tv);
        mSelectSenderTmailImageView = mViewContainer.findViewById(R.id.select_tmail_triangle_btn);
        mSendMessageEdittext = mViewContainer.findViewById(R.id.send_message_edt);
        CursorColorUtils.setCursorColor(mSendMessageEdittext, ThemeConfigUtil.getColor("com_cursorColor"));
        mSendMessageNum = mViewContainer.findViewById(R.id.tv_message_num);
        mLLSelectedCard = mViewContainer.findViewById(R.id.ll_select_card);
        mTvCardTitle = mViewContainer.findViewById(R.id.tv_select_card_sender);
        mLlAddCard = mViewContainer.findViewById(R.id.ll_add_card);
        mBtnAddCard = mViewContainer.findViewById(R.id.btn_add_card);
        IMThemeUtil.setDrawableBGWithThemeColor(mBtnAddCard, "create_new_chat_add_tmail");
        mIvCardSelected = mViewContainer.findViewById(R.id.iv_select_card_triangle);
        // Starts with an empty bean so checkTitleBtnStatus can read a tmail id before any receiver
        // is chosen.
        mCurrentReceiverBean = new CreateChatReceiverBean();
        initListener();
        initData();
        checkTitleBtnStatus();
        return mViewContainer;
    }

    private void initListener() {
        mTvCardTitle.setOnClickListener(this);
        mAddTmailButton.setOnClickListener(this);
        mReceiverWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mSelectReceiverTmailEdittext.setTextColor(getResources().getColor(R.color.color_222222));
                    String sendMessageString = s.toString().replace(" ", "");
                    mCurrentReceiverBean.setTmailId(sendMessageString);
                    mPresenter.matchTmail(sendMessageString);
                } else {
                    mCurrentReceiverBean.setTmailId("");
                    showMatchTmail(null, false);
                }
                checkTitleBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        //hide search result when the message input gains or loses focus
        mSendMessageEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mSearchResultAdaptar.clearList();
                mSearchResultRecelerviewWrapper.setVisibility(View.GONE);
            }
        });
        mSendMessageEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count of the message through the
                // create_new_chat_input_num format string.
                mSendMessageNum.setText(String.format(getString(R.string.create_new_chat_input_num), s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSelectReceiverTmailEdittext.addTextChangedListener(mReceiverWatcher);

        mSearchResultAdaptar = new ChatCreateSingleSearchResultAdapter(getActivity(), false);

        mSearchResultRecelerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchResultRecelerview.setAdapter(mSearchResultAdaptar);
        mSearchResultAdaptar.setOnSearchItemClickListener(new ChatCreateSingleSearchResultAdapter.OnSearchItemClickListener() {
            @Override
            public void onClick(CreateChatReceiverBean itemBean, boolean isShowNickname) {
                dealReceiverBean(itemBean, isShowNickname);
            }
        });
    }

    /**
     * Applies a chosen receiver to state and UI. The watcher is detached around setText because
     * otherwise the programmatic text would re-run onTextChanged. That would replace the chosen
     * bean with a plain tmail-id bean, dropping the nickname, and start another match search. If
     * the bean has neither a usable nickname nor a tmail id, the field keeps its previous text
     * while mCurrentReceiverBean has no id, so sending stays disabled.
     */
    private void dealReceiverBean(CreateChatReceiverBean itemBean, boolean isShowNickname) {
        mCurrentReceiverBean = itemBean;
        //will remove onTextChange event
        mSelectReceiverTmailEdittext.removeTextChangedListener(mReceiverWatcher);
        // The nickname is shown only when the caller asks for it and one exists; otherwise the
        // tmail id is shown.
        if (isShowNickname && !TextUtils.isEmpty(itemBean.getNickName())) {
            setRoundBackgroundText(mSelectReceiverTmailEdittext, itemBean.getNickName(), R.color.color_222222);
        } else if (!TextUtils.isEmpty(itemBean.getTmailId())) {
            //set normal text
            setRoundBackgroundText(mSelectReceiverTmailEdittext, itemBean.getTmailId(), R.color.color_222222);
        }
        // Moving focus to the message field also fires that field's focus listener, which clears
        // the match list too.
        mSendMessageEdittext.requestFocus();
        //clear search result
        mSearchResultAdaptar.clearList();
        //hide search result list
        mSearchResultRecelerviewWrapper.setVisibility(View.GONE);

        //add back
        mSelectReceiverTmailEdittext.addTextChangedListener(mReceiverWatcher);
        checkTitleBtnStatus();
    }

    private void setRoundBackgroundText(EditText editText, String text, int colorRes) {
        // Empty text leaves the field untouched. Otherwise the cursor is moved to the end, for
        // example position 5 for "abcde".
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setTextColor(getResources().getColor(colorRes));
            editText.setSelection(text.length());
        }
    }

    private void initData() {
        // Does nothing without an attached activity, in which case the presenter and input manager
        // stay null.
        if (getContext() != null) {
            // The same query feeds getSenderTmailPanelList, so the sender picker shows the tmails
            // this count refers to.
            List<UserTamil> list = DataProvider.getMyTmailList(1, 6);
            if (TextUtils.isEmpty(mMyTmail)) {
                if (list != null && list.size() > 0) {
                    mMyTmail = list.get(0).getTmail();
                }
            }
            // The sender row becomes clickable, with its triangle shown, only when there is more
            // than one tmail to choose from.
            if (list != null && list.size() > 1) {
                mSenderItemLinearLayout.setOnClickListener(this);
                mSelectSenderTmailImageView.setVisibility(View.VISIBLE);
            }
            getCardList(mMyTmail);
            // The presenter is created after mMyTmail is settled, so it starts with the final
            // sender.
            mPresenter = new ChatCreateNewChatPresenter(mMyTmail, this);
            CreateChatReceiverBean createChatReceiverBean = new CreateChatReceiverBean();
            createChatReceiverBean.setTmailId(mTalkerTmail);
            // Runs through dealReceiverBean with the watcher detached, so a talker tmail passed in
            // is shown without starting a match search. A null talker leaves the field empty and
            // sending disabled.
            dealReceiverBean(createChatReceiverBean, false);

            mTmailSenderTextView.setText(mMyTmail);
            mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Sets the card rows from mCardList and mMyTmail. With no sender, both rows are disabled and
     * hidden. With two or more cards, the selector opens a panel. With exactly one card, the
     * selector is fixed. With no cards, the add-card row is offered unless the sender's
     * getTmailtype() returns 6.
     */
    private void changeTmailCardEnable() {
        if (!TextUtils.isEmpty(mMyTmail)) {
            if (mCardList != null && mCardList.size() > 0) {
                mLlAddCard.setVisibility(View.GONE);
                if (mCardList.size() > 1) {
                    mIvCardSelected.setVisibility(View.VISIBLE);
                    mLLSelectedCard.setEnabled(true);
                    mLLSelectedCard.setOnClickListener(this);
                } else {
                    mIvCardSelected.setVisibility(View.GONE);
                    mLLSelectedCard.setEnabled(false);
                    mLLSelectedCard.setOnClickListener(null);
                }
            } else {
                UserTamil myTamil = DataProvider.getUserTmail(mMyTmail);
                if (null != myTamil && !TextUtils.isEmpty(myTamil.getTmail()) && myTamil.getTmailtype() == 6) {
                    //隐藏添加名片
                    mLlAddCard.setVisibility(View.GONE);
                } else {
                    //开放添加名片
                    mLlAddCard.setVisibility(View.VISIBLE);
                    mLlAddCard.setEnabled(true);
                    mLlAddCard.setOnClickListener(this);
                }
                mLLSelectedCard.setEnabled(false);
                mIvCardSelected.setVisibility(View.GONE);
            }
        } else {
            mLLSelectedCard.setEnabled(false);
            mLlAddCard.setEnabled(false);
            mIvCardSelected.setVisibility(View.GONE);
            mLlAddCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectedTmailContent(List<TmailDetail> tmails) {
        CreateChatReceiverBean receiverBean = new CreateChatReceiverBean();

        if (tmails != null && tmails.size() > 0) {
            TmailDetail bean = tmails.get(0);
            if (bean != null) {
                receiverBean.setTmailId(bean.getTmail());
                receiverBean.setNickName(bean.getNickname());
            }
        }
        //set receiver tv content
        dealReceiverBean(receiverBean, true);
    }

    @Override
    public void illegalTmailRemind() {
        // The watcher stays attached here, so setText re-runs onTextChanged, which sets the normal
        // color and matches again. The c14 color applied afterwards in setRoundBackgroundText is
        // the one that remains.
        String tmail = mSelectReceiverTmailEdittext.getText().toString().trim();
        if (!TextUtils.isEmpty(tmail)) {
            setRoundBackgroundText(mSelectReceiverTmailEdittext, tmail, R.color.c14);
        }
    }

    @Override
    public void showMatchTmail(List<CreateChatReceiverBean> matchTmailList, boolean isAdd) {
        // A null or empty result hides and clears the list. Otherwise the list is shown and isAdd
        // is passed to the adapter unchanged.
        if (matchTmailList == null || matchTmailList.size() == 0) {
            mSearchResultRecelerviewWrapper.setVisibility(View.GONE);
            mSearchResultAdaptar.clearList();
        } else {
            mSearchResultRecelerviewWrapper.setVisibility(View.VISIBLE);
            mSearchResultAdaptar.replaceList(matchTmailList, isAdd);
        }
    }

    /**
     * Recomputes disableRight and the right action's color. Example: receiver "abc" and a sender
     * set, but no card, gives an empty title, so the action is disabled. Before mNavBuilder is
     * set, nothing changes and disableRight keeps its previous value.
     */
    private void checkTitleBtnStatus() {
        if (mNavBuilder != null) {
            String receiverTmail = mCurrentReceiverBean.getTmailId();
            disableRight = TextUtils.isEmpty(receiverTmail) || TextUtils.isEmpty(mMyTmail) || TextUtils.isEmpty(mTvCardTitle.getText());
            if (disableRight) {
                mNavigationBar.refreshRightColorName("navBar_titleDisableColor");
            } else {
                mNavigationBar.refreshRightColorName("navBar_rightTitleColor");
            }
        }
    }

    @Override
    public void setPresenter(ChatCreateNewChatContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float rotateDegree;
        switch (mTriangleType) {
            case TRIANGLE_TMAIL_TYPE:
                rotateDegree = (float) animation.getAnimatedValue();
                mSelectSenderTmailImageView.setRotation(rotateDegree);
                break;
            case TRIANGLE_TMAIL_CARD_TYPE:
                rotateDegree = (float) animation.getAnimatedValue();
                mIvCardSelected.setRotation(rotateDegree);
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onBackPress() {
        hideSoftInput();
        return super.onBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v == mAddTmailButton) {
            mPresenter.clickToChooseTmail();
            hideSoftInput();
        } else if (v == mSenderItemLinearLayout) {
            mTriangleType = TRIANGLE_TMAIL_TYPE;
            showSelectSenderTmailPanel();
        } else if (v == mLLSelectedCard) {
            mTriangleType = TRIANGLE_TMAIL_CARD_TYPE;
            showSelectCardPanel();
        } else if (v == mLlAddCard) {
            MessageModel.getInstance().openCreateCard(getActivity(), mMyTmail, REQUEST_CODE_ADD_CARD);
        } else if (v == mTvCardTitle) {
            // Opens the card reader only for a selected card with a positive id.
            if (null != mMyCardInfo && mMyCardInfo.getCardId() > 0) {
                MessageModel.getInstance().openVcardReader(getActivity(), "", mMyTmail, "2",
                        mMyCardInfo.getCardId(), 0, null);
            }
        }
    }

    /**
     * show sender tmail panel
     * */
    void showSelectSenderTmailPanel() {
        if (getActivity() != null) {
            PanelParam panelParam = new PanelParam();
            panelParam.putParamValue("currend_tmail", mMyTmail);
            CreateChatChooseTmailPanel chooseTmailPanel = new CreateChatChooseTmailPanel(
                    getActivity(), panelParam, getSenderTmailPanelList(), 1);
            chooseTmailPanel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                @Override
                public void onItemClick(PanelItem panelItem) {
                    if (null != panelItem) {
                        //update ui
                        mTmailSenderTextView.setText(panelItem.getArgId());
                        //update presenter
                        mPresenter.setMyTmail(panelItem.getArgId());
                        //update sender tmail
                        mMyTmail = panelItem.getArgId();
                        //show card info title
                        getCardList(mMyTmail);
                    }
                }
            });

            chooseTmailPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    toggleExpand();
                }
            });
            chooseTmailPanel.showAsDropDown(mSenderItemLinearLayout);
            toggleExpand();
        }

    }

    /**
     * get PanelItems of sender tmail list
     * */
    private List<PanelItem> getSenderTmailPanelList() {
        List<PanelItem> items = new ArrayList<>();
        List<UserTamil> list = DataProvider.getMyTmailList(1, 6);
        if (list != null && list.size() > 0) {
            for (UserTamil detail : list) {
                if (detail != null && !TextUtils.isEmpty(detail.getTmail())) {
                    PanelItem tempItem = new PanelItem();
                    tempItem.setArgId(detail.getTmail());
                    items.add(tempItem);
                }
            }
        }
        return items;
    }

    /**
     * get PanelItems of tmail card list
     * */
    private List<PanelItem> getTmailCardListPanel() {
        List<PanelItem> items = new ArrayList<>();
        if (mCardList != null && mCardList.size() > 0) {
            for (TCardInfo detail : mCardList) {
                if (detail != null && !TextUtils.isEmpty(detail.getTmail())) {
                    PanelItem tempItem = new PanelItem();
                    tempItem.setArgId(detail.getTmail());
                    tempItem.setAvatar(detail.getAvatar());
                    tempItem.setTitle(detail.getTitle());
                    tempItem.putParamValue("cardId", detail.getCardId() + "");
                    items.add(tempItem);
                }
            }
        }
        return items;
    }

    /**
     * trigger expand panel event to rotate triangle images
     */
    public void toggleExpand() {
        //添加相应的属性动画
        isExpand = !isExpand;
        ensureRotateHelper();
        mRotateHelper.rotate(isExpand);
    }

    /**
     * initialize rotateHelper if necessary
     */
    private void ensureRotateHelper() {
        if (mRotateHelper == null) {
            mRotateHelper = new RotateHelper(this);
        }
    }

    private void hideSoftInput() {
        if (mInputManager != null && mViewContainer != null) {
            mInputManager.hideSoftInputFromWindow(mViewContainer.getWindowToken(), 0);
        }
    }

    private void showSelectCardPanel() {
        // Marks the default card and the currently selected card in the panel only when a card is
        // selected. Picking an item sets the title right away, but mMyCardInfo changes only when
        // the stored id is all digits and matches a loaded card.
        if (getActivity() != null) {
            PanelParam panelParam = new PanelParam();
            panelParam.putParamValue("currend_tmail", mMyTmail);
            CreateChatChooseTmailPanel chooseTmailPanel = new CreateChatChooseTmailPanel(
                    getActivity(), panelParam, getTmailCardListPanel(), 3);
            if (mMyCardInfo != null) {
                chooseTmailPanel.setDefaultCardId(getDefaultCardId());
                chooseTmailPanel.setSelectCardId(mMyCardInfo.getCardId());
            }

            chooseTmailPanel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                @Override
                public void onItemClick(PanelItem panelItem) {
                    if (null != panelItem) {
                        //update ui
                        mTvCardTitle.setText(panelItem.getTitle());
                        mTvCardTitle.setVisibility(View.VISIBLE);
                        String strCardId = panelItem.getParamValue("cardId");
                        if (!TextUtils.isEmpty(strCardId) && TextUtils.isDigitsOnly(strCardId) &&
                                mCardList != null && mCardList.size() > 0) {
                            for (TCardInfo cardInfo : mCardList) {
                                // Parsing compares against each card's long id; the loop stops at
                                // the first match.
                                if (Long.parseLong(strCardId) == cardInfo.getCardId()) {
                                    mMyCardInfo = cardInfo;
                                    break;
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
                    toggleExpand();
                }
            });
            chooseTmailPanel.showAsDropDown(mLLSelectedCard);
            toggleExpand();
        }

    }

    /**
     * Loads cards for the given tmail and applies them in the callback. The send state and card
     * rows are recomputed only after the list arrives, not when this method returns.
     */
    private void getCardList(String tmail) {
        MessageModel.getInstance().getCardListByTmail(tmail, new Resolve<List<TCardInfo>>() {
            @Override
            public void call(List<TCardInfo> list) {
                mCardList = list;
                /**
                 * 此处如果含有默认名片则取默认名片
                 */
                if (mCardList != null && mCardList.size() > 0) {
                    int index = 0;
                    // The last card flagged 1 wins, and index 0 is used when none is flagged. For
                    // flags [0, 1, 1] the chosen index is 2.
                    for (int i = 0; i < mCardList.size(); i++) {
                        if (mCardList.get(i).getDefaultCardFlag() == 1) {
                            index = i;
                        }
                    }
                    // An empty or null list clears the selection, which empties the title and so
                    // disables sending.
                    showSelectCard(mCardList.get(index));
                } else {
                    showSelectCard(null);
                }
                checkTitleBtnStatus();
                changeTmailCardEnable();
            }
        });
    }

    /**
     * Returns the id of the first card flagged 1, or 0 when the list is empty or no card is
     * flagged.
     */
    private long getDefaultCardId() {
        if (mCardList != null && mCardList.size() > 0) {
            for (TCardInfo detail : mCardList) {
                if (detail != null && detail.getDefaultCardFlag() == 1) {
                    return detail.getCardId();
                }
            }
        }
        return 0;
    }

    /**
     * Keeps the title text and mMyCardInfo in step. A null card hides the title and clears the
     * selection, which checkTitleBtnStatus treats as no card.
     */
    private void showSelectCard(TCardInfo bean) {
        if (bean != null) {
            //update ui
            mTvCardTitle.setText(bean.getTitle());
            mTvCardTitle.setVisibility(View.VISIBLE);
            mMyCardInfo = bean;
        } else {
            //update ui
            mTvCardTitle.setText("");
            mTvCardTitle.setVisibility(View.GONE);
            mMyCardInfo = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-card result reloads cards for the current sender; other request
        // codes and results are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    getCardList(mMyTmail);
                }
                break;
        }
    }
}
