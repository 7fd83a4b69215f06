/*
 * Router module that exposes the contact features to other modules under scheme toon and host
 * tcontactProvider. Each path either opens a screen, starts the background ContactTask, queries
 * the colleague staff or tree database managers by a search key, or forwards to a helper that
 * answers through a VPromise. No state is kept between calls, and results come back either as a
 * return value or through the promise.
 */
package com.syvero.tcontact.provider;

import android.content.Context;
import android.content.Intent;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.db.entity.ContactColleagueStaffInfo;
import com.syvero.tcontact.model.ContactColleagueStaffInfoDBMgr;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.service.ContactTask;
import com.syvero.tcontact.utils.ContactToolUtil;
import com.syvero.tcontact.view.ContactMainActivity;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

@RouterModule(
        host = "tcontactProvider",
        scheme = "toon"
)
public class TContactProvider implements IRouter {

    @RouterPath("/openContactMainActivity")
    public void openContactMainActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity; Android rejects
        // this kind of start from a non-activity context.
        Intent intent = new Intent(context, ContactMainActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/startContactTask")
    public void startContactTask() {
        new ContactTask().onStartTask();
    }

    @RouterPath("/getSearchStaff")
    public List<ContactColleagueStaffInfo> getSearchStaff(String searchKey) {
        return ContactColleagueStaffInfoDBMgr.getInstance().searchStaffInfo(searchKey);
    }

    @RouterPath("/getSearchOrgData")
    public void getSearchOrgData(String searchKey, VPromise promise) {
        // The promise is resolved only when it exists and the tree search returns a non-null list;
        // otherwise the caller gets no answer at all.
        if (promise != null) {
            List<ColleagueBodyBean> colleagueBodyBeans =
                    ContactColleagueTreeInfoDBMgr.getInstance().getSearchStaffInfoAll(searchKey);
            if (colleagueBodyBeans != null) {
                promise.resolve(colleagueBodyBeans);
            }
        }
    }

    @RouterPath("/selectOrgStaff")
    public void selectOrgStaff(Context activity, String argId, String showTitle, VPromise promise) {
        // A null promise yields an empty tag; the screen is then opened with the application
        // context from AppContextUtils, not with the passed context.
        String tag = promise == null ? "" : promise.getTag();
        OpenContactAssist openContactAssist = new OpenContactAssist();
        openContactAssist.openContactSelectColleagueActivity(AppContextUtils.getAppContext(), showTitle, argId, tag);
    }

    @RouterPath("/getOrgList")
    public void getOrgList(VPromise vPromise) {
        // Without a promise there is nowhere to deliver the result, so nothing is fetched.
        if (vPromise != null) {
            ContactToolUtil contactToolUtil = new ContactToolUtil();
            contactToolUtil.getContactAPI(vPromise);
        }
    }
    
}
