/*
 * Route table for FeedProvider's feed lookups and updates. Each lower-case path maps to the
 * Method, its parameter names and its parameter types. ModuleDelegater.invoke uses these to fetch
 * arguments by name, convert them to the Method's generic parameter types and call the single
 * FeedProvider held here. Keys match exactly, so callers' paths must be lower-cased first, as
 * CPromise does.
 */
package com.solbeto.router.module;

import android.widget.ImageView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.provider.FeedProvider;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

/**
 * Maps router paths to methods of {@link FeedProvider}, invoked by reflection.
 */
public final class Mirror_toon_feedprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_feedprovider() throws Exception {

        // There is one provider per table, and CPromise keeps one table per class name, so every
        // feed route shares this instance.
        original = FeedProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/getfeedbyid_METHOD", original.getClass().getMethod("getFeedById", String.class));
        String getfeedbyid_AGRS = "feedId";
        mapping.put("/getfeedbyid_AGRS", getfeedbyid_AGRS);
        String getfeedbyid_TYPES = "java.lang.String";
        mapping.put("/getfeedbyid_TYPES", getfeedbyid_TYPES);


        // getMethod takes only the erased List. The String element type is checked later from the
        // Method's generic signature, so a list holding numbers is refused with ClassCastException
        // and the caller gets a rejection.
        mapping.put("/getfeedsbyids_METHOD", original.getClass().getMethod("getFeedsByIds", List.class));
        String getfeedsbyids_AGRS = "feedIds";
        mapping.put("/getfeedsbyids_AGRS", getfeedsbyids_AGRS);
        String getfeedsbyids_TYPES = "java.util.List<java.lang.String>";
        mapping.put("/getfeedsbyids_TYPES", getfeedsbyids_TYPES);


        mapping.put("/addorupdatefeed_METHOD", original.getClass().getMethod("addOrUpdateFeed", TNPFeed.class));
        String addorupdatefeed_AGRS = "feed";
        mapping.put("/addorupdatefeed_AGRS", addorupdatefeed_AGRS);
        String addorupdatefeed_TYPES = "com.syvero.content.business.dependencies.bean.TNPFeed";
        mapping.put("/addorupdatefeed_TYPES", addorupdatefeed_TYPES);


        // If the list's elements are another module's IRouter beans rather than TNPFeed, the whole
        // list is rebuilt as List<TNPFeed> through JSON.
        mapping.put("/addorupdatefeedlist_METHOD", original.getClass().getMethod("addOrUpdateFeedList", List.class));
        String addorupdatefeedlist_AGRS = "feedList";
        mapping.put("/addorupdatefeedlist_AGRS", addorupdatefeedlist_AGRS);
        String addorupdatefeedlist_TYPES = "java.util.List<com.syvero.content.business.dependencies.bean.TNPFeed>";
        mapping.put("/addorupdatefeedlist_TYPES", addorupdatefeedlist_TYPES);


        // The path includes its suffix: a caller asking for /obtainfeed instead of /obtainfeed_1
        // gets NoSuchMethodException as a rejection.
        mapping.put("/obtainfeed_1_METHOD", original.getClass().getMethod("obtainFeed", String.class));
        String obtainfeed_1_AGRS = "feedId";
        mapping.put("/obtainfeed_1_AGRS", obtainfeed_1_AGRS);
        String obtainfeed_1_TYPES = "java.lang.String";
        mapping.put("/obtainfeed_1_TYPES", obtainfeed_1_TYPES);


        // Two overloads of obtainFeedList share a name, so the one-argument form sits under
        // /obtainfeedlist_1 and the form with a listener under /obtainfeedlist.
        mapping.put("/obtainfeedlist_1_METHOD", original.getClass().getMethod("obtainFeedList", List.class));
        String obtainfeedlist_1_AGRS = "feedList";
        mapping.put("/obtainfeedlist_1_AGRS", obtainfeedlist_1_AGRS);
        String obtainfeedlist_1_TYPES = "java.util.List<java.lang.String>";
        mapping.put("/obtainfeedlist_1_TYPES", obtainfeedlist_1_TYPES);


        // A caller's listener that fits is passed through unchanged. Nothing here links the
        // listener to the promise, so the promise is resolved only by a non-void return value.
        mapping.put("/obtainfeedlist_METHOD", original.getClass().getMethod("obtainFeedList", List.class, ModelListener.class));
        String obtainfeedlist_AGRS = "feedList,modelListener";
        mapping.put("/obtainfeedlist_AGRS", obtainfeedlist_AGRS);
        String obtainfeedlist_TYPES = "java.util.List<java.lang.String>,com.syvero.content.business.listener.ModelListener<java.util.List<com.syvero.content.business.dependencies.bean.TNPFeed>>";
        mapping.put("/obtainfeedlist_TYPES", obtainfeedlist_TYPES);


        mapping.put("/obtainfeedmap_METHOD", original.getClass().getMethod("obtainFeedMap", List.class));
        String obtainfeedmap_AGRS = "feedList";
        mapping.put("/obtainfeedmap_AGRS", obtainfeedmap_AGRS);
        String obtainfeedmap_TYPES = "java.util.List<java.lang.String>";
        mapping.put("/obtainfeedmap_TYPES", obtainfeedmap_TYPES);


        mapping.put("/getcardtype_METHOD", original.getClass().getMethod("getCardType", String.class, String.class));
        String getcardtype_AGRS = "feedId,tag";
        mapping.put("/getcardtype_AGRS", getcardtype_AGRS);
        String getcardtype_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/getcardtype_TYPES", getcardtype_TYPES);


        // The ImageView is handed over as the caller's own object. Android classes are never built
        // from loose params, so a missing view arrives as null.
        mapping.put("/showavatar_METHOD", original.getClass().getMethod("showAvatar", String.class, String.class, ImageView.class, ToonDisplayImageConfig.class));
        String showavatar_AGRS = "feedId,uri,showView,options";
        mapping.put("/showavatar_AGRS", showavatar_AGRS);
        String showavatar_TYPES = "java.lang.String,java.lang.String,android.widget.ImageView,com.syvero.toon.imageloader.ToonDisplayImageConfig";
        mapping.put("/showavatar_TYPES", showavatar_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
