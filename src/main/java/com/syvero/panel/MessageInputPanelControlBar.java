/*
 * Builds the chat input bar: a row of action buttons, a text field with a themed cursor and a send
 * button, with a PanelContainer added below it. Button clicks, touches on the text field and text
 * changes all go through this class, which switches between the soft keyboard and panels (voice,
 * emoji, app, function) and tracks which button is selected. Items chosen in a panel come back
 * through onPanelItemClick, which either edits the text field itself or forwards the request to an
 * OnInputPanelListener. The fields mPerViewId and mKeyBoardShown hold the state that lets a second
 * click on the same button close its panel.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.interfaces.IPanelFactory;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.utils.InputThemeUtil;
import com.syvero.panel.utils.NoticeFastClickUtils;
import com.syvero.panel.utils.VoiceRecordHelper;
import com.syvero.panel.widgets.AutoComputerInputMethodHeightView;
import com.syvero.panel.widgets.ChatEditText;
import com.syvero.panel.widgets.TextProgressBar;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both the button click listener and the panel item listener, so every panel shown by
 * mPanelContainer reports its item clicks back to this instance.
 */
public class MessageInputPanelControlBar extends AutoComputerInputMethodHeightView implements View.OnClickListener, OnPanelItemClickListener {
    private ShapeImageView mAvatar;

    private LinearLayout mActionContainer;
    private ChatEditText mEditText;

    private TextView mSendBtn;

    private ImageView mVoiceBtn;
    private ImageView mVideoBtn;
    private ImageView mPhotoBtn;
    private ImageView mEmojiBtn;
    private ImageView mAppBtn;
    private ImageView mFunctionBtn;

    private OnInputPanelListener mOnInputPanelListener;

    private PanelContainer mPanelContainer;

    //为false时屏蔽输入框触摸和按钮点击
    private boolean isSwitchAllow = true;
    /**
     * Id of the last button clicked, except the picture and video buttons. onClick uses it to
     * close the panel when that same button is clicked again.
     */
    private int mPerViewId;

    private PanelVoicePopWindow mVoicePopWindow;

    /**
     * Starts as "0" and is replaced whenever a panel reports a TYPE_EMOJI_TAG selection.
     */
    private String mCurTag = "0";

    /**
     * Tracked here rather than asked of the system. It is set true when the text field is touched
     * or an @ name is inserted, and set false after a button click, hidePanel or hideKeyBoard.
     */
    private boolean mKeyBoardShown;

    //chat or group
    private boolean isGroup;

    /**
     * Only the value 102 marks a group chat; every other value clears the flag. The flag is later
     * passed to the function panel.
     */
    public void setIsGroup(int chatType) {
        this.isGroup = chatType == 102;
    }

    public MessageInputPanelControlBar(Context context) {
        this(context, null);
    }

