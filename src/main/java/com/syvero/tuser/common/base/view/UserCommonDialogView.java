/*
 * Shows a prompt dialog built from one layout: a title, a content text, an optional text input and
 * confirm and cancel buttons. Each public constructor funnels into createDialog, which sets the
 * layout, binds the views through initView and then wires the click listeners. A second list
 * layout (mType 1) is bound by createOperateDialog. Button and title clicks set
 * isNoDismissCallBack before closing, so the DialogViews_ask listener gets doOk, doCancel or
 * clickTitle, and doDismiss fires only when the dialog is dismissed some other way.
 * DialogViews_askImpl is a no-op base whose extra overloads receive the trimmed input text and
 * title clicks.
 */
package com.syvero.tuser.common.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;
import java.util.Map;

public class UserCommonDialogView extends Dialog {
    /**
     * Set by every button, title or list click and never reset, so once one of those has closed
     * the dialog, no later dismiss calls doDismiss.
     */
    private boolean isNoDismissCallBack;
    public UserCommonDialogView.DialogViews_ask mAction_ask;
    public TextView confirm;
    public TextView cancel;
    private EditText input;
    private TextView mTitle;

    private TextView mContent;
    private ListView mListView;
    private int mType;
    private LinearLayout llBottom;// 底部按钮栏
    private Context mContext;
    /**
     * The cast binds to density alone, so it is truncated before scaling: density 2.75 gives 2 *
     * 20 = 40 px.
     */
    private final int margin = (int) TAppManager.getContext().getResources().getDisplayMetrics().density * 20;


    /**
     * 从某个号码拨打
     */
    public UserCommonDialogView(Context context, String title, String contentBeforBlack, String num) {
        super(context, R.style.dialog_normal);

        // contentBeforBlack is a format string: "Call %s?" with num "400" gives "Call 400?".
        String content = String.format(contentBeforBlack, num);
        int index = -1;
        if (num != null) {
            // indexOf finds the first occurrence, so if num also appears earlier in the text, the
            // spans wrap that earlier copy.
            index = content.indexOf(num);

        }

        SpannableString ss = SpannableString.valueOf(content);
        if (index >= 0) {
            // The tel: link and colour cover exactly the number's characters, for example 5 to 8
            // for "400" at index 5.
            ss.setSpan(new URLSpan("tel:" + num), index, index + num.length(), 0);
            ss.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.c1)), index, index + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // No input, cancel hidden, no listener, and colours 0 keep the layout's default button
        // colours.
        createDialog(context, false, false, title, ss, false, null, 0, 0, null);

        // Must follow createDialog because mContent is only bound there; without it the URLSpan
        // would not react to taps.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 只有一个标题的提示dialog
     */
    public UserCommonDialogView(Context mContext, boolean isVisibleCancel, String content, int confirmColor, int cancelColor, DialogViews_ask askImp) {
        super(mContext, R.style.dialog_normal);

        // With a null title the content gets the 20dp top margin instead of a title.
        createDialog(mContext, false, isVisibleCancel, null, content, false, null, confirmColor, cancelColor, askImp);

    }

    /**
     * 有标题和一个内容的提示dialog，可以是含有超链接的字符串
     */
    public UserCommonDialogView(Context mContext, boolean isVisibleCancel, String title, CharSequence content, int confirmColor, int cancelColor, DialogViews_ask askImp) {
        super(mContext, R.style.dialog_normal);

        createDialog(mContext, false, isVisibleCancel, title, content, false, null, confirmColor, cancelColor, askImp);

    }

    /**
     * 提示dialog，包含填写一个文本，并且可以选择是否是密文
     */
    public UserCommonDialogView(Context mContext, boolean isPass, boolean isVisibleCancel, String title, String content, boolean hadTextConent, String hintText, int confirmColor, int cancelColor, DialogViews_ask askImp) {
        super(mContext, R.style.dialog_normal);
        createDialog(mContext, isPass, isVisibleCancel, title, content, hadTextConent, hintText, confirmColor, cancelColor, askImp);
    }


