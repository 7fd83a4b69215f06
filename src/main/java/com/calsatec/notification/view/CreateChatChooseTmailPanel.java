/*
 * A list panel in which the user picks one entry from a caller-supplied list of PanelItem rows,
 * drawn in one of three layouts: addresses, feeds or cards. The viewType given to the constructor
 * selects the layout. The panel passes its list and the current address, read from its params
 * under CURREND_TMAIL, to the nested adapter. That adapter uses one layout and one bind routine
 * for every row. The default and selected card ids are static, so they are shared by all
 * instances. Each constructor resets both to 0, so setDefaultCardId and setSelectCardId only take
 * effect when called after construction.
 */
package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.DragBubbleView;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.TAppManager;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;

import java.util.List;

/**
 * 选择Tmail界面
 */

public class CreateChatChooseTmailPanel extends ListPanel {

    //标记是当前选择的Tmail
    public static final String CURREND_TMAIL = "currend_tmail";
    //选择Tmail列表
    public static final int CHOOSE_TMAIL_LIST_TYPE = 1;
    //选择feed列表
    public static final int CHOOSE_FEED_LIST_TYPE = 2;
    //选择名片列表
    public static final int CHOOSE_TMAIL_CARD_LIST_TYPE = 3;
    private Context mContext;
    /**
     * Caller-owned list, returned unchanged by initItemData; the adapter reads its rows from this
     * same list.
     */
    private List<PanelItem> mPanelItemList;
    /**
     * Forwarded to the adapter; any value other than the feed or card constants falls back to the
     * address layout.
     */
    private int mItemViewType = CHOOSE_TMAIL_LIST_TYPE;

    // 默认名片
    private static long mDefaultCardId = 0L;
    // 选中名片
    private static long mSelectCardId = 0L;

    public CreateChatChooseTmailPanel(Activity context, PanelParam panelParam, List<PanelItem> panelItemList, int viewType) {
        super(context, panelParam);
        mContext = context;
        mPanelItemList = panelItemList;
        mItemViewType = viewType;
        // Both ids are static, so this reset also clears values set through an earlier panel; a
        // card id of "0" is then the only one that can match.
        mDefaultCardId = 0L;
        mSelectCardId = 0L;
    }

    @Override
    public BaseRecyclerAdapter getPanelAdapter(PanelParam panelParam) {
        // With no params currentTmail stays "", so in the feed layout the entry whose argId is ""
        // is the one that gets the selected corner.
        String currentTmail = "";
        if (panelParam != null) {
            currentTmail = panelParam.getParamValue(CURREND_TMAIL);
        }
        // isShowCorner is passed as true, so unread badges can appear in the feed layout.
        return new PanelSelectTmailRecyclerAdapter(mContext, initItemData(), currentTmail, true, mItemViewType);
    }

    @Override
    public List<PanelItem> initItemData() {
        return mPanelItemList;
    }

    @Override
    public void dismissPanel() {
        super.dismiss();
    }

    @Override
    public String viewContentDescription() {
        return TAppManager.getContext().getString(R.string.create_chat_choose_list_panel_content_des);
    }

    public void setDefaultCardId(long defaultCardId) {
        mDefaultCardId = defaultCardId;
    }

    public void setSelectCardId(long selectCardId) {
        mSelectCardId = selectCardId;
    }

    /**
     * Being static, the adapter holds no panel reference, but it still reads the panel's static
     * card ids while binding.
     */
    public static class PanelSelectTmailRecyclerAdapter extends BaseRecyclerAdapter<PanelItem> {
        private List<PanelItem> mItems;
        private String mCurId;
        private boolean isShowCorner;
        /**
         * One layout mode for every row, fixed at construction.
         */
        private int itemViewType = CHOOSE_TMAIL_LIST_TYPE;
        private Drawable selectDrawable;

