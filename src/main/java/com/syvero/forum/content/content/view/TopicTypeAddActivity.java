package com.syvero.forum.content.content.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.content.presenter.TopicTypeAddPresenter;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 该类是圈子分类添加界面
 */

public class TopicTypeAddActivity extends BaseTitleActivity implements TopicTypeAddContract.View{

    /** 输入框 分类名称字数最大值 */
    private final int TYPENAME_MAX_LENGTH = 12;
    private View mHeadBack;
    private TextView mHeadFinish;
    private String mFeedId;
    private String mGroupFeedId;
    private TopicTypeAddPresenter mPresenter;

    private EditText mTypeName;
    private TextView mButton;

    /** 提示类型：非法输入 */
    private final int TOAST_INVALID_CHARACTER = 2;
    /** 提示类型：超出长度 */
    private final int TOAST_OUT_OF_RANGE = 1;

    /**  非法输入字符 正则规则 */
    private final String REGEX_INVALID_INPUT ="[^a-zA-Z0-9\\u4e00-\\u9fa5]";




    /**
     * The back button finishes without calling setResult, so a caller that started this screen for
     * a result gets RESULT_CANCELED.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(this, container);
        mBuilder.setMiddleTitle(getString(R.string.forumcontent_topictype_title));
        mBuilder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        Header mHeader = mBuilder.build();
        mHeadBack = mHeader.getBackButton();
        return mHeader;
    }

    /**
     * getStringExtra returns null when an extra is missing, and such values are passed to the
     * presenter unchanged.
     */
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        mFeedId = intent.getStringExtra("feedId");
        mGroupFeedId = intent.getStringExtra("groupFeedId");
        mPresenter = new TopicTypeAddPresenter(this);
        mPresenter.setFeedId(mFeedId);
        mPresenter.setGroupFeedId(mGroupFeedId);
    }

    @Override
    public View onCreateContentView() {
        return  initView();
    }


    /**
     * Uses mTypeName, so initView must already have run. The watcher re-checks the button after
     * every edit: deleting the last character makes the length 0 and greys the button out.
     */
    @Override
    public void setViewListener() {
        // 长度限制
        InputFilter[] inputFilters = new InputFilter[]{
                new EditTextLengthFilter(this, TYPENAME_MAX_LENGTH,
                        getString(R.string.forumcontent_topictype_add_toast_validrange))};
        mTypeName.setFilters(inputFilters);
        // 内容改变回调
        mTypeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //修改完成按钮是否能点击状态
                boolean hasText = s.toString().length()>0;
                setFinishBtHighLight(hasText);
            }
        });
    }

    /**
     * Both branches tint the same rounded background with a theme colour looked up by key; only
     * that key and clickability differ. Does nothing if the button has not been inflated.
     */
    private void setFinishBtHighLight(boolean bln) {
        if(mButton != null) {
            mButton.setClickable(bln);
            if(bln) {
                Drawable forumContentDrawable = getContext().getResources().getDrawable(R.drawable.bg_content_forum_corner);
                mButton.setBackground(ThemeConfigUtil.getDrawableWithColor(forumContentDrawable, "mainColor"));
            }else {
                Drawable forumContentDrawable = getContext().getResources().getDrawable(R.drawable.bg_content_forum_corner);
                mButton.setBackground(ThemeConfigUtil.getDrawableWithColor(forumContentDrawable, "button_unableColor"));
            }
        }
    }

    @Override
    public void setPresenter(TopicTypeAddContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The tap handler reads the field at click time. For example, "News2" passes and is sent to
     * the presenter, while "Ne ws" fails because of the space and only shows the invalid-character
     * toast.
     */
    private View initView () {
        View contentView = View.inflate(this, R.layout.forum_content_activity_topic_type_add, null);
        mTypeName = (EditText) contentView.findViewById(R.id.activity_topictype_add_head_et_name);
        mButton = (TextView)contentView.findViewById(R.id.forum_content_add_type_ok);
        CursorColorUtils.setCursorColor(mTypeName, ThemeConfigUtil.getColor("com_cursorColor"));
        mButton.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                String inputStr = mTypeName.getText().toString();
                if(validInput(inputStr) && mPresenter != null){
                    mPresenter.addTypeItem(inputStr);
                }else{
                    showRejectToast(TOAST_INVALID_CHARACTER);
                }
            }
        });
        // Must come after setOnClickListener, because Android marks a view clickable when a
        // listener is attached; this resets the button to disabled and greyed for the initially
        // empty field.
        setFinishBtHighLight(false);
        return contentView;

    }

    /**
     * 输入不合法提示
     *
     * @param toastType 提示类型*/
    public void showRejectToast(int toastType) {
        // Any toastType other than the two constants shows nothing.
        switch (toastType){
            case TOAST_OUT_OF_RANGE:
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validrange));
                break;
            case TOAST_INVALID_CHARACTER:
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validinput));
                break;
        }

    }

    /**
     * 处理添加结果，返回添加的分类*/
    @Override
    public void handleAddResult(AddTypeItemOutput addedItem) {
        // Copies the four fields of the add result into a list bean, which is returned under the
        // "addedTypeItem" extra together with RESULT_OK.
        TopicTypeListBean topicTypeListBean=new TopicTypeListBean();
        topicTypeListBean.setFeedId(addedItem.getFeedId());
        topicTypeListBean.setGroupFeedId(addedItem.getGroupFeedId());
        topicTypeListBean.setClassifyId(addedItem.getClassifyId());
        topicTypeListBean.setClassifyName(addedItem.getClassifyName());

        // 显示添加成功
        ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_success));

        // 返回结果并关闭界面
        Intent returnIntent = new Intent();
        returnIntent.putExtra("addedTypeItem", topicTypeListBean);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * 是否合法输入*/
    private boolean validInput(String inputString) {
        return !hasTargetCharacter(REGEX_INVALID_INPUT, inputString);
    }

    /**
     * 输入内容中是否包含目标字符*/
    private boolean hasTargetCharacter(String targetCharacter, String inputStr) {
        boolean hasTarget = true;
        if(!TextUtils.isEmpty(inputStr)) {
            // replaceFirst treats targetCharacter as a regex and removes at most one match, so any
            // positive length difference means at least one forbidden character. Example: "ab#c"
            // becomes "abc", 4 - 3 = 1, a hit; "abc" is unchanged, 3 - 3 = 0.
            String afterRemove = inputStr.replaceFirst(targetCharacter,"");
            int contain = inputStr.length() - afterRemove.length();
            hasTarget = contain > 0 ? true : false;

        }else{
            // Null or empty input counts as having no forbidden character, so validInput accepts
            // it.
            hasTarget = false;
        }
        return hasTarget;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
    }

    /**
     * Clears the container and root backgrounds so they are not drawn under the content. Either
     * view may be absent, hence the null checks.
     */
    private void removeOverdraw() {
        View view  = findViewById(R.id.main_layout_container);
        if(view != null)
        {
            view.setBackground(null);
        }

        View rootView = findViewById(R.id.root);
        if(rootView != null){
            rootView.setBackground(null);
        }

    }



}
