/*
 * Builds and shows a confirmation dialog for forwarding a chat message, with the recipient's
 * avatar and name, a preview of the message and two buttons. updateDialogSendBean turns a
 * CTNMessage into the preview fields of a ForwardMsgDialogBean, according to its content type.
 * createSendDialog then reads the bean, chooses a picture-only or text layout, sizes pictures with
 * buildViewSize and wires the buttons. Either button first dismisses the dialog through close(),
 * which runs the dismiss on the owning Activity's UI thread. It then calls doOk or doCancel on the
 * DialogViews_ask callback, if one was given.
 */
package com.calsatec.chat.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.io.Serializable;

/**
 * 用于转发弹窗
 */

public class ForwardMsgDialog extends Dialog {
    /**
     * Set only by createSendDialog, and only when the bean is non-null. close() casts it to
     * Activity, so the context passed in must be an Activity.
     */
    private Context mContext;

    //different show type
    private int mType = 2;

    //type 0 common third parts
    private TextView mTitle;
    /**
     * Shared by both view groups; in the forward layout it holds the first preview line.
     */
    private TextView mContent;
    public TextView confirm;//确定按钮
    public TextView cancel;//取消按钮
    private EditText input;

    //type 2 forward third parts
    private TextView mOperate;
    private ShapeImageView mAvatar;
    private TextView mName;
    private ImageView mPicture;
    private ImageView mVideoImage;
    private TextView mDec;
    private LinearLayout mTextLayout;
    private RelativeLayout mContentRelativeLayout;
    private ListView mListView;
    /**
     * Density is cast to int before multiplying, so a density of 2.75 gives 2 * 20 = 40 px. Half
     * of this value is used for each side margin of the text layout when no picture is shown.
     */
    final int margin = (int) TAppManager.getContext().getResources().getDisplayMetrics().density * 20;

