/*
 * Bottom-anchored dialog that lists strings through a MultiLineAdapter above a cancel button; it
 * is built on the first show and reused afterwards, and item taps go straight to the caller's
 * listener.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MultiLineAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiLineView {
	private Dialog dialog;
	private ListView mListView;
	private Button btnCancel;
	private Context context;

	private MultiLineAdapter listAdapter;
	private List<String> listdata;

	private AdapterView.OnItemClickListener itemClick;
	private boolean isScroll;

	/**
	 * A null list becomes an empty one; otherwise the caller's list is kept by reference, so the
	 * adapter built in show works on that same list object.
	 */
	public MultiLineView(Context context, List<String> list, AdapterView.OnItemClickListener onItemClick,boolean isScroll) {
		this.context = context;
		if (list == null) {
			listdata = new ArrayList<>();
		} else {
			this.listdata = list;
		}
		this.itemClick = onItemClick;
		this.isScroll = isScroll;
	}

	public void show() {
		// The dialog and its views are built once; later calls only show it again, so the
		// constructor arguments take effect on the first call only.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.bottom_pop_menu);
			dialog.setCanceledOnTouchOutside(true);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.BOTTOM | Gravity.LEFT);

			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.x = 0;
			lp.y = lp.height;
			win.setAttributes(lp);

			dialog.setContentView(R.layout.view_select_sort_list_popup_window);
			// The layout holds two list views; isScroll picks which one is used and hides the
			// other.
			if(isScroll){
				mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
				mListView.setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
			}else{
				mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
				mListView.setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
			}
			btnCancel = (Button) dialog.findViewById(R.id.view_select_sort_cancel);
			btnCancel.setTextColor(context.getResources().getColor(R.color.c1));
			listAdapter = new MultiLineAdapter(context, listdata);
			mListView.setAdapter(listAdapter);
			mListView.setOnItemClickListener(itemClick);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel closes the dialog without calling the item listener.
					dismiss();
				}
			});
		}
		dialog.show();
	}

	public void dismiss() {
		// Does nothing before the first show or when the dialog is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
