/*
 * Builds three kinds of modal dialog on one Dialog subclass: a message dialog (optionally with a
 * text input), a list of operations, and a send/share preview card. Each constructor picks a theme
 * and calls one create method, which sets mType, inflates the matching layout, binds views
 * (through initView or directly) and fills them from its arguments. The confirm/cancel buttons of
 * the message and send dialogs are wired in setDataAndListener, while list items report their
 * index. All results go to a DialogViews_ask callback, and isNoDismissCallBack makes sure
 * doDismiss fires only for dismissals that no button or item started.
 */
package com.calsatec.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.adapter.DialogBaseAdapter;
import com.calsatec.bean.DialogUtilsSendBean;
import com.calsatec.configure.OperateDialogConfig;
import com.tmailview.R;

import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * @des 项目公共的dialog类 <br/>
 * 1)操作列表弹窗
 * 2)转发/分享
 * 3)普通弹窗 （或者带输入框）
 */
public class CommonDialogView extends Dialog {

    /**
     * mTitle and mContent belong to the message layouts, but mContent is also rebound to the send
     * layout's content text, so its meaning depends on mType.
     */
    private TextView mTitle;
    private TextView mContent;
    /**
     * Public and reassigned by each create method to whichever button views the current layout
     * uses, left (cancel) and right (confirm) in the centered layout.
     */
    public TextView confirm;
    public TextView cancel;
    //录入文字信息输入框。 特殊需求使用
    private EditText input;

    //分享弹窗
    private TextView mOperate;
    private ShapeImageView mAvatar;
    private TextView mName;
    private ImageView mPicture;
    private ImageView mVideoImage;
    private RelativeLayout mContentRelativeLayout;
    private TextView mDec;
    /**
     * Set only by the message and send create methods; close() casts it to Activity, so those
     * dialogs must be built with an Activity context or the cast throws.
     */
    private Context mContext;
    private LinearLayout mTextLayout;
    /**
     * 0 means a message dialog, 1 an operation list, 2 a send preview; initView, onStart and
     * onStop all branch on it, so it must be set before initView runs.
     */
    private int mType;

    //操作弹窗
    private ListView mListView;

    /**
     * Only the list dialogs set this; while the dialog is started the list adapter observes it.
     */
    private OperateDialogConfig mConfig;
    /**
     * Spacing of 20 px per density unit; the density is cast to int before the multiply, so a
     * density of 3.0 gives 60 px and 2.75 gives 40 px.
     */
    private final int margin = (int) TAppManager.getContext().getResources().getDisplayMetrics().density * 20;

    public DialogViews_ask mAction_ask;
    /**
     * Set just before a button or list item closes the dialog so that dismiss() skips doDismiss;
     * it is never reset, so after one press any later dismissal of this instance also skips it.
     */
    private boolean isNoDismissCallBack;

    /**
     * Callback for the dialog's outcome: doOk for confirm or a chosen list item, doCancel for the
     * left button, doDismiss for other dismissals.
     */
    public interface DialogViews_ask {

        void doOk();

        void doCancel();

        void doDismiss();

        /**
         * No-op base that callers can extend to override only what they need; its extra
         * doOk(String) is what receives the input text or the list index.
         */
        class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {
            }

