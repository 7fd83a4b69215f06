/*
 * A full-screen popup with a dim translucent background that shows a grid of text actions from
 * R.layout.popupwindow_gridview_main. The grid's adapter is filled with a fixed list; the cancel
 * label dismisses the popup; item clicks go to the caller's listener.
 */
package com.syvero.tcreader.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.tcreader.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
	private GridView gridview;
	private TextView pop_cancel;
	private SharadAdapter adapter;

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Context context, AdapterView.OnItemClickListener onitemclick) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_gridview_main, null);
		gridview = (GridView) view.findViewById(R.id.gridview);
		pop_cancel = (TextView) view.findViewById(R.id.pop_cancel);

		adapter = new SharadAdapter(context);
		List<String> strlist = new ArrayList<>();
		strlist.add("编辑");
		// The cast holds because strlist was created as an ArrayList; with one entry, the grid
		// shows one cell.
		adapter.setList((ArrayList<String>) strlist);
		gridview.setAdapter(adapter);

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.setContentView(view);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// A focusable popup takes key and touch input ahead of the window below it.
		this.setFocusable(true);
		// ARGB colour: black at alpha 0x50, roughly 31 percent opacity, which dims the screen
		// behind the grid.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);

		pop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// With a null listener, grid items get no click handling and only cancel does anything.
		if (onitemclick != null) {
			gridview.setOnItemClickListener(onitemclick);
		}
	}
}
