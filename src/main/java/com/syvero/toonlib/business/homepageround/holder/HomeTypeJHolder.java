/*
 * Shows only the first app of the group: its title, subtitle and picture. A click on the
 * surrounding layout forwards that app to the shared item-click listener. inflateContentView
 * caches the four views, and bindContentView fills them from getAppInfoList.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/*
 * 首页样式（展示列表中的第一个app）
 *
 */
public class HomeTypeJHolder extends BaseHeaderViewHolder {

    private TextView title;
    private TextView sub;
    private RelativeLayout appRl;
    private ImageView appimage;

    public HomeTypeJHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_j;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) ViewHolder.get(itemView, R.id.app_title);
        sub = (TextView) ViewHolder.get(itemView, R.id.app_sub);
        appimage = (ImageView) ViewHolder.get(itemView, R.id.app_img);
        appRl = (RelativeLayout) ViewHolder.get(itemView, R.id.app_rl);
    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // When the list is null or empty nothing is reset, so the views keep the text, image and
        // listener of an earlier bind.
        if (applist != null && applist.size() > 0) {
            final FirstPageInfo firstPageInfo = applist.get(0);

            // Null titles are shown as empty strings, so a recycled view never keeps an old title.
            title.setText(firstPageInfo.getAppTitle() != null ? firstPageInfo.getAppTitle() : "");
            sub.setText(firstPageInfo.getAppSubTitle() != null ? firstPageInfo.getAppSubTitle() : "");

            if (!TextUtils.isEmpty(firstPageInfo.getAppPic())) {
                ImageLoaderFactory.getInstance().loadNet(appimage, firstPageInfo.getAppPic(), mOptions);
            } else {
                // Resource id 0 clears the image, so when no URL is given a recycled row does not
                // show a previous app's picture.
                appimage.setImageResource(0);
            }
            appRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // firstPageInfo is final, so the listener captures the bean of this bind; each
                    // bind installs a new listener that replaces the old one.
                    mApponclick.onitemClick(firstPageInfo);
                }
            });
        }
    }
}