            /**
             * Called instead of doOk() whenever the listener is this type: with the trimmed input
             * text from the confirm button, or with the chosen list index as a decimal string such
             * as "2".
             */
            public void doOk(String text) {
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
     * 发送弹窗类型
     *
     * @param context
     * @param bean
     * @param config
     */
    public CommonDialogView(Context context, DialogUtilsSendBean bean, ToonDisplayImageConfig config, ToonDisplayImageConfig videoImgloaderConfig,
                            DialogViews_ask action) {
        // Send/share preview in the normal dialog theme; nothing is inflated if the bean is null.
        super(context, R.style.dialog_normal);
        createSendDialog(context, bean, config, videoImgloaderConfig, action);
    }

    /**
     * @param context
     * @param positiveColor
     * @param negativeColor
     * @param action
     */
    public CommonDialogView(Context context, String title, CharSequence content, String positiveText, int positiveColor,
                            String negativeText, int negativeColor, DialogViews_ask action) {
        super(context, R.style.dialog_normal);
        // Goes to the centered-layout createDialog, where an empty positive text hides the whole
        // button row.
        createDialog(context, title, content, positiveText, positiveColor, negativeText, negativeColor, action);
    }

    /**
     * 电话
     */
    public CommonDialogView(Context context, String title, String format, String phone) {
        super(context, R.style.dialog_normal);
        // 设置提示信息
        format = String.format(format, phone);
        // Example: format "Call %s" with phone "123" gives "Call 123" and index 5, so the tel:
        // link covers characters 5 to 8; a null phone leaves the index at -1 and no link is added.
        int phoneIndex = phone == null ? -1 : format.indexOf(phone);
        SpannableString spanStr = SpannableString.valueOf(format);
        if (phoneIndex >= 0) {
            spanStr.setSpan(new URLSpan("tel:" + phone), phoneIndex, phoneIndex + phone.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // No listener and both colors 0, so the buttons keep their layout colors; showTwo false
        // hides cancel and confirm only closes.
        createDialog(context, false, false, title, spanStr, false, null, 0, 0, null);
        // Must follow createDialog because mContent is bound there; without this movement method
        // the tel: span is drawn but cannot be tapped.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 删除、举报、取消 等操作选项弹窗
     *
     * @param context
     * @param operateName
     * @param operateColor
     * @param dec
     * @param position
     * @param listener
     */
    public CommonDialogView(Context context, List<String> operateName, List<Integer> operateColor,
                            Map<Integer, String> dec, int position,
                            OperateDialogConfig config, DialogViews_ask.DialogViews_askImpl listener) {
        // Centered operation list; position 0 gives the list side margins and a rounded
        // background.
        super(context, R.style.dialog_normal);
        mConfig = config;
        createOperateDialog(context, operateName, operateColor, dec, position, listener);
    }

    /**
     * @param context
     * @param operateName
     * @param config
     * @param listener
     * @desc 底部圆角操作列表弹窗
     */
    public CommonDialogView(Context context, List<String> operateName, List<Integer> operateColor,
                            Map<Integer, String> dec, int position,
                            boolean isAnimation, OperateDialogConfig config,
                            DialogViews_ask.DialogViews_askImpl listener) {
        // Same list, shown with the bottom menu theme.
        super(context, R.style.bottom_pop_menu);
        mConfig = config;
        createOperateDialog(context, operateName, operateColor, dec, position, listener);
    }

    public CommonDialogView(Context context, List<String> operateName, List<Integer> operateColor,
                            Map<Integer, String> dec,
                            boolean isAnimation, OperateDialogConfig config,
                            DialogViews_ask.DialogViews_askImpl listener, @DialogBaseAdapter.ItemPosition int position, int topOffset) {
        super(context, R.style.bottom_pop_menu);
        mConfig = config;
        // Always passes 1 as the style position, so the margin branch is skipped; itemPosition and
        // topOffset go on to the adapter.
        createOperateDialog(context, operateName, operateColor, dec, 1, listener, position, topOffset);
    }

    /**
     * 重载form createDialog
     *
     * @param context
     * @param showTwo
     * @param content
     * @param Rightcolor
     * @param Leftcolor
     * @param listener
     */
    public CommonDialogView(Context context, boolean showTwo, String content, int Rightcolor, int Leftcolor,
                            DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        // No title, so createDialog adds a 20 dp top margin to the content instead.
        createDialog(context, false, showTwo, null, content, false, null, Rightcolor, Leftcolor, listener);
    }

    /**
     * 重载createDilaog 加入标题
     *
     * @param context
     * @param showTwo
     * @param title
     * @param content
     * @param Rightcolor
     * @param Leftcolor
     * @param listener
     */
    public CommonDialogView(Context context, boolean showTwo, String title, CharSequence content, int Rightcolor, int Leftcolor,
                            DialogViews_ask listener) {
        // Same as the previous form but with a title, which also removes the extra content top
        // margin.
        super(context, R.style.dialog_normal);
        createDialog(context, false, showTwo, title, content, false, null, Rightcolor, Leftcolor, listener);
    }

    public CommonDialogView(Context context, boolean isPassword, boolean showTwo, String title, String content, boolean isShowEt, String contentHintST, int Rightcolor, int Leftcolor,
                            DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        // Full form: isShowEt shows the input with contentHintST as hint, and isPassword masks it.
        createDialog(context, isPassword, showTwo, title, content, isShowEt, contentHintST, Rightcolor, Leftcolor, listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the list adapter as an Observer of the config each time the dialog starts, so
        // changes to the config reach the list; the adapter must implement Observer, otherwise
        // this cast throws ClassCastException.
        if (mType == 1 && mConfig != null) {
            mConfig.addObserver((Observer) mListView.getAdapter());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called with no argument, so it is not limited to this dialog's adapter.
        if (mType == 1 && mConfig != null) {
            mConfig.deleteObservers();
        }
    }

    /**
     * Binds the view fields for the layout that mType selects; it must run after setContentView,
     * since findViewById searches the inflated content, and type 0 here means the full message
     * layout, not the centered one.
     */
    private void initView() {
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
        } else if (mType == 1) {
            mListView = (ListView) findViewById(R.id.dialog_operate_listView);
        } else if (mType == 2) {
            mOperate = (TextView) findViewById(R.id.dialog_send_tv_operator);
            mAvatar = (ShapeImageView) findViewById(R.id.dialog_send_iv_avatar);
            mName = (TextView) findViewById(R.id.dialog_send_tv_name);
            mPicture = (ImageView) findViewById(R.id.dialog_send_iv_picture);
            mVideoImage = (ImageView) findViewById(R.id.dialog_send_videoImage);
            mContentRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_send_contentRelativeLayout);
            mContent = (TextView) findViewById(R.id.dialog_send_tv_content);
            mDec = (TextView) findViewById(R.id.dialog_send_tv_dec);
            confirm = (TextView) findViewById(R.id.dialog_send_tv_confirm);
            cancel = (TextView) findViewById(R.id.dialog_send_tv_cancel);
            mTextLayout = (LinearLayout) findViewById(R.id.dialog_operate_text_layout);
        }
    }

    private void createDialog(Context context, boolean isPassword, boolean showTwo,
                              String title, CharSequence content, boolean isShowEt, String contentHintST, int colorRight, int colorLeft, DialogViews_ask action) {
        mType = 0;
        mContext = context;
        setContentView(R.layout.tmail_common_dialog);
        mAction_ask = action;

        initView();

        mContent.setText(content);

        if (title != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // With no title, a 20 dp top margin keeps the content off the dialog's top edge; the
            // cast assumes the content sits in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.topMargin = ScreenUtil.dp2px(20.0F);
            mContent.setLayoutParams(params);
        }

        // A color of 0 means keep the layout's default color; the same rule holds for every color
        // argument in this class.
        if (colorRight != 0) {
            confirm.setTextColor(colorRight);
        }
        if (colorLeft != 0) {
            cancel.setTextColor(colorLeft);
        }

        if (!showTwo) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }

        if (isShowEt) {
            input.setVisibility(View.VISIBLE);
            input.setHint(contentHintST);
            // The password variation is combined with the text class, which masks the typed
            // characters; without isShowEt the input keeps its layout visibility and getEditText
            // returns whatever it holds.
            input.setInputType(isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        }

        setDataAndListener();
    }

    private void createOperateDialog(Context context, List<String> operateName,
                                     List<Integer> operateColor, Map<Integer,
            String> dec, int position, DialogViews_ask.DialogViews_askImpl action) {
        mType = 1;
        setContentView(R.layout.tmail_dialog_operate);
        initView();
        mAction_ask = action;

        // The outer position (0 or another value) picks the adapter's style; it is hidden inside
        // the click handler by the clicked row's position.
        DialogBaseAdapter adapter = new DialogBaseAdapter(context, operateName, dec, operateColor, position);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before dismiss() so the item choice does not also fire doDismiss; the
                // handler then reports the row index as a string, e.g. the third row gives "2".
                isNoDismissCallBack = true;
                dismiss();
                if (action != null) {
                    action.doOk("" + position);
                }
            }
        });
        // Style position 0 gives the list a margin on all four sides and a rounded background.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(layoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }

    private void createOperateDialog(Context context, List<String> operateName,
                                     List<Integer> operateColor, Map<Integer,
            String> dec, int position, DialogViews_ask.DialogViews_askImpl action, @DialogBaseAdapter.ItemPosition int itemPosition, int topOffset) {
        mType = 1;
        setContentView(R.layout.tmail_dialog_operate);
        initView();
        mAction_ask = action;
        DialogBaseAdapter adapter;
        // Same as the other list builder except that the adapter also gets the item position
        // constant and a top offset.
        adapter = new DialogBaseAdapter(context, operateName, dec, operateColor, position, itemPosition, topOffset);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isNoDismissCallBack = true;
                dismiss();
                if (action != null) {
                    action.doOk("" + position);
                }
            }
        });
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(layoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }

