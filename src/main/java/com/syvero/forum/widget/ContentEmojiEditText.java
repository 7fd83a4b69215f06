/*
 * Edit text for emoji-capable content that takes over the cut and paste context-menu actions. Cut
 * copies the selected plain text to the clipboard and deletes it. Paste runs the clipboard text
 * through FaceModuleRouter so emoji text becomes icons before it is inserted. Both report to an
 * optional ContentTextContextMenuClickInterface afterwards. It also remembers the last setEnabled
 * value and re-applies it when attached to a window, and other menu actions go to
 * AppCompatEditText with exceptions printed rather than thrown.
 */
package com.syvero.forum.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syvero.content.business.emoji.FaceModuleRouter;

public class ContentEmojiEditText extends AppCompatEditText {
    private ContentTextContextMenuClickInterface mContentTextContextMenuClickInterface;
    /**
     * Last value given to setEnabled, read in onAttachedToWindow.
     */
    private boolean mEnabled;

    public ContentEmojiEditText(Context context) {
        super(context);
    }

    public ContentEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();//调用父类
        try {// 重新应用一次启用状态
            // Only a stored true is re-applied. Toggling false then true makes View run a real
            // state change, since setEnabled ignores a value equal to the current one.
            if (mEnabled){
                super.setEnabled(false);
                super.setEnabled(mEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录启用状态，供挂载到窗口时重新应用
     */
    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        super.setEnabled(enabled);//调用父类
    }

    /**
     * 在剪切和粘贴时自行处理文字，粘贴时将表情文字转换为图标
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Stays true when the super call throws, so a failing default action is still reported as
        // handled.
        boolean result = true;
        switch (id) {
            case android.R.id.cut: {
                try {
                    textCutControl();
                    // On success the cut is handled here; if it throws, the break falls through to
                    // the default handling.
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case android.R.id.paste: {
                //从clipboard中找到text，对其中的emojiText进行处理，替换成象形图后插入
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With no first clip item, paste falls through to the default handling. Otherwise
                // it returns true even when that item has no text.
                if (clipboardNotNull(clipboard)) {
                    ClipData.Item item = null;
                    if (clipboard.getPrimaryClip() != null) {
                        item = clipboard.getPrimaryClip().getItemAt(0);
                    }
                    textParseToEmojiText(item);
                    return result;//已处理，直接返回。
                }
                break;
            }
            default:
                break;
        }
        try {
            result = super.onTextContextMenuItem(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void textParseToEmojiText(ClipData.Item item) {
        if (item != null && item.getText() != null) {
            String pasteData = item.getText().toString();
            // Replaces the selected text, or inserts at the cursor when nothing is selected.
            int index = getSelectionStart();
            int endIndex = getSelectionEnd();
            Editable edit = getEditableText();
            try{
                CharSequence charSequence = FaceModuleRouter.from(pasteData, getLineHeight());
                if (charSequence != null && edit != null) {
                    // min and max cover a selection made backwards; e.g. start 7 and end 3 replace
                    // characters 3 to 7. With no selection both equal the cursor, so the text is
                    // inserted there.
                    edit.replace(Math.min(index, endIndex), Math.max(index, endIndex), charSequence);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // The listener is told about the paste even when conversion threw or returned null.
            if (mContentTextContextMenuClickInterface != null) {
                mContentTextContextMenuClickInterface.paste(this);
            }
        }
    }

    private void textCutControl() {
        int startIndex = getSelectionStart();
        int endIndex = getSelectionEnd();
        // Only a forward selection is cut. An empty or backwards range (end <= start) copies and
        // deletes nothing.
        if (cutNotNull(startIndex, endIndex)) {
            // toString drops spans, so the clipboard receives plain text.
            String cutStr = this.getText().toString().substring(startIndex, endIndex);
            if (!TextUtils.isEmpty(cutStr)) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(cutStr);
            }
            Editable edit = getEditableText();
            if (edit != null) {
                edit.delete(startIndex, endIndex);
            }
        }

        // Called whether or not anything was cut.
        if (mContentTextContextMenuClickInterface != null) {
            mContentTextContextMenuClickInterface.cut(this);
        }
    }

    private boolean clipboardNotNull(ClipboardManager clipboard) {
        return (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0) != null);
    }

    private boolean cutNotNull(int startIndex, int endIndex) {
        // Requires non-empty text, a non-empty forward range and an end within the text length.
        return !TextUtils.isEmpty(getText()) && endIndex > startIndex && getText().toString().length() >= endIndex;
    }

    public ContentTextContextMenuClickInterface getContentTextContextMenuClickInterface() {
        return mContentTextContextMenuClickInterface;
    }

    public void setContentTextContextMenuClickInterface(ContentTextContextMenuClickInterface contentTextContextMenuClickInterface) {
        mContentTextContextMenuClickInterface = contentTextContextMenuClickInterface;
    }

    /**
     * Callbacks fired after this view has handled a cut or paste.
     */
    public interface ContentTextContextMenuClickInterface {
        void paste(EditText editText);

        void cut(EditText editText);
    }
}
