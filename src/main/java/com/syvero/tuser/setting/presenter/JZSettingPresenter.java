/*
 * Replaces the parent's local setting items with one visible "about" entry.
 */
package com.syvero.tuser.setting.presenter;

import com.syvero.phoenix.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class JZSettingPresenter extends SettingPresenter {

    public JZSettingPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected List<TNPUserCommonSettingItem> getLocalSettingData() {
        // The inherited items list is cleared and then reused, so it holds only this entry, id
        // 105.
        items.clear();

        TNPUserCommonSettingItem aboutToon = new TNPUserCommonSettingItem();
        aboutToon.setId(105);
        aboutToon.setName(mView.getContext().getString(R.string.about_toon));
        aboutToon.setShow(true);
        items.add(aboutToon);

        return items;
    }
}
