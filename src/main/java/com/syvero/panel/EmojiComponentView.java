/*
 * Builds the emoji panel's pages from PanelModel. For each of my emoji packs it fetches that
 * pack's emojis and cuts them into grid pages tagged with the pack id. The default and common
 * packs get the small layout; all others get the large one. Taps on any page go to onItemClick
 * with the page's pack id, and a page's download request goes to the panel listener with that
 * page's adapter.
 */
package com.syvero.panel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiConstants;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.EmojiPack;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.widgets.TextProgressBar;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji pages: each of my emoji packs (from the emoji module) in pages, the default and
 * common emojis 21 a page in 7 columns, the others 8 a page in 4 columns. A tap on an emoji is
 * told as TYPE_EMOJI_ITEM with the emoji.
 */
public class EmojiComponentView extends BasePanel implements AdapterView.OnItemClickListener {

    /**
     * A small page holds 21 emojis in 7 columns, which is three rows.
     */
    private static final int SMALL_PAGE = 21;
    private static final int SMALL_COLUMNS = 7;
    private static final int LARGE_PAGE = 8;
    private static final int LARGE_COLUMNS = 4;

    private boolean mPopChanged = true;

    public EmojiComponentView(Context context) {
        super(context);
    }

    @Override
    public List<View> buildGridViews() {
        final List<View> pages = new ArrayList<>();
        // The callbacks add to this same list, so page order follows the order in which packs and
        // their emojis are handed back.
        PanelModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
            @Override
            public void call(List<EmojiPack> packs) {
                for (EmojiPack pack : packs) {
                    addPages(pages, pack.getPackId());
                }
            }
        });
        return pages;
    }

    private void addPages(final List<View> pages, final String packId) {
        PanelModel.getInstance().getEmojisByPackId(packId, new Resolve<List<EmojiItem>>() {
            @Override
            public void call(List<EmojiItem> emojis) {
                // A pack with no emoji list adds no pages.
                if (emojis == null) {
                    return;
                }
                // For example, 45 default emojis give pages of 21, 21 and 3, while 10 emojis of
                // another pack give pages of 8 and 2.
                boolean small = EmojiConstants.DEFAULT_EMOJI_PACK_ID.equals(packId)
                        || EmojiConstants.DEFAULT_EMOJI_COMMON_PACK_ID.equals(packId);
                int perPage = small ? SMALL_PAGE : LARGE_PAGE;
                for (int i = 0; i < getPageSize(emojis.size(), perPage); i++) {
                    List<EmojiItem> page = emojis.subList(i * perPage, Math.min(emojis.size(), (i + 1) * perPage));
                    // Each page gets a copy of its subList, so it does not hold a view into the
                    // list PanelModel handed back.
                    pages.add(newPage(packId, new ArrayList<>(page), small ? SMALL_COLUMNS : LARGE_COLUMNS));
                }
            }
        });
    }

    private View newPage(String packId, List<EmojiItem> emojis, int columns) {
        // A one-slot array lets the download listener, built before the page exists, reach the
        // page's adapter once it is stored below.
        final ChatEmojiGridViewAdapter[] adapter = new ChatEmojiGridViewAdapter[1];
        EmojiGridView page = new EmojiGridView(getContext(), packId, emojis, columns, new EmojiGridView.OnEmojiListener() {
            @Override
            public void onDownloadFacePackage(TextProgressBar progressBar) {
                if (getOnPanelItemClickListener() != null) {
                    getOnPanelItemClickListener().onEmojiDownloadClick(adapter[0], progressBar);
                }
            }
        });
        // The cast holds because the EmojiGridView constructor always sets a
        // ChatEmojiGridViewAdapter.
        adapter[0] = (ChatEmojiGridViewAdapter) page.getAdapter();
        page.setOnItemClickListener(this);
        return page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getOnPanelItemClickListener() != null) {
            // The emoji's position is passed in both position arguments, and the page's tag
            // supplies the pack id.
            getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_EMOJI_ITEM, position,
                    parent.getItemAtPosition(position), position, (String) parent.getTag());
        }
    }

    /**
     * Loads my packs again (one was added or removed) and turns to the pages of the type.
     */
    public void refreshAndAddNewEmoji(String type) {
        // All pages are rebuilt first so that a new pack's pages exist before switchPageByType
        // looks for them.
        refreshPages();
        switchPageByType(type);
    }

    /**
     * Whether the tag strip follows page changes; returns the state taken.
     */
    public boolean setPopChanged(boolean changed) {
        mPopChanged = changed;
        return mPopChanged;
    }
}
