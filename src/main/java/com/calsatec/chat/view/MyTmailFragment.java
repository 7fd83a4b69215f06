/*
 * Shows the settings page for the Tmail address passed as "targetTmail": a blacklist row, a
 * display-name row, a create-card entry and that address's list of cards. beVisitTmail is needed
 * before the navigation bar and the content view are built, since the title and the user lookup
 * both read it. Each onResume resets the click guard and fetches the card list; showCardListView
 * binds that list, creating the adapter and its listeners on the first call and only swapping the
 * data afterwards. Card rows can be viewed, edited, set as default or deleted, and the last two
 * change mCardList in place before rebinding. A new display name comes back through
 * onFragmentResult from the title page opened by jumpTmailTitleSetting.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.toon.view.tdialog.TCommonDialogView;
import com.syvero.toon.view.tdialog.TDialogUtils;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.TmailCardAdapter;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.contract.MyTmailContract;
import com.calsatec.chat.customviews.NoScrollListView;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.presenter.MyTmailPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

/**
 * 我的Tmail主页
 */
public class MyTmailFragment extends BaseTitleFragment implements MyTmailContract.View {

    private MyTmailContract.Presenter mPresenter;

    /**
     * Kept as a field so showTmailTitle can later change the right-hand text of the same row.
     */
    private ItemLineArrow.Builder showNameItem;

    /**
     * Passed as the request codes when the create-card and edit-card pages are opened.
     */
    private static final int REQUEST_CODE_ADD_CARD = 101;
    private static final int REQUEST_CODE_EDIT_CARD = 102;

    private View viewDriverTop;
    private NoScrollListView lvCardList;
    private TmailCardAdapter mTmailCardAdapter;
    /**
     * Holds the latest fetched cards; null until the first fetch returns, and changed in place by
     * setDefaultCard and the delete dialog.
     */
    private List<TCardInfo> mCardList;

    /**
     * Null when the fragment has no arguments, in which case onResume never fetches cards.
     */
    private String beVisitTmail;//被访问的Tmail

