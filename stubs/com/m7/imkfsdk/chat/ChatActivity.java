/*
 * Stand-in for the customer-service chat SDK's chat screen (com.m7.imkfsdk.chat.ChatActivity):
 * no chat service can be had here, so it shows which skill group (extra "PeerId") it was opened for.
 */
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("客服 " + getIntent().getStringExtra("PeerId"));
        setContentView(text);
    }
}
