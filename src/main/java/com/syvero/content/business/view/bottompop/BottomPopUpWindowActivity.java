/*
 * An activity that shows a serializable list of PopActionBean, passed in extras under
 * "popActionList", as a BottomPopUpWindow and finishes with the chosen action or with null.
 * getData stores the list. When the window gains focus, the popup is built once and shown, or the
 * activity finishes at once if the list is missing or empty. An item click finishes with that
 * item's action; dismissing the popup finishes with null, and stopping the activity dismisses it.
 */
package com.syvero.content.business.view.bottompop;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.syvero.content.business.view.TransferJumpActivity;
import com.syvero.content.business.view.bottompop.bean.PopActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BottomPopUpWindowActivity extends TransferJumpActivity {

    private BottomPopUpWindow.Builder mPopWindowBuilder;
    private BottomPopUpWindow bottomPopUpWindow;
    private List<PopActionBean> actionBeans;

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // actionBeans stays null when the intent, its extras or this entry is absent.
            Serializable serializableAction = intent.getExtras().getSerializable("popActionList");
            if (serializableAction != null) {
                actionBeans = (List<PopActionBean>) serializableAction;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Posting runs the check after the current focus-change callback returns. It runs on
            // every focus gain, and the popup built the first time is reused.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (actionBeans != null && actionBeans.size() > 0) {
                        showOperateDialog();
                    } else {
                        finishForResult(null);
                    }
                }
            });
        }
    }

    /**
     * 显示底部列表弹窗
     */
    private void showOperateDialog() {
        // Built on the first show only; later calls just show the same window again.
        if (bottomPopUpWindow == null) {
            if (mPopWindowBuilder == null) {
                mPopWindowBuilder = new BottomPopUpWindow.Builder(BottomPopUpWindowActivity.this);
            }
            bottomPopUpWindow = mPopWindowBuilder
                    .setList(generateBottomUpBean())
                    .createPopWindow();
            // Any dismissal, whether by tapping outside, pressing back or onStop, finishes with a
            // null result.
            bottomPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finishForResult(null);
                }
            });
        }
        bottomPopUpWindow.showAtBottom(BottomPopUpWindowActivity.this);
    }

    /**
     * 封装列表项
     */
    private List<BottomPopUpBean> generateBottomUpBean() {
        List<BottomPopUpBean> beans = new ArrayList<>(actionBeans.size());
        for (final PopActionBean action : actionBeans) {
            // Uses the click callback that does not close the popup itself; the chosen action is
            // passed straight to finishForResult.
            BottomPopUpBean upBean = new BottomPopUpBean(action.getItemText(), new BottomPopUpBean.ItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    finishForResult(action);
                }
            });
            beans.add(upBean);
        }
        return beans;
    }


    /**
     * 隐藏底部列表弹窗
     */
    private void hideOperateDialog() {
        // Guarded so that dismiss and its exit animation run only while the popup is on screen.
        if (bottomPopUpWindow != null && bottomPopUpWindow.isShowing()) {
            bottomPopUpWindow.dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity closes the popup, which through the dismiss listener finishes the
        // activity.
        hideOperateDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the builder and the window so they are not kept after destruction.
        mPopWindowBuilder = null;
        bottomPopUpWindow = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish with zero animations, so the activity closes without a
        // transition.
        overridePendingTransition(0, 0);
    }
}
