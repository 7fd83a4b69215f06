/*
 * Callback that decides where a push notification click leads.
 */
package com.syvero.toon.keepush;

import android.content.Context;
import android.content.Intent;

/**
 *
 * 收到推送通知或透传后的点击跳转
 * 收到推送，点击后会先进入一个TransitActivity，再调用
 *
 */

public interface IJumper {

    void jump(Context context, Intent intentNeedDeal);
}
