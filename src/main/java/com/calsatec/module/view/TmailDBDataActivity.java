/*
 * Shows a password panel and reveals the data container only when the typed text equals a fixed
 * literal; any other input closes the activity. The "more" menu reopens this same activity with a
 * "chatType" extra and the password pre-filled, then finishes the current instance, so each view
 * switch replaces the screen rather than stacking on it.
 */
package com.calsatec.module.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.calsatec.chat.customviews.MultiVerticLineDialog;
import com.calsatec.sdk.message.CTNSession;

import java.util.ArrayList;
import java.util.List;

/**
 * message 数据库数据查看
 */
public final class TmailDBDataActivity extends Activity{

    private RelativeLayout mRlChatDbData;

    //输入密码页容器
    private LinearLayout mLlPwd;

    //输入密码 eidt
    private EditText mEtPwd;

    //输入的密码
    private String mPassword;

    /**
     * Values put in the "chatType" extra when the menu reopens the activity.
     */
    private static final int SESSION = 100001;

    private static final int NOTICE_CATALOG = 100002;

    private static final String INTENT_EXTRA_PASSWORD = "password";

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_db_data);
        // A password passed by the menu is copied into the edit box, so the reopened screen only
        // needs a confirm tap.
        if (getIntent() != null && getIntent().hasExtra(INTENT_EXTRA_PASSWORD)) {
            mPassword = getIntent().getStringExtra(INTENT_EXTRA_PASSWORD);
        }
        mLlPwd = (LinearLayout) findViewById(R.id.ll_password_container);
        mRlChatDbData = (RelativeLayout) findViewById(R.id.rl_data_container);
        mEtPwd = (EditText) findViewById(R.id.db_activity_password_edit);
        if (!TextUtils.isEmpty(mPassword)) {
            mEtPwd.setText(mPassword);
        }
        mListView = (ListView) findViewById(R.id.lv_chat_db_data);

    }

    /**
     * An empty or non-matching entry finishes the activity instead of showing an error, so the
     * user has to reopen it to try again.
     */
    public void confirmOnClick(View view) {
        String pwd = mEtPwd.getText().toString();

        if (!TextUtils.isEmpty(pwd) && pwd.equals("YOUR_DB_PASSWORD")) {

            // Hiding the password panel and showing the data container is the whole unlock step;
            // no other state changes.
            mLlPwd.setVisibility(View.GONE);
            mRlChatDbData.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    public void backOnClick(View view) {

        finish();

    }

    public void moreOnClick(View view) {
        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);

        List<String> dataList = new ArrayList<>();
        dataList.add("Session");
        dataList.add("Notice Catalog");
        dataList.add(getString(R.string.cancel));

        dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the choice is handled so it does not outlive the
                // activity that finishes below.
                dialog.dismiss();

                if (position == 4) {
                    return;
                }
                //一个Activity解决
                Intent intent = new Intent(TmailDBDataActivity.this, TmailDBDataActivity.class);
                mPassword = "YOUR_DB_PASSWORD";

                // Position 0 maps to SESSION and 1 to NOTICE_CATALOG; other positions add no
                // chatType extra but still restart the activity.
                switch (position) {
                    case 0:
                        intent.putExtra("chatType", SESSION);
                        break;
                    case 1:
                        intent.putExtra("chatType", NOTICE_CATALOG);
                        break;
                    default:
                        break;
                }
                intent.putExtra("password", mPassword);
                startActivity(intent);
                // Finishing after startActivity keeps a single instance of this screen on the back
                // stack.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 将对象转成String
     */
    private String beanToString(Object object) {
        String data = "";
        if (object == null) {
            data = "error : object is null";
        } else if (object instanceof CTNSession) {
            CTNSession session = (CTNSession) object;
                    data = "lastMsgId=" + session.getLastMsgId() +
                    "\nlastMsgSendStatus=" + session.getLastMsgSendStatus() +
                    "\nchatType=" + session.getType() +
                    "\ntopic=" + session.getTopic() +
                    "\nsessionId=" + session.getSessionId() +
                    "\nmyFeedId=" + session.getMyTmail() +
                    "\ntitle=" + session.getTitle() +
                    "\ndraft=" + session.getDraft() +
                    "\nlastMsg=" + session.getLastMsg() +
                    "\nlastTime=" + session.getLastTime() +
                    "\nsortTime=" + session.getSortTime() +
                    "\nunReadCount=" + session.getUnreadCount() +
                    "\nreadSeqId=" + session.getReadSeqId();

        } else {
            data = object.toString();
        }

        return data;
    }
}
