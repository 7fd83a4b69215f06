/*
 * Builds the default menu item lists for the notice screen from paired string resource arrays of
 * titles and icons. The right-menu method returns TNPNoticeMenu beans that hold a title and an
 * icon. The left-menu method returns PanelItem entries that also carry the title as their arg id
 * and a view type parameter. Each entry pairs a title with the icon at the same index.
 */
package com.calsatec.notification.utils;

import android.content.Context;

import com.email.t.message.R;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.calsatec.common.view.panel.PanelItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeMenuUtils {
    private static final String TAG = NoticeMenuUtils.class.getSimpleName();
    public static final String SCAN = "扫一扫";
    public static final String START_GROUP_CHAT = "新建群";
    public static final String START_SINGLE_CHAT = "发消息";
    //inbox type
    public static final int INBOX_TYPE = 0;
    //tmail type
    public static final int TMAIL_TYPE = 1;
    //other type
    public static final int OTHER_TYPE = 2;
    //view type
    public static final String VIEW_TYPE_KEY = "viewType";
    public static final String DIVIDER_IS_GONE = "divider_gone";
    public static final String DIVIDER_GONE = "gone";

    /**
     * define inbox right menu data
     * @param mContext
     * @return
     */
    public static List<TNPNoticeMenu> getDefaultMenuDataList(Context mContext) {
        String[] menuTitles = mContext.getResources().getStringArray(R.array.notice_right_menu);
        String[] menuIcons = mContext.getResources().getStringArray(R.array.notice_right_menu_icon);
        //控制菜单显示与否
        boolean[] isShow = new boolean[]{true,true,true};
        // The loop counts titles but also indexes isShow and the icon array, so the title array
        // must have at most three entries and the icon array at least as many as the titles, or an
        // ArrayIndexOutOfBoundsException is thrown.
        int count = menuTitles.length;
        List<TNPNoticeMenu> resultData = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            // Every flag is true, so all titles become items; setting a flag to false drops the
            // item at that index.
            if (isShow[index]) {
                TNPNoticeMenu menuBean = new TNPNoticeMenu();
                //view click title
                menuBean.setTitle(menuTitles[index]);
                menuBean.setIcon(menuIcons[index]);
                resultData.add(menuBean);
            }
        }
        return resultData;
    }

    /**
     * define inbox left menu data
     *
     * @param mContext
     * @return
     */
    public static List<PanelItem> getDefaultLeftMenuDataList(Context mContext) {
        String[] rightMenuTitles = mContext.getResources().getStringArray(R.array.notice_left_menu);
        String[] rightMenuIcons = mContext.getResources().getStringArray(R.array.notice_left_menu_icon);
        //控制菜单显示与否
        boolean[] isShow = new boolean[]{true,true,true};
        // The same length rule as the right menu holds: at most three titles, and at least as many
        // icons as titles.
        int count = rightMenuTitles.length;
        List<PanelItem> resultData = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            if (isShow[index]) {
                PanelItem menuBean = new PanelItem();
                //view click title
                menuBean.setArgId(rightMenuTitles[index]);
                menuBean.setTitle(rightMenuTitles[index]);
                menuBean.setAvatar(rightMenuIcons[index]);
                //the menu view type
                //0 inbox,1 tmail detail,2 other
                menuBean.putParamValue(VIEW_TYPE_KEY,String.valueOf(OTHER_TYPE));
                resultData.add(menuBean);
            }
        }
        return resultData;
    }
}
