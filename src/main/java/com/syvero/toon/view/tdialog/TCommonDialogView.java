/*
 * Builds one Dialog in one of two forms, chosen by the constructor. The first is a centred dialog
 * with a title, content and up to two buttons, filled from a TCommonDialogBean. The second is a
 * list of options with a bottom button, filled from a TOperateDialogBean. Each constructor sets
 * the layout, records the form in type, binds the views through initView and then fills them from
 * the bean. User actions reach the TDialogListener as string codes: "0" or the tapped list
 * position for confirm, "-1" for cancel and "-2" when the dialog is dismissed in any other way.
 * The isNoDismissCallBack flag is set before close() so that a tap does not also fire doDismiss.
 */
package com.syvero.toon.view.tdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.view.R;
import com.syvero.toon.view.adapter.TDialogBaseAdapter;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 兼容两种公共dialog(callBack / dir)
 */

public class TCommonDialogView extends Dialog {

    private TextView mTvTitle;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private TextView mTvContent;
    /**
     * Selects which view ids initView looks up. Each create method sets it before calling
     * initView.
     */
    private int type = 0; // 0代表未知的类型 1代表的 TCommonDialogBean 2代表的是 TOperateDialogBean

    private TextView mBottomTv;
    private ListView mListView;

    /**
     * Kept for close(), which casts it to Activity. A context that is not an Activity throws
     * ClassCastException there.
     */
    private Context mContext;
    private TDialogListener mListener;

    /**
     * In the two-button form, CONFIRM is reported by the right button. List items report their own
     * index instead, so item 0 and CONFIRM both arrive as "0".
     */
    private final String CONFIRM = "0"; //确定按钮的code

    private final String CANCEL = "-1";  //取消按钮或底部按钮的code

    private final String DISMISS = "-2"; //phone 上点击返回按钮或者画布外时的code

    /**
     * Set to true by a button, bottom-text or item tap just before close(), so that dismiss()
     * skips doDismiss. Nothing sets it back to false, so once it is set, every later dismiss of
     * this instance stays silent.
     */
    private boolean isNoDismissCallBack;

    /**
     * 通用弹出框式样
     * @param context
     * @param bean
     * @param listener
     */
    public TCommonDialogView(@NonNull Context context, TCommonDialogBean bean, TDialogListener listener) {
        // Each constructor passes a theme style to Dialog and then builds the content. If the
        // context or bean is null, the create method returns early and no layout is installed.
        super(context, R.style.dialog_normal);
        createCommonDialog(context,bean, listener);
    }


    /**
     * 底部弹出框式样
     * @param context
     * @param bean
     * @param listener
     */
    public TCommonDialogView(@NonNull Context context, TOperateDialogBean bean, TDialogListener listener) {
        super(context, R.style.bottom_pop_menu);
        createOperateDialogView(context,bean,listener);
    }


    /**
     * Must run after setContentView, because findViewById looks only in the installed layout. With
     * type 0 it binds nothing.
     */
    private void initView(){
        if(type == 1){
            this.mTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
            this.mTvContent = (TextView) findViewById(R.id.dialog_tv_content);
            this.mTvLeftButton = (TextView) findViewById(R.id.dialog_left_bt);
            this.mTvRightButton = (TextView) findViewById(R.id.dialog_right_bt);
        }else if(type == 2){
            this.mListView = (ListView) findViewById(R.id.operate_dialog_list_view);
            this.mBottomTv = (TextView) findViewById(R.id.bottom_tv);
        }
    }


