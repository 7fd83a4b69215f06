/*
 * Drives a browsable organisation view: a breadcrumb of departments plus the staff and
 * sub-departments under the current node, read through the group and tree DBMgr singletons.
 * loadDataForColleagueList must run first; it stores the user id, seeds the breadcrumb with the
 * company root and loads that root. Clicking a department appends it to the breadcrumb and loads
 * its children, and clicking a breadcrumb entry trims what follows it and reloads that node. Staff
 * rows and search results become a ContactPersonBean that opens the detail screen.
 */
package com.syvero.tcontact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactColleagueDepartBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactColleagueContract;
import com.syvero.tcontact.db.entity.OrgContactGroupInfo;
import com.syvero.tcontact.model.ContactColleagueDepartInfoDBMgr;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.model.ContactOrgContactGroupInfoDBMgr;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.service.ContactIncrementService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactColleaguePresenter implements ContactColleagueContract.Presenter {

    private ContactColleagueContract.View mView;
    /**
     * Breadcrumb path from the company root to the current node; index 0 is the root added by
     * loadDataForColleagueList, and trimming keeps it.
     */
    private List<ContactColleagueHeadBean> nameHead;
    private OpenContactAssist assist;

    /**
     * 同事tab 传过来的用户id
     */
    private String useId;

    public ContactColleaguePresenter(ContactColleagueContract.View view) {
        this.mView = view;
        assist = new OpenContactAssist();
    }

    @Override
    public void loadDataForColleagueList(String title, String tmailId) {
        // useId is set before loading because loadAndShowColleagueListData reads it to find the
        // user's groups.
        this.useId = tmailId;
        nameHead = new ArrayList<>();
        ContactColleagueHeadBean headBean = new ContactColleagueHeadBean();
        headBean.setDepartName(title);
        headBean.setNodeId(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        nameHead.add(headBean);
        mView.showColleagueHeadList(nameHead);
        loadAndShowColleagueListData(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        // Local data is shown first; only then is ContactIncrementService.orgIncrement called with
        // the same id.
        new ContactIncrementService().orgIncrement(null, tmailId);
    }

    public void loadAndShowColleagueListData(String nodeId) {
        // Shows the children of nodeId limited to the trees of the user's groups; with no groups
        // the view gets an empty list.
        List<ColleagueBodyBean> colleagueBodyBeen = new ArrayList<>();
        List<OrgContactGroupInfo> groupInfo = ContactOrgContactGroupInfoDBMgr.getInstance()
                .getOrgContactGroupInfoAll(useId);
        if (groupInfo != null && groupInfo.size() > 0) {
            int size = groupInfo.size();
            // Tree ids are joined with commas and no trailing comma, so ids t1 and t2 give
            // "t1,t2"; the same string filters both the staff query and the department query, and
            // staff rows are listed before departments.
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
            colleagueBodyBeen.addAll(staffInfo);
            colleagueBodyBeen.addAll(departInfo);
            mView.showColleagueList(colleagueBodyBeen);
        } else {
            mView.showColleagueList(colleagueBodyBeen);
        }
    }

    @Override
    public void onItemHeadViewClick(ContactColleagueHeadBean headBean, int position) {
        // Trims the breadcrumb back to position: with size 4 and position 1, indices 3 then 2 are
        // removed, leaving the root and entry 1, and that entry's node is reloaded. Clicking the
        // last entry does nothing.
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
            // Staff nodes open the detail screen; any other node type is treated as a department
            // to drill into.
            if (TextUtils.equals(ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF_NODE, bodyBean.getNodeType())) {
                ContactPersonBean personBean = new ContactPersonBean();
                personBean.setAvatar(bodyBean.getAvatar());
                List<String> mail = new ArrayList<>();
                // Email and phone go into one-element lists as they are, even when null or empty,
                // whereas onItemSearchResultClick leaves the lists empty in that case.
                mail.add(bodyBean.getEmail());
                personBean.setEmails(mail);
                List<String> phone = new ArrayList<>();
                phone.add(bodyBean.getPhone());
                personBean.setPhoneNumbers(phone);
                personBean.setTitle(bodyBean.getName());
                personBean.setTmail(bodyBean.getTmail());
                personBean.setTcardUrl(bodyBean.getTcard());
                personBean.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ORG);
                // The organisation name is the current breadcrumb path, for example
                // "Company/Sales".
                personBean.setOrgName(getDepartName());
                // The view's context must be an Activity or this cast throws ClassCastException;
                // requestCode 0 is passed for the result.
                assist.openContactPersonInfo((Activity) mView.getContext(), personBean, 0);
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
        if (staffInfo != null) {
            ContactPersonBean personBean = new ContactPersonBean();
            personBean.setAvatar(staffInfo.getAvatar());
            List<String> mail = new ArrayList<>();
            if(!TextUtils.isEmpty(staffInfo.getEmail())){
                mail.add(staffInfo.getEmail());
            }
            personBean.setEmails(mail);

            List<String> phone = new ArrayList<>();
            if(!TextUtils.isEmpty(staffInfo.getPhone())){
                phone.add(staffInfo.getPhone());
            }
            personBean.setPhoneNumbers(phone);
            personBean.setTitle(staffInfo.getName());
            personBean.setTmail(staffInfo.getTmail());
            personBean.setTcardUrl(staffInfo.getTcard());
            personBean.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ORG);
            // A search result is not tied to the breadcrumb, so its department path is rebuilt
            // from the result's own node id.
            personBean.setOrgName(getDepartNameForSearch(staffInfo.getNodeId()));
            assist.openContactPersonInfo((Activity) mView.getContext(), personBean, 0);
        }
    }

    @Override
    public void searchData(String searchStr) {
        if (TextUtils.isEmpty(searchStr)) {
            mView.showNoSearch();
        } else {
            List<ColleagueBodyBean> bean = ContactColleagueTreeInfoDBMgr.getInstance().getSearchStaffInfo(searchStr, useId);
            mView.showSearchResultList(bean, searchStr);
        }
    }

    private String getDepartName() {
        // Joins department names with "/" between them, so root "Company" then "Sales" gives
        // "Company/Sales"; the separator is skipped only for the entry that is the same object as
        // index 0.
        if (nameHead == null) return null;
        StringBuilder sb = new StringBuilder();
        for (ContactColleagueHeadBean headBean : nameHead) {
            if (headBean != nameHead.get(0)) {
                sb.append("/");
            }
            sb.append(headBean.getDepartName());
        }
        return sb.toString();
    }


    public static String getDepartNameForSearch(String nodeId) {
        List<String> list = new ArrayList<>();
        getDepartInfo(list, nodeId);
        return markName(list);
    }

    /**
     * Walks up from nodeId: each lookup adds the found department's name and recurses with its
     * departId. A lookup that finds nothing, or a department whose departId is empty, ends the
     * walk without adding that name. The list is filled in place.
     */
    private static String getDepartInfo(List<String> list, String nodeId) {
        if (list == null) {
            return null;
        }

        if (TextUtils.isEmpty(nodeId)) {
            return list.toString();
        }

        ContactColleagueDepartBean departBean = ContactColleagueDepartInfoDBMgr.getInstance()
                .getDepartInfo(nodeId);
        if (departBean != null && !TextUtils.isEmpty(departBean.getDepartId())) {
            list.add(departBean.getDepartName());
            return getDepartInfo(list, departBean.getDepartId());
        }

        return list.toString();
    }

    public static String markName(List<String> list) {
        // Returns null for a null or empty list. Otherwise it reverses the list in place, so names
        // collected child-first come out root-first, and puts "/" after each name: ["Sales",
        // "Company"] gives "Company/Sales/".
        if (list == null || list.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        Collections.reverse(list);
        for (String aList : list) {
            sb.append(aList).append("/");
        }
        return sb.toString();
    }

    @Override
    public void onDestroyPresenter() {
        // Once nameHead is null, breadcrumb and department clicks need loadDataForColleagueList to
        // run again first.
        if (nameHead != null) {
            nameHead.clear();
            nameHead = null;
        }
    }
}
