/*
 * Builds a share dialog anchored to the bottom of the screen and spanning its full width. The
 * dialog lists share targets either in a grid or in a horizontal list. builder decides whether to
 * show the title by scanning both lists for a type other than refresh, copy or collect. It picks
 * the layout from the size of listItems only; listFirstItems affects only the title. builder
 * creates the dialog, so it must run before setCancelable or setCanceledOnTouchOutside, which use
 * the dialog without a null check. show, dismiss and isShowing tolerate a missing dialog.
 */
package com.syvero.tshare.third.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tshare.R;
import com.syvero.tshare.store.view.HorizontalListView;
import com.syvero.tshare.third.share.adapter.ToonShareAdapter;
import com.syvero.tshare.third.share.bean.ShareShowUIBean;

import java.util.List;

public class TNBShowShareView {

    /**
     * Null until builder runs, and replaced with a new Dialog on each builder call.
     */
    private Dialog dialog;
    /**
     * Captured once in the constructor and used for the dialog's minimum width.
     */
    private Display display;

    public TNBShowShareView(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TNBShowShareView builder(Context context, List<ShareShowUIBean> listFirstItems, List<ShareShowUIBean> listItems, AdapterView.OnItemClickListener onClickListener) {
        // 获取Xml Layout布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_view, null);
        // 只有刷新、复制、收藏时不显示标题
        int firstSize = listFirstItems == null ? 0 : listFirstItems.size();
        boolean isShowTitle = false;
        // The !isShowTitle condition also ends the loop once a titled type is found. For example,
        // [shareCopy, shareQQ] sets it at index 1.
        for (int i = 0; !isShowTitle && i < firstSize; i++) {
            String type = listFirstItems.get(i).getShareType();
            if (!type.equals("shareRefresh") && !type.equals("shareCopy") && !type.equals("shareCollect")) {
                isShowTitle = true;
                break;
            }
        }

        int size = listItems == null ? 0 : listItems.size();
        // Skipped entirely when the first list already required the title.
        for (int i = 0; !isShowTitle && i < size; i++) {
            String type = listItems.get(i).getShareType();
            if (!type.equals("shareRefresh") && !type.equals("shareCopy") && !type.equals("shareCollect")) {
                isShowTitle = true;
                break;
            }
        }

        // Example: lists holding only shareRefresh and shareCopy leave isShowTitle false, so the
        // title is removed from the layout.
        if (!isShowTitle) {
            TextView title = (TextView) view.findViewById(R.id.share_title);
            title.setVisibility(View.GONE);
        }

        // Five or more items use the grid; for example, 5 items give the grid and 4 give the
        // horizontal list. A null or empty list shows neither, leaving only the cancel button. The
        // adapter's third argument is false for the grid and true for the horizontal list.
        if (listItems != null && listItems.size() >= 5) {
            GridView gridView = (GridView) view.findViewById(R.id.share_view_gridview);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ToonShareAdapter(context, listItems, false));
            gridView.setOnItemClickListener(onClickListener);
        } else if (listItems != null && listItems.size() > 0) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_share_list);
            linearLayout.setVisibility(View.VISIBLE);
            HorizontalListView listView = (HorizontalListView) view.findViewById(R.id.share_view_list_first);
            listView.setAdapter(new ToonShareAdapter(context, listItems, true));
            listView.setOnItemClickListener(onClickListener);
        }

        // 取消按钮
        Button btnCancel = (Button) view.findViewById(R.id.share_view_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel only dismisses the dialog; no item listener is invoked.
                TNBShowShareView.this.dismiss();
            }
        });

        // 弹出框的宽度铺满全屏
        view.setMinimumWidth(display.getWidth());

        // 定义对话框
        dialog = new Dialog(context, R.style.transparentDialog);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // 初始化窗口属性
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, zero offsets place the dialog flush against the screen bottom.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        // Returns this so that setters and show can be chained.
        return this;
    }

    public TNBShowShareView setCancelable(boolean cancel) {
        // Throws if builder has not run, because dialog is still null.
        dialog.setCancelable(cancel);
        return this;
    }

    public TNBShowShareView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // Reports false when builder has never been called.
        return dialog != null ? dialog.isShowing() : false;
    }


}
