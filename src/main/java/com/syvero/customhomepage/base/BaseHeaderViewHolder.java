/*
 * Abstract holder that draws a section header above the content a subclass supplies. It gives the
 * header layout id and looks up the header views. On bind it decides the separator line, the title
 * text, the background image, where the title sits and the "more" link, all from the holder's
 * group bean. Subclasses steer this through boolean hooks such as isShowBottomLine,
 * isShowLineview, isShowTitle and isShowHPItemHeaderSelecter. The more link reports an integer id
 * to the click listener.
 */
package com.syvero.customhomepage.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 头部 viewHolder 基类
 */
public abstract class BaseHeaderViewHolder extends BaseViewHolder {

    protected LinearLayout tabTitle;
    protected TextView serviceType;    //body 标题
    protected TextView serviceMore;    //查看更多
    protected ImageView ivBg;    //Header 背景图片
    protected View selectTv; //选项
    protected RelativeLayout rlTitle;    //Body 标题
    protected View mBottomLine; //底线
    protected View lineview;

    public BaseHeaderViewHolder(View view, OnItemClickAPP listener, HomepageCusPtrClassicFrameLayout pullToRefreshFrame) {
        super(view, listener, pullToRefreshFrame);
    }

    /**
     * Supplies the header layout whose views inflateHeaderView looks up by id.
     */
    @Override
    protected int getHeaderResId() {
        return R.layout.hp_adapter_item_view_type_header;
    }

    @Override
    protected void inflateHeaderView() {

        // Every header field is assigned here, so inflateHeaderView must run before
        // bindHeaderView, setHeaderView or setBottomLine use these fields.
        tabTitle = (LinearLayout) findViewById(R.id.tab_title);
        serviceType = (TextView) findViewById(R.id.serviceType);
        serviceMore = (TextView) findViewById(R.id.more);
        ivBg = (ImageView) findViewById(R.id.item_head_bg);
        selectTv =  findViewById(R.id.tv_select);
        lineview = findViewById(R.id.lineview);

        mBottomLine = findViewById(R.id.bottom_line);
        // The bottom line is decided once here from isShowBottomLine, which returns false unless a
        // subclass overrides it. setBottomLine can change it later.
        if (isShowBottomLine()) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    @Override
    protected void bindHeaderView() {
        // The separator shows only when the subclass allows it and the holder is not at position
        // 0, so the first position never shows it.
        if (isShowLineview()){
            if (mPosition==0){
                lineview.setVisibility(View.GONE);
            }else
            lineview.setVisibility(View.VISIBLE);
        }else
            lineview.setVisibility(View.GONE);

        if (isShowTitle()) {
            // The views are passed in explicitly, so subclasses can reuse setHeaderView with other
            // views.
            setHeaderView(mAppGroupsBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
        } else {
            tabTitle.setVisibility(View.GONE);
        }
    }

    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType,
                                 TextView serviceMore, final ImageView ivBg, final View selectTv) {

        // A null bean changes nothing, leaving the recycled holder's earlier header state.
        if (appBean != null) {
            final int marginLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_50);
            final int marginLeft2 = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            // An empty title hides the whole title bar and skips the image, the title placement
            // and the more link.
            if (TextUtils.isEmpty(appBean.getTitle())) {
                tabTitle.setVisibility(View.GONE);
            } else {
                tabTitle.setVisibility(View.VISIBLE);
                serviceType.setText(appBean.getTitle());
                if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
                    // Loading is posted to the view's message queue, so it runs after the current
                    // bind returns rather than inside it.
                    ivBg.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderFactory.getInstance().loadNet(ivBg, appBean.getImg(), mOptions);
                        }
                    });
                } else {
                    // Without an image URL the background is cleared, so a recycled header does
                    // not keep the previous image.
                    ivBg.setImageResource(0);
                }
                // The bean's position picks where the title sits. Any other value leaves
                // serviceType's current layout params unchanged.
                switch (appBean.getPosition()) {
                    case 0:
                        if (isShowHPItemHeaderSelecter()) {
                            selectTv.setVisibility(View.VISIBLE);
                        } else {
                            selectTv.setVisibility(View.GONE);
                        }
                        // Case 0 puts the title right of the selector and centres it vertically.
                        // There is no margin when the selector is shown; otherwise the small
                        // dimen_15 left margin takes its place.
                        RelativeLayout.LayoutParams paramsZX = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsZX.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        paramsZX.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        if (isShowHPItemHeaderSelecter()) {
                            paramsZX.setMargins(0, 0, 0, 0);
                        } else {
                            paramsZX.setMargins(marginLeft2, 0, 0, 0);
                        }
                        serviceType.setLayoutParams(paramsZX);
                        break;
                    case 1:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams paramsZX2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsZX2.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        paramsZX2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        // Case 1 always hides the selector and uses the larger dimen_50 left
                        // margin.
                        paramsZX2.setMargins(marginLeft, 0, 0, 0);
                        serviceType.setLayoutParams(paramsZX2);
                        break;
                    case 2:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams paramsZX3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Case 2 centres the title in the parent as well as placing it right of
                        // the selector, with the small margin.
                        paramsZX3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        paramsZX3.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        paramsZX3.setMargins(marginLeft2, 0, 0, 0);
                        serviceType.setLayoutParams(paramsZX3);

                        break;
                    default:
                        break;
                }
                // The more link needs both a remark, used as its label, and a link value. If
                // either is null, the link is hidden.
                if (appBean.getRemark() == null || appBean.getLinkUrl() == null) {
                    serviceMore.setVisibility(View.GONE);
                } else {
                    serviceMore.setVisibility(View.VISIBLE);
                    serviceMore.setText(appBean.getRemark());
                    serviceMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int appId = 0;
                            try {
                                // The link value is read as an integer id: "12" gives 12, while a
                                // non-numeric value leaves appId at 0, and 0 is still passed to
                                // onItemMore.
                                appId = Integer.parseInt(appBean.getLinkUrl());
                            } catch (Exception e) {
                            }

                            mApponclick.onItemMore(appId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Hook for subclasses; it is read only in inflateHeaderView.
     */
    public boolean isShowBottomLine() {
        return false;
    }

    /**
     * Needs inflateHeaderView to have run, since mBottomLine is set there.
     */
    public void setBottomLine(int visibility) {
        mBottomLine.setVisibility(visibility);
    }

    /**
     * Shows or hides flHeader, a field inherited from the base class.
     */
    public void setHeaderVisibility(int visibility) {
        flHeader.setVisibility(visibility);
    }
}
