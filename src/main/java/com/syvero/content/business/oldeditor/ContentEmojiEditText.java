/*
 * Text field that performs context-menu cut and paste itself by editing its Editable directly,
 * then tells an optional listener so the host can react. Other menu actions go to the AppCompat
 * default, as do cut or paste when this class cannot handle them, and exceptions on either path
 * are printed and swallowed. setEnabled also records the flag so the enabled state can be
 * reapplied when the view is attached.
 */
package com.syvero.content.business.oldeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContentEmojiEditText extends AppCompatEditText {

    /**
     * Last value given to setEnabled; it is false until that method is called, so the reattach
     * step runs only after an explicit setEnabled(true).
     */
    private boolean mEnabled;
    private ContentTextContextMenuClickInterface mContentTextContextMenuClickInterface;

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
        super.onAttachedToWindow();
        try {
            // TextView.setEnabled returns early when the value does not change, so passing false
            // first makes the final true a real change that re-runs its enable handling.
            if (mEnabled){
                super.setEnabled(false);  // 先设为false
                super.setEnabled(mEnabled);  //最后的值改为自定义的enable的值
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Stays true when this method handles cut or paste itself; otherwise it takes the value
        // returned by the superclass.
        boolean consumed = true;
        switch (id) {
            case android.R.id.cut:
                try{
                    // If the custom cut throws, the case breaks out and the superclass's own cut
                    // runs instead.
                    textCutControl();
                    return consumed;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case android.R.id.paste:
                //文本粘贴处理
                ClipboardManager clipboard;
                clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Paste is handled here only when the clipboard holds a primary clip with a first
                // item; otherwise the superclass pastes.
                if (clipboardNotNull(clipboard)) {
                    ClipData.Item mItem = null;
                    if (clipboard.getPrimaryClip() != null) {
                        mItem = clipboard.getPrimaryClip().getItemAt(0);
                    }
                    textParseToEmojiText(mItem);
                    return consumed;
                }
                break;
            default:
                break;
        }
        try{
            consumed = super.onTextContextMenuItem(id);
        }catch (Exception e){
            e.printStackTrace();
        }
        return consumed;
    }

    /**
     * Replaces the selected text with the plain text, or inserts it at the cursor. The listener
     * is notified whenever an item exists, even if it had no text.
     */
    private void textParseToEmojiText(ClipData.Item item) {
        if (item != null) {
            CharSequence itemText = item.getText();
            String pasteData = itemText == null ? null : itemText.toString();
            int index = this.getSelectionStart();
            int endIndex = this.getSelectionEnd();
            Editable edit = ContentEmojiEditText.this.getEditableText();
            if (pasteData != null && edit != null) {
                // Min and max order the range because the selection start lies after its end when
                // text is selected backwards. With start 8 and end 3, characters 3 to 8 are
                // replaced; with no selection, both values equal the cursor, so the text is
                // inserted there.
                edit.replace(Math.min(index, endIndex), Math.max(index, endIndex), pasteData);
            }
            if(mContentTextContextMenuClickInterface != null){
                mContentTextContextMenuClickInterface.paste(this);
            }
        }
    }

    private void textCutControl(){
        int startIndex = this.getSelectionStart();
        int endIndex = this.getSelectionEnd();
        // cutNotNull admits only a range whose end is greater than its start and lies within the
        // text; for any other range nothing is copied or deleted, but the listener below is still
        // called.
        if(cutNotNull(startIndex, endIndex)){
            String cutStr = getText().toString().substring(startIndex, endIndex);
            if(!TextUtils.isEmpty(cutStr)){
                ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(cutStr);
            }
            Editable edit = ContentEmojiEditText.this.getEditableText();
            if (edit != null) {
                edit.delete(startIndex, endIndex);
            }
        }
        if(mContentTextContextMenuClickInterface != null){
            mContentTextContextMenuClickInterface.cut(this);
        }
    }


    private boolean clipboardNotNull(ClipboardManager clipboard) {
        return clipboard != null && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0) != null;
    }

    private boolean cutNotNull(int startIndex, int endIndex) {
        return !TextUtils.isEmpty(getText()) && endIndex > startIndex && getText().toString().length() >= endIndex;
    }

    public ContentTextContextMenuClickInterface getContentTextContextMenuClickInterface() {
        return mContentTextContextMenuClickInterface;
    }

    public void setContentTextContextMenuClickInterface(ContentTextContextMenuClickInterface contentTextContextMenuClickInterface) {
        mContentTextContextMenuClickInterface = contentTextContextMenuClickInterface;
    }

    /**
     * Both callbacks run after this view's own handling of the action, whether or not the text
     * changed.
     */
    public interface ContentTextContextMenuClickInterface{
        void paste(EditText editText);
        void cut(EditText editText);
    }
    

}
