/*
 * Shows a map snapshot row. For a ContentMapBean it caps the snapshot to the content region, loads
 * its url as given, and shows the location text. It also makes the whole row clickable and the
 * delete view remove the row. Unlike image and video rows, this url never gets a file prefix.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentMapBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.toon.imageloader.ToonImageLoader;

public class EditorMapHolder extends EditorHolder {

	private ImageView mapImg;
	private TextView locationTv;
	private ContentMapBean mapBean;
	private View deleteBtn;

	public EditorMapHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {
		// The views are looked up again on every bind.
		initView();
		if (contentBean != null && contentBean instanceof ContentMapBean) {
			mapBean = (ContentMapBean) contentBean;
			onBind(holder);
		}
	}

	private void initView(){
		mapImg = (ImageView) findViewById(R.id.img_map);
		locationTv = (TextView) findViewById(R.id.tv_location);
		deleteBtn = findViewById(R.id.item_rich_delete);
	}

	private void onBind(ContentViewHolder holder){
		// A missing delete view is tolerated, but the map image and location text must be present
		// in the layout.
		if (holder == null || iRichEditorAdapterIml == null) {
			return;
		}
		if (mapImg == null) {
			throw new RuntimeException("EditorAdapter mapImg is null");
		}

		if (locationTv == null) {
			throw new RuntimeException("RichEditAdapter locationTv is null");
		}

		if (mapBean != null) {
			mapImg.setAdjustViewBounds(true);
			mapImg.setMaxWidth(iRichEditorAdapterIml.getContentRegionWidth());
			mapImg.setMaxHeight(iRichEditorAdapterIml.getContentRegionHeight());
			ToonImageLoader.getInstance().displayImage(mapBean.getImageUrl(), mapImg);
			locationTv.setText(mapBean.getLocation());
			if (iRichEditorAdapterIml.getItemClickListener() != null) {
				// The whole item view receives the click, not just the snapshot.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is taken from the holder at click time, so it matches the
						// current list rather than the bind-time position.
						int position = holder.getAdapterPosition();
						iRichEditorAdapterIml.getItemClickListener().onItemClick(null, v, position, holder.getItemId());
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
