/*
 * Shows a video row by its cover image. For a ContentVideoBean it adds the file prefix to cover
 * paths that are not http, loads the cover, sends cover taps to the adapter's item listener, and
 * makes the delete view remove the row. Unlike image rows, no size cap is applied.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.toon.imageloader.ToonImageLoader;

public class EditorVideoHolder extends EditorHolder {

	private ImageView videoImg;
	private View deleteBtn;
	private ContentVideoBean videoBean;

	public EditorVideoHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {
		initView();
		if (contentBean != null && contentBean instanceof ContentVideoBean) {
			videoBean = (ContentVideoBean) contentBean;
			onBind(holder);
		}
	}

	private void initView() {
		videoImg = (ImageView) findViewById(R.id.img_video);
		deleteBtn = findViewById(R.id.item_rich_delete);
	}

	private void onBind(ContentViewHolder holder) {
		if (holder == null || iRichEditorAdapterIml == null) {
			return;
		}

		// Only the cover view is required; the delete view may be absent.
		if (videoImg == null) {
			throw new RuntimeException("EditorAdapter videoImg is null");
		}

		if (videoBean != null) {
			String url = videoBean.getImageUrl();
			// A null cover url (cover not made yet) is passed on as it is and shows no image.
			if (url != null && !url.startsWith(getStrRes(R.string.rich_edit_prefix_http))) {
				url = getStrRes(R.string.rich_edit_prefix_file) + videoBean.getImageUrl();
			}
			ToonImageLoader.getInstance().displayImage(url, videoImg);

			// The listener is fetched again inside onClick, so it must still be set when the cover
			// is tapped.
			if (iRichEditorAdapterIml.getItemClickListener() != null) {
				videoImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View targetView) {
						// The adapter position is read at tap time, not captured at bind.
						int position = holder.getAdapterPosition();
						iRichEditorAdapterIml.getItemClickListener().onItemClick(null, targetView, position, holder.getItemId());
					}
				});
			}

			if (deleteBtn != null) {
				deleteBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int position = holder.getAdapterPosition();
						delDataByPosition(position);
					}
				});
			}
		}
	}
}
