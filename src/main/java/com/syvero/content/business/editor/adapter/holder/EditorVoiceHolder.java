/*
 * Holds voice rows. The adapter inflates the voice layout for this holder, but binding does
 * nothing, so the row shows that layout as inflated with no click or delete handling.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.holder.ContentViewHolder;

public class EditorVoiceHolder extends EditorHolder {

	public EditorVoiceHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {

	}
}
