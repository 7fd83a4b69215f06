/*
 * Full-screen popup over a translucent backdrop with two buttons labelled by the caller's strings.
 * Each button stores its own string as its tag, and a click dismisses the popup and then passes
 * that string to OnSelectTwoListener. Any touch the buttons do not consume closes the popup. The
 * two constructors build the same popup; the second also sets the button text colors and a soft
 * input mode, and sets its content view last.
 */
package com.syvero.tcardcommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvero.tcardcommon.R;

public class SelectTwoPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Button btnOne;
    private Button btnTwo;
    private OnSelectTwoListener mCallback;

    /**
     * Receives the text of the chosen button, not an index, so equal labels cannot be told apart.
     */
    public interface OnSelectTwoListener {
        public void onSelect(String name);
    }

    public SelectTwoPopupWindow(Context context, String one, String two, OnSelectTwoListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tc_popupwindow_org, null);
        mCallback = itemsOnClick;
        btnOne = (Button) mMenuView.findViewById(R.id.btn_employment);
        btnTwo = (Button) mMenuView.findViewById(R.id.btn_resignation);
        btnOne.setText(one);
        btnTwo.setText(two);
        // The tag is what onClick reports, read back as a String.
        btnOne.setTag(one);
        btnTwo.setTag(two);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setTouchable(true);
        // mMenuView添加OnTouchListener监听，触屏即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on the first event, a press, anywhere the buttons do not handle;
                // returning true consumes it.
                dismiss();
                return true;
            }
        });

    }

    /**
     * Same popup as the first constructor; oneColor and twoColor are color values applied as text
     * colors.
     */
    public SelectTwoPopupWindow(Context context, String one, int oneColor, String two, int twoColor, OnSelectTwoListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tc_popupwindow_org, null);
        mCallback = itemsOnClick;
        btnOne = (Button) mMenuView.findViewById(R.id.btn_employment);
        btnTwo = (Button) mMenuView.findViewById(R.id.btn_resignation);
        btnOne.setText(one);
        btnTwo.setText(two);
        btnOne.setTag(one);
        btnTwo.setTag(two);
        btnOne.setTextColor(oneColor);
        btnTwo.setTextColor(twoColor);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Lets the window resize when a soft keyboard opens; the first constructor sets touchable
        // here instead.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // mMenuView添加OnTouchListener监听，触屏即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return true;
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mCallback != null) {
            // The tag set in either constructor is the label string; with a null mCallback the
            // click only dismisses.
            mCallback.onSelect((String) v.getTag());
        }
    }


}
