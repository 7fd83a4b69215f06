/*
 * Fragment base for choosing screens with a search box, letter bar, list and empty view; it
 * follows the same flow as the activity version. onCreateContentView binds the shared layout,
 * tints the cursor, creates the search adapter, calls the subclass's initView and then calls
 * setViewListener itself. The listeners send text changes to resetAdapter or obtainSearchResult,
 * hide an open keyboard on outside touches or taps on the empty view, and pass the cancel button
 * to the host activity's back handling. onBackPress reports whether it used the back event by
 * clearing a focused search box. showEmptyView takes a caller drawable and tints it through the
 * theme. mIsShowKeyBoard is the keyboard state shared by the show, dismiss and touch paths.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.LetterView;
import com.syvero.tutils.ThemeConfigUtil;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.module.view.RegisterViewGroup;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 带搜索的选择页面，与ChooseWithSearchActivity大致一样
 *
 */
public abstract class ChooseWithSearchFragment extends BaseTitleFragment {

    //搜索相关
    protected RelativeLayout mRlSearch;
    protected EditText mEtSearch;
    /**
     * Its click only forwards to the host activity's onBackPressed.
     */
    protected TextView mCancel; // 搜索界面右上角取消或完成按钮

    //数据部分
    /**
     * 字母索引栏
     */
    protected LetterView mLetterListView;
    /**
     * 搜索框为空
     */
    protected LinearLayout mEmptyView;
    /**
     * 搜索框无结果
     */
    protected TextView mEmptyText;
    protected ImageView mEmptyImage;
    /**
     * 点击提示搜索时，搜索框的所在父view
     */
    protected LinearLayout mLlSearchHint;
    protected RecyclerView mRecyclerView;//数据的载体
    protected ChatChooseSendSearchAdapter mSearchAdapter;
    /**
     * The root view group reports touches to the interceptor set in setViewListener.
     */
    protected RegisterViewGroup mViewGroup;
    private ImageView mIvDelete;//搜索栏的删除按钮

    //锁定输入法
    private InputMethodManager mInputManager;
    /**
     * Written by showKeyBoard and dismissKeyBoard and read by onInterceptTouch and the empty-view
     * click, so hiding happens only when the flag says the keyboard is up.
     */
    private boolean mIsShowKeyBoard = false;

