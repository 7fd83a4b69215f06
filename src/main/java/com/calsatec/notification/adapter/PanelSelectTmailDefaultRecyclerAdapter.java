/*
 * Specialises the choose-tmail panel adapter: isTmailList picks the list type handed to the
 * parent, and taps on rows are turned into the tapped PanelItem for an outside listener.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.notification.view.CreateChatChooseTmailPanel;

import java.util.List;

/**
 * The panel list to switch the current tmail (or feed): each row is an identity, the current one
 * marked; a tap reports the chosen item.
 */
public class PanelSelectTmailDefaultRecyclerAdapter extends CreateChatChooseTmailPanel.PanelSelectTmailRecyclerAdapter {

    private OnPanelSelectTmailListener mListener;

    public PanelSelectTmailDefaultRecyclerAdapter(Context context, List<PanelItem> items, String curId,
                                                  boolean isShowCorner, boolean isTmailList) {
        // true selects CHOOSE_TMAIL_LIST_TYPE, false CHOOSE_FEED_LIST_TYPE; curId and isShowCorner
        // go to the parent unchanged.
        super(context, items, curId, isShowCorner, isTmailList
                ? CreateChatChooseTmailPanel.CHOOSE_TMAIL_LIST_TYPE : CreateChatChooseTmailPanel.CHOOSE_FEED_LIST_TYPE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set, or after it is set to null, are dropped.
                if (mListener != null) {
                    mListener.onItemClick(getItem(position));
                }
            }
        });
    }

    public void setOnPanelSelectTmailListener(OnPanelSelectTmailListener listener) {
        mListener = listener;
    }

    /**
     * Receives the item getItem returns for the tapped position.
     */
    public interface OnPanelSelectTmailListener {
        void onItemClick(PanelItem item);
    }
}
