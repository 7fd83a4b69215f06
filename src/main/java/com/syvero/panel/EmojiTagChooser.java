/*
 * Fills the emoji tag strip: a "+" tag first, then one tag for each of my packs from PanelModel,
 * showing its icon when it has one and its name otherwise. Each tag's view tag and tap report the
 * same type string, "+" or the pack id, to the listener. createExtendView adds a hidden delete key
 * to the parent chooser, which reports "-". changeExtendView shows that key only when there is
 * text and the default or common pack is current.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.bean.EmojiConstants;
import com.syvero.panel.bean.EmojiPack;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.utils.PanelHelper;
import com.solbeto.router.Resolve;

import java.util.List;

/**
 * The emoji panel's tag strip: "+" (the emoji shop) and then one tag a pack of mine, with a delete
 * key ("-") on its right while the text has something to delete on the default emoji pages.
 */
public class EmojiTagChooser extends TagChooser {

    public interface OnTagListener {
        void onTagClick(String type);

        void onTagChanged(String selectedPageType);
    }

    private OnTagListener mOnTagListener;
    private TextView mDeleteView;

    public EmojiTagChooser(Context context) {
        super(context);
    }

    public void setOnTagListener(OnTagListener listener) {
        mOnTagListener = listener;
    }

    @Override
    public void fillTags(final ViewGroup vg, final String type) {
        vg.removeAllViews();
        // "+" always comes first, before any pack tag.
        addTag(vg, createTag("+"), "+");
        // Pack tags are added in the order the packs are handed back.
        PanelModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
            @Override
            public void call(List<EmojiPack> packs) {
                for (EmojiPack pack : packs) {
                    View tag;
                    // An icon resource of 0 means the pack has no icon, so its name is shown
                    // instead.
                    if (pack.getIconRes() != 0) {
                        ImageView icon = new ImageView(getContext());
                        icon.setImageResource(pack.getIconRes());
                        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        tag = icon;
                    } else {
                        tag = createTag(pack.getPackName());
                    }
                    addTag(vg, tag, pack.getPackId());
                }
            }
        });
        // The given type is marked and reported to onTagChanged on every fill, not only on taps.
        changeTag(type);
        if (mOnTagListener != null) {
            mOnTagListener.onTagChanged(type);
        }
    }

    private TextView createTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(Color.DKGRAY);
        return tag;
    }

    private void addTag(ViewGroup vg, View tag, String type) {
        tag.setTag(type);
        setClick(tag, type);
        // Every tag gets the default bottom child width and the full height of the strip.
        int width = PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext());
        vg.addView(tag, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike a tag tap in AppTagChooser, this tap does not call changeTag; it only reports the
     * type.
     */
    private void setClick(View tag, final String type) {
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagListener != null) {
                    mOnTagListener.onTagClick(type);
                }
            }
        });
    }

    @Override
    public void createExtendView(TagChooser parent) {
        // The key shows a delete glyph but reports the type "-" when tapped.
        mDeleteView = createTag("⌫");
        setClick(mDeleteView, "-");
        LayoutParams lp = new LayoutParams(PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()),
                PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
        // It is pinned to the parent's right edge and added last, so its white background sits
        // over whatever tag lies beneath it.
        lp.addRule(ALIGN_PARENT_RIGHT);
        mDeleteView.setBackgroundColor(Color.WHITE);
        // It stays hidden until changeExtendView finds text and a default pack.
        mDeleteView.setVisibility(GONE);
        parent.addView(mDeleteView, lp);
    }

    /**
     * The delete key shows while there is text and the default or common emojis are shown.
     */
    @Override
    public void changeExtendView(boolean isNotEmpty, String themeCode) {
        // Before createExtendView has run there is no key, and nothing happens.
        if (mDeleteView != null) {
            boolean defaults = TextUtils.equals(EmojiConstants.DEFAULT_EMOJI_PACK_ID, themeCode)
                    || TextUtils.equals(EmojiConstants.DEFAULT_EMOJI_COMMON_PACK_ID, themeCode);
            mDeleteView.setVisibility(isNotEmpty && defaults ? VISIBLE : GONE);
        }
    }
}
