/*
 * Caps what can be typed into an EditText by UTF-8 byte count, and with an even configured length
 * it counts two bytes as one unit, so 20 allows 10 units. filter works out the byte total the edit
 * would leave and cuts incoming text at a code point boundary when the total is over the cap.
 * After each call it reports the resulting count to an optional TextView as "count/max" and to an
 * optional listener, and it can show a toast when text is cut. mSingleCount is read on every
 * filter call, so setSingleCount should run before typing starts. The static helpers recolor the
 * cursor through reflection and are independent of the filter.
 */
package com.syvero.tcard.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

/**
 * 按UTF-8字节数限制输入长度的InputFilter
 */
public class EditTextLengthFilter implements InputFilter {
    private int maxLength; //最大长度，长度为双数时取一半
    /**
     * Added to the byte total before halving, so with the default 1 an odd total rounds up: 7
     * bytes count as (7+1)/2 = 4 units.
     */
    private int mSingleCount = 1; //折半计算时的补偿值
    private boolean isMupli = false; //长度是否为双
    private String mToast; //超过长度Toast
    private TextView tvShowNum; //长度显示控件
    private com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener mEditTextLengthChangeListener;

    public EditTextLengthFilter(Context context, int length) {
        init(context, length, null, null, null);
    }

    public EditTextLengthFilter(Context context, int length, String toast) {
        init(context, length, toast, null, null);
    }

    public EditTextLengthFilter(Context context, int length, TextView tvShowNum) {
        init(context, length, null, tvShowNum, null);
    }