    /**
     * Cleared on a view or edit tap and set again in onResume, so further view or edit taps are
     * ignored until the user returns to this page.
     */
    private boolean isClickable = true;//详情回退防止快速点击

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // A fresh builder is created when the base class passes none.
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setTitle(beVisitTmail);
        navigationBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        navigationBuilder.setType(1);
        return navigationBuilder;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle arguments = getArguments();
        if (arguments != null) {
            beVisitTmail = arguments.getString("targetTmail");
        }
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_detail, null);
        initView(contentView);

        mPresenter = new MyTmailPresenter(this);

        return contentView;
    }

    private void initView(View contentView) {
        LinearLayout llParentLayout = (LinearLayout) contentView.findViewById(R.id.item_container);

        ItemLineArrow.Builder addBlackList = new ItemLineArrow.Builder(getActivity())
                .setLeftContent(getString(R.string.activity_detail_blacklist))
                .setMarginTop(ScreenUtil.dp2px(10))
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View itemLineArrow, String moduleId) {
                        // Delegates to the presenter with the visited address.
                        mPresenter.showBlackList(beVisitTmail);
                    }
                });
        llParentLayout.addView(addBlackList.build());

        // Both getNickname and getTmailtype are called on this record without a check, so the
        // lookup has to return a record for beVisitTmail.
        UserTamil userTmail = DataProvider.getUserTmail(beVisitTmail);

        showNameItem = new ItemLineArrow.Builder(getActivity())
                .setLeftContent(getString(R.string.activity_detail_show_name))
                .setRightContent(userTmail.getNickname())
                .setMarginTop(ScreenUtil.dp2px(10))
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View itemView, String id) {
                        jumpTmailTitleSetting();
                    }
                });
        llParentLayout.addView(showNameItem.build());

        LinearLayout rlCreateCard = (LinearLayout) contentView.findViewById(R.id.ll_add_card);
        rlCreateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 identifies the create-card page when it is opened.
                MessageModel.getInstance().openCreateCard(getActivity(), beVisitTmail, REQUEST_CODE_ADD_CARD);
            }
        });

        Button btnAddCard = (Button) contentView.findViewById(R.id.btn_add_card);
        IMThemeUtil.setDrawableBGWithThemeColor(btnAddCard, "create_new_chat_add_tmail");

        // this Tmail type cannot create cards
        if (userTmail.getTmailtype() == 6) {
            rlCreateCard.setVisibility(View.GONE);
        }

        // Looked up here and used later by showCardListView, which binds the list and toggles the
        // divider.
        lvCardList = (NoScrollListView) contentView.findViewById(R.id.lv_card_list);
        viewDriverTop = contentView.findViewById(R.id.view_driver_top);
    }

    @Override
    public void setPresenter(MyTmailContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showTmailTitle(String title) {
        showNameItem.setRightContent(title);
    }

    @Override
    public void onFragmentResult(String requestCode, Object result) {
        // Null or empty codes are ignored; only "RESET_NICK_NAME_ACTION" is handled, and its
        // result is cast to String and used as the new display name.
        if (!TextUtils.isEmpty(requestCode)) {
            switch (requestCode) {
                case "RESET_NICK_NAME_ACTION":// T标题界面返回
                    showTmailTitle((String) result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转T标题设置页
     */
    public void jumpTmailTitleSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", beVisitTmail);

        // The action string is the same key that onFragmentResult matches, which is how the edited
        // name returns to this page.
        MessageModel.getInstance().openSingleFragment(getActivity(), "", "RESET_NICK_NAME_ACTION", bundle, ChatTmailResetNameFragment.class);
    }

    /**
     * 显示Tmail的名片列表
     */
    private void showCardListView() {
        // Listeners are attached only when the adapter is first created, and later calls just
        // replace its data, so each callback reads mCardList as it is at tap time.
        if (mTmailCardAdapter == null) {
            mTmailCardAdapter = new TmailCardAdapter(getContext(), mCardList);
            lvCardList.setAdapter(mTmailCardAdapter);
            mTmailCardAdapter.setOnItemClickListener(new TmailCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (isClickable) {
                        isClickable = false;
                        //查看名片
                        TCardInfo item = mCardList.get(position);
                        if (item != null) {
                            MessageModel.getInstance().openVcardReader(getActivity(), item.getVcardUrl(), beVisitTmail, "2", item.getCardId(), 1, null);
                        }
                    }
                }

                @Override
                public void onDefault(int position) {
                    setDefaultCard(position);
                }

                @Override
                public void onEdit(int position) {
                    if (isClickable) {
                        isClickable = false;
                        //编辑名片
                        TCardInfo item = mCardList.get(position);
                        if (item != null) {
                            MessageModel.getInstance().openEditCard(getActivity(), item.getCardId(), item.getVcardUrl(), false, REQUEST_CODE_EDIT_CARD);
                        }
                    }
                }

                @Override
                public void onDelete(int position) {
                    showDeleteDialog(position);
                }
            });
        } else {
            mTmailCardAdapter.setList(mCardList);
        }

        // The divider above the list shows only when at least one card exists; a null or empty
        // list hides it.
        if (mCardList != null && mCardList.size() > 0) {
            viewDriverTop.setVisibility(View.VISIBLE);
        } else {
            viewDriverTop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置默认名片
     */
    private void setDefaultCard(final int position) {
        // Offline, only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showTextViewPrompt(getActivity().getString(R.string.message_no_net_hint));
        } else {
            showLoadingDialog(false);
            if (mCardList != null && position < mCardList.size()) {
                TCardInfo item = mCardList.get(position);
                if (item != null) {
                    MessageModel.getInstance().setDefaultCard(item.getCardId(), item.getTmail(), new Resolve<String>() {
                        @Override
                        public void call(String result) {
                            // A non-empty result is taken as success: the tapped card gets flag 1
                            // and every other card gets 0, so with three cards and position 1 the
                            // flags become 0, 1, 0 before the list is rebound.
                            if (!TextUtils.isEmpty(result)) {
                                for (int i = 0; i < mCardList.size(); i++) {
                                    if (i == position) {
                                        mCardList.get(i).setDefaultCardFlag(1);
                                    } else {
                                        mCardList.get(i).setDefaultCardFlag(0);
                                    }
                                }
                                showCardListView();
                            }
                            // The loading dialog is closed whether or not the call succeeded.
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示删除名片弹窗
     */
    private void showDeleteDialog(final int position) {
        // Deletion needs confirmation; cancelling or dismissing the dialog does nothing.
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setContent(getString(R.string.tmail_card_delete_tip));
        bean.setLeftButText(getString(R.string.dialog_cancel));
        bean.setRightButText(getString(R.string.dialog_confirm));
        bean.setRightButColor(getResources().getColor(R.color.c1));
        TDialogUtils tDialogUtils = new TDialogUtils();
        tDialogUtils.createCommonDialogDir(getContext(), bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String flag) {
                // position refers to the list as it was when the dialog opened.
                TCardInfo item = mCardList.get(position);
                if (item != null) {
                    MessageModel.getInstance().deleteCard(item.getCardId(), 1, new Resolve<String>() {
                        @Override
                        public void call(String result) {
                            // Only a non-empty result removes the card and rebinds the list;
                            // otherwise the list is left as it was.
                            if (!TextUtils.isEmpty(result)) {
                                mCardList.remove(position);
                                showCardListView();
                            }
                        }
                    });
                }
            }

            @Override
            public void doCancel(String flag) {
            }

            @Override
            public void doDismiss(String flag) {
            }
        });
    }

    /**
     * 获取某Tmail下名片列表
     */
    private void getCardList(String tmail) {
        MessageModel.getInstance().getCardListByTmail(tmail, new Resolve<List<TCardInfo>>() {
            @Override
            public void call(List<TCardInfo> result) {
                // The fetched list replaces the previous one entirely, and a null result hides the
                // divider.
                mCardList = result;
                showCardListView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the card reader or editor re-enables view and edit taps.
        isClickable = true;
        if(!TextUtils.isEmpty(beVisitTmail)) {
            // The list is fetched again on every resume, so cards created or edited on other pages
            // appear.
            getCardList(beVisitTmail);
        }
    }
}