    public void createSendDialog(Context context, DialogUtilsSendBean bean,
                                 ToonDisplayImageConfig config,
                                 ToonDisplayImageConfig videoImageConfig,
                                 DialogViews_ask action) {
        // A null bean leaves the dialog with no content view and no listeners.
        if (bean != null) {
            mContext = context;
            setContentView(R.layout.tmail_dialog_send);
            mType = 2;
            initView();
            mAction_ask = action;
            String tvOperator = bean.getTvOperator();
            int tvOperatorColor = bean.getTvOperateColor();
            String uriAvatar = bean.getUrlAvatar();
            String feedId = bean.getAvatarFeedId(); //暂时用不到
            String cardType = bean.getAvatarCardType(); //暂时用不到
            String tvName = bean.getTvName();
            int tvNameColor = bean.getTvNameColor();
            String uriPicture = bean.getUrlPicture();
            int pictureWidth = bean.getPictureWidth();
            int pictureHeight = bean.getPictureHeight();
            boolean isVideoType = bean.isVideoType();
            boolean isNoCompressExpress = bean.isNoCompressExpress(); //暂时用不到
            String tvContent = bean.getTvContent();
            int tvContentColor = bean.getTvContentColor();
            String tvDec = bean.getTvDec();
            int tvDecColor = bean.getTvDecColor();
            String confirm = bean.getBtnRightContent();
            int confirmColor = bean.getBtnRightTextColor();
            String cancel = bean.getBtnLeftContent();
            int cancelColor = bean.getBtnLeftTextColor();

            mOperate.setText(tvOperator);
            if (tvOperatorColor != 0) {
                mOperate.setTextColor(tvOperatorColor);
            }
            mName.setText(tvName);
            if (tvNameColor != 0) {
                mName.setTextColor(tvNameColor);
            }
            ToonImageLoader.getInstance().displayImage(uriAvatar, mAvatar, config);

            // Picture-only case: no text, no description, but a picture, shown centered and sized
            // on a colored background.
            if (tvContent == null && tvDec == null && uriPicture != null) {
                mContentRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.c20));
                {//图片缩略图
                    mPicture.setVisibility(View.VISIBLE);
                    mPicture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mPicture
                            .getLayoutParams();
                    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Only when both sizes are known is the view resized through buildViewSize;
                    // otherwise the layout's size stays.
                    if (pictureHeight != 0 && pictureWidth != 0) {
                        Point point = buildViewSize(pictureWidth, pictureHeight);
                        imageParams.width = point.x;
                        imageParams.height = point.y;
                    }
                    mPicture.setLayoutParams(imageParams);
                    mPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                    ToonImageLoader.getInstance().displayImage(uriPicture, mPicture, videoImageConfig);

                    // Overlays the video marker on the thumbnail when the bean describes a video.
                    if(isVideoType){//视频的缩略图
                        mVideoImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (uriPicture != null) {
                    mPicture.setVisibility(View.VISIBLE);
                    ToonImageLoader.getInstance().displayImage(uriPicture, mPicture, videoImageConfig);
                } else {
                    // With no picture, the text block gets half the standard margin on each side,
                    // e.g. 30 px at density 3.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextLayout.getLayoutParams();
                    params.leftMargin = margin / 2;
                    params.rightMargin = margin / 2;
                    mTextLayout.setLayoutParams(params);
                }
                if (tvContent != null) {
                    mContent.setVisibility(View.VISIBLE);
                    mContent.setText(tvContent);
                    if (tvContentColor != 0) {
                        mContent.setTextColor(tvContentColor);
                    }
                }
                if (tvDec != null) {
                    mDec.setVisibility(View.VISIBLE);
                    mDec.setText(tvDec);
                    if (tvDecColor != 0) {
                        mDec.setTextColor(tvDecColor);
                    }
                }
                // With both texts shown, each is kept to a single line so they fit beside the
                // picture.
                if (tvContent != null && tvDec != null) {
                    mContent.setMaxLines(1);
                    mDec.setMaxLines(1);
                }

            }

            // The local confirm and cancel strings hide the button fields, hence the explicit
            // this; the confirm text is always set, while cancel is shown only when its text is
            // non-null.
            this.confirm.setText(confirm);
            if (cancel != null) {
                this.cancel.setVisibility(View.VISIBLE);
                this.cancel.setText(cancel);
            } else {
                this.cancel.setVisibility(View.GONE);
            }

            if (cancelColor != 0) {
                this.cancel.setTextColor(cancelColor);
            }
            if (confirmColor != 0) {
                this.confirm.setTextColor(confirmColor);
            }

            setDataAndListener();
        }
    }

