/*
 * Renders one custom notification message as a card in a list. refreshView parses the message's
 * JSON content with Gson into a MsgNoticeContentBean, then fills the time, title, sender and
 * receiver avatars, status icon, image list, styled rich text, action buttons and a details row.
 * Each part is hidden when its data is missing. Views carry the data they show as tags, so click
 * handlers and async loaders read what is currently bound and drop late results after the view is
 * reused. Clicks are debounced to 500 ms and open pages through MessageModel. Long presses on the
 * card's parts open a one-item delete menu whose choice goes to the NotifyItemMenuListener.
 */
package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.google.gson.Gson;
import com.syvero.panel.bean.OpenAppInfo;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.Resolve;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.notification.adapter.CatalogShellAdapter;
import com.calsatec.notification.adapter.NoticeCustomImageDetailAdapter;
import com.calsatec.notification.bean.MsgNoticeContentBean;
import com.calsatec.notification.bean.MsgNoticeFieldBean;
import com.calsatec.notification.bean.NoticeMessageBean;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息类型item
 */

public class NoticeCustomMsgItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, CatalogShellAdapter.OnNoticeItemLongClickListener {
    private static final String TAG = NoticeCustomMsgItemView.class.getSimpleName();
    /**
     * Minimum gap in milliseconds between two handled clicks; a click within 500 ms of the last
     * accepted one is ignored by onClick.
     */
    private static final int FAST_DOUBLE_CLICK_DURATION_TIME = 500;
    private View mHeadContainer;
    private RelativeLayout mRlHeadFeedContainer;
    private ShapeImageView mIvHeadFeedAvatar;
    private TextView mTvHeadFeedTitle;
    private ShapeImageView mIvToAvatar;
    private ImageView mIvHandleStatus;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContentDetail;
    private View mDoubleBtnView;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvCheckDetail;
    private RecyclerView mRvImageDetail;
    private NoticeCustomImageDetailAdapter mImageDetailAdapter;

    /**
     * The message bound by refreshView, or the one passed to showItemDeletePop; the delete
     * callback reports it to the menu listener and then sets it to null.
     */
    private CTNMessage mCurrentBean;
    private NotifyItemMenuListener mMenuListener;
    private View mMsgContainer;
    /**
     * Delete label, read from resources the first time the menu opens; it is both the menu entry
     * and the value matched against the chosen entry.
     */
    private String mDeleteString;
    /**
     * Image options shared by the inline text icons and the status icon: memory and disk caching,
     * decoded as RGB_565, which uses two bytes per pixel instead of four.
     */
    private ToonDisplayImageConfig mContentDetailIconOption;
    private RelativeLayout mRlCheckDetail;
    private View mBottomSpaceView;
    private View mSingleBtnView;
    private TextView mTvSingle;
    private Context mContext;
    /**
     * Supplied by the creator and used only as the message_type property of the analytics event
     * sent when a button is clicked.
     */
    private String mSessionName;
    /**
     * While true, dispatchTouchEvent rejects every touch, so the card can be shown but not used.
     */
    private boolean mPreview;
    /**
     * Time in ms of the last click that passed the debounce; it starts at 0, so the first click
     * always passes.
     */
    private long mAvatarClickTime;

    public void setIsPreview(boolean isPreview) {
        mPreview = isPreview;
    }

    /**
     * Returning false without calling super means neither this view nor any child gets the event,
     * so clicks, long presses and link taps all stop in preview mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mPreview)
            return super.dispatchTouchEvent(ev);
        else
            return false;
    }

    public void setMenuListener(NotifyItemMenuListener menuListener) {
        this.mMenuListener = menuListener;
    }

    /**
     * Builds the view tree and wires the listeners at once, but shows no content until refreshView
     * is called. The context is later cast to Activity to open pages, so it is expected to be one.
     */
    public NoticeCustomMsgItemView(Context context,String sessionName) {
        super(context);
        this.mSessionName = sessionName;
        this.mContext = context;
        mContentDetailIconOption = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        initView();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with this as the root attaches the layout's views directly as children of this
        // RelativeLayout.
        View view = View.inflate(mContext, R.layout.notice_custom_defined_item_view, this);
        mTvTime = (TextView) view.findViewById(R.id.tv_item_notice_msg_time);
        initContentView(view);
    }

