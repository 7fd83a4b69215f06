/*
 * Gathers the state of a card being edited: the card before and after editing, field values keyed
 * by field id, the field catalog, self-description and interest tags, and the links to submit.
 * Change checks compare the old and new TCardInfo for avatar and title, and test whether
 * uploadVCardMap has entries. uploadVCardMap has no setter, so callers fill it through the map its
 * getter returns. getInterestJson joins the chosen interests for submission. Being Serializable,
 * it serializes only if every non-transient field's runtime type is serializable too.
 */
package com.syvero.tcard.bean.local;

import android.text.TextUtils;

import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TNPVCardValue;
import com.syvero.tcard.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcardcommon.view.tagListView.TagListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardBasicInfoBean implements Serializable {
    /**
     * isAvatarChange and isTitleChange read both this and newCardInfo, so both must be set before
     * those calls.
     */
    private TCardInfo oldCardInfo;
    private TCardInfo newCardInfo;
    /** 提交时用的，key为字段id，value为字段值 **/
    private Map<String, TNPVCardValue> uploadVCardMap = new HashMap<>();

    private Map<String, TNPVCardValue> userVcardMap = new HashMap<>();//当前用户编辑的名片字段

    private List<TNPGetVCardInfo> infoList = new ArrayList<>();//名片字段信息


    private List<TNPCardSelfDescriptionLabel> allSelfList = new ArrayList<>();
    private List<TNPCardSelfDescriptionLabel> userSelfList = new ArrayList<>();
    private List<String> allInterestList = new ArrayList<>();
    private List<String> useInterestList = new ArrayList<>();
    private List<TagListBean> selfTagList = new ArrayList<>();  // 用于提交数据显示的自我描述类型,因为需要数据类型转换
    private List<TagListBean> interestTagList = new ArrayList<TagListBean>();   // 用于提交数据显示的兴趣类型,因为需要数据类型转换
    private List<LinkInfo> linkInfos = new ArrayList<>();   // 用于提交给服务器的数据 ,上传给服务器的需要是LinkInfo
    private boolean isCustomChange = false;

    public Map<String, TNPVCardValue> getUserVcardMap() {
        return userVcardMap;
    }

    /**
     * Adds one entry per field id and keeps any earlier entries, so despite the name it merges
     * rather than replaces. When a field id repeats, the last one in the list wins. A null or
     * empty list leaves the map untouched.
     */
    public void setUserVcardMap(List<TNPGetVCardInfo> list) {
        if (list != null && !list.isEmpty()) {
            for (TNPGetVCardInfo bean : list) {
                TNPVCardValue vCardValue = new TNPVCardValue();
                vCardValue.setFieldId(bean.getFieldId());
                vCardValue.setFieldValue(bean.getFieldValue());
                userVcardMap.put(bean.getFieldId(), vCardValue);
            }
        }
    }

    public List<TNPGetVCardInfo> getInfoList() {
        return infoList;
    }

    /**
     * Stores the caller's own list in place of the empty default; passing null makes getInfoList
     * return null.
     */
    public void setInfoList(List<TNPGetVCardInfo> infoList) {
        this.infoList = infoList;
    }

    public boolean isCustomChange() {
        return isCustomChange;
    }

    public void setCustomChange(boolean customChange) {
        isCustomChange = customChange;
    }

    public TCardInfo getOldCardInfo() {
        return oldCardInfo;
    }

    public void setOldCardInfo(TCardInfo oldCardInfo) {
        this.oldCardInfo = oldCardInfo;
    }

    public TCardInfo getNewCardInfo() {
        return newCardInfo;
    }

    public void setNewCardInfo(TCardInfo newCardInfo) {
        this.newCardInfo = newCardInfo;
    }

    public Map<String, TNPVCardValue> getUploadVCardMap() {
        return uploadVCardMap;
    }

    public List<TNPCardSelfDescriptionLabel> getAllSelfList() {
        return allSelfList;
    }

    public void setAllSelfList(List<TNPCardSelfDescriptionLabel> allSelfList) {
        this.allSelfList = allSelfList;
    }

    public List<TNPCardSelfDescriptionLabel> getUserSelfList() {
        return userSelfList;
    }

    public void setUserSelfList(List<TNPCardSelfDescriptionLabel> userSelfList) {
        this.userSelfList = userSelfList;
    }

    public List<TagListBean> getSelfTagList() {
        return selfTagList;
    }

    public void setSelfTagList(List<TagListBean> list) {
        this.selfTagList = list;
    }

    public List<String> getAllInterestList() {
        return allInterestList;
    }

    public void setAllInterestList(List<String> allInterestList) {
        this.allInterestList = allInterestList;
    }

    public List<String> getUseInterestList() {
        return useInterestList;
    }

    public void setUseInterestList(List<String> useInterestList) {
        this.useInterestList = useInterestList;
    }

    public List<TagListBean> getInterestTagList() {
        return interestTagList;
    }

    public void setInterestTagList(List<TagListBean> interestTagList) {
        this.interestTagList = interestTagList;
    }

    public List<LinkInfo> getLinkInfos() {
        return linkInfos;
    }

    /**
     * A null list is ignored and the previous links stay. A list shorter than 16 is stored as the
     * caller's own object, so the caller's later edits show through.
     */
    public void setLinkInfos(List<LinkInfo> linkInfos) {
        //传入的list不少于16个，则只保留前16个
        if(linkInfos != null) {
            // Example: 20 links give a new list of indices 0 to 15. Exactly 16 also takes this
            // branch and yields an equal copy.
            if (linkInfos.size() >= 16) {
                // copy of the first 16, independent of the caller's list.
                this.linkInfos = new ArrayList<>(linkInfos.subList(0, 16));
            } else {
                this.linkInfos = linkInfos;
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null to null is no change while null to a URL
     * counts as one. A null oldCardInfo or newCardInfo throws NullPointerException.
     */
    public boolean isAvatarChange() {
        //名片头像是否改变
        return !TextUtils.equals(oldCardInfo.getAvatar(), newCardInfo.getAvatar());
    }

    /**
     * Same null handling as isAvatarChange, applied to the title.
     */
    public boolean isTitleChange() {
        //名片title是否改变
        return !TextUtils.equals(oldCardInfo.getTitle(), newCardInfo.getTitle());
    }

    /**
     * True once any entry is in uploadVCardMap; the values are not compared with the old card's.
     */
    public boolean isVCardChange() {
        return uploadVCardMap.size() != 0;
    }

    /**
     * Only the field map counts here. Avatar, title, tags, links and isCustomChange do not affect
     * the result.
     */
    public boolean isDataChange() {
        return isVCardChange();
    }

    /**
     * 返回 eg:code,code,code
     */
    public String getInterestJson(){
        // Joins useInterestList with commas and no spaces, so ["a","b","c"] gives "a,b,c" and a
        // single item comes back alone. An empty list returns the empty result at once.
        String result = "";
        if(useInterestList.size() == 0){
            return result;
        }else{
            StringBuilder builder = new StringBuilder("");
            for(int i = 0;i < useInterestList.size();i++){
                // The comma is added after every element except the last, so there is no trailing
                // separator.
                if(i == useInterestList.size() - 1){
                    //最后一个
                    builder.append(useInterestList.get(i));
                }else{
                    builder.append(useInterestList.get(i)).append(",");
                }
            }
            return  builder.toString();
        }
    }
}
