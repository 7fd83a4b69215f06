/*
 * A comment input bar: an emoji-capable edit text, an optional attached picture and a send button.
 * init inflates the layout, finds the child views, disables send and wires the listeners. Text
 * edits, attaching a picture and deleting it all go through setSendClickAbleByData, so send is
 * enabled only while there is text or a picture path. The emoji button switches between a lazily
 * built emotion panel inside mExtendRoot and the soft keyboard, tracks the mode in
 * isShowKeyBoardIcon and reports it through IEmoticonPlateChangeBack. Send, photo, delete and
 * preview actions go to IClickBack; send carries the text, the picture path and the current
 * author.
 */
package com.syvero.forum.widget.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.emoji.EmotionView;
import com.syvero.content.business.widget.emoji.bean.Emojicon;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.widget.ContentEmojiEditText;
import com.syvero.forum.widget.ContentEmojiEditTextLengthFilter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.lang.reflect.Method;
import java.util.Collections;

class InputToolbarView extends LinearLayout {

    private Context mContext;
    /**
     * Maximum length given to the length filter in setListener; the filter is built once, so
     * changing this after init has no effect.
     */
    private int mTxtLength = 1000;
    /**
     * Message the length filter shows; it stays empty if init cannot get resources.
     */
    private String mToastLengthMsg = "";
    private IClickBack mClickBack;
    private IEmoticonPlateChangeBack mEmoticonPlateChange;

    private ContentEmojiEditText mEditText;
    private ImageView mImgHeader;
    private ImageView mImgPictureBtn;
    private ImageView mEmoticonBtn;
    private TextView mSendBtn;
    private ImageView mImgPicture;
    private ImageView mImgDel;
    private RelativeLayout mPictureParentView;
    private LinearLayout mToolbarParent;
    private LinearLayout mExtendRoot;
    /**
     * Author handed back in clickSend; only non-null values replace it.
     */
    private AuthorBean mCurrentFeed;

    private EmotionView mEmotionView;
    /**
     * Set once initEmotionView has run with a non-null mExtendRoot, so the panel is added only
     * once.
     */
    private boolean initEmotionView;
    /**
     * Path of the attached picture; a non-empty path alone is enough to enable send, and delImage
     * clears it.
     */
    private String mImgLocalPath;
    /**
     * True while the emotion panel is shown and the button shows the keyboard icon.
     */
    private boolean isShowKeyBoardIcon;
    /**
     * Panel height in dp, converted to pixels with ScreenUtils.dp2px.
     */
    private static final int EMOTION_KEYBOARD_HEIGHT = 180;