    /**
     * Must run after setContentView; in list mode only mListView is bound, so the title, content
     * and button fields stay null.
     */
    private void initView() {
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
            llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        } else if (mType == 1) {
            mListView = (ListView) findViewById(R.id.dialog_operate_listView);
        }
    }

    /**
     * @param isPass           输入内容是否为密文样式
     * @param isVisibleCancel  是否显示取消按钮
     * @param title            标题 没有标题为空
     * @param message          内容
     * @param hadTextConent    是否有输入文本
     * @param detailed_content hadTextConent为true时，弹框的提示信息detailed_content；反之为null
     * @param confirmColor     确定按钮的颜色
     * @param cancelColor      取消按钮的颜色
     */
    private void createDialog(Context mContext, boolean isPass, boolean isVisibleCancel, String title,
                              CharSequence message, boolean hadTextConent, String detailed_content, int confirmColor, int cancelColor, DialogViews_ask askImp) {
        // Set before initView because it picks which views to look up.
        mType = 0;
        this.mContext = mContext;
        setContentView(R.layout.user_common_dialog);
        this.mAction_ask = askImp;

        initView();
        mContent.setText(message);

        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // The cast requires the content view's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(layoutParams);
        }

        // Colours are ARGB values, not resource ids; 0 means keep the layout's colour.
        if (confirmColor != 0) {
            confirm.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }

        // The bottom bar background is switched to match a one-button or two-button layout.
        if (!isVisibleCancel) {
            cancel.setVisibility(View.GONE);
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_line);
        } else {
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_bg);
            cancel.setVisibility(View.VISIBLE);
        }

        // When hadTextConent is false the input is left as the layout declares it, and getEditText
        // still reads it.
        if (hadTextConent) {
            input.setVisibility(View.VISIBLE);
            input.setHint(detailed_content);
            if (isPass) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为密码文本框样式
            } else {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);//设置为正常文本框样式
            }
        }

        // Called last because the listeners use views bound by initView.
        setDataAndListener();
    }

   /*
     * 操作的dialog
     */

    private void createOperateDialog(Context mContext, final List<String> content, List<Integer> textSizeList, Map<Integer, String> backgroundImage, int backgroundColor, final DialogViews_ask.DialogViews_askImpl listener) {
        // The list layout's mType must be set before initView so that only the ListView is bound.
        mType = 1;
        setContentView(R.layout.dialog_operate);
        initView();
        this.mAction_ask = listener;
        DialogBaseAdapter adapter = new DialogBaseAdapter(mContext, content, backgroundImage, textSizeList, backgroundColor);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Suppresses doDismiss; the listener instead receives the clicked position as
                // text, for example "2".
                isNoDismissCallBack = true;
                dismiss();
                if (listener != null) {
                    listener.doOk(position + "");
                }
            }
        });

        // With no background colour the list gets a margin on every side and a drawable
        // background.
        if (backgroundColor == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(layoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }

    /**
     * Fits an image's size into a box: the longer side becomes 204dp and the other is scaled to
     * keep the ratio. For example, 800x400 with 204dp = 612 px gives scale 1.307 and height 306.
     * Square images are fixed at 150dp.
     */
    private Point buildViewSize(int photoRealWidth, int photoRealHeight) {
        Point point = new Point();
        double fixSize = ScreenUtil.dp2px(204) * 1.0;
        if (photoRealWidth > photoRealHeight) {
            double scale = photoRealWidth / fixSize;
            point.x = (int) fixSize;
            point.y = (int) (photoRealHeight / scale);
        } else if (photoRealWidth == photoRealHeight) {
            point.x = point.y = ScreenUtil.dp2px(150);
        } else {// photoRealWidth < photoRealHeight
            double scale = photoRealHeight / fixSize;
            point.y = (int) fixSize;
            point.x = (int) (photoRealWidth / scale);
        }

        return point;
    }

    private void setDataAndListener() {
        mTitle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before close so the dismiss it triggers skips doDismiss.
                isNoDismissCallBack = true;
                close();
                // Only a DialogViews_askImpl gets the title click; a plain listener is not
                // notified.
                if (mAction_ask != null) {
                    if (mAction_ask instanceof DialogViews_ask.DialogViews_askImpl) {
                        ((DialogViews_ask.DialogViews_askImpl) mAction_ask).clickTitle();
                    }
                }
            }
        });

        confirm.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    // An Impl listener receives the trimmed input text; any other listener gets
                    // the no-argument doOk.
                    if (mAction_ask instanceof DialogViews_ask.DialogViews_askImpl) {
                        ((DialogViews_ask.DialogViews_askImpl) mAction_ask).doOk(getEditText());
                    } else {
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
        // The context must be an Activity or this cast throws; while the activity is finishing,
        // the dialog is not dismissed at all.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Guards against a second dismiss when the posted runnable runs after the
                    // dialog is already hidden.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });

        }
    }

    /**
     * Leading and trailing spaces are trimmed, so a blank entry yields "".
     */
    public String getEditText() {
        return input.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // doDismiss signals a dismiss not caused by a click, such as back or an outside touch.
        if (mAction_ask != null && !isNoDismissCallBack) {
            mAction_ask.doDismiss();
        }

    }

    public interface DialogViews_ask {
        void doOk();

        void doCancel();

        void doDismiss();

        /**
         * No-op adapter so callers override only what they need; the confirm listener calls
         * doOk(String) only on this type.
         */
        class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {
            }

            public void doOk(String content) {
            }

            @Override
            public void doCancel() {

            }

            @Override
            public void doDismiss() {

            }

            /**
             * 点击标题
             **/
            public void clickTitle() {

            }
        }

    }
}
