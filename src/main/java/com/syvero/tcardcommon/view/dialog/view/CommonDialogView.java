/*
 * Shows one of four dialog layouts, chosen by the constructor: a message dialog with an optional
 * title, input field and one or two buttons (type 0), a list of operations (type 1), a rounded
 * message dialog (type 3) and a list with a separate cancel button (type 4). Each builder sets
 * mType, calls setContentView, then initView finds the views for that type before the builder
 * fills them and attaches listeners. Button and item clicks set isNoDismissCallBack before
 * dismissing, so dismiss() reports doDismiss only for other ways of closing, and the click path
 * then calls doOk or doCancel. For type 1 with a config, the list adapter observes the config
 * between onStart and onStop.
 */
package com.syvero.tcardcommon.view.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcardcommon.view.dialog.adapter.DialogBaseAdapter;
import com.syvero.tcardcommon.view.dialog.adapter.DialogBasestyle1Adapter;
import com.syvero.tcardcommon.view.dialog.utils.OperateDialogConfig;

import java.util.List;
import java.util.Map;
import java.util.Observer;

public class CommonDialogView extends Dialog {
    /**
     * Set only by createDialog and createCircularBeadDialog; close() casts it to Activity, so
     * those dialogs need an Activity context or the cast throws.
     */
    private Context mContext;
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 内容
     */
    private TextView mContent;

    /**
     * Found only for type 0; getEditText falls back to "" when it is null, as it is for the
     * rounded dialog.
     */
    private EditText input;
    /**
     * 确定
     */
    public TextView confirm;
    /**
     * 取消
     */
    public TextView cancel;
    /**
     * type 0-dialog 1-operate dialog 2-sendDialog 3-圆珠笔样式dialog 4-分割线dialog
     */
    private int mType;
    /***
     * 设置了内容,就需要销毁dialog,但是无法执行回调方法，设置此标识为true，弹框销毁的时候就不会执行回调
     */
    private boolean isNoDismissCallBack;
    /*****
     * operate dialog content
     */
    private ListView mListView;

    /***************************圆珠笔样式dialog***************************/
    private TextView titletext;

    /**
     * 确定/取消按钮
     */
    private TextView confirmText, cancelText;

    /**
     * Receives the doOk, doCancel and doDismiss callbacks; every call site checks it for null
     * first.
     */
    public DialogViews_ask mAction_ask;

    /*********************sendDialog******************************/
    private TextView mOperate;
    private TextView mName;
    private ImageView mPicture;
    private ImageView mVideoImage;//运营视频播放标志
    private RelativeLayout mContentRelativeLayout;
    private TextView mDec;
    private LinearLayout mTextLayout;
    /**
     * The density is cast to int before multiplying, so a density of 2.75 gives 2 * 20 = 40 px
     * rather than 55.
     */
    private final int margin = (int) AppContextUtils.getAppContext().getResources().getDisplayMetrics().density * 20;


    /**
     * Set only by the operate and divider constructors, before their builders run; onStart and
     * onStop read it.
     */
    private OperateDialogConfig mConfig;

    @Override
    protected void onStart() {
        super.onStart();
        // Only type 1 registers. The cast needs the DialogBaseAdapter set in createOperateDialog
        // to implement Observer, otherwise it throws ClassCastException.
        if (mType == 1 && mConfig != null) {
            mConfig.addObserver((Observer) mListView.getAdapter());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mType == 1 && mConfig != null) {
            // Undoes the onStart registration, so each later onStart adds the adapter again.
            mConfig.deleteObservers();
        }
    }

    /**
     * 弹框回调
     */
    public interface DialogViews_ask {
        /***
         * 确定
         */
        void doOk();
        /***
         * 取消
         */
        void doCancel();
        /***
         * 直接dismiss
         */
        void doDismiss();
        /**
         * No-op base so callers override only what they need; the doOk(String) overload gets the
         * trimmed input text or the clicked row position, and call sites pick it with instanceof.
         */
        public static class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {

            }

            public void doOk(String result){

            }

