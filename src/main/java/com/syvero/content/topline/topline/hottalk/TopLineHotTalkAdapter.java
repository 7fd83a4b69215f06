/*
 * Shows up to five hot topics in a horizontal strip, followed by one fixed "more" tile. The
 * constructor copies at most the first five beans into its own list. getItemCount reports one
 * extra position, and getItemViewType marks that last position as the more type, so
 * onCreateViewHolder inflates the more layout for it. Only normal holders are bound with an image,
 * a name and a participant count. Tapping a topic opens topic detail for its subject id, and
 * tapping the more tile starts HotTalkListActivity.
 */
package com.syvero.content.topline.topline.hottalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopLineHotTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned copy of the topics, capped at five; positions 0 to size-1 index it, and position size
     * is the more tile.
     */
    private ArrayList<ToplineHotTalkItemBean> list = new ArrayList<>();
    private Context mContext;

    /**
     * One shared display config: the same default drawable stands in while loading, on failure and
     * for an empty URL, and images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_loading)
            .showImageOnLoading(R.drawable.default_loading)
            .showImageOnFail(R.drawable.default_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public TopLineHotTalkAdapter(Context context, List<ToplineHotTalkItemBean> topicMsg) {
        this.mContext = context;
        this.list.clear();
        // Keeps only the first five topics: 8 topics give 5 cards plus the more tile, 3 topics
        // give 3 cards plus the tile, and an empty list leaves only the tile.
        if (topicMsg.size() > 5) {
            for (int i = 0; i < 5; i++) {
                list.add(topicMsg.get(i));
            }
        } else {
            list.addAll(topicMsg);
        }
        notifyDataSetChanged();
    }

    /**
     * The ordinals serve as RecyclerView view-type ints: NORMAL is 0 and MORE is 1.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_MORE
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_main_hot_talk_normal,
                    parent, false);
            holder = new TopLineHotTalkItemHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_main_hot_talk_more,
                    parent, false);
            holder = new TopLineHotTalkMoreHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The more holder has nothing to bind, because its layout and click handler are fixed when
        // it is created.
        if (holder instanceof TopLineHotTalkItemHolder) {
            ToplineHotTalkItemBean subjectBean = list.get(position);
            // A null or empty URL is normalized to an empty string before it reaches the loader.
            String imgUrl = "";
            if (!TextUtils.isEmpty(subjectBean.getImageUrl())) {
                imgUrl = subjectBean.getImageUrl();
            }
            ToonImageLoader.getInstance().displayImage(imgUrl, ((TopLineHotTalkItemHolder) holder).paletteImageView, mOptions);
            ((TopLineHotTalkItemHolder) holder).title.setText(subjectBean.getTopicName());
            ((TopLineHotTalkItemHolder) holder).talk_num.setVisibility(View.VISIBLE);
            ((TopLineHotTalkItemHolder) holder).talk_num.setText(subjectBean.getParticipationNumber() + "人正在参与");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last topic is the more tile; for example, with 5 topics,
        // position 5 is more.
        return position == list.size() ? ITEM_TYPE.ITEM_TYPE_MORE.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }


    private class TopLineHotTalkItemHolder extends RecyclerView.ViewHolder {

        ImageView paletteImageView;
        TextView title;
        TextView talk_num;

        TopLineHotTalkItemHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, so the bean matches the current adapter
                    // data rather than the position at creation.
                    int position = getAdapterPosition();
                    ToplineHotTalkItemBean hotTalkBean = list.get(position);
                    Activity activity = CommonUtil.getActivity(view);
                    // CommonUtil.getActivity resolves the activity from the clicked view; the
                    // router needs it, so a null result ends the click.
                    if (hotTalkBean == null || activity == null) {
                        return;
                    }
                    TopLineDetailRouter.openTopicDetail(activity, hotTalkBean.getSubjectsId());
                }
            });

            paletteImageView = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            talk_num = (TextView) view.findViewById(R.id.talk_num);
        }
    }

    private class TopLineHotTalkMoreHolder extends RecyclerView.ViewHolder {

        TopLineHotTalkMoreHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the context passed to the constructor to launch the full hot-topic
                    // list.
                    Intent intent = new Intent(mContext, HotTalkListActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
