/*
 * Base RecyclerView holder for homepage groups whose item layout has a header frame and a content
 * frame. On construction it stores the click listener and the pull-to-refresh frame, sets up
 * default image options, reads one config flag, and then fills both frames from layout ids that
 * subclasses supply. Each bind stores the position, the group bean and the full list, lets the
 * subclass read any extra arguments, and then binds the header before the content.
 */
package com.syvero.customhomepage.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    protected FrameLayout flHeader;
    protected FrameLayout flContent;
    protected Context mContext;

    protected boolean isShowHPItemHeaderSelecter;

    protected OnItemClickAPP mApponclick; //单个item点击事件
    protected List<AppGroupsBean> orgList;   //所有数据集合
    protected AppGroupsBean mAppGroupsBean;//此条数据对应的数据model
    protected int mPosition;//当前条目
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected ILoader.Options mOptions = null;

    public BaseViewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view);
        this.convertView = view;
        this.mApponclick = apponclick;
        // This must come after convertView is assigned, because getContext reads convertView.
        this.mContext = getContext();
        this.mPtrFrame = mPtrFrame;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
        isShowHPItemHeaderSelecter = HPBaseConfig.newInstance().getBoolean("isShowHPItemHeaderSelecter", false);
        // The subclass inflate and lookup hooks run from inside this constructor, so the
        // subclass's own field initializers have not run yet when those hooks execute.
        inflate();
    }

    protected final void inflate() {

        flHeader = findViewById(R.id.item_header);
        // The layout is only inflated when the frame is empty, so header children already in the
        // item layout are kept and the layout is never added twice.
        if (flHeader.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getHeaderResId(), flHeader);
        }
        inflateHeaderView();

        flContent = findViewById(R.id.item_content);
        if (flContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), flContent);
        }
        inflateContentView();
    }

    protected abstract void inflateHeaderView();

    protected abstract void inflateContentView();

    protected abstract int getHeaderResId();

    protected abstract int getContentResId();


    public void onBindViewHolder(int position, Object... obj) {
        this.mPosition = position;
        // When obj is non-null it must hold at least two elements, because index 1 is read as
        // well. An argument of another type leaves the value from the previous bind in place, and
        // that value can be stale because holders are reused.
        if (obj != null && obj[0] != null && obj[0] instanceof AppGroupsBean) {
            mAppGroupsBean = (AppGroupsBean) obj[0];
        }
        if (obj != null && obj[1] != null && obj[1] instanceof List) {
            orgList = (List<AppGroupsBean>) obj[1];
        }
        // The subclass hook runs before refresh, so any state it sets is ready when the header and
        // content bind.
        bindDdata(position, obj);
        refresh();
    }

    protected void bindDdata(int position, Object... obj) {
    }

    protected final void refresh() {
        bindHeaderView();
        bindContentView();
    }

    /**
     * This method is package-private, so only subclasses in this package can implement it.
     */
    abstract void bindHeaderView();

    protected abstract void bindContentView();


    public Context getContext() {
        return convertView == null ? null : convertView.getContext();
    }

    public OnItemClickAPP getApponclick() {
        return mApponclick;
    }

    protected boolean isShowTitle() {
        return true;
    }

    protected boolean isShowLineview() {
        return true;
    }

    protected boolean isShowHPItemHeaderSelecter() {
        return isShowHPItemHeaderSelecter;
    }

    protected void onItemClick() {
    }

    protected <T extends View> T findViewById(int id) {
        return (T) convertView.findViewById(id);
    }

}
