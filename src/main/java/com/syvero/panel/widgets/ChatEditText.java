/*
 * Customizes an EditText for chat input. Pastes are routed by the clipboard label: image clips go
 * to a registered callback, and text clips are inserted at the cursor, with bracketed tokens
 * turned into expression spans by PanelModel. setContent applies the same conversion but replaces
 * the whole text. The delete key removes a colored mention span in one step. The copy callback is
 * the only shared state, and image clips are reported only if it is set before the paste.
 */
package com.syvero.panel.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.syvero.panel.model.PanelModel;
import com.calsatec.common.util.log.IMLog;

public class ChatEditText extends AppCompatEditText {
    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context) {
        super(context);
    }

    /**
     * Only the paste action is handled here. Every other id falls through to the default handling
     * at the end, and so does a labeled clip whose label matches none of the three known labels.
     * Returning true tells the framework the paste was consumed, so the default paste does not
     * also run.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The two branches split on whether the clip description has a label. A labeled
                // clip is dispatched by its label, while an unlabeled clip with text takes the
                // second branch. For example, a clip labeled with some other string passes this
                // check and matches no label, so it reaches the default paste, not the second
                // branch.
                if (clipboard != null && clipboard.getPrimaryClip() != null
                        && clipboard.getPrimaryClip().getItemAt(0) != null
                        && clipboard.getPrimaryClipDescription() != null
                        && clipboard.getPrimaryClipDescription().getLabel() != null) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    String type = clipboard.getPrimaryClipDescription().getLabel().toString();
                    //复制的大图
                    if (TextUtils.equals(type, "chat_image_big")) {
                        // A big image clip passes its text as the second callback argument and
                        // leaves the first null, so the receiver can tell the two image kinds
                        // apart.
                        String imgUrl = item.getText().toString();
                        if (copyListener != null) {
                            copyListener.onTip(null, imgUrl);
                        }
                        return true;
                    }//复制的本地图片路径
                    else if (TextUtils.equals(type, "chat_image_local")) {
                        // Local image paths go in the first argument instead.
                        String imgUrl = item.getText().toString();
                        if (copyListener != null) {
                            copyListener.onTip(imgUrl, null);
                        }
                        return true;
                    } else if (TextUtils.equals(type, "chat_text")) {
                        String pasteData = item.getText().toString();
                        // Text is inserted at the selection start without removing a selected
                        // range, so pasted text lands before the selection.
                        int index = getSelectionStart();
                        Editable edit = getEditableText();
                        // The pattern matches a square-bracketed token of one to three characters
                        // with no brackets inside, such as "[ab]"; these are the tokens
                        // getExpressionString is asked to convert.
                        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
                        SpannableString spannableString = PanelModel.getInstance().getExpressionString(
                                pasteData, zhengze, null, null);
                        try {
                            if (spannableString == null) {
                                // When conversion returns null, a fixed placeholder message is
                                // inserted instead of the clip text.
                                edit.insert(index, "表情匹配错误");
                            } else {
                                edit.insert(index, spannableString);
                            }
                        } catch (Exception e) {
                            // A failed insert is logged, and the paste is still reported as
                            // handled.
                            IMLog.log_e("ChatEditText", e, "emoji match failed");
                        }
                        return true;
                    }
                } else if (clipboard != null && clipboard.getPrimaryClip() != null
                        && clipboard.getPrimaryClip().getItemAt(0) != null
                        && clipboard.getPrimaryClip().getItemAt(0).getText() != null
                        && clipboard.getPrimaryClipDescription() != null) {
                    // Reached only for clips without a label; it checks getText() for null before
                    // use, then follows the same conversion and insertion steps.
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    String pasteData = item.getText().toString();
                    int index = getSelectionStart();
                    Editable edit = getEditableText();
                    String zhengze = "\\[[^\\[\\]]{1,3}\\]";
                    SpannableString spannableString = PanelModel.getInstance().getExpressionString(
                            pasteData, zhengze, null, null);
                    try {
                        if (spannableString == null) {
                            edit.insert(index, "表情匹配错误");
                        } else {
                            edit.insert(index, spannableString);
                        }
                    } catch (Exception e) {
                        IMLog.log_e("ChatEditText", e, "emoji match failed");
                    }
                    return true;
                }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Receives image pastes. When it is null, image clips are dropped without notice, because the
     * paste still returns true.
     */
    private ICopyCallback copyListener;

    public interface ICopyCallback {
        /**
         * Each call fills one argument and passes null for the other: localImgUrl for local path
         * clips, bigImgUrl for big image clips.
         */
        void onTip(String localImgUrl, String bigImgUrl);
    }

    public void setCopyListener(ICopyCallback copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Replaces all existing text instead of inserting at the cursor. It falls back to the raw
     * string when no converted form is returned, then puts the cursor at content.length().
     */
    public void setContent(String content) {
        String pasteData = content;
        int index = getSelectionStart();
        Editable edit = getEditableText();
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        SpannableString spannableString = PanelModel.getInstance().getExpressionString(
                pasteData, zhengze, null, null);
        if (spannableString != null) {
            setText(spannableString);
        } else {
            setText(content);
        }
        setSelection(content.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete treats a mention as a unit. Suppose the text between the last "@" before the
        // cursor and the cursor holds exactly one ForegroundColorSpan, and that span ends at the
        // cursor. Then the span's whole range is removed and the key is consumed. For example, in
        // "hi @Ann" with "@Ann" colored and the cursor at 7, one delete removes positions 3 to 7.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            int select = this.getSelectionStart();
            if (select > 0) {
                Editable editable = this.getEditableText();
                if (editable != null && editable.length() > 0) {
                    if (editable.toString().contains("@")) {
                        // Only text before the cursor is searched, so an "@" after the cursor is
                        // ignored.
                        int atPos = editable.subSequence(0, select).toString().lastIndexOf("@");
                        if (atPos > -1 && select > atPos) {
                            CharSequence handleEdit = editable.subSequence(atPos, select);
                            if (!TextUtils.isEmpty(handleEdit) && handleEdit instanceof Spannable) {
                                Spannable spannable = (Spannable) handleEdit;
                                ForegroundColorSpan[] result = spannable.getSpans(0, handleEdit.length(), ForegroundColorSpan.class);
                                if (result != null && result.length == 1 && editable.getSpanEnd(result[0]) == this.getSelectionStart()) {
                                    editable.delete(editable.getSpanStart(result[0]), editable.getSpanEnd(result[0]));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Other cases reach normal single-character deletion, such as two spans in range or a span
        // ending away from the cursor.
        return super.onKeyDown(keyCode, event);
    }
}
