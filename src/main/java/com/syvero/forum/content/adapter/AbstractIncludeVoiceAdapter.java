/*
 * Abstract RecyclerView adapter that only adds two public mutable fields: a play position starting
 * at -1 and a VoicePlayView reference.
 */
package com.syvero.forum.content.adapter;

import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.dependencies.widgets.voice.VoicePlayView;

public abstract class AbstractIncludeVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public int mCurrentPlayPosition = -1;
    public VoicePlayView mVoicePlayView;
}