    //update the ui value
    static void updateDialogSendBean(CTNMessage msg, ForwardMsgDialogBean dialogSendBean) {
        int pictureWidth = 0;
        int pictureHeight = 0;
        if (null == msg || null == msg.getMsgBody())
            return;
        MessageBody body = msg.getMsgBody();
        // Content types not listed here leave the bean unchanged.
        switch (msg.getContentType()) {
            case MsgConstants.MsgType.MSG_TEXT:          //文本类型
                CommonBody.TextBody textBody = (CommonBody.TextBody) body;
                String content2 = textBody != null ? textBody.getText() : "";
                dialogSendBean.setTvContent(content2);

                break;
            case MsgConstants.MsgType.MSG_IMG:         //图片类型
                CommonBody.ImageBody img_body = (CommonBody.ImageBody) body;
                String url = null;
                if (img_body != null) {
                    if (!TextUtils.isEmpty(img_body.getThumbImagePath()) && new File(img_body.getThumbImagePath()).exists()) {
                        url = "file://" + img_body.getThumbImagePath();
                    } else if (!TextUtils.isEmpty(img_body.getBigImagePath()) && new File(img_body.getBigImagePath()).exists()) {
                        url = "file://" + img_body.getBigImagePath();
                    } else if (!TextUtils.isEmpty(img_body.getImagePath()) && new File(img_body.getImagePath()).exists()) {
                        url = "file://" + img_body.getImagePath();
                    } else {
                        url = img_body.getThumbImageUrl();
                    }
                    // The image URL and size worked out here are written to the bean; an empty
                    // URL is also logged.
                    pictureWidth = img_body.getW();
                    pictureHeight = img_body.getH();

                }
                if (TextUtils.isEmpty(url)) {
                    IMLog.log_i("ForwardMsgDialog", "image is not url");
                }
                dialogSendBean.setUrlPicture(url);
                dialogSendBean.setPictureWidth(pictureWidth);
                dialogSendBean.setPictureHeight(pictureHeight);
                break;
            case MsgConstants.MsgType.MSG_FILE:          //文件类型
                // File, location and emoji bodies get a bracketed label followed by the body's
                // description. For example, a file described as a.pdf becomes [文件]a.pdf. The label
                // alone is used if the body is null.
                StringBuilder dec1 = new StringBuilder("[文件]");
                CommonBody.FileBody fileBody = (CommonBody.FileBody) body;
                if (fileBody != null) {
                    dec1.append(fileBody.getDesc());
                }
                dialogSendBean.setTvContent(dec1.toString());
                break;
            case MsgConstants.MsgType.MSG_LOCATION:      //云位置
                StringBuilder dec2 = new StringBuilder("[位置]");
                CommonBody.LocationBody locationBody = (CommonBody.LocationBody) body;
                if (locationBody != null) {
                    dec2.append(locationBody.getDesc());
                }
                dialogSendBean.setTvContent(dec2.toString());
                break;
            case MsgConstants.MsgType.MSG_GIF:           //表情
                StringBuilder dec3 = new StringBuilder("[表情]");
                CommonBody.GifBody gifBody = (CommonBody.GifBody) body;
                if (gifBody != null) {
                    dec3.append(gifBody.getDesc());
                }
                dialogSendBean.setTvContent(dec3.toString());
                break;
            case MsgConstants.MsgType.MSG_SHARE:         //分享
                // A share preview uses the icon as the picture, the title as the content and the
                // description as the second line. Any of these may be null, and createSendDialog
                // treats null as absent.
                String url_pic = null;
                String title = null;
                String dec = null;
                BizBody.ShareBody shareBody = (BizBody.ShareBody) body;
                if (shareBody != null) {
                    url_pic = shareBody.getIconUrl();
                    title = shareBody.getTitle();
                    dec = shareBody.getDesc();
                }
                dialogSendBean.setUrlPicture(url_pic);
                dialogSendBean.setTvContent(title);
                dialogSendBean.setTvDec(dec);
                break;
            case MsgConstants.MsgType.MSG_VIDEO:         //视频
                // Marks the bean as video so that the picture-only layout shows the play overlay.
                dialogSendBean.setVideoType(true);
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) body;
                String urlPath = null;
                int VideoW = 0;
                int VideoH = 0;
                Point point = null;
                if (videoBody != null) {
                    VideoW = videoBody.getVideoPicWidth();
                    VideoH = videoBody.getVideoPicHeight();
                    // The preview size is computed from the cover image dimensions before a source
                    // is chosen, because the remote thumbnail URL is built for that size.
                    point = buildViewSize(VideoW, VideoH);
                    // Sources are tried in this order: the local cover image, then the local video
                    // file, then a thumbnail URL built from the video URL at the computed size. If
                    // none applies, urlPath stays null.
                    if (!TextUtils.isEmpty(videoBody.getVideoPicLocalPath()) && new File(videoBody.getVideoPicLocalPath()).exists()) {
                        urlPath = "file://" + videoBody.getVideoPicLocalPath();
                    } else if (!TextUtils.isEmpty(videoBody.getVideoLocalPath()) && new File(videoBody.getVideoLocalPath()).exists()) {
                        urlPath = "file://" + videoBody.getVideoLocalPath();
                    } else if (!TextUtils.isEmpty(videoBody.getVideoPicUrl())) {
                        urlPath = MessageThumbUtils.buildVideoThumbUrl(videoBody.getVideoUrl(), point.x, point.y);
                    }
                }
                // point is non-null whenever there is a video body; without one, the size and
                // picture stay unchanged.
                if (point != null) {
                    dialogSendBean.setPictureWidth(point.x);
                    dialogSendBean.setPictureHeight(point.y);
                    dialogSendBean.setUrlPicture(urlPath);
                }
                break;
            case MsgConstants.MsgType.MSG_RECOMMEND:         //推荐
                BizBody.RecommendBody recommendBody = (BizBody.RecommendBody) body;
                if (recommendBody != null) {
                    // type is a numeric string. An empty value leaves the content untouched, and a
                    // non-numeric value throws NumberFormatException from parseInt.
                    String type = recommendBody.getType();
                    if (!TextUtils.isEmpty(type)) {
                        StringBuilder dec10 = new StringBuilder("");
                        switch (Integer.parseInt(type)) {
                            // Types 1 to 3 produce [title] nick, and type 4 produces nick then
                            // description, with a missing nick becoming an empty string. For
                            // example, title T and nick N give [T] N. Any other type stores an
                            // empty string as the content.
                            case 1:
                            case 2:
                            case 3:
                                String des3 = "";
                                dec10.append("[" + recommendBody.getTitle() + "]");
                                dec10.append(" ");
                                dec10.append(TextUtils.isEmpty(recommendBody.getNick()) ? des3 : recommendBody.getNick());
                                break;
                            case 4:
                                String description = recommendBody.getDesc();
                                String des4 = "";
                                dec10.append(TextUtils.isEmpty(recommendBody.getNick()) ? des4 : recommendBody.getNick());
                                dec10.append(" ");
                                dec10.append(description);
                                break;
                            default:
                                break;
                        }
                        dialogSendBean.setTvContent(dec10.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建ForwardMsgDialog
     *
     * @param context             上下文
     * @param dialogSendBean      共通参数
     * @param avatarOptions       头像图片的 ToonDisplayImageConfig 配置
     * @param pictureConfigBuilder 图片的 ToonDisplayImageConfig.Builder 配置
     * @param dialogViewsAsk      Dialog上按钮点击的回调
     * @return ForwardMsgDialog
     */
    public static ForwardMsgDialog createSendDialog(Context context, final ForwardMsgDialogBean dialogSendBean, ToonDisplayImageConfig avatarOptions, ToonDisplayImageConfig.Builder pictureConfigBuilder, final DialogViews_ask dialogViewsAsk) {
        // When the bean is null, a bare dialog is returned with no content view, no bound views,
        // no context and no listeners.
        ForwardMsgDialog forwardMsgDialog = new ForwardMsgDialog(context);
        if (null == dialogSendBean)
            return forwardMsgDialog;
        forwardMsgDialog.mContext = context;
        forwardMsgDialog.setContentView(R.layout.forward_dialog);
        forwardMsgDialog.initView();
        String tvOperator = dialogSendBean.tvOperator;    //转发给
        int tvOperatorColor = dialogSendBean.tvOperateColor;    //转发颜色
        String urlAvatar = dialogSendBean.urlAvatar;
        String avatarFeedId = dialogSendBean.avatarFeedId;
        String avatarCardType = dialogSendBean.avatarCardType;
        int avatarType = dialogSendBean.avatarType;

        String tvName = dialogSendBean.tvName;
        int tvNameColor = dialogSendBean.tvNameColor;

        String urlPicture = dialogSendBean.urlPicture;
        int pictureWidth = dialogSendBean.pictureWidth;
        int pictureHeight = dialogSendBean.pictureHeight;
        boolean isVideoType = dialogSendBean.isVideoType;
        boolean isNoCompressExpress = dialogSendBean.isNoCompressExpress;

        String tvContent = dialogSendBean.tvContent;
        int tvContentColor = dialogSendBean.tvContentColor;
        String tvDec = dialogSendBean.tvDec;
        int tvDecColor = dialogSendBean.tvDecColor;

        String btnRightContent = dialogSendBean.btnRightContent;
        int colorRight = dialogSendBean.btnRightTextColor;
        String btnLeftContent = dialogSendBean.btnLeftContent;
        int colorLeft = dialogSendBean.btnLeftTextColor;

        {
            forwardMsgDialog.mOperate.setText(tvOperator);
            // A colour of 0 means the layout's colour is kept, and the same rule applies to every
            // text colour below. The buttons differ because the bean's constructor gives both of
            // them a non-zero default.
            if (tvOperatorColor != 0) {
                forwardMsgDialog.mOperate.setTextColor(tvOperatorColor);
            }

            forwardMsgDialog.mName.setText(tvName);
            if (tvNameColor != 0) {
                forwardMsgDialog.mName.setTextColor(tvNameColor);
            }
            forwardMsgDialog.mAvatar.setVisibility(View.VISIBLE);

            MessageModel.getInstance().showAvatar(urlAvatar, avatarType,forwardMsgDialog.mAvatar);


            RelativeLayout.LayoutParams relativeparam;
            // The picture-only layout applies when there is a picture but neither content nor
            // description. Otherwise the picture, if any, keeps its layout size beside the text.
            if (tvContent == null && tvDec == null && urlPicture != null) {
                //只有图片时
                forwardMsgDialog.mContentRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.c20));
                forwardMsgDialog.mPicture.setVisibility(View.VISIBLE);
                forwardMsgDialog.mPicture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                relativeparam = (RelativeLayout.LayoutParams) forwardMsgDialog.mPicture.getLayoutParams();
                relativeparam.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Resizing happens only when both dimensions are known. A video bean already holds
                // scaled dimensions, and scaling them again gives the same or nearly the same box.
                // For example, 408 by 204 stays 408 by 204 when dp2px(204) is 408.
                if (pictureHeight != 0 && pictureWidth != 0) {
                    Point point = buildViewSize(pictureWidth, pictureHeight);
                    relativeparam.width = point.x;
                    relativeparam.height = point.y;
                }
                forwardMsgDialog.mPicture.setLayoutParams(relativeparam);
                // FIT_XY stretches the image to exactly the computed box. That box keeps the
                // source aspect ratio when dimensions were supplied.
                forwardMsgDialog.mPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                ChatUtils.getInstance().showPic(urlPicture, forwardMsgDialog.mPicture, pictureConfigBuilder, null);
                // The play overlay is shown only in this picture-only layout.
                if (isVideoType) {
                    forwardMsgDialog.mVideoImage.setVisibility(View.VISIBLE);
                }
            } else {
                // With text present, the picture keeps the size and scale type defined by the
                // layout; no resizing happens here.
                if (urlPicture != null) {
                    forwardMsgDialog.mPicture.setVisibility(View.VISIBLE);
                    ChatUtils.getInstance().showPic(urlPicture, forwardMsgDialog.mPicture, pictureConfigBuilder, null);
                } else {
                    // Without a picture, the text block gets half the margin on each side, for
                    // example 20 px per side for a margin of 40.
                    relativeparam = (RelativeLayout.LayoutParams) forwardMsgDialog.mTextLayout.getLayoutParams();
                    relativeparam.leftMargin = forwardMsgDialog.margin / 2;
                    relativeparam.rightMargin = forwardMsgDialog.margin / 2;
                    forwardMsgDialog.mTextLayout.setLayoutParams(relativeparam);
                }
                // The content and description views are made visible only when their text is
                // non-null, so an empty string still shows an empty line.
                if (tvContent != null) {
                    forwardMsgDialog.mContent.setVisibility(View.VISIBLE);
                    forwardMsgDialog.mContent.setText(tvContent);
                    if (tvContentColor != 0) {
                        forwardMsgDialog.mContent.setTextColor(tvContentColor);
                    }
                }
                if (tvDec != null) {
                    forwardMsgDialog.mDec.setVisibility(View.VISIBLE);
                    forwardMsgDialog.mDec.setText(tvDec);
                    if (tvDecColor != 0) {
                        forwardMsgDialog.mDec.setTextColor(tvDecColor);
                    }
                }

                // When both lines are present, each is limited to one line.
                if (tvContent != null && tvDec != null) {
                    forwardMsgDialog.mContent.setMaxLines(1);
                    forwardMsgDialog.mDec.setMaxLines(1);
                }
            }


            // The cancel button is made visible in both branches; only its text depends on
            // btnLeftContent.
            forwardMsgDialog.confirm.setText(btnRightContent);
            if (btnLeftContent != null) {
                forwardMsgDialog.cancel.setVisibility(View.VISIBLE);
                forwardMsgDialog.cancel.setText(btnLeftContent);
            } else {
                forwardMsgDialog.cancel.setVisibility(View.VISIBLE);
            }

            if (colorLeft != 0) {
                forwardMsgDialog.cancel.setTextColor(colorLeft);
            }

            if (colorRight != 0) {
                forwardMsgDialog.confirm.setTextColor(colorRight);
            }

            forwardMsgDialog.mAction_ask = dialogViewsAsk;
            forwardMsgDialog.setDataAndListener();


        }
        return forwardMsgDialog;


    }

    /**
     * Public and read only when a button is clicked, so it can be replaced after creation. When it
     * is null, the buttons only dismiss the dialog.
     */
    public DialogViews_ask mAction_ask;

    /**
     * Receives button clicks after the dialog has dismissed itself.
     */
    public interface DialogViews_ask {
        void doOk();

        void doCancel();

        void doDismiss();
    }

    /**
     * Private: instances come from createSendDialog, which also sets the content view and binds
     * the views.
     */
    private ForwardMsgDialog(Context context) {
        super(context, R.style.dialog_normal);
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view;
     * mType selects which group of ids is looked up.
     */
    private void initView() {
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
        } else if (mType == 2) {
            mOperate = (TextView) findViewById(R.id.dialog_send_tv_operator);//转发给
            mAvatar = (ShapeImageView) findViewById(R.id.dialog_send_iv_avatar);
            mName = (TextView) findViewById(R.id.dialog_send_tv_name);
            mPicture = (ImageView) findViewById(R.id.dialog_send_iv_picture);
            mVideoImage = (ImageView) findViewById(R.id.dialog_send_videoImage);
            mContentRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_send_contentRelativeLayout);
            mContent = (TextView) findViewById(R.id.dialog_send_tv_content);
            mDec = (TextView) findViewById(R.id.dialog_send_tv_dec);
            confirm = (TextView) findViewById(R.id.dialog_send_tv_confirm);//确定按钮
            cancel = (TextView) findViewById(R.id.dialog_send_tv_cancel);//取消按钮
            mTextLayout = (LinearLayout) findViewById(R.id.dialog_operate_text_layout);
        }
    }

    private void setDataAndListener() {
        // Clicks arrive on the UI thread, where runOnUiThread runs the dismiss at once. The dialog
        // is therefore already dismissed when doOk or doCancel is called.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doOk();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    public void close() {
        // Does nothing once the Activity is finishing. Otherwise the dismiss runs on the UI thread
        // and is skipped if the dialog is not showing, so calling close twice dismisses only once.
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


    /**
     * Fits a width and height into a box whose longer side is dp2px(204), keeping the aspect
     * ratio; equal sides get a fixed dp2px(150) square instead. With dp2px(204) = 408, 1000x500
     * gives a = 2.45 and so 408x204, while 300x600 gives 204x408. A 0x0 input falls into the equal
     * case.
     */
    private static Point buildViewSize(int originWidth, int originHeight) {
        Point point = new Point();
        double maxLenth = ScreenUtil.dp2px(204) * 1.0;
        if (originWidth > originHeight) {
            double a = originWidth / maxLenth;
            point.x = (int) maxLenth;
            point.y = (int) (originHeight / a);
        } else if (originWidth == originHeight) {
            point.x = point.y = ScreenUtil.dp2px(150);
        } else {
            double a = originHeight / maxLenth;
            point.y = (int) maxLenth;
            point.x = (int) (originWidth / a);
        }
        return point;
    }

    /**
     * Carries the text, colour, image and button settings into createSendDialog, which reads the
     * public fields directly. updateDialogSendBean writes through the setters.
     */
    public static class ForwardMsgDialogBean implements Serializable {
        /**
         * 说明文字
         */
        public String tvOperator;           //转发给
        /**
         * 说明文字字体颜色
         */
        public int tvOperateColor;

        /**
         * 头像
         */
        public String urlAvatar;
        public String avatarFeedId;
        public String avatarCardType;
        public int avatarType;

        /**
         * 名字
         */
        public String tvName;
        public int tvNameColor;

        /**
         * 图片
         */
        public String urlPicture;
        public int pictureWidth;
        public int pictureHeight;
        public boolean isVideoType;
        public boolean isNoCompressExpress;

        /**
         * 内容
         */
        public String tvContent;
        public int tvContentColor;
        public String tvDec;
        public int tvDecColor;

        /**
         * 按钮
         */
        public String btnRightContent;
        public int btnRightTextColor;
        public String btnLeftContent;
        public int btnLeftTextColor;


        /**
         * Both button colours start from colour resource c25, so the buttons get that colour
         * unless a setter overrides it. Every other colour starts at 0, which means the layout's
         * colour is kept.
         */
        public ForwardMsgDialogBean(Context context) {
            btnLeftTextColor = context.getResources().getColor(R.color.c25);
            btnRightTextColor = context.getResources().getColor(R.color.c25);
        }

        public String getTvOperator() {
            return tvOperator;
        }

        public void setTvOperator(String tvOperator) {
            this.tvOperator = tvOperator;
        }

        public String getUrlAvatar() {
            return urlAvatar;
        }

        public void setUrlAvatar(String urlAvatar) {
            this.urlAvatar = urlAvatar;
        }

        public String getAvatarCardType() {
            return avatarCardType;
        }

        public void setAvatarCardType(String avatarCardType) {
            this.avatarCardType = avatarCardType;
        }

        public int getAvatarType() {
            return avatarType;
        }

        public void setAvatarType(int avatarType) {
            this.avatarType = avatarType;
        }

        public String getAvatarFeedId() {
            return avatarFeedId;
        }

        public void setAvatarFeedId(String avatarFeedId) {
            this.avatarFeedId = avatarFeedId;
        }

        public String getTvName() {
            return tvName;
        }

        public void setTvName(String tvName) {
            this.tvName = tvName;
        }

        public String getUrlPicture() {
            return urlPicture;
        }

        public void setUrlPicture(String urlPicture) {
            this.urlPicture = urlPicture;
        }

        public boolean isVideoType() {
            return isVideoType;
        }

        public void setVideoType(boolean videoType) {
            isVideoType = videoType;
        }

        public boolean isNoCompressExpress() {
            return isNoCompressExpress;
        }

        public void setNoCompressExpress(boolean noCompressExpress) {
            isNoCompressExpress = noCompressExpress;
        }

        public String getTvContent() {
            return tvContent;
        }

        public void setTvContent(String tvContent) {
            this.tvContent = tvContent;
        }

        public String getTvDec() {
            return tvDec;
        }

        public void setTvDec(String tvDec) {
            this.tvDec = tvDec;
        }

        public String getBtnLeftContent() {
            return btnLeftContent;
        }

        public void setBtnLeftContent(String btnLeftContent) {
            this.btnLeftContent = btnLeftContent;
        }

        public String getBtnRightContent() {
            return btnRightContent;
        }

        public void setBtnRightContent(String btnRightContent) {
            this.btnRightContent = btnRightContent;
        }

        public int getPictureWidth() {
            return pictureWidth;
        }

        public void setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
        }

        public int getPictureHeight() {
            return pictureHeight;
        }

        public void setPictureHeight(int pictureHeight) {
            this.pictureHeight = pictureHeight;
        }

        public int getTvOperateColor() {
            return tvOperateColor;
        }

        public void setTvOperateColor(int tvOperateColor) {
            this.tvOperateColor = tvOperateColor;
        }

        public int getTvNameColor() {
            return tvNameColor;
        }

        public void setTvNameColor(int tvNameColor) {
            this.tvNameColor = tvNameColor;
        }

        public int getBtnLeftTextColor() {
            return btnLeftTextColor;
        }

        public void setBtnLeftTextColor(int btnLeftTextColor) {
            this.btnLeftTextColor = btnLeftTextColor;
        }

        public int getBtnRightTextColor() {
            return btnRightTextColor;
        }

        public void setBtnRightTextColor(int btnRightTextColor) {
            this.btnRightTextColor = btnRightTextColor;
        }

        public int getTvContentColor() {
            return tvContentColor;
        }

        public void setTvContentColor(int tvContentColor) {
            this.tvContentColor = tvContentColor;
        }

        public int getTvDecColor() {
            return tvDecColor;
        }

        public void setTvDecColor(int tvDecColor) {
            this.tvDecColor = tvDecColor;
        }
    }

}
