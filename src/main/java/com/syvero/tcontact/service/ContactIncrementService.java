/*
 * Pulls a user's colleague contact data from the server into the local database, and can tell a
 * waiting caller through a CountDownLatch when that work has ended. getConfigForCenter reads
 * config entries from the centre module and parses each one into beans holding a URL, a user id
 * and a token. For each bean it sets the shared TContactHeader statics and starts orgIncrement.
 * orgIncrement fetches and stores the org contact groups, then sends three tree requests
 * (structure, staff and departments). Each of those requests sends, per tree, the version stored
 * for that tree and kind, or "0" when none is stored, and saves the version that comes back. All
 * network work runs on Rx io threads, and each reply stores its rows before counting down the
 * latch it was given.
 */
package com.syvero.tcontact.service;

import com.syvero.tcontact.bean.ContactConfigCenterBean;
import com.syvero.tcontact.bean.StaffInfoBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.db.entity.ContactColleagueStaffInfo;
import com.syvero.tcontact.db.entity.ContactColleagueTreeIdVersion;
import com.syvero.tcontact.db.entity.OrgContactGroupInfo;
import com.syvero.tcontact.model.ContactColleagueDepartInfoDBMgr;
import com.syvero.tcontact.model.ContactColleagueStaffInfoDBMgr;
import com.syvero.tcontact.model.ContactColleagueTreeIdVersionDBMgr;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.model.ContactOrgContactGroupInfoDBMgr;
import com.syvero.tcontact.model.TContactModel;
import com.syvero.tcontact.param.GetListDepartInfoOutput;
import com.syvero.tcontact.param.GetListOrgContactGroupOutput;
import com.syvero.tcontact.param.GetListOrgTreeOutput;
import com.syvero.tcontact.param.GetListStaffInfoOutput;
import com.syvero.tcontact.param.TreeInput;
import com.syvero.tcontact.param.TreeListInput;
import com.syvero.tcontact.param.VersionInput;
import com.syvero.tcontact.router.CentreModuleRouter;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactnetwork.header.TContactHeader;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observer;
import rx.schedulers.Schedulers;

public class ContactIncrementService {

    private static final String TAG = ContactIncrementService.class.getSimpleName();
    private CentreModuleRouter centreMoule = new CentreModuleRouter();

    /**
     * The caller's latch is expected to drop by five: 1 here, then 4 once every run this starts has
     * ended (each run counts down a latch of four of its own: 1 in orgIncrement's onNext, then 1
     * from each of the three tree requests once its rows are stored). Every early exit below makes
     * up the rest so the count still reaches five. The latch may be null, and then no counting
     * happens.
     */
    public void getConfigForCenter(final CountDownLatch latch){
        // The config is looked up by ContactConfig.CONTACT_CONFIG_KEY. The reply is a map whose
        // values are JSON lists of config beans, and only the Resolve or Reject callback below
        // does any counting.
        centreMoule.getConfigForCentre(ContactConfig.CONTACT_CONFIG_KEY).call(new Resolve<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> map) {
                // This is the one count out of five that stands for the config reply itself.
                if(latch != null){
                    latch.countDown();
                }
                // No config entries means no runs, so the four counts the runs would have given
                // are given here at once.
                if(map.isEmpty()){
                    if(latch != null){
                        latch.countDown();
                        latch.countDown();
                        latch.countDown();
                        latch.countDown();
                    }
                }else{
                    // The runs of all beans of all entries, each with a latch of its own.
                    List<CountDownLatch> runs = new ArrayList<>();
                    // Only the values are read; keys play no part, and entries are visited in the
                    // map's iteration order.
                    for (Map.Entry entry : map.entrySet()) {
                        Object obj = entry.getValue();

                        // A null value starts no run and gives no count; the four counts given
                        // after the loop still cover it.
                        if(obj != null){
                            // String.valueOf turns the stored value into JSON text, which is
                            // parsed into a list of config beans.
                            List<ContactConfigCenterBean> centerBeanList = JsonConversionUtil.fromJsonList(
                                    String.valueOf(obj),ContactConfigCenterBean.class);
                            // An unparseable or empty config list ends the loop; the runs already
                            // started are still waited for below.
                            if(latch != null && (centerBeanList == null || centerBeanList.size() <= 0)){
                                break;
                            }
                            // A null or empty list gets here only when latch is null; then nothing
                            // starts for this entry and the loop goes on to the next one.
                            if(centerBeanList != null){
                                for (ContactConfigCenterBean bean:centerBeanList) {
                                    // These statics are shared request headers and must be set
                                    // before orgIncrement, which takes them for its own requests
                                    // at once, so each bean's requests keep its values.
                                    TContactHeader.KEY_TOON_TYPE_URL = bean.getUrl();
                                    TContactHeader.UESID = bean.getUserId();
                                    TContactHeader.KEY_CONTACT_TOKEN = bean.getUserToken();
                                    // Each run gets a latch of four to match orgIncrement's
                                    // counts. Example: two beans give two runs, and the caller
                                    // sees 1 + 4 = 5 counts only after both runs reach zero.
                                    CountDownLatch run = latch != null ? new CountDownLatch(4) : null;
                                    // Null runs are added when there is no caller latch, but the
                                    // list is awaited only when latch is non-null, and then every
                                    // run is a real latch.
                                    runs.add(run);
                                    // UESID is passed right after it is set, so this run reads
                                    // back the stored groups for this bean's user id.
                                    orgIncrement(run, TContactHeader.UESID);
                                }
                            }
                        }
                    }
                    // The four remaining counts are given once, after every run has ended.
                    if(latch != null){
                        try {
                            // Waiting blocks the thread that runs this Resolve callback until each
                            // run's latch reaches zero in turn; the order of waiting does not
                            // matter because all runs must end.
                            for (CountDownLatch run : runs) {
                                run.await();
                            }
                        } catch (InterruptedException e) {
                        }
                        // An interrupt stops the waiting early, yet these four counts are still
                        // given, so the caller is released either way.
                        latch.countDown();
                        latch.countDown();
                        latch.countDown();
                        latch.countDown();
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // A failed config lookup starts no runs, so all five counts are given here.
                if(latch != null){
                    latch.countDown();
                    latch.countDown();
                    latch.countDown();
                    latch.countDown();
                    latch.countDown();
                }
            }
        });
    }


