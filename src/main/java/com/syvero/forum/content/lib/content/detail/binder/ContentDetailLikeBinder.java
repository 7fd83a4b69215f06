/*
 * Binds one row of a like list under content detail: the liker's avatar, their name, and a short
 * divider line that the owner can hide. onBindViewHolder scales the avatar and name once per view,
 * stores the divider in a field for bottomLineChange, and sends taps on the avatar container, the
 * avatar and the name to toPersonalFrame. Other helpers style an exchange label by exchange type,
 * switching it between an active look and a done look.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

/**
 * 点赞列表Binder
 */
public class ContentDetailLikeBinder extends AContentDetailBinder implements View.OnClickListener {

    private static final String LOG_TAG = "ContentDetailLikeBinder";
    private static final String SCENE = "Forum";
    /**
     * Null when the bean passed in is not a ContentLikeBean. Rows then show the default avatar and
     * leave the name text unchanged.
     */
    private ContentLikeBean mLikeBean;
    /**
     * Set on each bind to the divider of the holder being bound. Calling bottomLineChange before
     * any bind does nothing.
     */
    private View mBottomLine;

    /**
     * Logs instead of throwing when the bean is null or is not a ContentLikeBean.
     */
    public ContentDetailLikeBinder(@NonNull IContentDetailItemBean bean, @NonNull String myFeedId) {
        super(bean);
        if (null != bean) {
            if (bean instanceof ContentLikeBean) {
                this.mLikeBean = (ContentLikeBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentLikeBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {

            //设置头像
            RelativeLayout headImageContainer = (RelativeLayout) viewHolder.findViewById(R.id.content_detail_like_head_image_container);
            ShapeImageView avatarImage = (ShapeImageView) viewHolder.findViewById(R.id.item_user_imageView);
            //设置标题
            TextView nameText = (TextView) viewHolder.findViewById(R.id.item_user_name);
            //字体大小适配
            setFontSize(avatarImage, nameText);
            //设置短线
            mBottomLine = viewHolder.findViewById(R.id.short_line_item);
            // The container gets a plain listener. The avatar and name get throttled listeners
            // later through setListener.
            headImageContainer.setClickable(true);
            headImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPersonalFrame();
                }
            });
            if (mLikeBean != null && mLikeBean.getAuthor() != null) {//取头像图片地址
                // A null or empty avatar URL shows the default head drawable, as does a missing
                // bean or author.
                if (mLikeBean.getAuthor().getAvatar() == null || TextUtils.isEmpty(mLikeBean.getAuthor().getAvatar())) {
                    showDefaultAvatar(avatarImage);
                } else {
                    ToonImageLoader.getInstance().displayImage(mLikeBean.getAuthor().getAvatar(), avatarImage);
                }
            } else {
                showDefaultAvatar(avatarImage);
            }
            //标题赋值
            if (nameText != null && mLikeBean != null && mLikeBean.getAuthor() != null
                    && !TextUtils.isEmpty(mLikeBean.getAuthor().getTitle())) {
                nameText.setText(mLikeBean.getAuthor().getTitle());
            }
            //设置相应点击事件
            setListener(avatarImage, nameText);
        }
    }

    /**
     * Each view is tagged before it is scaled, so it is scaled only once. Scaling reads the
     * current size, so a second pass would compound. The icon takes both sides from the dimen_32
     * resource through the "DX2" conversion, and the cast requires its parent to be a
     * RelativeLayout.
     */
    private void setFontSize(ImageView icon, TextView nameText) {
        if (icon != null && icon.getTag(R.id.font_size_tag) == null) {
            icon.setTag(R.id.font_size_tag, 1);
            int defaultValue = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_32);
            int iconHeight = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            int iconWidth = FontConvertUtil.getRealIntValue("DX2", defaultValue);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            iconParam.height = iconHeight;
            iconParam.width = iconWidth;
            icon.setLayoutParams(iconParam);
        }
        if (nameText != null && nameText.getTag(R.id.font_size_tag) == null) {
            nameText.setTag(R.id.font_size_tag, 1);
            float nameSize = FontConvertUtil.getRealFloatValue("DX2", nameText.getTextSize());
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(nameSize));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like;
    }


    /**
     * Uses shape type 1 with the default head drawable, matching the header binder's placeholder.
     */
    private void showDefaultAvatar(@NonNull ShapeImageView likeAvatar) {
        if (likeAvatar != null) {
            likeAvatar.changeShapeType(1);
            likeAvatar.setImageResource(R.drawable.default_head_person132);
        }
    }

    /**
     * Type 1 shows the active label. Type 2 shows the done label only when the bean reports
     * isExchanged() and otherwise hides the label. Type 3 hides it, and any other value shows the
     * done label. For example, type 2 with isExchanged false ends in GONE. Type 2 reads mLikeBean,
     * so it needs a like bean.
     */
    private void setExchange(@NonNull TextView exchangeView, @NonNull int exchangeType) {
        if (null != exchangeView) {
            switch (exchangeType){
                case 1:// 1:可兑换
                    exchangeView.setVisibility(View.VISIBLE);
                    showUnExchangeView(exchangeView);
                    break;
                case 2://2:已兑换
                    if (mLikeBean.isExchanged()) {
                        exchangeView.setVisibility(View.VISIBLE);
                        showExchangeView(exchangeView);
                        break;
                    } else { // 如果都没有兑换，则不显示
                        exchangeView.setVisibility(View.GONE);
                        break;
                    }
                case 3:// 3:不可兑换
                    exchangeView.setVisibility(View.GONE);
                    break;
                default:
                    exchangeView.setVisibility(View.VISIBLE);
                    showExchangeView(exchangeView);
            }
        }
    }

    /**
     * Active look: color c1, the exchange-card text, the exchange background drawable, and the
     * view stays clickable.
     */
    private void showUnExchangeView(@NonNull TextView exchangeView) {
        if (null != exchangeView) {
            exchangeView.setTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c1));
            exchangeView.setText(R.string.content_detail_like_list_exchange_card);
            exchangeView.setBackgroundResource(R.drawable.content_like_exchange);
            exchangeView.setClickable(true);
        }
    }

    /**
     * Done look: color c9, the exchanged text, no background, and the view is not clickable.
     */
    private void showExchangeView(@NonNull TextView exchangeView) {
        if (null != exchangeView) {
            exchangeView.setTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c9));
            exchangeView.setText(R.string.content_detail_like_list_exchanged);
            exchangeView.setBackground(null);
            exchangeView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置信息点击相应
     */
    private void setListener(@NonNull ShapeImageView headImageView, @NonNull TextView titleView) {
        // Throttled listeners on both the avatar and the name lead to the same toPersonalFrame
        // call as the container's listener.
        if (null != headImageView) {
            headImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
        if (null != titleView) {
            titleView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
    }

    private void toPersonalFrame() {
        if (null != mLikeBean && !TextUtils.isEmpty(mLikeBean.getFeedId())) {
        }
    }

    /**
     * 设置短线是否隐藏
     * @param isGone  是否隐藏
     */
    public void bottomLineChange(boolean isGone){
        // Called by the owner after binding. true hides the divider (GONE) and false shows it,
        // acting on the row bound most recently.
        if (null != mBottomLine){
            if (isGone){
                mBottomLine.setVisibility(View.GONE);
            }else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }


}
