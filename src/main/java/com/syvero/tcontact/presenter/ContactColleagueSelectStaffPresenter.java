/*
 * Runs the same department breadcrumb and list as the plain colleague view, but staff clicks
 * toggle a selection instead of opening a detail screen. Selections are kept in selectStaff keyed
 * by node id, shared by list clicks and search-result clicks, and reapplied to staff rows each
 * time a node's list loads. backSelectOrgData turns the selection into a ContactSelectOrgBackBean,
 * and onDestroyPresenter resolves the router promise found by mTag with that bean as JSON. The
 * calls must therefore come in the order loadDataForColleagueList, clicks, backSelectOrgData, then
 * onDestroyPresenter for a selection to be returned.
 */
package com.syvero.tcontact.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactBackResultBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontact.bean.ContactSelectOrgBackBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactColleagueSelectStaffContract;
import com.syvero.tcontact.db.entity.OrgContactGroupInfo;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.model.ContactOrgContactGroupInfoDBMgr;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactColleagueSelectStaffPresenter implements ContactColleagueSelectStaffContract.Presenter {

    private ContactColleagueSelectStaffContract.View mView;
    /**
     * Selected staff by node id; picking the same node id again replaces the stored bean. The map
     * is created by loadDataForColleagueList, which must run before any click.
     */
    private HashMap<String, ColleagueBodyBean> selectStaff;
    /**
     * 用于异步调用回数据用的promise的回调
     */
    private String mTag;
    /**
     * Stays null until backSelectOrgData sees a non-empty selection; an empty selection later
     * leaves the previous bean in place.
     */
    private ContactSelectOrgBackBean backBean;
    private List<ColleagueBodyBean> beanList;
    private String useId;
    private List<ContactColleagueHeadBean> nameHead;

    public ContactColleagueSelectStaffPresenter(ContactColleagueSelectStaffContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadDataForColleagueList(String title, String tmailId, String tag) {
        this.useId = tmailId;
        this.mTag = tag;
        nameHead = new ArrayList<>();
        ContactColleagueHeadBean headBean = new ContactColleagueHeadBean();
        headBean.setDepartName(title);
        headBean.setNodeId(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        nameHead.add(headBean);
        mView.showColleagueHeadList(nameHead);
        loadAndShowColleagueListData(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        // selectStaff is created after the first load, so that load marks no row as selected;
        // calling this again discards earlier selections.
        selectStaff = new HashMap<>();
    }

    public void loadAndShowColleagueListData(String nodeId) {
        List<ColleagueBodyBean> colleagueBodyBeen = new ArrayList<>();
        List<OrgContactGroupInfo> groupInfo = ContactOrgContactGroupInfoDBMgr.getInstance()
                .getOrgContactGroupInfoAll(useId);
        // With no groups for useId the view is not updated, so the previous list stays on screen.
        if (groupInfo != null && groupInfo.size() > 0) {
            int size = groupInfo.size();
            // Tree ids are joined with commas, for example "t1,t2" for ids t1 and t2, and the same
            // string filters both queries.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(groupInfo.get(i).getTreeId());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            List<ColleagueBodyBean> staffInfo = ContactColleagueTreeInfoDBMgr.getInstance()
                    .getColleagueTreeStaffInfoList(nodeId, sb.toString());
            List<ColleagueBodyBean> departInfo = ContactColleagueTreeInfoDBMgr.getInstance()
                    .getColleagueTreeDepartInfoList(nodeId, sb.toString());
            //这里需要匹配之前已经选中的人
            matchSelectStatus(staffInfo);
            colleagueBodyBeen.addAll(staffInfo);
            colleagueBodyBeen.addAll(departInfo);
            mView.showColleagueList(colleagueBodyBeen);
        }
    }

    private void matchSelectStatus(List<ColleagueBodyBean> staffList) {
        // Marks staff rows whose node id is in selectStaff as selected; for each key, the break
        // means only the first matching row is marked. Rows not in the map keep the status the
        // database gave them.
        if (staffList != null && staffList.size() > 0) {
            if (selectStaff != null && selectStaff.size() > 0) {
                Set<String> set1 = selectStaff.keySet();
                for (String node1 : set1) {
                    for (ColleagueBodyBean staff : staffList) {
                        if (TextUtils.equals(node1, staff.getNodeId())) {
                            staff.setSelectStatus(ContactConfig.SELECT_STATUS_SELECT);
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onItemHeadViewClick(ContactColleagueHeadBean headBean, int position) {
        // Same trim as the plain presenter: with size 4 and position 1, indices 3 and 2 are
        // dropped; clicking the last entry does nothing.
        int size = nameHead.size();
        if (size > 0 && size - 1 != position) {
            for (int i = size - 1; i > position; i--) {
                nameHead.remove(i);
            }
            mView.showColleagueHeadList(nameHead);
            loadAndShowColleagueListData(headBean.getNodeId());
        }
    }

    @Override
    public void onItemBodyViewClick(ColleagueBodyBean bodyBean, int position) {
        if (bodyBean != null) {
            if (TextUtils.equals(ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF_NODE, bodyBean.getNodeType())) {
                //人员节点，切换选中状态
                if (TextUtils.equals(bodyBean.getSelectStatus(), ContactConfig.SELECT_STATUS_SELECT)) {
                    bodyBean.setSelectStatus(ContactConfig.SELECT_STATUS_UN_SELECT);
                    selectStaff.remove(bodyBean.getNodeId());
                } else {
                    bodyBean.setSelectStatus(ContactConfig.SELECT_STATUS_SELECT);
                    selectStaff.put(bodyBean.getNodeId(), bodyBean);
                }
                mView.updateColleagueListItem(bodyBean, position);
                mView.setCommitNum(getSelectNum());
            } else {
                List<ContactColleagueHeadBean> newName = new ArrayList<>();
                ContactColleagueHeadBean headBean = new ContactColleagueHeadBean();
                headBean.setDepartName(bodyBean.getName());
                headBean.setNodeId(bodyBean.getNodeId());
                newName.add(headBean);
                nameHead.add(headBean);
                mView.addColleagueHeadList(newName, nameHead.size() - 1);
                loadAndShowColleagueListData(bodyBean.getNodeId());
            }
        }
    }

    @Override
    public void onItemSearchResultClick(ColleagueBodyBean staffInfo, int position) {
        //切换搜索结果中人员的选中状态
        if (staffInfo != null) {
            // Search results toggle the same map, so a person picked here shows as selected when
            // their department list loads later.
            if (TextUtils.equals(staffInfo.getSelectStatus(), ContactConfig.SELECT_STATUS_SELECT)) {
                staffInfo.setSelectStatus(ContactConfig.SELECT_STATUS_UN_SELECT);
                selectStaff.remove(staffInfo.getNodeId());
            } else {
                staffInfo.setSelectStatus(ContactConfig.SELECT_STATUS_SELECT);
                selectStaff.put(staffInfo.getNodeId(), staffInfo);
            }
            mView.setCommitNum(getSelectNum());
            mView.showSelectNoResult();
        }
    }

    @Override
    public void searchData(String key) {
        if (TextUtils.isEmpty(key)) {
            mView.showNoSearch();
        } else {
            // beanList is reused: it is cleared and refilled, so the view receives the same list
            // instance on every search.
            if (beanList == null) {
                beanList = new ArrayList<>();
            } else {
                beanList.clear();
            }
            beanList.addAll(ContactColleagueTreeInfoDBMgr.getInstance().getSearchStaffInfo(key, useId));
            mView.showSearchResultList(beanList, key);
        }

    }

    @Override
    public void backSelectOrgData() {
        if (selectStaff != null && selectStaff.size() > 0) {
            backBean = new ContactSelectOrgBackBean();
            List<ContactBackResultBean> backOrgResultBeen = new ArrayList<>();
            Set<Map.Entry<String, ColleagueBodyBean>> entrySet = selectStaff.entrySet();
            // Entries follow HashMap iteration order, not the order of selection, and only name,
            // avatar and tmail are copied.
            for (Map.Entry<String, ColleagueBodyBean> entry : entrySet) {
                ColleagueBodyBean bodyBean = entry.getValue();
                ContactBackResultBean resultBean = new ContactBackResultBean();

                resultBean.setNickname(bodyBean.getName());
                resultBean.setAvatar(bodyBean.getAvatar());
                resultBean.setTmail(bodyBean.getTmail());
                backOrgResultBeen.add(resultBean);
            }
            backBean.setResultList(backOrgResultBeen);
        }
    }

    public int getSelectNum() {
        // Returns zero before loadDataForColleagueList creates the map.
        return selectStaff == null ? 0 : selectStaff.size();
    }

    @Override
    public void onDestroyPresenter() {
        // The caller receives the JSON of backBean, or an empty string when backSelectOrgData
        // never built one; with no tag, or no promise for it, nothing is sent.
        if (!TextUtils.isEmpty(mTag)) {
            VPromise vp = AndroidRouter.findPromiseByTag(mTag);
            if (vp != null) {
                vp.resolve(backBean != null ? new Gson().toJson(backBean) : "");
            }
        }

        if (nameHead != null) {
            nameHead.clear();
            nameHead = null;
        }
    }
}