    /**
     * 初始化content view
     *
     * @param view
     */
    private void initContentView(View view) {
        mMsgContainer = view.findViewById(R.id.rl_notice_custom_defined_item_container);
        mIvHandleStatus = (ImageView) view.findViewById(R.id.iv_notice_custom_defined_status_icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_notice_custom_defined_title);
        mHeadContainer = view.findViewById(R.id.item_notice_msg_head_container);
        mRlHeadFeedContainer = (RelativeLayout) view.findViewById(R.id.rl_item_notice_head_feed);
        mIvHeadFeedAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_notice_headfeed_avatar);
        mTvHeadFeedTitle = (TextView) view.findViewById(R.id.tv_item_notice_headfeed_title);
        mIvToAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_notice_to_avatar);
        mTvContentDetail = (TextView) view.findViewById(R.id.notice_custom_defined_contentdetail);
        // LinkMovementMethod is what lets the ClickableSpan regions added in rebuildTextStyle
        // receive taps.
        mTvContentDetail.setMovementMethod(LinkMovementMethod.getInstance());
        mRvImageDetail = (RecyclerView) view.findViewById(R.id.notice_custom_defined_imagedetail);
        mRvImageDetail.setLayoutManager(new LinearLayoutManager(mContext));
        mImageDetailAdapter = new NoticeCustomImageDetailAdapter(mContext);
        mRvImageDetail.setAdapter(mImageDetailAdapter);
        mDoubleBtnView = view.findViewById(R.id.notice_custom_defined_doublebtn);
        mTvLeft = (TextView) mDoubleBtnView.findViewById(R.id.tv_notice_custom_defined_contentdetail_left_button);
        mTvRight = (TextView) mDoubleBtnView.findViewById(R.id.tv_notice_custom_defined_contentdetail_right_button);
        mSingleBtnView = view.findViewById(R.id.notice_custom_defined_singlebtn);
        mTvSingle = (TextView) mSingleBtnView.findViewById(R.id.tv_notice_custom_defined_contentdetail_single_button);
        mRlCheckDetail = (RelativeLayout) view.findViewById(R.id.rl_notice_custom_defined_check_details);
        mTvCheckDetail = (TextView) view.findViewById(R.id.tv_notice_custom_defined_checkdetail);
        mBottomSpaceView = view.findViewById(R.id.notice_custom_defined_bottom_space);
    }

    /**
     * 初始化点击和长按监听
     */
    private void initListener() {
        // Almost every part sends long presses here, so pressing anywhere on the card opens the
        // delete menu. Only the avatars, head row, buttons and details row also handle plain
        // clicks.
        mMsgContainer.setOnLongClickListener(this);
        mTvTitle.setOnLongClickListener(this);
        mIvHandleStatus.setOnLongClickListener(this);
        mHeadContainer.setOnLongClickListener(this);
        mRlHeadFeedContainer.setOnClickListener(this);
        mRlHeadFeedContainer.setOnLongClickListener(this);
        mIvHeadFeedAvatar.setOnClickListener(this);
        mIvHeadFeedAvatar.setOnLongClickListener(this);
        mIvToAvatar.setOnClickListener(this);
        mIvToAvatar.setOnLongClickListener(this);
        mTvContentDetail.setOnLongClickListener(this);
        // Long presses on the image list rows also open the delete menu for the message bound at
        // that moment.
        mImageDetailAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemDeletePop(mCurrentBean);
                return true;
            }
        });
        mTvLeft.setOnClickListener(this);
        mTvLeft.setOnLongClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvRight.setOnLongClickListener(this);
        mTvSingle.setOnClickListener(this);
        mTvSingle.setOnLongClickListener(this);
        mRlCheckDetail.setOnClickListener(this);
        mRlCheckDetail.setOnLongClickListener(this);
        mBottomSpaceView.setOnLongClickListener(this);
    }

    /**
     * 设置 TextView字体样式
     *
     * @param context        上下文内容
     * @param contentBuilder SpannableStringBuilder 对象
     * @param start          字符串开始位置
     * @param end            字符串结束位置
     * @param fieldBean      自定义消息字段对象
     */
    private SpannableStringBuilder rebuildTextStyle(Context context, SpannableStringBuilder contentBuilder, final int start, final int end, MsgNoticeFieldBean fieldBean) {
        // Each style is added only when the field sets it: a non-empty color, a font size above 0
        // (dp, because AbsoluteSizeSpan gets true), bold when the value is 1, and a tap target
        // when url is non-empty. All spans cover [start, end) of the builder.
        String color = fieldBean.getColor();
        int font = fieldBean.getFont();
        int bold = fieldBean.getBold();
        final String url = fieldBean.getUrl();
        final String defUrl = fieldBean.getDefaultUrl();
        if (!TextUtils.isEmpty(color))
            contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (font > 0)
            contentBuilder.setSpan(new AbsoluteSizeSpan(font, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold == 1)
            contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(url))
            contentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (!TextUtils.isEmpty(color)) {
                        ds.setColor(Color.parseColor(color));
                    }
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // A url that MessageModel recognises as its own protocol is opened directly.
                    // Otherwise the field's default URL, not url, is opened as an app page with
                    // the message sender as the service id.
                    boolean isToonUrl = MessageModel.getInstance().isToonProtocal((Activity) context, url);
                    if (isToonUrl) {
                        MessageModel.getInstance().openUri((Activity) context, url);
                    } else {
                        // The sender is read at tap time from the message stored as the container
                        // tag in refreshView, so a reused card uses the message currently bound.
                        NoticeMessageBean noticeMessageBean = (NoticeMessageBean) mMsgContainer.getTag();
                        String serviceId = noticeMessageBean.getFrom();
                        jumpUrl(context, defUrl, serviceId);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns the same builder it was given, after adding the spans.
        return contentBuilder;
    }

    /**
     * 设置 TextView显示图片
     *
     * @param contentBuilder 文本
     * @param start          字符串开始位置
     * @param end            字符串结束位置
     * @param iconUrl        文本前图标IconUrl
     */
    private void rebuildIconStyle(final SpannableStringBuilder contentBuilder, final int start, final int end, String iconUrl) {
        // Loading is asynchronous. The field's text is already in the builder, and on success an
        // image span covers those characters, so the icon is drawn in place of that text.
        ToonImageLoader.getInstance().loadImage(iconUrl, mContentDetailIconOption, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The detail TextView's tag holds the builder it is currently showing. If
                // refreshView has bound another message since, the tag is a different builder or
                // null, and this late result is dropped instead of overwriting the new content.
                if (mTvContentDetail.getTag() != contentBuilder) return;
                if (loadedImage != null) {
                    // On failure or cancel nothing changes, and the field's raw text stays
                    // visible. On success the icon is scaled to a 15 dp square.
                    Drawable drawable = new BitmapDrawable(null, loadedImage);
                    drawable.setBounds(0, 0, ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(15.0F));
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                    contentBuilder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Setting the text again makes the TextView show the builder with the image span
                // that was added after the first setText.
                if (!TextUtils.isEmpty(contentBuilder.toString())) {
                    mTvContentDetail.setVisibility(VISIBLE);
                    mTvContentDetail.setText(contentBuilder);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * 处理文本内容详情
     *
     * @param contentDetail 文本内容列表
     */
    private void getContentDetailTextView(final Context context, List<MsgNoticeFieldBean> contentDetail) {
        // Clearing the tag first makes pending icon callbacks from the previous bind fail their
        // tag check, even when the new list is empty.
        mTvContentDetail.setTag(null);
        if (contentDetail == null || contentDetail.size() == 0) {
            mTvContentDetail.setVisibility(GONE);
        } else {
            final SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            mTvContentDetail.setTag(contentBuilder);
            // start always equals the builder's length, and fields with empty content are skipped,
            // so the offsets stay aligned. Example: fields "Order ", "" and "shipped" give ranges
            // [0,6) and [6,13).
            int start = 0;
            for (MsgNoticeFieldBean bean : contentDetail) {
                final String content = bean.getContent();
                if (TextUtils.isEmpty(content)) continue;
                contentBuilder.append(content);
                int end = start + content.length();
                // A field with an icon URL gets only the icon span; its color, size, bold and link
                // settings are not applied.
                if (TextUtils.isEmpty(bean.getIconUrl())) {
                    rebuildTextStyle(context, contentBuilder, start, end, bean);
                } else
                    rebuildIconStyle(contentBuilder, start, end, bean.getIconUrl());
                start += content.length();
            }
            // Only a non-empty result is shown. When every field was skipped, this method does not
            // change the view's visibility or text.
            if (!TextUtils.isEmpty(contentBuilder.toString())) {
                mTvContentDetail.setVisibility(VISIBLE);
                mTvContentDetail.setText(contentBuilder);
            }
        }
    }

    /**
     * 处理图片列表
     *
     * @param imageDetail
     */
    private void getImageDetailView(final Context context, List<MsgNoticeFieldBean> imageDetail, final String serviceId) {
        // The click listener is replaced on each bind, so positions index the current list. A tap
        // opens the field's url directly when MessageModel recognises its protocol, and otherwise
        // as an app page for the message sender. Fields with no url do nothing.
        if (imageDetail == null || imageDetail.size() == 0) {
            mRvImageDetail.setVisibility(GONE);
        } else {
            mImageDetailAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MsgNoticeFieldBean fieldBean = imageDetail.get(position);
                    if (fieldBean == null) return;
                    String url = fieldBean.getUrl();
                    if (TextUtils.isEmpty(url)) return;
                    boolean isToonUrl = MessageModel.getInstance().isToonProtocal((Activity) context, url);
                    if (isToonUrl) {
                        MessageModel.getInstance().openUri((Activity) context, url);
                    } else {
                        jumpUrl(context, url, serviceId);
                    }
                }
            });
            mImageDetailAdapter.replaceList(imageDetail);
            mRvImageDetail.setVisibility(VISIBLE);
        }
    }

    /**
     * 处理按钮
     *
     * @param handleButton
     */
    private void getHandleButtonView(List<MsgNoticeFieldBean> handleButton) {
        // Both button rows start hidden, so only a list of exactly one or two buttons shows
        // anything; three or more show none.
        mDoubleBtnView.setVisibility(GONE);
        mSingleBtnView.setVisibility(GONE);
        if (handleButton == null || handleButton.size() == 0)
            return;
        int size = handleButton.size();
        // One button is shown whenever its bean is non-null.
        if (size == 1) {
            MsgNoticeFieldBean fieldBean = handleButton.get(0);
            if (fieldBean != null) {
                mSingleBtnView.setVisibility(VISIBLE);
                setButtonStyle(mTvSingle, fieldBean);
            }
        } else if (size == 2) {
            MsgNoticeFieldBean leftFieldBean = handleButton.get(0);
            MsgNoticeFieldBean rightFieldBean = handleButton.get(1);
            // Two buttons need both beans non-null and both with text; otherwise neither row is
            // shown.
            if (leftFieldBean == null || rightFieldBean == null ||
                    TextUtils.isEmpty(leftFieldBean.getContent()) ||
                    TextUtils.isEmpty(rightFieldBean.getContent()))
                return;
            mDoubleBtnView.setVisibility(VISIBLE);
            setButtonStyle(mTvLeft, leftFieldBean);
            setButtonStyle(mTvRight, rightFieldBean);
        }

    }

    /**
     * 设置按钮样式
     *
     * @param tvButton
     * @param fieldBean
     */
    private void setButtonStyle(TextView tvButton, MsgNoticeFieldBean fieldBean) {
        // onClick reads the bean stored here to choose the URL to open.
        tvButton.setTag(fieldBean);
        if (!TextUtils.isEmpty(fieldBean.getContent()))
            tvButton.setText(fieldBean.getContent());
        if (!TextUtils.isEmpty(fieldBean.getColor()))
            tvButton.setTextColor(Color.parseColor(fieldBean.getColor()));
        // When no size is given, the size is reset to 15 dp, because this TextView may still have
        // the size of an earlier message.
        if (fieldBean.getFont() > 0)
            tvButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fieldBean.getFont());
        else
            tvButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (fieldBean.getBold() == 1)
            tvButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 处理Icon状态
     *
     * @param msgStatus
     */
    private void getMsgStatusView(MsgNoticeFieldBean msgStatus) {
        // The drawable is cleared when the icon is hidden, so a reused card doesn't keep the
        // earlier message's icon.
        if (msgStatus == null || TextUtils.isEmpty(msgStatus.getIconUrl())) {
            mIvHandleStatus.setImageDrawable(null);
            mIvHandleStatus.setVisibility(GONE);
        } else {
            mIvHandleStatus.setVisibility(VISIBLE);
            mIvHandleStatus.setTag(msgStatus.getIconUrl());
            MessageModel.getInstance().showAvatar(msgStatus.getIconUrl(), mIvHandleStatus, mContentDetailIconOption);
        }
    }

    /**
     * 处理查看详情按钮
     *
     * @param msgUrl
     */
    private void getMsgDetailView(MsgNoticeFieldBean msgUrl) {
        // The details row needs both a url and a label. Without them a spacer view closes the
        // bottom of the card in its place.
        if (msgUrl == null || TextUtils.isEmpty(msgUrl.getUrl()) || TextUtils.isEmpty(msgUrl.getContent())) {
            mBottomSpaceView.setVisibility(VISIBLE);
            mRlCheckDetail.setVisibility(GONE);
        } else {
            mBottomSpaceView.setVisibility(GONE);
            mRlCheckDetail.setVisibility(VISIBLE);
            mRlCheckDetail.setTag(msgUrl);
            mTvCheckDetail.setText(msgUrl.getContent());
            if (!TextUtils.isEmpty(msgUrl.getColor()))
                mTvCheckDetail.setTextColor(Color.parseColor(msgUrl.getColor()));
            if (msgUrl.getFont() > 0)
                mTvCheckDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, msgUrl.getFont());
            else
                mTvCheckDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            if (msgUrl.getBold() == 1)
                mTvCheckDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置时间显示控件
     *
     * @param bean
     * @param isShowTime
     */
    public void showTimeView(NoticeMessageBean bean, boolean isShowTime) {
        // The time comes from getKaiTime, not from the message timestamp that refreshView uses;
        // both go through showTime.
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
            return;
        }
        if (!isShowTime) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (bean == null) {
            IMLog.log_i(TAG, "showTimeView.error-- bean is null");
            return;
        }
        showTime(bean.getKaiTime(), true);
    }

    private void showTime(long time, boolean isShow) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
            return;
        }
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        // A negative time is logged and the label keeps its previous text and visibility.
        if (time < 0) {
            IMLog.log_i(TAG, "showTime.error--- time<0");
            return;
        }
        mTvTime.setText(buildDataString(time));
        mTvTime.setVisibility(VISIBLE);
    }

    /**
     * Converts the timestamp to the display text that DateUtils.getChatTime returns.
     */
    private String buildDataString(long time) {
        String str = String.valueOf(time);
        if (TextUtils.isEmpty(str)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return "";
        }
        // A value with fewer than 11 digits is treated as seconds and multiplied by 1000 to get
        // milliseconds. For example, a 10-digit value gains three zeros; longer values are passed
        // on as they are.
        if (str.length() < 11) {
            str = String.valueOf(time * 1000);
        }
        String temp = DateUtils.getChatTime(str);
        return temp;
    }

    private void showHeadFeedWithTmailDetail(TmailDetail detail) {
        if (detail != null) {
            // The avatar and nickname are set only when the lookup returned a detail.
            MessageModel.getInstance().showAvatar(detail.getAvatar(), 4, mIvHeadFeedAvatar);
            mTvHeadFeedTitle.setText(detail.getNickname());
        }
    }

    /**
     * Callers bind each message here, and isShowTime controls the time label. A null message or
     * one with empty content returns at once and leaves the earlier content on screen.
     */
    public void refreshView(final Context context, final CTNMessage bean, boolean isShowTime) {
        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
            return;
        }
        // The message is stored before parsing, so long presses and link taps refer to it.
        mCurrentBean = bean;
        mMsgContainer.setTag(bean);
        // The content is a JSON string mapped onto MsgNoticeContentBean. Each method below handles
        // its own missing or empty part by hiding that part.
        MsgNoticeContentBean contentBean = new Gson().fromJson(bean.getContent(), MsgNoticeContentBean.class);
        showTime(bean.getTimestamp(), isShowTime);
        showTitle(contentBean.getTitle());
