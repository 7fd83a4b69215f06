/*
 * Backs a grid of emoji icons in which each list entry is drawn from its drawable resource and one
 * extra trailing cell shows a delete icon. Clicks are forwarded to the listener given to
 * setOnEmojiClickListener: clickEmoji with the bound entry, or clickDel for the trailing cell. If
 * no listener is set, clicks do nothing.
 */
package com.syvero.content.business.widget.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.widget.emoji.bean.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconAdapter extends BaseAdapter {
    private List<Emojicon> emojicons = new ArrayList<>();
    private OnEmojiClickListener onEmojiClickListener;
    private Context context;

    public EmojiconAdapter(Context context, List<Emojicon> emojicons) {
        this.emojicons = emojicons;
        this.context = context;
    }

    public int getCount() {
        // The +1 reserves the last position for the delete cell, so three emoji give a count of 4.
        // A null list gives 0, so the delete cell is not shown either.
        return emojicons == null ? 0 : emojicons.size() + 1;
    }

    public Object getItem(int i) {
        // Only indexes below the list size map to an entry; the trailing delete position has no
        // backing item here.
        return this.emojicons.get(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View currentView=convertView;
        if (currentView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.content_emojicon_item, viewGroup, false);
            holder = new ViewHolder();
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }
        // The icon is looked up on every call, so the holder's field is refreshed for recycled
        // views as well as new ones.
        holder.icon=currentView.findViewById(R.id.emojicon_icon);

        // With three emoji the count is 4, so position 3 is the delete cell and positions 0 to 2
        // index the list directly.
        if (position == getCount() - 1) {//最后一个del
            holder.icon.setImageResource(R.drawable.content_icon_del);
            // The click listener is replaced on every bind because a recycled view still carries
            // the listener from the position it showed before.
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.clickDel();
                    }
                }
            });
        } else {
            final Emojicon emoji = emojicons.get(position);
            holder.icon.setImageResource(emoji.getEmojiResId());
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.clickEmoji(emoji);
                    }
                }
            });
        }

        return currentView;
    }

    public interface OnEmojiClickListener{
        void clickEmoji(Emojicon emojicon);
        void clickDel();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener){
        this.onEmojiClickListener=onEmojiClickListener;
    }

    static class ViewHolder {
        ImageView icon;
    }

}
