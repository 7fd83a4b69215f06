/*
 * Binds one ContentComment to a recycled comment row, showing the author avatar and name, the
 * creation time text, the comment text and at most the first attached picture. Images are loaded
 * through ToonImageLoader using the binder's image config. onBindViewHolder finds each view by id
 * inside the layout returned by getLayoutResId.
 */
package com.syvero.content.business.comment.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentComment;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.List;

public class ContentCommentBinder extends BaseBinder<ContentComment>{

    /**
     * Same object that is passed to super, held here with the concrete ContentComment type for
     * binding.
     */
    private ContentComment bean;

    public ContentCommentBinder(ContentComment bean) {
        super(bean);
        this.bean = bean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        ImageView iv_content_comment_binder_avatar = (ImageView) viewHolder.findViewById(R.id.iv_content_comment_binder_avatar);
        TextView tv_content_comment_binder_title = (TextView) viewHolder.findViewById(R.id.tv_content_comment_binder_title);
        TextView tv_content_comment_binder_date = (TextView) viewHolder.findViewById(R.id.tv_content_comment_binder_date);
        TextView tv_content_comment_binder_text = (TextView) viewHolder.findViewById(R.id.tv_content_comment_binder_text);
        ImageView iv_content_comment_binder_image = (ImageView) viewHolder.findViewById(R.id.iv_content_comment_binder_image);
        // With no comment or no author, the method returns before writing to any view, so the
        // row's views keep their previous content.
        if(bean == null || bean.getAuthor() == null){
            return;
        }
        ToonImageLoader.getInstance().displayImage(bean.getAuthor().getAvatar(), iv_content_comment_binder_avatar, getImageConfig());
        tv_content_comment_binder_title.setText(bean.getAuthor().getTitle());
        tv_content_comment_binder_date.setText(bean.getCreateTimeText());
        tv_content_comment_binder_text.setText(bean.getContent());
        List<ImageBean> pictureList = bean.getPictureList();
        if(pictureList == null || pictureList.size() <= 0){
            // 复用的视图可能还显示着上一条评论的图片
            iv_content_comment_binder_image.setVisibility(View.GONE);
            return;
        }
        // Only the first picture is considered. For example, with three pictures, picture 0 alone
        // decides the view: if its URL is empty, the image view is hidden even when later pictures
        // have URLs.
        if(!TextUtils.isEmpty(bean.getPictureList().get(0).getUrl())){
            iv_content_comment_binder_image.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(bean.getPictureList().get(0).getUrl(), iv_content_comment_binder_image, getImageConfig());
        }else{
            iv_content_comment_binder_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_comment_binder_comment;
    }
}