//        获取自定义消息发送人和接收人
        showTmailInfo(contentBean.getLeftTmail(), contentBean.getRightTmail());
//        获取自定义消息status
        getMsgStatusView(contentBean.getMsgStatus());
//        获取自定义图片列表
        getImageDetailView(context, contentBean.getImageDetail(), bean.getFrom());
//        获取自定义消息文本列表
        getContentDetailTextView(context, contentBean.getContentDetail());
//        获取自定义消息按钮
        getHandleButtonView(contentBean.getHandleButton());
//        获取自定义消息查看按钮
        getMsgDetailView(contentBean.getMsgUrl());
    }

    private void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(GONE);
            return;
        }
        mTvTitle.setVisibility(VISIBLE);
        mTvTitle.setText(title);
    }

    /**
     * The two avatar tags are cleared first, so account lookups still pending from the previous
     * bind fail their tag check and are ignored.
     */
    private void showTmailInfo(String leftTmail, String rightTmail) {
        mIvHeadFeedAvatar.setTag(null);
        mIvToAvatar.setTag(null);
        if (TextUtils.isEmpty(leftTmail) && TextUtils.isEmpty(rightTmail)) {
            mHeadContainer.setVisibility(GONE);
            return;
        }
        mHeadContainer.setVisibility(VISIBLE);
        // When only one side is given, just the missing side is hidden.
        if (!TextUtils.isEmpty(leftTmail)) {
            showLeftTmailInfo(leftTmail);
        } else {
            mIvHeadFeedAvatar.setVisibility(GONE);
            mTvHeadFeedTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightTmail)) {
            showRightTmailInfo(rightTmail);
        } else {
            mIvToAvatar.setVisibility(GONE);
        }
    }

    private void showRightTmailInfo(String rightTmail) {
        if (mIvToAvatar == null) {
            IMLog.log_i(TAG, "showRightTmailInfo.error--- mIvToAvatar is null");
            return;
        }
        if (TextUtils.isEmpty(rightTmail)) {
            IMLog.log_i(TAG, "showRightTmailInfo.error--- rightTmail is null");
            return;
        }
        // The tag is set before the async query, and both callbacks compare it with their own
        // account, so a result for an older bind is dropped.
        mIvToAvatar.setTag(rightTmail);
        //查询 右边 TmailDetail 数据
        TmailModel.getInstance().queryTmailDetail(rightTmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail tmailDetail) {
                // The avatar becomes visible only when a detail arrives; until then it keeps its
                // earlier visibility.
                if (!TextUtils.equals(rightTmail, (String) mIvToAvatar.getTag())) return;
                if (tmailDetail != null) {
                    mIvToAvatar.setVisibility(VISIBLE);
                    MessageModel.getInstance().showAvatar(tmailDetail.getAvatar(), 4, mIvToAvatar);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (!TextUtils.equals(rightTmail, (String) mIvToAvatar.getTag())) return;
                mIvToAvatar.setVisibility(GONE);
                IMLog.log_i(TAG, "showLeftTmailInfo.queryTmailDetail.errorCode=" + errorCode);
            }
        });
    }

    private void showLeftTmailInfo(String leftTmail) {
        if (mIvHeadFeedAvatar == null || mTvHeadFeedTitle == null) {
            IMLog.log_i(TAG, "showLeftTmailInfo.error---- headTmail view is null");
            return;
        }
        if (TextUtils.isEmpty(leftTmail)) {
            IMLog.log_i(TAG, "showLeftTmailInfo.error---- leftTmail is null");
            return;
        }
        // Both the head row and its avatar carry the account, so clicking either opens the same
        // detail page through onClick.
        mRlHeadFeedContainer.setTag(leftTmail);
        mIvHeadFeedAvatar.setTag(leftTmail);
        //查询 左边TmailDetail 数据
        TmailModel.getInstance().queryTmailDetail(leftTmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail detail) {
                // Only the latest requested account may change the views; a mismatch means the
                // card was rebound while the query ran.
                if (!TextUtils.equals(leftTmail, (String) mIvHeadFeedAvatar.getTag())) return;
                mIvHeadFeedAvatar.setVisibility(VISIBLE);
                mTvHeadFeedTitle.setVisibility(VISIBLE);
                showHeadFeedWithTmailDetail(detail);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (!TextUtils.equals(leftTmail, (String) mIvHeadFeedAvatar.getTag())) return;
                mTvHeadFeedTitle.setVisibility(View.GONE);
                mIvHeadFeedAvatar.setVisibility(View.GONE);
                IMLog.log_i(TAG, "showLeftTmailInfo.queryTmailDetail.errorCode=" + errorCode);
            }
        });
    }

    /**
     * Shows a menu with the single delete entry. The callback gets the chosen index, and null or
     * negative means no choice. On delete it calls mMenuListener.onDelete with the stored message
     * and clears it, so setMenuListener must have been called first.
     */
    private void showItemDeletePop(final CTNMessage bean) {
        mCurrentBean = bean;
        final List<String> items = new ArrayList<String>();
        if (TextUtils.isEmpty(mDeleteString)) {
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == null || integer < 0)
                    return;
                String action = items.get(integer);
                if (TextUtils.equals(action, mDeleteString)) {
                    mMenuListener.onDelete(mCurrentBean);
                    mCurrentBean = null;
                }
            }
        });
    }

    private void openFrame(Context context, String tmail) {
        // An empty account is logged and ignored; otherwise the account detail page opens for it.
        if (TextUtils.isEmpty(tmail)) {
            IMLog.log_i(TAG, "openFrame.error--- tmail is empty");
            return;
        }
        //打开Tmail详情
        MessageModel.getInstance().openTmailDetailActivity((Activity) context, "", tmail, "");
    }

    private void jumpUrl(Context context, String url, String serviceid) {
        // Needs both a URL and a sender id, and does nothing if either is empty. It opens an app
        // page with the sender as the app id.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(serviceid))
            return;
        OpenAppInfo appInfo = new OpenAppInfo();
        appInfo.url = url;
        appInfo.visitType = 1;
        appInfo.appId = serviceid;
        MessageModel.getInstance().openAppActivity((Activity) context, appInfo);
    }

    @Override
    public void onClick(View view) {
        // Debounce example: clicks at 1000 ms and 1300 ms are 300 ms apart, so the second is
        // ignored. A click at 1501 ms is 501 ms after the first and passes. The stored time
        // changes only when a click passes.
        long curtTime = System.currentTimeMillis();
        if ((curtTime - mAvatarClickTime) > FAST_DOUBLE_CLICK_DURATION_TIME) {
            mAvatarClickTime = curtTime;
            // Avatar and head-row tags hold the account strings set in showLeftTmailInfo and
            // showRightTmailInfo. A null tag means no account is bound.
            if (view.getId() == R.id.iv_item_notice_headfeed_avatar || view.getId() == R.id.iv_item_notice_to_avatar || view.getId() == R.id.rl_item_notice_head_feed) {
                if (view.getTag() != null)
                    openFrame(mContext, (String) view.getTag());
//打开查看详情
            } else if (view.getId() == R.id.tv_notice_custom_defined_contentdetail_left_button
                    || view.getId() == R.id.tv_notice_custom_defined_contentdetail_right_button
                    || view.getId() == R.id.tv_notice_custom_defined_contentdetail_single_button
                    || view.getId() == R.id.rl_notice_custom_defined_check_details) {
                if (view.getTag() != null) {
                    MsgNoticeFieldBean fieldBean = (MsgNoticeFieldBean) view.getTag();
                    String ctnmessageUrl = fieldBean.getUrl();
                    String defUrl = fieldBean.getDefaultUrl();
                    // The field's url is preferred and its default URL is the fallback. The same
                    // choice is sent with the session name in the analytics event; JSONException
                    // can come only from the put calls.
                    String scheme = !TextUtils.isEmpty(ctnmessageUrl) ? ctnmessageUrl : defUrl;
                    MessageModel.getInstance().openToonProtocal((Activity) mContext, "", scheme, "");
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("message_type", TextUtils.isEmpty(mSessionName)?"":mSessionName);
                        properties.put("message_url", TextUtils.isEmpty(fieldBean.getUrl())?fieldBean.getDefaultUrl():fieldBean.getUrl());
                        SensorsDataUtils.track("MMessageTypeSeeButton",properties);
                    } catch (JSONException e) {
                        IMLog.log_e(TAG, e, "SensorsDataUtils is failed");
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click follows it.
        showItemDeletePop(mCurrentBean);
        return true;
    }

    @Override
    public void onItemLongClick(CTNMessage bean) {
        showItemDeletePop(bean);
    }

    /**
     * 使text中的图片垂直居中
     */
    public class VerticalImageSpan extends ImageSpan {

        /**
         * An ImageSpan that centers its drawable vertically on the text line instead of placing it
         * on the baseline.
         */
        VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            if (d == null) {
                return 0;
            }
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            if (b != null) {
                canvas.save();
                // Centers the drawable in the line box. Example: with line top 100, line bottom
                // 160 and a 45 px icon, (60-45)/2 is 7 in integer math, so the icon is drawn at y
                // 107. save and restore keep the translation from affecting later drawing.
                int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();
            }
        }
    }
}
