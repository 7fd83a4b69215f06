/*
 * Shows a Dialog in one of two styles chosen by mType: a message box with title, confirm/cancel
 * buttons and an optional text field (0), or a list-based operation menu (1). Each builder sets
 * mType and the layout, binds views through initView, configures them and attaches click handlers.
 * Button and menu clicks set isNoDismissCallBack before dismissing, so the overridden dismiss
 * reports doDismiss only for other dismissals such as back or outside touch. Callbacks go through
 * DialogViews_ask; its DialogViews_askImpl subclass also receives the input text or the picked row
 * as a string.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.DialogBaseAdapter;
import com.syvero.transportation.common.utils.AppContextUtils;

import java.util.List;
import java.util.Map;

public class UserCommonDialogView extends Dialog {

    private EditText input;

    /**
     * Public so callers can relabel the buttons after construction, since no constructor takes
     * button text.
     */
    public TextView confirm;
    public TextView cancel;

    public DialogViews_ask mAction_ask;
    private TextView mTitle;
    private TextView mContent;

    private Context mContext;

    private LinearLayout llBottom;
    /**
     * Once set by a click it is never cleared, so every later dismissal of this instance also
     * skips doDismiss.
     */
    private boolean isNoDismissCallBack;
    /**
     * Density is cast to int before multiplying, so a density of 2.75 gives 2 * 20 = 40 px, not
     * 55.
     */
    private final int margin = (int) AppContextUtils.getAppContext().getResources().getDisplayMetrics().density * 20;
    private ListView mListView;
    /**
     * Decides which set of view fields initView binds; the other style's fields stay null.
     */
    private int mType;//操作类型（0表示对话框样式，1表示操作菜单）

    /**
     * Passes a null title, so createDialog gives the content a top margin instead of showing a
     * title.
     */
    public UserCommonDialogView(Context context, boolean isSecond, String content,
                                int btnRightTextColor, int btnLeftTextColor, DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, isSecond, null, content, false, null, btnRightTextColor,btnLeftTextColor,listener);
    }

    public UserCommonDialogView(Context context, boolean isSecond, String title, CharSequence content,
                                int btnRightTextColor, int btnLeftTextColor, DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, isSecond, title, content, false, null, btnRightTextColor,btnLeftTextColor,listener);
    }

    public UserCommonDialogView(Context context, boolean isInput, boolean isSecond, String title,
                                String content, boolean isInputShow, String textHint, int btnRightTextColor,
                                int btnLeftTextColor, DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        createDialog(context, isInput, isSecond, title, content, isInputShow, textHint, btnRightTextColor,btnLeftTextColor,listener);
    }

    /**
     * Must run after setContentView, because findViewById only searches the layout currently set.
     */
    private void initView(){
        if(mType == 0) {//对话框样式操作
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
            llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        }else if(mType == 1){//单纯的菜单样式
            mListView =(ListView) findViewById(R.id.dialog_operate_listView);
        }
    }

    /**
     * 创建对话框样式
     * @param isInput 是否是密码输入
     * @param isSecond 是否是双按钮对话框
     * @param isInputShow 输入框是否显示
     * @param hint 输入框提示词
     * @param btnRightTextColor 确定按钮字体颜色
     * @param btnLeftTextColor 取消按钮字体颜色
     */
    private void createDialog(Context context, boolean isInput,boolean isSecond,String title, CharSequence content,
                              boolean isInputShow, String hint, int btnRightTextColor, int btnLeftTextColor, DialogViews_ask listener){
        // Set before initView so the dialog-style views are bound.
        mType = 0;
        this.mContext = context;
        setContentView(R.layout.user_common_dialog);
        this.mAction_ask = listener;

        initView();
        mContent.setText(content);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // Without a title, the content gets a 20dp top margin in its place; the cast requires
            // the content's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(params);
        }

        // A color of 0 is taken as "not given" and the layout's own color is kept.
        if (btnRightTextColor != 0) {
            confirm.setTextColor(btnRightTextColor);
        }
        if (btnLeftTextColor != 0) {
            cancel.setTextColor(btnLeftTextColor);
        }
        // A single-button dialog hides cancel and swaps the bottom bar background.
        if(!isSecond) {
            cancel.setVisibility(View.GONE);
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_line);
        }else{
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_bg);
            cancel.setVisibility(View.VISIBLE);
        }
        // When isInputShow is false the field keeps its layout visibility; isInput switches the
        // text to password masking.
        if(isInputShow){
            input.setVisibility(View.VISIBLE);
            input.setHint(hint);
            input.setInputType(isInput? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :InputType.TYPE_CLASS_TEXT);
        }
        // Listeners are attached last, after every view they touch is bound.
        setDataAndListener();
    }

    //创建操作对话框
    private void createOperateDialog(Context context, List<String> listNames, List<Integer> listDrawable,
                                     Map<Integer, String> colorMap, int mPosition, DialogViews_ask.DialogViews_askImpl listener){
        mType = 1;//操作菜单样式
        setContentView(R.layout.dialog_operate);
        initView();
        this.mAction_ask = listener;
        DialogBaseAdapter adapter = new DialogBaseAdapter(context, listNames, colorMap, listDrawable, mPosition);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is set before dismiss so doDismiss is skipped; the row index then goes
                // out as text, e.g. the third row gives "2".
                isNoDismissCallBack = true;
                dismiss();
                if (listener != null) {
                    listener.doOk("" + position);
                }

            }
        });
        // Only mPosition 0 adds the margin on all sides and the rounded background.
        if(mPosition == 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(params);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }

    /**
     * Fits the longer side to 204dp and scales the other side by the same ratio; a square gets
     * 150dp each. If 204dp is 400 px, 800x400 gives scale 2 and a point of (400, 200).
     */
    private Point buildViewSize(int width, int height) {
        Point point = new Point();
        double standLength = ScreenUtil.dp2px(204) * 1.0d;
        if (width > height) {
            double scale = width / standLength;
            point.x = (int) standLength;
            point.y = (int) (height / scale);
        } else if (width == height) {
            int len = ScreenUtil.dp2px(150);
            point.x = len;
            point.y = len;
        } else {
            double scale = height / standLength;
            point.y = (int) standLength;
            point.x = (int) (width / scale);
        }
        return point;
    }

    private void setDataAndListener(){
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag before closing so dismiss does not also fire doDismiss for this
                // click.
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    // An Impl listener gets doOk(String) with the trimmed input text, even when
                    // the field is hidden; its no-argument doOk is not called here.
                    if(mAction_ask instanceof DialogViews_ask.DialogViews_askImpl) {
                        ((DialogViews_ask.DialogViews_askImpl)mAction_ask).doOk(getEditText());
                    }else{
                        mAction_ask.doOk();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    public void close() {
        // Casts the context to Activity, so the dialog must be built with an Activity; nothing
        // happens once that Activity is finishing.
        if(!((Activity)mContext).isFinishing()){
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checks isShowing inside the posted runnable, since the dialog may already
                    // be gone by the time it runs.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public String getEditText(){
        // Trims surrounding whitespace, so "  abc " returns "abc".
        return input.getText().toString().trim();
    }

    @Override
    public void dismiss(){
        // The window is dismissed first; the callback fires only for dismissals not started by a
        // button or menu click.
        super.dismiss();
        if(mAction_ask != null) {
            if(!isNoDismissCallBack) {
                mAction_ask.doDismiss();
            }
        }
    }

    public interface DialogViews_ask{
        public void doOk();
        public void doCancel();
        public void doDismiss();

        /**
         * No-op defaults so callers override only the callbacks they need; doOk(String) carries
         * the input text or menu position.
         */
        class DialogViews_askImpl implements DialogViews_ask{
            public void doOk(){

            }
            public void doOk(String position){

            }
            public void doCancel(){

            }
            public void doDismiss(){

            }
        }
    }
}
