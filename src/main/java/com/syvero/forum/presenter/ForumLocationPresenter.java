/*
 * Keeps the state of a forum location screen: a type code and an address in a ForumLocationBean,
 * plus the last map pick. The view calls setType to draw the starting choice.
 * onHiddenLocationClick and onActivityResult update the bean and set change flags;
 * onActivityResult handles the map opened by onToLocationClick with request code 18. onBackPressed
 * reads those flags to decide whether to return a result before finishing. onDestroyPresenter
 * drops the view, bean and map result, after which onBackPressed returns early.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.business.map.PluginMapLocationBean;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumLocationBean;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;

public class ForumLocationPresenter implements ForumLocationContract.Presenter {
    private ForumLocationContract.View mView;
    /**
     * Set once the user toggles the hidden option; with isLocationChanged it decides whether
     * onBackPressed sends any result.
     */
    private boolean isHideLocationChanged = false;
    private boolean isLocationChanged = false;
    private ForumLocationBean mBean;
    /**
     * Last location picked on the map; cleared when hiding is checked, so a hidden choice sends no
     * address.
     */
    private PluginMapLocationBean pluginMap;
    public ForumLocationPresenter(ForumLocationContract.View view,String type,String locationAddress){
        this.mView = view;
        this.mBean = new ForumLocationBean();
        this.mBean.setType(type);
        this.mBean.setLocationAddress(locationAddress);
    }

    @Override
    public void setType() {
        // Types "0" and "2" both show the address row; a type other than these and "1" leaves the
        // view untouched.
        if(TextUtils.equals(mBean.getType(),"0") || TextUtils.equals(mBean.getType(),"2")){
            mView.setLocationChoose();
            mView.showLocationAddressItem(true);
        }else if(TextUtils.equals(mBean.getType(),"1")){
            mView.setHiddenLocationChoose();
            mView.showLocationAddressItem(false);
        }
    }

    @Override
    public void onHiddenLocationClick(boolean isChecked) {
        isHideLocationChanged = true;
        if(isChecked){
            mView.setHiddenLocationChoose();
            mView.showLocationAddressItem(false);
            pluginMap = null;
            mView.showLocationAddress(mView.getContext().getResources().getString(R.string.event_surround_location_do));
            mBean.setType("1");
        }else{  //不选择隐藏地址
            // Example: checking hide and then unchecking it leaves type "2" with pluginMap null,
            // so a back press sends type "2" and no address.
            mBean.setType("2");
            mView.showLocationAddressItem(true);
        }
    }

    @Override
    public void onBackPressed() {
        if(mView == null || mBean == null) return;
        Activity activity = (Activity) mView.getContext();
        //只有选择地址或者选择隐藏地址要传type
        if(isLocationChanged || isHideLocationChanged) {
            Intent intent = new Intent();
            // Type "0" is never put in the intent, so an unchanged type "0" with a map pick
            // returns only the address.
            if (TextUtils.equals(mBean.getType(),"1") || TextUtils.equals(mBean.getType(),"2")){
                intent.putExtra("type",mBean.getType());
            }
            if(pluginMap != null){
                intent.putExtra("address",pluginMap);
            }
            activity.setResult(Activity.RESULT_OK,intent);
        }
        activity.finish();
    }

    @Override
    public void onToLocationClick() {
        new OpenForumAssist().openGroupToLocation((Activity) mView.getContext(), 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 18){
            if(data == null)return;
            // The change flag is set before parsing, so a result whose JSON yields no bean still
            // makes onBackPressed return RESULT_OK.
            isLocationChanged = true;
            Serializable serializableExtra = data.getSerializableExtra("mapLocationBean");
            pluginMap = JsonConversionUtil.fromJson(serializableExtra.toString(), PluginMapLocationBean.class);
            if(pluginMap == null)return;
            mBean.setLocationAddress(pluginMap.getContent());
            mView.showLocationAddress(pluginMap.getContent());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        pluginMap = null;
    }
}