    /**
     * Fits a picture into a 204 dp box keeping its aspect ratio: at density 2 the box is 408 px,
     * so 800 by 400 gives 408 by 204 and 300 by 600 gives 204 by 408; square pictures get a fixed
     * 150 dp side whatever their size.
     */
    private Point buildViewSize(int width, int height) {
        Point point = new Point();
        double maxLength = ScreenUtil.dp2px(204.0F) * 1.0;
        double multiple;

        if (width > height) {
            multiple = width / maxLength;
            point.x = (int) maxLength;
            point.y = (int) (height / multiple);
        } else if (width == height) {
            int value = ScreenUtil.dp2px(150.0F);
            point.x = value;
            point.y = value;
        } else {
            multiple = height / maxLength;
            point.y = (int) maxLength;
            point.x = (int) (width / multiple);
        }
        return point;
    }

    /**
     * Wires both buttons of the message and send dialogs; it must run after the buttons are bound,
     * and the list dialogs use item clicks instead.
     */
    private void setDataAndListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                // The click arrives on the UI thread, so runOnUiThread in close() dismisses at
                // once, before the callback runs; setting the flag first keeps doDismiss from
                // firing as well.
                close();
                if (mAction_ask != null) {
                    // Listeners of the Impl type get the trimmed input text, e.g. "" for dialogs
                    // with no input; other implementations get the plain doOk().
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
        // Skips the dismissal when the activity is finishing, and isShowing guards against
        // dismissing a dialog that is already gone.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public String getEditText() {
        // 发送弹窗和居中弹窗没有输入框
        if (input == null) {
            return "";
        }
        return input.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Fires doDismiss only for dismissals that no button or list item started, such as the
        // back key, an outside touch or a direct dismiss() call.
        if (mAction_ask != null && !isNoDismissCallBack) {
            mAction_ask.doDismiss();
        }
    }

