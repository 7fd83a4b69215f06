/*
 * Binds the body text of the detail page. Each bind finds the AutoLinkTextView, scales its font
 * once per view, and sets the text with URL and phone auto-linking, link colours and selectable
 * text. Tapping a URL opens it through ContentWebAppRouter; tapping a phone number shows a
 * TelLinkPopupWindow. Three listeners share the isOnLongClick flag: ACTION_DOWN clears it, a long
 * press sets it, and the link handler ignores taps while it is set. This stops a long press that
 * selects text from also following a link.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.widget.text.AutoLinkMode;
import com.syvero.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.syvero.content.business.dependencies.widgets.text.AutoLinkTextView;
import com.syvero.content.business.dependencies.widgets.text.TelLinkPopupWindow;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.router.ContentWebAppRouter;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTextBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;

/**
 * 详情页，正文主体分绑定类
 */

public class ContentDetailTextBinder extends AContentDetailBinder {


    /**
     * Shared across the touch, long-click and link listeners of every view this binder has bound.
     */
    private boolean isOnLongClick=false;

    /**
     * Null when the bean has another type; bindMedia then leaves the view's text unchanged.
     */
    private ContentDetailTextBean mTextBean;

    public ContentDetailTextBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTextBean) {
            mTextBean = (ContentDetailTextBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            // The cast comes before the null check; setFontSize tolerates null itself.
            AutoLinkTextView bodyTextPanel = (AutoLinkTextView) viewHolder.findViewById(R.id.content_detail_body_text);
            setFontSize(bodyTextPanel);
            if (bodyTextPanel != null) {
                bindMedia(bodyTextPanel);
                setListener(bodyTextPanel);
                bodyTextPanel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        isOnLongClick=true;
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-press handling, such as text selection, still runs.
                        return false;
                    }
                });
                bodyTextPanel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view,MotionEvent event) {
                        // Every new gesture starts with ACTION_DOWN, so clearing the flag here
                        // lets a plain tap after a long press open links again.
                        if(event != null && event.getAction() == MotionEvent.ACTION_DOWN){
                            isOnLongClick=false;
                        }
                        // Not consuming the event keeps normal touch handling and link detection
                        // working.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 设置正文的字体大小
     *
     * @param tv TextView
     */
    private void setFontSize(TextView tv) {
        // The tag marks the view as already scaled. The size is derived from the view's current
        // text size, so running this again on a recycled view would apply the conversion to an
        // already converted size.
        if (tv != null && tv.getTag(R.id.font_size_tag) == null) {
            tv.setTag(R.id.font_size_tag, 1);
            float titleSize = FontConvertUtil.getRealFloatValue("DX4", tv.getTextSize());
            // getTextSize returns pixels, so the result is converted back to dp to match
            // COMPLEX_UNIT_DIP.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(titleSize));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_text;
    }

    /**
     * 绑定媒体数据
     *
     * @param textPanel
     */
    private void bindMedia(AutoLinkTextView textPanel) {
        if (mTextBean != null && textPanel != null) {
            int color = ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.content_rich_icon_text);
            // Only URL and phone matches are turned into links by this binder.
            textPanel.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
            textPanel.setUrlModeColor(color);
            textPanel.setEmailModeColor(color);
            textPanel.setPhoneModeColor(color);
            textPanel.setSelectedStateColor(color);
            textPanel.setTextIsSelectable(true);
            textPanel.setEnabled(true);
            textPanel.setAutoLinkText(getEmojiText(mTextBean.getText(), textPanel.getLineHeight()));
        }
    }

    private void setListener(final AutoLinkTextView textPanel) {
        if (textPanel != null) {
            textPanel.setClickable(true);
            //自动识别的超链接的点击事件
            textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // Returns true even when a long press suppresses the action, so the tap is
                    // still reported as handled.
                    if(!isOnLongClick) {
                        String mVisitFeedId = "";
                        String feedId = "";
                        if (autoLinkMode == AutoLinkMode.MODE_URL) {
                            String url = matchedText;
                            // The matched text passes through UrlUtils.insertScheme before it is
                            // used as the address to open.
                            url = UrlUtils.insertScheme(url);
                            OpenAppInfo info = new OpenAppInfo(mVisitFeedId, feedId, null, null, url, null, null,
                                    true, 0);
                            info.visitType = 1;
                            info.registerType = 4;
                            info.beVisitFeedId = mVisitFeedId;
                            info.appId = "";

                            //跳转到WebView
                            Activity activity = CommonUtil.getActivity(textPanel.getContext());
                            // If no Activity can be found behind the view's context, the link
                            // opens nothing.
                            if (activity != null) {
                                ContentWebAppRouter mContentWebAppRouter = new ContentWebAppRouter();
                                mContentWebAppRouter.openWebApp(activity, url);
                            }
                        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                            TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(textPanel.getContext());
                            // Looks up the Activity behind the view context; without one no
                            // popup is shown.
                            Activity activity = CommonUtil.getActivity(textPanel.getContext());
                            ViewGroup viewGroup = activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
                            if (viewGroup != null) {
                                // The popup receives the number with a "tel:" prefix and is
                                // anchored on the first child of the activity's content root.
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
