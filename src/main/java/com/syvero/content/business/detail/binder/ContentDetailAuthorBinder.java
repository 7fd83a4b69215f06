/*
 * Fills the author header row. It looks up the avatar, the two title lines and the date views in
 * the holder. It then loads the avatar URL through ToonImageLoader with the base image config.
 * Last, it sets the author's title, target and formatted creation time.
 */
package com.syvero.content.business.detail.binder;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailAuthor;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.toon.imageloader.ToonImageLoader;

public class ContentDetailAuthorBinder extends BaseBinder<ContentDetailAuthor> {

    /**
     * Same bean that is passed to super, kept with its concrete type so getAuthor and
     * getCreateTimeString can be called directly.
     */
    private ContentDetailAuthor authorBean;

    public ContentDetailAuthorBinder(ContentDetailAuthor bean) {
        super(bean);
        this.authorBean = bean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_content_detail_binder_author_avatar);
        TextView tvTitle0 = (TextView) holder.findViewById(R.id.tv_content_detail_binder_author_title0);
        TextView tvTitle1 = (TextView) holder.findViewById(R.id.tv_content_detail_binder_author_title1);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_content_detail_binder_author_date);
        // With no bean or no author, none of the four views is touched, so they keep any earlier
        // content. Otherwise the date view gets an empty string when createTime is 0.
        if(authorBean != null
                && authorBean.getAuthor() != null){
            //设置图片
            ToonImageLoader.getInstance().displayImage(authorBean.getAuthor().getAvatar(), ivAvatar, getImageConfig());
            //设置作者name
            tvTitle0.setText(authorBean.getAuthor().getTitle());
            //设置作者过程
            tvTitle1.setText(authorBean.getAuthor().getTarget());
            //设置时间
            tvDate.setText(authorBean.getCreateTimeString());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_author;
    }

}
