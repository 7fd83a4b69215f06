/*
 * Extends the comment model with input-box state: an image path, a hint, a tag marking which input
 * produced it, and a reply flag. The text and author accessors delegate to the inherited content
 * and author instead of storing their own copies. clone clones the picture list entry by entry and
 * clones both author beans, so edits to the copy's pictures or authors do not reach the original.
 */
package com.syvero.content.business.widget.input.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.comment.bean.ContentComment;

import java.util.ArrayList;
import java.util.List;

public class ContentCommentInput extends ContentComment implements Cloneable{
    protected String mImgPath;// 图片地址
    protected String mHint;// 输入框提示
    private String mSourceTag;// 标识哪一个input
    private boolean isReply;

    public AuthorBean getmAuthorBean() {
        return getAuthor();
    }

    public void setmAuthorBean(AuthorBean mAuthorBean) {
        super.setAuthor(mAuthorBean);
    }

    public String getmTxt() {
        return getContent();
    }

    public void setmTxt(String mTxt) {
        super.setContent(mTxt);
    }

    public String getmImgPath() {
        return mImgPath;
    }

    public void setmImgPath(String mImgPath) {
        this.mImgPath = mImgPath;
    }

    public String getmHint() {
        return mHint;
    }

    public void setmHint(String mHint) {
        this.mHint = mHint;
    }

    public String getmSourceTag() {
        return mSourceTag;
    }

    public void setmSourceTag(String mSourceTag) {
        this.mSourceTag = mSourceTag;
    }


    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    @Override
    public Object clone() {
        ContentCommentInput o = null;
        try {
            o = (ContentCommentInput) super.clone();
            // A null or empty picture list is left exactly as super.clone produced it.
            if(pictureList != null && pictureList.size() > 0){
                List<ImageBean> copy = new ArrayList<>(pictureList.size());
                for(ImageBean i:pictureList){
                    copy.add((ImageBean)i.clone());
                }
                o.setPictureList(copy);
            }
            if(toAuthor != null){
                o.setToAuthor((AuthorBean)toAuthor.clone());
            }
            if(author != null){
                o.setAuthor((AuthorBean)author.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
