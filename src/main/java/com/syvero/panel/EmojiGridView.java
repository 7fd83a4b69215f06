/*
 * Sets up a GridView as one emoji page. The pack id goes into its tag, where BasePanel reads it as
 * the page type, and a ChatEmojiGridViewAdapter over the emojis receives the listener for download
 * requests.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.widgets.TextProgressBar;

import java.util.List;

/**
 * One page of emojis in columns; its type (tag) is the pack the emojis belong to.
 */
public class EmojiGridView extends GridView {

    public interface OnEmojiListener {
        void onDownloadFacePackage(TextProgressBar progressBar);
    }

    public EmojiGridView(Context context, String packId, List<EmojiItem> emojis, int columns, OnEmojiListener listener) {
        super(context);
        setTag(packId);
        setNumColumns(columns);
        // A transparent selector means tapped cells get no highlight.
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setAdapter(new ChatEmojiGridViewAdapter(context, emojis, listener));
    }
}
