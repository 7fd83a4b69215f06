/*
 * Binds a shared-card item in a content detail list. It reads the identity id, the share feed id
 * and the shared author title from the item bean, sizes the avatar and text views by the "DX1"
 * scale, shows the title, and makes the whole card open a frame on click. The constructor keeps
 * the bean only when the item is a ForumContentDetailShareCardBean. onBindViewHolder calls
 * initData first, so the cached id and title fields are current before the views and click
 * listener use them.
 */
package com.syvero.forum.content.detail.binder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.view.ShapeImageView;

/**
 * 名片分享
 */
public class ForumContentDetailShareCardBinder extends AContentDetailBinder {

    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;
    /**
     * Null when the constructor received another item type; initData then leaves every cached
     * value null.
     */
    private ForumContentDetailShareCardBean shareCardBean;

    /**
     * Filled by initData on each bind and read later by the click listener, so they must be set
     * before the listener is attached.
     */
    private String mShareCardBeanShareFeedId;
    private String mShareCardBeanFeedId;
    private String mShareCardBeanShareTitle;

    public ForumContentDetailShareCardBinder(IContentDetailItemBean mDataItem) {
        super(mDataItem);
        if (mDataItem instanceof ForumContentDetailShareCardBean) {
            shareCardBean = (ForumContentDetailShareCardBean) mDataItem;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_item_rich_detail_share_card;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        if(null == holder) {
            return;
        }
        // Must run before the title is set and before the click listener reads the ids.
        initData();
        RelativeLayout mCardRlt = (RelativeLayout)holder.findViewById(R.id.content_detail_share_card_rlt);
        shareCardShapeImageView = (ShapeImageView)holder.findViewById(R.id.img_head);
        shareCardTitle = (TextView)holder.findViewById(R.id.tv_title);
        shareCardSubTitle = (TextView)holder.findViewById(R.id.tv_subTitle);
        setFontMultiple(shareCardTitle, 13f, "DX1");
        setFontMultiple(shareCardSubTitle, 13f, "DX1");
        // Both sides start from the dimen_40 resource and are scaled with the same "DX1" key, so
        // height and width stay equal.
        setImageViewMultiple(shareCardShapeImageView, "DX1",
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40),
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(),R.dimen.dimen_40));
        shareCardTitle.setText(mShareCardBeanShareTitle);
        mCardRlt.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // Passes the identity id and then the share feed id, plus the content body label
                // from resources; the current activity is used both to launch and to look up the
                // string.
                new FrameModuleRouter().openFrame(AppContextUtils.getCurrentActivity(), mShareCardBeanFeedId, mShareCardBeanShareFeedId, AppContextUtils.getCurrentActivity().getString(R.string.content_main_body));
            }
        });
    }

    /**
     * Scales each default size through FontConvertUtil and writes the truncated int results into
     * the view's layout params. The cast requires RelativeLayout.LayoutParams, and a null view is
     * ignored.
     */
    private void setImageViewMultiple(ImageView view, String ratio, float defHeight, float defWidth){
        float height;
        float width;
        if(view != null) {
            height = FontConvertUtil.getRealFloatValue(ratio, defHeight);
            width = FontConvertUtil.getRealFloatValue(ratio, defWidth);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
            iconParam.height = (int) (height);
            iconParam.width = (int) (width);
            view.setLayoutParams(iconParam);
        }
    }

    /**
     * Converts the default dp size to pixels, lets FontConvertUtil scale it by the ratio key, then
     * converts back to dp and applies it in DIP units. A null view, a zero or negative default, or
     * a non-positive scaled result leaves the text size unchanged.
     */
    private void setFontMultiple(TextView textView, float defDp, String ratio) {
        float defSp;
        float sp;
        if(textView != null && !(defDp <= 0)) {
            defSp = ScreenUtils.dp2px(defDp);
            sp = FontConvertUtil.getRealFloatValue(ratio, defSp);
            if(sp > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(sp));
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Cleared first, so a missing bean or author leaves null rather than a value from an
        // earlier bind.
        mShareCardBeanFeedId = null;
        mShareCardBeanShareTitle = null;
        mShareCardBeanShareFeedId = null;
        if(shareCardBean != null) {
            mShareCardBeanFeedId = shareCardBean.getIdentityId();
            mShareCardBeanShareFeedId = shareCardBean.getShareFeedId();
            AuthorBean authorBean = shareCardBean.getShareFeed();
            if(authorBean != null) {
                mShareCardBeanShareTitle = authorBean.getTitle();
            }
        }
    }
}
