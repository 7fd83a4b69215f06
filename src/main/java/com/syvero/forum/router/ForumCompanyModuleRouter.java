/*
 * Routes the forum's company queries to the companyProvider host under the toon scheme and returns
 * each result as a typed rx Observable. Each method puts its arguments in a HashMap, opens the
 * matching path with AndroidRouter and reads the value with getValue. A Reject passes the scheme,
 * host and path to the inherited printLog. Each result goes through the inherited filterNull
 * before the cast.
 */
package com.syvero.forum.router;

import com.syvero.forum.bean.OrgCardEntity;
import com.syvero.forum.bean.StaffCardEntity;
import com.syvero.forum.bean.TNPOrgGetCommunicateOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumCompanyModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "companyProvider";
    private static final String path_getListStaffCard = "/getListStaffCard";
    private static final String path_getListOrgCard = "/getListOrgCard";
    private static final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";



    /**
     * Holds this instance's staff-card path. getListStaffCard opens and logs with this field
     * rather than the constant, so both use whatever value the field holds.
     */
    private String getListStaffCard = path_getListStaffCard;
    /**
     * 供职组织
     * @param feedId 用户的
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        // The provider reads the argument by the key feedId, so this key string must match the
        // name it looks up.
        params.put("feedId", feedId);
        Object observable = AndroidRouter.open(scheme, host, path_getListOrgCard, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_getListOrgCard);
                    }
                });
        // The raw (Observable) cast is checked at run time and throws ClassCastException if the
        // provider returns some other type; null passes it. The cast to Observable<OrgCardEntity>
        // is unchecked, so a wrong element type only shows up when items are consumed.
        return (Observable<OrgCardEntity>) filterNull((Observable) observable);
    }

    /**
     * 获取当前用户下的供职组织
     * @param feedId 用户id
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object observable = AndroidRouter.open(scheme, host, getListStaffCard, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, getListStaffCard);
                    }
                });
        return (Observable<StaffCardEntity>) filterNull((Observable) observable);
    }

    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>();
        // The whole id list goes in as one value under feedIds, so one routed call covers every id
        // in it.
        params.put("feedIds", feedIds);
        Object observable = AndroidRouter.open(scheme, host, path_getOrgCommunicateStatus, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_getOrgCommunicateStatus);
                    }
                });
        return (Observable<List<TNPOrgGetCommunicateOutput>>) filterNull((Observable) observable);
    }
}
