/*
 * Search bar that wraps an inflated layout holding a text field and voice, clear, back and cancel
 * controls. Text edits decide which of the voice and clear icons shows and are passed to an
 * optional text-change listener. The keyboard's search action sends the trimmed text to an
 * optional search listener. The voice icon starts SearchVoiceUtil and hands recognised words to an
 * optional voice listener. Cancel and back finish the host Activity, and cancel also returns a
 * result.
 */
package com.syvero.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.util.TSearchSkinUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnSearchActionListener;
import com.syvero.search.util.listener.OnSearchTextChangeListener;
import com.syvero.search.util.xunfei.OnVoiceResultListener;
import com.syvero.search.util.xunfei.SearchVoiceUtil;

import java.lang.reflect.Field;

public class SearchBarView extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

	private Context context;
    private EditText searchEt;
    private ImageView searchVoiceIv;
	private ImageView clearIv;
	private ImageView backIv;
	private View divider;
    /**
     * Gate read by showOrHideVoice; while false the voice icon is always hidden, whatever the
     * text.
     */
    private boolean isEnableVoice = true;
	private OnVoiceResultListener onVoiceResultListener;
	private OnSearchTextChangeListener onSearchTextChangeListener;
	private OnSearchActionListener onSearchActionListener;

	public SearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SearchBarView(Context context) {
		this(context, null);
	}

	public SearchBarView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated without a parent, then added as this layout's single child at the end of init.
		View view = inflate(context, R.layout.layout_search_bar, null);

		searchEt = (EditText) view.findViewById(R.id.et_search);
		backIv = (ImageView) view.findViewById(R.id.iv_back);
		searchVoiceIv = (ImageView) view.findViewById(R.id.iv_search_voice);
		clearIv = (ImageView) view.findViewById(R.id.iv_clear);
		divider = view.findViewById(R.id.divider);
		TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

		setCursorDrawableColor(searchEt);

		searchEt.addTextChangedListener(this);
		searchEt.setOnEditorActionListener(this);
		cancelTv.setOnClickListener(this);
		backIv.setOnClickListener(this);
		searchVoiceIv.setOnClickListener(this);
		clearIv.setOnClickListener(this);

		addView(view);
	}

	// 设置输入框光标的颜色
	private void setCursorDrawableColor(EditText editText) {
		try {
			// Sets the framework's private cursor resource field by reflection, after tinting the
			// loaded cursor drawable with the skin colour. Any failure, such as the field not
			// existing, is only logged, and the default cursor stays.
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_search_et_cursor);
			if (drawable != null) {
				int cursorColor = TSearchSkinUtil.getColor(context, "com_cursorColor", R.color.search_et_cursor);
				drawable.setColor(cursorColor);
			}
			f.set(editText, R.drawable.shape_search_et_cursor);
		} catch (Exception e) {
			Log.e("aa", e.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String searchKey = s.toString();
		// Empty text shows the voice icon (if enabled), hides clear and raises the keyboard;
		// non-empty text does the reverse without touching the keyboard. The listener gets every
		// change, including the empty string after clear.
		if (TextUtils.isEmpty(searchKey)) {
			showOrHideVoice(true);
			showOrHideClear(false);
			showOrHideSoftInput(true);
		} else {
			showOrHideVoice(false);
			showOrHideClear(true);
		}
		if (onSearchTextChangeListener != null) {
			onSearchTextChangeListener.onTextChanged(searchKey);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_search_voice) {
			startSpeech();
		} else if (id == R.id.iv_clear) {
            // Emptying the field runs afterTextChanged, which restores the voice icon and shows
            // the keyboard again.
            searchEt.setText("");
		} else if (id == R.id.tv_cancel) {
			showOrHideSoftInput(false);
			// Cancel returns RESULT_OK with needFinish set to true, while back finishes without
			// setting a result.
			finishAct(true);
		} else if (id == R.id.iv_back) {
			finishAct(false);
		}
	}

	private void finishAct(boolean isSetResult) {
		if (context != null) {
			// The cast requires the view to live in an Activity context; if that Activity is
			// already finishing, nothing is done.
			Activity activity = ((Activity) context);
			if (activity.isFinishing()) {
				return;
			}
			if (isSetResult) {
				Intent intent = new Intent();
				intent.putExtra("needFinish", true);
				activity.setResult(Activity.RESULT_OK, intent);
			}
			activity.finish();
		}
	}

	private void startSpeech() {
		// The keyboard is hidden before speech input starts. Recognised words go only to the voice
		// listener, if one is set, and are not written into the field here.
		showOrHideSoftInput(false);
		new SearchVoiceUtil(context).startSpeech(new SearchVoiceUtil.SpeechCallBackListener() {
			@Override
			public void windowDismiss() {
			}

			@Override
			public void getWords(String words) {
				if (onVoiceResultListener != null) {
					onVoiceResultListener.onGetVoice(words);
				}
			}
		});
	}

	public void setEnableVoice(boolean enableVoice) {
       isEnableVoice = enableVoice;
       if (isEnableVoice) {
          if (TextUtils.isEmpty(getEdtContent())) {
              showOrHideVoice(true);
              showOrHideClear(false);
		  } else {
              showOrHideVoice(false);
              showOrHideClear(true);
		  }

	   } else {
           // Disabling only hides the voice icon; the clear icon keeps its current state.
           showOrHideVoice(false);
	   }
	}

	private void showOrHideSoftInput(boolean isShow) {
		if (isShow) {
			TSearchUtil.showSoftInput(context, searchEt);
		} else {
			TSearchUtil.hideSoftInput(context, searchEt.getWindowToken());
		}
	}

	/**
	 * The back icon and the divider are mutually exclusive: showing back hides the divider, and
	 * hiding back shows it.
	 */
	public void showOrHideBack(boolean isShow) {
		if (isShow) {
			backIv.setVisibility(VISIBLE);
			divider.setVisibility(GONE);
		} else {
			backIv.setVisibility(GONE);
			divider.setVisibility(VISIBLE);
		}
	}

	private void showOrHideVoice(boolean isShow) {
		if (isEnableVoice) {
			if (isShow) {
                searchVoiceIv.setVisibility(VISIBLE);

			} else {
                searchVoiceIv.setVisibility(GONE);
			}
		} else {
            searchVoiceIv.setVisibility(GONE);
		}
	}

	private void showOrHideClear(boolean isShow) {
		if (isShow) {
            clearIv.setVisibility(VISIBLE);
		} else {
            clearIv.setVisibility(GONE);
		}
	}

	public void setEdtHint(String hint) {
		searchEt.setHint(hint);
	}

	/**
	 * 获取搜索内容
	 * @return
	 */
	public String getEdtContent() {
		return searchEt.getText().toString();
	}

	/**
	 * 设置搜索内容和居右位置
	 */
	public void setEdtContent(String content) {
		searchEt.setText(content);
		if (!TextUtils.isEmpty(content)) {
			// Moves the cursor to the end, so "abc" puts it at 3. The setText call above has
			// already run afterTextChanged and the text listener.
			searchEt.setSelection(content.length());
		}
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both the search action and an unspecified action submit the trimmed text, which may be
		// empty. Returning true consumes every editor action, including ones not handled here.
		if (EditorInfo.IME_ACTION_SEARCH == actionId || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
			String content = v.getText().toString().trim();
			if (onSearchActionListener != null) {
				onSearchActionListener.onEditorAction(content);
			}
		}
		return true;
    }

    public void setOnVoiceResultListener(OnVoiceResultListener onVoiceResultListener) {
		this.onVoiceResultListener = onVoiceResultListener;
	}

	public void setOnSearchTextChangeListener(OnSearchTextChangeListener onSearchTextChangeListener) {
		this.onSearchTextChangeListener = onSearchTextChangeListener;
	}

	public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
		this.onSearchActionListener = onSearchActionListener;
	}

	/**
	 * Exposes the inner field so callers can work on it directly; edits made there still pass
	 * through this view's text watcher.
	 */
	public EditText getSearchEt() {
		return searchEt;
	}
}
