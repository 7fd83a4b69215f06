/*
 * Gives custom chat items a base with no-op versions of every ICustomImpl view hook, so a subclass
 * writes bindData, obtainView and loadViewPosition and overrides only the hooks it uses.
 */
package com.calsatec.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.toon.view.ShapeImageView;
import com.calsatec.interfaces.ICustomImpl;

/**
 * ICustomImpl is implemented as a raw type, so bindData takes Object and subclasses must cast it
 * to T themselves.
 */
public abstract class BaseCustomItem<T> implements ICustomImpl {

    protected int mListType;
    protected Context mContext;

    public BaseCustomItem(Context context, int listType) {
        this.mListType = listType;
        this.mContext = context;
    }

    @Override
    public void setBaseItemView(View itemView) {

    }

    @Override
    public void setTimeView(TextView timeView) {

    }

    @Override
    public void setUserView(ShapeImageView iconView, TextView nameView) {

    }

    @Override
    public void setSendStatusView(ProgressBar sendingIcon, ImageView sendFailIcon) {

    }

    @Override
    public void setCheck(CheckBox checkBox) {

    }

    @Override
    public void setIsChoose(boolean isChoose) {

    }

    @Override
    public void setIsShowTime(boolean isShowTime) {

    }

    @Override
    public void onViewAttach(){

    }

    @Override
    public void onViewDetach() {

    }

    /**
     * Items are recyclable unless a subclass overrides this.
     */
    @Override
    public boolean isRecyclable() {
        return true;
    }
}
