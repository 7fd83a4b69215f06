/*
 * Shows one image row. On each bind it looks up the image and delete views. For a ContentImgBean
 * it then caps the image to the adapter's content region, loads it through ToonImageLoader, and
 * wires the click and delete handlers. A bean with an empty url hides the delete button and loads
 * nothing.
 */
package com.syvero.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.toon.imageloader.ToonImageLoader;

public class EditorImgHolder extends EditorHolder {

	private ImageView itemImg, deleteBtn;
	private ContentImgBean imgBean;

	public EditorImgHolder(View itemView, IRichEditorAdapter adapter) {
		super(itemView, adapter);
	}

	@Override
	public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean contentBean, int position) {
		// Views are looked up on every bind, before the bean's type is checked.
		initView();
		if (contentBean != null && contentBean instanceof ContentImgBean) {
			imgBean = (ContentImgBean) contentBean;
			onBind(holder);
		}
	}

	private void onBind(ContentViewHolder holder){
		// A null holder or adapter just skips binding. Either view missing from the layout throws.
		if (holder == null || iRichEditorAdapterIml == null) {
			return;
		}

		if (itemImg == null) {
			throw new RuntimeException("EditorAdapter itemImg is null");
		}

		if (deleteBtn == null) {
			throw new RuntimeException("RichEditAdapter deleteBtn is null");
		}

		if (imgBean != null) {
			// Adjusting view bounds is what lets the max width and height cap the image while
			// keeping its aspect ratio.
			itemImg.setAdjustViewBounds(true);
			itemImg.setMaxWidth(iRichEditorAdapterIml.getContentRegionWidth());
			itemImg.setMaxHeight(iRichEditorAdapterIml.getContentRegionHeight());
			String url = imgBean.getImageUrl();
			if (TextUtils.isEmpty(url)) {
				deleteBtn.setVisibility(View.GONE);
			} else {
				deleteBtn.setVisibility(View.VISIBLE);
				// local images are loaded through the file prefix
				if (!url.startsWith(getStrRes(R.string.rich_edit_prefix_http))) {
					url = getStrRes(R.string.rich_edit_prefix_file) + imgBean.getImageUrl();
				}
				ToonImageLoader.getInstance().displayImage(url, itemImg);
				// The click handler is installed only if a listener exists at bind time. Otherwise
				// a recycled view keeps whatever handler an earlier bind set.
				if (iRichEditorAdapterIml.getItemClickListener() != null) {
					itemImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The adapter position is read at click time, so it reflects rows
							// inserted or removed since binding.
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

	private void initView(){
		itemImg = (ImageView) findViewById(R.id.img_icon);
		deleteBtn = (ImageView) findViewById(R.id.item_rich_delete);
	}
}
