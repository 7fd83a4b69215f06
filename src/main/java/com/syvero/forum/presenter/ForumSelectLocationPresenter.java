/*
 * Lets the user pick one of their saved common positions, or add a new one from the map, and
 * return it to the caller. loadData shows a loading dialog, and showData fetches the logged-in
 * user's list through UserModuleRouter. getPosition then selects the entry whose coordinate
 * matches the bean's latLng. A new map location (request code 18) is saved as a common position,
 * its returned coordinate becomes latLng, and the list reloads so the new entry is selected.
 * saveCardLocation returns the chosen position with RESULT_OK, and the back button finishes with
 * result code -2.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.map.PluginMapLocationBean;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumSelectLocationBean;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.forum.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.forum.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.Serializable;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ForumSelectLocationPresenter implements ForumSelectLocationContract.Presenter {
    private ForumSelectLocationContract.View mView;
    /**
     * Only unsubscribed on destroy; the router calls in this presenter go through CPromise and are
     * not added to it.
     */
    private CompositeSubscription mSubscription;
    private ForumSelectLocationBean mBean;

    public ForumSelectLocationPresenter(ForumSelectLocationContract.View view, String updateTime,String mLocationData) {
        this.mView = view;
        this.mBean = new ForumSelectLocationBean();
        this.mBean.setUpdateTime(updateTime);
        this.mBean.setLocationData(mLocationData);
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void onBackButtonClick() {
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent();
        // -2 is neither RESULT_OK nor RESULT_CANCELED, so the caller can tell this back press
        // apart from a normal cancel.
        activity.setResult(-2, intent);
        activity.finish();
    }

    @Override
    public void saveCardLocation() {
        Intent intent = new Intent();
        // Reads the entry at the stored position, so the list must have loaded; an entry without a
        // coordinate shows an error prompt and keeps the screen open.
        TNPUserCommonPosition cl = mBean.getAddressList().get(mBean.getPosition());
        if(cl == null || TextUtils.isEmpty(cl.getLocationCoordinate())) {
            mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_address_error));
            return;
        }
        intent.putExtra(ForumConfigs.LOCATION_DATA,cl);
        Activity activity = (Activity) mView.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void loadData() {
        // An empty update time is replaced by the string "0" before loading.
        if (TextUtils.isEmpty(mBean.getUpdateTime()))
            mBean.setUpdateTime(0 + "");
        mView.showLoadingDialog(true);
        showData();
    }

    @Override
    public void showData() {
        //获取常用地址列表
        CPromise cPromise = new UserModuleRouter().getListCommonPosition(LoginUtils.getInstance().getId());
        cPromise.call(new Resolve<TNPUserGetListCommonPositionOutput>() {
                          @Override
                          public void call(TNPUserGetListCommonPositionOutput data) {
                              // The callback can arrive after onDestroyPresenter, so a null view
                              // ends it.
                              if (mView == null) return;
                              // An empty or missing list leaves the adapter as it was but still
                              // closes the dialog.
                              if (data != null && data.getListObj() != null && data.getListObj().size() > 0) {
                                  mBean.setAddressList(data.getListObj());
                                  getPosition();
                                  mView.setAdapterData(mBean.getAddressList(), mBean.getPosition());
                                  // The flag flips once, so the right button is enabled only on
                                  // the first non-empty load; isChoose reports the same flag.
                                  if (!mBean.isFlag()) {
                                      mView.isRightBtnEnable(true);
                                      mBean.setFlag(true);
                                  }
                              }
                              mView.dismissLoadingDialog();
                          }
                      },
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        // Server errors show the message mapped from their error code; any other
                        // exception gets a generic string resource.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }else{
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }
                });

    }

    @Override
    public void onAddNewAddressClick() {
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        // Request code 18 here is the one onActivityResult matches to save the new position.
        mapModuleRouter.openLocationMap((Activity) mView.getContext(),2,18);
    }

    @Override
    public void getPosition() {
        //有地址
        String latLng = mBean.getLatLng();
        // Example: a latLng equal to the third entry's coordinate sets position 2; no match leaves
        // the previous position, and an empty latLng resets it to 0.
        if (!TextUtils.isEmpty(latLng)) {
            List<TNPUserCommonPosition> addressList = mBean.getAddressList();
            int size = addressList.size();
            for (int i = 0; i < size; i++) {
                if (latLng.equals(addressList.get(i).getLocationCoordinate())){
                    mBean.setPosition(i);
                    return;
                }
            }
        } else {//没有地址
            mBean.setPosition(0);
        }
    }

    @Override
    public boolean isChoose() {
        return mBean.isFlag();
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Stored in the bean so saveCardLocation returns the tapped entry, and mirrored to the
        // view for highlighting.
        mBean.setPosition(position);
        mView.setPosition(position);

    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (data == null)
            return;

        switch (requestCode){
            case 18:
                Serializable serializableExtra = data.getSerializableExtra("mapLocationBean");
                PluginMapLocationBean pluginMap = JsonConversionUtil.fromJson
                        (serializableExtra.toString(), PluginMapLocationBean.class);
                if(pluginMap == null)return;
                mBean.setLocationData(pluginMap.getContent());
                UserModuleRouter userModuleRouterGroup = new UserModuleRouter();
                if (userModuleRouterGroup != null) {
                    // The coordinate is sent as latitude and longitude joined by a comma; the
                    // coordinate the server returns becomes latLng, so the reload selects the new
                    // entry.
                    CPromise cPromise = userModuleRouterGroup.addCommonPosition(LoginUtils.getInstance().getId(),
                            pluginMap.getContent(),pluginMap.getLocation(),pluginMap.getLatitude() + "," + pluginMap.getLongitude(),pluginMap.getAdCode());
                    cPromise.call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                        @Override
                        public void call(TNPUserCreateCommonPositionOutput data) {
                            // Only mBean is checked here; showData itself returns early once the
                            // view is gone.
                            if (mBean == null) return;
                            mBean.setLatLng(data.getCommonPosition().getLocationCoordinate());
                            showData();
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        // Skipped when the composite is already unsubscribed, in which case the field keeps its
        // reference.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
