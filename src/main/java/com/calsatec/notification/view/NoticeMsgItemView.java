package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.chat.view.ChatVideoPlayActivity;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.module.utils.SoundManager;
import com.calsatec.notification.adapter.CatalogShellAdapter;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.notification.utils.NoticeCommonUtil;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息View
 */

public class NoticeMsgItemView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,CatalogShellAdapter.OnNoticeItemLongClickListener {
    private static final String TAG = NoticeMsgItemView.class.getSimpleName();

    private static final int FAST_DOUBLE_CLICK_DURATION_TIME = 500;
    private long mAvatarClickTime = 0;

    private Context mContext;

    // views
    private View mMsgContainer;                         // 消息container
    private TextView mTvTime;                           // 消息产生时间
    private TextView mTvTitle;                          // 消息内容标题

    private View mHeadContainer;                        // 头部试图
    private RelativeLayout mRlHeadFeedContainer;        // headFeed的container
    private ShapeImageView mIvHeadFeedAvatar;           // headFeed头像
    private TextView mTvHeadFeedTitle;                  // headFeed昵称
    private TextView mTvHeadFeedSubtitle;               // headFeed副标题
    private ShapeImageView mIvToAvatar;             // toFeed头像

    private TextView mTvSummary;                        // 消息概要--没有数据则不显示

    private TextView mTvContent;                        // 消息内容info--没有数据则不显示此text
    private ImageView mIvImage;                         // 消息内容图片--没有则不显示

    private View mVideoContainer;                       // 消息视频container
    private ImageView mIvVideoImg;                      // 视频缩略图
    private ImageView mIvVideoPlay;                     // 视频播放button

    private ImageView mIvVoice;                         // 消息声音播放容器--没有则不显示

    private View mHandleBtnContainer;                   // 处理按钮布局
    private TextView mTvAccept;                         // 接受
    private TextView mTvRefuse;                         // 拒绝

    private ImageView mIvHandleStatus;                  // 处理状态图标
    private TextView mTvHandle;                         // 查看网页处理button

    private NotifyItemMenuListener mMenuListener;   // 设置监听
    private String mDeleteString;

    // datas
    private CTNMessage mViewBean;                       // 传递的原始数据
    private boolean isShowHeadFeed = false;             // 是否需要展示headFeed
    private boolean isShowToFeed = false;               // 是否需要展示toFeed

    private int mHeadFeedExistStatus = NETWORK_OVERTIME;        // headFeed的存在状态:1-存在，2-不存在，3-网络超时
    private static int FEED_EXIST = 1;                      // headFeed存在
    private static int FEED_NON_EXIST = 2;                  // headFeed不存在
    private static int NETWORK_OVERTIME = 3;                // 网络超时

    private AnimationDrawable mVoiceAnim;                   // 获取语音播放的AnimationDrawable

    private ToonDisplayImageConfig mPictureOptions;         // 图片加载配置

    private static final int FINISH = 1;                    // 完成标志

    private static final int VIDEO = 2;

    private static final int VOICE = 1;

    private boolean mPreview;

    private String mSessionName;
    public void setIsPreview(boolean isPreview) {
        this.mPreview = isPreview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While in preview, every touch is swallowed before it reaches this item or its children,
        // so no click, long press or menu can fire.
        return !mPreview && super.dispatchTouchEvent(ev);
    }

    public void setMenuListener(NotifyItemMenuListener listener) {
        mMenuListener = listener;
    }


