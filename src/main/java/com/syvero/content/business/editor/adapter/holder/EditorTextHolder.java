/*
 * Binds a paragraph of text into an editable row and records special rows with the adapter. The
 * input at the last position becomes the last-line input, and the one at position 1 becomes the
 * first-line input. Only position 1 gets the prompt hint. Each bind also tags the input with its
 * row position and attaches the adapter's shared focus listener.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentTextBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ContentLog;

public class EditorTextHolder extends EditorHolder {

	private EditText itemEdt;
	private ContentTextBean textBean;

	public EditorTextHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {
		initView();
		if (contentBean != null && contentBean instanceof ContentTextBean) {
			textBean = (ContentTextBean) contentBean;
			onBind(holder,position);
		}
	}

	private void initView(){
		itemEdt = (EditText) findViewById(R.id.ed_content);
	}

	private void onBind(ContentViewHolder holder,int position){
		if (holder == null || iRichEditorAdapterIml == null) {
			return;
		}
		if (itemEdt == null) {
			throw new RuntimeException("EditorAdapter itemEdt is null");
		}
		if (textBean == null || getData() == null) {
			return;
		}

		// Example: with a title at position 0 and two text rows, position 2 of 3 is marked last. A
		// single text row at position 1 is recorded as both first and last.
		if (position == getData().size() - 1 && iRichEditorAdapterIml != null) {
			iRichEditorAdapterIml.signLastEdt(itemEdt);
		}
		// Only position 1 records the first-line input, so a list without a text row there leaves
		// the earlier value in place.
		if (position == 1 && iRichEditorAdapterIml != null) {
			iRichEditorAdapterIml.signFirstEdt(itemEdt);
		}
		setEmptyHint(position);
		if (textBean != null) {
			// setText runs on every bind and replaces whatever a recycled input showed.
			itemEdt.setText(textBean.getText());
		} else {
			ContentLog.log_d("", "RichEditAdapter attachTextView itemBean is null");
		}
		// Stores the bind-time position under the rich_edit_edt_position tag. It is not updated if
		// rows move without a rebind.
		itemEdt.setTag(R.id.rich_edit_edt_position, position);
		itemEdt.setOnFocusChangeListener(iRichEditorAdapterIml.getTextFocusChangeListener());
	}

	// only the first text line (right after the title) shows the prompt
	private void setEmptyHint(int position) {
		if (itemEdt != null) {
			if (position == 1) {
				itemEdt.setHint(iRichEditorAdapterIml.getContext().getString(R.string.editor_publish_prompt_msg));
			} else {
				itemEdt.setHint("");
			}
		}

	}
}
