/*
 * Base for homepage card holders, splitting each card into a header frame and a content frame that
 * subclasses fill with their own layouts. The constructor inflates both parts once through
 * inflate. Each bind stores the position, bean and orgList, then refresh redraws the header and
 * then the content. Subclasses provide the layout ids and the inflate and bind hooks, and may
 * override the flag methods that set default behavior.
 */
package com.syvero.toonlib.business.homepageround.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected OnItemClickAPP mApponclick;
    public View convertView;
    protected ILoader.Options mOptions;
    protected FrameLayout flHeader;
    protected FrameLayout flContent;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected List<AppGroupsBean> orgList;
    protected int mPosition;
    protected AppGroupsBean mAppGroupsBean;

    public BaseViewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view);
        convertView = view;
        mApponclick = apponclick;
        // This must follow the convertView assignment, since getContext reads it.
        mContext = getContext();
        this.mPtrFrame = mPtrFrame;
        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);
        // This calls subclass hooks from the constructor, before any subclass field initializers
        // run, so those hooks can rely only on state set above.
        inflate();
    }

    public Context getContext() {
        return convertView == null ? null : convertView.getContext();
    }
    public OnItemClickAPP getApponclick() {
        return mApponclick;
    }
    protected final void inflate() {

        flHeader = (FrameLayout) findViewById(R.id.item_header);
        // A layout is inflated only into an empty frame; a frame that already has children keeps
        // them, and the hooks just look up their views.
        if (flHeader.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getHeaderResId(), flHeader);
        }
        inflateHeaderView();

        flContent = (FrameLayout) findViewById(R.id.item_content);
        if (flContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), flContent);
        }

        inflateContentView();
    }

    public void onBindViewHolder(int position, Object... datas) {
        mPosition = position;

        // datas must hold at least two entries, the bean first and orgList second. A null or
        // differently typed entry leaves the field from the previous bind in place.
        if (datas != null && datas[0] != null && datas[0] instanceof AppGroupsBean) {
            mAppGroupsBean = (AppGroupsBean) datas[0];
        }
        if (datas != null && datas[1] != null && datas[1] instanceof List) {
            orgList = (List<AppGroupsBean>) datas[1];
        }
        refresh();
    }

    protected void onItemClick() {

    }

    protected final void refresh() {
        bindHeaderView();
        bindContentView();
    }

    protected boolean isShowTitle() {
        return true;
    }

    protected boolean isShowLineview() {
        return true;
    }

    protected boolean isSelectView() {
        return false;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) convertView.findViewById(id);
    }

    abstract void bindHeaderView();

    protected abstract void bindContentView();

    protected abstract int getHeaderResId();

    protected abstract int getContentResId();

    protected abstract void inflateHeaderView();

    protected abstract void inflateContentView();

}