            @Override
            public void doCancel() {

            }

            @Override
            public void doDismiss() {
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Must run after setContentView, because findViewById only searches the layout already
        // inflated, and after mType is set, since it branches on the type.
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
        } else if (mType == 1) {
            mListView = (ListView) findViewById(R.id.dialog_operate_listView);
        } else if (mType == 2) {
            mOperate = (TextView) findViewById(R.id.dialog_send_tv_operator);//动词
            mName = (TextView) findViewById(R.id.dialog_send_tv_name);//内容
            mPicture = (ImageView) findViewById(R.id.dialog_send_iv_picture);//图片
            mVideoImage = (ImageView) findViewById(R.id.dialog_send_videoImage);//视频播放标志
            mContentRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_send_contentRelativeLayout);
            mContent = (TextView) findViewById(R.id.dialog_send_tv_content);//内容
            mDec = (TextView) findViewById(R.id.dialog_send_tv_dec);
            confirm = (TextView) findViewById(R.id.dialog_send_tv_confirm);//确定
            cancel = (TextView) findViewById(R.id.dialog_send_tv_cancel);//取消
            mTextLayout = (LinearLayout) findViewById(R.id.dialog_operate_text_layout);
        } else if (mType == 3) {
            titletext = (TextView) findViewById(R.id.titletext);
            confirmText = (TextView) findViewById(R.id.confirmText);
            cancelText = (TextView) findViewById(R.id.cancelText);
            // confirm and cancel point to the same views as confirmText and cancelText, so text,
            // colors and listeners set through either name act on the same buttons.
            confirm = (TextView) findViewById(R.id.confirmText);
            cancel = (TextView) findViewById(R.id.cancelText);

        }else if (mType == 4){//分割线dialog
            mListView = (ListView) findViewById(R.id.dialog_operate_interval_listView);
            cancel = (TextView) findViewById(R.id.dialog_operateCanel);
        }
    }

    /**
     * 普通dialog
     *
     * @param context                 上下文
     * @param passwordInput           输入框是否为密码
     * @param showTwo                 是否显示取消按钮
     * @param title                   标题
     * @param content                 内容
     * @param showInputMessage        是否显示输入框
     * @param hintContent             输入框提示内容
     * @param confirmTextViewColor    确定按钮文字颜色
     * @param cancelTextViewTextColor 取消按钮文字颜色
     */
    public CommonDialogView(Context context, boolean passwordInput, boolean showTwo, String title, String content, boolean showInputMessage, String hintContent, int confirmTextViewColor, int cancelTextViewTextColor, DialogViews_ask ask) {
        super(context, R.style.dialog_normal);
        createDialog(context, passwordInput, showTwo, title, content, showInputMessage, hintContent, confirmTextViewColor, cancelTextViewTextColor, ask);
    }

    /**
     * Shared by the three type 0 constructors; content is a CharSequence so styled text from the
     * constructor at 248 keeps its spans.
     */
    private void createDialog(Context context, boolean passwordInput, boolean showTwo, String title, CharSequence content, boolean showInputMessage, String hintContent, int confirmTextViewColor, int cancelTextViewTextColor, DialogViews_ask ask) {
        // Set before initView, which uses it to pick the view ids for this layout.
        mType = 0;
        mContext = context;
        setContentView(R.layout.tc_common_dialog);
        mAction_ask=ask;
        initView();
        mContent.setText(content);
        if (title != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // Without a title the content gets a 20 dp top margin instead; the cast relies on the
            // content's parent in tc_common_dialog being a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(layoutParams);
        }
        // A color of 0 means keep the layout's color, so fully transparent black cannot be
        // requested here.
        if (confirmTextViewColor != 0) {
            confirm.setTextColor(confirmTextViewColor);
        }

        if (cancelTextViewTextColor != 0) {
            cancel.setTextColor(cancelTextViewTextColor);
        }

        if (!showTwo) {//单个按钮
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        // When false, the field keeps the visibility the layout gives it and getEditText reads
        // whatever that field holds.
        if (showInputMessage) {
            input.setVisibility(View.VISIBLE);
            input.setHint(hintContent);
            input.setInputType(passwordInput ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT));
        }
        // Listeners are attached last, once confirm and cancel have been found by initView.
        setDataAndListener();
    }

    public CommonDialogView(Context context, String title, String btnRightText, String btnLeftText, int btnRightTextColor, int btnLeftTextColor , DialogViews_ask ask){
        super(context, R.style.dialog_normal);
        createCircularBeadDialog(context, title, btnRightText, btnLeftText, btnRightTextColor, btnLeftTextColor, ask);
    }

    /***
     * @param context 上下文
     * @param content  内容
     * @param confirmTextViewColor  确定按钮文字颜色
     * @param cancelTextViewTextColor 取消按钮文字颜色
     * @param ask
     */
    public CommonDialogView(Context context, boolean showTwo, String content,   int confirmTextViewColor, int cancelTextViewTextColor, DialogViews_ask ask) {
        super(context, R.style.dialog_normal);
        // Passes a null title, so this variant always gets the 20 dp content margin and no input
        // field.
        createDialog(context, false, showTwo, null, content, false, null, confirmTextViewColor, cancelTextViewTextColor, ask);
    }

    public CommonDialogView(Context context, boolean showTwo, String title, CharSequence content, int confirmTextViewColor, int cancelTextViewTextColor, DialogViews_ask ask) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, showTwo, title, content, false, null, confirmTextViewColor, cancelTextViewTextColor, ask);
    }

    /**
     * operate dialog
     *
     * @param context
     * @param list
     * @param colors
     * @param map
     * @param type
     * @param config
     * @param ac
     */
    public CommonDialogView(Context context, List<String> list, List<Integer> colors, Map<Integer, String> map, int type, final OperateDialogConfig config, final DialogViews_ask.DialogViews_askImpl ac) {
        super(context, R.style.dialog_normal);
        // Assigned before the builder so onStart can register the adapter when the dialog is
        // shown.
        mConfig = config;
        createOperateDialog(context, list, colors, map, type, ac);
    }

    public CommonDialogView(Context context, List<String> list, List<Integer> colors, Map<Integer, String> map, int type, boolean isAnimation, final OperateDialogConfig config, final DialogViews_ask.DialogViews_askImpl ac) {
        // Same builder as the constructor above, but with the bottom_pop_menu theme.
        super(context, R.style.bottom_pop_menu);
        mConfig = config;
        createOperateDialog(context, list, colors, map, type, ac);
    }

    private void createOperateDialog(Context context, List<String> list, List<Integer> colors, Map<Integer, String> map, int type, final DialogViews_ask.DialogViews_askImpl listener) {
        mType = 1;
        setContentView(R.layout.tc_dialog_operate);
        initView();
        mAction_ask = listener;
        // The same type value goes to the adapter and to the margin check at the end of this
        // method.
        final DialogBaseAdapter adapter = new DialogBaseAdapter(context, list, map, colors, type);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                dismiss();
                if (listener != null) {
                    listener.doOk("" + position);
                }
            }
        });
        // Type 0 insets the list by margin px on every side and gives it the view_org_pop_bg
        // background.
        if (type == 0) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            linearLayoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(linearLayoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }



    /***********************************圆珠笔样式dialog*******************************************************/

    /**
     * @param context      上下文
     * @param title        标题
     * @param btnRightText 右侧按钮文字
     * @param btnLeftText  左侧按钮文字
     * @param ac           回调
     */
    private void createCircularBeadDialog(Context context, String title, String btnRightText, String btnLeftText, int btnRightColor,int btnLeftColor, final DialogViews_ask ac) {
        // Type 3 reuses the message layout style with a window width tied to the screen.
        mType = 3;
        mContext = context;
        setContentView(R.layout.dialog_message);
        mAction_ask = ac;
        initView();
        if (title != null) {
            titletext.setVisibility(View.VISIBLE);
            titletext.setText(title);
        } else if (mContent != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(layoutParams);
        }

        // Null or empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(btnRightText)) {
            confirm.setText(btnRightText);
        }
        if (!TextUtils.isEmpty(btnLeftText)) {
            cancel.setText(btnLeftText);
        }
        if (btnRightColor != 0) {
            confirm.setTextColor(btnRightColor);
        }
        if (btnLeftColor != 0) {
            cancel.setTextColor(btnLeftColor);
        }
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    // Picks the String overload when possible; this layout has no input field, so
                    // it receives "".
                    if(mAction_ask instanceof  DialogViews_ask.DialogViews_askImpl){
                        ((DialogViews_ask.DialogViews_askImpl)mAction_ask).doOk(getEditText());
                    }else {
                        mAction_ask.doOk();
                    }
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
        /**
         * 获取屏幕宽度
         */
        DisplayMetrics dm = AppContextUtils.getAppContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (widthPixels * 0.8);
        getWindow().setAttributes(p);
    }

    /**************************************************************************/

    private Point buildViewSize(int width, int height) {
        Point point = new Point();
        double maxLength = ScreenUtil.dp2px(204) * 1.0;
        if (width > height) {
            double scale = width / maxLength;
            point.x = (int) maxLength;
            point.y = (int) (height / scale);
        } else if (width == height) {
            int value = ScreenUtil.dp2px(150);
            point.x = value;
            point.y = value;
        } else {
            double scale = height / maxLength;
            point.y = (int) maxLength;
            point.x = (int) (width / scale);
        }
        return point;
    }

    /**
     * Used by type 0; the flag is set before close() so the dismissal does not also call
     * doDismiss, and doOk or doCancel runs after.
     */
    private void setDataAndListener() {
        /*** Listener*/
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    if(mAction_ask instanceof  DialogViews_ask.DialogViews_askImpl){
                        ((DialogViews_ask.DialogViews_askImpl)mAction_ask).doOk(getEditText());
                    }else {
                        mAction_ask.doOk();
                    }

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    public void close() {
        // Skips dismissal while the Activity is finishing; runOnUiThread runs the body at once on
        // the UI thread and posts it from any other thread.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Avoids dismissing a dialog that is not on screen.
                    if (isShowing()) {
                        // 销毁
                        dismiss();
                    }
                }
            });
        }
    }

    public String getEditText() {
        // Returns the trimmed text, or "" when this layout has no input field.
        return input == null ? "" : input.getText().toString().trim();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mAction_ask != null&&!isNoDismissCallBack) {
            mAction_ask.doDismiss();
        }
    }


    /**********************************分割线dialog*****************************************************************/
    /*****
     *
     * @param context
     * @param list
     */
    
    public CommonDialogView(Context context, List<String> list, int selectItem, OperateDialogConfig config,DialogViews_ask.DialogViews_askImpl listener) {
        // Divider dialog on the bottom_pop_menu theme; config is stored only for mConfig, since
        // onStart and onStop act on type 1 only.
        super(context, R.style.bottom_pop_menu);
        mConfig=config;
        createOperateDialogDivider(context, list ,selectItem, listener);
    }

    private void createOperateDialogDivider(Context context, List<String> list, int selectItem, final DialogViews_ask.DialogViews_askImpl listener) {
        mType = 4;
        setContentView(R.layout.tc_dialog_operate_interval_line);
        initView();
        mAction_ask=listener;
        // selectItem goes to the adapter and also drives the margin check below.
        DialogBasestyle1Adapter adapter = new DialogBasestyle1Adapter(context, list,selectItem);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 表示自己已经执行
                 */
                isNoDismissCallBack = true;
                // Same order as the operate list: set the flag, dismiss, then doOk with the row
                // index as a string.
                dismiss();
                if (listener != null) {
                    listener.doOk(""+position);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is not set here, so the listener gets doDismiss rather than doCancel.
                dismiss();
            }
        });
        // A selectItem of 0 gives the list the same margins and background as a type 0 operate
        // dialog.
        if (selectItem == 0) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            linearLayoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(linearLayoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }
}
