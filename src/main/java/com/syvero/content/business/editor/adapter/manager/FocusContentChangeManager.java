/*
 * Routes focus and typing in the editor's EditTexts back into the content data. One shared focus
 * listener reads each field's item position from its view tag and tells the response callback
 * whether the title (position 0) or a content field was focused. It then attaches a TextWatcher
 * bound to that position, and removes the watcher again when focus is lost. The watcher copies
 * each edit into the ContentTextBean at that position in the adapter's data, asks the callback to
 * recheck data, and asks it to follow the cursor while the keyboard or emoji panel is showing.
 * Edits are ignored until setRichEditorAdapter supplies the adapter.
 */
package com.syvero.content.business.editor.adapter.manager;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentTextBean;
import com.syvero.content.business.editor.interfaces.content.IRecyclerviewFocusContentResponse;
import com.syvero.content.business.editor.utils.RichTextUtils;
import com.syvero.content.business.util.ContentLog;

/**
 * 简述: RecyclerView的各个EditText的Tittle焦点监听管理器
 */
public class FocusContentChangeManager {

    private final String TAG = "FocusListenManager";
    //焦点监听事件
    private View.OnFocusChangeListener mFocusChangeListener;

    /**
     * May be null; every use below checks for null first, so without it focus and edits still
     * update state but notify no one.
     */
    private IRecyclerviewFocusContentResponse recyclerviewFocusContentResponseIml;
    /**
     * Position returned when a view carries no usable position tag.
     */
    private final int mNumNegative = -1;
    /**
     * EditText that currently has focus, or null after focus is lost; the watcher measures the
     * cursor in it to compute the scroll offset.
     */
    private EditText mFocusView = null;
    /**
     * Passed to focusContentCallBack on each content focus gain and set back to true right after,
     * so any other value lasts for one focus event only.
     */
    private boolean isResponseBoardOpen = true;//是否检测到键盘弹出的开关，默认为 true,
    /**
     * Most recently focused content field, cleared when the title gains focus.
     */
    private EditText lastFocusEdit;

    public FocusContentChangeManager(IRecyclerviewFocusContentResponse recyclerviewFocusContentResponseIml) {
        this.recyclerviewFocusContentResponseIml = recyclerviewFocusContentResponseIml;
    }

    /**
     * Created on first request and then reused, so every EditText shares one listener and the
     * state fields above.
     */
    public View.OnFocusChangeListener getmFocusChangeListener() {
        if (mFocusChangeListener == null) {
            generateFocusChangeListener();
        }
        return mFocusChangeListener;
    }