    //组织增量
    public void orgIncrement(final CountDownLatch latch, final String useId){
        TContactModel model = new TContactModel();
        // The version sent for the group list is always "0", whatever useId is.
        VersionInput version = new VersionInput();
        //TODO:get version by usrId

        version.setVersion("0");
        // The requests go out later on io threads, so they carry the header as it is now, not the
        // statics as a later orgIncrement for another user sets them.
        final Map<String, String> header = new TContactHeader().buildUserHeader();
        // subscribeOn and observeOn both use io threads, so the request and the database writes in
        // onNext run off the caller's thread, and orgIncrement returns before any reply arrives.
        model.getListOrgContactGroup(version, header)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GetListOrgContactGroupOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed group request means none of the three tree requests is
                            // sent, so all four counts of this run are given here.
                            if(latch != null ){
                                latch.countDown();
                                latch.countDown();
                                latch.countDown();
                                latch.countDown();
                            }
                        }

                        @Override
                        public void onNext(GetListOrgContactGroupOutput getListOrgContactGroupOutput) {
                            // The first of this run's four counts marks that the group reply
                            // arrived.
                            if(latch != null){
                                latch.countDown();
                            }
                            // A null reply starts no tree requests, so the three counts they would
                            // have given are given here.
                            if(getListOrgContactGroupOutput == null){
                                if(latch != null ){
                                    latch.countDown();
                                    latch.countDown();
                                    latch.countDown();
                                }
                            }else{
                                List<OrgContactGroupInfo> beanList = getListOrgContactGroupOutput.getData();
                                // The received groups are stored before the read below, so the
                                // tree requests include them.
                                ContactOrgContactGroupInfoDBMgr.getInstance().addOrgContactGroupList(beanList);

                                // The tree requests are built from every group stored for useId,
                                // not only from this reply, so groups stored earlier are asked for
                                // as well.
                                List<OrgContactGroupInfo> beans = ContactOrgContactGroupInfoDBMgr.getInstance().getOrgContactGroupInfoAll(useId);
                                // The three requests are sent together and may reply in any order.
                                // Each one gives one count when its reply is handled or when it
                                // fails, taking this run's latch from 3 to 0.
                                getListOrgTreeByTreeId(beans, latch, header);
                                getListStaffInfoByTreeId(beans, latch, header);
                                getListDepartInfoByTreeId(beans, latch, header);
                            }
                        }
                    });


    }

    /**
     * Sends one request listing each given group's tree id with the version stored for it under
     * the tree kind. It then stores each returned tree's rows and new version.
     */
    private void getListOrgTreeByTreeId(List<OrgContactGroupInfo> beans, final CountDownLatch latch, Map<String, String> header){

        List<TreeInput> inputList = new ArrayList<>();
        for(OrgContactGroupInfo bean:beans){
            TreeInput input = new TreeInput();
            input.setTreeId(bean.getTreeId());
            // Versions are kept per tree id and per kind (tree, staff, depart), so the three
            // requests track progress separately. For example, a tree whose staff are stored at
            // some version may still send "0" for its structure.
            String versionInDB = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(),
                    ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_TREE);
            // A tree with no stored version sends "0"; once a reply for it brings rows, the
            // returned version is stored and is sent on the next call.
            if(versionInDB == null){
                versionInDB = "0";
            }
            input.setVersion(versionInDB);
            inputList.add(input);
        }
        TreeListInput listInput = new TreeListInput();
        listInput.setInputList(inputList);
        TContactModel model = new TContactModel();
        // The thread setup matches the group request, so both the request and the storing run on
        // io threads.
        model.getListOrgTreeByTreeId(listInput, header)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<List<GetListOrgTreeOutput>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request stores nothing but still gives its one count, so the run
                    // can still reach zero.
                    if(latch != null ){
                        latch.countDown();
                    }
                }

                @Override
                public void onNext(List<GetListOrgTreeOutput> getListOrgTreeOutputs) {
                    // A null or empty reply stores nothing; its count is given here because the
                    // return skips the count at the end.
                    if(getListOrgTreeOutputs == null || getListOrgTreeOutputs.size() == 0){
                        if(latch != null ){
                            latch.countDown();
                        }
                        return;
                    }else{
                        for(GetListOrgTreeOutput getListOrgTreeOutput:getListOrgTreeOutputs){
                            // A tree that comes back with no rows keeps its old version, because
                            // the version row is written only together with rows.
                            if(getListOrgTreeOutput.getOutputList().isEmpty()){
                                continue;
                            }else{
                                // For each tree that has rows, the version is stored first and the
                                // rows second.
                                ContactColleagueTreeIdVersion treeVersion = new ContactColleagueTreeIdVersion();
                                treeVersion.setVersion(getListOrgTreeOutput.getVersion());
                                treeVersion.setTreeId(getListOrgTreeOutput.getTreeId());
                                treeVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_TREE);
                                ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeVersion);

                                ContactColleagueTreeInfoDBMgr.getInstance().addColleagueTreeInfoList(getListOrgTreeOutput.getOutputList());
                            }
                        }
                    }
                    // Counted once the rows are stored, so a caller waiting on the latch reads them.
                    if(latch != null ){
                        latch.countDown();
                    }
                }
            });
    }

    /**
     * Works the same way as the tree request but under the staff kind. The difference is that each
     * returned StaffInfoBean is copied field by field into a ContactColleagueStaffInfo row before
     * it is stored.
     */
    private void getListStaffInfoByTreeId(List<OrgContactGroupInfo> beans, final CountDownLatch latch, Map<String, String> header){

        List<TreeInput> inputList = new ArrayList<>();
        for(OrgContactGroupInfo bean:beans){
            TreeInput input = new TreeInput();
            input.setTreeId(bean.getTreeId());
            String versionInDB = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(),
                    ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_STAFF);
            if(versionInDB == null){
                versionInDB = "0";
            }
            input.setVersion(versionInDB);
            inputList.add(input);
        }
        TreeListInput listInput = new TreeListInput();
        listInput.setInputList(inputList);
        TContactModel model = new TContactModel();
        model.getListStaffInfoByTreeId(listInput, header)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<List<GetListStaffInfoOutput>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if(latch != null ){
                        latch.countDown();
                    }
                }

                @Override
                public void onNext(List<GetListStaffInfoOutput> getListStaffInfoOutputs) {
                    if(getListStaffInfoOutputs == null || getListStaffInfoOutputs.size() == 0){
                        if(latch != null ){
                            latch.countDown();
                        }
                        return;
                    }else{
                        for(GetListStaffInfoOutput getListStaffInfoOutput:getListStaffInfoOutputs){
                            if(getListStaffInfoOutput.getOutputList().isEmpty()){
                                continue;
                            }else{
                                ContactColleagueTreeIdVersion treeVersion = new ContactColleagueTreeIdVersion();
                                treeVersion.setVersion(getListStaffInfoOutput.getVersion());
                                treeVersion.setTreeId(getListStaffInfoOutput.getTreeId());
                                treeVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_STAFF);
                                ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeVersion);

                                // Every bean becomes one row, and the whole list for a tree is
                                // stored in a single call after all beans are copied.
                                List<StaffInfoBean> caChe = getListStaffInfoOutput.getOutputList();
                                List<ContactColleagueStaffInfo> dbStaffInfo = new ArrayList<>();
                                for(StaffInfoBean bean : caChe){
                                    ContactColleagueStaffInfo staffInfo = new ContactColleagueStaffInfo();
                                    // Only the first email is kept; with a null or empty list the
                                    // row's email is left unset. Example: emails [a, b] store a.
                                    if(bean.getEmail() != null && bean.getEmail().size() > 0){
                                        staffInfo.setEmail(bean.getEmail().get(0));
                                    }
                                    staffInfo.setName(bean.getName());
                                    staffInfo.setFromWhere(bean.getFromWhere());
                                    staffInfo.setAvatar(bean.getAvatar());
                                    staffInfo.setConcateType(bean.getConcateType());
                                    staffInfo.setInfoId(bean.getInfoId());
                                    staffInfo.setMySourceType(bean.getMySourceType());
                                    staffInfo.setCreateTime(bean.getCreateTime());
                                    staffInfo.setOrgId(bean.getOrgId());
                                    staffInfo.setStatus(bean.getStatus());
                                    staffInfo.setStaffId(bean.getStaffId());
                                    staffInfo.setTcard(bean.getTcard());
                                    staffInfo.setTmail(bean.getTmail());
                                    // Tel follows the same rule: the first number is kept, the
                                    // others are dropped, and the field is left unset when there
                                    // is none.
                                    if(bean.getTel() != null && bean.getTel().size() > 0){
                                        staffInfo.setTel(bean.getTel().get(0));
                                    }
                                    staffInfo.setUpdateTime(bean.getUpdateTime());
                                    dbStaffInfo.add(staffInfo);
                                }

                                ContactColleagueStaffInfoDBMgr.getInstance().addColleagueStaffInfoList(dbStaffInfo);
                            }
                        }
                    }
                    // Given only after every tree in the reply is stored, as in the other two
                    // requests.
                    if(latch != null ){
                        latch.countDown();
                    }
                }
            });
    }

    /**
     * Works the same way again under the depart kind, except that the returned rows are stored as
     * they are, with no copying.
     */
    private void getListDepartInfoByTreeId(List<OrgContactGroupInfo> beans, final CountDownLatch latch, Map<String, String> header){

        List<TreeInput> inputList = new ArrayList<>();

        // listInput is created before the loop and receives the filled list afterwards; creating
        // it early changes nothing.
        TreeListInput listInput = new TreeListInput();
        for(OrgContactGroupInfo bean:beans){
            TreeInput input = new TreeInput();
            input.setTreeId(bean.getTreeId());
            String versionInDB = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(),
                    ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_DEPART);
            if(versionInDB == null){
                versionInDB = "0";
            }
            input.setVersion(versionInDB);
            inputList.add(input);
        }
        listInput.setInputList(inputList);
        TContactModel model = new TContactModel();
        model.getListDepartInfoByTreeId(listInput, header)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<List<GetListDepartInfoOutput>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if(latch != null ){
                        latch.countDown();
                    }
                }

                @Override
                public void onNext(List<GetListDepartInfoOutput> getListDepartInfoOutputs) {
                    // A null or empty reply gives its single count and returns, as in the other
                    // two requests.
                    if(getListDepartInfoOutputs == null || getListDepartInfoOutputs.size() == 0){
                        if(latch != null ){
                            latch.countDown();
                        }
                        return;
                    }else{
                        for(GetListDepartInfoOutput getListDepartInfoOutput:getListDepartInfoOutputs){
                            if(getListDepartInfoOutput.getOutputList().isEmpty()){
                                continue;
                            }else{
                                ContactColleagueTreeIdVersion treeVersion = new ContactColleagueTreeIdVersion();
                                treeVersion.setVersion(getListDepartInfoOutput.getVersion());
                                treeVersion.setTreeId(getListDepartInfoOutput.getTreeId());
                                treeVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_DEPART);
                                ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeVersion);

                                ContactColleagueDepartInfoDBMgr.getInstance().addColleagueDepartInfoList(getListDepartInfoOutput.getOutputList());
                            }
                        }
                    }
                    // Whichever of the three requests replies last brings the run's latch to zero;
                    // their order is not fixed.
                    if(latch != null ){
                        latch.countDown();
                    }
                }
            });
    }
}
