/*
 * Lets the user pick contacts (TmailDetail entries) from an alphabetically indexed list, in single
 * or multiple selection mode, and hands the choice to a presenter. initDataFromFront creates the
 * presenter and reads the caller's parameters; the navigation bar and content view then read the
 * presenter and the select type, so they rely on it having run first. onCreateContentView wires
 * two search fields and the list, then calls the presenter's loadData. The presenter answers
 * through showTmailList, selectTmail, unSelectTmail and addCustomView. Search text is filtered in
 * the adapter, and a delayed handler message then switches between the list and the empty view.
 */
package com.calsatec.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.toon.view.alphabetical.ClassifyRecyclerView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.TmailSelectAdapter;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.contract.ChooseFriendTmailContract;
import com.calsatec.chat.customviews.MultiSelectContactView;
import com.calsatec.chat.itemholder.itemView.ItemLine;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.presenter.ChooseFriendTmailPresenter;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.utils.MessageHandler;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;
import java.util.Map;

/**
 * Implements the contract's view side and the chip-row click callback, so a tapped chip in the
 * selected-contacts strip goes back to the presenter as an unselect.
 */
public class ChooseFriendTmailFragment extends BaseTitleFragment implements ChooseFriendTmailContract.View, MultiSelectContactView.OnSelectViewItemClicked {

    private static final String TAG = ChooseFriendTmailFragment.class.getSimpleName();

    private ChooseFriendTmailContract.Presenter mPresenter;

    private ClassifyRecyclerView mContactListView;
    private TmailSelectAdapter mAdapter;

    private View mEmptyLayout;

    private String mMyTmail;

    private ImageView mDeleteImage;
    private TextView mEmptyText;

    private NavigationBuilder mNavBuilder;

    private View mView;
    /**
     * Overwritten from the parameter map; the value 2 makes the finish button ask for confirmation
     * before submitting.
     */
    private int mOperateType = 0;
    /**
     * Overwritten from the parameter map; decides the adapter's multi-select mode, which search
     * bar shows, and whether the chip strip is visible.
     */
    private int mSelectType = ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE;

    private EditText mSearchEditText;
    protected RelativeLayout mRlSearch;

    protected EditText mEtSearch;

    protected LinearLayout mLlSearchHint;

    protected TextView mCancel;

    private View shadowView;
    private View mWidget;

    /**
     * Minimum selection counts that enable the finish button: 2 when the presenter's operate type
     * is 0, otherwise 1.
     */
    private final int HEADER_RIGHT_BUTTON_CHANGE_TARGET_SIZE_1 = 1;
    private final int HEADER_RIGHT_BUTTON_CHANGE_TARGET_SIZE_2 = 2;

    /**
     * Search-hint widths for the closed and open states, taken from the screen width when the
     * fragment is constructed; the open width is 42dp narrower than the closed one.
     */
    int startWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(32);
    int endWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(74);
    /**
     * The start position is captured lazily from the icon container's X on the first open; the end
     * position is a fixed 10dp.
     */
    private int iconSearchLeftStart;
    private int iconSearchLeftEnd;
    /**
     * Each set is built on its first use and then reused, so the start and end values and the
     * listener passed on that first call stay in effect for later calls.
     */
    private AnimatorSet setClose;
    private AnimatorSet setOpen;
    private LinearLayout mContainerLayout;
    private MyMessageHandler handler;
    private InputMethodManager mInputManager;
    /**
     * Set by showKeyBoard and cleared by dismissKeyBoard to record the last keyboard request.
     */
    private boolean mIsShowKeyBoard = false;

    /**
     * The message code that showSearchResult posts and MyMessageHandler handles.
     */
    final int MSG_UPDATE_SEARCH_RESULT = 0;
    private LinearLayout mSearchLayout;
    private ImageView mEmptyImage;
    private MultiSelectContactView mSelectedContactView;

    public ChooseFriendTmailFragment() {

    }

