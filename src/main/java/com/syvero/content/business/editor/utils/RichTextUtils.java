/*
 * Static helpers that read the cursor position and line layout from an EditText.
 * getCurrentCursorSurplusHeight combines getCurrentCursorLine with the view's line height to
 * estimate how far the cursor's line sits below the top of the text.
 */
package com.syvero.content.business.editor.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

public class RichTextUtils {
    /**
     * 获取EdiText 含有的行数
     */
    public static int getEdtLines(EditText editText) {
        int newLines = 0;
        if (editText != null) {
            Layout layout = editText.getLayout();
            newLines = layout.getLineCount();
        }
        return newLines;
    }

    /**
     * 获取光标在数据中的位置
     */
    public static int getSelectionStartIndex(EditText edt) {
        if (edt != null) {
            return Selection.getSelectionStart(edt.getText());
        }
        // -1 marks a null EditText, and getCurrentCursorLine treats it as no cursor.
        return -1;
    }

    /**
     * 获取光标所在的行
     *
     * @param cursorIndex 光标相对于数据的位置
     */
    public static int getCurrentCursorLine(EditText editText, int cursorIndex) {
        // Returns -1 for a null view, for empty text, or when cursorIndex is -1.
        int selectionStart = -1;
        if (editText != null && !TextUtils.isEmpty(editText.getText())) {
            Layout layout = editText.getLayout();
            if (cursorIndex != -1) {
                selectionStart = layout.getLineForOffset(cursorIndex);
            }
        }
        return selectionStart;
    }

    /**
     * 获取editText光标在文本最顶部的距离
     */
    public static int getCurrentCursorSurplusHeight(EditText editText, int cursorIndex) {
        if (editText != null) {
            int line = getCurrentCursorLine(editText, cursorIndex);
            if (line != -1) {
                float lineHeight = editText.getLineHeight() + editText.getLineSpacingExtra();
                return (int) (lineHeight * line);
            }
        }
        return 0;
    }
}
