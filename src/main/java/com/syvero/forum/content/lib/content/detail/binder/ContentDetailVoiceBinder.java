/*
 * Binds one voice item by placing a VoicePlayView into the item's voice block.
 * ContentAudioController keeps, for each screen identification, the view and list position
 * currently playing. When that position matches this item's, the cached view is reused across
 * rebinding. Otherwise a new view is built from the bean's resource URL and duration. onDestroy
 * detaches the view, and startVoicePlay starts it on request.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.widgets.voice.ContentAudioController;
import com.syvero.content.business.dependencies.widgets.voice.VoicePlayView;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailVoiceBinder extends AContentDetailBinder {
    private ContentDetailVoiceBean mVoiceBean;
    /**
     * Captured when the binder is created, not at bind time. If there is no current activity at
     * that moment, no new play view can be built, and the block stays empty.
     */
    private Activity currentActivity = AppContextUtils.getCurrentActivity();
    private VoicePlayView voicePlayView = null;

    public ContentDetailVoiceBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
        if (iContentDetailItemBean instanceof ContentDetailVoiceBean) {
            mVoiceBean = (ContentDetailVoiceBean) iContentDetailItemBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (null != holder) {
            LinearLayout voiceBlock = (LinearLayout) holder.findViewById(R.id.content_detail_voice_block);
            // Clearing the block first keeps a recycled holder from showing an earlier item's play
            // view.
            voiceBlock.removeAllViews();
            bindVoice(voiceBlock, position);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_voice;
    }

    private void bindVoice(@NonNull LinearLayout voiceBlock, int position) {
        if (null != voiceBlock && null != mVoiceBean) {
            VoicePlayView cachePlayView = ContentAudioController.getInstance().getCurrentPlayView(mVoiceBean.getScreenIdentification());
            int voicePlayPosition = ContentAudioController.getInstance().getCurrentVoicePlayPosition(mVoiceBean.getScreenIdentification());
            // The cached view is reused only when both the stored position matches and a cached
            // view exists. A position match alone still builds a fresh view.
            if (voicePlayPosition == position && null != cachePlayView) {
                this.voicePlayView = cachePlayView;
            } else {
                if (null == currentActivity) {
                    return;
                }
                voicePlayView = new VoicePlayView(currentActivity);
                if (null != mVoiceBean) {
                    voicePlayView.setVoice(mVoiceBean.getResUrl(), mVoiceBean.getDuration());
                }
            }
            if (null != voicePlayView) {
                voicePlayView.setPosition(position);
                voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Registers this view and position with the controller, which is how a
                        // later bind of the same position finds the view again.
                        ContentAudioController.getInstance().record(voicePlayView, position,mVoiceBean.getScreenIdentification());
                    }
                });
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. A reused view is therefore detached from the block it was last shown
                // in.
                ViewParent parent = voicePlayView.getParent();
                if (null != parent && parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) voicePlayView.getParent();
                    //保证有一个VoicePlayView对象
                    viewGroup.removeView(voicePlayView);
                }
                voiceBlock.addView(voicePlayView);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The view is removed only if it is still attached, but the field is cleared either way
        // before the base cleanup runs.
        if (null != voicePlayView && null != voicePlayView.getParent()) {
            ((ViewGroup) voicePlayView.getParent()).removeView(voicePlayView);
        }
        voicePlayView = null;
        super.onDestroy();
    }

    /**
     * Does nothing unless a view has been bound and is visible.
     */
    public void startVoicePlay() {
        if (voicePlayView != null && voicePlayView.getVisibility() == View.VISIBLE) {
            voicePlayView.doPlayAction();
        }
    }
}
