/*
 * A GridView page of the emoji panel. setEmojis builds a new EmojiconAdapter from the list and
 * sets it, and the getter returns that adapter.
 */
package com.syvero.content.business.widget.emoji;

import android.content.Context;
import android.widget.GridView;

import com.syvero.content.business.widget.emoji.adapter.EmojiconAdapter;
import com.syvero.content.business.widget.emoji.bean.Emojicon;

import java.util.List;

/**
 * 表情面板的一页：以 EmojiconAdapter 显示一页表情和删除键
 */
public class EmojiconGridView extends GridView {

    private EmojiconAdapter mEmojiAdapter;

    public EmojiconGridView(Context context) {
        super(context);
    }

    public void setEmojis(List<Emojicon> emojicons) {
        // A new adapter is made on every call, replacing the old one and its data.
        mEmojiAdapter = new EmojiconAdapter(getContext(), emojicons);
        setAdapter(mEmojiAdapter);
    }

    /**
     * Null until setEmojis has been called.
     */
    public EmojiconAdapter getmEmojiAdapter() {
        return mEmojiAdapter;
    }
}
