/*
 * Binds a list of emoji items into grid cells and picks a cell layout for each item from its tag
 * pack id. Built-in emoji are drawn from a local drawable, recommended packs get a name and a
 * download button, and common emoji are looked up by description through PanelModel. Every other
 * item becomes a captioned picture cell. Remote images go through getEmoji, which chooses the
 * still-image or GIF loader. Download-button clicks come back to this adapter's onClick and are
 * handed to the listener given at construction, and each button carries its item as a tag.
 */
package com.syvero.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.panel.EmojiGridView;
import com.syvero.panel.R;
import com.syvero.panel.bean.EmojiConstants;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.widgets.TextProgressBar;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ChatEmojiGridViewAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private List<EmojiItem> mBeans;
	/**
	 * Receives download-button clicks; onClick calls it without a null check, so it must be
	 * non-null whenever recommended cells can be clicked.
	 */
	private EmojiGridView.OnEmojiListener mEmojiListener;

	public ChatEmojiGridViewAdapter(Context mContext, List<EmojiItem> beans, EmojiGridView.OnEmojiListener emojiListener) {
		this.mBeans = beans;
		this.mContext = mContext;
		this.mEmojiListener = emojiListener;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero cells.
		return mBeans == null || mBeans.isEmpty() ? 0 : mBeans.size();
	}

	@Override
	public EmojiItem getItem(int position) {
		// Returns null only for a null or empty list; an index outside a non-empty list still
		// throws from List.get.
		return mBeans == null || mBeans.isEmpty() ? null : mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps tagPackId through EmojiConstants: "0" gives 0 (built-in), "-1" gives -1
		// (recommended), "-2" gives -2 (common), and any other tag, a null tag or a null item
		// gives 1; for example an item tagged "-1" gets type -1 and is drawn with the download
		// layout.
		return getItem(position) != null && TextUtils.equals(EmojiConstants.DEFAULT_EMOJI_PACK_ID, getItem(position).getTagPackId()) ? 0 : getItem(position) != null && TextUtils.equals(EmojiConstants.DEFAULT_RECOMMEND_EMOJI_PACK_ID, getItem(position).getTagPackId()) ? -1 : getItem(position) != null && TextUtils.equals(EmojiConstants.DEFAULT_EMOJI_COMMON_PACK_ID, getItem(position).getTagPackId()) ? -2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EmojiItem bean = getItem(position);

		if (getItemViewType(position) == 0) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.item_message_emoji, null);
			ImageView emojiImage = ViewHolder.get(convertView, R.id.panel_view);
			// Built-in emoji use the drawable id stored on the item itself, so no loader is
			// involved.
			emojiImage.setImageResource(bean.getEmojiResId());
		} else if (getItemViewType(position) == -1) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.item_message_recommend_emoji, null);
			TextProgressBar downloadView = ViewHolder.get(convertView, R.id.tv_package_download);
			// The item rides on the button as its tag so the listener, which receives only the
			// view, can tell which pack to download.
			downloadView.setTag(bean);
			downloadView.setText(mContext.getString(R.string.recommend_emoji_download));
			downloadView.setOnClickListener(this);
			TextView packageName = ViewHolder.get(convertView, R.id.tv_package_name);
			packageName.setText(bean.getEmojiDesc());
			ImageView emojiImage = ViewHolder.get(convertView, R.id.panel_view);
			getEmoji(emojiImage, bean);
		} else if (getItemViewType(position) == -2) {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.item_message_emoji, null);
			ImageView emojiImage = ViewHolder.get(convertView, R.id.panel_view);
			// Common emoji are resolved to a drawable by their description rather than by the
			// item's own resource id.
			emojiImage.setImageResource(PanelModel.getInstance().getEmojiRes(bean.getEmojiDesc()));
		} else {
			if (convertView == null)
				convertView = View.inflate(mContext, R.layout.item_message_panel_gif, null);
			TextView emojiDesc = ViewHolder.get(convertView, R.id.panel_text);
			emojiDesc.setText(bean.getEmojiDesc());
			ImageView emojiImage = ViewHolder.get(convertView, R.id.panel_view);
			getEmoji(emojiImage, bean);
		}
		return convertView;
	}

	/**
	 * Returns quietly on a null view or item; an icon name that is non-empty and contains ".png"
	 * loads the still icon with its URL, otherwise the GIF name and URL are used, so icon
	 * "smile.png" loads a picture and an empty icon loads the GIF; both loaders also receive the
	 * pack id.
	 */
	private void getEmoji(ImageView emojiImage, EmojiItem bean) {
		if (emojiImage == null || bean == null) return;
		if (!TextUtils.isEmpty(bean.getEmojiIcon()) && bean.getEmojiIcon().contains(".png")) {
			PanelModel.getInstance().showPicImage(emojiImage, bean.getEmojiPackId(), bean.getEmojiIcon(), bean.getEmojiIconUrl());
		} else {
			PanelModel.getInstance().showGifImage(emojiImage, bean.getEmojiPackId(), bean.getEmojiGif(), bean.getEmojiGifUrl());
		}
	}

	@Override
	public void onClick(View v) {

		// Only TextProgressBar views, which are the download buttons bound in getView, are
		// forwarded; the instanceof test also rules out null.
		if (v != null && v instanceof TextProgressBar) {
			mEmojiListener.onDownloadFacePackage((TextProgressBar) v);
		}
	}
}
