/*
 * Builds the side menu panel: the inbox header, the user's own addresses with unread counts, and
 * the business menu entries. initItemData assembles the whole list each time it is called. The
 * first entry is an inbox header with an empty argId. Next comes one entry for each user address
 * that is not empty. If any menu entries exist, whether configured or from the default fallback, a
 * spacer row follows, then those entries. getPanelAdapter hands this list, the current address and
 * the stored listener to a shared adapter. isOperationAction tells whether a title is one of three
 * fixed operation labels.
 */
package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.notification.adapter.PanelSelectTmailDefaultRecyclerAdapter;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.notification.utils.NoticeMenuUtils;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

public class NoticeChangeTmailPanelListView extends ListPanel {
    //标记是当前选择的Tmail
    public static final String CURREND_TMAIL = "currend_tmail";
    private Context mContext;

    /**
     * Literal display strings, not resource ids, so isOperationAction matches only this exact
     * text.
     */
    public static final String NOTICE_PANEL_ITEM_TYPE_SETTING = "设置";
    public static final String NOTICE_PANEL_ITEM_TYPE_TOTAL_GROUP = "所有群";
    public static final String NOTICE_PANEL_ITEM_TYPE_CONTACT = "联系人";

    public NoticeChangeTmailPanelListView(Activity context, PanelParam panelParam) {
        // Passes 0 for both the animation style and the background color.
        this(context, panelParam, 0, 0);
    }

    public NoticeChangeTmailPanelListView(Activity context, PanelParam panelParam, int animationStyle, int backgroundColor) {
        super(context, panelParam, animationStyle, backgroundColor);
        mContext = context;
    }

    @Override
    public BaseRecyclerAdapter getPanelAdapter(PanelParam panelParam) {
        String currentTmail = "";
        if (panelParam != null) {
            currentTmail = panelParam.getParamValue(CURREND_TMAIL);
        }
        PanelSelectTmailDefaultRecyclerAdapter adapter = new PanelSelectTmailDefaultRecyclerAdapter(mContext, initItemData(), currentTmail, true, false);
        // The adapter receives whatever listener is set when getPanelAdapter runs; a later
        // setPanelListener call does not reach an adapter that is already built.
        adapter.setOnPanelSelectTmailListener(mPanelListener);
        return adapter;
    }

    private PanelSelectTmailDefaultRecyclerAdapter.OnPanelSelectTmailListener mPanelListener;

    public void setPanelListener(PanelSelectTmailDefaultRecyclerAdapter.OnPanelSelectTmailListener panelListener) {
        mPanelListener = panelListener;
    }

    /**
     * 获取左侧菜单数据源
     */
    @Override
    public List<PanelItem> initItemData() {
        List<PanelItem> panelItems = new ArrayList<>();
        PanelItem headItem = new PanelItem();
        // The header has an empty argId, so it is the entry that matches when the current address
        // is "".
        headItem.setArgId("");
        headItem.setTitle(mContext.getString(R.string.tmail_left_inbox_title));
        // viewType is stored as a string param: "0" for the header and "1" for the address entries
        // below.
        headItem.putParamValue("viewType", String.valueOf(0));
        panelItems.add(headItem);
        // 获取自己TMail地址
        List<UserTamil> userTamils = DataProvider.getMyTmailList(1, 6);
        if (userTamils != null && userTamils.size() > 0) {
            int size = userTamils.size();
            PanelItem item = null;
            UserTamil userTamil = null;
            // One model instance serves every unread-count lookup in the loop.
            BusinessNoticeModel mModel = new BusinessNoticeModel();
            for (int i = 0; i < size; i++) {
                userTamil = userTamils.get(i);
                // Null entries and entries without an address are skipped, so there can be fewer
                // address rows than returned addresses.
                if (userTamil != null && !TextUtils.isEmpty(userTamil.getTmail())) {
                    item = new PanelItem();
                    item.setArgId(userTamil.getTmail());
                    // Title example: nickname "Ann" shows "Ann", and an empty nickname shows the
                    // address itself.
                    item.setTitle(TextUtils.isEmpty(userTamil.getNickname()) ? userTamil.getTmail() : userTamil.getNickname());
                    item.setAvatar(userTamil.getAvatar());
                    item.putParamValue("viewType", String.valueOf(1));
                    item.setUnread(mModel.getUnReadNumByTmail(userTamil.getTmail(), false));
                    panelItems.add(item);
                }
            }
        }

        List<PanelItem> businessPanelItems = DataProvider.getLeftMenuConfigList();
        //服务端未配置菜单项时使用默认菜单
        if (businessPanelItems == null || businessPanelItems.size() <= 0) {
            // Falls back to the locally built default menu when the configured list is null or
            // empty.
            businessPanelItems = NoticeMenuUtils.getDefaultLeftMenuDataList(mContext);
        }
        // Checked again because the default list may itself be null or empty, in which case
        // neither the spacer nor any menu entry is added.
        if (businessPanelItems != null && businessPanelItems.size() > 0) {
            // 添加分组分割线
            PanelItem btmItem = new PanelItem();
            View btmView = new View(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(10));
            // The spacer is 10dp tall, and its top margin of -0.5dp pulls it half a dp up over the
            // row above.
            params.setMargins(0, ScreenUtil.dp2px(-0.5f), 0, 0);
            btmView.setBackgroundColor(mContext.getResources().getColor(R.color.c36));
            btmView.setLayoutParams(params);
            btmItem.setCustomView(btmView);
            panelItems.add(btmItem);
            panelItems.addAll(businessPanelItems);
        }
        // Example: two addresses and three menu entries give 1 header + 2 + 1 spacer + 3 = 7
        // items; with no menu entries at all, only 3.
        return panelItems;
    }

    @Override
    public void dismissPanel() {
        super.dismiss();
    }

    @Override
    public String viewContentDescription() {
        return TAppManager.getContext().getString(R.string.business_list_panel_content_des);
    }

    /**
     * 判断是否为设置、所有群、联系人类操作
     */
    public static boolean isOperationAction(String option) {
        // TextUtils.equals accepts null, so a null option returns false rather than throwing.
        return TextUtils.equals(option, NOTICE_PANEL_ITEM_TYPE_SETTING)
                || TextUtils.equals(option, NOTICE_PANEL_ITEM_TYPE_TOTAL_GROUP)
                || TextUtils.equals(option, NOTICE_PANEL_ITEM_TYPE_CONTACT);
    }
}