        public PanelSelectTmailRecyclerAdapter(Context context, List<PanelItem> items, String curId, boolean isShowCorner, int viewType) {
            super(context, items);
            mItems = items;
            mCurId = curId;
            this.isShowCorner = isShowCorner;
            this.itemViewType = viewType;

            selectDrawable = mContext.getResources().getDrawable(R.drawable.panel_choose_tmail_selected);
            // Tinted once with the theme color. In the card layout this field only gates the
            // selected-mark branch; each selected row gets its own freshly tinted drawable.
            selectDrawable = IMThemeUtil.getDrawableWithThemeColor(selectDrawable);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes whenever the list is reordered.
            return position;
        }

        @Override
        public int onCreateViewLayoutID(int itemViewType) {
            int layoutID = R.layout.panel_choose_tmail_item;
            // Switches on the field rather than the itemViewType parameter, so every position gets
            // the same layout.
            switch (this.itemViewType) {
                // 选择feed
                case CHOOSE_FEED_LIST_TYPE:
                    layoutID = R.layout.item_choose_my_card_gridview_change;
                    break;
                // 选择名片
                case CHOOSE_TMAIL_CARD_LIST_TYPE:
                    layoutID = R.layout.item_create_chat_choose_card_panel;
                    break;
                // 选择地址
                case CHOOSE_TMAIL_LIST_TYPE:
                default:
                    layoutID = R.layout.panel_choose_tmail_item;
                    break;
            }
            return layoutID;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Uses the same field as onCreateViewLayoutID, so each bind routine only runs against
            // the layout it expects.
            switch (itemViewType) {
                case CHOOSE_FEED_LIST_TYPE:
                    buildFeedPanel(holder, position);
                    break;
                case CHOOSE_TMAIL_CARD_LIST_TYPE:
                    buildTmailCardPanel(holder, position);
                    break;
                case CHOOSE_TMAIL_LIST_TYPE:
                default:
                    buildTmailPanel(holder, position);
                    break;
            }
        }

        private void buildFeedPanel(BaseViewHolder holder, int position) {
            ShapeImageView imageView = (ShapeImageView) holder.get(R.id.header_shape_image_view);
            TextView text = (TextView) holder.get(R.id.tv_name);
            View cornerView = holder.get(R.id.fr_corner);
            PanelItem item = mItems.get(position);
            DragBubbleView tv_unreadCount = (DragBubbleView) holder.get(R.id.tv_choose_card_unread_count);
            // A null item leaves the row's views as they were.
            if (item != null) {
                //清除已设置的图片
                imageView.setImageResource(0);
                //全部和默认图片判断
                if (TextUtils.equals(item.getArgId(), "")) {
                    imageView.changeShapeType(4);
                    imageView.setImageResource(R.drawable.icon_card_all);
                } else {
                    //显示Feed头像
                    MessageModel.getInstance().showAvatar(item.getAvatar(), 4, imageView);
                }
                text.setText(item.getTitle());
                // The selected corner follows the current id, and both branches set visibility so
                // a recycled row never keeps a stale corner.
                if (TextUtils.equals(item.getArgId(), mCurId)) {
                    cornerView.setVisibility(View.VISIBLE);
                } else {
                    cornerView.setVisibility(View.GONE);
                }
                // Badge example: 150 unread shows "99+", 7 shows "7", and 0 hides the badge, as
                // does isShowCorner being false. INVISIBLE keeps the badge's space in the layout.
                if (isShowCorner && item.getUnread() > 0) {
                    // 更新未读数
                    tv_unreadCount.setVisibility(View.VISIBLE);
                    if (item.getUnread() > 99) {
                        tv_unreadCount.setMsg("99+");
                    } else {
                        tv_unreadCount.setMsg(String.valueOf(item.getUnread()));
                    }
                } else {
                    if (tv_unreadCount != null) {
                        tv_unreadCount.setVisibility(View.INVISIBLE);

                    }

                }
            }
        }

