/*
 * Handler whose message object is cast to a Bundle, then routed by message code to one of three
 * static accessor methods of o, each called with the stored owner. Codes other than 101, 102 and
 * 103 are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages 101, 102 and 103 with their bundle to the owning instance.
 */
class p extends Handler {
    final o a;

    p(o owner) {
        a = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so a message whose obj is not a Bundle throws
        // ClassCastException even for an ignored code.
        Bundle updateMsg = (Bundle) msg.obj;

        switch (msg.what) {
            case 101:
                o.access$6300(a, updateMsg);
                break;
            case 102:
                o.access$6500(a, updateMsg);
                break;
            case 103:
                o.access$6600(a, updateMsg);
                break;
            default:
                break;
        }
    }
}
