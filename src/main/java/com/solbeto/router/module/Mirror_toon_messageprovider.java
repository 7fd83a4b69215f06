/*
 * Route table for MessageProvider's notification and chat calls. Each path maps to a Method, its
 * parameter names and its types, and ModuleDelegater dispatches it like the other Mirror_ tables.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.calsatec.module.MessageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MessageProvider}, invoked by reflection: the message
 * module (tmail://message) under the host the forum and the fragments' bases call it by.
 */
public final class Mirror_toon_messageprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_messageprovider() throws Exception {

        original = MessageProvider.class.newInstance();

        mapping = new HashMap();

        // getMethod with no classes finds the no-argument cancelNotification. The empty _AGRS and
        // _TYPES strings split into no entries, so the call gets an empty argument array.
        mapping.put("/cancelnotification_METHOD", original.getClass().getMethod("cancelNotification"));
        String cancelnotification_AGRS = "";
        mapping.put("/cancelnotification_AGRS", cancelnotification_AGRS);
        String cancelnotification_TYPES = "";
        mapping.put("/cancelnotification_TYPES", cancelnotification_TYPES);


        // A missing backType becomes 0 through the primitive default. The activity gets no
        // fallback: only a parameter of exactly type Context is filled from the application
        // context, and android types are not built from loose params, so an absent activity is
        // passed as null.
        mapping.put("/openchatactivity_METHOD", original.getClass().getMethod("openChatActivity", Activity.class, String.class, int.class));
        String openchatactivity_AGRS = "activity,talker,backType";
        mapping.put("/openchatactivity_AGRS", openchatactivity_AGRS);
        String openchatactivity_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/openchatactivity_TYPES", openchatactivity_TYPES);


        mapping.put("/getchatgroupdesbymyfeedid_METHOD", original.getClass().getMethod("getChatGroupDesByMyFeedId", String.class));
        String getchatgroupdesbymyfeedid_AGRS = "myFeedId";
        mapping.put("/getchatgroupdesbymyfeedid_AGRS", getchatgroupdesbymyfeedid_AGRS);
        String getchatgroupdesbymyfeedid_TYPES = "java.lang.String";
        mapping.put("/getchatgroupdesbymyfeedid_TYPES", getchatgroupdesbymyfeedid_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
