/*
 * Holds one row of emoji_detail, which EmojiDetailDao reads and writes in this field order.
 */
package com.syvero.db.dao.entity;

/**
 * An emoji of a pack (greenDAO generated form).
 */
public class EmojiDetail {

    /**
     * The text primary key; the caller must set it before insert, since the table generates no
     * value and the column is NOT NULL.
     */
    private String emojiId;
    private String packId;
    private String emojiName;
    private String emojiFileName;
    private String emojiUrl;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }
}
