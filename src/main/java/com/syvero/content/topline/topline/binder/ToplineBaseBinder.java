/*
 * Shared base for the news-row binders. It keeps the item bean and installs the row click, which
 * goes to a special page or to the article detail. Subclasses call its helpers from their own bind
 * to fill the title and source text. The title can get a tag icon in front, and its color depends
 * on whether the item was marked read. Opening the detail is what marks an item read, so later
 * binds show the read color. Subclasses must call super.onBindViewHolder to get the click
 * handling, and they share the image config mConfig.
 */
package com.syvero.content.topline.topline.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.topline.R;
import com.syvero.content.topline.common.provider.ContentToplineProvider;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.topline.ToplinePreferencesUtil;
import com.syvero.content.topline.topline.bean.ExtInfoBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;

public abstract class ToplineBaseBinder extends BaseBinder<ToplineNewsItemBean> {

    /**
     * Bean for this row. It may be null, and then the helpers hide their text and clicks do
     * nothing.
     */
    private ToplineNewsItemBean mBean;
    private Context mContext;

    /**
     * Values of the bean's tagType; getTitleHeader picks its icon by them.
     */
    public static final int SHOW_TYPE_SPECIAL = 1;
    public static final int SHOW_TYPE_HOT = 2;
    /**
     * Payload passed to notifyBinderChange when an item is opened, asking for a text-only refresh.
     */
    private static final int PARTIAL_UPDATE_TEXT = 1;

    public ToplineBaseBinder(Context context, ToplineNewsItemBean itemBean){
        super(itemBean);
        this.mContext = context;
        this.mBean = itemBean;
    }

    @Override
    public boolean isRemoved() {
        return false;
    }

    public ToplineNewsItemBean getItemBean(){
        return mBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        // Skipped without a holder or root view, since the listener is set on the root view.
        if((holder == null ||holder.itemView == null))
            return;
        holder.itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The bean is checked at click time, not at bind time.
                if (mBean == null) return;
                // tagType 1 opens the special page by content id and records no click. Every other
                // value opens the detail and records the click with the id and title.
                if(mBean.getTagType() == 1){
                    Activity activity = CommonUtil.getActivity(v);
                    new ContentToplineProvider().openSpecialActivity(activity, mBean.getContentId());
                }else {
                    toToplineDetail(v);
                    ToplineBuriedPointUtil.onNewsClick(mBean.getContentId(), mBean.getTitle());
                }
            }
        });
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    /**
     * Display config shared by all thumbnails. The default image is used for an empty URI, while
     * loading and on failure. Results are cached in memory and on disk, and RGB_565 stores two
     * bytes per pixel instead of four, with no alpha.
     */
    public ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image)
            .showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public void onDestroy() {

    }

    /**
     * Does nothing unless an Activity can be found from the view and the bean exists.
     */
    public void toToplineDetail(View view){
        Activity activity = CommonUtil.getActivity(view);
        if (activity != null && mBean != null){
            // Requests a refresh, marks the item read, then opens it. The read mark on the content
            // id is what makes setTitleColor pick the read color on the next bind.
            notifyBinderChange(PARTIAL_UPDATE_TEXT);

            ToplinePreferencesUtil.getInstance().markRead(mBean.getContentId());
            // The current login id is passed to the detail route as the feed id.
            String feedId = LoginUtils.getInstance().getId();
            TopLineDetailRouter.openDetail(activity, mBean.getFileUrl(), mBean.getContentId(), feedId, null);
        }
    }

    /**
     * 绑定 标题栏，
     */
    protected void bindTitle(TextView title) {
        if (title == null) return;

        if (mBean == null) {
            title.setVisibility(View.GONE);
            return;
        }

        // A null header (any tagType other than 1 or 2) leaves the plain title. Otherwise the icon
        // span is placed before the title text.
        CharSequence head = getTitleHeader(mBean.getTagType());
        if (head != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(head).append(mBean.getTitle());
            title.setText(ssb);
        } else {
            title.setText(mBean.getTitle());
        }
        // The color reflects the read state stored by toToplineDetail.
        setTitleColor(title, mBean.getContentId());
    }

    /**
     * 绑定 出处栏，
     */
    protected void bindSource(TextView originate) {
        if (originate == null) return;

        if (mBean == null) {
            originate.setVisibility(View.GONE);
            return;
        }

        // Joined as "source·category", and a single present value stands alone. For example,
        // source "A" with an empty category gives "A". With neither value, or with no ext info,
        // the view is hidden.
        String fcStr = "";
        ExtInfoBean extInfoBean = mBean.getExtInfo();
        if (extInfoBean != null) {
            String source = extInfoBean.getSource();
            String fenlei = extInfoBean.getCategory();
            fcStr = TextUtils.isEmpty(source)?fenlei:
                    TextUtils.isEmpty(fenlei)?source:source + "·" + fenlei;
        }
        if (TextUtils.isEmpty(fcStr)){
            originate.setVisibility(View.GONE);
        } else {
            originate.setText(fcStr);
            // Made visible explicitly, since an earlier bind may have hidden this view.
            originate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据tagType返回header，
     * tagType == 1 -- 专题
     * tagType == 2 -- 热点
     */
    protected CharSequence getTitleHeader(int tagType) {
        CenterImageSpan image = null;
        if(SHOW_TYPE_SPECIAL == tagType) {
            image = new CenterImageSpan(mContext, R.drawable.icon_topline_special,ScreenUtils.dp2px(28),ScreenUtils.dp2px(16));
        } else if (SHOW_TYPE_HOT == tagType) {
            image = new CenterImageSpan(mContext, R.drawable.icon_topline_hot,ScreenUtils.dp2px(28),ScreenUtils.dp2px(16));
        }
        SpannableString spannableString = null;
        if (image != null) {
            // The "#" is only a placeholder character for the image span to cover; the space
            // leaves a gap before the title.
            spannableString = new SpannableString("# ");
            // The span covers index 0 to 1, the single "#", and the icon is drawn 28dp wide and
            // 16dp high.
            spannableString.setSpan(image,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    protected void setTitleColor(TextView titleView, String contentId) {
        if (titleView == null) return;
        // Read items get the read color and all others get c12, so both branches overwrite any
        // color left from a previous bind.
        if (ToplinePreferencesUtil.getInstance().isReaded(contentId)) {
            int readedColor = ResourcesUtils.getColor(titleView.getContext(), R.color.topline_item_readed);
            titleView.setTextColor(readedColor);
        } else{
            int noReadColor = ResourcesUtils.getColor(titleView.getContext(), R.color.c12);
            titleView.setTextColor(noReadColor);
        }
    }
}
