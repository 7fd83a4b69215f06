/*
 * Stores unfinished comment drafts in one private SharedPreferences file through a lazily created
 * singleton. Drafts are written and read under cache_key, which addKey or setCache_key selects.
 * savekey and restoreKey hold one previous key aside, and clearCache drops the current key so
 * later writes are ignored. The cache_send_str flag lets putSendComment write a value and then
 * turns the next putComment into a no-op. A separate set of key-based methods stores a text and an
 * image path together, the image under the key plus "_img", independent of cache_key.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

/**
 * 评论缓存类
 * <p>
 * <p>通过此类可以进行评论本地缓存
 */
public class CommentInputRecorder {

    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CommentInputRecorder recorder = null;

    private SharedPreferences preferences;
    private String cache_key;
    private String temp_key;
    //图片缓存key后缀
    private static final String IMG_TAG="_img";

    public static CommentInputRecorder getInstance(Context context) {
        return getInstance(context, false);
    }

    public static CommentInputRecorder getInstance(Context context, boolean needClear) {

        if (recorder == null) {
            synchronized (CommentInputRecorder.class) {
                if (recorder == null)
                    recorder = new CommentInputRecorder(context);
            }
        }
        // needClear drops the current key, the saved key and the send flag, but leaves stored
        // drafts in the preferences.
        if (needClear) {
            recorder.reset();
        }

        return recorder;
    }

    private CommentInputRecorder(Context context) {

        // The preferences are opened from the context of the first getInstance call; contexts
        // passed later are ignored.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void reset() {

        cache_key = null;
        temp_key = null;
        cache_send_str = false;
    }

    public boolean addKey(String key) {

        // True only when a non-null key differs from the current one, for example current "a" and
        // addKey("b"); the send flag and saved key are then reset as well, while a null or
        // repeated key changes nothing.
        boolean needClear = (key != null && !key.equals(cache_key));
        if (needClear) {
            cache_key = key;
            cache_send_str = false;
            temp_key = null;
        }

        return needClear;
    }

    private boolean cache_send_str = false;

    public void putSendComment(String comments) {
        cache_send_str = true;
        put(comments);
    }

    public void putComment(String comments) {
        // After putSendComment, the next putComment is skipped once and clears the flag, so the
        // call after that writes again.
        if (!cache_send_str) {
            put(comments);
        } else {
            cache_send_str = false;
        }
    }

    private void put(String comments) {
        // Without a current key nothing is written, which is how clearCache stops further saves.
        if (preferences == null || cache_key == null) return;

        //内容为空时删除已有草稿
        if (TextUtils.isEmpty(comments)) {
            if (getComment() != null) {
                removeComment();
            }
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(cache_key, comments);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public void putCommentAndClear(String value) {
        putComment(value);
        clearCache();
    }

    public String getComment() {
        return preferences != null && cache_key != null ? preferences.getString(cache_key, null) : null;
    }

    public void removeComment(String key) {
        if (preferences == null || key == null) return;

        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    public void removeComment() {
        removeComment(cache_key);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        cache_key = null;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public String getCache_key() {
        return cache_key;
    }

    public void savekey() {
        // Only one key is held aside: a null current key leaves the saved one unchanged, and
        // restoreKey clears it after use, so a second restore does nothing.
        if (cache_key != null)
            temp_key = cache_key;
    }

    public void restoreKey() {

        if (temp_key != null) {
            cache_key = temp_key;
            temp_key = null;
        }
    }

    //图片缓存
    public synchronized Pair<String,String> getComment(String key) {

        // Either side of the pair is null when nothing was stored for it; the whole result is null
        // for a null key.
        return preferences != null && key != null ? new Pair<>(preferences.getString(key, null),preferences.getString(key+IMG_TAG, null)) : null;
    }

    public synchronized void putComment(String key, String txt, String img) {
        if (preferences == null || key == null) return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, txt);
        editor.putString(key+IMG_TAG,img);
        editor.commit();
    }

    public synchronized void cleanComment(String key) {
        if (preferences == null || key == null) return;

        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            editor.remove(key+IMG_TAG);
            editor.commit();
        }
    }
}