    /**
     * The content is built in a fixed order: layout, then the stored context and listener, then
     * type, then views, then bean data, and finally the click handlers in setListener.
     */
    private void createCommonDialog(Context context, TCommonDialogBean bean, TDialogListener listener){
        if(null != context && null != bean){
            setContentView(R.layout.dialog_tcommon_view);
            this.mContext = context;
            this.mListener = listener;
            type = 1;
            initView();


            // Widens the root container to 310dp. The same flag below moves the content into the
            // scrollable text view.
            if(bean.getIsShowMoreContent()){
                LinearLayout ll  = (LinearLayout) findViewById(R.id.common_tdialog_ll);
                ViewGroup.LayoutParams p = ll.getLayoutParams();
                p.width = ScreenUtil.dp2px(310);
                ll.setLayoutParams(p);
            }

            // Each optional text is shown only when it is non-empty. A color value of 0 leaves the
            // layout's own color in place.
            if(!TextUtils.isEmpty(bean.getTitle())){
                this.mTvTitle.setText(bean.getTitle());
                this.mTvTitle.setVisibility(View.VISIBLE);
                if(0 != bean.getTitleColor()){
                    this.mTvTitle.setTextColor(bean.getTitleColor());
                }
            }


            if(!TextUtils.isEmpty(bean.getContent())){

                // Long content goes into a separate TextView that scrolls with
                // ScrollingMovementMethod, and the divider line gets a 12dp top margin. Short
                // content uses the plain content view.
                if(bean.getIsShowMoreContent()){
                    View view = findViewById(R.id.divider_line);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dp2px(12);
                    view.setLayoutParams(layoutParams);

                    TextView moreTv = (TextView) findViewById(R.id.dialog_more_tv_content);
                    moreTv.setVisibility(View.VISIBLE);
                    //设置移动的方法
                    moreTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                    moreTv.setText(bean.getContent());
                    if(0 != bean.getContentColor()){
                        moreTv.setTextColor(bean.getContentColor());
                    }
                }else{
                    this.mTvContent.setText(bean.getContent());
                    this.mTvContent.setVisibility(View.VISIBLE);
                    if(0 != bean.getContentColor()){
                        this.mTvContent.setTextColor(bean.getContentColor());
                    }
                }

            }else{
                // With no content, the margins are adjusted for a dialog that has only a title.
                resetMargin();
            }

            if(!TextUtils.isEmpty(bean.getLeftButText())){
                this.mTvLeftButton.setText(bean.getLeftButText());
                this.mTvLeftButton.setVisibility(View.VISIBLE);
                if(0 != bean.getLeftButColor()){
                    this.mTvLeftButton.setTextColor(bean.getLeftButColor());
                }
            }

            if(!TextUtils.isEmpty(bean.getRightButText())){
                this.mTvRightButton.setText(bean.getRightButText());
                this.mTvRightButton.setVisibility(View.VISIBLE);
                if(0 != bean.getRightButColor()){
                    this.mTvRightButton.setTextColor(bean.getRightButColor());
                }
            }

            // The divider between the buttons appears only when both button texts are non-empty,
            // for example a left "Cancel" and a right "OK". With only one button, it is hidden.
            if(!TextUtils.isEmpty(bean.getLeftButText()) && !TextUtils.isEmpty(bean.getRightButText())){
                findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.divider).setVisibility(View.GONE);
            }

            // setCancelable(false) blocks dismissal by the back key and by touches outside the
            // dialog. The buttons still close it through close().
            if(bean.isNotCancel()){
                this.setCancelable(false);
            }

            setListener();
        }
    }

    // 重置如果只有标题存在的情况下, 边距的处理
    private void resetMargin(){
        // Posting defers the check until the title has been laid out, because getLineCount()
        // returns 0 before layout. A single-line title gets a 24dp top margin on both the title
        // and the divider line. A wrapped title keeps the layout's margins.
        this.mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                if(mTvTitle.getLineCount() == 1){
                    int margin = ScreenUtil.dp2px(24);

                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                    p.topMargin = margin;
                    mTvTitle.setLayoutParams(p);


                    View dividerLine = findViewById(R.id.divider_line);
                    LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
                    p1.topMargin = margin;
                    dividerLine.setLayoutParams(p1);
                }
            }
        });
    }

//----------档类型不一样的时候，使用不一样的xml文件，不然宽高不友好-----------------
    /**
     * 列表形式的弹窗
     * @param context
     * @param bean
     * @param listener
     */
    private void createOperateDialogView(Context context,TOperateDialogBean bean,TDialogListener listener){
        // The list form takes no title or content. Its results come only from item taps, the
        // bottom text, and dismissal.
        if(null != context && null != bean){
            setContentView(R.layout.dialog_toperate_view);
            this.mContext = context;
            type = 2;
            initView();
            this.mListener = listener;
            // The adapter receives the item strings and colors from the bean. The click handler
            // turns the 0-based position into a string, so tapping the third item reports "2".
            mListView.setAdapter(new TDialogBaseAdapter(context,bean.getListStr(),bean.getListColor()));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The flag is set before close() because close() runs dismiss() immediately on
                    // the UI thread, where this click arrives. doDismiss is therefore skipped, and
                    // doConfirm follows.
                    isNoDismissCallBack = true;
                    close();
                    if(null != listener){
                        listener.doConfirm(position + "");
                    }
                }
            });

            // Without a bottom text, the layout's default text stays, and the view is still
            // clickable.
            if(!TextUtils.isEmpty(bean.getBottomStr())){
                mBottomTv.setText(bean.getBottomStr());
                if(0 != bean.getBottomStrColor()){
                    mBottomTv.setTextColor(bean.getBottomStrColor());
                }
            }

            // The bottom text always reports CANCEL ("-1"), the same code the left button gives in
            // the common form.
            mBottomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNoDismissCallBack = true;
                    close();
                    if(null != listener){
                        listener.doCancel(CANCEL);
                    }
                }
            });

            if(bean.isNotCancel()){
                this.setCancelable(false);
            }
        }
    }

    /**
     * The right button maps to doConfirm and the left button to doCancel. Both follow the same
     * order of flag, close, callback, so only one result is reported for the tap.
     */
    private void setListener(){
        mTvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if(null != mListener){
                    mListener.doConfirm(CONFIRM);
                }
            }
        });

        mTvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if(null != mListener){
                    mListener.doCancel(CANCEL);
                }
            }
        });
    }

    /**
     * Does nothing when the Activity is finishing, so neither dismiss() nor any callback runs
     * then. runOnUiThread runs the block at once when already on the UI thread. isShowing()
     * prevents dismissing a dialog that is already gone.
     */
    public void close(){
        if(!(((Activity)mContext).isFinishing())){
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isShowing()){
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Reached by close(), the back key and outside touches alike. Only paths that did not set
        // isNoDismissCallBack report DISMISS ("-2").
        super.dismiss();
        if(!isNoDismissCallBack){
            if(null != mListener){
                mListener.doDismiss(DISMISS);
            }
        }
    }

    /**
     * Receives the result codes described above. In the list form, doConfirm receives the item
     * position rather than CONFIRM.
     */
    public interface TDialogListener{
        void doConfirm(String confirm);
        void doCancel(String cancel);
        void doDismiss(String dismiss);
    }
}
