/*
 * Shows the group's first app entry as one card with a picture, a title and a subtitle. Tapping
 * anywhere on the card sends that entry to the shared click listener. inflateContentView caches
 * the four views and bindContentView fills them. Further entries in the list are ignored, and with
 * no entries the card keeps its previous content and handler.
 */
package com.syvero.customhomepage.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/**
 * 图文
 */
public class HomeType1009Holder extends BaseHeaderViewHolder {


    private ImageView appimage;
    private RelativeLayout appRl;
    private TextView title;
    private TextView sub;


    public HomeType1009Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1009;
    }

    @Override
    protected void inflateContentView() {
        title =(TextView) ViewHolder.get(itemView, R.id.app_title);
        sub =(TextView) ViewHolder.get(itemView, R.id.app_sub);
        appimage =(ImageView) ViewHolder.get(itemView, R.id.app_img);
        appRl =(RelativeLayout) ViewHolder.get(itemView, R.id.app_rl);
    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null&&applist.size()>0) {
            final FirstPageInfo firstPageInfo = applist.get(0);
            // A null title or subtitle is shown as empty text.
            title.setText(firstPageInfo.getAppTitle()!=null?firstPageInfo.getAppTitle():"");
            sub.setText(firstPageInfo.getAppSubTitle()!=null?firstPageInfo.getAppSubTitle():"");
            // TextUtils.isEmpty treats both null and "" as having no picture.
            if (!TextUtils.isEmpty(firstPageInfo.getAppPic())) {
                ImageLoaderFactory.getInstance().loadNet(appimage, firstPageInfo.getAppPic(), mOptions);
            } else {
                // Resource id 0 clears the image, so a card without a picture does not keep one
                // loaded for an earlier entry.
                appimage.setImageResource(0);
            }
            // The listener captures this bind's entry, and each bind replaces it.
            appRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(firstPageInfo);
                }
            });
        }
    }
}
