/*
 * Routes a notification tap: reads the push extras, picks the target from PUSH_INTENT_TYPE and
 * finishes at once, so it never shows a screen of its own. Single, group and robot types open the
 * chat for myTmail and talker; the URL type opens a page; any other type launches the app's own
 * start activity.
 */
package com.calsatec.module.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsatec.chat.model.ChatModel;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.PushReceiver;
import com.solbeto.router.AndroidRouter;

/**
 * Opened by a tap on a message notification: goes on to the chat, robot chat or protocol page
 * the notification is about (to the app itself when it names none), and closes.
 */
public class TmailTransitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String myTmail = intent.getStringExtra(PushReceiver.PUSH_MY_FEED_ID);
        String talker = intent.getStringExtra(PushReceiver.PUSH_TALKER);
        // A missing type extra reads as 0.
        switch (intent.getIntExtra(PushReceiver.PUSH_INTENT_TYPE, 0)) {
            case PushReceiver.PUSH_SINGLE_INTENT:
                new ChatModel().openChatActivity(this, MsgConstants.CHAT_SINGLE_MSG, "", myTmail, talker, 0);
                break;
            case PushReceiver.PUSH_GROUP_INTENT:
                new ChatModel().openChatActivity(this, MsgConstants.CHAT_GROUP_MSG, "", myTmail, talker, 0);
                break;
            case PushReceiver.PUSH_REBOT_INTENT:
                // Only the robot case passes the notification title as the chat title; the other
                // chats pass an empty one.
                new ChatModel().openChatActivity(this, MsgConstants.PERSONAL_NOTIFICATION_MSG, intent.getStringExtra(PushReceiver.PUSH_TITLE), myTmail, talker, 0);
                break;
            case PushReceiver.PUSH_URL_INTENT:
                // A url extra wins over the protocol path; with neither, nothing opens before
                // finish.
                if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    MessageModel.getInstance().openToonProtocal(this, myTmail, intent.getStringExtra("url"), talker);
                } else if (!TextUtils.isEmpty(intent.getStringExtra(PushReceiver.PUSH_INTENT_PROTOCOL_PATH))) {
                    // Path and param are joined with a question mark, so a path p and param a=1
                    // give p?a=1.
                    AndroidRouter.open(intent.getStringExtra(PushReceiver.PUSH_INTENT_PROTOCOL_PATH)
                            + "?" + intent.getStringExtra(PushReceiver.PUSH_INTENT_PROTOCOL_PARAM)).call();
                }
                break;
            default:
                Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launch != null) {
                    startActivity(launch);
                }
                break;
        }
        finish();
    }
}
