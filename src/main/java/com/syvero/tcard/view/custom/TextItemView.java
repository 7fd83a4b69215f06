/*
 * An item view holding one editable text field, whose layout variant is picked from the field's
 * maximum length. initHook sets mLimit and mSingleLine, and the layout, id, divider and
 * layout-param getters all read mSingleLine, so their results depend on initHook having run first.
 * invalidateView fills the title, hint, text, input type and a length filter from the card info.
 * editable toggles focus and chooses the keyboard action for the item's place in the list.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcontactcommon.utils.ScreenUtil;

public class TextItemView extends ItemView {

    private boolean mSingleLine;
    private int mLimit;
    private TextWatcher mTextWatcher;

    public TextItemView(TextWatcher textWatcher) {
        this.mTextWatcher = textWatcher;
    }

    @Override
    protected void initHook(TNPGetVCardInfo bean) {
        // A max length of 0 means no limit: mLimit stays 0 and mSingleLine keeps its earlier
        // value, false on a fresh instance. Otherwise a limit up to 40 is single line and anything
        // above is multi-line, e.g. 40 gives single line and 41 gives multi-line.
        mLimit = 0;
        if (bean.getMaxLength() != 0) {
            mLimit = (int) bean.getMaxLength();
            if (mLimit > 40) {
                mSingleLine = false;
            } else {
                mSingleLine = true;
            }
        }
    }

    @Override
    protected LinearLayout.LayoutParams getItemViewLayoutParams(Resources resources) {
        LinearLayout.LayoutParams params;
        // Single-line rows get a fixed 50 dp height; multi-line rows wrap their content so the
        // field can grow with its text.
        if (mSingleLine) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(50));
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    @Override
    protected void initListener(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        TextView et = (TextView) mValueView;
        // A null watcher leaves the field with no change callback.
        if (mTextWatcher != null) {
            et.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        if (!TextUtils.isEmpty(tnpGetVCardInfo.getFieldName())) {
            ((TextView) mNameView).setText(tnpGetVCardInfo.getFieldName());
            ((TextView) mNameView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        EditText et = (EditText) mValueView;
        et.setHint(tnpGetVCardInfo.getGuideWords());
        et.setHintTextColor(context.getResources().getColor(R.color.tc5c5c5));
        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Setting "" when the value is empty replaces any text left over from an earlier
        // invalidate.
        if (!TextUtils.isEmpty(tnpGetVCardInfo.getFieldValue())) {
            et.setText(tnpGetVCardInfo.getFieldValue());
        } else {
            et.setText("");
        }

        // user type "10" takes numeric input
        if ("10".equals(tnpGetVCardInfo.getUserType())) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The filter uses mLimit from initHook; a max length of 0 installs no filter and leaves
        // any filters already on the field.
        if (tnpGetVCardInfo.getMaxLength() != 0) {
            InputFilter[] filter = {new EditTextLengthFilter(context, mLimit)};
            et.setFilters(filter);
        }
        EditTextLengthFilter.setCursorDrawableColor(et);
    }

    @Override
    public void editable(boolean ed, boolean lastItem) {
        // Turning editing off removes focusability, so the field cannot take input. IME options
        // change only when enabling: the last item gets Done and all others get Next, so the
        // keyboard can step on to the following field.
        EditText et = (EditText) mValueView;
        et.setFocusable(ed);
        et.setFocusableInTouchMode(ed);
        et.requestLayout();
        if (ed) {
            if (lastItem) {
                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
    }

    @Override
    int getValueViewId() {
        // Each id getter picks the id from the same variant as getItemViewLayoutRes, since the
        // views are looked up inside the layout inflated from it.
        return mSingleLine ? R.id.et_card_config_text_edit_value : R.id.et_card_config_text_edit_multi_value;
    }

    @Override
    int getNameViewId() {
        return mSingleLine ? R.id.tv_card_config_text_edit_title : R.id.tv_card_config_text_edit_multi_title;
    }

    @Override
    int getItemViewLayoutRes() {
        return mSingleLine ? R.layout.tcard_include_config_text_edit : R.layout.tcard_include_config_text_edit_multi_line;
    }

    @Override
    protected int getDividerId() {
        return mSingleLine ? R.id.v_card_config_text_edit_line : R.id.v_card_config_text_edit_multi_line;
    }
}
