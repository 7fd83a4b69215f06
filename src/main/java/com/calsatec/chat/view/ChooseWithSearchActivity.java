/*
 * Abstract activity base for choosing screens that have a search box, an alphabetical letter bar,
 * a list and an empty-state view. onCreateContentView fixes the soft-input mode, inflates the
 * shared layout, binds every view, creates the search adapter and then hands the view to the
 * subclass through initView. setViewListener wires the input: a touch anywhere hides an open
 * keyboard, touching the search box focuses it and shows the keyboard, and each text change goes
 * either to resetAdapter (empty text) or to the subclass's obtainSearchResult (trimmed text).
 * mIsShowKeyBoard is the keyboard state shared by the show, dismiss and intercept paths. Back
 * first clears the search state and only finishes the activity once the box is no longer
 * focusable.
 */
package com.calsatec.chat.view;

import android.content.Context;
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
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.module.view.RegisterViewGroup;
import com.calsatec.common.BaseTitleActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ChooseWithSearchActivity extends BaseTitleActivity {
	/**
	 * The root view group reports touches to the interceptor registered in setViewListener.
	 */
	protected RegisterViewGroup mViewGroup;
	/** 提示搜索 */
	protected RelativeLayout mRlSearch;
	/** 搜索框为空 */
	protected LinearLayout mEmptyView;
	/** 搜索框无结果 */
	protected TextView mEmptyText;
	protected ImageView mEmptyImage;
	/** 搜索输入框 */
	protected EditText mEtSearch;
	/** 点击提示搜索时，搜索框的所在父view */
	private LinearLayout mLlSearchHint;
	private ImageView mIvDelete;//搜索栏的删除按钮
	/** 字母索引栏 */
	protected LetterView mLetterListView;
	protected RecyclerView mRecyclerView;//数据的载体

	/**
	 * Created in onCreateContentView but not attached to mRecyclerView here; subclasses decide
	 * when to use it.
	 */
	protected ChatChooseSendSearchAdapter mSearchAdapter;
	//锁定输入法
	private InputMethodManager mInputManager;
	/**
	 * Set by showKeyBoard and dismissKeyBoard; onInterceptTouch reads it so a keyboard that was
	 * never shown is not hidden again.
	 */
	private boolean mIsShowKeyBoard = false;
	@Override
	public View onCreateContentView() {
		// Runs before inflation so the window mode is in place before any view can take focus.
		initSoftInputMethod();
		View view = View.inflate(this, R.layout.chat_choose_send_message_view, null);
		mViewGroup=(RegisterViewGroup)view.findViewById(R.id.view_group_choose);
		mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_chat_choose_search);
		mEmptyView = (LinearLayout) view.findViewById(R.id.choose_empty_view);
		mEmptyText = (TextView) view.findViewById(R.id.tv_chat_search_empty);
		mEmptyImage = (ImageView) view.findViewById(R.id.iv_chat_search_empty);
		//搜索栏数据
		mEtSearch = (EditText) view.findViewById(R.id.search_input_et);
		mLlSearchHint = (LinearLayout) view.findViewById(R.id.search_hint_view);
		mIvDelete = (ImageView) view.findViewById(R.id.et_delete);
		//初始化recyclerview
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_chat_choose);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		//右侧导航&边侧的选择条
		mLetterListView = (LetterView) view.findViewById(R.id.lv_letter_choose);
		//搜索adapter
		mSearchAdapter = new ChatChooseSendSearchAdapter(this);
		// initView runs last, after every protected field is bound, so subclasses can use all of
		// them.
		initView(view);
		return view;
	}
    //设置输入法
	private void initSoftInputMethod() {
		// The combined flags keep the keyboard hidden on entry and make the window pan instead of
		// resizing when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mInputManager = ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE)));
	}
	//加载监听事件
	@Override
	public void setViewListener() {
		//页面任意位置被点击的监听
		mViewGroup.setInterceptTouchListener(new RegisterViewGroup.InterceptTouchListener() {
			@Override
			public boolean setInterceptTouchListener(MotionEvent ev) {
				// Only the initial touch counts. Returning the hook's false lets the gesture
				// continue to the child views.
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					return onInterceptTouch();
				}
				return false;
			}
		});

		//搜索栏被点击后的监听
		mEtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					requestEditTextFocus();
				}
				// Returning false keeps the EditText's normal touch handling, such as placing the
				// cursor.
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
				// Returning false still lets the default editor-action handling run after the
				// keyboard is hidden.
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
				// Emptiness is tested on the raw text, but the search gets the trimmed text. Two
				// spaces, for example, are not empty, so obtainSearchResult("") is called and
				// resetAdapter is not.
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

	}

	/**
	 * Always returns false, so touches are never consumed here; subclasses may override it.
	 */
	protected boolean onInterceptTouch() {
		if (mIsShowKeyBoard) {
			dismissKeyBoard();
		}
		return false;
	}

	/**
	 * 搜索loadingDialog
	 * @param content loading的提示内容
	 */
	protected void showSearchLoadingDialog(String content) {
		Map<String, String> params = new HashMap();
		params.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
	}

	// 重置适配器，即搜索文本框内容改变时，重新返回搜索结果的adapter或者原始adapter
	protected void resetAdapter() {
		// Undoes the visibility changes made by showEmptyView: the list and the letter bar come
		// back and the empty view hides.
		mEmptyView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
		mLetterListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (mRecyclerView != null) {
			mRecyclerView = null;
		}
		if (mLetterListView != null) {
			mLetterListView = null;
		}
		super.onDestroy();
	}

	/**
	 * 点击Search后，获得焦点，弹出键盘
	 */
	private void requestEditTextFocus() {
		// Hiding the hint uncovers the edit box before it is made focusable and given focus.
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
		// setText("") fires afterTextChanged with empty text, which calls resetAdapter, so
		// clearing the search also restores the list.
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
		// The flag is set to true whatever the input method does with the request.
		mInputManager.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
		mIsShowKeyBoard = true;
	}

	/**
	 * 关闭输入法
	 */
	private void dismissKeyBoard() {
		// Uses the edit box's window token, so it works whichever view currently has focus.
		mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
		mIsShowKeyBoard = false;
	}

	/**
	 * The letter bar is redrawn, then the list scrolls so that position section sits at the top
	 * with no offset; for example, section 12 puts item 12 first. The LinearLayoutManager set in
	 * onCreateContentView is needed for the cast.
	 */
	protected void setSection(int section) {
		mLetterListView.invalidate();
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
		linearLayoutManager.scrollToPositionWithOffset(section, 0);
	}

	/**
	 * 搜索框可获得焦点时先取消焦点，否则关闭页面
	 */
	protected void backFragment() {
		// After requestEditTextFocus the box stays focusable even without focus, so the first back
		// clears the search; clearOnFocus makes it unfocusable, so the next back finishes the
		// activity.
		if (mEtSearch != null && (mEtSearch.hasFocus() || mEtSearch.hasFocusable())) {
			clearOnFocus();
		} else {
			finish();
		}
	}



	@Override
	public void onBackPressed() {
		backFragment();
	}

	/**
	 * 显示listView为空的view(emptyText,emptyImage)
	 *
	 * @param isSearch
	 * @param emptyText
	 */
	protected void showEmptyView(boolean isSearch, int emptyText) {
		mEmptyView.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.GONE);
		mLetterListView.setVisibility(View.GONE);
		int _res;
		final int _emptyImage;
		// In search mode, the caller's emptyText is ignored and the fixed search message and icon
		// are shown; otherwise emptyText is shown with the contact icon.
		if (isSearch) {
			_emptyImage = R.drawable.icon_empty_search;
			_res = R.string.message_search_empty;
		} else {
			_res = emptyText;
			_emptyImage = R.drawable.icon_empty_contact;
		}
		mEmptyText.setText(_res);
		mEmptyImage.setImageResource(_emptyImage);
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
