/*
 * Turns a comment input bar into a trigger that reports what the user did instead of taking typed
 * text. The three-argument constructor, which the other two reach, runs initEvent() after super(),
 * which blocks the system keyboard on the edit field and listens for focus. Focus on that field, a
 * tap on comment_choose_img, the image hook and the send hook each fill a single shared ActionBean
 * with an action string and a cursor index. That bean goes to whatever ClickCallBack was set
 * through setmClickCallBack. Events that arrive before a callback is set, or after it is set to
 * null, are dropped.
 */
package com.syvero.content.topline.common.widget.input.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.widget.input.bean.ActionBean;

/**
 * 资讯输入框
 */
public class TopLineInputView extends TopLineInputToolbarView {

    /**
     * Stays null until setmClickCallBack is called. Every handler checks it first, so events fired
     * before registration are lost, not queued.
     */
    private ClickCallBack mClickCallBack;//点击事件的回调

    /**
     * Created on first use by generateActionBean and then reused for every event, so the view
     * holds at most one ActionBean.
     */
    private ActionBean actionBean;

    public TopLineInputView(Context context) {
        this(context, null);
    }

    public TopLineInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initEvent runs after super() so that the edit field the base class provides can be reached.
     * If getComment_edt() is still null at this point, no focus listener is ever installed.
     */
    public TopLineInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEvent();
    }


    @Override
    protected void setViewAnim(ViewGroup targetView) {

    }

    private void initEvent() {
        listenEditText();

    }

    @Override
    protected void listenEvent() {
        if (comment_choose_img != null) {
            // A tap here reports the open-editor action with the current cursor position, the same
            // action the focus handler sends, not the choose-image action.
            comment_choose_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击时获取编辑框光标位置
                    int cursorIndex = KeyboardUtils.getSelectionStartIndex(getComment_edt());
                    if (mClickCallBack != null) {
                        mClickCallBack.doAction(generateActionBean("contentCommentActionOpenEdt", cursorIndex));
                    }

                }
            });

        }

    }

    @Override
    protected void initContentData() {
        // Applies the configured hint and empties any text already in the field. Nothing happens
        // if the input config or the edit field is null.
        if (null!=getmContentCommentInput()) {
            String contentHint = getmContentCommentInput().getmHint();
            if (getComment_edt() != null) {
                getComment_edt().setText("");//清空评论框文字
                getComment_edt().setHint(contentHint);
            }
        }
    }

    @Override
    protected void initImgData() {

    }

    @Override
    protected void toggleSendBtn() {

    }

    private void listenEditText() {
        //禁用系统键盘，获取焦点时回调打开编辑框
        if (getComment_edt() != null) {
            // With the keyboard blocked, the field only acts as a tap target, and the real editing
            // happens wherever the callback leads.
            KeyboardUtils.setEditNoKeyboard(getComment_edt());
            getComment_edt().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //获取焦点时获取编辑框光标位置
                        int cursorIndex = KeyboardUtils.getSelectionStartIndex(getComment_edt());
                        if (mClickCallBack != null){
                            mClickCallBack.doAction(generateActionBean("contentCommentActionOpenEdt", cursorIndex));
                        }
                        // Dropping focus right away lets the next tap gain focus again and fire
                        // onFocusChange once more. Without this the field would keep focus and
                        // later taps would send nothing.
                        getComment_edt().clearFocus();
                    }
                }
            });
        }
    }

    @Override
    protected void chooseImg(View v) {
        if (mClickCallBack != null){
            // -1 is passed as the cursor index for actions that have no cursor position, here and
            // in clickSend.
            mClickCallBack.doAction(generateActionBean("contentCommentActionOpenChooseImg", -1));
        }
    }

    @Override
    protected void clickSend() {
        if (mClickCallBack != null){
            mClickCallBack.doAction(generateActionBean("contentCommentActionClickSend", -1));
        }
    }

    /**
     * 设置按钮点击事件
     */
    public void setmClickCallBack(ClickCallBack clickCallBack) {
        // Passing null stops all events from being reported.
        this.mClickCallBack = clickCallBack;
    }

    /**
     * 输入按钮点击事件的回调
     */
    public interface ClickCallBack{
        /**
         * Receives the shared, reused ActionBean, so a receiver should read its fields before the
         * next event overwrites them.
         */
        void doAction(ActionBean actionBean);
    }

    /**
     * 生成ActionBean（复用同一实例）
     */
    private ActionBean generateActionBean(String action, int cursorIndex) {
        // Both fields are overwritten on every call. For example, focus at cursor 5 gives
        // ("contentCommentActionOpenEdt", 5), and a later send turns that same object into
        // ("contentCommentActionClickSend", -1).
        if (actionBean == null) {
            actionBean = new ActionBean();
        }
        actionBean.setAction(action);
        actionBean.setCursorIndex(cursorIndex);
        return actionBean;
    }
}