    /**
     * Centered variant: binds its views here instead of in initView and uses the left/right button
     * ids, so input stays null.
     */
    private void createDialog(Context context, CharSequence title, CharSequence contentText,
                              String positiveText, int positiveColor, String negativeText, int negativeColor,
                              DialogViews_ask action) {
        mType = 0;
        mContext = context;
        setContentView(R.layout.tmail_common_dialog_center);
        mAction_ask = action;
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContent = (TextView) findViewById(R.id.tv_dialog_content);
        confirm = (TextView) findViewById(R.id.tv_dialog_right);
        cancel = (TextView) findViewById(R.id.tv_dialog_left);
        View buttonParent = findViewById(R.id.btn_parent);
        View line1 = findViewById(R.id.line1);
        View line2 = findViewById(R.id.line2);

        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // The cast assumes the content sits in a LinearLayout; the 20 dp margin replaces the
            // space of the hidden title.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.topMargin = ScreenUtil.dp2px(20.0F);
            mTitle.setVisibility(View.GONE);
            mContent.setLayoutParams(params);
        }

        mContent.setText(contentText);

        // A non-empty positive text keeps the button row; cancel and its divider show only if the
        // negative text is also non-empty.
        if (!TextUtils.isEmpty(positiveText)) {
            confirm.setText(positiveText);
            if (positiveColor != 0) {
                confirm.setTextColor(positiveColor);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                cancel.setText(negativeText);
                if (negativeColor != 0) {
                    cancel.setTextColor(negativeColor);
                }
            } else {
                cancel.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        } else {
            // With no positive text the whole button row and its divider are hidden, leaving a
            // message that the user can close only by dismissing the dialog.
            buttonParent.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        // Listeners are still attached when the buttons are hidden, which is harmless because
        // hidden views get no clicks.
        setDataAndListener();
    }


}
