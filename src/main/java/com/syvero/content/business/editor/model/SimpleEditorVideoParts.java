/*
 * Shows at most one video bean inside a container view and exposes it through the publish storage
 * contract. setData keeps the first bean and calls notifyDataChange. That method empties and hides
 * the container when there is no bean; otherwise it shows the container, builds its content and
 * attaches a click handler that passes the view and bean to the supplied callback. A change
 * listener, if set, is told type 3 and whether the bean has a local resource path.
 */
package com.syvero.content.business.editor.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditorVideoParts implements PublishDataStoragePInterface<ContentVideoBean> {

    /**
     * Reused by getData, so every call with usable data returns this same list.
     */
    private List<ContentVideoBean> data = new ArrayList<>(1);

    private ViewGroup videoContainer;
    private ContentVideoBean videoBean;
    private EditorContentChangePInterface contentChangeIml;
    private VideoClickInterface mVideoClickIml;

    public SimpleEditorVideoParts(ViewGroup videoContainer,VideoClickInterface videoClickInterface) {
        this.videoContainer = videoContainer;
        mVideoClickIml=videoClickInterface;
    }

    public void onStart(){
    }

    public void onStop(){
    }

    public interface VideoClickInterface{
        public void clickVideo(View view,ContentVideoBean bean);
    }

    @Override
    public void setData(List<ContentVideoBean> data) {
        // Anything other than a non-empty list with a non-null first element clears the current
        // bean.
        if(data!=null&&data.size()>0&&data.get(0)!=null){
            videoBean = data.get(0);
        }else{
            videoBean=null;
        }

        notifyDataChange();
    }

    @Override
    public List<ContentVideoBean> getData() {
        List<ContentVideoBean> resultData=null;
        if(isEffectiveData()) {
            //添加数据格式 各数据进行区分
            data.clear();
            data.add(videoBean);
            resultData=data;
        }

        return resultData;
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeIml) {
        this.contentChangeIml = contentChangeIml;
    }

    /**
     * Called on each setData that carries a bean; the new listener replaces any earlier one on the
     * container, and clicks read whichever bean is current.
     */
    private void initEvent(){
        if(videoContainer!=null){
            videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mVideoClickIml!=null){
                        mVideoClickIml.clickVideo(view,videoBean);
                    }
                }
            });
        }
    }

    private boolean isEffectiveData() {
        // A bean with an empty local resource URL still makes the container visible, yet it
        // reports false here, so getData returns null for it.
        return videoBean != null&&!TextUtils.isEmpty(videoBean.getLocalResUrl());
    }

    private void notifyDataChange(){
        if(videoContainer!=null){
            if(videoBean==null){
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }else{
                videoContainer.setVisibility(View.VISIBLE);
                createVideoSlice(videoBean.getLocalResUrl(),videoBean.getLocalImgUrl());
                initEvent();
            }

            // The listener is reached only when a container exists; with a null container, no
            // change is reported.
            if(contentChangeIml!=null){
                // 3: 视频内容类型
                contentChangeIml.onContentChange(isEffectiveData(),3);
            }
        }
    }

    private void createVideoSlice(String path,String previewImg){

    }
}
