/*
 * Runs a full-text search for a keyword over tmail group records (type 4) and contact records
 * (type 8), and turns each hit into a TmailSearchBean. Each bean gets a catalog name, a title and
 * an avatar. Contact-like types take these from ChatUtils.getTmailRNT, and all other types take
 * them from DataProvider's group info. The first bean also carries a generated header view.
 * Helpers build a "more" footer and strip the tmail address suffix.
 */
package com.calsatec.notification.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.db.utils.FTSSearchUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.sdk.chat.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class TmailSearchUtil {
    public static final int TOTAL_TYPE = 0;//全部分类
    public static final int TMAIL_TYPE = TOTAL_TYPE + 1;//TMail

    /**
     * 根据关键字进行检索的大方法。包括TMail和群聊
     *
     */
    public static List<TmailSearchBean> getSearchResultByType(final Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        // A count of -1 means no limit on either list.
        List<FullTextSearchTmailInfoBean> fullTextSearchTmailInfoBeanList = getFullSearchInfoByCount(keyword,-1);
        return buildSearchBeanList(context, fullTextSearchTmailInfoBeanList);
    }

    /**
     * 全文搜索查询     将几个页面的查询合并到这里统一查询
     *
     * @param keyword 关键词
     * @param count   查询的数量
     */
    private static List<FullTextSearchTmailInfoBean> getFullSearchInfoByCount(String keyword, int count) {
        FullTextSearchModel model = new FullTextSearchModel();
        List<FullTextSearchTmailInfoBean> result = new ArrayList<>();
        // Contacts are added to the result before groups, so the first bean, which gets the
        // header, comes from the contact list whenever it has any hits.
        List<FullTextSearchTmailInfoBean> list_group = model.getTmailInfoResult(keyword, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX,new int[]{4});//群聊
        List<FullTextSearchTmailInfoBean> list_tmail = model.getTmailInfoResult(keyword, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX,new int[]{8});//TMail
        List<FullTextSearchTmailInfoBean> tempList1 = FTSSearchUtils.filterTmailContact(null, list_tmail);
        List<FullTextSearchTmailInfoBean> tempList2 = FTSSearchUtils.filterTmailGroup(list_group);
        if ((tempList1 != null && tempList1.size() > 0)) {
            result.addAll(tempList1);
            if (count != -1 && tempList1.size() > count) {
                result.subList(0, count);
            }
        }
        if ((tempList2 != null && tempList2.size() > 0)) {
            result.addAll(tempList2);
            if (count != -1 && tempList2.size() > count) {
                result.subList(0, count);
            }
        }
        // An empty result is returned as null, so getSearchResultByType can return null both for
        // an empty keyword and for no hits.
        if (result.isEmpty()) {
            result = null;
        }
        return result;
    }

    /**
     * 将查询结果组装成TmailSearchBean列表
     *
     */
    public static List<TmailSearchBean> buildSearchBeanList(Context context, List<FullTextSearchTmailInfoBean> dataList) {
        // Stays null for a null or empty list, or when every entry is null; the list is created on
        // the first non-null entry.
        List<TmailSearchBean> resultList = null;
        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0, dataSize = dataList.size(); i < dataSize; i++) {
                FullTextSearchTmailInfoBean info = dataList.get(i);
                if (info == null) {
                    continue;
                }
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                TmailSearchBean<FullTextSearchTmailInfoBean> searchBean = new TmailSearchBean<>(info);
                int type = info.getType();
                searchBean.setType(type);
                searchBean.setCatalog(getCatalog(type));
                // These five types read [title, avatar] from ChatUtils; any other type is treated
                // as a group id. A null lookup leaves the title and avatar unset.
                if (type == 8
                        || type == 12
                        || type == 7
                        || type == 6
                        || type == 5) {
                    String[] detail = ChatUtils.getTmailRNT(info.getArgId(), info.getTmail());
                    if (detail != null) {
                        searchBean.setTitle(detail[0]);
                        searchBean.setAvatarId(detail[1]);
                    }
                } else {
                    TNPGroupChat groupChat = DataProvider.getGroupInfo(info.getArgId());
                    if(groupChat != null) {
                        searchBean.setTitle(groupChat.getGroupName());
                        searchBean.setAvatarId(groupChat.getGroupChatHeadImage());
                    }
                }
                // The header goes only to index 0, so if the first entry is null no bean receives
                // it.
                if (i == 0) {
                    searchBean.setTopView(getTopView(context,getCatalog(type)));
                }
                resultList.add(searchBean);
            }
        }
        return resultList;
    }

    /**
     * 获取目录名称
     */

    private static String getCatalog(int type) {
        // Types 1, 4, 8, 12, 16, 20 and 24 map to "tmail"; every other type gets "", which shows
        // as an empty header.
        String s;
        switch (type) {
            case 1:
            case 4:
            case 8:
            case 12:
            case 16:
            case 20:
            case 24:
                s = "tmail";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * A 50dp column holding a 49dp label and a 0.3dp divider, so both fit within the container
     * height.
     */
    private static LinearLayout getTopView(Context context, String catalog) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50));
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.c20));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        TextView textView = new TextView(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(49));
        textView.setLayoutParams(params);
        textView.setText(catalog);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTextColor(context.getResources().getColor(R.color.color_222222));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(ScreenUtil.dp2px(16),0,0,0);
        linearLayout.addView(textView);

        View line = new View(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f)));
        line.setBackgroundColor(context.getResources().getColor(R.color.c36));
        linearLayout.addView(line);
        return linearLayout;
    }

    /**
     * 获取更多LinearLayout控件
     */
    private static LinearLayout getBottom(Context context, int type) {
        LinearLayout linearLayout = new LinearLayout(context);
        // The type is stored as the view tag and can be read back later with getTag().
        linearLayout.setTag(type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        ItemLineArrow.Builder more = new ItemLineArrow.Builder(context).setLeftContent(context.getString(R.string.search_more)).setMarginTop(0);
        linearLayout.addView(more.build());

        View line = new View(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(10)));
        linearLayout.addView(line);
        return linearLayout;
    }

    /**
     * 接收TMail地址，去除TMail地址后缀及以后的内容
     */

    public static String removeMailSuffix(String tmail) {
        String s;
        if (TextUtils.isEmpty(tmail)) {
            s = "";
        } else {
            // The lowercased address is searched but the original is cut, so the name keeps its
            // case; a match is case-insensitive only if the suffix constant is lowercase. With no
            // suffix, the address is returned unchanged.
            String temp = tmail.toLowerCase();
            int index = temp.lastIndexOf(TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX);
            s = index >= 0 ? tmail.substring(0, index) : tmail;
        }
        return s;
    }
}
