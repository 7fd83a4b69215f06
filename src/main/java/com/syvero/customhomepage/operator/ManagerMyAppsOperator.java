/*
 * Shows a one-row preview of the user's apps under an edit button: as many fixed-size icons as fit
 * across the container, evenly spaced, with a "more" indicator when some do not fit. setMyappsData
 * defers the layout to a posted runnable so the container width is known. Tapping edit hides this
 * preview and tells the presenter's view to change the app status.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.presenter.CustomManagerApp2Presenter;
import com.syvero.customhomepage.util.DensityUtil;

import java.util.List;

public class ManagerMyAppsOperator implements View.OnClickListener {

	/**我的App*/
	private RelativeLayout editBtn;
	private ImageView mIvMore;
	private LinearLayout mLLContainer;

	protected FrameLayout mView;
	protected Context mContext;
	protected CustomManagerApp2Presenter mPresenter;

	private ILoader mImageLoader;

	public ManagerMyAppsOperator(Context context, FrameLayout view, CustomManagerApp2Presenter presenter) {
		mContext = context;
		mView =view;
		mPresenter = presenter;
		mImageLoader = ImageLoaderFactory.getInstance();
		initView(view);
		initListener();
	}

	/**
	 * Subclasses can override this to inflate another layout, which must contain the ids looked up
	 * in initView.
	 */
	protected int getHeaderResId(){
		return R.layout.hp_item_custom_manager_myapps;
	};

	public void initView(FrameLayout view) {
		if(view.getChildCount()==0){
			View.inflate(view.getContext(), getHeaderResId(), view);
		}
		editBtn = (RelativeLayout) view.findViewById(R.id.rl_myapps_edit);
		mIvMore = (ImageView) view.findViewById(R.id.iv_more);
		mLLContainer = (LinearLayout) view.findViewById(R.id.apps_ll);
	}

	protected void initListener() {
		editBtn.setOnClickListener(this);
	}

	public void setMyappsData(List<FirstPageInfo> applist){
		// Posting to the container runs the fill after layout, when getWidth returns the real
		// width instead of 0.
		mLLContainer.post(new Runnable() {
			@Override
			public void run() {
				fillDataToContainer(applist);
			}
		});
	}


	/**
	 * Example at a scale of 3 with a 600 px container: the margin is 30 px and the icon 72 px, so
	 * num = (600+30)/(72+30) = 6 icons. The margin is then recomputed as (600-6*72)/5 = 33.6, so
	 * the row spans the full width.
	 */
	private void fillDataToContainer(List<FirstPageInfo> applist){
		// Clears the previous row so repeated calls do not append a second set of icons.
		mLLContainer.removeAllViews();


		int mLLContainerWidth = mLLContainer.getWidth();
		float marginMin = (float)DensityUtil.dip2px(mContext,10f);
		float cellWidth = DensityUtil.dip2px(mContext,24f);

		// Every icon except the last needs a margin after it, so adding one extra margin to the
		// width lets each icon-plus-margin unit be counted evenly.
		int num = (int)((mLLContainerWidth+marginMin)/(cellWidth+marginMin));

		float cellHeight = cellWidth;
		//按可放下的图标数重新计算间距
		float marginNew = (mLLContainerWidth-num*cellWidth)/(float)(num-1);

		// When the list fills every slot and more apps remain, the last slot stays empty and the
		// "more" indicator is shown instead. If the list fits exactly, the last icon is drawn and
		// the indicator is hidden.
		if(num<=applist.size()){
			for (int i=0;i<num;i++){
				//最后一个item
				if(i==num-1){
					if(applist.size()>num){
						mIvMore.setVisibility(View.VISIBLE);
					}else{
						if(mIvMore.getVisibility()!=View.GONE){
							mIvMore.setVisibility(View.GONE);
						}
						ImageView imageView = buildImageView(mContext,(int)cellWidth,(int)cellHeight);
						mImageLoader.loadNet(imageView,applist.get(i).getAppIcon());
						mLLContainer.addView(imageView);
						return;
					}
				}else {
					ImageView imageView = buildImageView(mContext,(int)cellWidth,(int)cellHeight);
					mImageLoader.loadNet(imageView,applist.get(i).getAppIcon());
					mLLContainer.addView(imageView);
					if(i!=num-1){
						Space space = buildSpaceView(mContext,(int)marginNew,LinearLayout.LayoutParams.MATCH_PARENT);
						mLLContainer.addView(space);
					}
				}
			}
		}else{
			// With fewer apps than slots, every app is drawn, a spacer follows each icon, and the
			// indicator is hidden.
			if(num>applist.size()){
				if(mIvMore.getVisibility()!=View.GONE){
					mIvMore.setVisibility(View.GONE);
				}
				for(int i=0;i<applist.size();i++){
					ImageView imageView = buildImageView(mContext,(int)cellWidth,(int)cellHeight);
					mImageLoader.loadNet(imageView,applist.get(i).getAppIcon());
					mLLContainer.addView(imageView);
					if(i!=num-1){
						Space space = buildSpaceView(mContext,(int)marginNew,LinearLayout.LayoutParams.MATCH_PARENT);
						mLLContainer.addView(space);
					}
				}
			}
		}
	}

	private Space buildSpaceView(Context context,int width,int height){
		Space space = new Space(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		space.setLayoutParams(lp);
		return space;
	}
	private ImageView buildImageView(Context context,int width,int height){
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		imageView.setLayoutParams(lp);
		return imageView;
	}

	/**
	 * 设置是否是编辑我的App页面状态
	 *
	 * @param flag
	 */
	public void setEdit(boolean flag) {
		// Edit mode hides the whole preview, and leaving edit mode shows it again.
		if(flag){
			mView.setVisibility(View.GONE);
		}else{
			mView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Switches this preview into edit mode before notifying the presenter's view.
		if (i == R.id.rl_myapps_edit) {
			setEdit(true);
			mPresenter.getV().operationAppStatus();

		}
	}
}
