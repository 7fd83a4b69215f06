/*
 * Binds the title row. The input is configured once with a hint, a 60-length filter, and an enter
 * key that does nothing. Each bind then fills it from the ContentTitleBean, tags it with position
 * 0, and attaches the adapter's focus listener.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentTitleBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.tutils.ui.EditTextLengthFilter;

public class EditorTitleHolder extends EditorHolder {

	protected EditText titleEdt;
	protected ContentTitleBean titleBean;

	public EditorTitleHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {
		initView();
		if (contentBean != null && contentBean instanceof ContentTitleBean) {
			titleBean = (ContentTitleBean) contentBean;
			onBind(holder);
		}
	}

	protected void initView() {
		// Setup runs only on the first bind, because the found view is kept afterwards, so filters
		// and listeners are not stacked on rebinds.
		if (titleEdt == null) {
			titleEdt = (EditText) findViewById(R.id.tv_title);
			titleEdt.setHint(R.string.editor_publish_forum_title_hint);
			// setFilters replaces any filters the layout declared, leaving EditTextLengthFilter
			// with limit 60 as the only one.
			InputFilter[] filters = {new EditTextLengthFilter(getContext(), 60, "")};
			titleEdt.setFilters(filters);
			// the title stays on a single line: swallow the enter key
			titleEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
					// Returning true consumes enter; every other action returns false and keeps
					// its default handling.
					if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
					return false;
				}
			});
		}
	}

	private void onBind(ContentViewHolder holder) {
		if (holder == null || iRichEditorAdapterIml == null) {
			return;
		}
		if (titleEdt == null) {
			throw new RuntimeException("EditorAdapter titleEdt is null");
		}

		if (titleBean != null) {
			titleEdt.setText(titleBean.getText());
			// The title is tagged 0 no matter which position it was bound at.
			titleEdt.setTag(R.id.rich_edit_edt_position, 0);
			titleEdt.setOnFocusChangeListener(iRichEditorAdapterIml.getTextFocusChangeListener());
		}
	}
}
