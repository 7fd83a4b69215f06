/*
 * Implements a search bar whose children (a progress view, the keyword EditText, a close button
 * and a cancel button) are looked up in onFinishInflate. It must therefore be inflated from XML
 * containing those ids before its other methods are used. Typing drives the close button through a
 * TextWatcher, and the IME search action is forwarded to OnSearchListener. Callers bracket a
 * search with showProgressBar and hideProgressBar, which disable and then re-enable input. A view
 * tag equal to "v2" turns off the watcher's behaviour and makes restoring input always show the
 * close button.
 */
package com.syvero.customhomepage.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.listener.BasicAnimationListener;
import com.syvero.customhomepage.util.CircleSoftInputTool;

public class DiscoverySearchEditText extends RelativeLayout implements View.OnClickListener {

    private View searchProgressBar;
    private EditText keyword;
    private View closeBtn;
    /**
     * Optional; every call site checks for null, so search and clear events are dropped when it is
     * unset.
     */
    private OnSearchListener onSearchListener;

    /**
     * Returns true for every action, consuming it, but only IME_ACTION_SEARCH reaches the
     * listener, with the untrimmed text.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                if (onSearchListener != null) {
                    onSearchListener.onSearch(text);
                }
            }
            return true;
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With the v2 tag none of this runs, so the close icon and the clear callback are left
            // alone.
            if (!"v2".equals(getTag())) {
                if (s.length() > 0) {
                    // The visibility checks keep the fade from restarting on each keystroke;
                    // typing a second character finds the icon already VISIBLE and does nothing.
                    if (closeBtn.getVisibility() != View.VISIBLE) {
                        showCloseIcon();
                    }
                } else {
                    if (closeBtn.getVisibility() == View.VISIBLE) {
                        hideCloseIcon();
                    }
                    // Reached whenever the field becomes empty, including through closeText, so
                    // clearing also reopens the keyboard and tells the listener.
                    CircleSoftInputTool.showSoftInput(getContext(), keyword);
                    if (onSearchListener != null) {
                        onSearchListener.editClearText();
                    }
                }
            }
        }
    };

    public DiscoverySearchEditText(Context context) {
        super(context);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the keyboard on every focus change, whether gained or lost, before the default
     * handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        hideSoftInput();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void hideSoftInput() {
        // Casts the context to Activity, so this view must be created with an Activity context or
        // the cast throws.
        if (CircleSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            CircleSoftInputTool.hideSoftInput(getContext(), keyword);
        }
    }

    public void showProgressBar() {
        searchProgressBar.setVisibility(View.VISIBLE);
        // Hides the close icon and disables the field so the keyword cannot change while a search
        // runs.
        closeInputState();
    }

    public void closeInputState() {
        hideCloseIcon();
        keyword.setEnabled(false);
    }

    public void hideProgressBar() {
        // INVISIBLE rather than GONE keeps the progress view's space, so the bar does not reflow.
        searchProgressBar.setVisibility(View.INVISIBLE);
        restoreInputState();
    }

    private void restoreInputState() {
        String text = keyword.getText().toString();
        // With v2 the close icon shows even for empty text; otherwise it shows only when there is
        // text, and the cursor moves to the end, so 4 characters give selection 4.
        if ("v2".equals(getTag())) {
            showCloseIcon();
        } else {
            if (text.length() > 0) {
                showCloseIcon();
                keyword.setSelection(text.length());
            }
        }
        keyword.setEnabled(true);
    }

    public String getText() {
        // Trimmed, unlike the text sent to onSearch.
        return keyword.getText().toString().trim();
    }

    public void setHideText(String hideStr) {
        // keyword stays null until onFinishInflate, so this guard allows an early hint; setHint
        // below has no such guard.
        if (keyword != null) {
            keyword.setHint(hideStr);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchProgressBar = findViewById(R.id.searchProgressBar);
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.addTextChangedListener(textWatcher);
        keyword.setOnEditorActionListener(onEditorActionListener);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        //延迟弹出键盘
        keyword.postDelayed(new Runnable() {

            @Override
            public void run() {
                CircleSoftInputTool.showSoftInput(getContext(), keyword);
            }
        }, 100);

    }

    public void closeText() {
        // Clearing fires afterTextChanged with empty text, which hides the icon and calls
        // editClearText unless the view is tagged v2.
        keyword.setText("");
        keyword.setFocusable(true);
        keyword.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // cancelBtn is registered on this listener too, but its clicks match no branch here and do
        // nothing.
        if (v.getId() == R.id.closeBtn) {
            closeText();
        }
    }

    private void hideCloseIcon() {
        // Fades out over 80 ms and sets GONE only when the fade ends, so getVisibility stays
        // VISIBLE while it runs.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(80);
        alphaAnimation.setAnimationListener(new BasicAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                closeBtn.setVisibility(GONE);
            }
        });
        closeBtn.startAnimation(alphaAnimation);
    }

    private void showCloseIcon() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(80);
        // Made visible before the fade-in starts, since an animation on a GONE view is not drawn.
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.startAnimation(alphaAnimation);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setHint(String hint) {
        keyword.setHint(hint);
    }

    /**
     * onSearch receives the text as typed; editClearText fires whenever the field empties outside
     * v2 mode.
     */
    public interface OnSearchListener {
        void onSearch(String keyword);

        void editClearText();
    }
}
