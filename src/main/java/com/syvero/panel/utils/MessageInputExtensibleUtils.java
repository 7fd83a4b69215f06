/*
 * Builds the function items for the message input panel from a JSON string cached in
 * SharedPreferences, with separate keys for group and single chats. When nothing usable is stored,
 * it falls back to a built-in one-item default. Drawables are looked up by resource name at run
 * time. An item's optional itemBg JSON names the images for its pressed and normal states.
 */
package com.syvero.panel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInputExtensibleUtils {

    public static List<TNPNoticeMenu> getDefaultFunctionDataList(Context context) {
        List<TNPNoticeMenu> dataList = new ArrayList<>();
        String[] nameArr = {"文件"};

        // The three arrays are read at the same index and the loop is bounded by nameArr, so they
        // must stay the same length.
        String[] firstArr = {"panel_file_selector"};
        String[] thirdArr = {"文件"};

        TNPNoticeMenu bean;
        for (int i = 0; i < nameArr.length; i++) {
            bean = new TNPNoticeMenu();
            bean.setTitle(nameArr[i]);
            // getResource returns 0 when no drawable has that name; getDrawable then throws
            // Resources.NotFoundException, which is not caught here.
            bean.setSelectDrawable(context.getResources().getDrawable(getResource(context, firstArr[i])));
            bean.setTypeName(thirdArr[i]);
            dataList.add(bean);
        }
        return dataList;
    }

    public static Drawable buildSelectorDrawable(String clickFront, String normal) {
        // Names are resolved against the context from TAppManager, not a caller's.
        Context context = TAppManager.getContext();
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawableClick = context.getResources().getDrawable(getResource(context, clickFront));
        Drawable drawableNormal = context.getResources().getDrawable(getResource(context, normal));
        // The pressed entry goes first because StateListDrawable uses the first matching state
        // set; the second entry matches whenever the view is not pressed.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableClick);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawableNormal);
        return stateListDrawable;
    }


    private static int getResource(Context context,String imageName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * 从sp里面获取底部面板数据集合
     */
    public static List<TNPNoticeMenu> getExtensibleMessageInputDataListFromSp(boolean isGroup, Context context){
        TNPNoticeMenu[] PNMenuBeans = null;
        List<TNPNoticeMenu> PNMenuList = null;
        String keySp = isGroup ? "messageInputFunctionGroup"
                : "messageInputFunctionSingle";
        String functionListSp = SharedPreferencesUtil.getInstance().getObject(keySp, String.class);
        //sp中数据为空的情况下，加载默认数据
        if(TextUtils.isEmpty(functionListSp)) {
            PNMenuList = getDefaultFunctionDataList(context);
        } else {
            //解析
            Gson g = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which propagates; "[]" parses
            // to an empty array and takes the default branch.
            PNMenuBeans = g.fromJson(functionListSp,TNPNoticeMenu[].class);
            if(PNMenuBeans != null && PNMenuBeans.length != 0) {//sp转json后也不应为空，若为空也需要加载默认数据
                // The list is fixed-size and backed by the array, so callers cannot add or remove
                // items.
                PNMenuList = Arrays.asList(PNMenuBeans);//将数组转为集合
                for(TNPNoticeMenu item : PNMenuList){
                    if(item !=null && item.getItemBg() != null){
                        String itemBg = item.getItemBg();
                        try {
                            // itemBg must be an object such as {"selected":"a","normal":"b"}. A
                            // missing key or an unknown drawable name leaves the item's parsed
                            // drawable unchanged.
                            JSONObject itemBgJsonObject = new JSONObject(itemBg);
                            String selected = itemBgJsonObject.getString("selected");
                            String normal = itemBgJsonObject.getString("normal");
                            item.setSelectDrawable(buildSelectorDrawable(selected,normal));
                        } catch (JSONException | Resources.NotFoundException e) {
                        }
                    }
                }

            } else {
                PNMenuList = getDefaultFunctionDataList(context);
            }
        }
        return PNMenuList;
    }

    /**
     * 更新sp数据
     */
    public static void putExtensibleMessageInputDataListFromSp(boolean isGroup, String data){
        String keySp = isGroup ? "messageInputFunctionGroup"
                : "messageInputFunctionSingle";
        // Stores the string as given under the same key that the reader parses.
        SharedPreferencesUtil.getInstance().setObject(keySp,data);
    }
}