    public MessageInputPanelControlBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setListener must run after initView, because it attaches listeners to the views that
     * initView looks up.
     */
    public MessageInputPanelControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView();
        setListener();
    }

    private void initView() {
        // The control row is added first, so in this vertical layout the panel container sits
        // below it.
        addView(getControlView());
        mPanelContainer = new PanelContainer(getContext());
        addView(mPanelContainer);
    }

    /**
     * Each call inflates a new layout and points the view fields at the views inside it.
     */
    public View getControlView() {
        View controlView = inflate(getContext(), R.layout.view_message_control_bar, null);
        findViewFromNavigationView(controlView);
        return controlView;
    }

    private void findViewFromNavigationView(View controlView) {
        mAvatar = (ShapeImageView) controlView.findViewById(R.id.iv_my_avatar);
        mEditText = (ChatEditText) controlView.findViewById(R.id.et_content);
        // Must follow the assignment of mEditText, since setCursorColor reads it by reflection.
        setCursorColor();

        mActionContainer = (LinearLayout) controlView.findViewById(R.id.action_container);
        mVoiceBtn = (ImageView) controlView.findViewById(R.id.iv_voice);
        mVoiceBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_voice", "bar_normal_voice"));
        mVideoBtn = (ImageView) controlView.findViewById(R.id.iv_video);
        mVideoBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_camera", "bar_normal_camera"));
        mPhotoBtn = (ImageView) controlView.findViewById(R.id.iv_picture);
        mPhotoBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_pic", "bar_normal_pic"));
        mEmojiBtn = (ImageView) controlView.findViewById(R.id.iv_emoji);
        mEmojiBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_emoji", "bar_normal_emoji"));
        mAppBtn = (ImageView) controlView.findViewById(R.id.iv_app);
        mAppBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_app", "bar_normal_app"));
        mFunctionBtn = (ImageView) controlView.findViewById(R.id.iv_function);
        mFunctionBtn.setImageDrawable(InputThemeUtil.getDrawableSelector("bar_seleced_more", "bar_normal_more"));

        mSendBtn = (TextView) controlView.findViewById(R.id.tv_send);
        // The send button stays disabled until the text watcher sees text that is not blank.
        mSendBtn.setEnabled(false);
    }

    /**
     * Reaches the platform Editor held in TextView's private mEditor field and replaces its
     * mCursorDrawable array with a rectangle 2 dp wide in the theme cursor color. The same
     * drawable fills both array slots. Any failure, including a null field from the lookup, is
     * caught and ignored, so the default cursor stays.
     */
    private void setCursorColor() {
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mEditor");
            mCursorDrawableRes.setAccessible(true);
            Object mEditor = mCursorDrawableRes.get(mEditText);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ThemeConfigUtil.getColor("com_cursorColor"));
            drawable.setSize(ScreenUtil.dp2px(2.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable[] drawables = {drawable, drawable};

            mCursorDrawableRes = findEditorCursorDrawable(mEditor.getClass());
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(mEditor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * Walks up from the given class through its superclasses until the canonical name equals
     * android.widget.Editor. It returns null once it runs past the top of the hierarchy.
     */
    private static Field findEditorCursorDrawable(Class editorClass) throws Exception {
        if (editorClass == null) {
            return null;
        } else if (TextUtils.equals("android.widget.Editor", editorClass.getCanonicalName())) {
            return editorClass.getDeclaredField("mCursorDrawable");
        }
        return findEditorCursorDrawable(editorClass.getSuperclass());
    }

    private void setListener() {
        mVoiceBtn.setOnClickListener(this);
        mVideoBtn.setOnClickListener(this);
        mPhotoBtn.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        mAppBtn.setOnClickListener(this);
        mFunctionBtn.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mEditText.addTextChangedListener(mTextWatcher);

        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while switching is disabled the text field
                // gets no focus, no cursor move and no keyboard.
                if (!isSwitchAllow) {
                    return true;
                }
                // This runs for every touch event, not just ACTION_DOWN. The tag reset below,
                // however, is sent only once per gesture, on the down event.
                requestEditTextFocus();
                showKeyBoard(mPanelContainer);
                mKeyBoardShown = true;
                if (MotionEvent.ACTION_DOWN == event.getAction() && null != mOnInputPanelListener) {
                    mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
                }
                clearSelectStatus();
                // Returning false lets the EditText handle the touch itself, so the cursor still
                // moves to the tapped spot.
                return false;
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The emoji and function buttons clear focus on purpose. When the field had focus,
                // that triggers this full hidePanel reset before the new panel is shown.
                if (!hasFocus) {
                    hidePanel();
                }
            }
        });

        mEditText.setCopyListener(new ChatEditText.ICopyCallback() {

            @Override
            public void onTip(String localImgUrl, String bigImgUrl) {
                if (null != mOnInputPanelListener) {
                    mOnInputPanelListener.onChatEditCopy(localImgUrl, bigImgUrl);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener can claim any touch over the bar and its panel before the child views see
        // it.
        if (mOnInputPanelListener != null && mOnInputPanelListener.onInterceptTouchPanelView(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed before the check, so input such as "   " keeps the send button
            // disabled.
            mSendBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            if (mPanelContainer != null) {
                mPanelContainer.onTextChanged(s.toString(), MessageInputPanelControlBar.this);
            }
            // Fires the @-member request only when exactly one character was inserted, that
            // character is "@", and the character before it is not a letter, digit or comma. For
            // example, "hi @" triggers the request, while "mail@" does not, and an "@" at the very
            // start always triggers it.
            if (count == 1 && TextUtils.equals("@", s.subSequence(start, start + 1))
                    && !(start > 0 && s.subSequence(start - 1, start).toString().matches("[a-z,A-Z,0-9]"))) {
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onChatAtMember();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != mOnInputPanelListener) {
                mOnInputPanelListener.onAfterTextChanged(s);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (!isSwitchAllow) {
            return;
        }
        final int curId = v.getId();
        // When the utility reports a fast repeat on this id, the click is dropped and the stored
        // click time is reset.
        if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
            NoticeFastClickUtils.clearLastClickTime();
            return;
        }
        if (curId == R.id.tv_send) {
            // The field is cleared only when a listener exists and accepts the text. With no
            // listener the text stays.
            if (mOnInputPanelListener != null && mOnInputPanelListener.onSendTextRequest(mEditText.getText().toString())) {
                mEditText.setText("");
            }
        } else {
            // Clearing before a panel opens leaves only the clicked button selected, since
            // v.setSelected(true) runs at the end.
            if (curId != R.id.iv_picture && curId != R.id.iv_video) {//相册和拍摄不需要全部清除选中状态
                clearSelectStatus();
            }

            // The keyboard is dismissed before any panel opens, so the two never show together.
            dismissKeyBoard();

            //再次点击同一按钮时收起已展开的面板
            if (mPerViewId == curId && mPanelContainer.isShown() && !mKeyBoardShown) {
                mPanelContainer.hidePanel();
                return;
            }

            if (curId == R.id.iv_my_avatar) {
                if (null != mOnInputPanelListener) {
                    mOnInputPanelListener.onAvatarClick();
                }
            } else if (curId == R.id.iv_voice) {
                mPanelContainer.showPanel(PanelFactoryImp.TYPE_VOICE, this);
                if (null != mOnInputPanelListener) {
                    mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_VOICE);
                }
            } else if (curId == R.id.iv_video) {
                if (null != mOnInputPanelListener) {
                    mOnInputPanelListener.onVideoRequest();
                }
            } else if (curId == R.id.iv_picture) {
                if (null != mOnInputPanelListener) {
                    // The picture button always asks for picking from the album. The false case
                    // comes only from a photo panel item whose position is not 0.
                    mOnInputPanelListener.onPhotoRequest(true);
                }
            } else if (curId == R.id.iv_emoji) {
                mEditText.clearFocus();
                mPanelContainer.requestFocus();
                mPanelContainer.showPanel(PanelFactoryImp.TYPE_EMOJI, this);
            } else if (curId == R.id.iv_app) {
                mPanelContainer.showPanel(PanelFactoryImp.TYPE_APP, this);
            } else if (curId == R.id.iv_function) {
                mEditText.clearFocus();
                mPanelContainer.requestFocus();
                mPanelContainer.showPanel(PanelFactoryImp.TYPE_FUNCTION, this, isGroup);
                if (null != mOnInputPanelListener) {
                    mOnInputPanelListener.onFunctionIconRequest();
                }
            }
            // Every non-send button ends with the keyboard flag false, which the toggle check
            // above relies on.
            mKeyBoardShown = false;
        }
        v.setSelected(true);
        // Picture and video open screens of their own, so they neither replace the remembered
        // button nor close the panel that is open.
        if (curId != R.id.iv_picture && curId != R.id.iv_video) { //相册和拍摄不需要记录上一次点击
            mPerViewId = curId;
        }
        // Voice is skipped so that the TAG_VOICE sent in its branch is not overwritten with
        // TAG_EMPTY.
        if (curId != R.id.iv_voice && null != mOnInputPanelListener) {
            mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
        }
    }

    @Override
    public void onPanelItemClick(int parentType, int parentPosition, Object object, long recordTime, String tag) {
        // Without a listener every item is ignored, including local actions such as delete and
        // emoji insertion.
        if (mOnInputPanelListener == null) {
            return;
        }
        switch (parentType) {
            case PanelFactoryImp.TYPE_DELETE:
                // 模拟删除键
                KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL,
                        0, 0, KeyEvent.KEYCODE_UNKNOWN, 0, KeyEvent.KEYCODE_ENDCALL);
                // Only a key-down event for KEYCODE_DEL is dispatched, which the EditText handles
                // as a single backspace at the cursor.
                mEditText.dispatchKeyEvent(keyEvent);
                break;
            case PanelFactoryImp.TYPE_VOICE:
                mOnInputPanelListener.onVoiceRequest(parentPosition, recordTime);
                break;
            case PanelFactoryImp.TYPE_PHOTO:
                // Panel position 0 means pick from the album. Any other position passes false.
                mOnInputPanelListener.onPhotoRequest(parentPosition == 0);
                break;
            case PanelFactoryImp.TYPE_FACE_SHOP:
                onGotoFaceShop();
                break;
            case PanelFactoryImp.TYPE_EMOJI_TAG:
                // TYPE_EMOJI_TAG only records the selected emoji tag, later passed to
                // openFaceDetail and returned by getCurTag.
                mCurTag = tag;
                break;
            case PanelFactoryImp.TYPE_EMOJI_ITEM:
                EmojiItem itemEmoji = (EmojiItem) object;
                // Pack ids "0" and "-2" are inline emoji and go into the text field. "-1" opens
                // the detail screen for the pack, using the last recorded tag. Any other pack id
                // is sent as a GIF face.
                if ("0".equals(itemEmoji.getTagPackId()) || "-2".equals(itemEmoji.getTagPackId())) {
                    insertInEditText(itemEmoji);
                } else if ("-1".equals(itemEmoji.getTagPackId())) {
                    mOnInputPanelListener.openFaceDetail(itemEmoji.getEmojiPackId(), mCurTag);
                } else {
                    mOnInputPanelListener.onSendGifFaceRequest(itemEmoji);
                }
                break;
            case PanelFactoryImp.TYPE_APP:
                ItemApp app = (ItemApp) object;
                mOnInputPanelListener.onSendAppRequest(app);
                break;
            case PanelFactoryImp.TYPE_FUNCTION:
                TNPNoticeMenu noticePush = (TNPNoticeMenu) object;
                mOnInputPanelListener.onFunctionRequest(noticePush);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmojiDownloadClick(ChatEmojiGridViewAdapter adapter, TextProgressBar textProgressBar) {
        if (mOnInputPanelListener != null) {
            mOnInputPanelListener.onDownloadEmoji(textProgressBar, adapter);
        }
    }

    @Override
    public void onGotoFaceShop() {
        if (null != mOnInputPanelListener) {
            mOnInputPanelListener.onGotoFaceShop();
        }
    }

    @Override
    public boolean hasPanelPermission(String... permissions) {
        // Reports false when no listener is set.
        return mOnInputPanelListener != null && mOnInputPanelListener.hasPanelPermission(permissions);
    }

    private void insertInEditText(EmojiItem item) {
        if (item != null) {
            // Before saving, the item is stamped with the current time and moved to pack id "-2",
            // the pack that the click handler inserts inline.
            item.setLastUseTime(String.valueOf(System.currentTimeMillis()));
            item.setTagPackId("-2");
            PanelModel.getInstance().addCommonEmojiItem(item);
            Editable mEditable = mEditText.getText();
            int cursor = mEditText.getSelectionStart();
            int temp = item.getEmojiResId();
            // A resource id of 0 or less falls back to looking the image up by the emoji
            // description.
            if (temp <= 0) {
                temp = PanelModel.getInstance().getEmojiRes(item.getEmojiDesc());
            }
            final Drawable mDrawable = PanelModel.getInstance().smallTargetResource(temp);
            final ImageSpan mImageSpan = new ImageSpan(mDrawable);
            SpannableString mSpannableString = new SpannableString(item.getEmojiDesc());
            // The span covers the whole description, so the text read back from the field still
            // holds the description while an image is drawn in its place.
            mSpannableString.setSpan(mImageSpan, 0, item.getEmojiDesc().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditable.insert(cursor, mSpannableString);
        }
    }

    public void insertInAtFeed(String feedName) {
        if (!TextUtils.isEmpty(feedName)) {
            Editable mEditable = mEditText.getText();
            int cursor = mEditText.getSelectionStart();

            // The color span covers the whole inserted name, including its "@".
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.c12));
            if (feedName.startsWith("@")) {
                SpannableString mSpannableString = new SpannableString(feedName);
                mSpannableString.setSpan(mForegroundColorSpan, 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEditable.insert(cursor, mSpannableString);
            } else if (cursor > 0) {
                SpannableString mSpannableString = new SpannableString("@" + feedName);
                mSpannableString.setSpan(mForegroundColorSpan, 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEditable.replace(cursor - 1, cursor, mSpannableString);
            }
            requestEditTextFocus();
            showKeyBoard(mPanelContainer);
            mKeyBoardShown = true;
            //解决键盘不弹起问题
            InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEditText, 0);

                // A second showSoftInput runs 200 ms later on a Timer thread, to repeat the
                // keyboard request after the first one.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        inputManager.showSoftInput(mEditText, 0);
                    }
                }, 200);
            }

            if (null != mOnInputPanelListener) {
                mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
            }
        }
    }

    /**
     * Resets everything: focus, panel, keyboard, button selection, keyboard flag and any open
     * voice popup.
     */
    public void hidePanel() {
        mEditText.clearFocus();
        mPanelContainer.hidePanel();
        dismissKeyBoard();
        clearSelectStatus();
        mKeyBoardShown = false;
        if (mVoicePopWindow != null && mVoicePopWindow.isShowing()) {
            mVoicePopWindow.dismissPop();
        }
    }

    public boolean isShowPanel() {
        // isShown is true only when the container and all its ancestors are visible.
        return mPanelContainer.isShown();
    }

    public boolean isKeyBoardShow() {
        return mKeyBoardShown;
    }

    /**
     * Does nothing when the tracked flag is already false.
     */
    public void hideKeyBoard() {
        if (mKeyBoardShown) {
            mEditText.clearFocus();
            dismissKeyBoard();
            mKeyBoardShown = false;
        }
    }

    public void setOnInputPanelListener(OnInputPanelListener listener) {
        this.mOnInputPanelListener = listener;
    }

    /**
     * The popup exists only after the first onVoiceRequest with action 1, so calling this earlier
     * has no effect.
     */
    public void setOnVoiceRecordListener(PanelVoicePopWindow.OnVoiceRecordListener onVoiceRecordListener) {
        if (mVoicePopWindow != null) {
            mVoicePopWindow.setOnVoiceRecordListener(onVoiceRecordListener);
        }
    }

    public void refreshEmojiTags(String packId, String tag) {
        if (mPanelContainer != null) {
            mPanelContainer.refreshEmojiTags(this, packId, tag);
        }
    }

    public void onVoiceRequest(int action, long recordTime, PanelVoicePopWindow.OnVoiceRecordListener onVoiceRecordListener) {
        // Action 1 creates the popup on first use and shows it over the panel container.
        if (action == 1) {
            if (mVoicePopWindow == null) {
                mVoicePopWindow = new PanelVoicePopWindow(getContext());
            }
            mVoicePopWindow.showPop(mPanelContainer);
        }

        // Actions 2, 3 and 4 close a visible popup before the recording call below.
        if ((action == 3 || action == 2 || action == 4) && mVoicePopWindow != null && mVoicePopWindow.isShowing()) {
            mVoicePopWindow.dismissPop();
        }

        try {
            // Every action reaches recordMedia once the popup exists, together with this listener
            // and the panel's decibel callback. Actions sent before the first action 1 do nothing
            // at all.
            if (mVoicePopWindow != null) {
                mVoicePopWindow.setOnVoiceRecordListener(onVoiceRecordListener);
                mVoicePopWindow.recordMedia(action, recordTime, getCallBackSoundDecibel());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onPermissionGranted(int requestcCode, List<String> list) {
        if (mPanelContainer != null) {
            mPanelContainer.onPermissionGranted(requestcCode, list);
        }
    }

    public void onPermissionDenied(int requestcCode, List<String> list) {
        if (mPanelContainer != null) {
            mPanelContainer.onPermissionDenied(requestcCode, list);
        }
    }

    /**
     * 处理edittext无焦点问题
     */
    private void requestEditTextFocus() {
        // The field is made focusable again before focus is requested, so a field left
        // non-focusable can still take input.
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        if (!mEditText.hasFocus()) {
            mEditText.requestFocus();
        }
    }

    private void clearSelectStatus() {
        // Clears the selection on every child of the action container, not just the buttons bound
        // in this class.
        for (int i = 0; i < mActionContainer.getChildCount(); i++) {
            mActionContainer.getChildAt(i).setSelected(false);
        }
    }

    public interface OnInputPanelListener {
        int TAG_EMPTY = -1;
        int TAG_VIDEO = 0;
        int TAG_VOICE = 3;

        void onTagChanged(int tag);

        void onVoiceRequest(int action, long recordTime);

        void onVideoRequest();

        void onPhotoRequest(boolean isPhotoPick);

        void onAvatarClick();

        void onChatAtMember();

        boolean onSendTextRequest(String text);

        void onSendAppRequest(ItemApp app);

        void onFunctionIconRequest();

        void onFunctionRequest(TNPNoticeMenu noticePush);

        void onDownloadEmoji(TextProgressBar textProgressBar, ChatEmojiGridViewAdapter adapter);

        void openFaceDetail(String facePackId, String tag);

        boolean hasPanelPermission(String... permissions);

        void onGotoFaceShop();

        void onSendGifFaceRequest(EmojiItem gifEmojiItem);

        void onAfterTextChanged(Editable text);

        void onChatEditCopy(String msg, String content);

        boolean onInterceptTouchPanelView(MotionEvent ev);
    }

    public void setCustomFunctionItemByChatType(boolean isGroup, int[] rid, String[] strings) {
        // Passes the group flag given here and this bar as the item listener to the panel
        // container.
        mPanelContainer.setCustomFunctionItemByChatType(isGroup, this);
    }

    public void setPanelMode(String chatMode) {
        mPanelContainer.setPanelMode(chatMode);
    }

    public void setPanelFactory(IPanelFactory factory) {
        mPanelContainer.setPanelFactory(factory);
    }

    public void appendString(String text) {
        int index = mEditText.getSelectionStart();
        if (null != mEditText.getEditableText()) {
            // Text is inserted at the selection start. Bracketed tokens are converted, where each
            // token is 1 to 3 characters with no brackets inside: "[ok]" matches, but "[hello]",
            // with five characters, does not.
            mEditText.getEditableText().insert(index,
                    PanelModel.getInstance().getExpressionString(text,
                            "\\[[^\\[\\]]{1,3}\\]", null, null));
        }
    }

    public void clearString() {
        mEditText.setText("");
    }

    public String getChatEditText() {
        return mEditText.getText().toString();
    }

    public ShapeImageView getAvatar() {
        return mAvatar;
    }

    public String getCurTag() {
        return mCurTag;
    }

    public void setSwitchAllow(boolean isSwitchAllow) {
        this.isSwitchAllow = isSwitchAllow;
    }

    public LinearLayout getActionContainer() {
        return mActionContainer;
    }

    /**
     * Clears only the photo and video buttons, which onClick leaves selected without clearing the
     * other buttons.
     */
    public void clearCurSelectStatus() {
        mPhotoBtn.setSelected(false);
        mVideoBtn.setSelected(false);
    }

    public VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel() {
        // Passes through the panel container's decibel callback, or null if there is no container.
        return mPanelContainer != null ? mPanelContainer.getCallBackSoundDecibel() : null;
    }
}
