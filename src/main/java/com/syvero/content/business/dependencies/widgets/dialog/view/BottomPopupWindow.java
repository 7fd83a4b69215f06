/*
 * Shows a full-screen popup listing BottomPopupListBean rows. Tapping a row with a path opens that
 * route through AndroidRouter; a row without one closes the popup, and so does a release above
 * rl_popup_bottom. Showing and dismissing each start a fade of the host Activity window's alpha,
 * run on the main handler in 30 ms steps, with color_2 as the shared counter and isChange blocking
 * show and dismiss calls while a fade runs. The alpha steps only take effect when the Activity was
 * passed through the four-argument showAsDropDown. When the restore fade ends, onDestroy nulls the
 * activity, adapter and view fields.
 */
package com.syvero.content.business.dependencies.widgets.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.dialog.BottomAdapter;
import com.syvero.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.AndroidRouter;

import java.util.List;

public class BottomPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Activity mActivity;
    private BottomAdapter mBottomAdapter;
    private View mView;
    private ListView mListView;
    private final float MAX_COLOR = 10;
    private final float MIN_COLOR = 3;
    /**
     * The alpha is color_2 / 10: starting at 8, the show fade applies 0.8, 0.7, 0.6, 0.5 and 0.4,
     * and stops once color_2 reaches MIN_COLOR (3).
     */
    private float color_2 = 8;
    //true 标明正在执行渐变popupwindow
    private boolean isChange = false;

    public BottomPopupWindow(Context context, List<BottomPopupListBean> bottomPopupListBeans) {
        mView = LayoutInflater.from(context).inflate(R.layout.content_dialog_base_popup, null);
        // With a null list the adapter and mListView stay null, so the popup shows the layout
        // without list items.
        if (bottomPopupListBeans != null) {
            mBottomAdapter = new BottomAdapter(context, bottomPopupListBeans);
            mListView = (ListView) mView.findViewById(R.id.lv_popup_bottom);
            mListView.setOnItemClickListener(this);
            mListView.setAdapter(mBottomAdapter);
        }
        //窗口宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //窗口高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setAnimationStyle(R.style.bottomPopupWindow);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning true consumes every touch on the content view, so only a release above
        // rl_popup_bottom has an effect.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // event.getY() is in mView coordinates and is compared with the top edge of
                    // rl_popup_bottom.
                    if (event.getY() < mView.findViewById(R.id.rl_popup_bottom).getTop()) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(mView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);

        if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
            // A row with a path opens its route and leaves the popup open.
            AndroidRouter.open(bottomPopupListBean.getPath(), bottomPopupListBean.getMap()).call();
        } else {
            dismiss();
        }
    }

    public void showAsDropDown(Activity activity, View anchor, int xoff, int yoff) {
        // Without this Activity, backgroundAlpha does nothing and the fade leaves the window alpha
        // unchanged.
        mActivity = activity;
        showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // While a fade is running the call is dropped, so the popup is not shown.
        if (!isChange) {
            changeBackground(true);
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void dismiss() {
        if (!isChange) {
            // The restore fade starts here, and super.dismiss closes the popup at once; the fade
            // keeps stepping on the Activity window afterwards.
            changeBackground(false);
            super.dismiss();
        }
    }

    /**
     * 渐变背景
     *
     * @param isDrak true，显示popuwidow后执行，false，pop消失前执行
     */
    private void changeBackground(boolean isDrak) {
        if (!isChange) {
            isChange = true;
            change(isDrak);
        }
    }

    /**
     * Each step applies the current alpha, schedules the next step, then moves color_2 by one. The
     * step at the limit clears isChange, and on restore also applies the final alpha.
     */
    private void change(final boolean isDrak) {
        // 每30毫秒调整一次背景透明度
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (isDrak) {
                    if (color_2 > MIN_COLOR) {
                        backgroundAlpha();
                        change(isDrak);
                        // Decrementing after scheduling the next step works because that step runs
                        // 30 ms later on the same main thread and reads the updated value.
                        color_2--;
                    } else {
                        isChange = false;
                    }
                } else {
                    if (color_2 < MAX_COLOR) {
                        backgroundAlpha();
                        change(isDrak);
                        color_2++;
                    } else {
                        // At color_2 == 10 the final step applies 1.0, restoring the window alpha,
                        // and then releases the references.
                        isChange = false;
                        backgroundAlpha();
                        onDestroy();
                    }
                }
            }
        }, 30);
    }

    public void backgroundAlpha() {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity
                    .getWindow().getAttributes();
            // Dividing by 10f keeps the result a float between 0.3 and 1.0 for the bounds used
            // here.
            lp.alpha = color_2 / 10f;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    private void onDestroy() {
        mActivity = null;
        // The adapter's data list is emptied before the adapter reference is dropped.
        if (mBottomAdapter != null && mBottomAdapter.getAdapterData() != null) {
            mBottomAdapter.getAdapterData().clear();
        }
        mBottomAdapter = null;
        mListView = null;
        mView = null;
    }
}