    private void generateFocusChangeListener() {
        mFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusView, boolean hasFocus) {
                // Views that are not EditTexts are ignored for both focus gain and focus loss.
                if (focusView instanceof EditText == false) {
                    ContentLog.log_d(TAG, "onFocusChange focusView is not EditText");
                    return;
                }
                EditText focusEdit = (EditText) focusView;
                if (hasFocus) {
                    // A missing or non-Integer position tag gives -1, and the whole focus-gain
                    // path stops here with no watcher attached.
                    int edtPosition = getEdtPostionSignedByData(focusView);
                    if (edtPosition < 0) {
                        ContentLog.log_d(TAG, "initFocusChangeListener edtPosition is negative");
                        return;
                    }
                    //1.检测TextView标题栏
                    if (edtPosition == 0) {
                        //获取焦点
                        //暂时不跳转到上一次绑定的布局上 ==> 删除此 最后一次可见的EditText的属性。
                        lastFocusEdit = null;

                        //点击标题栏 收起底部蓝
                        if (recyclerviewFocusContentResponseIml != null) {
                            recyclerviewFocusContentResponseIml.focusTitleCallBack(focusEdit);
                        }
                    } else {
                        //2.检测Content可见EditText
                        //获取焦点
                        lastFocusEdit = (EditText) focusView;
                        //点击正文焦点底部栏
                        if (recyclerviewFocusContentResponseIml != null) {
                            recyclerviewFocusContentResponseIml.focusContentCallBack(focusEdit, isResponseBoardOpen);
                        }
                        // Reset after the callback so the flag only affects the focus event it was
                        // set for.
                        isResponseBoardOpen = true;
                    }
                    mFocusView = focusEdit;
                    //第一步先去除TextWatcher,防止resetData时重复监听。
                    clearEdtTextWatcher(mFocusView);
                    // The previous watcher is removed just before this line, so the field carries
                    // one watcher from this manager. The new watcher captures edtPosition: if the
                    // field gains focus while tagged 3, every later edit goes to data item 3 until
                    // the field gains focus again.
                    TextWatcher textWatcher = generateTextWatcher(edtPosition);
                    ((EditText) focusView).addTextChangedListener(textWatcher);
                    // Kept on the view because removeTextChangedListener needs the same watcher
                    // instance.
                    focusView.setTag(R.id.rich_edit_edt_watcher, textWatcher);
                } else {
                    // Text changes made while the field is unfocused are therefore not copied into
                    // the data.
                    clearEdtTextWatcher((EditText) focusView);
                    //失去焦点
                    mFocusView = null;
                }
            }
        };
    }

    /**
     * 根据内容数据重新获取当前EditText的位置
     */
    public int getEdtPostionSignedByData(@NonNull View edtView) {
        // Returns -1 for a null view, a missing tag or a tag that is not an Integer; otherwise it
        // returns the stored position.
        int position = mNumNegative;
        if (edtView == null) {
            ContentLog.log_d(TAG, "getEdtPostionSignedByData edtView is null");
            return position;
        }
        Object positionTag = edtView.getTag(R.id.rich_edit_edt_position);
        if (positionTag == null || positionTag instanceof Integer == false) {
            return position;
        }
        position = (int) positionTag;
        return position;
    }

    /**
     * 生成与其内容相绑定的
     */
    private TextWatcher generateTextWatcher(int focusPosition) {
        // Only afterTextChanged does work; the other two callbacks are empty.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no adapter or no data list yet, the edit is dropped.
                if (richEditorAdapter == null || richEditorAdapter.getData() == null) {
                    ContentLog.log_d(TAG, "afterTextChanged data is null");
                    return;
                }
                //更改字体内容
                ContentTextBean textBean = getCurrentTextBean(focusPosition);
                if (textBean == null) {
                    ContentLog.log_d(TAG, "afterTextChanged data.size < focusPosition");
                    return;
                }
                if (editable == null) {
                    return;
                }
                // Whitespace-only input such as "  " is stored as "" and reported with
                // requestCheckData(false).
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    textBean.setText("");
                    if(recyclerviewFocusContentResponseIml != null) {
                        recyclerviewFocusContentResponseIml.requestCheckData(false);
                    }
                } else {
                    // Non-blank text is stored as typed, surrounding spaces included.
                    textBean.setText(editable.toString());
                    //底部栏与EditText距离悬殊改变
                    if (recyclerviewFocusContentResponseIml != null && (recyclerviewFocusContentResponseIml.getKeyboardPop() || recyclerviewFocusContentResponseIml.isEmojiOpen()) ) {
                        // If focus was already lost, the method returns here, so requestCheckData
                        // is skipped for this edit.
                        if (mFocusView == null) {
                            ContentLog.log_d(TAG, "afterTextChanged mFocusView is null");
                            return;
                        }
                        if (recyclerviewFocusContentResponseIml != null) {
                            recyclerviewFocusContentResponseIml.followScrollCurrent(focusPosition, RichTextUtils.getCurrentCursorSurplusHeight(mFocusView, RichTextUtils.getSelectionStartIndex(mFocusView)));
                        }
                    }
                    if (recyclerviewFocusContentResponseIml != null) {
                        // Passes true for content fields and false for the title at position 0.
                        recyclerviewFocusContentResponseIml.requestCheckData(focusPosition != 0);
                    }
                }
            }
        };
    }

    /**
     * 获取当前EditText 所绑定的 data
     */
    private ContentTextBean getCurrentTextBean(int position) {
        ContentTextBean bean = null;
        // The size check guards the index; negative positions never get here, because focus gain
        // stops before creating a watcher for them.
        if (richEditorAdapter.getData().size() > position) {
            BaseContentBean itemBean = richEditorAdapter.getData().get(position);
            if (itemBean == null) {
                return bean;
            }
            if (!(itemBean instanceof ContentTextBean)) {
                return bean;
            }
            bean = (ContentTextBean) itemBean;
        }
        return bean;
    }

    /**
     * 移除编辑框上绑定的TextWatcher。
     */
    private void clearEdtTextWatcher(EditText editText) {
        // Nothing is removed when the tag is missing or holds another type; the tag itself is left
        // in place and is overwritten on the next focus gain.
        if (editText.getTag(R.id.rich_edit_edt_watcher) == null) {
            return;
        }
        if (editText.getTag(R.id.rich_edit_edt_watcher) instanceof TextWatcher == false) {
            return;
        }
        TextWatcher textWatcher = (TextWatcher) editText.getTag(R.id.rich_edit_edt_watcher);
        editText.removeTextChangedListener(textWatcher);
    }

    /**
     * Read by the watcher on every edit, so it can be set or replaced after the listener exists.
     */
    protected IRichEditorAdapter richEditorAdapter;

    public void setRichEditorAdapter(IRichEditorAdapter richEditorAdapter) {
        this.richEditorAdapter = richEditorAdapter;
    }

    /**
     * Null until a content field gains focus, and again after the title gains focus.
     */
    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }
}
