/*
 * Makes FaceShopProvider's emoji methods callable by path through a lookup table. Each method gets
 * three entries: its reflected Method under '<path>_METHOD', its comma-separated parameter names
 * under '<path>_AGRS', and its comma-separated parameter type names under '<path>_TYPES'. One
 * FaceShopProvider is created in the constructor, and invoke passes that same object and the full
 * table to ModuleDelegater on each call. Methods without parameters are registered with empty
 * strings for both lists rather than with missing keys. Keys are lowercase and do not always spell
 * the Java method name, so callers must use the key's spelling.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;
import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.emoji.FaceShopProvider;
import com.calsatec.emoji.bean.EmojiItem;

import java.util.HashMap;
import java.util.List;

/**
 * <EmoGroup模块>
 */
public final class Mirror_toon_faceshopprovider implements IMirror {
    /**
     * Single FaceShopProvider instance created in the constructor and passed to ModuleDelegater
     * for every path this class registers.
     */
    private final Object original;
    /**
     * Raw map holding two kinds of value: Method objects for '_METHOD' keys and comma-separated
     * Strings for '_AGRS' and '_TYPES' keys.
     */
    private final HashMap mapping;

    public Mirror_toon_faceshopprovider() throws Exception {
        // newInstance requires an accessible no-argument constructor, and any exception it throws,
        // like a failed getMethod below, propagates out of this constructor.
        original = FaceShopProvider.class.newInstance();
        mapping = new HashMap();
        String initEmojiMETHOD = "/initemoji_METHOD";
        // Two String parameters; the names 'clientId,path' and the two String type names below
        // must stay in the same order as these Class arguments.
        mapping.put(initEmojiMETHOD, original.getClass().getMethod("initEmoji", String.class, String.class));
        String initEmojiAGRS = "/initemoji_AGRS";
        String initEmojiAGRSValue = "clientId,path";
        mapping.put(initEmojiAGRS, initEmojiAGRSValue);
        String initEmojiTYPES = "/initemoji_TYPES";
        String initEmojiTypeValue = "java.lang.String,java.lang.String";
        mapping.put(initEmojiTYPES, initEmojiTypeValue);


        String openOpenFaceShopActivityMETHOD = "/openfaceshopactivity_METHOD";
        // The Activity comes first here, as in each screen-opening entry in this class, matching
        // the 'activity' name that heads each of their '_AGRS' lists.
        mapping.put(openOpenFaceShopActivityMETHOD, original.getClass().getMethod("openFaceShopActivity",
                Activity.class, String.class));
        String openOpenFaceShopActivityAGRS = "/openfaceshopactivity_AGRS";
        String openOpenFaceShopActivityAGRSValue = "activity,backLabel";
        mapping.put(openOpenFaceShopActivityAGRS, openOpenFaceShopActivityAGRSValue);
        String openFaceShopActivityTYPES = "/openfaceshopactivity_TYPES";
        String openFaceShopActivityTypeValue = "android.app.Activity,java.lang.String";
        mapping.put(openFaceShopActivityTYPES, openFaceShopActivityTypeValue);

        String openFaceShopActivityWithAnimMETHOD = "/openfaceshopactivitywithanim_METHOD";
        // The last parameter is an int array, looked up as int[].class and written as 'int[]' in
        // the type list. The six Class arguments match the six names 'activity' through
        // 'animation'.
        mapping.put(openFaceShopActivityWithAnimMETHOD, original.getClass().getMethod("openFaceShopActivityWithAnim",
                Activity.class, String.class, String.class, String.class, boolean.class, int[].class));
        String openFaceShopActivityWithAnimAGRS = "/openfaceshopactivitywithanim_AGRS";
        String openFaceShopActivityWithAnimAGRSValue = "activity,backLabel,leftText,rightText,isIconLeft,animation";
        mapping.put(openFaceShopActivityWithAnimAGRS, openFaceShopActivityWithAnimAGRSValue);
        String openFaceShopActivityWithAnimTYPES = "/openfaceshopactivitywithanim_TYPES";
        String openFaceShopActivityWithAnimTypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,boolean,int[]";
        mapping.put(openFaceShopActivityWithAnimTYPES, openFaceShopActivityWithAnimTypeValue);

        String openFaceDetailActivityMETHOD = "/openfacedetailactivity_METHOD";
        // A three-parameter signature; the entry after it reuses the same first three parameters
        // and adds two ints, but it is a separate method with its own key.
        mapping.put(openFaceDetailActivityMETHOD, original.getClass().getMethod("openFaceDetailActivity",
                Activity.class, String.class, String.class));
        String openFaceDetailActivityAGRS = "/openfacedetailactivity_AGRS";
        String openFaceDetailActivityAGRSValue = "activity,packId,backLabel";
        mapping.put(openFaceDetailActivityAGRS, openFaceDetailActivityAGRSValue);
        String openFaceDetailActivityTYPES = "/openfacedetailactivity_TYPES";
        String openFaceDetailActivityTypeValue = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put(openFaceDetailActivityTYPES, openFaceDetailActivityTypeValue);

        String openFaceDetailActivityWithResultMETHOD = "/openfacedetailactivitywithresult_METHOD";
        // Activity, two Strings and two primitive ints; the ints must be given as int.class, so a
        // method declared with Integer would not be found here.
        mapping.put(openFaceDetailActivityWithResultMETHOD, original.getClass().getMethod("openFaceDetailActivityWithResult",
                Activity.class, String.class, String.class, int.class, int.class));
        String openFaceDetailActivityWithResultAGRS = "/openfacedetailactivitywithresult_AGRS";
        String openFaceDetailActivityWithResultAGRSValue = "activity,packId,backLabel,source,requestCode";
        mapping.put(openFaceDetailActivityWithResultAGRS, openFaceDetailActivityWithResultAGRSValue);
        String openFaceDetailActivityWithResultTYPES = "/openfacedetailactivitywithresult_TYPES";
        String openFaceDetailActivityWithResultTypeValue = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put(openFaceDetailActivityWithResultTYPES, openFaceDetailActivityWithResultTypeValue);

        String getExpressionStringByStringMETHOD = "/getexpressionstringbystring_METHOD";
        // Drawable.Callback is a nested interface passed as Drawable.Callback.class. The type list
        // spells it with a dot, as source code does, not with the '$' form that Class.getName
        // returns, and 'List<android.graphics.drawable.Drawable>' is only List.class to getMethod.
        mapping.put(getExpressionStringByStringMETHOD, original.getClass().getMethod("getExpressionStringByString",
                String.class, String.class,
                List.class, Drawable.Callback.class));
        String getExpressionStringByStringAGRS = "/getexpressionstringbystring_AGRS";
        String getExpressionStringByStringAGRSValue = "str,regularExpression,drawables,callback";
        mapping.put(getExpressionStringByStringAGRS, getExpressionStringByStringAGRSValue);
        String getExpressionStringByStringTYPES = "/getexpressionstringbystring_TYPES";
        String getExpressionStringByStringTypeValue = "java.lang.String,java.lang.String,java.util.List<android.graphics.drawable.Drawable>,android.graphics.drawable.Drawable.Callback";
        mapping.put(getExpressionStringByStringTYPES, getExpressionStringByStringTypeValue);


        String showPicImageMETHOD = "/showpicimage_METHOD";
        // showPicImage and showGifImage below have the same five parameter types, ending in
        // VPromise. They differ only in method name and in their third and fourth argument names.
        mapping.put(showPicImageMETHOD, original.getClass().getMethod("showPicImage",
                ImageView.class, String.class, String.class, String.class, VPromise.class));
        String showPicImageAGRS = "/showpicimage_AGRS";
        String showPicImageAGRSValue = "targetView,packId,emojiIcon,emojiIconUrl,promise";
        mapping.put(showPicImageAGRS, showPicImageAGRSValue);
        String showPicImageTYPES = "/showpicimage_TYPES";
        String showPicImageTypeValue = "android.widget.ImageView,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put(showPicImageTYPES, showPicImageTypeValue);

        String showGifImageMETHOD = "/showgifimage_METHOD";
        // Key, names and type list mirror the showPicImage entry above, with 'emojiGif' and
        // 'emojiGifUrl' in place of the icon names.
        mapping.put(showGifImageMETHOD, original.getClass().getMethod("showGifImage",
                ImageView.class, String.class, String.class, String.class, VPromise.class));
        String showGifImageAGRS = "/showgifimage_AGRS";
        String showGifImageAGRSValue = "targetView,packId,emojiGif,emojiGifUrl,promise";
        mapping.put(showGifImageAGRS, showGifImageAGRSValue);
        String showGifImageTYPES = "/showgifimage_TYPES";
        String showGifImageTypeValue = "android.widget.ImageView,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put(showGifImageTYPES, showGifImageTypeValue);

        String getMyEmojiGroupsMETHOD = "/getmyemojigroups_METHOD";
        // getMethod with no Class arguments finds only a zero-parameter overload. The matching
        // '_AGRS' and '_TYPES' values are empty strings rather than absent keys.
        mapping.put(getMyEmojiGroupsMETHOD, original.getClass().getMethod("getMyEmojiGroups"));
        String getMyEmojiGroupsAGRS = "/getmyemojigroups_AGRS";
        String getMyEmojiGroupsAGRSValue = "";
        mapping.put(getMyEmojiGroupsAGRS, getMyEmojiGroupsAGRSValue);
        String getMyEmojiGroupsTYPES = "/getmyemojigroups_TYPES";
        String getMyEmojiGroupsTypeValue = "";
        mapping.put(getMyEmojiGroupsTYPES, getMyEmojiGroupsTypeValue);

        String getEmojisByPackIdMETHOD = "/getemojisbypackid_METHOD";
        // One String parameter, stored under the name 'emojiPackId' and the type
        // 'java.lang.String'.
        mapping.put(getEmojisByPackIdMETHOD, original.getClass().getMethod("getEmojisByPackId",
                String.class));
        String getEmojisByPackIdAGRS = "/getemojisbypackid_AGRS";
        String getEmojisByPackIdAGRSValue = "emojiPackId";
        mapping.put(getEmojisByPackIdAGRS, getEmojisByPackIdAGRSValue);
        String getEmojisByPackIdTYPES = "/getemojisbypackid_TYPES";
        String getEmojisByPackIdTypeValue = "java.lang.String";
        mapping.put(getEmojisByPackIdTYPES, getEmojisByPackIdTypeValue);

        String getRecommendFaceBagListMETHOD = "/getrecommendfacebaglist_METHOD";
        // The only parameter is a VPromise, so the name list is just 'promise' and the type list
        // just the VPromise class name.
        mapping.put(getRecommendFaceBagListMETHOD, original.getClass().getMethod("getRecommendFaceBagList",
                VPromise.class));
        String getRecommendFaceBagListAGRS = "/getrecommendfacebaglist_AGRS";
        String getRecommendFaceBagListAGRSValue = "promise";
        mapping.put(getRecommendFaceBagListAGRS, getRecommendFaceBagListAGRSValue);
        String getRecommendFaceBagListTYPES = "/getrecommendfacebaglist_TYPES";
        String getRecommendFaceBagListTypeValue = "com.solbeto.router.VPromise";
        mapping.put(getRecommendFaceBagListTYPES, getRecommendFaceBagListTypeValue);

        String queryAllEmojiGroupMETHOD = "/queryallemojigroup_METHOD";
        // Another zero-parameter method registered with empty name and type strings.
        mapping.put(queryAllEmojiGroupMETHOD, original.getClass().getMethod("queryAllEmojiGroup"));
        String queryAllEmojiGroupAGRS = "/queryallemojigroup_AGRS";
        String queryAllEmojiGroupAGRSValue = "";
        mapping.put(queryAllEmojiGroupAGRS, queryAllEmojiGroupAGRSValue);
        String queryAllEmojiGroupTYPES = "/queryallemojigroup_TYPES";
        String queryAllEmojiGroupTypeValue = "";
        mapping.put(queryAllEmojiGroupTYPES, queryAllEmojiGroupTypeValue);

        String smallTargetResourceMETHOD = "/smalltargetresource_METHOD";
        // The single int parameter is looked up as int.class and listed as 'int', under the name
        // 'resId'.
        mapping.put(smallTargetResourceMETHOD, original.getClass().getMethod("smallTargetResource",
                int.class));
        String smallTargetResourceAGRS = "/smalltargetresource_AGRS";
        String smallTargetResourceAGRSValue = "resId";
        mapping.put(smallTargetResourceAGRS, smallTargetResourceAGRSValue);
        String smallTargetResourceyTYPES = "/smalltargetresource_TYPES";
        String smallTargetResourceTypeValue = "int";
        mapping.put(smallTargetResourceyTYPES, smallTargetResourceTypeValue);

        String isEmptyCommonDefaultEmojisMETHOD = "/isemptycommondefaultemojis_METHOD";
        // Zero parameters; its '_AGRS' and '_TYPES' entries are both empty strings.
        mapping.put(isEmptyCommonDefaultEmojisMETHOD, original.getClass().getMethod("isEmptyCommonDefaultEmojis"));
        String isEmptyCommonDefaultEmojisAGRS = "/isemptycommondefaultemojis_AGRS";
        String isEmptyCommonDefaultEmojisAGRSValue = "";
        mapping.put(isEmptyCommonDefaultEmojisAGRS, isEmptyCommonDefaultEmojisAGRSValue);
        String isEmptyCommonDefaultEmojisTYPES = "/isemptycommondefaultemojis_TYPES";
        String isEmptyCommonDefaultEmojisTypeValue = "";
        mapping.put(isEmptyCommonDefaultEmojisTYPES, isEmptyCommonDefaultEmojisTypeValue);

        String downLoadFaceBagWithZipCancelAllowedMETHOD = "/downloadfacebagwithzipcancelallowed_METHOD";
        // The third parameter is a SimpleDownloadCallback. cancelDownLoad below takes the same
        // faceId and zipUrl pair without a callback, under its own key.
        mapping.put(downLoadFaceBagWithZipCancelAllowedMETHOD, original.getClass().getMethod("downLoadFaceBagWithZipCancelAllowed",
                String.class, String.class, SimpleDownloadCallback.class));
        String downLoadFaceBagWithZipCancelAllowedAGRS = "/downloadfacebagwithzipcancelallowed_AGRS";
        String downLoadFaceBagWithZipCancelAllowedAGRSValue = "faceId,zipUrl,callback";
        mapping.put(downLoadFaceBagWithZipCancelAllowedAGRS, downLoadFaceBagWithZipCancelAllowedAGRSValue);
        String downLoadFaceBagWithZipCancelAllowedTYPES = "/downloadfacebagwithzipcancelallowed_TYPES";
        String downLoadFaceBagWithZipCancelAllowedTypeValue = "java.lang.String,java.lang.String,com.calsatec.common.base.callback.SimpleDownloadCallback";
        mapping.put(downLoadFaceBagWithZipCancelAllowedTYPES, downLoadFaceBagWithZipCancelAllowedTypeValue);

        String cancelDownLoadMETHOD = "/canceldownload_METHOD";
        // Two Strings, named 'faceId,zipUrl' in the same order as in the download entry above.
        mapping.put(cancelDownLoadMETHOD, original.getClass().getMethod("cancelDownLoad",
                String.class, String.class));
        String cancelDownLoadAGRS = "/canceldownload_AGRS";
        String cancelDownLoadAGRSValue = "faceId,zipUrl";
        mapping.put(cancelDownLoadAGRS, cancelDownLoadAGRSValue);
        String cancelDownLoadTYPES = "/canceldownload_TYPES";
        String cancelDownLoadTypeValue = "java.lang.String,java.lang.String";
        mapping.put(cancelDownLoadTYPES, cancelDownLoadTypeValue);

        String downloadEmojiMETHOD = "/downloademoji_METHOD";
        // Zero-parameter method, so both of its lists are empty strings.
        mapping.put(downloadEmojiMETHOD, original.getClass().getMethod("downloadEmoji"));
        String downloadEmojiAGRS = "/downloademoji_AGRS";
        String downloadEmojiAGRSValue = "";
        mapping.put(downloadEmojiAGRS, downloadEmojiAGRSValue);
        String downloadEmojiTYPES = "/downloademoji_TYPES";
        String downloadEmojiTypeValue = "";
        mapping.put(downloadEmojiTYPES, downloadEmojiTypeValue);

        String getEmojiResMETHOD = "/getemojires_METHOD";
        // A single String parameter stored under the name 'key'.
        mapping.put(getEmojiResMETHOD, original.getClass().getMethod("getEmojiRes", String.class));
        String getEmojiResAGRS = "/getemojires_AGRS";
        String getEmojiResAGRSValue = "key";
        mapping.put(getEmojiResAGRS, getEmojiResAGRSValue);
        String getEmojiResTYPES = "/getemojires_TYPES";
        String getEmojiResTypeValue = "java.lang.String";
        mapping.put(getEmojiResTYPES, getEmojiResTypeValue);

        String upDefaultEmojiMETHOD = "/updefaultemoji_METHOD";
        // Zero parameters, registered with empty name and type strings.
        mapping.put(upDefaultEmojiMETHOD, original.getClass().getMethod("upDefaultEmoji"));
        String upDefaultEmojiAGRS = "/updefaultemoji_AGRS";
        String upDefaultEmojiAGRSValue = "";
        mapping.put(upDefaultEmojiAGRS, upDefaultEmojiAGRSValue);
        String upDefaultEmojiTYPES = "/updefaultemoji_TYPES";
        String upDefaultEmojiTypeValue = "";
        mapping.put(upDefaultEmojiTYPES, upDefaultEmojiTypeValue);

        String openShowFacePopWindowMETHOD = "/openshowfacepopupwindow_METHOD";
        // Nine parameters: Activity, View, int, five Strings and a final int, matching the nine
        // names and nine type names below. The key uses 'popupwindow' while the Java method is
        // openShowFacePopWindow, so the path and the method name differ.
        mapping.put(openShowFacePopWindowMETHOD, original.getClass().getMethod("openShowFacePopWindow",
                Activity.class, View.class, int.class,
                String.class, String.class, String.class, String.class, String.class, int.class));

        String openShowFacePopWindowAGRS = "/openshowfacepopupwindow_AGRS";
        String openShowFacePopWindowAGRSValue = "activity,view,popBgPosition,emojiPackId,emojiIcon," +
                "emojiIconUrl,emojiGif,emojiGifUrl,resId";
        mapping.put(openShowFacePopWindowAGRS, openShowFacePopWindowAGRSValue);
        String openShowFacePopWindowTYPES = "/openshowfacepopupwindow_TYPES";
        String openShowFacePopWindowTypeValue = "android.app.Activity,android.view.View,int," +
                "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";

        mapping.put(openShowFacePopWindowTYPES, openShowFacePopWindowTypeValue);

        String dismissPopWindowMETHOD = "/dismisspopupwindow_METHOD";
        // The key again says 'popupwindow' while the method is dismissPopWindow; there are no
        // parameters, so both lists are empty.
        mapping.put(dismissPopWindowMETHOD, original.getClass().getMethod("dismissPopWindow"));
        String dismissPopWindowAGRS = "/dismisspopupwindow_AGRS";
        String dismissPopWindowAGRSValue = "";
        mapping.put(dismissPopWindowAGRS, dismissPopWindowAGRSValue);
        String dismissPopWindowTYPES = "/dismisspopupwindow_TYPES";
        String dismissPopWindowTypeValue = "";
        mapping.put(dismissPopWindowTYPES, dismissPopWindowTypeValue);

        String isPopWindowShowMETHOD = "/ispopupwindowshow_METHOD";
        // The same 'popupwindow' spelling in the key as the two entries above, for a
        // zero-parameter method.
        mapping.put(isPopWindowShowMETHOD, original.getClass().getMethod("isPopWindowShow"));
        String isPopWindowShowAGRS = "/ispopupwindowshow_AGRS";
        String isPopWindowShowAGRSValue = "";
        mapping.put(isPopWindowShowAGRS, isPopWindowShowAGRSValue);
        String isPopWindowShowTYPES = "/ispopupwindowshow_TYPES";
        String isPopWindowShowshowTypeValue = "";
        mapping.put(isPopWindowShowTYPES, isPopWindowShowshowTypeValue);

        String setTouchChangeMETHOD = "/settouchchange_METHOD";
        // A primitive boolean parameter, looked up as boolean.class and listed as 'boolean'.
        mapping.put(setTouchChangeMETHOD, original.getClass().getMethod("setTouchChange", boolean.class));
        String setTouchChangeAGRS = "/settouchchange_AGRS";
        String setTouchChangeAGRSValue = "isChange";
        mapping.put(setTouchChangeAGRS, setTouchChangeAGRSValue);
        String setTouchChangeTYPES = "/settouchchange_TYPES";
        String setTouchChangeTypeValue = "boolean";
        mapping.put(setTouchChangeTYPES, setTouchChangeTypeValue);

        String addCommonEmojiItemMETHOD = "/addcommonemojiitem_METHOD";
        // EmojiItem is listed by its full class name 'com.calsatec.emoji.bean.EmojiItem' to match
        // EmojiItem.class in the lookup.
        mapping.put(addCommonEmojiItemMETHOD, original.getClass().getMethod("addCommonEmojiItem", EmojiItem.class));
        String addCommonEmojiItemAGRS = "/addcommonemojiitem_AGRS";
        String addCommonEmojiItemAGRSValue = "emojiItem";
        mapping.put(addCommonEmojiItemAGRS, addCommonEmojiItemAGRSValue);
        String addCommonEmojiItemTYPES = "/addcommonemojiitem_TYPES";
        String addCommonEmojiItemTypeValue = "com.calsatec.emoji.bean.EmojiItem";
        mapping.put(addCommonEmojiItemTYPES, addCommonEmojiItemTypeValue);


        String addCommonDefaultEmojisMETHOD = "/addcommondefaultemojis_METHOD";
        // Zero parameters, with empty name and type strings.
        mapping.put(addCommonDefaultEmojisMETHOD, original.getClass().getMethod("addCommonDefaultEmojis"));
        String addCommonDefaultEmojisAGRS = "/addcommondefaultemojis_AGRS";
        String addCommonDefaultEmojisAGRSValue = "";
        mapping.put(addCommonDefaultEmojisAGRS, addCommonDefaultEmojisAGRSValue);
        String addCommonDefaultEmojisTYPES = "/addcommondefaultemojis_TYPES";
        String addCommonDefaultEmojisTypeValue = "";
        mapping.put(addCommonDefaultEmojisTYPES, addCommonDefaultEmojisTypeValue);

        String getDefaultEmojiMETHOD = "/getdefaultemoji_METHOD";
        // The last entry, also zero-parameter; a failed lookup here would still throw out of the
        // constructor after all the earlier entries were stored.
        mapping.put(getDefaultEmojiMETHOD, original.getClass().getMethod("getDefaultEmoji"));
        String getDefaultEmojiAGRS = "/getdefaultemoji_AGRS";
        String getDefaultEmojiAGRSValue = "";
        mapping.put(getDefaultEmojiAGRS, getDefaultEmojiAGRSValue);
        String getDefaultEmojiTYPES = "/getdefaultemoji_TYPES";
        String getDefaultEmojiTypeValue = "";
        mapping.put(getDefaultEmojiTYPES, getDefaultEmojiTypeValue);
    }

    /**
     * Hands the path, the parameters, the shared provider and the full table to ModuleDelegater
     * without any checks of its own.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
