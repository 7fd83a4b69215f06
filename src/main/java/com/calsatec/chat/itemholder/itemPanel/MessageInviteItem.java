/*
 * Renders an invite or notice message as one TextView whose text is either the body's plain text
 * or a run of styled pieces built from the body's attributed-text array. showChatMessageView
 * stores the notice body and calls showInvite, which picks one of these two paths. On the
 * attributed path, buildIMNotify stores a span on each attribute bean, and showIMNotify joins
 * those spans in array order. Icon pieces load asynchronously, so the text is first shown without
 * them and is rebuilt when each icon arrives, provided the item still shows the same body.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.bean.MessageNotifyAttributeBean;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.message.CTNMessage;

import java.net.URLDecoder;

public class MessageInviteItem extends MessageBaseItemFactory {
    private TextView mInviteTxt;
    private BizBody.IMNoticeBody mIMNoticeBody;
    /**
     * Image-loader options used for icon pieces; only the three-argument constructor builds them,
     * so the one-argument constructor leaves this null.
     */
    private ToonDisplayImageConfig mOption;

    public MessageInviteItem(Context context) {
        super(context, null, 0);
    }

    public MessageInviteItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
        // Icons are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel and has no alpha channel.
        mOption = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    protected View buildItemView(ViewGroup parentView) {
        View view = View.inflate(mContext, R.layout.item_chat_invite, parentView);
        mInviteTxt = (TextView) view.findViewById(R.id.txt_invite);
        initCustomization();
        // LinkMovementMethod is what sends taps to the ClickableSpan pieces built for type 3;
        // without it the links would render but never fire.
        mInviteTxt.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    //自定义配置
    private void initCustomization() {
        // Any exception thrown while applying the customized text color and font is logged, and
        // the layout's own styling is kept.
        try {
            IMCustomizationUtils.customizationTextConfig(mInviteTxt, "58_0_text_color",
                    R.color.c20, "58_0_text_font", 12.0F);

            if (mInviteTxt.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) mInviteTxt.getBackground();
            }
        } catch (Exception e) {
            IMLog.log_w("MessageInviteItem", "initCustomization is failed");
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        // The cast assumes that this item is only bound to messages whose body is an IMNoticeBody;
        // any other body type throws ClassCastException here.
        mIMNoticeBody = (BizBody.IMNoticeBody) chatMessageBean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {

    }

    private void fillView() {
        showInvite();
    }

    private void showInvite() {
        // With no bound message or body, the text is cleared so that a reused view does not keep
        // showing the previous message.
        if (mChatMessageBean == null || mIMNoticeBody == null) {
            mInviteTxt.setText("");
            return;
        }

        // A non-null attributed array takes priority even when it is empty; an empty array
        // produces an empty text.
        if (mIMNoticeBody.getAttributedText() != null) {
            buildIMNotify();
        } else {
            String text = null;
            if (!TextUtils.isEmpty(mIMNoticeBody.getText())) {
                text = mIMNoticeBody.getText();
            }
            mInviteTxt.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * Builds one span per non-null bean by type: 0 and 1 are colored text, 2 is an icon image, and
     * 3 is a link. Unknown types get no new span. Each piece's text is getText, or getContent when
     * getText is empty. For example, beans [type 0 "Alice", type 3 "joined" with a color, type 0 "
     * the group"] render as "Alice joined the group", with "joined" clickable.
     */
    private void buildIMNotify() {
        if (mIMNoticeBody == null || mIMNoticeBody.getAttributedText() == null) {
            return;
        }
        final MessageNotifyAttributeBean[] attributeBeans = mIMNoticeBody.getAttributedText();
        // Captures the body being rendered now, so that a late icon callback can tell whether the
        // item has since been rebound to another message.
        final BizBody.IMNoticeBody noticeBody = mIMNoticeBody;
        for (final MessageNotifyAttributeBean attributeBean : attributeBeans) {
            if (attributeBean == null) {
                continue;
            }
            switch (attributeBean.getType()) {
                case 0://文本显示
                case 1:
                    SpannableString textSpanString = new SpannableString(TextUtils.isEmpty(attributeBean.getText()) ? attributeBean
                            .getContent() : attributeBean.getText());
                    if (!TextUtils.isEmpty(attributeBean.getColor())) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
                        // throws IllegalArgumentException for anything it cannot parse.
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(attributeBean.getColor()));
                        textSpanString.setSpan(span, 0, textSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    attributeBean.setSpan(textSpanString);
                    break;
                case 2://图标显示
                    // The load is asynchronous, so this bean's span is set only in
                    // onLoadingComplete. On failure or cancellation it is never set, and
                    // showIMNotify leaves the piece out.
                    ToonImageLoader.getInstance().loadImage(TextUtils.isEmpty(attributeBean.getText()) ? attributeBean.getContent()
                            : attributeBean.getText(), mOption, new ToonImageLoaderListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Drawable pic = new BitmapDrawable(null, loadedImage);
                            // ImageSpan draws a drawable only within its bounds, so the icon is
                            // fixed to a 15dp square regardless of the bitmap's size.
                            pic.setBounds(0, 0, ScreenUtil.dp2px(15), ScreenUtil.dp2px(15));
                            ImageSpan imageSpan = new ImageSpan(pic);
                            // The image span covers the text from getText, or getContent when that
                            // text is empty.
                            SpannableString iconSpanString = new SpannableString(TextUtils.isEmpty(attributeBean.getText())
                                    ? attributeBean.getContent() : attributeBean.getText());
                            // The image replaces the whole piece of text, so the characters
                            // themselves are never drawn.
                            iconSpanString.setSpan(imageSpan, 0, iconSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            attributeBean.setSpan(iconSpanString);
                            // Stops if the item now shows a different body, which prevents an old
                            // message's text from overwriting the new one in a recycled view.
                            if (noticeBody != mIMNoticeBody) {
                                return;
                            }
                            // Rebuilds the whole text from all beans, which picks up this icon
                            // together with any icons that finished loading earlier.
                            showIMNotify(attributeBeans);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    break;
                case 3://链接显示
                    SpannableString clickSpanString = new SpannableString(TextUtils.isEmpty(attributeBean.getText()) ? attributeBean
                            .getContent() : attributeBean.getText());
                    // The color only decides whether the piece becomes clickable. The link is
                    // drawn in the theme color without an underline, and with no color set the
                    // piece is plain text.
                    if (!TextUtils.isEmpty(attributeBean.getColor())) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(IMThemeUtil.getThemeColor());
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // The URL is URL-decoded before it is handed to the listener; taps
                                // do nothing when the URL is empty or no listener is set.
                                if (!TextUtils.isEmpty(attributeBean.getUrl()) && mChatActionListener != null) {
                                    mChatActionListener.onGoToonProtocal(URLDecoder.decode(attributeBean.getUrl()));
                                }
                            }
                        };
                        clickSpanString.setSpan(clickableSpan, 0, clickSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    attributeBean.setSpan(clickSpanString);
                    break;
            }
        }
        // First render, which happens right after the icon loads are started; pieces whose spans
        // are not set yet are missing from it.
        showIMNotify(attributeBeans);
    }

    /**
     * Concatenates the stored spans in array order, skipping null beans and beans with no span,
     * and replaces the TextView's whole text each time.
     */
    private void showIMNotify(final MessageNotifyAttributeBean[] attributeBeans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (MessageNotifyAttributeBean attributeBean : attributeBeans) {
            if (attributeBean != null && attributeBean.getSpan() != null) {
                builder.append(attributeBean.getSpan());
            }
        }
        mInviteTxt.setText(builder);
    }
}
