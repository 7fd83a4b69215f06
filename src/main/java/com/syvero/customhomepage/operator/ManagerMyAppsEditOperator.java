/*
 * Manages the editable grid of the user's own apps: a four-column RecyclerView whose adapter
 * supports drag reordering and deletion, plus an empty-state view. The constructor builds the
 * views before attaching the delete listener, and the adapter starts in edit mode. Each delete is
 * reported to the callback before the adapter removes the item, and the empty state appears once
 * the list is empty. showNativeApp and adapterAddData toggle the same two views back.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.drager.OnStartDragListener;
import com.syvero.customhomepage.listener.drager.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class ManagerMyAppsEditOperator {
	/**
	 * 我的小程序
	 */
	private View mNoApp;
	private LinearLayout myAppsLl;
	private RecyclerView myAppsRecyclerView;
	private MyAppsAdapter myAppsAdapter;
	private ItemTouchHelper mItemTouchHelper;
	private ManagerMyAppsOperatorCallback mManagerMyAppsOperatorCallback;

	private Context mContext;

	public ManagerMyAppsEditOperator(Context context, View mView, ManagerMyAppsOperatorCallback mManagerMyAppsOperatorCallback) {
		mContext = context;
		this.mManagerMyAppsOperatorCallback = mManagerMyAppsOperatorCallback;
		initView(mView);
		initListener();
	}

	/**
	 * The container, empty view and list all start hidden; callers reveal them through
	 * setMyAppsLlVisibility and showNativeApp.
	 */
	public void initView(View view) {
		//我的小程序
		myAppsLl = (LinearLayout) view.findViewById(R.id.myapps_view);
		myAppsLl.setVisibility(View.GONE);

		mNoApp = view.findViewById(R.id.noapp);
		mNoApp.setVisibility(View.GONE);

		myAppsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		myAppsRecyclerView.setVisibility(View.GONE);
		GridLayoutManager myRVLayoutManager = new GridLayoutManager(mContext, 4);
		myAppsRecyclerView.setLayoutManager(myRVLayoutManager);
		myAppsAdapter = new MyAppsAdapter(mContext);

		// The touch helper reorders items through the adapter. When the adapter asks for a drag,
		// the listener hands the view holder to the helper to start it.
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAppsAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(myAppsRecyclerView);
		myAppsAdapter.setDragListener(new OnStartDragListener() {
			@Override
			public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
				mItemTouchHelper.startDrag(viewHolder);
			}
		});
		myAppsRecyclerView.setAdapter(myAppsAdapter);
		setEdit(true);
	}

	/**
	 * 监听事件
	 */
	protected void initListener() {
		myAppsAdapter.setDelClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback receives the position before the item is removed, so it can still
				// read the item at that index.
				if (mManagerMyAppsOperatorCallback != null) {
					mManagerMyAppsOperatorCallback.delClickListener(position);
				}
				myAppsAdapter.delete(position);
				//我的小程序list是否为空
				if (myAppsAdapter.getData() == null || myAppsAdapter.getData().size() == 0) {
					mNoApp.setVisibility(View.VISIBLE);
					myAppsRecyclerView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * A null list is ignored. A non-empty list shows the grid; an empty one shows the empty view
	 * but leaves the grid's visibility unchanged. The list must be an ArrayList at runtime because
	 * of the cast.
	 */
	public void showNativeApp(List<FirstPageInfo> fpiListTemp) {
		if (fpiListTemp != null) {
			//显示list
			if (fpiListTemp.size() > 0) {
				myAppsRecyclerView.setVisibility(View.VISIBLE);
				mNoApp.setVisibility(View.GONE);
			}else{
				mNoApp.setVisibility(View.VISIBLE);
			}
			myAppsAdapter.setData((ArrayList) fpiListTemp);
		}
	}

	/**
	 * Adding an item reveals the grid and hides the empty view in case the list was empty before.
	 */
	public void adapterAddData(FirstPageInfo data) {
		if (myAppsRecyclerView.getVisibility() == View.GONE) {
			myAppsRecyclerView.setVisibility(View.VISIBLE);
		}
		if (mNoApp.getVisibility() == View.VISIBLE) {
			mNoApp.setVisibility(View.GONE);
		}
		myAppsAdapter.add(data);
	}

	/**
	 * 设置mylist的显示与隐藏
	 *
	 * @param visibility
	 */
	public void setMyAppsLlVisibility(int visibility) {
		if (myAppsLl != null) {
			myAppsLl.setVisibility(visibility);
		}
	}

	/**
	 * 设置是否是编辑我的页面状态
	 *
	 * @param flag
	 */
	public void setEdit(boolean flag) {
		// notifyDataSetChanged rebinds every item so each cell picks up the new edit flag.
		myAppsAdapter.setEdit(flag);
		myAppsAdapter.notifyDataSetChanged();
	}

	public MyAppsAdapter getMyAppsAdapter() {
		return myAppsAdapter;
	}

	public ArrayList<FirstPageInfo> getMyAppsAdapterData() {
		return myAppsAdapter == null ? null : myAppsAdapter.getData();
	}

	/**
	 * Implemented by the owner to learn of deletions; it is called with the adapter position
	 * before removal.
	 */
	public interface ManagerMyAppsOperatorCallback {
		void delClickListener(int position);
	}
}
