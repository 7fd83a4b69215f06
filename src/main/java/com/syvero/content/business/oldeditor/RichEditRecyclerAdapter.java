/*
 * Manages a RecyclerView that edits a post as an ordered list of ContentBean blocks: title, text,
 * image, map, video and voice rows. onBindViewHolder chooses an attach method from each bean's
 * type. Text and title attach methods store the row's data index as a view tag, and one shared
 * focus listener reads that tag. On focus, the listener shows or hides the presenter's bottom
 * tool, records the insertion target and adds a TextWatcher that copies edits back into data. The
 * add methods build beans and pass them to insertElements, which splits the focused text block at
 * its cursor. The delete paths merge the text blocks on either side of a removed block and then
 * ask hasContent whether publishing should stay enabled.
 */
package com.syvero.content.business.oldeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.voice.VoicePlayView;
import com.syvero.content.business.editor.utils.RichTextUtils;
import com.syvero.content.business.emoji.FaceModuleRouter;
import com.syvero.content.business.map.PluginMapLocationBean;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.view.alphabetical.ContactRecylerViewHolder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rows are ContactRecylerViewHolder instances, and every attach method looks up its child views
 * through holder.getView with a layout id.
 */
public class RichEditRecyclerAdapter extends RecyclerView.Adapter<ContactRecylerViewHolder> {

    /**
     * Log tag passed to ContentLog for every diagnostic message in this adapter.
     */
    private static final String tag = "RichEditRecyclerAdapter";

    //默认宽度
    private static final int MAPVIEW_WIDTH = 379;
    /**
     * Together with MAPVIEW_WIDTH, this is stored by addMap as the image size of every new map
     * bean, whatever the real snapshot size is.
     */
    private static final int MAPVIEW_HEIGHT = 240;
    private static final String mStrEmpty = "";
    /**
     * Sentinel that getEdtPostionSignedByData and getPicPositions return when no index is
     * available; callers test for it with "< 0" or "== -1".
     */
    private static final int mNumNegative = -1;
    private static final int mNumberZero = 0;
    private static final int mNumberOne = 1;

    //载体集合
    protected ArrayList<ContentBean> data = new ArrayList<>();

    //上下文
    protected Context context;

    /**
     * Receives publish-enable updates, bottom tool visibility changes and scroll requests. Most
     * methods check it for null first and return early without changing anything.
     */
    protected RichEditContract.Presenter mPresenter;
    //条目点击事件
    protected AdapterView.OnItemClickListener onItemClickListener;
    //图片最大宽度 高度(用于图片裁减)
    protected int content_region_width;
    /**
     * Holds three quarters of the height given to setContentRegionHeight. Together with
     * content_region_width, it caps image and map row views through setMaxWidth/setMaxHeight with
     * adjustViewBounds enabled.
     */
    protected int content_region_height;

    /**
     * A single instance created in the constructor and installed on every bound text and title
     * EditText, so that all focus changes go through one place.
     */
    private View.OnFocusChangeListener mFocusListener;
    /**
     * Set on focus gain and cleared on focus loss. afterTextChanged reads it to find the cursor
     * height when it asks the presenter to scroll.
     */
    private EditText mFocusView = null;

    /**
     * Target of addEmoji. It is chosen by listenerEmojiEdit and released by
     * clearEmojiEditListener.
     */
    private EditText emojiEdit = null;
    /**
     * Passed to presenter.clickEdtBlock on the next text-block focus and then reset to true.
     * listenerEmojiEdit sets it to false just before focusing, so only that one focus event passes
     * false.
     */
    private boolean isResponseBoardOpen = true;
    /**
     * The text EditText last bound at data index 1, the first block after the title. setEmptyHint
     * changes its hint.
     */
    private EditText firstEdit;
    /**
     * The title EditText last bound at data index 0. focusTitleItem gives it focus.
     */
    private EditText titleEdit;
    /**
     * Index of the voice row that was last tapped, or -1 when none. Together with
     * current_play_view, it lets a rebind of that index reuse the live player.
     */
    private int current_play_position = -1;
    private VoicePlayView current_play_view;

    // 最后一个附着图片的editText 用于插入图文
    private EditText lastFocusEdit;
    /**
     * Root view of the text row last bound at the final data index. It is updated only when a text
     * row is bound there. getBottomEdt, listenerEmojiEdit and autoClickLastItem look for
     * ed_content inside it.
     */
    public View lastView;       // 最后一个文本条目的视图


    DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();

