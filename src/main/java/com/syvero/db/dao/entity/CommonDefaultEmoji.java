/*
 * Holds one row of common_default_emoji, which CommonDefaultEmojiDao reads and writes; the fields
 * follow that table's column order.
 */
package com.syvero.db.dao.entity;

/**
 * An emoji of the common (recently used) default emojis, by its last use (greenDAO generated form).
 */
public class CommonDefaultEmoji {

    /**
     * Null until the row is inserted; CommonDefaultEmojiDao.updateKeyAfterInsert then sets it to
     * the row id SQLite assigned, and from then on hasKey is true.
     */
    private Long id;
    /**
     * Every field is boxed so that null can stand for SQL NULL: the DAO skips binding a null field
     * and reads a NULL column back as null.
     */
    private String tag_pack_id;
    private String emoji_id;
    private String emoji_file_name;
    private String emoji_gif;
    private String emoji_gif_id;
    private String emoji_desc;
    private String emoji_pack_id;
    /**
     * Stored as a long in the INTEGER column LAST_USE_TIME; nothing in this class sets or compares
     * it.
     */
    private Long last_use_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag_pack_id() {
        return tag_pack_id;
    }

    public void setTag_pack_id(String tag_pack_id) {
        this.tag_pack_id = tag_pack_id;
    }

    public String getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(String emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_file_name() {
        return emoji_file_name;
    }

    public void setEmoji_file_name(String emoji_file_name) {
        this.emoji_file_name = emoji_file_name;
    }

    public String getEmoji_gif() {
        return emoji_gif;
    }

    public void setEmoji_gif(String emoji_gif) {
        this.emoji_gif = emoji_gif;
    }

    public String getEmoji_gif_id() {
        return emoji_gif_id;
    }

    public void setEmoji_gif_id(String emoji_gif_id) {
        this.emoji_gif_id = emoji_gif_id;
    }

    public String getEmoji_desc() {
        return emoji_desc;
    }

    public void setEmoji_desc(String emoji_desc) {
        this.emoji_desc = emoji_desc;
    }

    public String getEmoji_pack_id() {
        return emoji_pack_id;
    }

    public void setEmoji_pack_id(String emoji_pack_id) {
        this.emoji_pack_id = emoji_pack_id;
    }

    public Long getLast_use_time() {
        return last_use_time;
    }

    public void setLast_use_time(Long last_use_time) {
        this.last_use_time = last_use_time;
    }
}
