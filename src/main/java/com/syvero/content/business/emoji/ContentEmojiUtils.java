/*
 * Lazily creates one shared instance and builds the default emoji pack from the parallel arrays in
 * ContentEmoji, tagging every item with pack id "0".
 */
package com.syvero.content.business.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji工具类
 */

public class ContentEmojiUtils {
    private static final String TAG = ContentEmojiUtils.class.getSimpleName();
    private static final String DEFAULT_EMOJI_PACK_ID = "0";
    private volatile static ContentEmojiUtils mInstance;

    private ContentEmojiUtils() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
        getDefaultEmoji();
    }

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads before they skip the lock.
     */
    public static ContentEmojiUtils getInstance() {
        if (mInstance == null) {
            synchronized (ContentEmojiUtils.class) {
                if (mInstance == null){
                    mInstance = new ContentEmojiUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     * Builds new items on each call, so every caller gets its own list to change.
     */
    public List<ContentEmojiItem> getDefaultEmoji(){
        // The face array sets the count, so TOON_EMOJI_ID and TOON_EMOJI_CODE need at least as
        // many entries, and TOON_EMOJI_FACE_GIF needs at least 64 once the count reaches 64.
        int length = ContentEmoji.TOON_EMOJI_FACE.length;
        List<ContentEmojiItem> defaultEmojis = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ContentEmojiItem itemNormal = new ContentEmojiItem();
            itemNormal.setEmojiId(ContentEmoji.TOON_EMOJI_ID[i]);
            itemNormal.setEmojiResId(ContentEmoji.TOON_EMOJI_FACE[i]);
            itemNormal.setEmojiDesc(ContentEmoji.TOON_EMOJI_CODE[i]);
            // only the first 64 emojis have an animated variant
            if (i < 64) {
                itemNormal.setEmojiGif(ContentEmoji.TOON_EMOJI_FACE_GIF[i]);
            }
            itemNormal.setEmojiPackId(DEFAULT_EMOJI_PACK_ID);
            itemNormal.setTagPackId(DEFAULT_EMOJI_PACK_ID);
            defaultEmojis.add(itemNormal);
        }
        return defaultEmojis;
    }

}