    public InputToolbarView(Context context) {
        super(context);
    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    @SuppressLint("NewApi")
    public InputToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    LinearLayout getToolbarLayout() {
        return mToolbarParent;
    }

    ContentEmojiEditText getEditText() {
        return mEditText;
    }

    void setClickBack(IClickBack clickBack) {
        mClickBack = clickBack;
    }

    void setEmoticonPlateChange(IEmoticonPlateChangeBack emoticonPlateChange) {
        this.mEmoticonPlateChange = emoticonPlateChange;
    }

    /**
     * A null feed is ignored, so the previous author and avatar stay.
     */
    void setFeedInfo(AuthorBean feed) {
        if (feed != null) {
            mCurrentFeed = feed;
            ToonImageLoader.getInstance().displayImage(mCurrentFeed.getAvatar(), mImgHeader);
        }
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout to this view, so the following
        // lookups search the inflated children.
        View mRootView = inflate(context, R.layout.content_comment_input_toolbar, this);
        if (mRootView == null) {
            DebugLog.log(" init err mRootView is null ");
        } else {
            mToolbarParent = mRootView.findViewById(R.id.toolbarParent);
            mImgHeader = mRootView.findViewById(R.id.img_header);
            mEditText = mRootView.findViewById(R.id.et_content);
            mImgPictureBtn = mRootView.findViewById(R.id.img_btn);
            mEmoticonBtn = mRootView.findViewById(R.id.emoji_btn);
            mSendBtn = mRootView.findViewById(R.id.btn_send);
            mPictureParentView = mRootView.findViewById(R.id.rl_img);
            mImgPicture = mRootView.findViewById(R.id.img_comment);
            mImgDel = mRootView.findViewById(R.id.img_del);
            mExtendRoot = mRootView.findViewById(R.id.extendRoot);
            Resources resources = getResources();
            if (resources != null) {
                mToastLengthMsg = resources.getString(R.string.content_comment_limit_500);
            }
            // Send starts disabled because the field is empty and no picture is attached.
            setSendBtnClickAble(false);
            setListener();

        }

    }

    private void setListener() {
        // The filter captures mTxtLength and mToastLengthMsg now, which is why init reads the
        // message before calling setListener.
        InputFilter[] filters = {new ContentEmojiEditTextLengthFilter(mContext, mTxtLength, mToastLengthMsg)};
        if (mEditText != null) {
            mEditText.setFilters(filters);
            mEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Tapping the field while the panel is shown and soft input is off switches
                    // back to the keyboard; returning false lets the edit text still handle the
                    // touch for focus and cursor placement.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && isShowKeyBoardIcon
                            && !mShowSoftInputOnFocus) {
                        clickEmojiBtn();
                    }
                    return false;
                }
            });

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setSendClickAbleByData();

                }

            });
        }

        if (mSendBtn != null) {
            mSendBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickSend();

                }
            });
        }
        if (mEmoticonBtn != null) {
            mEmoticonBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickEmojiBtn();
                }
            });
        }

        if (mImgPictureBtn != null) {
            mImgPictureBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mClickBack != null) {
                        mClickBack.clickPhoto(v);
                    }
                }
            });
        }

        if (mImgDel != null) {
            mImgDel.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    delImage();
                }
            });
        }

        if (mImgPicture != null) {
            mImgPicture.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    previewPicture();
                }
            });
        }

    }

    /**
     * Last value passed to setShowSoftInputOnFocus; the touch listener reads it.
     */
    boolean mShowSoftInputOnFocus = true;

    private void isShowSoftInput(EditText edt, boolean isUseful) {
        if (edt == null) {
            return;
        }
        mShowSoftInputOnFocus = isUseful;
        // API 25 and newer call the method directly, older versions use reflection; if reflection
        // throws, the flag goes back to true so the touch listener does not treat soft input as
        // suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mEditText.setShowSoftInputOnFocus(isUseful);
        } else {
            Class<EditText> cls = EditText.class;
            try {
                Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(edt, isUseful);
            } catch (Exception e) {
                mShowSoftInputOnFocus = true;
            }
        }
    }

    /**
     * Toggles the input mode. First press (flag false): the panel is built and shown, the icon
     * becomes the keyboard, soft input is turned off and the flag becomes true. The next press
     * hides the panel, restores the emoji icon, turns soft input on and sets the flag to false.
     */
    private void clickEmojiBtn() {
        if (isShowKeyBoardIcon) {
            if (mExtendRoot != null) {
                mExtendRoot.setVisibility(GONE);
            }
            if (mEmoticonBtn != null) {
                mEmoticonBtn.setImageResource(R.drawable.content_comment_input_emoji);
            }

            isShowSoftInput(mEditText, true);
        } else {

            if (!initEmotionView) {
                initEmotionView();
            }
            if (mExtendRoot != null) {
                mExtendRoot.setVisibility(VISIBLE);
            }
            if (mEmoticonBtn != null) {
                mEmoticonBtn.setImageResource(R.drawable.content_comment_input_keyboard);
            }

            isShowSoftInput(mEditText, false);
        }
        // The flip comes after the branch, so the listener gets the new mode.
        isShowKeyBoardIcon = !isShowKeyBoardIcon;

        if (mEmoticonPlateChange != null) {
            mEmoticonPlateChange.emoticonPlateChange(isShowKeyBoardIcon);
        }

    }

    private void clickSend() {
        if (mClickBack != null) {
            // Passes the Editable from getText together with the picture path and the author.
            mClickBack.clickSend(mEditText.getText(), mImgLocalPath, mCurrentFeed);
        }
    }

    /**
     * With no picture, this reports false. Otherwise it opens a one-item browser at index 0 and
     * reports true, or false if that throws or the context is not an Activity.
     */
    private void previewPicture() {
        if (TextUtils.isEmpty(mImgLocalPath)) {
            if (mClickBack != null) {
                mClickBack.clickCommentImg(false);
            }
            return;
        }
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity != null) {
            try {
                ExDependAssists.openPicBrowser(activity, Collections.singletonList(mImgLocalPath), 0);
                if (mClickBack != null) {
                    mClickBack.clickCommentImg(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mClickBack != null) {
                    mClickBack.clickCommentImg(false);
                }
            }
        } else {
            if (mClickBack != null) {
                mClickBack.clickCommentImg(false);
            }
            log("previewPicture err ，context is not activity");
        }
    }

    /**
     * Clears the path, hides the thumbnail and recomputes send, so send stays enabled only if text
     * remains, then tells the host.
     */
    private void delImage() {
        mImgLocalPath = null;
        if (mPictureParentView != null) {
            mPictureParentView.setVisibility(GONE);
        }
        setSendClickAbleByData();
        if (mClickBack != null) {
            mClickBack.clickDelImg();
        }
    }

    private void setSendClickAbleByData() {
        // Examples: empty text with path "/a.jpg" gives enabled; "hi" with a null path gives
        // enabled; empty text with no path gives disabled.
        setSendBtnClickAble(!(mEditText == null || TextUtils.isEmpty(mEditText.getText())) || !TextUtils.isEmpty(mImgLocalPath));
    }

    /**
     * Sets both clickable and enabled, and uses colour c1 when enabled and c6 when disabled.
     */
    private void setSendBtnClickAble(boolean clickAble) {
        if (mSendBtn != null) {
            mSendBtn.setClickable(clickAble);
            mSendBtn.setEnabled(clickAble);
            Resources resources = getResources();
            if (resources != null) {
                if (clickAble) {
                    mSendBtn.setTextColor(resources.getColor(R.color.c1));
                } else {
                    mSendBtn.setTextColor(resources.getColor(R.color.c6));
                }
            }
        }
    }

    /**
     * If mExtendRoot is null, nothing is built and the flag stays false, so the next press tries
     * again. Otherwise the panel is added at full width and EMOTION_KEYBOARD_HEIGHT dp tall.
     */
    private void initEmotionView() {
        if (mExtendRoot != null) {
            if (mEmotionView == null) {
                mEmotionView = new EmotionView(mContext);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(EMOTION_KEYBOARD_HEIGHT));
                mExtendRoot.addView(mEmotionView, lp);
                mEmotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {

                    @Override
                    public void click(Emojicon item) {
                        if (item != null && mEditText != null) {
                            log(item.getEmojiDesc() + " " + item.getEmojiIconId());
                            // Inserts the emoji description at the cursor, then passes the whole
                            // text and the selection start read after the insert to matchEmoticon.
                            String temp = mEditText.getText().insert(mEditText.getSelectionStart(), item.getEmojiDesc()).toString();
                            matchEmoticon(temp, mEditText.getSelectionStart());
                        }
                    }

                    @Override
                    public void clickDel() {
                        if (mEditText != null) {
                            // Sends a down then up delete key event, so the edit text handles it
                            // like a delete key press.
                            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                            mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                            mEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                        }
                    }
                });

            }
            initEmotionView = true;
        }
    }

    /**
     * Sets the text and moves the cursor to the given position.
     *
     * @param text    text to show
     * @param selectI cursor position
     */
    private void matchEmoticon(String text, int selectI) {
        // Replaces the whole text, then moves the cursor; an out-of-range position makes
        // setSelection throw, and the exception is caught and printed.
        if (mEditText != null) {
            CharSequence spannableString = null;
            if (spannableString == null) {
                mEditText.setText(text);
            } else {
                mEditText.setText(spannableString);
            }

            try {
                mEditText.setSelection(selectI);
            } catch (Exception e) {
                e.printStackTrace();
            }
            log("表情匹配后的字符串：" + spannableString);
        }

    }

    /**
     * Empty messages are skipped.
     */
    private void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ContentLog.log_d("InputToolbarView", msg);
        }
    }

    /**
     * A null uri or a missing container leaves everything unchanged. Otherwise filePath is stored
     * (it may differ from the displayed uri), the thumbnail is shown and send is recomputed.
     */
    void setCommentPicture(String uri, ToonDisplayImageConfig options, String filePath) {
        if (uri == null || mPictureParentView == null) {
            return;
        } else {
            mImgLocalPath = filePath;
            ToonImageLoader.getInstance().displayImage(uri, mImgPicture, options);
            mPictureParentView.setVisibility(VISIBLE);
            setSendClickAbleByData();
        }

    }

    /**
     * Empty text is set directly; other text goes through matchEmoticon with the cursor at the
     * end, e.g. "hello" puts it at 5.
     */
    void setCommentTxt(String txt) {
        if (mEditText != null) {
            if (TextUtils.isEmpty(txt)) {
                mEditText.setText(txt);
            } else {
                matchEmoticon(txt, txt.length());
            }
        }

    }

    void setHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }


    /**
     * Receives true when the emotion panel is shown and false when the keyboard returns.
     */
    interface IEmoticonPlateChangeBack {
        void emoticonPlateChange(boolean isShowKeybardIcon);
    }

    /**
     * Host callbacks for the toolbar's user actions; clickCommentImg reports whether the preview
     * opened.
     */
    interface IClickBack {
        void clickDelImg();

        void clickCommentImg(boolean success);

        void clickPhoto(View v);

        void clickSend(Editable text, String imgPath, AuthorBean feed);

    }
}
