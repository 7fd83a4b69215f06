/*
 * Builds a full-screen search dialog with an input field, a clear button, a cancel button and a
 * result list, and reports each text change to an OnSearchListener. The caller answers through
 * setSearchData, which picks one of three states: the list with an adapter, a "no result"
 * placeholder, or a dimmed area with neither list nor placeholder. isShowSoftInput tracks whether
 * the keyboard is believed open. The cancel button, a tap on the data area and a touch on the list
 * first close the keyboard. Only a cancel tap made while the keyboard is closed dismisses the
 * dialog.
 */
package com.calsatec.chat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.module.utils.CursorColorUtils;
import com.calsatec.notification.utils.IMThemeUtil;

/**
 * @Description: 搜索baseDialog (群成员搜索以及聊天记录搜索)
 */

public class BaseSearchDialog extends Dialog implements View.OnClickListener {

    protected View rootView;
    protected EditText mEtSearch;
    //输入框清除按钮
    protected View et_delete;
    //取消按钮
    protected View mCancelBtn;
    //列表
    protected RecyclerView search_content_list;
    //暂无列表数据的占位图
    protected View emptyView;
    //占位图图标
    protected ImageView emptyIcon;
    //占位图文字
    protected TextView emptyTv;

    protected View search_view;
    protected View rl_search_data;
    protected Context mContext;

    /**
     * Assigned only when the dialog window exists; disKeyBoard and the show and layout callbacks
     * use it without a null check.
     */
    private InputMethodManager mInputManager;
    /**
     * Set true when the keyboard is shown on show or after first layout, and false by disKeyBoard
     * or the IME search action; onClick uses it to decide between hiding the keyboard and
     * dismissing.
     */
    private boolean isShowSoftInput = false;

    protected OnSearchListener onSearchListener;

    public BaseSearchDialog(@NonNull Context context) {
        this(context, R.style.searchDialogStyle);
    }

