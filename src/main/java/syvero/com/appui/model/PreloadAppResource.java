/*
 * Holds process-wide, in-memory state for the user's main and secondary identities: their ids, app
 * lists and resource beans. One eagerly created instance is shared through getInstance. The
 * setters store the given references directly, and the getters return the stored lists themselves,
 * so every caller shares the same list objects. clearData empties and drops most of this state.
 */
package syvero.com.appui.model;

import java.util.ArrayList;

import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;

public class PreloadAppResource {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static PreloadAppResource mInstance = new PreloadAppResource();
    ArrayList<WebAppInfo> mainUserApplist;    //主身份用户应用列表
    ArrayList<WebAppInfo> otherUserApplist;      //副身份用户应用列表
    String mainUserId;    //主身份userId
    ArrayList<String> otherIdList;   //副身份userId列表
    AppResource mainUrlBean;    //主身份信息bean
    ArrayList<AppResource> otherUrlResource;   //主副身份都存
    private PreloadAppResource() {
    }

    public static PreloadAppResource getInstance() {
        return mInstance;
    }

    public ArrayList<WebAppInfo> getMainUserApplist() {
        return mainUserApplist;
    }

    public void setMainUserApplist(ArrayList<WebAppInfo> mainUserApplist) {
        this.mainUserApplist = mainUserApplist;
    }

    public ArrayList<WebAppInfo> getOtherUserApplist() {
        return otherUserApplist;
    }

    public void setOtherUserApplist(ArrayList<WebAppInfo> otherUserApplist) {
        this.otherUserApplist = otherUserApplist;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public AppResource getMainUrlBean() {
        return mainUrlBean;
    }

    public void setMainUrlBean(AppResource mainUrlBean) {
        this.mainUrlBean = mainUrlBean;
    }

    public ArrayList<AppResource> getOtherUrlResource() {
        return otherUrlResource;
    }

    public void setOtherUrlResource(ArrayList<AppResource> otherUrlResource) {
        this.otherUrlResource = otherUrlResource;
    }

    public ArrayList<String> getOtherIdList() {
        return otherIdList;
    }

    public void setOtherIdList(ArrayList<String> otherIdList) {
        this.otherIdList = otherIdList;
    }

    /**
     * Each list is cleared before its field is nulled, so a caller still holding a list from a
     * getter sees it empty as well. mainUserId is not reset here, so MineAppModule still matches
     * apps against it after this call.
     */
    public void clearData() {
        if (mainUserApplist != null) {
            mainUserApplist.clear();
            mainUserApplist = null;
        }

        if (otherUserApplist != null) {
            otherUserApplist.clear();
            otherUserApplist = null;
        }

        if (otherIdList != null) {
            otherIdList.clear();
            otherIdList = null;
        }

        mainUrlBean = null;

        if (otherUrlResource != null) {
            otherUrlResource.clear();
            otherUrlResource = null;
        }
    }

}
