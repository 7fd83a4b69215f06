/*
 * Text field that hands context-menu paste to a listener instead of inserting anything itself. It
 * reads the clipboard's first item and passes the cursor position and the item's text to the
 * listener, which is left to change the text. Other actions go to the AppCompat default, as does
 * paste when the clipboard has no usable item. setEnabled records the flag so the enabled state
 * can be reapplied on attach.
 */
package com.syvero.content.business.oldeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendEditText extends AppCompatEditText {

    private boolean mEnabled;
    private TextContextMenuClickInterface mTextContextMenuClickInterface;

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Passing false first turns the final setEnabled(true) into a real state change rather
            // than a repeat of the current value.
            if (mEnabled){
                super.setEnabled(false);
                super.setEnabled(mEnabled);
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
        boolean consumed = true;
        switch (id) {
            case android.R.id.paste:
                //文本粘贴处理
                ClipboardManager clipboard;
                clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a usable clipboard item there is no break, so control falls through to
                // default and the superclass pastes.
                if (clipboardNotNull(clipboard)) {
                    consumed = true;
                    ClipData.Item mItem = null;
                    if (clipboard.getPrimaryClip() != null) {
                        mItem = clipboard.getPrimaryClip().getItemAt(0);
                    }
                    textParseToEmojiText(mItem);
                    // Paste is reported as consumed even when the item has no text or no listener
                    // is set, and in those cases nothing is inserted.
                    break;
                }
            default:
                try {
                    consumed = super.onTextContextMenuItem(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return consumed;
    }


    private void textParseToEmojiText(ClipData.Item item) {
        if (item != null && item.getText() != null) {
            String pasteData = item.getText().toString();
            // Only the selection start is passed, so any selected text stays unless the listener
            // replaces it.
            int index = this.getSelectionStart();
            if(mTextContextMenuClickInterface != null){
                mTextContextMenuClickInterface.paste(this, index, pasteData);
            }
        }
    }

    private boolean clipboardNotNull(ClipboardManager clipboard) {
        return clipboard != null && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0) != null;
    }

    public void setmTextContextMenuClickInterface(TextContextMenuClickInterface mTextContextMenuClickInterface) {
        this.mTextContextMenuClickInterface = mTextContextMenuClickInterface;
    }

    public TextContextMenuClickInterface getmTextContextMenuClickInterface() {
        return mTextContextMenuClickInterface;
    }

    public interface TextContextMenuClickInterface{
        void paste(EditText editText, int index, String pasteData);
    }


}
