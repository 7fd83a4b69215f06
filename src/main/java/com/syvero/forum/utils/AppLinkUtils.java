/*
 * Filters lists of registered app and link entries, and shows a bottom popup with up to two
 * two-line text buttons. Both filters build a new list and only read the input. showDialog builds
 * a TextPopupWindow and stores it in the static popupWindow, so the click listener can dismiss it
 * later. It then styles both buttons, fills each button with text from getSpannableString or hides
 * it when its hint is empty, and shows the window at the bottom centre of the parent's window.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.interfaces.IDialogCallBack;
import com.syvero.forum.view.TextPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from popupWindow; every member is static.
 */
public class AppLinkUtils {
    //注册类型
    public static final int REGISTER_TYPE_ALL = -1;
    /**
     * Compared with getRegisterType() in getRegisterAppOrLink; REGISTER_TYPE_ALL (-1) turns that
     * check off.
     */
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;

    //注册应用的关注类型
    public static final int APP_PUB_STATUS_ALL = 1;
    /**
     * Values that getRegisterAppOrLink compares with getPubStatus(); UNCONCERN (-1) is also its
     * default pubStatus, which means "no visibility filter".
     */
    public static final int APP_PUB_STATUS_FRIEND = 2;
    public static final int APP_PUB_STATUS_SELF = 0;
    public static final int APP_PUB_STATUS_UNCONCERN = -1;

    //注册应用的的访问类型
    public static final int VISIT_TYPE_NATIVE = 0;//原生类型
    public static final int VISIT_TYPE_WEB = 1;//H5类型

    //关注类型
    public static final String REGISTER_RECOMMEND_TYPE_OPEN = "1";

    //链接类型
    public static final String LINK_TYPE_FEED = "1";
    public static final String LINK_TYPE_OTHER = "0";

    /**
     * Holds the window from the latest showDialog call; the click listener reads this field when a
     * click happens, not when the window is created.
     */
    private static TextPopupWindow popupWindow;

    /**
     * 按linktype过滤数据
     *
     * @param mList    原始数据
     * @param linkType type=0；链接类型为普通组件。
     *                 type=1；链接类型为普通动态。
     * @return 过滤后的数据
     */
    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> mList, int linkType) {
        // A null or empty input gives an empty list, never null; entries keep their input order.
        List<TNPGetListRegisterAppOutput> filterList = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            int mSize = mList.size();
            for (int i = 0; i < mSize; i++) {
                // Exact int match, e.g. linkType 1 keeps only entries whose getLinkType() is 1.
                if (mList.get(i).getLinkType() == linkType) {
                    filterList.add(mList.get(i));
                }
            }
        }

        return filterList;
    }

    /**
     * 按注册类型和关注类型过滤数据
     *
     * @param mList          原始数据
     * @param visibleScope   关注类型
     * @param registerType   注册类型 注册类型（1表示为注册应用，2表示为注册链接(普通动态链接)，3：同组聊天动态链接）
     * @return 过滤后的数据，原始数据为null时返回null
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> mList,
                                                                         int visibleScope, int registerType) {
        if (mList != null) {
            // Only visibleScope 1 or 2 sets a filter; any other scope (0, 5, -3) leaves -1, so
            // every entry passes the visibility check below.
            int pubStatus = -1;
            if (visibleScope == 2) {
                pubStatus = APP_PUB_STATUS_FRIEND;
            } else if (visibleScope == 1) {
                pubStatus = APP_PUB_STATUS_ALL;
            }

            List<TNPGetListRegisterAppOutput> filterList = new ArrayList<>();
            final int size = mList.size();
            // An empty input returns an empty list, while a null input returns null at the end;
            // callers must handle both.
            if (size <= 0) {
                return filterList;
            }

            for (TNPGetListRegisterAppOutput info : mList) {
                // Skips an entry only when a concrete register type was asked for and the entry's
                // type differs.
                if (registerType != REGISTER_TYPE_ALL && registerType != info.getRegisterType()) {
                    continue;
                }

                // Keeps the entry when no scope filter is set, its status equals the requested
                // one, or its status is ALL. Example: visibleScope 2 gives pubStatus 2, so entries
                // with status 2 or 1 are kept and status 0 is dropped.
                if (pubStatus != APP_PUB_STATUS_UNCONCERN && pubStatus != info.getPubStatus() &&
                        info.getPubStatus() != APP_PUB_STATUS_ALL) { //状态都为不关注了，则过滤。
                    continue;
                }

                filterList.add(info);
            }

            return filterList;
        }

        return null;
    }

    /**
     * 显示提示框
     *
     * @param activity
     * @param parent
     * @param hint1
     * @param submitText1
     * @param hint2
     * @param submitText2
     * @param callBack
     */
    public static void showDialog(Activity activity, View parent, String hint1, String submitText1,
                                  String hint2, String submitText2, final IDialogCallBack callBack) {
        popupWindow = new TextPopupWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before any callback runs, whichever button was hit; with
                // a null callBack the click only closes the window.
                popupWindow.dismiss();
                if (v.getId() == R.id.accept) {
                    if (callBack != null) {
                        callBack.doCancel();
                    }
                } else if (v.getId() == R.id.reject) {
                    if (callBack != null) {
                        callBack.doOk();
                    }
                }

            }
        });
        // 设置Button的内容和属性
        popupWindow.getButton1().setTextSize(14);
        // 15dp horizontal and 10dp vertical padding, converted to pixels through
        // ScreenUtils.dp2px.
        popupWindow.getButton1().setPadding(ScreenUtils.dp2px(15), ScreenUtils.dp2px(10),
                ScreenUtils.dp2px(15), ScreenUtils.dp2px(10));
        popupWindow.getButton2().setTextSize(14);
        popupWindow.getButton2().setPadding(ScreenUtils.dp2px(15), ScreenUtils.dp2px(10),
                ScreenUtils.dp2px(15), ScreenUtils.dp2px(10));
        // Visibility depends only on the hint; submitText1 is not checked here.
        if (!TextUtils.isEmpty(hint1)) {
            popupWindow.getButton1().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            SpannableString msp1 = getSpannableString(activity, hint1, submitText1);
            popupWindow.getButton1().setText(msp1);
        } else {
            popupWindow.getButton1().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hint2)) {
            popupWindow.getButton2().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton2().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            SpannableString msp2 = getSpannableString(activity, hint2, submitText2);
            popupWindow.getButton2().setText(msp2);
        } else {
            popupWindow.getButton2().setVisibility(View.GONE);
        }

        // Zero x/y offsets, so the window sits flush at the bottom of the window that holds
        // parent.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Joins the title and message with a newline. The title gets 17dp black text and the message
     * gets 14dp text in colour c7; the newline itself gets no span. Example: "Join" and "Now" give
     * "Join\nNow" (length 8), with title spans over 0–4 and message spans over 5–8.
     */
    private static SpannableString getSpannableString(Context mContext, String title, String message) {
        String entireString = title + "\n" + message;
        SpannableString msp = new SpannableString(entireString);
        msp.setSpan(new AbsoluteSizeSpan(17, true), 0, title.length(),//字号
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(),//字体颜色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(14, true), title.length() + 1, entireString.length(),//字号
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c7)), title.length() + 1, entireString.length(),//字体颜色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
