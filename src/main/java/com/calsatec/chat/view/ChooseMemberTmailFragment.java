/*
 * Lets the user pick Tmail contacts, either from an alphabetically indexed list or from keyword
 * search results, with a strip of chosen contacts and a Finish button that shows the count.
 * initDataFromFront reads the caller's parameters and creates the presenter. The navigation bar is
 * built next and already reads the presenter through changeNavRight, so it must come after
 * initDataFromFront. onCreateContentView inflates the views, wires listeners and asks the
 * presenter to load data. The presenter then drives the screen back through showTmailList,
 * selectTmail, unSelectTmail, addCustomView and the dialog methods, while typing and taps are
 * forwarded to it.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.toon.view.alphabetical.ClassifyRecyclerView;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.TmailSelectAdapter;
import com.calsatec.chat.adapter.TmailSelectSearchAdapter;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.contract.ChooseMemberTmailContract;
import com.calsatec.chat.customviews.MultiSelectContactView;
import com.calsatec.chat.itemholder.itemView.ItemLine;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.presenter.ChooseMemberTmailPresenter;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;
import java.util.Map;

public class ChooseMemberTmailFragment extends BaseTitleFragment implements
        ChooseMemberTmailContract.View,
        MultiSelectContactView.OnSelectViewItemClicked {

    private static final String TAG = ChooseMemberTmailFragment.class.getSimpleName();

    /**
     * Created in initDataFromFront; setPresenter can replace it but ignores null, so once set it
     * stays non-null.
     */
    private ChooseMemberTmailContract.Presenter mPresenter;

    //主界面布局
    private LinearLayout mLlContactContainer;
    /**
     * Alphabetical contact list with a letter side bar; its inner RecyclerView comes from
     * getListView().
     */
    private ClassifyRecyclerView mContactListView;
    private TmailSelectAdapter mContactAdapter;
    /**
     * Shown instead of the list when there are no contacts and no custom rows; see showTmailList.
     */
    private View mContactEmptyView;
    //搜索界面布局
    private LinearLayout mLlSearchContainer;
    /**
     * Search results list, shown only while the search field holds text.
     */
    private RecyclerView mLvSearchResult;
    private TmailSelectSearchAdapter mSearchAdapter;
    private View mSearchEmptyView;

    /**
     * Strip of currently selected contacts; a tap on one of its items arrives in
     * onSelectViewItemClicked.
     */
    private MultiSelectContactView mSelectedContactView;
    private EditText mEtSearchInput;
    /**
     * The caller's own Tmail, handed to both adapters when they are created.
     */
    private String mMyTmail;
    /**
     * Last keyword the user searched for, passed to the search adapter each time it receives a new
     * result list.
     */
    private String mSearchKeyword;
    private InputMethodManager mInputManager;
    /**
     * Title from the caller's parameters, applied in onCreateContentView over the default title
     * set when the bar is built.
     */
    private String mNavTitle;
    private NavigationBuilder mNavBuilder;
    /**
     * Operation mode from the caller; value 2 makes Finish ask for confirmation and skips loading
     * the custom entry rows.
     */
    private int mOperateType;

    /**
     * Builds a bar with a Cancel text on the left and a Finish text on the right; the input method
     * service is fetched first so dismissKeyBoard works from the first click.
     */
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        initSoftInputMethod();
        mNavBuilder = builder;
        // Falls back to a fresh builder when the base class passes none.
        if (mNavBuilder == null) {
            mNavBuilder = new NavigationBuilder();
        }

        // Default title; onCreateContentView later refreshes it with mNavTitle when the bar
        // exists.
        mNavBuilder.setTitle(this.getString(R.string.chat_create_group_choose_contact));
        TextView mIvBack = new TextView(this.getActivity());
        mIvBack.setId(R.id.member_choose_friend_back_id);
        // Fixed 70dp wide, left aligned, with a 12dp left margin.
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutParams.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        mIvBack.setLayoutParams(backLayoutParams);
        mIvBack.setGravity(Gravity.LEFT);
        mIvBack.setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        mIvBack.setText(getString(R.string.cancel));
        mIvBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mIvBack.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           // Hides the keyboard before the back press so it does
                                           // not stay open over the previous screen.
                                           dismissKeyBoard();
                                           if (getActivity() != null)
                                               getActivity().onBackPressed();
                                       }
                                   }
        );
        mNavBuilder.setCustomLeft(mIvBack);

        // Finish button; its id lets other code find it, and changeNavRight later reads it back
        // through getCustomRight.
        TextView mTvRight = new TextView(this.getActivity());
        mTvRight.setId(R.id.member_choose_friend_ok_id);
        mTvRight.setMinWidth(ScreenUtil.dp2px(70));
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        mTvRight.setLayoutParams(rightLayoutParams);
        mTvRight.setGravity(Gravity.RIGHT);
        mTvRight.setText(this.getString(R.string.finish));
        mTvRight.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // operate type 2 removes members and asks for confirmation first
                if (mOperateType != 2) {
                    mPresenter.disposeSelectData(null);
                } else {
                    // In removal mode the presenter supplies the prompt text, and nothing is
                    // committed unless the dialog confirms.
                    MessageModel.getInstance().showDialogWithNoTitle(getActivity(), mPresenter.getRemoveMemberPromptMsg(),
                            getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                                @Override
                                public void call(Integer result) {
                                    // Only a result of 1 commits the selection; any other result
                                    // leaves it untouched.
                                    if (1 == result) {
                                        mPresenter.disposeSelectData(null);
                                    }
                                }
                            });
                }
            }
        });
        mNavBuilder.setCustomRight(mTvRight);
        mNavBuilder.setType(6);

        // Starts with zero selected, so the button reads plain Finish and is enabled only if the
        // presenter reports an initial selection.
        changeNavRight(0);

        return mNavBuilder;
    }


    @Override
    public View onCreateContentView() {
        // The bar may not exist yet, so the title refresh is skipped rather than failing.
        if (mNavigationBar != null)
            mNavigationBar.refreshTitle(mNavTitle);

        View view = android.view.View.inflate(this.getActivity(), R.layout.activity_tmail_choose_member, null);

        mSelectedContactView = (MultiSelectContactView) view.findViewById(R.id.sv_multi_select_contact_view);
        mEtSearchInput = (EditText) view.findViewById(R.id.et_search);
        CursorColorUtils.setCursorColor(mEtSearchInput, ThemeConfigUtil.getColor("com_cursorColor"));

        // Hands the outer container to the strip so it can adjust the search input layout.
        mSelectedContactView.changeInputLayoutParams((LinearLayout) view.findViewById(R.id.ll_container));

        //主界面布局变量初始化
        mLlContactContainer = (LinearLayout) view.findViewById(R.id.choose_tmail_layout);
        mContactListView = (ClassifyRecyclerView) view.findViewById(R.id.lv_contact_friend);
        // Both adapters start with no list; data arrives later through replaceList in
        // showTmailList.
        mContactAdapter = new TmailSelectAdapter(getActivity(), mMyTmail, null, null, true);
        mContactAdapter.setHeaderVisible(true);
        mContactAdapter.setChangeBackground(true);
        mContactListView.setAdapter(mContactAdapter);
        // Turns off split touch so touches are not split across several rows of the list at once.
        mContactListView.getListView().setMotionEventSplittingEnabled(false);
        mContactEmptyView = view.findViewById(R.id.empty_choose_member);
        ((TextView) mContactEmptyView.findViewById(R.id.tv_notice)).setText(R.string.chat_empty_contact);
        IMThemeUtil.setDrawableBGWithThemeColor(mContactEmptyView.findViewById(R.id.tv_image), "icon_empty_contact");

        //搜索布局变量初始化
        mLlSearchContainer = (LinearLayout) view.findViewById(R.id.ll_choose_member_search);
        mLvSearchResult = (RecyclerView) view.findViewById(R.id.lv_chooset_friend_search_result);
        mLvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchAdapter = new TmailSelectSearchAdapter(getActivity(), mMyTmail, null, null, true);
        mLvSearchResult.setAdapter(mSearchAdapter);
        mSearchEmptyView = view.findViewById(R.id.ll_choose_member_search_empty);
        ((TextView) mLlSearchContainer.findViewById(R.id.tv_notice)).setText(R.string.search_empty);
        IMThemeUtil.setDrawableBGWithThemeColor(mLlSearchContainer.findViewById(R.id.tv_image), "icon_empty_search");

        // Every view field is assigned before loadData, because the presenter may call
        // showTmailList or addCustomView right away.
        initViewListener();
        mPresenter.loadData();
        return view;

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The helper singleton carries the caller's parameters; operateType must be present as an
        // Integer, since it is unboxed into an int field.
        Map<String, Object> parammap = ChooseFriendTmailHelper.getInstance().getParamMap();
        mMyTmail = (String) parammap.get("my_tmail");
        mNavTitle = (String) parammap.get("title");
        mOperateType = (Integer) parammap.get("operateType");

        mPresenter = new ChooseMemberTmailPresenter(this);
        // Custom entry rows are only requested outside removal mode.
        if (mOperateType != 2)
            mPresenter.parseCustomViewData();
    }

    @Override
    public void setPresenter(ChooseMemberTmailContract.Presenter presenter) {
        if (presenter != null)
            mPresenter = presenter;
    }

    /**
     * Switches between the main and search containers, updates the Finish count, then fills
     * whichever list is active or shows its empty view.
     */
    @Override
    public void showTmailList(boolean isSearchMode, List<TmailDetail> searchList, List<TmailDetail> mainList, Map<String, Boolean> selectStatuses, List<TmailDetail> selectList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer) {
        if (mLlContactContainer != null)
            mLlContactContainer.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        if (mLlSearchContainer != null)
            mLlSearchContainer.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        // A null selection counts as zero; for example, three selected contacts produce the text
        // Finish(3).
        changeNavRight(selectList == null ? 0 : selectList.size());

        if (isSearchMode) {
            // In search mode an empty or null result shows the search empty view and keeps the old
            // adapter contents.
            if (searchList == null || searchList.size() <= 0) {
                mLvSearchResult.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLvSearchResult.setVisibility(View.VISIBLE);
                mSearchAdapter.replaceList(searchList, selectStatuses, mSearchKeyword);
                mSearchEmptyView.setVisibility(View.GONE);
            }
        } else {
            // The contact list counts as empty only when there are no contacts and the container
            // has at most two children; once addCustomView has pushed the child count past two,
            // the list branch runs even with no contacts.
            if ((mainList == null || mainList.size() <= 0)
                    && (mLlContactContainer == null || mLlContactContainer.getChildCount() <= 2)) {
                mContactListView.setVisibility(View.GONE);
                mContactListView.showLetterView(false);
                mContactEmptyView.setVisibility(View.VISIBLE);
                // With nothing to choose, the selection strip and the Finish button are hidden as
                // well.
                mSelectedContactView.setVisibility(View.GONE);
                showNavRight(false);
            } else {
                // The section indexer is set before the list is replaced so the letter bar matches
                // the new data.
                mContactAdapter.setOtherData(sectionIndexer);
                mContactAdapter.replaceList(mainList, selectStatuses);
                mContactListView.setVisibility(View.VISIBLE);
                mContactListView.showLetterView(true);
                mContactEmptyView.setVisibility(View.GONE);
                showNavRight(true);
            }
        }
    }

    @Override
    public void clearSelection() {
        mSelectedContactView.clear();
    }

    @Override
    public void selectTmail(TmailDetail item) {
        mSelectedContactView.addItem(item);
    }

    @Override
    public void unSelectTmail(TmailDetail item) {
        mSelectedContactView.removeItem(item);
    }

    @Override
    public void onReachMaxSelection() {
        ToastUtil.showTextViewPrompt(
                getString(R.string.chat_choose_friend_reach_max_limit));
    }

    /**
     * Inserts rows at the top of the contact container, posted to the UI thread so the presenter
     * may call this from another thread; nothing happens once the fragment has no activity.
     */
    @Override
    public void addCustomView(final List<ExtraCustomViewBean> customViewBeans) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLlContactContainer != null) {
                        if (customViewBeans == null || customViewBeans.size() == 0) {
                            // With no entries only a divider line is inserted at the top.
                            mLlContactContainer.addView(new ItemLine.Builder(getActivity(), mLlContactContainer).build(), 0);
                        } else {
                            // Each valid entry is inserted at index 0 with a divider at index 1,
                            // so later entries end up above earlier ones: entries A then B give B,
                            // line, A, line.
                            for (final ExtraCustomViewBean viewBean : customViewBeans) {
                                // Entries without a URL are skipped and logged; the rest open
                                // through the presenter with their own arg id and URL.
                                if (viewBean != null && !TextUtils.isEmpty(viewBean.getUrl())) {
                                    ItemLineArrow.Builder view = new ItemLineArrow.Builder(getActivity())
                                            .setLeftContent(viewBean.getShowTitle())
                                            .setMarginTop(ScreenUtil.dp2px(10)).setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                                                @Override
                                                public void onItemClick(View v, String curText) {
                                                    if (mPresenter != null) {
                                                        mPresenter.openExtraView(viewBean.getArgId(), viewBean.getUrl());
                                                    }
                                                }
                                            });
                                    mLlContactContainer.addView(view.build(), 0);
                                    mLlContactContainer.addView(new ItemLine.Builder(getActivity(), mLlContactContainer).build(), 1);
                                } else {
                                    IMLog.log_i(TAG, "add custom view failed:illegal param");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the empty view and list visibility from the result, then passes the result on with no
     * selection map and the stored keyword.
     */
    @Override
    public void showSearchResult(List<TmailDetail> searchResultList) {
        boolean isEmpty = (searchResultList == null || searchResultList.size() == 0);
        mSearchEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mLvSearchResult.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mSearchAdapter.replaceList(searchResultList, null, mSearchKeyword);
    }

    /**
     * Finish is enabled when something is selected now, or when the presenter reports a non-zero
     * initial selection, so the user can still confirm after clearing a preset group. Example:
     * selectCount 0 with initial count 2 gives an enabled plain Finish.
     */
    private void changeNavRight(int selectCount) {
        TextView rightTv = ((TextView) mNavBuilder.getCustomRight());
        if (selectCount > 0 || mPresenter.getInitialSelectCount() != 0) {
            rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
            rightTv.setEnabled(true);
        } else {
            rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
            rightTv.setEnabled(false);
        }
        StringBuilder confirm = new StringBuilder(getString(R.string.finish));
        // The count is appended only when positive; zero leaves just the word.
        if (selectCount > 0) {
            confirm.append("(").append(selectCount).append(")");
        }
        rightTv.setText(confirm.toString());
    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its layout when the button is hidden.
     */
    private void showNavRight(boolean isShow) {
        TextView rightTv = ((TextView) mNavBuilder.getCustomRight());
        rightTv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wires the search field, the selection strip, scrolling and item taps to the presenter; it
     * needs the views from onCreateContentView.
     */
    private void initViewListener() {
        mEtSearchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focuses the field and opens the keyboard on first touch; returning false lets
                // the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestEditTextFocus();
                }
                return false;
            }
        });
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the same steps as a text change, but also closes the
                // keyboard first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyBoard();
                    mPresenter.setSearchStatus(!TextUtils.isEmpty(mEtSearchInput.getText()));
                    changeSearchViewVisible(TextUtils.isEmpty(mEtSearchInput.getText()));
                    showSearchResult(mEtSearchInput.getText().toString());
                }
                return false;
            }
        });
        mEtSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates search mode: empty text returns to the main list, and any text
                // shows the search container and sends the keyword to the presenter.
                mPresenter.setSearchStatus(!TextUtils.isEmpty(s));
                changeSearchViewVisible(TextUtils.isEmpty(s));
                showSearchResult(s.toString());
            }
        });

        mSelectedContactView.setOnSelectViewItemClicked(this);

        if (mContactListView.getListView() != null) {
            mContactListView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any change in scroll state hides the keyboard, so scrolling the contacts
                    // clears it.
                    if (getActivity() != null)
                        KeyBoardUtil.hideSoftInput(getActivity());
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        if (mContactAdapter != null) {
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mPresenter != null) {
                        // The row is looked up from the adapter by position, and the presenter
                        // decides whether it becomes selected or unselected.
                        mPresenter.onItemClickMainList(mContactAdapter.getItem(position));
                    }
                }
            });
        }

        if (mSearchAdapter != null) {
            mSearchAdapter.setOnItemClickListener(new TmailSelectSearchAdapter.IItemClickListener() {
                @Override
                public void onItemClick(TmailDetail tmail) {
                    if (mPresenter != null) {
                        // Search taps go to the same presenter method as main list taps, so
                        // selection rules are shared.
                        mPresenter.onItemClickMainList(tmail);
                    }
                }
            });
        }

        // Tapping the empty search area only closes the keyboard.
        mSearchEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissKeyBoard();
            }
        });
    }

    /**
     * Keeps the keyboard hidden when the window opens and pans instead of resizing; the service
     * lookup uses getActivity() outside the null check, so this needs an attached activity.
     */
    private void initSoftInputMethod() {
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onSelectViewItemClicked(TmailDetail item) {
        if (mPresenter != null)
            mPresenter.onUnSelectItem(item);
    }

    //切换搜索和数据显示的布局
    private void changeSearchViewVisible(boolean isInitVisible) {
        // true restores the main list, and false shows the search container; the two are always
        // opposite.
        mLlContactContainer.setVisibility(isInitVisible ? View.VISIBLE : View.GONE);
        mLlSearchContainer.setVisibility(isInitVisible ? View.GONE : View.VISIBLE);
    }

    private void showSearchResult(String keyword) {
        // The keyword is stored before the presenter is told, so it is already set when results
        // come back through showSearchResult or showTmailList.
        mSearchKeyword = keyword;
        if (mPresenter != null)
            mPresenter.setSearchKey(keyword);
    }

    @Override
    public void dismissKeyBoard() {
        // Skipped if the input manager was never obtained.
        if (mInputManager != null)
            mInputManager.hideSoftInputFromWindow(mEtSearchInput.getWindowToken(), 0);
    }

    @Override
    public void showChooseMemberDialog(String content) {
        showLoadingDialog(true, content);
    }

    @Override
    public void cancelChooseMemberDialog() {
        dismissLoadingDialog();
    }

    /**
     * Re-applies the hidden, pan soft input mode, then explicitly shows the keyboard for the
     * search field.
     */
    private void showKeyBoard() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Shows the keyboard for the search field, which requestEditTextFocus has focused.
            mInputManager.showSoftInput(mEtSearchInput, 0);
        }
    }

    /**
     * Makes the field focusable and focuses it only if it isn't already, then shows the keyboard;
     * showSoftInput needs the view focused to take effect.
     */
    private void requestEditTextFocus() {
        mEtSearchInput.setFocusableInTouchMode(true);
        mEtSearchInput.setFocusable(true);
        if (!mEtSearchInput.hasFocus()) {
            mEtSearchInput.requestFocus();
        }
        showKeyBoard();
    }
}
