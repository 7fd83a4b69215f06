/*
 * Presents the common settings sub-screen: a fixed list of four items and the actions behind them.
 * The actions open other screens through routers or OpenSettingAssist, using the view's context as
 * an Activity. Clearing the cache reports back through a callback that first checks whether the
 * presenter was destroyed meanwhile.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.router.MessageModuleRouter;
import com.syvero.tuser.common.router.SkinModuleRouter;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;
import com.syvero.tuser.setting.config.SettingConfigs;
import com.syvero.tuser.setting.contract.UserCommonSettingContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class UserCommonSettingPresenter implements UserCommonSettingContract.Presenter {
    protected UserCommonSettingContract.View mView;
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();

    public UserCommonSettingPresenter(IBaseView iBaseView) {
        // The view must implement UserCommonSettingContract.View and be backed by an Activity,
        // since the open methods cast its context.
        this.mView = (UserCommonSettingContract.View) iBaseView;
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // The shared list is cleared and refilled on each call and returned itself; the first two
        // ids are the literal values 1 and 2, the others come from SettingConfigs, and show is set
        // on every item but the address one.
        items.clear();

        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(1);
        item1.setName(mView.getContext().getString(R.string.common_info_manager));
        item1.setShow(true);
        items.add(item1);

        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(2);
        item2.setName(mView.getContext().getString(R.string.common_address_manager));
        items.add(item2);

        TNPUserCommonSettingItem item3 = new TNPUserCommonSettingItem();
        item3.setId(SettingConfigs.CHANG_SKIN);
        item3.setName(mView.getContext().getString(R.string.skin_manager));
        item3.setShow(true);
        items.add(item3);

        TNPUserCommonSettingItem item4 = new TNPUserCommonSettingItem();
        item4.setId(SettingConfigs.CLEAR_CACHE);
        item4.setName(mView.getContext().getString(R.string.clear_cache));
        item4.setShow(true);
        items.add(item4);
        return items;
    }


    @Override
    public void openPersonalSkin() {
        new SkinModuleRouter().openNewMsgSet((Activity) mView.getContext());
    }

    @Override
    public void openPersonalConsult() {
        new OpenSettingAssist().openCommonInformation((Activity) mView.getContext());
    }

    @Override
    public void openPersonalAddress() {
        new OpenSettingAssist().openCommonAddress((Activity) mView.getContext());
    }

    @Override
    public void clearLocalCache() {
        // The loading dialog is dismissed in the callback whatever the result, as long as the view
        // still exists.
        mView.showLoadingDialog(true);
        new MessageModuleRouter().clearCache(new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                // This callback may run after onDestroyPresenter, when mView is null; it then
                // returns without touching the view.
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                // A success prompt appears only when the result is above 0; a result of 0 or less
                // closes the dialog with no message.
                if (data > 0) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_clear_cache_success));
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // After this, items and mView are null, so getListData and the action methods must not be
        // called.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
