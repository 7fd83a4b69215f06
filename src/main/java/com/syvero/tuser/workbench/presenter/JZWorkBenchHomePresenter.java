/*
 * Gives the workbench home screen a shorter local function list, with only account management and
 * system settings. Everything else comes from WorkBenchHomePresenter: auth data, remote config and
 * click routing.
 */
package com.syvero.tuser.workbench.presenter;

import com.syvero.phoenix.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;

import java.util.ArrayList;
import java.util.List;

public class JZWorkBenchHomePresenter extends WorkBenchHomePresenter {

    public JZWorkBenchHomePresenter(IBaseView view) {
        super(view);
    }

    @Override
    public List<WorkBenchUserFunctionItem> getLocalUserFunction() {
        // Ids 1 and 3 are the values the inherited onItemClick routes to the account manager and
        // system settings pages, so they must stay in step with it.
        List<WorkBenchUserFunctionItem> functionItemList = new ArrayList<>();

        //账号管理
        WorkBenchUserFunctionItem item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_account);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_account));
        item2.setId(1);
        functionItemList.add(item2);

        //系统设置
        WorkBenchUserFunctionItem item1 = new WorkBenchUserFunctionItem();
        item1.setLocalIcon(R.drawable.workbench_system_setting);
        item1.setTitle(mView.getContext().getResources().getString(R.string.system_setting));
        item1.setShow(true);
        item1.setId(3);
        functionItemList.add(item1);
        return functionItemList;
    }
}
