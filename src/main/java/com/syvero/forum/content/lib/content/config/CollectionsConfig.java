/*
 * Holds the key and status groups for collecting content and turns the collection provider's text
 * answers into plain values: an id string for an add and a boolean for a removal.
 */
package com.syvero.forum.content.lib.content.config;

import android.text.TextUtils;

import com.syvero.forum.content.lib.content.bean.CollectionRssIdBean;
import com.syvero.tutils.JsonConversionUtil;

/**
 * Keys and states of collecting content, and the reading of the collection provider's answers.
 */
public class CollectionsConfig {

    public interface Key {
    }

    public interface Status {
    }

    /**
     * The id of the new collection in the answer to adding one; empty when it was not added.
     */
    public static String getCollectId(String result) {
        // Null and empty answers both give an empty id, so callers only need to test for empty.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        CollectionRssIdBean bean = JsonConversionUtil.fromJson(result, CollectionRssIdBean.class);
        // A null parse result also gives an empty id instead of a null one.
        return bean == null ? "" : bean.getCollectId();
    }

    /**
     * Whether the collection was removed: the provider answers with an empty text when it was not.
     */
    public static boolean getCancelCollectionsStatus(String result) {
        // Null counts as not removed as well; any other non-empty text counts as removed.
        return !TextUtils.isEmpty(result);
    }
}
