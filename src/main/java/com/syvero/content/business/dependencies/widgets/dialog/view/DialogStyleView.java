/*
 * Builds a Dialog on the first showDialog call and shows it on that call and every later one. The
 * dialog holds a list of BottomPopupListBean rows inside the content_dialog_base_match layout. The
 * window spans the screen width, wraps its content and is placed by gravity: the default
 * bottom-left gravity uses the bottom_pop_menu style, and any other value uses a default Dialog.
 * Tapping a row with a path opens that route through AndroidRouter; a row without one dismisses
 * the dialog and drops the references it held.
 */
package com.syvero.content.business.dependencies.widgets.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.dialog.BottomAdapter;
import com.syvero.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;
import com.solbeto.router.AndroidRouter;

import java.util.List;

public class DialogStyleView {
    private Context context;
    private BottomAdapter mAdapter;
    private ListView mListView;
    private Dialog dialog;

    //下面的内容是是否要滑动
    private boolean isScroll = true;

    private List<BottomPopupListBean> mBottomPopupListBeans;

    private boolean isCancel = true;

    private int gravity = Gravity.BOTTOM | Gravity.LEFT;

    /**
     * The two-argument constructor leaves isScroll at true.
     */
    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans, boolean isScroll) {
        this.context = context;
        mBottomPopupListBeans = bottomPopupListBeans;
        this.isScroll = isScroll;
    }

    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans) {
        this.context = context;
        mBottomPopupListBeans = bottomPopupListBeans;
    }

    /**
     * Only read when the dialog is first built, so a call after the first showDialog does not move
     * the dialog.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void showDialog() {
        if (dialog == null) {
            // The value must equal BOTTOM | LEFT exactly to get the bottom_pop_menu style; for
            // example, Gravity.BOTTOM alone gets a default Dialog.
            if (gravity != (Gravity.BOTTOM | Gravity.LEFT)) {

                dialog = new Dialog(context);
            } else {
                dialog = new Dialog(context, R.style.bottom_pop_menu);
            }

            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            win.setGravity(gravity);

            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置对话框宽为屏幕宽
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置对话框高为包裹内容
            params.x = 0;//设置x坐标
            params.y = params.height; //设置y坐标
            win.setAttributes(params);

            final RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.content_dialog_base_match, null);
            if (isScroll) {
                mListView = new ListView(context);
            } else {
                mListView = new DialogNoScrollView(context);
            }
            // A null divider removes the lines between rows.
            mListView.setDivider(null);
            mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The adapter gets the list given to the constructor; a change to that list made
            // before this call is what the dialog shows.
            mAdapter = new BottomAdapter(context, mBottomPopupListBeans);
            mListView.setAdapter(mAdapter);
            relativeLayout.addView(mListView);
            dialog.setContentView(relativeLayout);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);

                    if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
                        AndroidRouter.open(bottomPopupListBean.getPath(), bottomPopupListBean.getMap()).call();
                    } else {
                        dismiss();
                    }
                }
            });
            if (isCancel) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        dialog.show();
    }

    private void dismiss() {
        // References are released only while the dialog is showing; the dialog field is kept, so a
        // later showDialog reuses the built dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            mAdapter = null;
            mListView = null;
            context = null;
            mBottomPopupListBeans = null;
        }
    }
}