    /**
     * Requires the helper's parameter map to hold Integer values under operateType and
     * item_select_type, because the casts unbox them and a missing entry throws. The handler is
     * created here because showSearchResult posts to it.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        mPresenter = new ChooseFriendTmailPresenter(this);
        mPresenter.parseCustomViewData();

        Map<String, Object> parammap = ChooseFriendTmailHelper.getInstance().getParamMap();
        mMyTmail = (String) parammap.get("my_tmail");
        mOperateType = (int) parammap.get("operateType");
        mSelectType = (int) parammap.get("item_select_type");
        handler = new MyMessageHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSoftInputMethod();
    }

    /**
     * Keeps the keyboard hidden when the window opens and pans the content instead of resizing it.
     * The same mode is applied again in showKeyBoard.
     */
    private void initSoftInputMethod() {
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Builds a cancel text button on the left and a finish button on the right. The finish
     * button's text, colour and enabled state are later changed by changeHeaderRightButtonStatus.
     */
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        mNavBuilder = navigationBuilder == null ? new NavigationBuilder() : navigationBuilder;
        mNavBuilder.setTitle(mPresenter.getTitleString());
        //add left item
        TextView ivBack = new TextView(getActivity());

        ivBack.setId(R.id.member_choose_friend_back_id);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        ivBack.setLayoutParams(lp);

        ivBack.setGravity(Gravity.LEFT);

        ivBack.setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        ivBack.setText(getString(R.string.cancel));
        ivBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mNavBuilder.setCustomLeft(ivBack);

        //add right item
        TextView tvRight = new TextView(getActivity());
        tvRight.setId(R.id.tmail_choose_friend_ok_id);
        tvRight.setMinWidth(ScreenUtil.dp2px(70));

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp1.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        tvRight.setLayoutParams(lp1);

        tvRight.setGravity(Gravity.RIGHT);

        tvRight.setText(getString(R.string.finish));
        tvRight.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        // Operate types other than 2 submit the selection at once. Type 2 first shows a dialog
        // with the presenter's remove-member prompt.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateType != 2) {
                    mPresenter.disposeSelectData(null);
                } else {
                    MessageModel.getInstance().showDialogWithNoTitle(getActivity(), mPresenter.getRemoveMemberPromptMsg(),
                            getString(R.string.cancel), getString(R.string.ok),
                            new Resolve<Integer>() {
                                @Override
                                public void call(Integer result) {
                                    // Only a dialog result of 1 submits; any other result leaves
                                    // the selection in place.
                                    if (1 == result.intValue()) {
                                        mPresenter.disposeSelectData(null);
                                    }
                                }
                            });
                }
            }
        });
        // When the presenter reports zero content at build time, the bar gets a plain back
        // listener and no finish button is attached. Otherwise the finish button becomes the
        // custom right item.
        boolean emptyContent = false;

        if (mPresenter != null) {
            if (mPresenter.getContentSize() == 0) {
                emptyContent = true;
            }
        }

        if (emptyContent) {
            mNavBuilder.setNavigationBarListener(new INavigationBarBackListener() {
                @Override
                public void onBackClick() {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            mNavBuilder.setType(1);
        } else {
            mNavBuilder.setCustomRight(tvRight);
            mNavBuilder.setType(6);
        }
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        // Single selection hides the finish button but keeps its layout slot, so the title stays
        // centred.
        if (mSelectType == ChooseFriendTmailHelper.ITEM_SELECT_TYPE_SINGLE && mNavBuilder != null && mNavBuilder.getCustomRight() != null) {
            mNavBuilder.getCustomRight().setVisibility(View.INVISIBLE);
        }

        mView = View.inflate(getActivity(), R.layout.activity_tmail_choose_people, null);
        // mSearchEditText is the top search box; mEtSearch is the input inside the animated search
        // bar. Both feed showSearchResult.
        mSearchEditText = mView.findViewById(R.id.et_search);//总的Tmail顶部搜索
        mRlSearch = mView.findViewById(R.id.rl_chat_choose_search);
        mEtSearch = mView.findViewById(R.id.search_input_et);
        mLlSearchHint = mView.findViewById(R.id.search_hint_view);
        mCancel = (TextView) mView.findViewById(R.id.cancel);
        shadowView = mView.findViewById(R.id.shadowView);
        mWidget = mView.findViewById(R.id.widget_ll);

        mContainerLayout = mView.findViewById(R.id.choose_tmail_layout);
        mContactListView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_friend);

        // The last argument turns on multi-select mode only for multiple selection.
        mAdapter = new TmailSelectAdapter(getActivity(), mMyTmail, null, null, mSelectType == ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE);
        mAdapter.setChangeBackground(true);
        mAdapter.setHeaderVisible(true);
        mContactListView.setAdapter(mAdapter);
        mEmptyLayout = mView.findViewById(R.id.v_contact_no_data);
        mDeleteImage = (ImageView) mView.findViewById(R.id.et_delete);
        mSearchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mEmptyImage = (ImageView) mView.findViewById(R.id.tv_image);
        mEmptyText = (TextView) mView.findViewById(R.id.tv_notice);
        mSelectedContactView = mView.findViewById(R.id.sv_multi_select_contact_view);
        mSelectedContactView.setOnSelectViewItemClicked(this);

        // Multiple selection shows the chip strip instead of the search bar; single selection does
        // the opposite.
        if (mSelectType == ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE) {
            mRlSearch.setVisibility(View.GONE);
            mSelectedContactView.setVisibility(View.VISIBLE);
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
            mSelectedContactView.setVisibility(View.GONE);
        }


        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    KeyBoardUtil.hideSoftInput(getActivity());
                }
            }
        });

        CursorColorUtils.setCursorColor(mSearchEditText, ThemeConfigUtil.getColor("com_cursorColor"));

        // Lets only one child take a gesture at a time, so two contacts can't be tapped at once
        // with two fingers.
        mContactListView.getListView().setMotionEventSplittingEnabled(false);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the text untrimmed, while the mEtSearch watcher below trims it.
                showSearchResult(s.toString());
            }
        });

        // Starts the open animation on the first touch and consumes the whole gesture, so the hint
        // view receives no click from it.
        mLlSearchHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onTouchSearchView();
                }
                return true;
            }
        });

        // Returns false so the EditText still handles the touch itself, such as placing the
        // cursor.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestEditTextFocus();
                }
                return false;
            }
        });

        // Returning false lets the editor's default handling of the action continue after the
        // keyboard is hidden.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyBoard();
                }
                return false;
            }
        });

        // Setting empty text fires the watcher below, which hides this icon and reruns the search
        // with an empty key.
        mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon's visibility uses the raw text, so input of only spaces still
                // shows the icon while the search key becomes empty.
                boolean isEmpty = TextUtils.isEmpty(s.toString());
                mDeleteImage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                showSearchResult(s.toString().trim());
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Starts loading, then attaches the list and item listeners. Both steps need the views
        // assigned above.
        initDataForActivity();
        setViewListener();
        return mView;
    }

    /**
     * Shows the shadow overlay and the list, and hides the empty view.
     */
    protected void resetAdapter() {
        setRootBackground(true);
        mEmptyLayout.setVisibility(View.GONE);
        mContactListView.setVisibility(View.VISIBLE);
    }

    /**
     * Disables finish until showTmailList re-evaluates it against the loaded selection.
     * showLoadingDialog is a no-op in this fragment.
     */
    public void initDataForActivity() {
        if (mNavBuilder != null && mNavBuilder.getCustomRight() != null) {
            mNavBuilder.getCustomRight().setEnabled(false);
        }
        showLoadingDialog(true);
        mPresenter.loadData();
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(toastMessage);
    }

    /**
     * show select friend list
     */
    @Override
    public void showTmailList(List<TmailDetail> showList, Map<String, Boolean> checkList, List<TmailDetail> selectList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndex) {
        setHeaderRightUI(selectList);
        if ((showList != null && showList.size() > 0) || (mContainerLayout != null && mContainerLayout.getChildCount() > 2)) {
            mContactListView.setVisibility(View.VISIBLE);
            mContactListView.showLetterView(true);
            mAdapter.setOtherData(sectionIndex);
            mAdapter.replaceList(showList, checkList);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mContactListView.setVisibility(View.GONE);
            mContactListView.showLetterView(false);

            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyText.setText(getResources().getText(R.string.chat_empty_contact));
            mRlSearch.setVisibility(View.GONE);
            mSelectedContactView.setVisibility(View.GONE);
            adapterThemeUI("icon_empty_contact");
        }
    }


    /**
     * Tints the empty-state image with the theme colour, using the named drawable.
     */
    private void adapterThemeUI(String drawableName) {
        IMThemeUtil.setDrawableBGWithThemeColor(mEmptyImage, drawableName);
    }


    /**
     * These three callbacks keep the chip strip in step with the presenter's selection.
     */
    @Override
    public void clearSelection() {
        mSelectedContactView.clear();
    }


    @Override
    public void selectTmail(TmailDetail tmailDetail) {
        mSelectedContactView.addItem(tmailDetail);
    }

    @Override
    public void unSelectTmail(TmailDetail tmailDetail) {

        mSelectedContactView.removeItem(tmailDetail);
    }

    /**
     * Switches on the presenter's operate type, not the mOperateType field. Type 0 needs two
     * selected contacts; any other type needs one.
     */
    private void setHeaderRightUI(List<TmailDetail> selectList) {
        switch (mPresenter.getOperateType()) {
            case 0:
                changeHeaderRightButtonStatus(selectList, HEADER_RIGHT_BUTTON_CHANGE_TARGET_SIZE_2);
                break;
            default:
                changeHeaderRightButtonStatus(selectList, HEADER_RIGHT_BUTTON_CHANGE_TARGET_SIZE_1);
                break;
        }
    }


    /**
     * 根据选中联系人个数，调整“确定”按钮颜色.
     */
    private void changeHeaderRightButtonStatus(List<TmailDetail> selectList, int targetSize) {
        // The text changes from "finish" to the ok string here. Example with operate type 0: one
        // selection is below 2, so the button shows plain text and is disabled. Three selections
        // show the ok text plus "(3)" in the right-title colour and enable the button.
        if (mNavBuilder != null && mNavBuilder.getCustomRight() != null) {
            String rightText = getString(R.string.ok);
            TextView rightTv = (TextView) mNavBuilder.getCustomRight();
            if (selectList == null || selectList.size() < targetSize) {
                //没选择或选择的个数小于targetSize,不可点击
                rightTv.setText(rightText);
                rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
                rightTv.setEnabled(false);
                return;
            }
            //选择的个数足够，可以点击
            rightTv.setText(rightText + "(" + selectList.size() + ")");
            rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
            rightTv.setEnabled(true);
        }
    }

    /**
     * Returns true when the press was consumed. A focused search field only loses focus and the
     * header reopens; the fragment is left only on a later press.
     */
    @Override
    public boolean onBackPress() {
        if (getActivity() == null) {
            return false;
        }

        if (mEtSearch != null && mEtSearch.hasFocus()) {
            //clicking back will clear the search view`s focus first
            clearOnFocus();
            return true;
        }

        KeyBoardUtil.hideSoftInput(getActivity());
        return super.onBackPress();
    }

    /**
     * Turns off focusability so the next touch must go through requestEditTextFocus. It then
     * animates the header from its current height back to 46dp.
     */
    protected void clearOnFocus() {
        mLlSearchHint.setVisibility(View.VISIBLE);
        mEtSearch.setFocusableInTouchMode(false);
        mEtSearch.setFocusable(false);
        mEtSearch.clearFocus();
        dismissKeyBoard();
        toggleHeaderView(mNavigationBar.getLayoutParams().height, ScreenUtil.dp2px(46), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLlSearchHint.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The contract's loading and no-data hooks do nothing here. Empty states are shown by
     * showTmailList and MyMessageHandler instead.
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showNoDataView(int type, String message, int imageRes, int buttonRes) {

    }

    @Override
    public void dismissNoDataView() {

    }

    /**
     * Replaces the presenter created in initDataFromFront.
     */
    @Override
    public void setPresenter(ChooseFriendTmailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Ignores a key that matches neither field's current text. The adapter's Filter publishes its
     * results asynchronously, so the result check is posted 30 ms later for the handler to read
     * the filtered item count.
     */
    public void showSearchResult(String searchKey) {
        if (!TextUtils.equals(mSearchEditText.getText(), searchKey) && !TextUtils.equals(mEtSearch.getText(), searchKey)) {
            return;
        }
        mAdapter.setHeaderVisible(searchKey.isEmpty());
        mAdapter.setSearchKey(searchKey);
        mAdapter.getFilter().filter(searchKey);
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        msg.what = MSG_UPDATE_SEARCH_RESULT;
        handler.sendMessageDelayed(msg, 30);
    }

    /**
     * Does nothing while detached. Any scroll state change hides the keyboard. An item click
     * passes the adapter item at that position to the presenter with false as the first argument.
     */
    public void setViewListener() {
        if (getActivity() == null) {
            return;
        }

        if (mContactListView != null && mContactListView.getListView() != null) {
            mContactListView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    KeyBoardUtil.hideSoftInput(getActivity());
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        if (mContactListView != null) {
            mContactListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyBoardUtil.hideSoftInput(getActivity());
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mAdapter != null && mPresenter != null) {
                        mPresenter.onItemClickMainList(false, mAdapter.getItem(position));
                    }
                }
            });
        }
        // Replaces the hint with the top search box, focuses it and opens the keyboard.
        if (mSearchLayout != null) {
            mSearchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchLayout.setVisibility(View.GONE);
                    mSearchEditText.setVisibility(View.VISIBLE);
                    mSearchEditText.requestFocus();
                    KeyBoardUtil.showKeyBoard(getActivity());
                }
            });
        }
    }

    /**
     * Hides the delete icon and the empty view and shows the list.
     */
    private void showListData() {
        mDeleteImage.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mContactListView.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the view and adapter references, lets the presenter release its resources, and
     * detaches this fragment from the chip strip's listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mView != null) {
            mView = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        if (mSelectedContactView != null) {
            mSelectedContactView.setOnSelectViewItemClicked(null);
        }
    }

    @Override
    public void onSelectViewItemClicked(TmailDetail tmailDetail) {
        mPresenter.onUnSelectItem(tmailDetail);
    }

    /**
     * Posts to the UI thread so the presenter may call it from any thread. A null or empty list
     * adds one divider at the top. Each bean with a URL adds its row at index 0 and a divider at
     * index 1, so the beans appear in reverse order. Example: for beans A then B the container
     * starts B, line, A, line.
     */
    @Override
    public void addCustomView(final List<ExtraCustomViewBean> customViewBeans) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContainerLayout != null) {
                        if (customViewBeans == null || customViewBeans.size() == 0) {
                            mContainerLayout.addView(new ItemLine.Builder(getActivity(), mContainerLayout).build(), 0);
                            return;
                        }
                        for (final ExtraCustomViewBean viewBean : customViewBeans) {
                            // Beans that are null or have an empty URL are logged and skipped; the
                            // rest are still added.
                            if (viewBean == null || TextUtils.isEmpty(viewBean.getUrl())) {
                                IMLog.log_i(TAG, "add custom view failed:illegal param");
                                continue;
                            }
                            ItemLineArrow.Builder view = new ItemLineArrow.Builder(getActivity()).setLeftContent(viewBean.getShowTitle()).setMarginTop(ScreenUtil.dp2px(10)).setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                                @Override
                                public void onItemClick(View v, String curText) {
                                    if (mPresenter != null) {
                                        mPresenter.openExtraView(viewBean.getArgId(), viewBean.getUrl());
                                    }
                                }
                            });
                            mContainerLayout.addView(view.build(), 0);
                            mContainerLayout.addView(new ItemLine.Builder(getActivity(), mContainerLayout).build(), 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the search text, shows the shadow and collapses the navigation bar from its current
     * height to 0. Focus and the keyboard are requested only when the animation ends.
     */
    protected void onTouchSearchView() {
        mLlSearchHint.setVisibility(View.VISIBLE);
        mEtSearch.setText("");
        setRootBackground(true);
        toggleHeaderView(mNavigationBar.getLayoutParams().height, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                requestEditTextFocus();
                if (getActivity() != null) {
                    KeyBoardUtil.showKeyBoard(getActivity(), mEtSearch);
                }
            }
        });
    }

    /**
     * Hides the hint so the input shows, then opens the keyboard.
     */
    protected void requestEditTextFocus() {
        mLlSearchHint.setVisibility(View.GONE);
        //it must call because the focus need to keep while swipe the list
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        //can not call requestFocus, if it has focus.
        //will case the input method not switch to native method
        if (!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
        showKeyBoard();
    }

    /**
     * Reapplies the pan mode before requesting the keyboard for mEtSearch with no flags.
     */
    private void showKeyBoard() {
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mInputManager.showSoftInput(mEtSearch, 0);
            mIsShowKeyBoard = true;
        }
    }

    /**
     * Hides the keyboard using mEtSearch's window token.
     */
    private void dismissKeyBoard() {
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mIsShowKeyBoard = false;
    }

    /**
     * The direction comes from the current navigation bar height. A positive height means the bar
     * is showing, so the open path collapses it. A height of 0 means search is open, so the close
     * path restores it.
     */
    private void toggleHeaderView(int start, int end, Animator.AnimatorListener listener) {
        if (start > 0) {
            openSearchView(start, end, listener);
        } else {
            closeSearchView(start, end, listener);
        }
    }


    /**
     * Shows the shadow, then over 300 ms with deceleration shrinks the header to the target
     * height, narrows the hint from startWidth to endWidth and slides the icon to 10dp.
     */
    private void openSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(true);
        if (iconSearchLeftStart <= 0) {
            iconSearchLeftStart = (int) mWidget.getX();
            iconSearchLeftEnd = ScreenUtil.dp2px(10);
        }
        if (setOpen == null) {
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "headerHeight", start, end);
            ObjectAnimator anim1 = ObjectAnimator.ofInt(this, "searchWidth", startWidth, endWidth);
            ObjectAnimator anim2 = ObjectAnimator.ofInt(this, "iconSearchLeft", iconSearchLeftStart, iconSearchLeftEnd);
            setOpen = new AnimatorSet();
            setOpen.playTogether(anim, anim1, anim2);
            setOpen.setDuration(300);
            setOpen.setInterpolator(new DecelerateInterpolator());
            if (listener != null) {
                setOpen.addListener(listener);
            }
        }
        setOpen.start();
    }

    /**
     * Hides the shadow and plays the reverse animation: the header grows to the target height, the
     * hint widens back to startWidth and the icon returns to its captured start.
     */
    private void closeSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(false);
        if (setClose == null) {
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "headerHeight", start, end);
            ObjectAnimator anim1 = ObjectAnimator.ofInt(this, "searchWidth", endWidth, startWidth);
            ObjectAnimator anim2 = ObjectAnimator.ofInt(this, "iconSearchLeft", iconSearchLeftEnd, iconSearchLeftStart);
            setClose = new AnimatorSet();
            setClose.playTogether(anim, anim1, anim2);
            setClose.setDuration(300);
            setClose.setInterpolator(new DecelerateInterpolator());
            if (listener != null) {
                setClose.addListener(listener);
            }
        }
        setClose.start();
    }

    /**
     * ObjectAnimator calls this setter and the two below by the property names "headerHeight",
     * "searchWidth" and "iconSearchLeft". Renaming them, or making them non-public, stops those
     * animations.
     */
    public void setHeaderHeight(int height) {
        if (mNavigationBar != null) {
            ViewGroup.LayoutParams params = mNavigationBar.getLayoutParams();
            params.height = height;
            mNavigationBar.setLayoutParams(params);
        }
    }

    public void setSearchWidth(int width) {
        if (mLlSearchHint != null) {
            // The cast requires the hint view to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlSearchHint.getLayoutParams();
            params.width = width;
            mLlSearchHint.setLayoutParams(params);
        }
    }

    public void setIconSearchLeft(int left) {
        if (mWidget != null) {
            mWidget.setX(left);
        }
    }

    /**
     * 设置背景
     */
    private void setRootBackground(boolean showShadow) {
        if (getActivity() == null) {
            return;
        }
        //显示阴影,
        if (showShadow) {
            shadowView.setVisibility(View.VISIBLE);
            shadowView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyBoardUtil.hideSoftInput(getActivity());
                    return true;
                }
            });
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the selection limit is reached; shows the limit message as a toast.
     */
    @Override
    public void onReachMaxSelection() {
        ToastUtil.showTextViewPrompt(getString(R.string.chat_choose_friend_reach_max_limit));
    }

    /**
     * Handles the delayed search-result message on the fragment's behalf and reads the fragment's
     * adapter and views directly.
     */
    class MyMessageHandler extends MessageHandler<ChooseFriendTmailFragment> {

        public MyMessageHandler(ChooseFriendTmailFragment chooseFriendTmailFragment) {
            super(chooseFriendTmailFragment);
        }

        @Override
        public void handleMyMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_SEARCH_RESULT:

                    String searchKey = msg.getData().getString("search_key");

                    // True when the filtered adapter holds at least one item once the 30 ms delay
                    // has passed.
                    boolean containSearchKey = mAdapter.getItemCount() > 0;
                    // Only in single selection with results does a cleared search bring the
                    // shadow back. Every other case removes it.
                    if (containSearchKey && TextUtils.isEmpty(searchKey) && mSelectType == ChooseFriendTmailHelper.ITEM_SELECT_TYPE_SINGLE) {
                        //清除搜索的时候恢复背景
                        setRootBackground(true);
                    } else {
                        setRootBackground(false);
                    }
                    // Shows the list when the filter found items; otherwise shows the empty view
                    // with the search-empty text and icon.
                    if (containSearchKey) {
                        mContactListView.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        mContactListView.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyText.setText(R.string.search_empty);
                        adapterThemeUI("icon_empty_search");
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
