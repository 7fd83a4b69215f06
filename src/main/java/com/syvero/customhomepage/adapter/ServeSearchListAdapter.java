/*
 * Binds search results to a ListView, where each DocsBean picks its own view type. Type 0 rows
 * show the app title and an icon loaded from the network in a recycled layout. Every other type
 * shows a placeholder row. Its icon is chosen by the bean's name, "openNet" or "emptyData", and
 * tinted with the theme's mainColor, and its message comes from the address. The list is held by
 * reference, so setList and clearList act on the caller's list.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.SearchServiceResponse;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

public class ServeSearchListAdapter extends BaseAdapter {
	protected List<SearchServiceResponse.DocsBean> roundData;
	protected Context context;
	/**
	 * ListView needs each getItemViewType result below this count, so a bean's view type must be
	 * 0, 1 or 2.
	 */
	protected final int VIEW_TYPE_COUNT = 3;
	protected final int VIEW_TYPE_DATA = 0;
	public static final int DATA_TYPE_SEARCH = 3;

	protected ILoader.Options mOptions ;

	public ServeSearchListAdapter(Context context,
								  List<SearchServiceResponse.DocsBean> roundData) {
		this.context = context;
		this.roundData = roundData;
		// Both Options arguments are the same gray drawable resource.
		mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
	}

	public void setList(List<SearchServiceResponse.DocsBean> roundData) {
		// A null list is allowed; getCount then returns 0.
		this.roundData = roundData;
		this.notifyDataSetChanged();
	}

	public List<SearchServiceResponse.DocsBean> getList() {
		return roundData;
	}
	/**
	 * Clears the caller's list in place. It only notifies when there was something to remove.
	 */
	public void clearList(){
		if(roundData != null && roundData.size() > 0){
			roundData.clear();
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getItemViewType(int position) {
		// The type comes from the bean itself. getItem returns null for a position out of range.
		SearchServiceResponse.DocsBean item = getItem(position);
		return item.getViewType();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		return roundData == null ? 0 : roundData.size();
	}

	@Override
	public SearchServiceResponse.DocsBean getItem(int position) {
		// A negative position or one past the end gives null instead of throwing.
		return roundData != null && position >= 0 && position < roundData.size() ? roundData.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		// Every type other than 0 goes to the placeholder layout.
		return viewType == VIEW_TYPE_DATA ? getViewData(position, convertView)
				: getViewEmpty(position, convertView);
	}

	private View getViewEmpty(int position, View convertView) {
		// A new view is inflated each time and convertView is never used, so placeholder rows are
		// not recycled.
		View view  = LayoutInflater.from(context).inflate(R.layout.hp_item_custom_homepageround_empty, null);
		SearchServiceResponse.DocsBean item = getItem(position);
		TextView tag = ViewHolder.get(view,R.id.tv_empty);
		ImageView icon = ViewHolder.get(view,R.id.img_empty);
		// A name of "openNet" shows the no-connection icon and "emptyData" shows the no-data icon.
		// Any other name keeps the layout's own icon.
		if(!TextUtils.isEmpty(item.getName()) && item.getName().equals("openNet")){
			Drawable noConnect = ThemeConfigUtil.getDrawableWithColor(context.getResources().getDrawable( R.drawable.hp_no_connect), "mainColor");
			icon.setImageDrawable(noConnect);
		}
		if(!TextUtils.isEmpty(item.getName()) &&  item.getName().equals("emptyData")){
			Drawable noData = ThemeConfigUtil.getDrawableWithColor(context.getResources().getDrawable(R.drawable.hp_not_data), "mainColor");
			icon.setImageDrawable(noData);
		}
		// The message is set only when the address is non-empty; otherwise the layout's default
		// text stays.
		if(item != null && !TextUtils.isEmpty(item.getAddress())){
			tag.setText(item.getAddress());
		}

		return view;
	}


	public View getViewData(int position, View convertView) {

		// A recycled row is reused as is, and both fields below are set again so no old title or
		// icon remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hp_item_custom_data, null);
		}
		TextView name = ViewHolder.get(convertView,R.id.name);
		ImageView icon = ViewHolder.get(convertView,R.id.icon);

		SearchServiceResponse.DocsBean item = getItem(position);
		name.setText(item.getAppTitle());
		String iconStr = item.getAppIcon();
		// The icon is loaded from the network URL with the gray drawable options set in the
		// constructor.
		ImageLoaderFactory.getInstance().loadNet(icon, iconStr, mOptions);
		
		return convertView;
	}

}
