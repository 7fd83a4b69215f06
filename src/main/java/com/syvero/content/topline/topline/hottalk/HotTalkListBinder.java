/*
 * Binds one hot-talk item to a list row. A click opens the topic detail for the item's content id.
 * The image, title, type and count views are each shown or hidden depending on whether their value
 * is empty. The image comes from getFirstImage, the first media entry with a non-empty URL, and
 * the type label gets a " · " separator only when a count follows it.
 */
package com.syvero.content.topline.topline.hottalk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.List;

public class HotTalkListBinder extends BaseBinder<HotTalkListItemBean> {

    /**
     * Used to resolve the hosting Activity on click and to read the count suffix string.
     */
    private Context mContext;

    /**
     * Protected, so rows are created through HotTalkListBinderFactory in this package.
     */
    protected HotTalkListBinder(Context context, HotTalkListItemBean itemBean) {
        super(itemBean);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int bindFlag) {
        super.onBindViewHolder(viewHolder, position, bindFlag);
        // Held in a final local so the anonymous click listener can capture the item bound on this
        // pass.
        final HotTalkListItemBean bean = getItemBean();
        View view = viewHolder.findViewById(R.id.topline_hot_talk_item);
        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows, not an earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CommonUtil.getActivity(mContext);
                TopLineDetailRouter.openTopicDetail(activity, bean.getContentId());
            }
        });

        ImageView interact_showtype_topic_img = (ImageView) viewHolder.findViewById(R.id.interact_showtype_topic_img);
        // getFirstImage returns "" rather than null when there is no usable URL, so the emptiness
        // check below covers both cases.
        String image = getFirstImage(bean);
        if (TextUtils.isEmpty(image)){
            interact_showtype_topic_img.setVisibility(View.GONE);
        }else {
            interact_showtype_topic_img.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(getFirstImage(bean),interact_showtype_topic_img,getImageConfig());
        }

        TextView interact_showtype_topic_title = (TextView) viewHolder.findViewById(R.id.interact_showtype_topic_title);
        if (TextUtils.isEmpty(bean.getTitle())){
            interact_showtype_topic_title.setVisibility(View.GONE);
        }else {
            interact_showtype_topic_title.setVisibility(View.VISIBLE);
            interact_showtype_topic_title.setText(bean.getTitle());
        }

        TextView interact_showtype_topic_type = (TextView) viewHolder.findViewById(R.id.interact_showtype_topic_type);
        // Only visibility is decided here; the label text is set below, because it depends on
        // whether a count is shown.
        if (TextUtils.isEmpty(bean.getType())){
            interact_showtype_topic_type.setVisibility(View.GONE);
        }else {
            interact_showtype_topic_type.setVisibility(View.VISIBLE);
        }
        TextView interact_showtype_topic_num = (TextView) viewHolder.findViewById(R.id.interact_showtype_topic_num);
        // A null, empty or "0" count shows the type alone and hides the count. For example, a
        // count of "12" gives the type followed by " · ", and the count view shows "12" plus the
        // topline_hottalk_num string.
        if (TextUtils.isEmpty(bean.getNums()) || TextUtils.equals(bean.getNums(),"0")){
            interact_showtype_topic_type.setText(bean.getType());
            interact_showtype_topic_num.setVisibility(View.GONE);
        }else {
            interact_showtype_topic_type.setText(bean.getType() +  " · ");
            interact_showtype_topic_num.setVisibility(View.VISIBLE);
            String string = ResourcesUtils.getString(mContext, R.string.topline_hottalk_num);
            interact_showtype_topic_num.setText(bean.getNums() + string);
        }
    }

    /**
     * Walks the media list in order and skips null entries and entries with an empty URL. For
     * [null, url "", url "x"] it returns "x". It returns "" when the bean or its list is null or
     * when no entry matches.
     */
    private String getFirstImage(HotTalkListItemBean bean){
        if (bean != null && bean.getMediaList() != null){
            List<ImageContentItem> mediaList = bean.getMediaList();
            for (ImageContentItem imageContentItem : mediaList){
                if (imageContentItem != null && !TextUtils.isEmpty(imageContentItem.getImageUrl())){
                    return imageContentItem.getImageUrl();
                }
            }
        }
        return "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_hot_talk_item_view;
    }
}
