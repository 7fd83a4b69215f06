/*
 * Shows a shared item in the content detail list: the sharer's comment as text with clickable
 * links and phone numbers, plus a box with the shared item's icon and title. The constructor keeps
 * the bean only when it is a ContentDetailShareBean, along with the given feed id for later link
 * handling; without a bean, binding leaves the views untouched. The box, the icon and the title
 * all send their clicks through this binder's onClick to openShareLink. The comment's listeners
 * share a long-press flag, so a link tap does nothing when the gesture was a long press.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.CommonUtils;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.widget.text.AutoLinkMode;
import com.syvero.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.syvero.content.business.dependencies.widgets.text.AutoLinkTextView;
import com.syvero.content.business.dependencies.widgets.text.BodyTextPanel;
import com.syvero.content.business.dependencies.widgets.text.TelLinkPopupWindow;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.forum.R;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailShareBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentDetailShareBinder extends AContentDetailBinder implements View.OnClickListener {

    private static final String TOON_TOPIC_FLAG = "toon://topic/articleDetail";
    private static final String TOON_FLAG = "toon://group/groupContentDetail";
    private static final String TOON_TRENDS_FLAG = "toon://trends/detail";
    private static final String VALUE_TRENDS = "动态";

    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_OPERATOR_FEED_ID = "operatorFeedId";

    /**
     * Null unless the constructor received a ContentDetailShareBean; binding and the comment text
     * setup check it before using it.
     */
    private ContentDetailShareBean bean;

    private String feedId;
    /**
     * Set by the long-click listener and cleared on every touch down, so it is true only during a
     * gesture that became a long press; the auto-link click handler reads it.
     */
    private boolean isOnLongClick = false;

    public ContentDetailShareBinder(IContentDetailItemBean bean, String feedId) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailShareBean) {
                this.bean = (ContentDetailShareBean) bean;
            }
        }
        this.feedId = feedId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            AutoLinkTextView shareTextView = (AutoLinkTextView)
                    viewHolder.findViewById(R.id.content_detail_binder_share_title);
            LinearLayout container = (LinearLayout)
                    viewHolder.findViewById(R.id.content_detail_binder_share_container);
            ImageView imageView = (ImageView)
                    viewHolder.findViewById(R.id.content_detail_binder_share_image);
            BodyTextPanel originTextView = (BodyTextPanel)
                    viewHolder.findViewById(R.id.content_detail_binder_share_origin_title);
            if (bean != null) {
                setAutoLinkTextView(shareTextView);
                setListener(shareTextView);

                // UrlUtils.getHttpUrl turns the bean's icon value into the URL that is handed to
                // the loader.
                ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getIcon()), imageView, option);

                // Unlike the comment above it, the title shows no links and offers no clipboard.
                // It gets its rich text after these display options, with a line threshold of 1
                // and a fixed 14 text size.
                originTextView.setAutoLinkModeEnable(false);
                originTextView.setNeedClipboard(false);
                originTextView.setCollapsed(false);
                originTextView.setEllipseStyle(2);
                originTextView.setRichText(bean.getTitle());
                originTextView.setLineThreshold(1);
                originTextView.setRichTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c11));
                originTextView.setTextSize(14F);

                // The container, the image and the title all use this binder as their click
                // listener, and onClick tells them apart by view id.
                container.setClickable(true);
                container.setOnClickListener(this);
                imageView.setClickable(true);
                imageView.setOnClickListener(this);
                originTextView.setClickable(true);
                originTextView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_share;
    }


    @Override
    public void onClick(View v) {
        // All three ids lead to the same openShareLink call with the bound bean and feed id; a
        // click from any other view does nothing.
        if (v.getId() == R.id.content_detail_binder_share_container) {
            //点击的是整栏
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);

        } else if (v.getId() == R.id.content_detail_binder_share_image) {
            //点击图片
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);

        } else if (v.getId() == R.id.content_detail_binder_share_origin_title) {
            //点击title
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        }
    }

    public void openShareLink(Activity activity, ContentDetailShareBean bean, String feedId) {
    }

    private String appendParams(String toonProtocolUrl, String feedId) {
        String regex = "\\{(.*?)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(toonProtocolUrl);
        if (matcher.find()) {
            String temp = matcher.group();
            if (temp != null && temp.length() > 1) {
                temp = temp.substring(0, temp.length() - 1);
                temp = temp + ",\\\"operatorFeedId\\\":\\\"" + feedId + "\\\"\\}";
                toonProtocolUrl = matcher.replaceFirst(temp);
            }

        }
        return toonProtocolUrl;
    }


    private void setAutoLinkTextView(AutoLinkTextView autoLinkText) {
        if (autoLinkText != null && bean != null) {
            int color = ResourcesUtils.getColor(AppContextUtils.getAppContext(),
                    R.color.content_rich_icon_text);
            // Both URLs and phone numbers become tappable, and they share one colour, which is
            // also used for the selected state.
            autoLinkText.addAutoLinkMode(
                    AutoLinkMode.MODE_URL,
                    AutoLinkMode.MODE_PHONE);

            autoLinkText.setUrlModeColor(color);
            autoLinkText.setPhoneModeColor(color);
            autoLinkText.setSelectedStateColor(color);
            //选中ClipBoard
            autoLinkText.setTextIsSelectable(true);
            autoLinkText.setEnabled(true);
            autoLinkText.setAutoLinkText(getEmojiText(bean.getCommentContent(), autoLinkText.getLineHeight()));
        }
    }

    private void setListener(final AutoLinkTextView textPanel) {
        if (textPanel != null && bean != null) {
            //防止长按弹出的clip 和 电话pop 同时出现
            textPanel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isOnLongClick = true;
                    return false;
                }
            });

            // Every new gesture starts with ACTION_DOWN, which clears the flag left by an earlier
            // long press; returning false lets the touch continue to the view.
            textPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        isOnLongClick = false;

                    }
                    return false;
                }
            });

            textPanel.setClickable(true);

            textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // The click is reported as handled whether or not it acts, so a link tapped as
                    // part of a long press has no further effect.
                    if (!isOnLongClick) {
                        if (autoLinkMode == AutoLinkMode.MODE_URL) {
                            String url = matchedText;
                            url = UrlUtils.insertScheme(url);
                            OpenAppInfo openAppInfo = new OpenAppInfo(feedId, bean.getSharerFeedId(), null, null, url, null, null, true, 0);
                            openAppInfo.visitType = 1;
                            openAppInfo.registerType = 4;
                            openAppInfo.beVisitFeedId = feedId;
                            openAppInfo.appId = "";

                        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {

                            // Looks up the Activity behind the view context; without one no popup
                            // is shown. The popup anchors on the first child of the content root.
                            TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(textPanel.getContext());
                            Activity activity = CommonUtils.getActivity(textPanel.getContext());
                            ViewGroup viewGroup = activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
                            if (viewGroup != null) {
                                telLinkPopupWindow.showAsDropDown("tel:" + matchedText, viewGroup.getChildAt(0));
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }
}
