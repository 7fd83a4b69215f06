/*
 * Shows one stored mail message: its subject line, its body and its attachments. In `onCreate` it
 * reads the session id, message id and chat type from the arguments. It then loads and parses the
 * message on an IO thread and binds the result on the main thread. The body prefers the first HTML
 * part, shown in a WebView, and otherwise falls back to the first non-HTML part, shown in a
 * TextView. Only one of the two views is left visible.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.calsatec.chat.customviews.TmailAttachmentListWidget;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatMailPreviewFragment extends BaseTitleFragment {
    public static final String INTENT_SESSION_ID = "session_id";
    public static final String INTENT_MSG_ID = "msg_id";
    public static final String INTENT_CHAT_TYPE = "chat_type";
    private TextView tv_PrefixTitle;
    private TextView tv_Title;
    private TextView tv_Content;
    private TmailAttachmentListWidget mailAttachment;
    private WebView wb_content;
    /**
     * Read from the arguments with a default of 0; not used anywhere else in this class.
     */
    private int chatType;
    private String msgId;
    private String sessionId;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.chat_mail));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_mail_preview, null);
        tv_PrefixTitle = (TextView) contentView.findViewById(R.id.tv_mail_title_prefix);
        tv_Title = (TextView) contentView.findViewById(R.id.tv_mail_title);
        tv_Content = (TextView) contentView.findViewById(R.id.tv_mail_content);
        wb_content = (WebView) contentView.findViewById(R.id.wb_mail_content);
        mailAttachment = (TmailAttachmentListWidget) contentView.findViewById(R.id.widget_mail_attachment);
        return contentView;
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncating. At density 2.0, 100 dp
     * gives 200.5, which truncates to 200; at density 1.5 it gives 150.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Applies the part's text, colour (narrowed to an int ARGB value), size (in the TextView's
     * default sp unit) and boldness; any positive `bold` value turns on fake bold.
     */
    private void bindTextAttribute(TextView target, MailBody.TextAttribute attribute) {
        target.setText(attribute.text);
        target.setTextColor((int) attribute.color);
        target.setTextSize(attribute.fontsize);
        target.getPaint().setFakeBoldText(attribute.bold > 0);
    }

    private void bindHtmlAttribute(WebView target, MailBody.TextAttribute attribute) {
        target.getSettings().setDefaultTextEncodingName("UTF-8");
        // The part's text is loaded as an HTML string decoded as UTF-8, with no base URL.
        target.loadDataWithBaseURL(null, attribute.text, "text/html", "UTF-8", null);
    }

    private void bindAttachmentAttribute(MailBody.AttachmentAttribute[] attachmentAttributes) {
        // A null or empty array hides the attachment widget, and it is never initialised.
        if (attachmentAttributes == null || attachmentAttributes.length == 0) {
            mailAttachment.setVisibility(View.GONE);
            return;
        }
        // One to four attachments get a fixed 100 dp height pinned to the parent's bottom-left.
        // Five or more keep the layout params from the layout file.
        if (attachmentAttributes.length <= 4) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(TAppManager.getContext(), 100));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mailAttachment.setLayoutParams(lp);
        }
        mailAttachment.setVisibility(View.VISIBLE);
        mailAttachment.init(sessionId, msgId, attachmentAttributes);
    }

    /**
     * Set on the background thread before it is emitted. `onNext` reads this field rather than its
     * own argument, which refers to the same object.
     */
    MailBody mail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msgId = getArguments().getString(INTENT_MSG_ID);
            sessionId = getArguments().getString(INTENT_SESSION_ID);
            chatType = getArguments().getInt(INTENT_CHAT_TYPE, 0);
        }
        // The query runs on an IO scheduler and binding runs on the main thread. If the message is
        // not a mail, nothing is emitted and the views stay unbound.
        Observable.create(new Observable.OnSubscribe<MailBody>() {
            @Override
            public void call(Subscriber<? super MailBody> subscriber) {
                CTNMessage msg = DataProvider.getMessage(sessionId, msgId);
                // content type 22 is a mail message
                if (msg.getContentType() == MsgConstants.MsgType.MSG_MAIL) {
                    mail = MailBody.parse(msg, msg.getContent());
                    subscriber.onNext(mail);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MailBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MailBody mailBody) {
                // The subject array is read as a prefix at index 0 and a title at index 1.
                bindTextAttribute(tv_PrefixTitle, mail.subject[0]);
                bindTextAttribute(tv_Title, mail.subject[1]);


                boolean useHtml = false;
                for (MailBody.TextAttribute item : mail.body) {
                    if (item == null) continue;
                    // The type is upper-cased first, so `text/html` in any letter case counts as
                    // HTML. If binding throws, the loop moves on to the next HTML part.
                    if (item.type.toUpperCase().equals("TEXT/HTML")) {
                        try {
                            bindHtmlAttribute(wb_content, item);
                            useHtml = true;
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The fallback takes the first non-null part that is not HTML. With no such part,
                // the text view is shown empty.
                if (!useHtml) {
                    for (MailBody.TextAttribute item : mail.body) {
                        if (item == null) continue;
                        if (!item.type.toUpperCase().equals("TEXT/HTML")) {
                            try {
                                bindTextAttribute(tv_Content, item);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                tv_Content.setVisibility(useHtml ? View.GONE : View.VISIBLE);
                wb_content.setVisibility(useHtml ? View.VISIBLE : View.GONE);
                bindAttachmentAttribute(mail.attachment);
            }
        });
    }
}
