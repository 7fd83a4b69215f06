/*
 * Feeds a ListView of contact entry rows from a list of TContactMainBean that can be replaced. A
 * row shows the bean's avatar when its type equals CONTACT_FROM_WHERE_TMAIL, otherwise a text
 * badge with the first character of its name, and the name after either one. Row views are reused
 * through convertView, so getView resets both visibilities and the divider on every call.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.TContactMainBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontactcommon.base.ViewHolder;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

public class ContactMainAdapter extends BaseAdapter {

	private Context mContext ;
	private List<TContactMainBean> list ;
	private ImageModuleRouter imageModuleRouter;


	public ContactMainAdapter(Context mContext,
			List<TContactMainBean> list) {
		this.mContext =mContext;
		this.list = list;
		imageModuleRouter = new ImageModuleRouter();
	}
	
	/**
	 * Keeps the given list reference and redraws; a null list shows as empty because getCount
	 * returns 0.
	 */
	public void setContactMainList(List<TContactMainBean> dataList) {
		this.list = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a null element at that position.
		return list == null || list.get(position) == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			v = View.inflate(mContext,R.layout.item_contact_main_view, null);
		}
		TextView iconText = (TextView) ViewHolder.get(v, R.id.item_main_contact_text_icon);
		ShapeImageView contactAvater = (ShapeImageView) ViewHolder.get(v, R.id.contact_siv_head_avater);
		FrameLayout lliconText = (FrameLayout)ViewHolder.get(v,R.id.item_main_contact_ll);
		TextView tvName = (TextView) ViewHolder.get(v, R.id.item_main_contact_tv_name);
		View lineButton = ViewHolder.get(v,R.id.item_id_line);
		TContactMainBean contactMainBean = (TContactMainBean) getItem(position);
		// For a null entry the method returns null instead of a row view.
		if(contactMainBean == null )
		{
			return null;
		}
		
		// Only the last row hides its divider; the others restore it in case the view was reused.
		if(position == getCount()-1)
		{
			lineButton.setVisibility(View.GONE);
		}else
		{
			lineButton.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.equals(contactMainBean.getType(),ContactConfig.CONTACT_FROM_WHERE_TMAIL)){
			lliconText.setVisibility(View.GONE);
			contactAvater.setVisibility(View.VISIBLE);
			imageModuleRouter.displayImageWithEmpty(contactAvater, contactMainBean.getAvatar(), R.drawable.t_contact_header_default);
		} else {
			contactAvater.setVisibility(View.GONE);
			lliconText.setVisibility(View.VISIBLE);
			// The badge holds the first UTF-16 char of the name, so "Lin" gives "L"; an empty or
			// null name gives an empty badge.
			iconText.setText(TextUtils.isEmpty(contactMainBean.getName()) ? ""
					: contactMainBean.getName().substring(0,1));
		}
		tvName.setText(contactMainBean.getName());
		return  v ;
	}
}