    @Override
    public View onCreateContentView() {
        // Reads the host activity's window and input service, so the fragment must be attached
        // when this runs.
        initSoftInputMethod();
        View view = View.inflate(getActivity(), R.layout.chat_choose_send_message_view, null);
        mViewGroup = (RegisterViewGroup) view.findViewById(R.id.view_group_choose);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_chat_choose_search);
        mEmptyView = (LinearLayout) view.findViewById(R.id.choose_empty_view);
        mEmptyText = (TextView) view.findViewById(R.id.tv_chat_search_empty);
        mEmptyImage = (ImageView) view.findViewById(R.id.iv_chat_search_empty);
        //搜索栏数据
        mEtSearch = (EditText) view.findViewById(R.id.search_input_et);
        // The cursor colour comes from the theme key "com_cursorColor".
        CursorColorUtils.setCursorColor(mEtSearch, ThemeConfigUtil.getColor("com_cursorColor"));
        mLlSearchHint = (LinearLayout) view.findViewById(R.id.search_hint_view);
        mIvDelete = (ImageView) view.findViewById(R.id.et_delete);
        //初始化recyclerview
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_chat_choose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //右侧导航&边侧的选择条
        mLetterListView = (LetterView) view.findViewById(R.id.lv_letter_choose);
        // 搜索条右边的取消键
        mCancel = (TextView) view.findViewById(R.id.cancel);
        //搜索adapter
        mSearchAdapter = new ChatChooseSendSearchAdapter(getActivity());
        initView(view);
        // Listeners are attached after initView, so every view is already bound. A subclass that
        // overrides setViewListener must call super to keep these listeners.
        setViewListener();
        return view;
    }

    //设置输入法
    private void initSoftInputMethod() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager = ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)));
    }

    //加载监听事件
    protected void setViewListener() {
        //页面任意位置被点击的监听
        mViewGroup.setInterceptTouchListener(new RegisterViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the initial touch counts; the hook's false result lets the gesture
                    // reach the children.
                    return onInterceptTouch();
                }
                return false;
            }
        });

        //搜索栏被点击后的监听
        mLlSearchHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning true consumes the whole gesture on the hint, so views under it
                    // never get it; onTouchSearchView is an empty hook for subclasses.
                    onTouchSearchView();
                }
                return true;
            }
        });

        //搜索栏被点击后的监听
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestEditTextFocus();
                }
                // Returning false keeps the EditText's normal touch handling after focus and
                // keyboard are requested.
                return false;
            }
        });

        //搜索按钮的监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyBoard();
                }
                return false;
            }
        });

        //删除按钮的监听
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });

        //搜索栏中内容改变后的监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is tested on the raw text, but the search gets the trimmed text; a
                // single space, for example, leads to obtainSearchResult("").
                boolean isEmpty = TextUtils.isEmpty(s.toString());
                mIvDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (isEmpty) {
                    resetAdapter();
                } else {
                    //搜索
                    obtainSearchResult(s.toString().trim());
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check covers a tap after the fragment has detached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty view hides the keyboard only if the flag says it is showing.
                if (mIsShowKeyBoard) {
                    dismissKeyBoard();
                }
            }
        });

    }

    /**
     * Always returns false, so the view group never consumes the touch; subclasses may override
     * it.
     */
    protected boolean onInterceptTouch() {
        if (mIsShowKeyBoard) {
            dismissKeyBoard();
        }
        return false;
    }

    /**
     * 搜索loadingDialog
     *
     * @param content loading的提示内容
     */
    protected void showSearchLoadingDialog(String content) {
        Map<String, String> params = new HashMap();
        params.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        // The loading dialog comes from the inherited showLoadingDialog, called with true and the
        // given text.
        showLoadingDialog(true, content);
    }

    // 重置适配器，即搜索文本框内容改变时，重新返回搜索结果的adapter或者原始adapter
    protected void resetAdapter() {
        // Undoes showEmptyView: the empty view hides and the list and letter bar return.
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLetterListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // References tied to this view are dropped; onCreateContentView binds them again if the
        // view is recreated.
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        if (mLetterListView != null) {
            mLetterListView = null;
        }

        if (mSearchAdapter != null) {
            mSearchAdapter = null;
        }

        if (mInputManager != null) {
            mInputManager = null;
        }

        super.onDestroyView();
    }

    /**
     * Empty by default; called from the hint's touch listener on the initial touch.
     */
    protected void onTouchSearchView() {

    }

    /**
     * 点击Search后，获得焦点，弹出键盘
     */
    protected void requestEditTextFocus() {
        // Hiding the hint uncovers the edit box before it becomes focusable and gets focus.
        mLlSearchHint.setVisibility(View.GONE);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        if (!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
        showKeyBoard();
    }

    /**
     * 取消焦点
     */
    protected void clearOnFocus() {
        // setText("") fires afterTextChanged with empty text, so resetAdapter runs as part of
        // clearing the focus.
        mLlSearchHint.setVisibility(View.VISIBLE);
        mEtSearch.setText("");
        mEtSearch.setFocusableInTouchMode(false);// 默认false
        mEtSearch.setFocusable(false);
        mEtSearch.clearFocus();
        dismissKeyBoard();
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        // When the fragment is detached it returns early, and mIsShowKeyBoard is left unchanged.
        if (getActivity() == null) {
            return;
        }
        // The soft-input mode is applied again before showSoftInput is asked to open the keyboard
        // for the edit box itself.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager.showSoftInput(mEtSearch, 0);
        mIsShowKeyBoard = true;
    }

    /**
     * 关闭输入法
     */
    private void dismissKeyBoard() {
        // Uses the edit box's window token, so the keyboard hides whichever view holds focus.
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mIsShowKeyBoard = false;
    }

    /**
     * The letter bar is redrawn, then the list scrolls so that position section sits at the top
     * with no offset; section 5, for example, shows item 5 first.
     */
    protected void setSection(int section) {
        mLetterListView.invalidate();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(section, 0);
    }

    /**
     * 搜索框有焦点时先取消焦点
     *
     * @return 是否已处理返回
     */
    @Override
    public boolean onBackPress() {
        // Only real focus counts here. True tells the caller the back event was used to clear the
        // search; otherwise the base class decides.
        if (mEtSearch != null && mEtSearch.hasFocus()) {
            clearOnFocus();
            return true;
        } else {
            return super.onBackPress();
        }
    }

    /**
     * 显示listView为空的view(emptyText,emptyImage)
     *
     * @param isSearch
     * @param emptyText 此值仅当非search模式才能使用
     */
    protected void showEmptyView(boolean isSearch, int emptyText, @DrawableRes int resource) {
        // Hides the list and letter bar; resetAdapter reverses this.
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLetterListView.setVisibility(View.GONE);
        int _res;
        int _emptyImage;
        if (isSearch) {
            _emptyImage = R.drawable.icon_empty_search;
            _res = R.string.message_search_empty;
        } else {
            _res = emptyText;
            // When not in search mode, a resource of 0 falls back to the contact icon, and any
            // other id is used as given.
            _emptyImage = resource == 0 ? R.drawable.icon_empty_contact : resource;
        }
        mEmptyText.setText(_res);
        // The chosen drawable is tinted with the theme colour before it is shown.
        mEmptyImage.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(getResources().getDrawable(_emptyImage)));
    }


    /**
     * 初始化view
     *
     * @param view contentView
     */
    abstract void initView(View view);

    /**
     * 搜索
     *
     * @param searchText
     */
    protected abstract void obtainSearchResult(String searchText);
}
