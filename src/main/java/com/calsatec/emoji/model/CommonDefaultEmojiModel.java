/*
 * A thin facade over the CommonDefaultEmojiDBMgr singleton. Each call fetches the singleton, which
 * reconnects, and then reads the recent emoji list or writes one item or a batch.
 */
package com.calsatec.emoji.model;

import com.calsatec.emoji.bean.EmojiItem;

import java.util.List;

public class CommonDefaultEmojiModel {
    public List<EmojiItem> getCommonEmojisList() {
        return CommonDefaultEmojiDBMgr.getmInstance().getCommonEmojis();
    }

    public void addCommonDefaultEmojiList(List<EmojiItem> itemEmojis) {
        CommonDefaultEmojiDBMgr.getmInstance().addOrUpdateCommonEmoji(itemEmojis);
    }

    /**
     * Runs the full 21-row query only to test emptiness, and treats a null result from a failed
     * query as empty.
     */
    public boolean isEmptyCommonDefaultEmojis() {
        List<EmojiItem> list = CommonDefaultEmojiDBMgr.getmInstance().getCommonEmojis();
        return list == null || list.size() == 0;
    }

    public void addCommonDefaultEmoji(EmojiItem item) {
        CommonDefaultEmojiDBMgr.getmInstance().addOrUpdateCommonEmoji(item);
    }
}
