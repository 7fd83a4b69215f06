/*
 * Concrete editor adapter. It reads its rows through the base class's data provider and hands
 * focus tracking to a FocusContentChangeManager, which it registers itself with on construction.
 * Image and map holders cap their pictures at the fixed 500 by 500 region it reports.
 */
package com.syvero.content.business.editor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.syvero.content.business.editor.adapter.manager.FocusContentChangeManager;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;

public class RichEditorAdapter extends RichEditorBaseAdapter implements IRichEditorDataAdapter {

	private View.OnFocusChangeListener mFocusListener;
	private FocusContentChangeManager mFocusContentChangeManager;
	
	public RichEditorAdapter(Context mContext, PublishDataStoragePInterface<BaseContentBean> dataProvider,
							 FocusContentChangeManager focusContentChangeManager) {
		super(mContext, dataProvider);
		this.mFocusContentChangeManager = focusContentChangeManager;
		// A null manager makes this call throw, so callers must supply one.
		this.mFocusContentChangeManager.setRichEditorAdapter(this);
	}

	@Override
	public int getContentRegionWidth() {
		return 500;
	}

	@Override
	public int getContentRegionHeight() {
		return 500;
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return onItemClickListener;
	}

	@Override
    public void delDataByPosition(int position) {
	}

	@Override
	public View.OnFocusChangeListener getTextFocusChangeListener() {
		// Returns the manager's shared focus listener, which text and title holders attach to
		// their inputs.
		return mFocusContentChangeManager == null ? null : mFocusContentChangeManager.getmFocusChangeListener();
	}

	@Override
	public EditText getLastFocusView() {
		return mFocusContentChangeManager == null ? null : mFocusContentChangeManager.getLastFocusEdit();
	}

	@Override
	public void notifyContentChange() {
		// Rebinds every visible row through RecyclerView's notifyDataSetChanged.
		notifyDataSetChanged();
	}
	
	@Override
	public EditText getLastLineEdtView() {
		// EditorTextHolder sets this when it binds the row at the last position.
		return lastLineEdt;
	}

}
