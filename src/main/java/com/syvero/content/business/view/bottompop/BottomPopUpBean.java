/*
 * Holds one entry of a bottom popup list: its text and a click callback in one of two forms. Each
 * constructor sets only its own listener and leaves the other null, and BottomPopUpWindow calls
 * whichever is non-null.
 */
package com.syvero.content.business.view.bottompop;

import android.view.View;
import android.widget.PopupWindow;

public class BottomPopUpBean {

    /**
     * Package-private, so BottomPopUpWindow reads these fields directly for its last item.
     */
    CharSequence content;

    ItemClickListener itemClickListener;
    OnItemClickListener onItemClickListener;

    /**
     * @param onItemClickListener 点击事件，使用{@link OnItemClickListener},可以选择是否dismiss
     */
    public BottomPopUpBean(CharSequence content, OnItemClickListener onItemClickListener) {
        this.content = content;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @param itemClickListener 点击事件
     */
    @Deprecated
    public BottomPopUpBean(CharSequence content, ItemClickListener itemClickListener) {
        this.content = content;
        this.itemClickListener = itemClickListener;
    }

    public CharSequence getContent() {
        return content;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }

    /**
     * Passes the popup to the handler, which can call dismiss on it or keep it open.
     */
    public interface OnItemClickListener {
        /**
         * 需要手动dismiss
         */
        void onItemClick(View v, PopupWindow popupWindow);
    }
}