    /**
     * Both arguments are required. The focus listener is built before any row can bind, because
     * each attach call installs it.
     */
    public RichEditRecyclerAdapter(@NonNull Context context, @NonNull RichEditContract.Presenter presenter) {
        this.context = context;
        mPresenter = presenter;
        initFocusChangeListener();
        // Empties the image loader's in-memory cache each time an adapter is created, so the new
        // rows load their images again.
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    private void initFocusChangeListener() {
        // Reacts only to EditTexts. On gain, it routes the block to the title path or the text
        // path and attaches a watcher. On loss, it detaches the watcher.
        mFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusView, boolean hasFocus) {
                if (!(focusView instanceof EditText)) {
                    ContentLog.log_d(tag, "onFocusChange focusView is not EditText");
                    return;
                }
                if (hasFocus) {
                    if (mPresenter == null) {
                        ContentLog.log_d(tag, "onFocusChange presenter is null");
                        return;
                    }
                    // Reads the index written by attachTextView or attachTitleView. Without a tag
                    // the value is -1 and the event is ignored.
                    int edtPosition = getEdtPostionSignedByData(focusView);
                    if (edtPosition < mNumberZero) {
                        ContentLog.log_d(tag, "initFocusChangeListener edtPosition is negative");
                        return;
                    }
                    // Index 0 is treated as the title. lastFocusEdit is cleared so that media
                    // inserts never split the title, the bottom tool is hidden and the keyboard is
                    // opened explicitly.
                    if(edtPosition == mNumberZero) {
                        lastFocusEdit = null;
                        mPresenter.hideBottonTool();
                        KeyboardUtils.openSoftKeyboard((EditText) focusView);
                    } else {
                        // A text block becomes the insertion point for later insertElements calls,
                        // and the presenter is told a block was clicked, together with the
                        // one-shot keyboard flag.
                        lastFocusEdit = (EditText) focusView;
                        mPresenter.showBottonTool();
                        mPresenter.clickEdtBlock(lastFocusEdit, isResponseBoardOpen);
                        isResponseBoardOpen = true;
                    }

                    mFocusView = (EditText) focusView;

                    // Removes any watcher this view still holds before adding a new one, so one
                    // view never carries two watchers. The new watcher captures the index as it is
                    // at this moment.
                    clearEdtTextWatcher(mFocusView);
                    //定义文本监听类
                    TextWatcher textWatcher = generateTextWatcher(edtPosition);

                    ((EditText) focusView).addTextChangedListener(textWatcher);
                    // Stored under a tag so that clearEdtTextWatcher can later find and remove
                    // exactly this instance.
                    focusView.setTag(R.id.rich_edit_edt_watcher, textWatcher);
                } else {
                    // Only the focused EditText writes back into data. setText calls made on
                    // unfocused rows during rebinding therefore do not pass through a watcher
                    // added here.
                    clearEdtTextWatcher((EditText)focusView);
                    mFocusView = null;
                }
            }
        };
    }

    /**
     * The returned watcher writes into data at the fixed focusPosition it was created with. Only
     * afterTextChanged does any work.
     */
    private TextWatcher generateTextWatcher(int focusPosition) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPresenter == null) {
                    ContentLog.log_d(tag, "afterTextChanged presenter is null");
                    return;
                }
                if (data == null) {
                    ContentLog.log_d(tag, "afterTextChanged data is null");
                    return;
                }

                // If the list has shrunk since focus was taken, the edit is not recorded at all.
                if (data.size() <= focusPosition) {
                    ContentLog.log_d(tag, "afterTextChanged data.size <= focusPosition");
                    return;
                }

                ContentBean itemBean = data.get(focusPosition);
                if (itemBean==null){
                    // A null bean at a valid index is treated as a broken list and ends with an
                    // exception rather than a log message.
                    throw new RuntimeException("RichEditAdapter afterTextChanged itemBean is null");
                }

                if (editable == null) {
                    return;
                }
                // Text that is only whitespace is saved as an empty string, so hasContent sees
                // this block as empty. For example, "  \n" is stored as "".
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    itemBean.setText(mStrEmpty);
                    mPresenter.setPublishEnable(hasContent());
                    return;
                }
                itemBean.setText(editable.toString());
                // Scrolling is requested only while the keyboard or emoji panel is showing. The
                // presenter receives the block index and the height left below the cursor,
                // measured from the current selection start.
                if (mPresenter.getKeyboardPop() || mPresenter.isEmojiOpen()) {
                    if (mFocusView == null) {
                        ContentLog.log_d(tag, "afterTextChanged mFocusView is null");
                        return;
                    }
                    mPresenter.followScrollCurrent(focusPosition, RichTextUtils.getCurrentCursorSurplusHeight(mFocusView, RichTextUtils.getSelectionStartIndex(mFocusView)));
                }
                // Title text alone cannot enable publishing, because hasContent skips title beans
                // through its default case. The flag is therefore recomputed rather than set to
                // true.
                if (focusPosition == mNumberZero) {
                    mPresenter.setPublishEnable(hasContent());
                    return;
                }
                // Any text block with non-blank text enables publishing directly, without scanning
                // the other blocks.
                mPresenter.setPublishEnable(true);
            }
        };
    }

    private void clearEdtTextWatcher(EditText editText) {
        // Removes only the watcher that this adapter stored under rich_edit_edt_watcher. Listeners
        // added elsewhere are left in place.
        if (editText.getTag(R.id.rich_edit_edt_watcher) != null
                && editText.getTag(R.id.rich_edit_edt_watcher) instanceof TextWatcher) {
            editText.removeTextChangedListener

                    ((TextWatcher) editText.getTag(R.id.rich_edit_edt_watcher));
        }
    }

    /**
     * 传入EditText在分类中的位置对应的Position
     *
     * @return
     */
    public int getEdtPostionSignedByData(@NonNull View edtView) {
        // Returns -1 when the view is null, has no position tag, or carries a tag that is not an
        // Integer. Otherwise it returns the index stored at bind time.
        int position = mNumNegative;
        if (edtView == null) {
            ContentLog.log_d(tag,"getEdtPostionSignedByData edtView is null");
            return position;
        }
        Object positionTag = edtView.getTag(R.id.rich_edit_edt_position);
        if (positionTag == null) {
            return position;
        }
        if (positionTag instanceof Integer) {
            position = (int) positionTag;
        }
        return position;
    }

    /**
     * 设置内容
     *
     * @param data
     */
    public void setData(@NonNull ArrayList<ContentBean> data) {
        // The given list is kept itself, not copied. Every later add, insert and delete mutates
        // the caller's list.
        if (data == null) {
            ContentLog.log_d(tag, "RichEdtAdapter setData data is null");
            return;
        }
        this.data = data;
        // All rows are rebound first. Then the publish state is recomputed from the new content
        // and the presenter is asked to scroll to the bottom.
        notifyDataSetChanged();

        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
            // 滚动到底部
            mPresenter.followScrollBotton();
            return;
        }
        ContentLog.log_d(tag, "RichEditAdapter setData presenter is null");
    }

    @Override
    public ContactRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // A view type matching none of the six cases leaves the holder null and returns it.
        ContactRecylerViewHolder holder = null;
        switch (type) {
            case EdtConfig.VIEW_TYPE_TEXT:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_rich_edit_text, viewGroup, false));
                break;
            case EdtConfig.VIEW_TYPE_IMAGE:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_image, viewGroup, false));
                break;
            case EdtConfig.VIEW_TYPE_MAP:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_map, viewGroup, false));
                break;
            case EdtConfig.VIEW_TYPE_VIDEO:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_video, viewGroup, false));
                break;
            case EdtConfig.VIEW_TYPE_VOICE:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_voice_new, viewGroup, false));
                break;
            case EdtConfig.VIEW_TYPE_TITLE:
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_rich_edit_title, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactRecylerViewHolder holder, int position) {
        if (mPresenter == null) {
            ContentLog.log_d(tag, "onBindViewHolder presenter is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "onBindViewHolder data is null");
            return;
        }
        if (data.size() <= position) {
            // Unlike the earlier guards, a position past the end of data throws instead of
            // logging.
            throw new RuntimeException("RichEditAdapter onBindViewHolder data.size <= position");
        }
        int type = getItemViewType(position);
        switch (type) {
            case EdtConfig.VIEW_TYPE_TEXT:
                attachTextView(holder, position);
                break;
            case EdtConfig.VIEW_TYPE_IMAGE:
                attachImageView(holder, position);
                break;
            case EdtConfig.VIEW_TYPE_MAP:
                attachMapView(holder, position);
                break;
            case EdtConfig.VIEW_TYPE_VIDEO:
                attachVideoView(holder, position);
                break;
            case EdtConfig.VIEW_TYPE_VOICE:
                attachVoiceView(holder, position);
                break;
            case EdtConfig.VIEW_TYPE_TITLE:
                attachTitleView(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, so every bean placed in data needs one of the six
        // types handled by onCreateViewHolder and onBindViewHolder.
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Counts every bean, including the title, so adapter positions and data indexes are the
        // same thing.
        return data == null ? 0 : data.size();
    }

    /**
     * 用于自动触发点击事件
     */
    public void autoClickLastItem() {
        // Does nothing unless an item click listener was set and a last text row has been bound.
        // The listener itself is not called here.
        if (onItemClickListener == null || lastView == null) {
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "autoClickLastItem data is null");
            return;
        }
        if (mPresenter == null) {
            ContentLog.log_d(tag, "autoClickLastItem presenter is null");
            return;
        }
        // 是否聚焦该区域
        if (lastFocusEdit != null && mPresenter.getKeyboardPop()) {
            int position = getEdtPostionSignedByData(lastFocusEdit);
            if (position < mNumberZero) {
                ContentLog.log_d(tag, "autoClickLastItem position is nagetive");
                return;
            }
        }

        // 最后一个input获取焦点并设置光标
        EditText editText = getBottomEdt();
        if (editText != null) {
            if (!TextUtils.isEmpty(editText.getText())) {
                // Places the cursor after the last character, so typing continues at the end of
                // the final block. For example, with text "abc" the selection becomes 3.
                editText.setSelection(editText.getText().toString().length());
            }
            KeyboardUtils.setEdtFocus(editText);
        }
    }

    /**
     * Returns the ed_content view inside lastView. A missing view or a failed cast gives null, and
     * a failed cast also prints its stack trace.
     */
    public EditText getBottomEdt() {
        EditText editText = null;
        if (lastView!=null){
            try {
                editText = (EditText) lastView.findViewById(R.id.ed_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return editText;
    }

    public void focusTitleItem() {
        // Does nothing until a title row has been bound at index 0.
        if (titleEdit != null) {
            KeyboardUtils.setEdtFocus(titleEdit);
        }
    }

    /**
     * 加载文本的
     */
    private void attachTextView(final ContactRecylerViewHolder holder, final int position) {
        // The final text row is remembered so that autoClickLastItem and the emoji path can reach
        // it later.
        if (position == data.size() - mNumberOne) {
            lastView = holder.getView(R.id.item_rich_edit_view);
        }

        final EditText itemEdt = (EditText) holder.getView(R.id.ed_content);
        CursorColorUtils.setCursorColor(itemEdt, ThemeConfigUtil.getColor("com_cursorColor"));
        if (itemEdt == null) {
            ContentLog.log_d(tag, "attachTextView itemEdt is null");
            return;
        }
        // Focus on this view will not raise the soft keyboard by itself. The keyboard is opened
        // through KeyboardUtils or the presenter instead.
        setEditNoKeyboard(itemEdt);

        // Index 1 keeps its hint, and every other row clears it. Holders are recycled, so a view
        // that once served index 1 would otherwise carry its hint to another block.
        if (position == 1) {
            firstEdit = itemEdt;
        } else {
            itemEdt.setHint(mStrEmpty);
        }

        final ContentBean itemBean = data.get(position);
        if (itemBean == null) {
            ContentLog.log_d(tag, "RichEditAdapter attachTextView itemBean is null");
        } else {
            // Plain text is shown at once. asyncEmoji later replaces it with a version that
            // renders emoji.
            itemEdt.setText(itemBean.getText());
            asyncEmoji(itemBean.getText(), itemEdt.getLineHeight(), new Observer<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The view may have been recycled to another row before the background result
                    // arrives. The result is applied only if the view is still bound to this index
                    // and bean; otherwise it is dropped.
                    if (isEdtBoundTo(itemEdt, position, itemBean)) {
                        itemEdt.setText(itemBean.getText());
                    }
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    if (isEdtBoundTo(itemEdt, position, itemBean)) {
                        itemEdt.setText(charSequence);
                    }
                }
            });
        }
        itemEdt.setEnabled(true);

        // This tag links the view to its data index for the focus listener, the watcher,
        // isEdtBoundTo and insertElements. It is rewritten on every bind.
        itemEdt.setTag(R.id.rich_edit_edt_position, position);
        if (mFocusListener != null) {
            itemEdt.setOnFocusChangeListener(mFocusListener);
        }
    }

    /**
     * True only when the view's tag still equals position and data still holds the same bean
     * instance at that index, compared by identity rather than equals.
     */
    private boolean isEdtBoundTo(EditText edt, int position, ContentBean bean) {
        return getEdtPostionSignedByData(edt) == position
                && data != null && data.size() > position && data.get(position) == bean;
    }

    private void asyncEmoji(final String content, final int lineHeight, final Observer<CharSequence> observer) {
        if (observer != null) {
            // Empty content sends "" to the observer straight away on the calling thread, and the
            // conversion below still runs.
            if (TextUtils.isEmpty(content)) {
                observer.onNext(mStrEmpty);
            }
            Observable.just(content).map(new Func1<String, CharSequence>() {
                @Override
                public CharSequence call(String s) {
                    // Converts the text into a CharSequence with emoji sized to the line height.
                    // The conversion runs on an io thread because of subscribeOn, and observeOn
                    // delivers the result on the main thread.
                    return FaceModuleRouter.from(s, lineHeight);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
        }
    }

    /**
     * 标题
     */
    private void attachTitleView(final ContactRecylerViewHolder holder, int position) {
        // The title row's view has to be an ExtendEditText, which provides the paste hook used by
        // capturePasteEvents.
        ExtendEditText titleEdt = (ExtendEditText) holder.getView(R.id.tv_title);
        CursorColorUtils.setCursorColor(titleEdt, ThemeConfigUtil.getColor("com_cursorColor"));
        if (titleEdt == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView titleEdt is null");
        }
        // titleEdit is recorded only when the title sits at index 0, which matches the fixed
        // position tag set further down.
        if (position == 0) {
            titleEdit = titleEdt;
        }
        if (mPresenter.getConfig() == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView presenter.config is null");
        }
        // The source channel from the presenter config chooses the hint and the length filter:
        // TITLE_FORUM_NUM_LIMIT for forum posts, TITLE_DEFAULT_NUM_LIMIT for everything else.
        int sourceCannel = mPresenter.getConfig().getSourceCannel();
        if (sourceCannel == RichEdtSourceConfig.SOURCE_FORUM) {
            titleEdt.setHint("标题（1-30字）");
            InputFilter[] filters = {new EditTextLengthFilter(context, EdtConfig.TITLE_FORUM_NUM_LIMIT, "")};
            titleEdt.setFilters(filters);
        } else {
            titleEdt.setHint("标题（0-20字）");
            InputFilter[] filters = {new EditTextLengthFilter(context, EdtConfig.TITLE_DEFAULT_NUM_LIMIT, "")};
            titleEdt.setFilters(filters);
        }

        // The title is not focusable at bind time. Focus is requested through
        // KeyboardUtils.setEdtFocus from the click listener below and from focusTitleItem.
        titleEdt.setFocusable(false);
        titleEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes editor actions that arrive with an Enter key event. Any
                // other action gets the default handling.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        final ContentBean itemBean = data.get(position);
        if (itemBean == null) {
            ContentLog.log_d(tag, "attachTitleView itemBean is null");
        } else {
            titleEdt.setText(itemBean.getText());
        }

        // Always tagged 0, whatever its real index, so the focus listener handles it through the
        // title path.
        titleEdt.setTag(R.id.rich_edit_edt_position, 0);
        // Clears any watcher left from a previous focus before the focus listener is installed
        // again.
        clearEdtTextWatcher(titleEdt);
        if (mFocusListener != null) {
            titleEdt.setOnFocusChangeListener(mFocusListener);
        }
        final ExtendEditText finalTitleEdt = titleEdt;
        titleEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setEdtFocus(finalTitleEdt);
            }
        });
        capturePasteEvents(titleEdt);
        titleEdt.setEnabled(true);
    }

    /**
     * A paste handler is installed only if the view has none. It removes every \r and \n from
     * pasted text and inserts the result at cursorIndex, but only when that index is within the
     * current text length. For example, "a\r\nb" is inserted as "ab".
     */
    private void capturePasteEvents(ExtendEditText extendEditText) {
        if (extendEditText != null) {
            if (extendEditText.getmTextContextMenuClickInterface() == null) {
                extendEditText.setmTextContextMenuClickInterface(new ExtendEditText.TextContextMenuClickInterface() {
                    @Override
                    public void paste(EditText editText, int cursorIndex, String pasteContent) {
                        if (pasteContent != null) {
                            String s = pasteContent.replaceAll("\r|\n", "");
                            if (editText != null) {
                                if (editText.length() >= cursorIndex && editText.getEditableText() != null) {
                                    editText.getEditableText().insert(cursorIndex, s);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载图片的
     */

    private void attachImageView(final ContactRecylerViewHolder holder, int position) {
        ImageView itemImg = (ImageView) holder.getView(R.id.img_icon);
        ImageView deleteBtn = (ImageView) holder.getView(R.id.item_rich_delete);

        if (itemImg == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemImg is null");
        }
        final ContentBean itemBean = data.get(position);

        if (itemBean == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemBean is null");
        }
        //设置最大最小值
        itemImg.setAdjustViewBounds(true);
        // The image keeps its aspect ratio but is limited to the content region. When the setters
        // have not been called, the limits are 0.
        itemImg.setMaxWidth(content_region_width);
        itemImg.setMaxHeight(content_region_height);

        //加载图片
        String url = itemBean.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            // An item with an empty url shows no delete button, loads no image and gets no click
            // listeners.
            deleteBtn.setVisibility(View.GONE);
        } else {
            if (deleteBtn != null) {
                deleteBtn.setVisibility(View.VISIBLE);
            }
            // Any url not starting with the http prefix resource is treated as a local path and
            // gets the file prefix resource in front of it.
            if (!url.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
                url = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
            }
            ToonImageLoader.getInstance().displayImage(url, itemImg);

            // 点击触发onItemClickListener
            if (onItemClickListener != null) {
                itemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position at click time is read instead of the bound
                        // position, so the click still reports the right row after inserts or
                        // deletes have shifted it. The parent argument is null.
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                    }
                });
            }

            if (deleteBtn != null) {
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        // Removes this block, and may merge the text around it, through the same
                        // rules as any other delete.
                        delData(position);
                    }
                });
            }
        }
    }

    /**
     * 加载语音的
     */
    protected void attachVoiceView(final ContactRecylerViewHolder holder, final int position) {
        LinearLayout voice_block = (LinearLayout) holder.getView(R.id.voice_play_block);
        if (voice_block == null) {
            throw new RuntimeException("RichEditAdapter attachVoiceView voice_block is null");
        }
        // The holder may be recycled from another voice row, so the old player view is removed
        // before one is added.
        voice_block.removeAllViews();

        VoicePlayView voicePlayView;
        // Rebinding the row that was last tapped reuses the existing VoicePlayView, so its
        // playback state is not reset. Every other row gets a new player loaded from the bean's
        // local path and duration.
        if (current_play_view == null || position != current_play_position) {
            voicePlayView = new VoicePlayView(context);
            final ContentBean itemBean = data.get(position);
            if (itemBean == null) {
                throw new RuntimeException("RichEditAdapter attachVoiceView itemBean is null");
            }
            voicePlayView.setVoice(itemBean.getLocalPath(), itemBean.getDuration());
        } else {
            voicePlayView = current_play_view;
        }

        // 回传预加载的Item位置
        voicePlayView.setPosition(position);

        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different voice row stops the one that was last tapped. A value of -1
                // means nothing has been tapped yet. The stored index is the bound position, not
                // the position at click time.
                if ((current_play_position != -1) && (position != current_play_position)) {
                    current_play_view.stop();
                }
                current_play_position = position;
                if (v instanceof VoicePlayView) {
                    current_play_view = (VoicePlayView) v;
                }
            }
        });

        voice_block.addView(voicePlayView);

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            });
        }
        ImageView deleteBtn = (ImageView) holder.getView(R.id.item_rich_delete);
        if (deleteBtn != null) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback is stopped and the voice state is cleared before the row is
                    // removed, so that current_play_position does not point at a block that is
                    // gone.
                    stopVoice();
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }
    }

    /**
     * 加载视频的
     */
    protected void attachVideoView(final ContactRecylerViewHolder holder, final int position) {
        ImageView videoImg = (ImageView) holder.getView(R.id.img_video);
        if (videoImg == null) {
            throw new RuntimeException("RichEditAdapter attachVideoView videoImg is null");
        }
        final ContentBean itemBean = data.get(position);
        // A video item without an image url (cover not made yet) shows no image.
        String url = itemBean.getImageUrl();
        // A null url reaches the image loader unchanged. Only non-null urls without the http
        // prefix get the file prefix.
        if (url != null && !url.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
            url = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
        }
        ToonImageLoader.getInstance().displayImage(url, videoImg);

        if (onItemClickListener != null) {
            videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View targetView) {
                    int position = holder.getAdapterPosition();

                    onItemClickListener.onItemClick(null, targetView, position, holder.getItemId());
                }
            });
        }
        ImageView deleteBtn = (ImageView) holder.getView(R.id.item_rich_delete);
        if (deleteBtn != null) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }
    }

    /**
     * 加载地图
     *
     * @param holder
     * @param position
     */
    protected void attachMapView(final ContactRecylerViewHolder holder, final int position) {
        // A null holder is ignored. Otherwise every required view and the bean must exist, or an
        // exception is thrown.
        if (holder != null) {
            ImageView mapImg = (ImageView) holder.getView(R.id.img_map);
            if (mapImg == null) {
                throw new RuntimeException("RichEditAdapter attachMapView mapImg is null");
            }
            TextView tvLocation = (TextView) holder.getView(R.id.tv_location);
            if (tvLocation == null) {
                throw new RuntimeException("RichEditAdapter attachMapView tvLocation is null");
            }
            final ContentBean itemBean = data.get(position);

            if (itemBean == null) {
                throw new RuntimeException("RichEditAdapter attachMapView itemBean is null");
            }
            mapImg.setAdjustViewBounds(true);
            mapImg.setMaxWidth(content_region_width);
            mapImg.setMaxHeight(content_region_height);
            // The map picture comes from the bean's local path, not from its image url. The path
            // gets the file prefix unless it starts with the http prefix.
            String url = itemBean.getLocalPath();
            if (!url.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
                url = context.getString(R.string.rich_edit_prefix_file) + url;
            }
            ToonImageLoader.getInstance().displayImage(url, mapImg);
            tvLocation.setText(itemBean.getLocation());
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                    }
                });
            }
            ImageView deleteBtn = (ImageView) holder.getView(R.id.item_rich_delete);
            if (deleteBtn != null) {
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getAdapterPosition();
                        delData(position);
                    }
                });
            }
        }
    }

    //---------------------------------------------------------------------------

    private void insertElements(@NonNull List<ContentBean> items) {
        // Places media beans into data with text blocks around them, choosing between three
        // layouts depending on lastFocusEdit and its text.
        if (mPresenter == null) {
            ContentLog.log_d(tag, "inserElements presenter is null");
            return;
        }
        if (items == null) {
            ContentLog.log_d(tag, "insertElements items is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "insertElements data is null");
            return;
        }
        // lastFocusEdit is the block that last gained focus, unless an add method cleared it
        // because isUseCursors was false.
        if (lastFocusEdit != null) {    // 有聚焦在文本框的，向游标处插入
            String lastEditStr = lastFocusEdit.getText().toString();
            int cursorIndex = lastFocusEdit.getSelectionStart();
            if (!TextUtils.isEmpty(lastEditStr)) {  // 文本框内有能在中间插入的文本
                // The focused text is split at the selection start. For example, "abcdef" with the
                // cursor at 2 gives "ab" and "cdef".
                String editStr1 = lastEditStr.substring(0, cursorIndex); // 游标前文本
                String editStr2 = lastEditStr.substring(cursorIndex); // 游标后文本

                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);

                if (edtPosition < mNumberZero) {
                    ContentLog.log_d(tag, "inserElements edtPosition is negative");
                    return;
                }

                if (data.size() <= edtPosition) {
                    ContentLog.log_d(tag, "insertElements data.size <= edtPosition");
                    return;
                }
                ContentBean edtContentBean = data.get(edtPosition);
                if (edtContentBean == null) {
                    ContentLog.log_d(tag, "insertElements edtContentBean is null");
                    return;
                }
                // The focused block keeps only the text before the cursor.
                edtContentBean.setText(editStr1);
                int insertIndex = edtPosition;
                // Each item is placed after the focused block, with an empty text block between
                // consecutive items but none after the last. For example, with edtPosition 3 and
                // items A and B, the list gets A at 4, a blank block at 5 and B at 6.
                for (int i = 0; i < items.size(); i++) {
                    data.add(++insertIndex, items.get(i));
                    if (i != items.size() - mNumberOne) {
                        ContentBean EmptyItem = new ContentBean();
                        EmptyItem.setText(mStrEmpty);
                        EmptyItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                        data.add(++insertIndex, EmptyItem);
                    }
                }

                // The inserts add 2n-1 beans, so edtPosition + 2n is the index just after the last
                // item. With 3 and two items, that is 3 + 4 = 7.
                int notifyPosition = edtPosition + items.size() * 2;
                if (data.size() >= notifyPosition + 1) {
                    ContentBean nextItem = data.get(notifyPosition);
                    // Text after the cursor goes into the next block if that block is text, joined
                    // with a newline when the block already has text. If the next block is not
                    // text, a new text block is inserted at that index.
                    if (nextItem.getType() == EdtConfig.VIEW_TYPE_TEXT) {
                        if (TextUtils.isEmpty(nextItem.getText())) {
                            nextItem.setText(editStr2);
                        } else {
                            nextItem.setText(editStr2 + "\n" + nextItem.getText());
                        }
                    } else {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(editStr2);
                        newItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                        data.add(notifyPosition, newItem);
                    }
                } else {
                    // When the items end the list, the text after the cursor becomes a new final
                    // text block.
                    ContentBean newItem = new ContentBean();
                    newItem.setText(editStr2);
                    newItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                    data.add(newItem);
                }
                notifyDataSetChanged();
            } else {
                // 文本框内无文本
                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);
                // An empty focused block stays where it is, and the items follow it. The code only
                // makes sure a text block comes right after the last item.
                int insertIndex = edtPosition;
                for (int i = 0; i < items.size(); i++) {
                    data.add(++insertIndex, items.get(i));
                    if (i != items.size() - mNumberOne) {
                        ContentBean EmptyItem = new ContentBean();
                        EmptyItem.setText(mStrEmpty);
                        EmptyItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                        data.add(++insertIndex, EmptyItem);
                    }
                }

                int notifyPosition = edtPosition + items.size() * 2;
                if (data.size() >= notifyPosition + 1) {
                    ContentBean nextItem = data.get(notifyPosition);
                    if (nextItem.getType() != EdtConfig.VIEW_TYPE_TEXT) {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(mStrEmpty);
                        newItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                        data.add(notifyPosition, newItem);
                    }
                } else {
                    ContentBean newItem = new ContentBean();
                    newItem.setText(mStrEmpty);
                    newItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                    data.add(newItem);
                }
                notifyDataSetChanged();
            }
        } else {      // 无聚焦状态,全部顺序加入
            // With no focus target, each item is appended followed by its own blank text block, so
            // the list always ends with text. Two items give A, blank, B, blank.
            for (int i = 0; i < items.size(); i++) {
                data.add(items.get(i));
                ContentBean EmptyItem = new ContentBean();
                EmptyItem.setText(mStrEmpty);
                EmptyItem.setType(EdtConfig.VIEW_TYPE_TEXT);
                data.add(EmptyItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 添加emoji数据
     */
    public void addEmoji(@NonNull String emojiDesc) {
        // Depends on listenerEmojiEdit having chosen emojiEdit first. Nothing happens if it has
        // not.
        if (data == null) {
            ContentLog.log_d(tag, "addEmoji data is null");
            return;
        }
        if (emojiEdit == null) {
            ContentLog.log_d(tag, "addEmoji emojiEdit is null");
            return;
        }
        int itemPosition = getEdtPostionSignedByData(emojiEdit);
        if (itemPosition < mNumberZero) {
            ContentLog.log_d(tag, "addEmoji itemPosition is negative");
            return;
        }
        boolean isUseCursor = false;
        // The flag stored by listenerEmojiEdit tells whether to place the cursor relative to the
        // selection or relative to the end of the block's text.
        if (((emojiEdit.getTag(R.id.rich_edit_emoji_cursor) instanceof Boolean))) {
            isUseCursor = (boolean) emojiEdit.getTag(R.id.rich_edit_emoji_cursor);
        }
        if (data.size() <= itemPosition) {
            ContentLog.log_d(tag, "addEmoji data.size <= itemPosition");
            return;
        }
        ContentBean itemBean = data.get(itemPosition);

        int cursorIndex = emojiEdit.getSelectionStart();
        int currentCursorIndex;

        // With an empty field or no cursor mode, the new cursor equals the stored text length plus
        // the description length. Stored text of 2 characters and a description of 4 gives 6.
        // Otherwise it is the selection start plus the description length.
        if (TextUtils.isEmpty(emojiEdit.getText()) || isUseCursor == false) {
            currentCursorIndex = (itemBean.getText() + emojiDesc).length();
        } else {
            currentCursorIndex = cursorIndex + emojiDesc.length();
        }
        try {
            // The converted emoji is inserted at the selection start in both modes. Only the
            // cursor placement afterwards depends on the flag.
            CharSequence charSequence = FaceModuleRouter.from(emojiDesc, emojiEdit.getLineHeight());

            if (charSequence != null) {
                if (emojiEdit.getEditableText() != null) {
                    emojiEdit.getEditableText().insert(cursorIndex, charSequence);
                }
            } else {
                emojiEdit.setText(itemBean.getText());
            }
            emojiEdit.setSelection(currentCursorIndex);
        } catch (Exception e) {
            emojiEdit.setText(itemBean.getText());
            e.printStackTrace();
        }
    }

    public EditText getEmojiEdit() {
        return emojiEdit;
    }

    /**
     * True targets the current insertion block. False targets the ed_content view inside lastView.
     * The flag is stored on the view for addEmoji, and the next focus event is marked so
     * clickEdtBlock receives false.
     */
    public void listenerEmojiEdit(boolean isUseCursors) {
        if (isUseCursors) {
            emojiEdit = lastFocusEdit;
        } else if (lastView != null) {
            emojiEdit = (EditText) lastView.findViewById(R.id.ed_content);
        }
        if (emojiEdit == null) {
            ContentLog.log_d(tag, "listenerEmojiEdit emojiEdit is null");
            return;
        }
        emojiEdit.setTag(R.id.rich_edit_emoji_cursor, isUseCursors);
        isResponseBoardOpen = false;

        KeyboardUtils.setEdtFocus(emojiEdit);
    }

    /**
     * Drops focus from the emoji target and forgets it, so addEmoji does nothing until
     * listenerEmojiEdit is called again.
     */
    public void clearEmojiEditListener() {
        if (emojiEdit != null) {
            emojiEdit.clearFocus();
        }
        emojiEdit = null;
    }

    /**
     * 添加文本
     */
    public void addText(@NonNull String text) {
        if (data == null) {
            ContentLog.log_d(tag, "addText data is null");
            return;
        }
        // Always appends at the end of data and rebinds every row. A null text is stored as an
        // empty string.
        ContentBean item = new ContentBean();
        item.setText(text == null ? mStrEmpty : text);
        item.setType(EdtConfig.VIEW_TYPE_TEXT);
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加标题
     */
    public void addTitle(@NonNull String text) {
        if (data == null) {
            ContentLog.log_d(tag, "addTitle data is null");
            return;
        }
        // Appends at the end and notifies just that insert. Its row is tagged 0 when bound, so its
        // watcher writes into data index 0 wherever this bean actually sits.
        ContentBean item = new ContentBean();
        item.setText(text == null ? mStrEmpty : text);
        item.setType(EdtConfig.VIEW_TYPE_TITLE);
        data.add(item);
        notifyItemInserted(data.size() - 1);

    }

    /**
     * 添加图片
     */
    public void addImage(String url, boolean isUseCursors) {
        ContentBean item = new ContentBean();
        item.setType(EdtConfig.VIEW_TYPE_IMAGE);
        // The id is the current time in milliseconds as a string. delPics later finds the bean
        // through getPicPositions by this id.
        item.setId(System.currentTimeMillis() + mStrEmpty);
        item.setImageUrl(url);
        item.setLocalPath(url);
        // Width and height are taken only when RichEditUtil returns at least two values. Otherwise
        // the bean keeps no size.
        int[] size = RichEditUtil.getImageWH(item.getLocalPath());
        if (size.length > 1) {
            item.setImageWidth(size[mNumberZero]);
            item.setImageHeight(size[mNumberOne]);
        }
        // Clearing the insertion block makes insertElements append at the end. It also means later
        // inserts stop using the cursor until a text block gains focus again.
        if (!isUseCursors) {
            lastFocusEdit = null;
        }

        List<ContentBean> images = new ArrayList<>();
        images.add(item);
        insertElements(images);
    }

    /**
     * 添加图片
     */
    public void addImageList(@NonNull List<String> urls, boolean isUseCursors) {
        if (urls == null) {
            ContentLog.log_d(tag, "addImageList urls is null");
            return;
        }
        List<ContentBean> imgs = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            ContentBean item = new ContentBean();
            item.setType(EdtConfig.VIEW_TYPE_IMAGE);
            // Each id is the shared time string with the item's index appended, so ids within one
            // batch differ by their last characters.
            item.setId(System.currentTimeMillis() + mStrEmpty + i);
            item.setImageUrl(urls.get(i));
            item.setLocalPath(urls.get(i));
            int[] size = RichEditUtil.getImageWH(item.getLocalPath());
            if (size.length > 1) {
                item.setImageWidth(size[mNumberZero]);//图片宽高
                item.setImageHeight(size[mNumberOne]);
            }
            imgs.add(item);
        }
        // 没有能插入的焦点区域
        if (!isUseCursors) {
            lastFocusEdit = null;
        }

        insertElements(imgs);
    }

    /**
     * 删除系列图片
     */
    public void delPics(List<String> ids) {
        // A null or empty list returns without rebinding or changing the publish state.
        if (ids == null || ids.size() <= 0) {
            return;
        }
        delImgsById(ids);
    }

    /**
     * Returns the index of the first image bean whose id equals the given one, or -1. Beans of
     * other types are skipped even when their ids match.
     */
    private int getPicPositions(@NonNull String id) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ContentBean contentBean = data.get(i);
                if (contentBean != null) {
                    if (contentBean.getType() == EdtConfig.VIEW_TYPE_IMAGE) {
                        if (TextUtils.equals(id, contentBean.getId())) {
                            return i;
                        }
                    }
                } else {
                    ContentLog.log_d(tag, "getPicPositions contentBean is null");
                }
            }
        } else {
            ContentLog.log_d(tag, "getPicPositions data is null");
            return -1;
        }
        return -1;
    }

    /**
     * 添加地图
     */
    public void addMap(PluginMapLocationBean bean, boolean isUseCursors) {
        if (bean != null) {
            ContentBean itemBean = new ContentBean();
            itemBean.setType(EdtConfig.VIEW_TYPE_MAP);
            itemBean.setLocalPath(bean.getLocalUrl());
            // Map beans carry fixed text, and latitude and longitude are stored as strings built
            // by concatenating with "".
            itemBean.setText("地图");
            itemBean.setLocation(bean.getLocation());
            itemBean.setLatitude("" + bean.getLatitude());
            itemBean.setLongitude("" + bean.getLongitude());
            itemBean.setImageHeight(MAPVIEW_HEIGHT);
            itemBean.setImageWidth(MAPVIEW_WIDTH);

            if (!isUseCursors) {
                lastFocusEdit = null;
            }

            List<ContentBean> maps = new ArrayList<>();
            maps.add(itemBean);
            insertElements(maps);
        } else {
            ContentLog.log_d(tag, "addMap bean is null");
        }
    }

    /**
     * 添加语音
     */
    public void addVoice(String url, int time, boolean isUseCursors) {
        // An empty url or a duration of 0 or less adds nothing.
        if (TextUtils.isEmpty(url) || time <= mNumberZero) {
            ContentLog.log_d(tag, "addVoice url is null or time < 0");
            return;
        }
        ContentBean itemBean = new ContentBean();
        itemBean.setType(EdtConfig.VIEW_TYPE_VOICE);
        itemBean.setResUrl(url);
        itemBean.setLocalPath(url);
        itemBean.setText("语音");
        itemBean.setDuration(time);

        if (!isUseCursors) {
            lastFocusEdit = null;
        }

        List<ContentBean> voices = new ArrayList<>();
        voices.add(itemBean);
        insertElements(voices);
    }

    /**
     * 添加视频
     */
    public void addVideo(String imagePath, String videoPath, boolean isUseCursors) {
        // Both the cover image path and the video path are required. The size is read from the
        // cover image.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath)) {
            ContentLog.log_d(tag, "addVideo imagePath is null or videoPath is null");
            return;
        }
        ContentBean itemBean = new ContentBean();
        itemBean.setType(EdtConfig.VIEW_TYPE_VIDEO);
        itemBean.setText("视频");
        itemBean.setResUrl(videoPath);
        itemBean.setImageUrl(imagePath);
        itemBean.setLocalPath(videoPath);
        int[] size = RichEditUtil.getImageWH(itemBean.getImageUrl());
        if (size.length > 1) {
            itemBean.setImageWidth(size[mNumberZero]);//图片宽高
            itemBean.setImageHeight(size[mNumberOne]);
        }

        if (!isUseCursors) {
            lastFocusEdit = null;
        }

        List<ContentBean> videos = new ArrayList<>();
        videos.add(itemBean);
        insertElements(videos);
    }

    /**
     * 更新地图
     */
    public void updateMap(PluginMapLocationBean bean, int position) {
        // Only a bean that is already a map is updated. Its location fields are replaced and only
        // that row is rebound.
        if (data == null) {
            ContentLog.log_d(tag, "updateMap data is null");
            return;
        }
        if (bean == null) {
            ContentLog.log_d(tag, "updateMap bean is null");
            return;
        }
        if (data.size() <= position) {
            ContentLog.log_d(tag, "updateMap data.size <= position");
            return;
        }
        ContentBean itemBean = data.get(position);
        if (itemBean.getType() == EdtConfig.VIEW_TYPE_MAP) {
            itemBean.setType(EdtConfig.VIEW_TYPE_MAP);
            itemBean.setLocalPath(bean.getLocalUrl());
            itemBean.setLocation(bean.getLocation());
            itemBean.setLatitude("" + bean.getLatitude());
            itemBean.setLongitude("" + bean.getLongitude());
            notifyItemChanged(position);
        }
    }

    /**
     * 移除指定数据
     *
     * @param position
     */
    public void delData(int position) {
        // When the block has a text block on each side, the next text is appended to the previous
        // one with a newline (or nothing if it is empty), and both the block and the following
        // text are removed. The second remove at the same index works because the list has
        // shifted. For example, [title, "a", IMG, "b"] with index 2 becomes [title, "a\nb"].
        if (position < mNumberZero) {
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "delData data is null");
            return;
        }
        if (data.size() > position + 1 && position > 0) {
            ContentBean preContentBean = data.get(position - 1);
            ContentBean nextContentBean = data.get(position + 1);
            if (preContentBean.getType() == EdtConfig.VIEW_TYPE_TEXT
                    && nextContentBean.getType() == EdtConfig.VIEW_TYPE_TEXT) {
                preContentBean.setText(preContentBean.getText()
                        + (TextUtils.isEmpty(nextContentBean.getText()) ? mStrEmpty : "\n" + nextContentBean.getText()));
                data.remove(position);
                data.remove(position);
            }
        } else if (data.size() > position) {
            // At index 0 or the final index, only the block itself is removed.
            data.remove(position);
        } else {
            ContentLog.log_d(tag, "delData data.size <= position");
        }
        // Every row is rebound, because the indexes of all later rows have changed.
        notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
        }
    }

    /**
     * 根据id删除图片
     *
     * @param ids 需要删除的图片id集合
     */
    private void delImgsById(@NonNull List<String> ids) {
        if (ids == null) {
            ContentLog.log_d(tag, "delImgsById ids is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "delImgsById data is null");
            return;
        }
        int position;
        // The position is looked up again for each id, because earlier removals in this loop shift
        // the indexes. Ids that match no image are skipped.
        for (int index = mNumberZero; index < ids.size(); index++) {
            position = getPicPositions(ids.get(index));
            if (position == mNumNegative) {
                ContentLog.log_d(tag, "delImgsById position is negative");
                continue;
            }
            // Applies the same merge rule as delData: an image between two text blocks takes the
            // following text block with it.
            if (data.size() > position + mNumberOne && position > mNumberZero) {
                ContentBean preContentBean = data.get(position - mNumberOne);
                ContentBean nextContentBean = data.get(position + mNumberOne);
                if (preContentBean != null && nextContentBean != null) {
                    if (preContentBean.getType() == EdtConfig.VIEW_TYPE_TEXT
                            && nextContentBean.getType() == EdtConfig.VIEW_TYPE_TEXT) {
                        preContentBean.setText(preContentBean.getText()
                                + (TextUtils.isEmpty(nextContentBean.getText()) ? mStrEmpty : "\n" + nextContentBean.getText()));
                        data.remove(position);
                        data.remove(position);
                    }
                } else {
                    ContentLog.log_d(tag, "delImgsById preContentBean or nextContentBean is null");
                    return;
                }
            } else if (data.size() > position) {
                data.remove(position);
            } else {
                ContentLog.log_d(tag, "delImgsById data.size <= position");
            }
        }
        notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
        }
    }

    /**
     * True as soon as a text block has non-whitespace text, or an image, map, video or voice bean
     * has a non-empty local path. Title beans and null entries never count.
     */
    public boolean hasContent() {
        if (data != null) {
            for (ContentBean bean : data) {
                if (bean == null) {
                    ContentLog.log_d(tag, "hasContent bean is null");
                    continue;
                }
                // The type is read as an Integer so that a missing type can be skipped instead of
                // failing during unboxing in the switch.
                Integer beanType = bean.getType();
                if (beanType == null) {
                    ContentLog.log_d(tag, "hasContent beanType is null");
                    continue;
                }
                switch (beanType) {
                    case EdtConfig.VIEW_TYPE_TEXT:
                        if (!TextUtils.isEmpty(bean.getText().trim())) {
                            return true;
                        }
                        break;
                    case EdtConfig.VIEW_TYPE_IMAGE:
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    case EdtConfig.VIEW_TYPE_MAP:
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    case EdtConfig.VIEW_TYPE_VIDEO:
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    case EdtConfig.VIEW_TYPE_VOICE:
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    default:
                        continue;
                }
            }
        }
        return false;
    }

    public void setEmptyHint(boolean empty) {
        // The hint is changed only while the first text block is empty, so text the user typed is
        // never covered by it.
        if (firstEdit != null && TextUtils.isEmpty(firstEdit.getText())) {
            if (empty) {
                firstEdit.setHint("分享点什么吧~");
            } else {
                firstEdit.setHint(mStrEmpty);
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, so changes made by the caller affect what the adapter shows after the
     * next notify.
     */
    public ArrayList<ContentBean> getData() {
        return data;
    }

    public ContentBean getItem(int position) {
        // The position must be within 0 to size-1, because List.get throws otherwise.
        return data.get(position);
    }

    public void setPresenter(RichEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setContentRegionWidth(int width) {
        this.content_region_width = width;
    }

    public void setContentRegionHeight(int height) {
        // Stores three quarters of the given height using integer division. For example, 1000
        // becomes 750, and 1001 also becomes 750 because 3003 / 4 = 750.
        this.content_region_height = height * 3 / 4;
    }

    public View getLastView() {
        return lastView;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

	/*	****************************
	 * 	** 公开接口封装   STARTS  ** 
	 * 	****************************
	 */

    public void stopVoice() {
        // Stops the player that was last tapped and resets the tracking, so the next bind creates
        // new players.
        if (current_play_view != null) {
            current_play_view.stop();
            clearCurrentVoiceState();
        }
    }

    public void clearCurrentVoiceState() {
        // Forgets the current player without stopping it.
        current_play_view = null;
        current_play_position = -1;
    }

	/*	****************************
	 * 	** 公开接口封装   ENDS    ** 
	 * 	****************************
	 */

    private void setEditNoKeyboard(EditText edt) {
        // On API level 10 or lower, the input type is set to TYPE_NULL. Above that,
        // setShowSoftInputOnFocus(false) is called through reflection. Any failure there is only
        // printed, and focusing may then raise the keyboard.
        if (edt == null) {
            return;
        }
        //低版本可直接通过属性设置无软件盘状态
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            edt.setInputType(InputType.TYPE_NULL);
        } else {
            //高版本可通过反射方法设置无软件盘状态
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(edt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
