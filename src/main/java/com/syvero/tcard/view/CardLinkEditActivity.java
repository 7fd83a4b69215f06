/*
 * Lets the user add a new link or edit an existing one on a card. The intent carries the link as
 * JSON under "linkInfo" plus a "cardId", and an empty JSON means add mode. initDataFromFront must
 * run first, since it creates the presenter and sets the mode that the header title and
 * initDataForActivity read. The presenter gets the starting LinkInfo, fills the fields back
 * through showLinkInfo, reads them through getLinkName/getLinkAddress when Finish is pressed, and
 * ends the screen through setResultFinish. A TextWatcher on the address field rejects blank,
 * Chinese or surrogate-pair input as it is typed.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.contract.CardLinkEditContract;
import com.syvero.tcard.presenter.CardLinkEditPresenter;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardLinkEditActivity extends BaseStyleTitleActivity implements CardLinkEditContract.View, View.OnClickListener {
    private long mCardId;
    private RelativeLayout rlLinkIcon;
    private ImageView ivLinkIcon;
    private String mLinkInfoJson;
    private EditText etLinkName;
    private EditText tvLinkAddress;
    private CardLinkEditContract.Presenter mPresenter;
    private ToonDisplayImageConfig options;
    /**
     * Set when Finish is tapped so repeated taps send only one save; cleared by setResultFinish or
     * by the presenter through finishEvent.
     */
    private boolean finish = false;
    private boolean isAddLink;//是否为添加链接

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent bundle = this.getIntent();
        mPresenter = new CardLinkEditPresenter(this);
        // With no extras, mLinkInfoJson stays null and isAddLink stays false; add mode needs
        // extras present with an empty or missing "linkInfo".
        if (bundle != null && bundle.getExtras() != null) {
            mLinkInfoJson = bundle.getStringExtra("linkInfo");
            mCardId = bundle.getLongExtra("cardId", 0);
            isAddLink = TextUtils.isEmpty(mLinkInfoJson);
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder navigationBuilder = new NavigationBuilder();
        navigationBuilder.setTitle(isAddLink ? getString(R.string.add_link) : getString(R.string.edit_link))
                .setRight(getString(R.string.finish))
                .setType(3)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        // Ignores Finish while a save is still pending, so a double tap does not
                        // call updateLinkInfo twice.
                        if (!finish) {
                            finish = true;
                            SysUtils.dismissKeyBoard(CardLinkEditActivity.this);
                            mPresenter.updateLinkInfo();
                        }
                    }

                    @Override
                    public void onBackClick() {
                        SysUtils.dismissKeyBoard(CardLinkEditActivity.this);
                        // Leaving by back reports RESULT_CANCELED with no data, so the caller
                        // keeps its old link.
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });
        container.init(navigationBuilder);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        LinkInfo linkInfo;
        if (!isAddLink) {
            // Edit mode rebuilds the LinkInfo from the JSON the caller passed in.
            linkInfo = JsonConversionUtil.fromJson(mLinkInfoJson,LinkInfo.class);
        } else {
            linkInfo = new LinkInfo();
            // A new link starts with a preset remote icon, so the icon view is never empty in add
            // mode.
            linkInfo.setIcon("http://icons.example/dfs/group1/M00/00/40/wKgQrFsd5JiAVoNcAAAEwTcW9YE206.png");
        }
        // The presenter owns the LinkInfo and card id from here on and pushes them back to the
        // view through showLinkInfo.
        mPresenter.initLinkInfo(linkInfo,mCardId);
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.tcard_activity_edit_link, null);
        etLinkName = (EditText) view.findViewById(R.id.et_linkName);
        tvLinkAddress = (EditText) view.findViewById(R.id.et_link_address);
        EditTextLengthFilter.setCursorDrawableColor(etLinkName);
        EditTextLengthFilter.setCursorDrawableColor(tvLinkAddress);
        ivLinkIcon = (ImageView) view.findViewById(R.id.iv_icon_link);
        rlLinkIcon = (RelativeLayout) view.findViewById(R.id.rl_icon_link);
        // The same placeholder is shown while loading, for an empty URL and on failure; RGB_565
        // uses 2 bytes per pixel instead of 4.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_icon_link) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_icon_link) // resource or drawable
                .showImageOnFail(R.drawable.default_icon_link) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The name is capped at 30 and the address at 200, as counted by EditTextLengthFilter.
        InputFilter[] filtersName = new InputFilter[]{new EditTextLengthFilter(this, 30)};
        InputFilter[] filtersAddress = new InputFilter[]{new EditTextLengthFilter(this, 200)};
        etLinkName.setFilters(filtersName);
        tvLinkAddress.setFilters(filtersAddress);
        // Only the address field is screened for disallowed characters; the name accepts any text.
        tvLinkAddress.addTextChangedListener(new PubStatusListener(tvLinkAddress));
        return view;
    }


    //EditText的内容监听
    private class PubStatusListener implements TextWatcher {
        /**
         * Matches one character in U+4E00–U+9FA5, the common CJK ideograph block.
         */
        private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        /**
         * True while the watcher is restoring the old text, so the change it causes itself is not
         * checked again.
         */
        private boolean resetText = false;
        private String inputAfterText;

        public PubStatusListener(EditText editText) {
            this.editText = editText;
        }

        private EditText editText;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                Selection.getSelectionEnd(s);
                // Snapshot of the text before the edit, used to undo a rejected insertion.
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                // Only insertions are checked (count is the number of new characters); pure
                // deletions have count 0 and always pass.
                if (count >= 1) {
                    CharSequence input = s.subSequence(start, start + count);
                    // Example: typing a space gives input " ", which trims to empty and is undone;
                    // pasting "ab中" contains a match and the whole paste is undone, not just the
                    // one character.
                    if (TextUtils.isEmpty(input.toString().trim()) || isChinese(input.toString()) || containsEmoji(input.toString())) {
                        resetText = true;
                        //恢复上一次输入
                        editText.setText(inputAfterText);
                        CharSequence text = editText.getText();
                        //设置光标在最后
                        Selection.setSelection((Spannable) text, text.length());
                    }
                }
            } else {
                // Reached in the nested call caused by setText, clearing the flag so the next real
                // edit is checked.
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        //是否是中文
        private boolean isChinese(String str) {
            boolean havechinese = false;
            if (!TextUtils.isEmpty(str)) {
                Matcher matcher = pat.matcher(str);
                havechinese = matcher.find();
            }
            return havechinese;
        }

        /**
         * Returns true on the first char that isEmojiCharacter rejects; the check is done per
         * UTF-16 char, not per code point.
         */
        private boolean containsEmoji(String source) {
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (!isEmojiCharacter(codePoint))
                    //如果不能匹配,则该字符是Emoji表情
                    return true;
            }
            return false;
        }

        /**
         * A Java char is at most 0xFFFF, so the last range can never match. Surrogate halves
         * (0xD800–0xDFFF), 0xFFFE, 0xFFFF and control chars other than tab, LF and CR all return
         * false. Any supplementary character, such as most emoji stored as a surrogate pair,
         * therefore counts as disallowed.
         */
        private boolean isEmojiCharacter(char codePoint) {
            return (codePoint == 0x0) || (codePoint == 0x9)
                    || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                    || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
        }

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlLinkIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The keyboard is hidden on any click before the id is checked.
        SysUtils.dismissKeyBoard(this);
        if (i == R.id.rl_icon_link) {
            mPresenter.updateLinkIcon();
        }
    }

    @Override
    public void setPresenter(CardLinkEditContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getLinkName() {
        return etLinkName.getText().toString();
    }

    @Override
    public String getLinkAddress() {
        return tvLinkAddress.getText().toString().replace('：',':').replace('。','.');
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by the presenter are routed back to it.
        mPresenter.setActivityResultData(requestCode,resultCode,data);
    }

    @Override
    public void setResultFinish(int resultCode) {
        // Clears the save guard and reports RESULT_OK without data; the resultCode argument is not
        // used here.
        finish = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setResultFinish(int resultCode, String result) {
        Intent intent = new Intent();
        // Uses the same "linkInfo" key that initDataFromFront reads, so the caller gets the
        // updated link as JSON.
        intent.putExtra("linkInfo",result);
        setResult(resultCode,intent);
        finish();
    }

    @Override
    public void showAlertToast(@StringRes int StringRes) {
        ToastUtil.showTextViewPrompt(getString(StringRes));
    }

    @Override
    public void finishEvent(boolean finish) {
        // Lets the presenter re-enable Finish, for example after it shows an alert instead of
        // saving.
        this.finish = finish;
    }

    @Override
    public void showLinkInfo(String title, String url, String icon) {
        etLinkName.setText(title);
        // Puts the caret at the end of the name; a null title gives position 0.
        etLinkName.setSelection(title != null ? title.length() : 0);
        tvLinkAddress.setText(url);
        ToonImageLoader.getInstance().displayImage(icon, ivLinkIcon, options);
    }
    @Override
    public void showManageIcon(String url) {
        //重新设置
        if (ivLinkIcon == null || TextUtils.isEmpty(url)) {
            return;
        }
        ToonImageLoader.getInstance().displayImage(url, ivLinkIcon, options);
    }
}
