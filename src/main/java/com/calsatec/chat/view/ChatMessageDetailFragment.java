/*
 * Shows one message in full by printing its `toString` output in a text view, with the title
 * header hidden. The message arrives as an argument. Tapping the root layout acts like the back
 * button.
 */
package com.calsatec.chat.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.sdk.message.CTNMessage;

/**
 * 查看单条消息详情
 */
public class ChatMessageDetailFragment extends BaseTitleFragment {
    public static final String CHAT_MESSAGE_DETAIL = "chat_message_detail";
    private CTNMessage mChatMessageBean;
    private RelativeLayout mRelativeLayout;
    private TextView detail;

    /**
     * The builder is returned unchanged, because the header is hidden in `onCreateContentView`.
     */
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // The message must be read from the arguments before `setData` uses it further down.
        initFromFront();
        View contentView = View.inflate(getActivity(), R.layout.chat_message_detail, null);
        mRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_chat_message_detail);
        detail=(TextView) contentView.findViewById(R.id.detail);
        setData();
        setViewListener();
        return contentView;
    }

    private void initFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument must hold a `CTNMessage`; any other stored type fails this cast.
            mChatMessageBean = (CTNMessage) bundle.get(CHAT_MESSAGE_DETAIL);
        }
    }
    private void setData() {
        if (null!=mChatMessageBean){
            detail.setText(mChatMessageBean.toString());
        }
    }
    private void setViewListener() {
        // The whole detail area is one tap target that closes the screen, and only while it is
        // still attached to an activity.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()!=null)
                    getActivity().onBackPressed();
            }
        });
    }
}
