/*
 * Shows a list of saved locations, each with a name and a checkmark that is visible only on the
 * row at mPosition. setData replaces the list and the selected index together. setPosition moves
 * the checkmark and redraws.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumSelectLocationAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * Index of the checked row. 0 checks the first row by default, and an index outside the list
	 * checks none.
	 */
	private int mPosition = 0;
	private List<TNPUserCommonPosition> mLocationList = new ArrayList<>();

	public ForumSelectLocationAdapter(Activity context) {
		super();
		mContext = context;
	}

	/**
	 * The list is stored as given, and null makes getCount return 0.
	 */
	public void setData(List<TNPUserCommonPosition> locationList, int position){
		mLocationList = locationList;
		mPosition = position;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.mPosition = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mLocationList != null && !mLocationList.isEmpty() ? mLocationList.size() : 0;
	}

	public TNPUserCommonPosition getItem(int position) {
		return mLocationList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_forum_select_location, null);
		}

		TextView locationName = ViewHolder.get(convertView, R.id.location_name);
		ImageView selectLocationImage = ViewHolder.get(convertView, R.id.location_select);

		TNPUserCommonPosition locationItem = getItem(position);
		locationName.setText(locationItem.getName());
		locationName.setTextColor(mContext.getResources().getColor(R.color.c12));
		selectLocationImage.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue", "inner_element_color"));

		// INVISIBLE rather than GONE keeps the checkmark's space in the layout on unchecked rows.
		if (position == mPosition) {
			selectLocationImage.setVisibility(View.VISIBLE);
		} else {
			selectLocationImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
