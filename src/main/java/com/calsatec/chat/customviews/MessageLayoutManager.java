/*
 * A LinearLayoutManager subclass that adds only a constructor taking a context.
 */
package com.calsatec.chat.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MessageLayoutManager extends LinearLayoutManager {

    public MessageLayoutManager(Context context) {
        super(context);
    }
}
