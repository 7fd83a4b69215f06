/*
 * Describes a custom chat list item: it binds its data and supplies its own body view and layout.
 * It receives shared parts of the item to fill in, such as avatar and name, send status, checkbox
 * and time. It is also told when its view attaches and detaches.
 */
package com.calsatec.interfaces;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.toon.view.ShapeImageView;

public interface ICustomImpl<T> {

    /**
     * 绑定数据
     */
    void bindData(T data);

    /**
     * 是否可以重用
     */
    boolean isRecyclable();
    /**
     * 设置头像和名字
     */
    void setUserView(ShapeImageView iconView, TextView nameView);
    /**
     * 设置消息基本View
     */
    void setBaseItemView(View itemView);

    /**
     * 添加原有的消息体
     */
    View obtainView(ViewGroup parent);

    /**
     * 加载自定义消息下标
     */
    @LayoutRes
    int loadViewPosition();

    /**
     * Receives the sending spinner and the failure icon so the item can show its send state.
     */
    void setSendStatusView(ProgressBar sendingIcon, ImageView sendFailIcon);

    void setCheck(CheckBox checkBox);

    void setIsChoose(boolean isChoose);

    void setTimeView(TextView textView);

    void setIsShowTime(boolean isShowTime);

    /**
     * 视图分离时回调
     */
    void onViewDetach();

    /**
     * 视图附加时回调，用于处理注册观察者等
     */
    void onViewAttach();
}
