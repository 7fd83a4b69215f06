/*
 * Full-screen transparent popup that shows a guide bubble just below a target view and closes on
 * any tap. The constructor stores the target before calling init, because initView reads the
 * target's on-screen position and measured height to place the bubble. showFullScreen then anchors
 * the popup to the activity's decor view at the origin.
 */
package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 首页新手引导点击类popWindow
 */

public class NotifyNewbieGuidePopWindow extends PopupWindow {
    //引导指向view
    private View mTargetView;
    //上下文
    private Context mContext;

    public NotifyNewbieGuidePopWindow(Context context, View target) {
        super(context);
        mTargetView = target;
        mContext = context;
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        View contentView = initView(context);
        // Tapping anywhere on the content closes the guide.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        // 设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外的地方可以关闭
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    /**
     * 设置view
     *
     * @param context
     * @return View
     */
    private View initView(Context context) {
        View mContentView = View.inflate(context, R.layout.notify_left_newbie_guide, null);
        TextView tv = (TextView) mContentView.findViewById(R.id.tv);
        tv.setBackground(context.getResources().getDrawable(R.drawable.notify_newbie_guide));
        ScreenUtil.init(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(114), ScreenUtil.dp2px(49.9f));
        int[] positions = new int[2];
        mTargetView.getLocationOnScreen(positions);
        // The bubble's top margin is the target's screen y plus its measured height: a target at
        // y=300 px that measured 120 px puts the bubble at 420 px. This relies on the target
        // having been measured and laid out before the popup is built.
        lp.topMargin = positions[1] + mTargetView.getMeasuredHeight();
        lp.leftMargin = ScreenUtil.dp2px(10f);
        tv.setLayoutParams(lp);
        return mContentView;
    }

    /**
     * 显示
     * */
    public void showFullScreen() {
        // The stored context must be an Activity or this cast fails.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
