/*
 * Turns JSON into the models used by the app UI. genParamsMap copies a JSON object's top-level
 * keys into a HashMap and can add the calling Activity and a request code. parseJsonToApplist
 * reads a WebAppInfo list either from a wrapper with data and timestamp fields or from a bare
 * array. parsePreLoadApplist walks a map of preload JSON strings and, through parseOrgDate, fills
 * the PreloadAppResource singleton with main or other resources and app lists tagged with
 * MD5-derived user ids. The three lists are instance fields that accumulate across calls and are
 * handed to the singleton as the same objects, so earlier entries stay in them.
 */
package syvero.com.appui.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toongine.utils.FileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.appui.model.PreloadAppResource;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStamp;

public class AppJsonUtils {

    private static final String REQUEST_ACTIVITY = "activity";
    private static final String REQUEST_CODE = "requestCode";
    /**
     * Gathers preload apps of every org parsed by this instance, for main and other identities
     * alike.
     */
    private ArrayList<WebAppInfo> preAppList = new ArrayList<>();
    /**
     * Holds resources of non-main identities only; the main one goes straight to the singleton.
     */
    private ArrayList<AppResource> resAppList = new ArrayList<>();
    /**
     * Every parsed user id is added, main ones included, but only the non-main path hands this
     * list to the singleton.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private PreloadAppResource resource;

    public AppJsonUtils() {
        resource = PreloadAppResource.getInstance();
    }

    /**
     * 把json字符串变成map
     * @param paramsJson
     * @return
     */
    public HashMap<String,Object> genParamsMap(String paramsJson){
        // Only top-level keys are copied, so nested values stay as org.json JSONObject or
        // JSONArray. Malformed input is printed and yields an empty map.
        HashMap<String,Object> data = new HashMap<>();
        try{
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> it= jsonObject.keys();
            while(it.hasNext()){
                String key= String.valueOf(it.next());
                Object value= jsonObject.get(key);
                data.put(key, value);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 生成map
     * @param activity
     * @param code
     * @param paramsJson 请求参数
     * @return
     */
    public HashMap<String,Object> genParamsMap(Activity activity,int code, String paramsJson){
        HashMap<String,Object> data = genParamsMap(paramsJson);
        // These are put after parsing, so they override same-named keys from the JSON.
        data.put(REQUEST_CODE,code);
        data.put(REQUEST_ACTIVITY,activity);
        return data;
    }

    /**
     * 生成map
     * @param activity
     * @param paramsJson 请求参数
     * @return
     */
    public HashMap<String,Object> genParamsMap(Activity activity, String paramsJson){
        HashMap<String,Object> data = genParamsMap(paramsJson);
        data.put(REQUEST_ACTIVITY, activity);
        return data;
    }

    /**
     * 将json转换为WebApp对象集合
     * @param json
     * @return
     */
    public WebAppInfoWithStamp parseJsonToApplist(String json){
        WebAppInfoWithStamp result = new WebAppInfoWithStamp();
        try {
            // For a wrapper object, json is replaced by its data array and the timestamp is
            // stored. For a bare array, this constructor throws, the error is only printed, and
            // the original string is parsed as the list below with the stamp left unset.
            JSONObject object = new JSONObject(json);
            json = object.getJSONArray("data").toString();
            result.setStamp(object.getLong("timestamp"));
        }catch (Exception e){
            e.printStackTrace();
        }
        List<WebAppInfo> appInfos = null;
        try{
            // A Gson failure is logged and leaves the list unset; the result object itself is
            // always returned.
            appInfos = new Gson().fromJson(json,new TypeToken<List<WebAppInfo>>(){}.getType());
            result.setWebAppInfo(appInfos);
        }catch (Exception e){
            Log.e("parseJsonToApplist",e.toString());
        }

        return result;
    }

    /**
     * Each entry key is hashed with FileHelper.getStringMD5String into a default user id. When
     * isMain is true, that id becomes the main user id and the value is one org object. Otherwise
     * the value is a JSON array of org objects, and each org gets an id hashed from the key, its
     * userId and a constant suffix.
     */
    public void parsePreLoadApplist(Map map, boolean isMain){
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String json = (String) entry.getValue();
            String defUserId = FileHelper.getStringMD5String(String.valueOf(entry.getKey()));
            if(isMain){
                resource.setMainUserId(defUserId);
            }
            // A parse error in one entry is printed and the loop goes on with the next entry, but
            // an error inside the array skips that entry's remaining orgs.
            try {
                if(!isMain){
                    //解析其他身份
                    JSONArray jsonArray = new JSONArray(json);
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject orgDate = new JSONObject(String.valueOf(jsonArray.get(i)));
                        String userId = FileHelper.getStringMD5String(String.valueOf(entry.getKey() + String.valueOf(orgDate.get("userId")) + String.valueOf("orgId")));
                        parseOrgDate(orgDate,userId,false);
                    }
                }else{
                    //解析自己
                    JSONObject orgDate = new JSONObject(json);
                    parseOrgDate(orgDate,defUserId,true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从json中解析各项数据
     * @param jsonObject
     * @param userId
     * @param isMain
     */
    private void parseOrgDate(JSONObject jsonObject,String userId, boolean isMain){
        try {
            // Only the first appResource element is used, and only when it has a non-empty url. It
            // is tagged with userId and either becomes the main resource or is appended to the
            // other list.
            JSONArray resArray = jsonObject.optJSONArray("appResource");
            // The id is recorded before any parsing, so it stays in idList even when the org has
            // no usable data.
            idList.add(userId);
            if(resArray != null && resArray.length() > 0){
                JSONObject resObj = resArray.getJSONObject(0);
                if(resObj != null){
                    AppResource resBean = new Gson().fromJson(resObj.toString(),new TypeToken<AppResource>(){}.getType());
                    if(resBean != null && !TextUtils.isEmpty(resBean.getUrl())){
                        resBean.setUid(userId);
                        if(isMain){
                            resource.setMainUrlBean(resBean);
                        }else{
                            resAppList.add(resBean);
                        }
                    }
                }
            }
            // getJSONArray throws when preLoadApps is missing. The catch then skips the apps, but
            // a resource added above stays, and the publishing step after the try still runs.
            JSONArray preArray = jsonObject.getJSONArray("preLoadApps");
            if(preArray != null && preArray.length() > 0){
                // Passing a bare array makes the wrapper parse fail, so the array itself is
                // parsed.
                List<WebAppInfo> list = parseJsonToApplist(preArray.toString()).getWebAppInfo();
                if(list != null && list.size() > 0){
                    for(WebAppInfo info : list){
                        info.setUid(userId);
                    }
                    preAppList.addAll(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after each org, so the singleton holds the lists accumulated so far; the main
        // path publishes only the app list.
        if(isMain){
            resource.setMainUserApplist(preAppList);
        }else{
            resource.setOtherIdList(idList);
            resource.setOtherUserApplist(preAppList);
            resource.setOtherUrlResource(resAppList);
        }
    }
}
