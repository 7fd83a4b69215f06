/*
 * A thin model layer that forwards each request to the matching static method of ContactNetService
 * and returns that Observable unchanged. It adds no state, caching or error handling. Nothing here
 * subscribes, so when a request runs, and on which thread, is left to ContactNetService and the
 * caller.
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.param.GetContactTokenOutput;
import com.syvero.tcontact.param.GetListDepartInfoOutput;
import com.syvero.tcontact.param.GetListOrgContactGroupOutput;
import com.syvero.tcontact.param.GetListOrgTreeOutput;
import com.syvero.tcontact.param.GetListStaffInfoOutput;
import com.syvero.tcontact.param.TreeListInput;
import com.syvero.tcontact.param.VersionInput;
import com.syvero.tcontact.service.ContactNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TContactModel {

    /**
     * 获取组织圈token
     */
    public Observable<GetContactTokenOutput> getContactToken(){
       return ContactNetService.getContactToken();
    }

    /**
     * Takes no header map, unlike the tree and version calls below, which pass on the one the
     * caller supplies.
     */
    public Observable<Object> testContactToken(){
       return ContactNetService.testContactToken();
    }

    /**
     * 根据组织id获取所有的部门信息
     * @param treeInfo
     */
    public Observable<List<GetListDepartInfoOutput>> getListDepartInfoByTreeId(TreeListInput treeInfo, Map<String, String> header){
       // The header map is passed through as given; this class builds no headers of its own.
       return ContactNetService.getListDepartInfoByTreeId(treeInfo, header);
    }

    /**
     * 获取用户所在组织的最新版本信息
     * @param version
     */
    public Observable<GetListOrgContactGroupOutput> getListOrgContactGroup(VersionInput version, Map<String, String> header){
       return ContactNetService.getListOrgContactGroup(version, header);
    }

    /**
     * 根据组织id获取组织详情信息
     * @param treeInfo
     */
    public Observable<List<GetListOrgTreeOutput>> getListOrgTreeByTreeId(TreeListInput treeInfo, Map<String, String> header){
       return ContactNetService.getListOrgTreeByTreeId(treeInfo, header);
    }

    /**
     * 根据组织id获取所有的员工信息
     * @param treeInfo
     */
    public Observable<List<GetListStaffInfoOutput>> getListStaffInfoByTreeId(TreeListInput treeInfo, Map<String, String> header){
       return ContactNetService.getListStaffInfoByTreeId(treeInfo, header);
    }

}