        private void buildTmailPanel(BaseViewHolder holder, int position) {
            TextView tv_tmail_item = (TextView) holder.get(R.id.panel_choose_tmail_item_tv);
            ImageView iv_tmail_select = (ImageView) holder.get(R.id.panel_choose_tmail_selected_iv);

            PanelItem item = mItems.get(position);
            if (item != null) {
                // The row text is the address itself (argId), not the item's title.
                tv_tmail_item.setText(item.getArgId());
                // 设置选中状态
                if (TextUtils.equals(mCurId, item.getArgId())) {
                    setTextThemeColor(tv_tmail_item);
                    setImageViewThemeColor(iv_tmail_select);
                    iv_tmail_select.setVisibility(View.VISIBLE);
                } else {
                    //未选中
                    tv_tmail_item.setTextColor(mContext.getResources().getColor(R.color.color_8e8e93));
                    iv_tmail_select.setVisibility(View.GONE);
                }
            }
        }

        private void buildTmailCardPanel(BaseViewHolder holder, int position) {
            ShapeImageView iv_item_create_chat_choose_card_avatar = (ShapeImageView) holder.get(R.id.iv_item_create_chat_choose_card_avatar);
            TextView tv_item_create_chat_choose_card_title = (TextView) holder.get(R.id.tv_item_create_chat_choose_card_title);
            TextView tv_item_create_chat_choose_card_tmail = (TextView) holder.get(R.id.tv_item_create_chat_choose_card_tmail);
            ImageView iv_item_create_chat_choose_card_default = (ImageView) holder.get(R.id.iv_item_create_chat_choose_card_default);
            View divider_top = holder.get(R.id.divider_item_card_top);
            View divider_operate = holder.get(R.id.divider_item_card_operate);

            PanelItem item = mItems.get(position);
            if (item != null) {
                MessageModel.getInstance().showAvatar(item.getAvatar(), 4, iv_item_create_chat_choose_card_avatar);
                // 默认名片显示处理
                String strCardId = item.getParamValue("cardId");
                // The empty and digits-only checks keep Long.parseLong away from null, empty or
                // non-numeric text. Example: a "cardId" of "42" with a default id of 42 appends
                // the default suffix to the title.
                if (!TextUtils.isEmpty(strCardId) && TextUtils.isDigitsOnly(strCardId) && Long.parseLong(strCardId) == mDefaultCardId) {
                    tv_item_create_chat_choose_card_title.setText(item.getTitle() + mContext.getResources().getString(R.string.create_new_chat_default));
                } else {
                    tv_item_create_chat_choose_card_title.setText(item.getTitle());
                }
                // 选中名片处理
                if (!TextUtils.isEmpty(strCardId) && TextUtils.isDigitsOnly(strCardId) && Long.parseLong(strCardId) == mSelectCardId) {
                    if (selectDrawable != null) {
                        iv_item_create_chat_choose_card_default.setBackground(IMThemeUtil.getDrawableWithThemeColor(
                                mContext.getResources().getDrawable(R.drawable.panel_choose_tmail_selected)));
                    }
                    iv_item_create_chat_choose_card_default.setVisibility(View.VISIBLE);
                } else {
                    iv_item_create_chat_choose_card_default.setVisibility(View.GONE);
                }
                tv_item_create_chat_choose_card_tmail.setText(item.getArgId());
                // Example with three items: position 0 shows the top divider, and position 2 hides
                // its bottom divider. INVISIBLE keeps the divider's height, so the row height
                // stays the same.
                if (position == 0) { // 第一项显示顶部分割线
                    divider_top.setVisibility(View.VISIBLE);
                } else {
                    divider_top.setVisibility(View.GONE);
                }
                if (position == mItems.size() - 1) { // 最后一项不显示分割线
                    divider_operate.setVisibility(View.INVISIBLE);
                } else {
                    divider_operate.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 设置选中状态图片的主题色
         *
         * @param imageView 当前控件
         */
        private void setImageViewThemeColor(ImageView imageView) {
            // Tints the image background through the drawable's resource name rather than its id.
            IMThemeUtil.setDrawableBGWithThemeColor(imageView, "panel_choose_tmail_selected");
        }

        /**
         * 设置选中状态Text的主题色
         *
         * @param textView 当前控件
         */
        private void setTextThemeColor(TextView textView) {
            textView.setTextColor(IMThemeUtil.getThemeColor());

        }
    }
}