    public EditTextLengthFilter(Context context, int length, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, length, null, null, editTextLengthChangeListener);
    }

    public EditTextLengthFilter(Context context, int length, TextView tvShowNum, String toast) {
        init(context, length, toast, tvShowNum, null);
    }

    public EditTextLengthFilter(Context context, int length, String toast, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, length, toast, null, editTextLengthChangeListener);
    }

    public EditTextLengthFilter(Context context, int length, String toast, TextView tvShowNum, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, length, toast, tvShowNum, editTextLengthChangeListener);
    }

    private void init(Context context, int length, String toast, TextView tvShowNum, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener editTextLengthChangeListener) {
        // An odd length such as 5 keeps byte counting (cap 5 bytes); 20 switches to half-counting
        // with a cap of 10 units.
        isMupli = length % 2 == 0;
        maxLength = isMupli ? length / 2 : length;
        mToast = toast;
        this.tvShowNum = tvShowNum;
        this.mEditTextLengthChangeListener = editTextLengthChangeListener;
    }

    /**
     * [start, end) 当前输入字符串截取的开始和结束长度
     * [dstart, dend) 原始字符串被替换字符串的开始和结束长度
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence newText = source;
        int destCount = getLength(dest.toString());//源字符串字节数
        int deletedLength = 0;//被删除字节数
        // True only for a replacement, where both the replaced range and the inserted text are
        // non-empty. For a plain deletion deletedLength stays 0, so keep equals the old byte count
        // and the else branch below corrects it.
        boolean isDeletedText = (dend - dstart != 0 && end-start != 0);
        if (isDeletedText) {
            String deletedString = dest.subSequence(dstart, dend).toString();
            deletedLength = getLength(deletedString);
        }
        int sourceCount = getLength(source.toString());//输入字符串字节数

        //最终字符串字节数
        int keep = destCount + sourceCount - deletedLength;

        //正对输入的字符串转换成字节数做换算
        int countKeep = isMupli ? (keep + mSingleCount) /2 : keep; //当前输入的长度

        //输入字节数超过限制大小
        if (countKeep > maxLength) {
            // Byte budget left after removing the replaced bytes. With cap 10 units and 18 bytes
            // present, typing a 3-byte CJK character gives keep 21, countKeep 11, remaining 20-18
            // = 2, and nothing fits, so newText stays empty.
            int remaining = isMupli ? maxLength*2 - (destCount-deletedLength) : maxLength - (destCount-deletedLength);//剩下的字节数
            newText="";
            if (sourceCount != 0) {
                String sourceText = source.toString();
                int length = getLength(sourceText, remaining);
                if (length > 0) {
                    // getLength returns a code point count, which is turned back into a char
                    // offset here so a surrogate pair is never split.
                    newText = source.subSequence(0, sourceText.offsetByCodePoints(0, length)).toString();
                }
            }
            // The counter is pinned to the cap whenever input was cut, even if the kept text stops
            // a few bytes short of it.
            countKeep = maxLength;

            if (!TextUtils.isEmpty(mToast)) {
                ToastUtil.showTextViewPrompt(mToast);
            }
        } else {
            // Applies to a pure deletion: an empty source with a non-empty replaced range, while
            // the computed count is still positive.
            boolean isChangeText = ((dend-dstart) > 0 && countKeep > 0 && start==0 && end==0);
            // False when the whole text is being deleted, compared by bytes or by chars; in that
            // case the count is reset to 0 instead of recomputed.
            boolean isDeleteCen = ((dend-dstart) != destCount && (dend-dstart)!= dest.length());
            if (isChangeText) {
                if (isDeleteCen) {
                    // 删除中间部分内容时修正长度
                    if (sourceCount == 0) {
                        int deleteLength = getLength(dest.subSequence(dstart, dend).toString());
                        // 删除2个及以上字节，逢二放一处理,有两种结果 xoo xxo,为了保证可以将一个输入框的字删掉，不取整
                        if (deleteLength > 1) {
                            // Deleting two or more bytes recomputes the counter from the bytes
                            // left, halved with the same offset when half-counting.
                            countKeep = isMupli ? (destCount - deleteLength + mSingleCount) / 2 : countKeep - deleteLength;
                        } else if (deleteLength == 1) { //不取整处理
                            // A single deleted byte lowers the counter when not half-counting,
                            // or when the remaining bytes plus mSingleCount is odd. This keeps
                            // one visible unit removable.
                            if (!isMupli || (mSingleCount + destCount-deleteLength) % 2 != 0) countKeep--;
                        }
                    }
                } else {
                    // 全部删除时长度归零
                    countKeep = 0;
                }
            }
        }

        // Runs on every call, including cut and unchanged edits, so the display always reflects
        // the last computed count.
        operator(countKeep);

        return newText;
    }

    private void operator(int countKeep) {
        if (tvShowNum != null) {
            // Shows units, not bytes, when half-counting, for example "4/10".
            String numText = countKeep + "/" + maxLength;
            tvShowNum.setText(numText);
        }

        if (mEditTextLengthChangeListener != null) {
            mEditTextLengthChangeListener.currentLength(countKeep);
        }
    }

    /** 判断String字节数（utf-8下）*/
    private int getLength(String s) {
        // ASCII takes 1 byte, most CJK characters take 3 and supplementary characters take 4.
        byte[] equalLength = s.getBytes(Charset.forName("UTF-8"));
        return equalLength.length;
    }

    //返回在remaining字节数（utf-8下）以内可保留的字符个数
    private int  getLength(String s, int remaining) {
        byte[] bytes;
        int countKeep = 0;
        int length = 0;
        String temp = "";
        // A zero or negative budget keeps no characters.
        if (remaining > 0) {
            int codePointCount = s.codePointCount(0, s.length());
            // Walks code points rather than chars, so a surrogate pair is measured and kept as one
            // unit.
            for (int i = 0; i < codePointCount; i++) {
                int byteLength = 0;
                if ((i+1) < codePointCount) {
                    temp = s.substring(s.offsetByCodePoints(0, i), s.offsetByCodePoints(0, i + 1));
                } else {
                    temp = s.substring(s.offsetByCodePoints(0, i));
                }
                bytes = temp.getBytes(Charset.forName("UTF-8"));
                byteLength = bytes.length;
                length += byteLength;
                // Stops before the first code point that would overflow. "ab" plus a 3-byte
                // character with remaining 4 gives 1, 2, then 5 > 4, so it returns 2.
                if (length > remaining) {
                    return countKeep;
                }

                countKeep++;
            }
            return countKeep;
        }

        return countKeep;
    }

    private boolean isEmoji(char codePoint){
        // True for every char outside the listed ranges, which includes the surrogate code units
        // 0xD800–0xDFFF, most control characters, and 0xFFFE/0xFFFF.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    public interface EditTextLengthChangeListener{
        void currentLength(int length);
    }

    /**
     * Only affects half-counting. With 0, 7 bytes count as 3 units instead of 4.
     */
    public void setSingleCount(int count) {
        mSingleCount = count;
    }

    /**
     * Colors a drawable instance obtained from resources, then stores only the resource id in
     * TextView's private mCursorDrawableRes through reflection. Any failure is printed and
     * ignored.
     */
    public static void setCursorDrawableColor(final Activity context, EditText editText) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.card_shape_cursor);
            gd.setColor(ThemeUtil.getColor("com_cursorColor"));
            f.set(editText, R.drawable.card_shape_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a rectangle 2dp wide at roughly half alpha (127 of 255) and puts the same drawable in
     * both slots of Editor's cursor array. If no Editor class is found, the null field makes
     * setAccessible throw, and the catch logs it.
     */
    public static void setCursorDrawableColor(EditText editText) {
        try {
            Field f = TextView.class.getDeclaredField("mEditor");
            f.setAccessible(true);
            Object editor = f.get(editText);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ThemeConfigUtil.getColor("com_cursorColor"));
            drawable.setAlpha(127);
            drawable.setSize(ScreenUtil.dp2px(2.0F), -1);

            Drawable[] drawables = new Drawable[]{drawable, drawable};

            f = findEditorCursorDrawable(editor.getClass());
            f.setAccessible(true);
            f.set(editor, drawables);
        } catch (Exception e) {
            TLog.logD("CursorColor", "reset CursorColor error!");
        }
    }

    /**
     * 沿类层级向上查找 android.widget.Editor 中的 mCursorDrawable 字段
     */
    private static Field findEditorCursorDrawable(Class clazz) throws Exception {
        // The recursion ends here after passing Object.
        if (clazz == null){
            return null;
        }
        // Matched by canonical name, so a subclass of Editor is resolved by walking up to the
        // declaring class.
        if (TextUtils.equals("android.widget.Editor", clazz.getCanonicalName())) {
            return clazz.getDeclaredField("mCursorDrawable");
        }
        return findEditorCursorDrawable(clazz.getSuperclass());
    }
}