    /**
     * The session name is only used as the message_type value in the tracking event sent when the
     * handle button is clicked.
     */
    public NoticeMsgItemView(Context context,String sessionName) {
        this(context);
        mSessionName = sessionName;
    }
    public NoticeMsgItemView(Context context) {
        super(context);
        this.mContext = context;
        // Failed images fall back to a flat light grey colour; RGB_565 halves memory per pixel
        // compared with ARGB_8888, at the cost of transparency.
        mPictureOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(new ColorDrawable(0xfff2f2f4))
                .imageScaleType(ToonImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        initView();
        initListener();
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Inflating with this view as root attaches the layout directly, so the later findViewById
        // calls in initContentView search the same tree.
        View containerView = View.inflate(mContext,R.layout.item_notice_parent,this);
        mMsgContainer = containerView.findViewById(R.id.item_notice_msg_container);
        mTvTime = containerView.findViewById(R.id.tv_item_notice_msg_time);
        mTvTitle = containerView.findViewById(R.id.tv_item_notice_title);

        mHeadContainer = containerView.findViewById(R.id.item_notice_msg_head_container);
        mRlHeadFeedContainer = containerView.findViewById(R.id.rl_item_notice_head_feed);
        mIvHeadFeedAvatar = containerView.findViewById(R.id.iv_item_notice_headfeed_avatar);
        mTvHeadFeedTitle = containerView.findViewById(R.id.tv_item_notice_headfeed_title);
        mTvHeadFeedSubtitle = containerView.findViewById(R.id.tv_item_notice_headfeed_subtitle);
        mIvToAvatar = containerView.findViewById(R.id.iv_item_notice_to_avatar);

        initContentView();

        mIvHandleStatus = containerView.findViewById(R.id.iv_item_notice_handle_status);

        // Must run after initContentView, because it styles mTvSummary, mTvHandle, mTvAccept and
        // mTvRefuse, which are looked up there.
        initCustomization();
    }

    /**
     * 初始化消息体部分界面
     */
    private void initContentView() {
        mTvSummary = findViewById(R.id.tv_item_notice_content_summary);
        mTvContent = findViewById(R.id.tv_item_notice_content_info);
        mIvImage = findViewById(R.id.iv_item_notice_content_img);
        mVideoContainer = findViewById(R.id.fl_item_notice_content_video_container);
        mIvVideoImg = findViewById(R.id.iv_item_notice_content_video_icon);
        mIvVideoPlay = findViewById(R.id.iv_item_notice_content_video_play);
        mIvVoice = findViewById(R.id.iv_item_notice_content_voice);

        mHandleBtnContainer = findViewById(R.id.ll_item_notice_content_handle_btn_container);
        mTvAccept = findViewById(R.id.tv_item_notice_content_accept);
        mTvRefuse = findViewById(R.id.tv_item_notice_content_refuse);

        mTvHandle = findViewById(R.id.tv_item_notice_content_handle);
    }

    /**
     * IM个性化配置
     */
    private void initCustomization() {
        // Any failure in customisation is only logged, so the item still shows with its layout
        // defaults.
        try {
            IMCustomizationUtils.customizationTextConfig(mTvTime,"58_0_text_color",R.color.c20,"58_0_text_color",12);
            // The background is recoloured only when it is a GradientDrawable, which keeps its
            // corner shape while changing the fill.
            if(mTvTime.getBackground() instanceof GradientDrawable){
                GradientDrawable gradientDrawable = (GradientDrawable) mTvTime.getBackground();
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.notice_msg_item_text_background_color));
            }

            IMCustomizationUtils.customizationTextConfig(mTvTitle,"38_0_text_title_color",R.color.c12,"38_0_text_title_font",16);
            IMCustomizationUtils.customizationTextConfig(mTvSummary,"38_0_text_subtitle_color",R.color.c12,"38_0_text_subtitle_font",15);

            imCustomFor25_2(mTvHandle);
            imCustomFor25_2(mTvRefuse);
            imCustomFor25_0(mTvAccept);
        }catch (Exception e){
            IMLog.log_w(TAG,"initCustomization is failed");
        }

    }

    private void imCustomFor25_0(TextView textView){
        IMCustomizationUtils.customizationTextConfig(textView,"25_0_text_color",R.color.c20,"25_0_text_font",14);
        IMCustomizationUtils.customizationViewStyle(textView,"25_0_corner",18,"25_0_button_color_normal",R.color.c3,"",0,"",0);
    }

    private void imCustomFor25_2(TextView textView){
        IMCustomizationUtils.customizationTextConfig(textView,"25_2_text_color",R.color.c1,"",0);
        IMCustomizationUtils.customizationViewStyle(textView,"",16,"25_2_button_color_normal",R.color.c20,"",1,"25_2_button_border_color",R.color.c3);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Long presses on almost every child are routed here so each of them opens the delete
        // menu, instead of only the outer container.
        mMsgContainer.setOnLongClickListener(this);
        mTvTitle.setOnLongClickListener(this);

        mRlHeadFeedContainer.setOnClickListener(this);
        mRlHeadFeedContainer.setOnLongClickListener(this);
        mIvHeadFeedAvatar.setOnClickListener(this);
        mIvHeadFeedAvatar.setOnLongClickListener(this);

        mIvToAvatar.setOnClickListener(this);
        mIvToAvatar.setOnLongClickListener(this);

        mTvAccept.setOnClickListener(this);
        mTvAccept.setOnLongClickListener(this);
        mTvRefuse.setOnClickListener(this);
        mTvRefuse.setOnLongClickListener(this);

        mIvVideoPlay.setOnClickListener(this);
        mIvVideoPlay.setOnLongClickListener(this);

        mIvVoice.setOnClickListener(this);
        mIvVoice.setOnLongClickListener(this);

        mTvHandle.setOnClickListener(this);
        mTvHandle.setOnLongClickListener(this);
    }

    /**
     * 刷新View，展示条目信息
     */
    public void refreshView(CTNMessage bean, boolean isShowTime) {
        // Only messages whose body is a NoticeBody are drawn; anything else leaves the view
        // showing whatever it last held.
        if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)) {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
            return;
        }
        mViewBean = bean;
        // The container is tagged with the message so the tag always points at the current item
        // when this view is recycled.
        mMsgContainer.setTag(bean);
        showTime(bean.getTimestamp(), isShowTime);

        NoticeBody contentBean = (NoticeBody) bean.getMsgBody();


        // A null sub catalog keeps the previous title text on a recycled view.
        if (contentBean.getSubCatalog() != null) {
            mTvTitle.setText(contentBean.getSubCatalog());
        }
        // Sets isShowHeadFeed and isShowToFeed, which the branch below reads, so it has to come
        // first.
        handleHeadFlag(contentBean.getHeadFlag());
        if (isShowHeadFeed || isShowToFeed) {
            mHeadContainer.setVisibility(VISIBLE);
            if (isShowHeadFeed) {
                showHeadFeed(contentBean);
            } else {
                // The head container stays visible here because only the to-feed avatar is wanted;
                // the head feed parts are hidden one by one.
                mIvHeadFeedAvatar.setVisibility(GONE);
                mTvHeadFeedTitle.setVisibility(GONE);
                mTvHeadFeedSubtitle.setVisibility(GONE);
            }
            if (isShowToFeed) {
                showToFeed(bean);
            } else {
                mIvToAvatar.setVisibility(GONE);
            }
        } else {
            mHeadContainer.setVisibility(GONE);
        }


        if (TextUtils.isEmpty(contentBean.getSummary())) {
            mTvSummary.setVisibility(GONE);
        } else {
            mTvSummary.setText(contentBean.getSummary());
            mTvSummary.setVisibility(VISIBLE);
        }

        setTempContentView(contentBean);


        boolean isRelationCard = MsgUtils.isRelationSubCatalog(contentBean.getSubCatalogId());
        boolean isUsefulDate = true;

        if (contentBean.getExpireTime()>-1&&(contentBean.getExpireTime() - System.currentTimeMillis() / 1000) < 0 && (contentBean.getExpireTime() - System.currentTimeMillis()) < 0) {
            isUsefulDate = false;
        }


        boolean isShowHandleButton = false;
        // A handle control is offered only when the notice is not finished, has a non-zero action
        // type and is still within its valid period.
        if (contentBean.getFinishFlag() != FINISH && contentBean.getActionType() != 0 && isUsefulDate) {
            isShowHandleButton = true;
        }

        // Relation cards replace the single handle button with accept and refuse buttons, so the
        // status icon and handle button are hidden first.
        if (isRelationCard && isShowHandleButton) {
            mIvHandleStatus.setVisibility(GONE);
            mTvHandle.setVisibility(GONE);
            mHandleBtnContainer.setVisibility(VISIBLE);
            // Sub catalog 4 shows a single "去处理" button without refuse; other relation cards get
            // accept and refuse.
            refreshRelationButton(contentBean.getSubCatalogId() == 4);
        } else {
            mHandleBtnContainer.setVisibility(GONE);

            // Order of checks matters: a finished notice shows the finish icon even when it has
            // expired or has no action type.
            if (contentBean.getFinishFlag() == FINISH) {
                mIvHandleStatus.setVisibility(VISIBLE);
                mIvHandleStatus.setImageResource(R.drawable.notice_finish_icon);
                refreshFinishStatus(contentBean);
            } else if (contentBean.getActionType() == 0) {
                mTvHandle.setVisibility(GONE);
                mIvHandleStatus.setVisibility(GONE);
            } else if (!isUsefulDate) {
                mTvHandle.setVisibility(GONE);
                mIvHandleStatus.setVisibility(VISIBLE);
                mIvHandleStatus.setImageResource(R.drawable.notice_expire_icon);
            } else {
                mIvHandleStatus.setVisibility(GONE);
                mTvHandle.setVisibility(VISIBLE);
                // onClick casts this tag back to a CTNMessage, so it must be the message, not the
                // body.
                mTvHandle.setTag(bean);
                String buttonTitle = contentBean.getButtonTitle();
                if (TextUtils.isEmpty(buttonTitle)) {
                    mTvHandle.setText("去看看");
                } else {
                    mTvHandle.setText(buttonTitle);
                }
            }
        }

    }

    /**
     *  刷新处理完成状态
     */
    private void refreshFinishStatus(NoticeBody contentBean) {
        if (contentBean == null) {
            mTvHandle.setVisibility(GONE);
            IMLog.log_i(TAG, "refreshFinishStatus.error--- bean is null");
            return;
        }

        String url = contentBean.getFinishUrl();
        if (TextUtils.isEmpty(url)) {
            mTvHandle.setVisibility(GONE);
        } else {
            mTvHandle.setVisibility(VISIBLE);
            // onClick reads this tag as a CTNMessage
            mTvHandle.setTag(mViewBean);
            String buttonTitle = contentBean.getButtonTitle();
            if (TextUtils.isEmpty(buttonTitle)) {
                buttonTitle = "去看看";
            }
            mTvHandle.setText(buttonTitle);
        }
    }

    /**
     *  刷新换卡和交换名片操作按钮
     */
    private void refreshRelationButton(boolean isChangeCard) {
        if (isChangeCard) {
            mTvAccept.setText("去处理");
            mTvRefuse.setVisibility(GONE);
        } else {
            mTvAccept.setText("接受");
            mTvRefuse.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示中间暂时内容
     */
    private void setTempContentView(NoticeBody contentBean) {
        if (contentBean==null){
            mTvContent.setVisibility(GONE);
            mIvVideoImg.setVisibility(GONE);
            mVideoContainer.setVisibility(GONE);
            mIvVoice.setVisibility(GONE);
            return;
        }
        // The literal text "null" is treated like an empty message and hidden.
        if (TextUtils.isEmpty(contentBean.getMsg()) || TextUtils.equals("null", contentBean.getMsg())) {
            mTvContent.setVisibility(GONE);
        } else {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(contentBean.getMsg());
        }

        if (TextUtils.isEmpty(contentBean.getImg())) {
            mIvImage.setVisibility(GONE);
        } else {
            mIvImage.setVisibility(VISIBLE);
            ToonImageLoader.getInstance().displayImage(contentBean.getImg(), mIvImage, mPictureOptions);
        }

        if (TextUtils.isEmpty(contentBean.getVideo())) {
            mVideoContainer.setVisibility(GONE);

        } else {
            mVideoContainer.setVisibility(VISIBLE);
            ToonImageLoader.getInstance().displayImage(contentBean.getLoadingImage(), mIvVideoImg);
            // The play button carries the video url in its tag; onClick reads it from there.
            mIvVideoPlay.setTag(contentBean.getVideo());
        }

        if (TextUtils.isEmpty(contentBean.getVoice())) {
            mIvVoice.setVisibility(GONE);
        } else {
            mIvVoice.setVisibility(VISIBLE);
            ((AnimationDrawable) mIvVoice.getDrawable()).stop();
            // The voice icon carries the voice url in its tag for onClick.
            mIvVoice.setTag(contentBean.getVoice());
        }
    }

    /**
     *  获取头部跟帖和下级跟帖的状态
     */
    private void handleHeadFlag(int headFlag) {
        // Head flag 1 shows only the head feed, 2 shows the head feed and the to-feed, and any
        // other value shows neither.
        switch (headFlag) {
            case 1:
                isShowHeadFeed = true;
                isShowToFeed = false;
                break;
            case 2:
                isShowHeadFeed = true;
                isShowToFeed = true;
                break;
            default:
                isShowHeadFeed = false;
                isShowToFeed = false;
                break;
        }
    }

    // ---------------------------------------------展示时间组件方法----------------------------------------------//

    /**
     * 展示时间组件
     */
    public void showTimeView(CTNMessage bean, boolean isShowTime) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
            return;
        }

        if (!isShowTime) {
            mTvTime.setVisibility(View.GONE);
        } else {
            if (bean == null) {
                IMLog.log_i(TAG, "showTimeView.error-- bean is null");
            } else {
                showTime(bean.getTimestamp(), true);
            }
        }
    }

    /**
     * 设置时间状态
     */
    private void showTime(long time, boolean visible) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
            return;
        }

        if (!visible) {
            mTvTime.setVisibility(GONE);
        } else {
            // Negative times are ignored and the time view keeps its current visibility and text.
            if (time<0) {
                IMLog.log_i(TAG, "showTime.error--- time<0");
                return;
            }
            mTvTime.setText(buildDataString(time));
            mTvTime.setVisibility(VISIBLE);
        }
    }

    private String buildDataString(long timeL) {
        String timeStr = String.valueOf(timeL);
        if (TextUtils.isEmpty(timeStr)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return "";
        }
        // Values with fewer than 11 digits are taken as seconds and turned into milliseconds; for
        // example 1600000000 (10 digits) becomes 1600000000000 before formatting.
        if (timeStr.length() < 11) timeStr = String.valueOf(timeL * 1000);
        return DateUtils.getChatTime(timeStr);
    }


    // ---------------------------------------------展示回复组件方法----------------------------------------------//

    /**
     * 显示HeadFeed
     */
    private void showHeadFeed(NoticeBody contentBean) {
        if (mIvHeadFeedAvatar == null || mTvHeadFeedTitle == null || mTvHeadFeedSubtitle == null) {
            IMLog.log_i(TAG, "showHeadFeed.error---- headFeed相关view is null");
            return;
        }
        if (contentBean == null) {
            IMLog.log_i(TAG, "showHeadFeed.error---- bean is null");
            return;
        }

        if(TextUtils.isEmpty(contentBean.getHeadFeed())){
            IMLog.log_i(TAG, "showHeadFeed.error---- headFeed is null");
            return;
        }

        final String tempFeedId =contentBean.getHeadFeed();

        // Both the row and the avatar carry the feed id so either can open the profile page on
        // click.
        mRlHeadFeedContainer.setTag(tempFeedId);
        mIvHeadFeedAvatar.setTag(tempFeedId);
        mIvHeadFeedAvatar.setVisibility(VISIBLE);
        mTvHeadFeedTitle.setVisibility(VISIBLE);
        mTvHeadFeedSubtitle.setVisibility(VISIBLE);

        // The lookup result lands later, possibly after this view has been recycled for another
        // message, and then writes into the views of the new item.
        TmailModel.getInstance().queryTmailDetail(tempFeedId, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail bean) {
                // Only a successful lookup or the specific error code below lets accept and refuse
                // act; any other state keeps them inert.
                mHeadFeedExistStatus = FEED_EXIST;
                MessageModel.getInstance().showAvatar(bean.getAvatar(), 4, mIvHeadFeedAvatar);
                mTvHeadFeedTitle.setText(bean.getNickname());
                mTvHeadFeedSubtitle.setText(bean.getSubTitle());
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                mTvHeadFeedTitle.setText("");
                mTvHeadFeedSubtitle.setText("");
                mIvHeadFeedAvatar.setImageResource(R.drawable.default_head_person132);
                // Falls back to the default person avatar when the feed detail cannot be loaded.
                mIvHeadFeedAvatar.changeShapeType(1);
                switch (errorCode) {
                    // Only this error code marks the head feed as not existing; every other
                    // failure counts as a network timeout.
                    case 106019:
                        mHeadFeedExistStatus = FEED_NON_EXIST;
                        break;
                    default:
                        mHeadFeedExistStatus = NETWORK_OVERTIME;
                        break;
                }
                IMLog.log_i(TAG, "showHeadFeed.obtainFeed.errorCode=" + errorCode);
            }
        });
    }

    /**
     * 显示ToFeed
     */
    private void showToFeed(CTNMessage bean) {
        if (mIvToAvatar == null) {
            IMLog.log_i(TAG, "showToFeed.error--- mIvToAvatar is null");
            return;
        }

        if (bean == null||TextUtils.isEmpty(bean.getTo())) {
            IMLog.log_i(TAG, "showToFeed.error--- bean is null or toFeed is null");
            return;
        }

        final String tempFeedId = bean.getTo();

        mIvToAvatar.setTag(tempFeedId);
        TmailModel.getInstance().queryTmailDetail(tempFeedId, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail tmailDetail) {
                // A null detail hides the avatar but keeps its space; for relation cards the
                // message expire time is also set to 0.
                if (tmailDetail != null) {
                    mIvToAvatar.setVisibility(View.VISIBLE);
                    MessageModel.getInstance().showAvatar(tmailDetail.getAvatar(), 4, mIvToAvatar);
                } else {
                    boolean isRelation = MsgUtils.isRelationSubCatalog(bean.getSubCatalogId());
                    if (isRelation) {
                        bean.setExpireTime(0);
                    }
                    mIvToAvatar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * 打开个人名片
     */
    private void openFrame(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            IMLog.log_i(TAG, "openFrame.error--- feedId is empty");
            return;
        }
        // The context is cast to Activity, so this view must be created with an Activity context
        // for avatar clicks to work.
        MessageModel.getInstance().openTmailDetailActivity((Activity) mContext, "", feedId, "");
    }

    // ---------------------------------------------------------展示回复组件方法结束-------------------------------------------------//

    // ---------------------------------------------------------下载声音和视频---开始-------------------------------------------------//

    /**
     * 下载声音文件--判断本地是否已缓存，没有则下载
     *
     * @param url
     */
    private void downloadVoice(String url) {
        // The cached file name comes from the url hash plus "amr", so the same url always maps to
        // the same cache file.
        String fileNameStr = String.valueOf(url.hashCode()) + "amr";
        File file = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VOICE, fileNameStr);
        if (file.exists()) playVoice(file.getPath());
        else    // 本地文件不存在--去下载文件
            download(url, CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VOICE, "amr", VOICE);


    }

    /**
     * 播放音乐
     *
     * @param filePath
     */
    private void playVoice(String filePath) {
        // mVoiceAnim is set in onClick just before downloadVoice is called; without it nothing is
        // played.
        if (mVoiceAnim == null) {
            IMLog.log_i(TAG, "playVoice.error--- mVoiceAnim is null");
            return;
        }
        mVoiceAnim.start();

        SoundManager.getInstance().playVoice(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopping and selecting frame 0 returns the icon to its idle frame once playback
                // ends.
                mVoiceAnim.stop();
                mVoiceAnim.selectDrawable(0);
            }
        });
    }

    /**
     * 下载视频文件--判断本地是否已缓存，已缓存则打开播放器，没有则下载
     */
    private void downloadVideo(String url) {
        if (url == null) {
            ToastUtil.showTextViewPrompt("无效视频");
            return;
        }
        // The cache file name is the url hash plus "mp4", matching the name used when looking up
        // cached videos.
        String fileNameStr = String.valueOf(url.hashCode()) + "mp4";
        File file = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO, fileNameStr);
        if (file.exists()) playVideo(file);
        else download(url, CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO, "mp4", VIDEO);
    }

    private void download(String url, String dirPath, String surfix, int fileType) {
    }

    private void playVideo(File file) {
        Intent i = new Intent(mContext, ChatVideoPlayActivity.class);
        // The player activity reads the local file path from the "videoPath" extra.
        i.putExtra("videoPath", file.getPath());
        mContext.startActivity(i);
    }

    // ---------------------------------------------------------下载声音和视频---结束-------------------------------------------------//

    /**
     * 点击Item进入网页或业务插件
     */
    private void openNextPage(CTNMessage bean) {
        if (bean == null) {
            IMLog.log_i(TAG, "openNextPage.error--- bean is null");
            return;
        }
        NoticeCommonUtil.jumpNextPage(mContext,bean);
    }


    // -----------------------------------------视图监听器-----------------------------------------//

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // One shared timestamp guards every button, so any two clicks within 500 ms are collapsed
        // into one, even on different buttons.
        long tempTime = System.currentTimeMillis();
        if ((tempTime - mAvatarClickTime) > FAST_DOUBLE_CLICK_DURATION_TIME) {
            mAvatarClickTime = tempTime;
            if (v.getId() == R.id.iv_item_notice_headfeed_avatar || v.getId() == R.id.iv_item_notice_to_avatar || v.getId() == R.id.rl_item_notice_head_feed) {        // 头像点击
                if (v.getTag() != null) {
                    openFrame((String) v.getTag());
                }

            } else if (v.getId() == R.id.iv_item_notice_content_video_play) {         // 视频播放
                String videoUrl = (String) v.getTag();
                downloadVideo(videoUrl);
            } else if (v.getId() == R.id.iv_item_notice_content_voice) {          // 声音播放
                String voiceUrl = (String) v.getTag();
                mVoiceAnim = (AnimationDrawable) ((ImageView) v).getDrawable();
                downloadVoice(voiceUrl);
            } else if (v.getId() == R.id.tv_item_notice_content_handle) {          // 去这里处理
                CTNMessage bean = (CTNMessage) v.getTag();
                if (bean != null && bean.getMsgBody() instanceof NoticeBody) {
                    NoticeBody body = (NoticeBody) bean.getMsgBody();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message_type", TextUtils.isEmpty(mSessionName) ? "" : mSessionName);
                        // The url field is preferred; the toon url is only reported when url is
                        // empty.
                        jsonObject.put("message_url", TextUtils.isEmpty(body.getUrl()) ? body.getToonUrl() : body.getUrl());//优先使用url
                        SensorsDataUtils.track("MMessageTypeSeeButton", jsonObject);
                    }catch (JSONException e){
                        IMLog.log_e(TAG,e,"SensorsDataUtils is failed");
                    }
                    openNextPage(bean);
                }

            } else if (v.getId() == R.id.tv_item_notice_content_accept || v.getId() == R.id.tv_item_notice_content_refuse) { // 接受、拒绝操作

                // Accept and refuse do nothing until the head feed lookup has either succeeded or
                // reported that the feed does not exist.
                if (mHeadFeedExistStatus != NETWORK_OVERTIME) {
                    boolean isAccept = false;
                    // Any click that is not on the accept button is sent as a refusal.
                    if (mTvAccept != null&&v.getId() == mTvAccept.getId()) isAccept = true;
                    if (mMenuListener != null) mMenuListener.handRelationAction(mViewBean, isAccept);
                }
            }
        }
    }

    /**
     * Item长按事件
     */
    @Override
    public void onItemLongClick(CTNMessage ctnMessage) {
        showItemDeletePop(ctnMessage);
    }


    private void showItemDeletePop(CTNMessage bean) {
        final List<String> items = new ArrayList<>();
        // The delete label is read from resources once and reused, and the same string is compared
        // against the chosen item below.
        if (TextUtils.isEmpty(mDeleteString)) {
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false,
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // A null result means the dialog closed without a choice, so nothing is
                        // deleted.
                        if (result != null) {
                            String content = items.get(result);
                            if (TextUtils.equals(content, mDeleteString)) {
                                mMenuListener.onDelete(bean);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onLongClick(View v) {

        // Always returns true so the long press is consumed and no click follows it.
        showItemDeletePop(mViewBean);
        return true;
    }
}
