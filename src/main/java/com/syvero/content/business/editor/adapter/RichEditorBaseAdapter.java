/*
 * Turns the provider's list of content beans into RecyclerView rows. getItemViewType reads each
 * bean's type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * hands the bean at that position to the holder. Each holder gets this adapter as its
 * IRichEditorAdapter and reads data, context, listeners and size limits back through it. Data
 * comes from the provider on every call rather than from a stored copy, so the provider's current
 * list is what is shown once the adapter is notified.
 */
package com.syvero.content.business.editor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.holder.EditorHolder;
import com.syvero.content.business.editor.adapter.holder.EditorImgHolder;
import com.syvero.content.business.editor.adapter.holder.EditorMapHolder;
import com.syvero.content.business.editor.adapter.holder.EditorTextHolder;
import com.syvero.content.business.editor.adapter.holder.EditorTitleHolder;
import com.syvero.content.business.editor.adapter.holder.EditorVideoHolder;
import com.syvero.content.business.editor.adapter.holder.EditorVoiceHolder;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.config.EdtTypeConfig;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.util.ContentLog;

import java.util.List;

public abstract class RichEditorBaseAdapter extends RecyclerView.Adapter<EditorHolder> implements IRichEditorAdapter {

	protected static final String TAG = "RichEditorBaseAdapter";
	protected Context mContext;
	/**
	 * This is the source of the row list, and a null provider counts as no data.
	 */
	protected PublishDataStoragePInterface<BaseContentBean> mDataProvider;
	protected AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * Text holders record these while binding: the input at position 1 and the input at the last
	 * position.
	 */
	protected EditText firstLineEdt, lastLineEdt;

	public RichEditorBaseAdapter(Context mContext, PublishDataStoragePInterface<BaseContentBean> mDataProvider) {
		this.mContext = mContext;
		this.mDataProvider = mDataProvider;
	}

	@NonNull
	@Override
	public EditorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		EditorHolder holder;
		// view types are the values of BaseContentBean.getType()
		switch (viewType) {
			case EdtTypeConfig.TYPE_TEXT:
				holder = new EditorTextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_text,
						parent, false), this);
				break;
			case EdtTypeConfig.TYPE_IMG:
				holder = new EditorImgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_image,
						parent, false), this);
				break;
			case EdtTypeConfig.TYPE_VOICE:
				holder = new EditorVoiceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_voice_new,
						parent, false), this);
				break;
			case EdtTypeConfig.TYPE_VIDEO:
				holder = new EditorVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_video,
						parent, false), this);
				break;
			case EdtTypeConfig.TYPE_MAP:
				holder = new EditorMapHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_map,
						parent, false), this);
				break;
			case EdtTypeConfig.TYPE_TITLE:
				holder = new EditorTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rich_edit_title,
						parent, false), this);
				break;
			// A type with no case here produces no holder, for example the -1 that getItemViewType
			// returns when there is no data.
			default:
				holder = null;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull EditorHolder holder, int position) {
		// Null data is only logged. A position at or beyond the item count throws, for example
		// position 3 when there are 3 items, and so does a null holder.
		if (getData() == null) {
			ContentLog.log_d(TAG, "onBindViewHolder data is null");
		} else if (getItemCount() <= position) {
			throw new RuntimeException("RichEditorBaseAdapter onBindViewHolder data.size <= position");
		} else if (holder == null) {
			throw new RuntimeException("RichEditorBaseAdapter onBindViewHolder holder == null");
		} else {
			// The holder is passed to itself as the ContentViewHolder to bind, so its click
			// handlers can read its adapter position later.
			holder.onBindViewHolder(holder, getData().get(position), position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// -1 marks missing data. Otherwise the bean's own type picks the holder in
		// onCreateViewHolder.
		return getData() == null ? -1 : getData().get(position).getType();
	}

	@Override
	public int getItemCount() {
		// There are zero rows when the provider or its list is null.
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public List<BaseContentBean> getData() {
		return mDataProvider == null ? null : mDataProvider.getData();
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void signFirstEdt(EditText editText) {
		firstLineEdt = editText;
	}

	@Override
	public void signLastEdt(EditText view) {
		lastLineEdt = view;
	}

	/**
	 * RichEditorAdapter returns this listener to image, map and video holders, which call it with
	 * a null AdapterView.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
