/*
 * Builds Rx Observables for the contact server's endpoints by passing a path, a request body and a
 * reply type to RequestUtils, all against the same root address. The token calls send no body and
 * no header map. The group and tree calls take the header map the caller built, so each request
 * carries the user values in place when it was made. The methods are static and hold no state
 * besides the root.
 */
package com.syvero.tcontact.service;

import com.google.gson.reflect.TypeToken;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.param.GetContactTokenOutput;
import com.syvero.tcontact.param.GetListDepartInfoOutput;
import com.syvero.tcontact.param.GetListOrgContactGroupOutput;
import com.syvero.tcontact.param.GetListOrgTreeOutput;
import com.syvero.tcontact.param.GetListStaffInfoOutput;
import com.syvero.tcontact.param.TreeListInput;
import com.syvero.tcontact.param.VersionInput;
import com.syvero.tcontact.utils.RequestUtils;
import com.syvero.tdns.HttpDns;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ContactNetService {

    private static final String domain = "";
    /**
     * Resolved once, when the class is first loaded, from the first IP that HttpDns gives for the
     * main DNS key; later changes are not picked up while the class stays loaded.
     */
    private static final String path_root = HttpDns.firstIp(ContactConfig.CONTACT_MAIN_DNS_KEY);

    // 获取Token
    public static Observable<GetContactTokenOutput> getContactToken(){
        return RequestUtils.requestPost(path_root, "/user/getContactToken",
                null, GetContactTokenOutput.class);
    }

    // 网络校验Token
    public static Observable<Object> testContactToken(){
        return RequestUtils.requestGet(path_root, "/user/testAuth",
                null, Object.class);
    }

    //拉取同事录信息-常用同事录/企业同事录(同事录行业)
    public static Observable<GetListOrgContactGroupOutput> getListOrgContactGroup(VersionInput input, Map<String, String> header) {
        return RequestUtils.requestPost(path_root,
                "/user/getListOrgContactGroup", input,
                GetListOrgContactGroupOutput.class, header);
    }

    //获取制定分组树结构信息
    public static Observable<List<GetListOrgTreeOutput>> getListOrgTreeByTreeId(TreeListInput treeListInput, Map<String, String> header){
        // A TypeToken keeps the List element type so the reply parses into a list of outputs,
        // which a plain class object could not carry.
        return RequestUtils.requestPost(path_root,
                "/user/getListOrgTreeByTreeId", treeListInput,
                new TypeToken<List<GetListOrgTreeOutput>>() {}.getType(), header);
    }

    //拉取指定树的全部成员信息
    public static Observable<List<GetListStaffInfoOutput>> getListStaffInfoByTreeId(TreeListInput treeListInput, Map<String, String> header){
        return RequestUtils.requestPost(path_root,
                "/user/getListStaffInfoByTreeId", treeListInput,
                new TypeToken<List<GetListStaffInfoOutput>>() {}.getType(), header);
    }

    //拉取指定树的全部部门信息
    public static Observable<List<GetListDepartInfoOutput>> getListDepartInfoByTreeId(TreeListInput treeListInput, Map<String, String> header){
        return RequestUtils.requestPost(path_root,
                "/user/getListDepartInfoByTreeId", treeListInput,
                new TypeToken<List<GetListDepartInfoOutput>>() {}.getType(), header);
    }
}
