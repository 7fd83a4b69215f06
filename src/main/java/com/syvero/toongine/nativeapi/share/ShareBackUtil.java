/*
 * Turns a share-back or QR-scan return tag into an OpenAppInfoToongine, or null when the tag
 * cannot be used. The "?params=" path cuts the JSON after that marker and parses it with
 * FileHelper.toHashMap. getShareBackInfo reads the fields itself. getShareBackInfoCopy hands the
 * map to getOutSideinfo when it has a "code" key and to getSomeSideinfo otherwise. The "&code="
 * path in getScanQRCodeBackInfo cuts that parameter's value and gives it to getOutSideinfo, which
 * runs it through FileHelper.base64ToString before parsing. The class holds no per-call state, so
 * its methods can be called in any order.
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.adapter.bean.OpenAppInfoToongine;
import com.syvero.toongine.utils.FileHelper;

import java.util.HashMap;

public class ShareBackUtil {
    private static String TAG = ShareBackUtil.class.getSimpleName();
    private static String PARAMS_FLAG = "?params=";

    private ShareBackUtil() {
    }

    /**
     * The holder class is first initialised when getInstance runs, so the single instance is
     * created lazily and only once, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final ShareBackUtil INSTANCE = new ShareBackUtil();
    }

    public static ShareBackUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The activity argument is not read. Every early exit returns null: an empty tag, a missing
     * marker, nothing after the marker, an empty map, or a missing operatorFeedId.
     */
    public OpenAppInfoToongine getShareBackInfo(Activity context, String returnTag) {
        if (TextUtils.isEmpty(returnTag)) {
            return null;
        }

        // If the marker is absent, no result is returned.
        int flagIndex = returnTag.indexOf(PARAMS_FLAG);
        if (flagIndex < 0) {
            return null;
        }
        // The JSON starts right after the first "?params=". If the marker sits at index 10, the
        // JSON starts at 18 and runs to the end of the tag.
        int jsonIndex = flagIndex + PARAMS_FLAG.length();
        String json = returnTag.substring(jsonIndex);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HashMap<String, Object> shareBackMapInfo = FileHelper.toHashMap(json);
        if (shareBackMapInfo.isEmpty()) {
            return null;
        }

        OpenAppInfoToongine openAppInfoToongine = new OpenAppInfoToongine();
        // String.valueOf turns a missing key into the text "null". url and appId are stored
        // without the checks used below, so either can end up as "null".
        openAppInfoToongine.url = String.valueOf(shareBackMapInfo.get("url"));
        openAppInfoToongine.appId = String.valueOf(shareBackMapInfo.get("appId"));

        // operatorFeedId is the only required field. When it is empty or "null" the whole result
        // is dropped, even though url and appId were already set.
        String feedId = String.valueOf(shareBackMapInfo.get("operatorFeedId"));
        if (!TextUtils.isEmpty(feedId) && !feedId.equals("null")) {
            openAppInfoToongine.feedId = feedId;
        } else {
            return null;
        }

        // owerFeedId, owerCompanyId and returnTag are optional. A missing one leaves its field at
        // the default from OpenAppInfoToongine.
        String beVisitFeedId = String.valueOf(shareBackMapInfo.get("owerFeedId"));
        if (!TextUtils.isEmpty(beVisitFeedId) && !beVisitFeedId.equals("null")) {
            openAppInfoToongine.beVisitFeedId = beVisitFeedId;
        }

        String companyId = String.valueOf(shareBackMapInfo.get("owerCompanyId"));
        if (!TextUtils.isEmpty(companyId) && !companyId.equals("null")) {
            openAppInfoToongine.companyId = companyId;
        }

        String backTag = String.valueOf(shareBackMapInfo.get("returnTag"));
        if (!TextUtils.isEmpty(backTag) && !backTag.equals("null")) {
            openAppInfoToongine.setReturnTag(backTag);
        }

        return openAppInfoToongine;
    }

    /**
     * Fills the result from a map parsed from "?params=" JSON with no "code" key, using the same
     * keys and rules as getShareBackInfo. It returns null only when operatorFeedId is empty or
     * "null".
     */
    private OpenAppInfoToongine getSomeSideinfo(HashMap<String, Object> someMapInfo) {
        OpenAppInfoToongine openAppInfoToongine = new OpenAppInfoToongine();
        openAppInfoToongine.url = String.valueOf(someMapInfo.get("url"));
        openAppInfoToongine.appId = String.valueOf(someMapInfo.get("appId"));

        String feedId = String.valueOf(someMapInfo.get("operatorFeedId"));
        if (!TextUtils.isEmpty(feedId) && !feedId.equals("null")) {
            openAppInfoToongine.feedId = feedId;
        } else {
            return null;
        }

        String beVisitFeedId = String.valueOf(someMapInfo.get("owerFeedId"));
        if (!TextUtils.isEmpty(beVisitFeedId) && !beVisitFeedId.equals("null")) {
            openAppInfoToongine.beVisitFeedId = beVisitFeedId;
        }

        String companyId = String.valueOf(someMapInfo.get("owerCompanyId"));
        if (!TextUtils.isEmpty(companyId) && !companyId.equals("null")) {
            openAppInfoToongine.companyId = companyId;
        }

        String backTag = String.valueOf(someMapInfo.get("returnTag"));
        if (!TextUtils.isEmpty(backTag) && !backTag.equals("null")) {
            openAppInfoToongine.setReturnTag(backTag);
        }
        return openAppInfoToongine;
    }

    /**
     * getScanQRCodeBackInfo uses these markers to cut out the code value: from just after "&code="
     * up to the next "&".
     */
    private final String CODE_BASE64_FLAG_BEGIN = "&code=";
    private final String CODE_BASE64_FLAG_END = "&";

    /**
     * Works on the encoded code value. It returns null if the input is empty, the decoded text is
     * empty, or the parsed map is empty. Unlike the params path, no feed id is required, and the
     * short keys "p", "f" and "c" fill appId, beVisitFeedId and companyId.
     */
    private OpenAppInfoToongine getOutSideinfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        String jsonStr = FileHelper.base64ToString(json);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        HashMap<String, Object> outsideMapInfo = FileHelper.toHashMap(jsonStr);
        if (outsideMapInfo.isEmpty()) {
            return null;
        }

        OpenAppInfoToongine openAppInfoToongine = new OpenAppInfoToongine();

        // appId is copied without the "null" check, so a missing "p" stores the text "null".
        openAppInfoToongine.appId = String.valueOf(outsideMapInfo.get("p"));

        String beVisitFeedId = String.valueOf(outsideMapInfo.get("f"));
        if (!TextUtils.isEmpty(beVisitFeedId) && !beVisitFeedId.equals("null")) {
            openAppInfoToongine.beVisitFeedId = beVisitFeedId;
        }

        String companyId = String.valueOf(outsideMapInfo.get("c"));
        if (!TextUtils.isEmpty(companyId) && !companyId.equals("null")) {
            openAppInfoToongine.companyId = companyId;
        }

        // The return tag keeps the undecoded input, not the decoded JSON.
        openAppInfoToongine.setReturnTag(json);

        return openAppInfoToongine;
    }

    /**
     * Parses the tag the same way as getShareBackInfo, but then chooses a reader by the keys
     * present in the map.
     */
    public OpenAppInfoToongine getShareBackInfoCopy(String returnTag) {
        if (TextUtils.isEmpty(returnTag)) {
            return null;
        }

        int flagIndex = returnTag.indexOf(PARAMS_FLAG);
        if (flagIndex < 0) {
            return null;
        }
        int jsonIndex = flagIndex + PARAMS_FLAG.length();
        String json = returnTag.substring(jsonIndex);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HashMap<String, Object> shareBackMapInfo = FileHelper.toHashMap(json);
        if (shareBackMapInfo.isEmpty()) {
            return null;
        }

        OpenAppInfoToongine openAppInfoToongine = null;
        // A "code" entry means the payload is nested encoded text. The value is cast to String
        // before getOutSideinfo decodes it.
        if (shareBackMapInfo.containsKey("code")) {
            openAppInfoToongine = getOutSideinfo((String) shareBackMapInfo.get("code"));
        } else {
            openAppInfoToongine = getSomeSideinfo(shareBackMapInfo);
        }

        return openAppInfoToongine;
    }

    public OpenAppInfoToongine getScanQRCodeBackInfo(String returnTag) {
        if (TextUtils.isEmpty(returnTag)) {
            return null;
        }

        // With no "&code=" in the tag, no result is returned.
        int flagIndexBegin = returnTag.indexOf(CODE_BASE64_FLAG_BEGIN);
        if (flagIndexBegin < 0) {
            return null;
        }
        // For "a=1&code=XYZ&b=2", "&code=" is at 3, so the value starts at 9. The next "&" is at
        // 12, which gives "XYZ".
        int jsonIndexBegin = flagIndexBegin + CODE_BASE64_FLAG_BEGIN.length();
        int jsonIndexEnd = returnTag.indexOf(CODE_BASE64_FLAG_END, jsonIndexBegin);
        // the code parameter may be the last one in the url
        if (jsonIndexEnd < 0) {
            jsonIndexEnd = returnTag.length();
        }
        String json = returnTag.substring(jsonIndexBegin, jsonIndexEnd);
        OpenAppInfoToongine openAppInfoToongine = getOutSideinfo(json);
        return openAppInfoToongine;
    }
}
