/*
 * Base for editor row holders. It keeps the adapter that created it and routes data, context,
 * string lookups and deletions through it. Each of these returns null or an empty string, or does
 * nothing, when no adapter is set. Subclasses implement onBindViewHolder, which the adapter calls
 * with the bean at the row's position.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.holder.ContentViewHolder;

import java.util.List;

public abstract class EditorHolder extends ContentViewHolder {

    protected IRichEditorAdapter iRichEditorAdapterIml;

    public EditorHolder(View itemView, IRichEditorAdapter adapter) {
        super(itemView);
        this.iRichEditorAdapterIml = adapter;
    }

    /**
     * The adapter calls this with the holder itself, the bean at that position and the position.
     */
    public abstract void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position);

    protected List<BaseContentBean> getData(){
        return iRichEditorAdapterIml==null?null: iRichEditorAdapterIml.getData();
    }

    protected Context getContext(){
        return iRichEditorAdapterIml==null?null: iRichEditorAdapterIml.getContext();

    }
    
    protected String getStrRes(int res){
        // Falls back to an empty string when no context is available.
        return getContext() == null ? "" : getContext().getString(res);
    }
    
    protected void delDataByPosition(int position){
        if (iRichEditorAdapterIml!=null) {
            iRichEditorAdapterIml.delDataByPosition(position);
        }
    }
}