    public BaseSearchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // init must run before initEvent, because initEvent attaches listeners to the views that
        // init inflates.
        init(context);
        initEvent();
    }

    private void init(Context context) {
        if (context == null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_search_page, null, false);
        // Sizes the root to the screen pixel dimensions held by ScreenUtil, and the window below
        // is also stretched to MATCH_PARENT, so the dialog covers the whole screen.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels));
        setContentView(rootView);
        initView();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int softInputMode;
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            //在soft input 显示时平移窗口内容，以免被遮挡
            lp.gravity = Gravity.FILL_VERTICAL;
            // OR-ing keeps any soft-input bits the theme already set and adds ADJUST_PAN.
            lp.softInputMode |= softInputMode;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // An empty BitmapDrawable draws nothing, so the window has no visible background of
            // its own.
            window.setBackgroundDrawable(new BitmapDrawable());
            if (mContext instanceof Activity) {
                //调整宿主Activity的输入法模式
                ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            //输入法管理类，用于控制键盘显示
            mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    private void initView() {
        if (null != rootView) {
            mEtSearch = (EditText) rootView.findViewById(R.id.search_input);
            // The cursor color comes from the theme key "com_cursorColor", so it follows the
            // current theme.
            CursorColorUtils.setCursorColor(mEtSearch,ThemeConfigUtil.getColor("com_cursorColor"));
            mCancelBtn = rootView.findViewById(R.id.search_cancel);
            et_delete = rootView.findViewById(R.id.search_et_delete);
            search_content_list = (RecyclerView) rootView.findViewById(R.id.search_content_list);
            search_content_list.setLayoutManager(new LinearLayoutManager(mContext));
            emptyView = rootView.findViewById(R.id.search_empty_view);
            emptyIcon = (ImageView) rootView.findViewById(R.id.iv_chat_search_empty);
            emptyTv = (TextView) rootView.findViewById(R.id.tv_chat_search_empty);
            search_view = rootView.findViewById(R.id.search_view);
            rl_search_data = rootView.findViewById(R.id.rl_search_data);
        }
    }

    private void initEvent() {
        if (mEtSearch != null) {
            mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action hides the keyboard; returning false lets the
                    // editor's default handling still run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        disKeyBoard();
                        isShowSoftInput = false;
                    }
                    return false;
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
                    // The clear button is visible only while there is text. The listener receives
                    // the trimmed text, so input "  ab " arrives as "ab", and clearing the field
                    // sends "".
                    boolean isEmpty = TextUtils.isEmpty(s);
                    et_delete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    if (onSearchListener != null) {
                        onSearchListener.obtainSearchKey(s.toString().trim());
                    }
                }
            });
        }
        if (et_delete != null) {
            et_delete.setOnClickListener(this);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(this);
        }
        if (rl_search_data != null){
            rl_search_data.setOnClickListener(this);
        }
        search_content_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes an open keyboard. Returning false below lets scrolling
                // and item clicks go on normally.
                if (isShowSoftInput) {
                    disKeyBoard();
                }
                //无结果占位图显示时，触摸列表区域即关闭对话框
                if (isDialogShowing() && emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    dismiss();
                }
                return false;
            }
        });
        //为dialog的根布局添加监听器
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the keyboard request runs
                // once, after the first layout.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mEtSearch == null) {
                    return;
                }
                if (mContext instanceof Activity) {
                    mInputManager.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
                    isShowSoftInput = true;
                }
            }
        });
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //对话框显示时让输入框获取焦点并呼出键盘
                if (mContext instanceof Activity) {
                    mEtSearch.setFocusableInTouchMode(true);
                    mEtSearch.setFocusable(true);
                    if (!mEtSearch.hasFocus()) {
                        mEtSearch.requestFocus();
                    }
                    mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    isShowSoftInput = true;
                }
            }
        });
    }

    /**
     * Hides both the placeholder and the list, then dims the data area with a translucent color;
     * setSearchData takes this path when there is no adapter and no keyword.
     */
    protected void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (search_content_list != null) {
            search_content_list.setVisibility(View.GONE);
        }
        rl_search_data.setBackgroundColor(mContext.getResources().getColor(R.color.color_7F000000));
    }

    /**
     * Shows the placeholder with the "search empty" text and an icon tinted to the theme color,
     * and hides the list.
     */
    protected void showNoResultView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (search_content_list != null) {
            search_content_list.setVisibility(View.GONE);
        }
        if (emptyTv != null) {
            emptyTv.setText(R.string.search_empty);
        }
        if (emptyIcon != null) {
            emptyIcon.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(mContext.getResources().getDrawable(R.drawable.icon_empty_search)));
        }

    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (search_content_list != null) {
            search_content_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The light background is set first; showEmptyView below replaces it with the dim color.
     * Example: keyword "ab" with a null adapter shows the no-result view. An empty keyword with a
     * null adapter shows the dimmed empty state. Keyword "ab" with an adapter only updates the
     * list if the field still reads "ab".
     */
    public void setSearchData(String keyWord, RecyclerView.Adapter adapter) {
        rl_search_data.setBackgroundColor(mContext.getResources().getColor(R.color.color_F8F8FB));
        if (!TextUtils.isEmpty(keyWord) && adapter == null) {
            showNoResultView();
            return;
        }
        if (search_content_list != null && adapter != null) {
            //网络查询回来时，可能用户已经修改了关键词
            if (TextUtils.equals(keyWord, mEtSearch.getText().toString())) {
                if (!isDialogShowing()) {
                    this.show();
                }
                hideEmptyView();
                // The adapter is only reassigned when it is a different object, so repeated
                // results through the same adapter keep the list's scroll state.
                if (search_content_list.getAdapter() != adapter) {
                    search_content_list.setAdapter(adapter);
                }
            }
        } else {
            showEmptyView();
        }
    }

    public boolean isDialogShowing() {
        return this.isShowing();
    }

    /**
     * Does nothing unless the context is an Activity, the same condition under which the keyboard
     * was opened.
     */
    protected void disKeyBoard() {
        if (mContext != null && mContext instanceof Activity) {
            mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            isShowSoftInput = false;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // With the keyboard open, the first cancel tap only hides it; a second tap, made with the
        // keyboard closed, dismisses the dialog.
        if (v.getId() == R.id.search_cancel) {
            if (isDialogShowing()){
                if (isShowSoftInput){
                    disKeyBoard();
                }else {
                    dismiss();
                }
            }
        }

        // Tapping the data area never dismisses the dialog; it only closes an open keyboard.
        if (v.getId() == R.id.rl_search_data) {
            if (isDialogShowing()){
                if (isShowSoftInput){
                    disKeyBoard();
                }
            }

        } else if (v.getId() == R.id.search_et_delete) {
            // Clearing the text fires afterTextChanged, which hides this button and sends an empty
            // key to the listener.
            mEtSearch.setText("");
        }

    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Receives the trimmed search text after every edit, including the empty string.
     */
    public interface OnSearchListener {
        void obtainSearchKey(String keyWord);
    }
}
