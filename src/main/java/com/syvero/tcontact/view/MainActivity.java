/*
 * A test screen that reads an organisation id and a user id from text fields, stores them with
 * session values in shared preferences, and lets each button start one contact call. The token
 * calls and the contact group sync run on an io thread through RxJava and report back on the main
 * thread, where the results are written as status text into mEtPrint. The group sync first fetches
 * and stores the org contact groups, then reads back the groups for mOrgId. It then starts three
 * separate tree, staff and department fetches, each sending the locally stored version per tree id
 * and saving the returned rows with their new version.
 */
package com.syvero.tcontact.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvero.tcontact.R;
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
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.param.GetContactTokenOutput;
import com.syvero.tcontact.param.GetListDepartInfoOutput;
import com.syvero.tcontact.param.GetListOrgContactGroupOutput;
import com.syvero.tcontact.param.GetListOrgTreeOutput;
import com.syvero.tcontact.param.GetListStaffInfoOutput;
import com.syvero.tcontact.param.TreeInput;
import com.syvero.tcontact.param.TreeListInput;
import com.syvero.tcontact.param.VersionInput;
import com.syvero.tcontact.service.ContactTask;
import com.syvero.tcontact.utils.PermissionsUtils;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends Activity {

    /**
     * Static, so the value set by the init button outlives this activity instance within the
     * process and can be read from other classes; getListDepartInfoByTreeId uses it as the key
     * when reading groups back from the database.
     */
    public static String mOrgId = "179";
    /**
     * Overwritten from the user id field when the init button is pressed, then written to
     * preferences by setSharePreferences.
     */
    private String useId = "126";
    private Button bb;
    private EditText mEtUserId;
    /**
     * Output area; the callbacks below write into it with setText, so each message replaces the
     * previous one and only the latest result stays visible.
     */
    private EditText mEtPrint;
    private Button mBtnGetToken;
    private Button mBtnTestToken;
    private Button mBtnGetListDepartInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, otherwise every findViewById in init would
        // return null.
        setContentView(R.layout.activity_test);
        AppContextUtils.initApp(this);
        init();
        PermissionsUtils.verifyStoragePermissions(this);
    }

    /**
     * Looks up the views and wires five buttons. mEtUserId is assigned only at the end, but the
     * listeners read it only when clicked, which happens after init has returned and the field is
     * set.
     */
    private void init() {
        bb = (Button) findViewById(R.id.bb);
        Button butInit = (Button) findViewById(R.id.but_init);
        // Declared final so that the anonymous click listener below can capture it.
        final EditText orgId = (EditText) findViewById(R.id.et_org_id);

        butInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are trimmed, so spaces around the typed values are dropped; an empty
                // field yields an empty string, not null.
                mOrgId = orgId.getText().toString().trim();
                useId = mEtUserId.getText().toString().trim();

                // The ids are read and written to preferences before ContactTask.testCase is
                // started.
                setSharePreferences();
                SharedPreferencesUtil.getInstance().putUserId(useId);
                new ContactTask().testCase();
            }
        });
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openFirstCard();
            }
        });
        mBtnGetToken = (Button) findViewById(R.id.bt_getContactToken);
        mBtnGetToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContactToken();
            }
        });
        mBtnTestToken = (Button) findViewById(R.id.bt_testToken);
        mBtnTestToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testContactToken();
            }
        });
        mBtnGetListDepartInfo = (Button) findViewById(R.id.bt_getListDepartInfo);
        mBtnGetListDepartInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListDepartInfoByTreeId();
            }
        });

        mEtUserId = (EditText) findViewById(R.id.et_userId);
        mEtPrint = (EditText) findViewById(R.id.et_print);
    }

    private void openFirstCard() {
        // Hands this activity and the string "-1" to OpenContactAssist.openContactMain.
        new OpenContactAssist().openContactMain(this, "-1");
    }

    /**
     * Stores the user id, then requests a contact token on the io scheduler and receives it on the
     * main thread, which is required because the callbacks change mEtPrint. On success the token
     * is shown and saved, replacing the fixed token written by setSharePreferences.
     */
    private void getContactToken() {
        // Unlike the init button, the user id text is stored here without trimming.
        SharedPreferencesUtil.getInstance().putUserId(mEtUserId.getText().toString());
        TContactModel tContactModel = new TContactModel();
        Observable<GetContactTokenOutput> observable = tContactModel.getContactToken();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetContactTokenOutput>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a fixed message is shown on failure; the exception text is not added.
                mEtPrint.setText("接口测试--onError");

            }

            @Override
            public void onNext(GetContactTokenOutput result) {
                mEtPrint.setText("接口测试--onNext\n\r--" + result.getContactToken());
                // The token reaches preferences only through onNext; on error the previously
                // stored token stays as it was.
                SharedPreferencesUtil.getInstance().putContactToken(result.getContactToken());
            }
        });
    }

    /**
     * Follows the same pattern as getContactToken, but the result type is Object, so onNext only
     * prints result.toString() and nothing is stored.
     */
    private void testContactToken() {
        SharedPreferencesUtil.getInstance().putUserId(mEtUserId.getText().toString());

        TContactModel tContactModel = new TContactModel();
        Observable<Object> observable = tContactModel.testContactToken();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This error handler appends the exception message, unlike the one in
                        // getContactToken.
                        mEtPrint.setText("测试Token--onError\n\r--" + e.getMessage());

                    }

                    @Override
                    public void onNext(Object result) {
                        mEtPrint.setText("测试Token--onNext\n\r--" + result.toString());

                    }
                });
    }

    //获取多个treeId,如果本地没有treeId和对应的version则version传0,
    //1.先调用getListOrgContactGroup()
    //2.取出版本号(treeid)
    //3.调用具体的tree/staff/department getlist
    private void getListDepartInfoByTreeId() {
        VersionInput bean = new VersionInput();
        // The group list request always sends version "0", whatever version may already be stored
        // locally.
        bean.setVersion("0");
        TContactModel model = new TContactModel();
        Observable<GetListOrgContactGroupOutput> dataObservable = model.getListOrgContactGroup(bean, null);
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetListOrgContactGroupOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetListOrgContactGroupOutput getListOrgContactGroupOutput) {
                // The three detail fetches are started only from here, so they run only after the
                // group list has been stored; a null output starts none of them.
                if (getListOrgContactGroupOutput != null) {
                    List<OrgContactGroupInfo> groupBeen = getListOrgContactGroupOutput.getData();
                    //获取treeId后，需要将treeId以及版本号插入数据库


                    ContactOrgContactGroupInfoDBMgr.getInstance().addOrgContactGroupList(groupBeen);
                    // The detail fetches work from the groups read back from the database with
                    // mOrgId as the key, not from the list just received.
                    List<OrgContactGroupInfo> groupInfo = ContactOrgContactGroupInfoDBMgr.getInstance().getOrgContactGroupInfoByTreeId(mOrgId);

                    // The three fetches are started back to back and each subscribes on its own,
                    // so they can finish in any order and the last one to report sets the status
                    // text. Each one tags its version rows with its own type.
                    setData1(groupInfo);
                    setData2(groupInfo);
                    setData3(groupInfo);
                }
            }
        });
    }

    /**
     * getListOrgTreeByTreeId
     *
     * @param groupBeen
     */
    private void setData1(List<OrgContactGroupInfo> groupBeen) {

        // One TreeInput is built per group, carrying that tree's stored TREE-type version, or "0"
        // when none is stored. Example: groups A and B where only A has version "5" stored give
        // [{A,"5"}, {B,"0"}].
        List<TreeInput> treeIds = new ArrayList<>();
        for (OrgContactGroupInfo bean : groupBeen) {
            TreeInput input = new TreeInput();
            input.setTreeId(bean.getTreeId());
            String version = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(), ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_TREE);
            // A null lookup means no TREE version has been saved for this tree id yet.
            if (version == null) {
                version = "0";
            }
            input.setVersion(version);
            treeIds.add(input);
        }
        TreeListInput input = new TreeListInput();
        input.setInputList(treeIds);
        TContactModel model = new TContactModel();
        Observable<List<GetListOrgTreeOutput>> dataObservable = model.getListOrgTreeByTreeId(input, null);
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GetListOrgTreeOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mEtPrint.setText("getListOrgContactGroupOutput--onError\n\r--" + e.getMessage());

            }

            @Override
            public void onNext(List<GetListOrgTreeOutput> list) {
                // A null or empty response list leaves the status text unchanged.
                if (list != null && list.size() != 0) {
                    for (GetListOrgTreeOutput orgTreeOutput : list) {
                        // A tree whose output list is empty is skipped completely, so its stored
                        // version is not advanced and the next sync sends the old version again.
                        if (!orgTreeOutput.getOutputList().isEmpty()) {
                            ContactColleagueTreeIdVersion treeIdVersion = new ContactColleagueTreeIdVersion();
                            treeIdVersion.setVersion(orgTreeOutput.getVersion());
                            treeIdVersion.setTreeId(orgTreeOutput.getTreeId());
                            treeIdVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_TREE);
                            ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeIdVersion);
                            ContactColleagueTreeInfoDBMgr.getInstance().addColleagueTreeInfoList(orgTreeOutput.getOutputList());
                        }
                    }
                    // The staff and department fetches use this same text, so it does not show
                    // which of the three finished.
                    mEtPrint.setText("getListOrgContactGroupOutput--onNext\n\r--");
                }
            }
        });
    }

    /**
     * getListStaffInfoByTreeId
     *
     * @param groupBeen
     */
    private void setData2(List<OrgContactGroupInfo> groupBeen) {

        // Builds the request the same way as setData1, but the versions are looked up under the
        // STAFF type, so staff and tree versions advance separately.
        List<TreeInput> treeIds = new ArrayList<>();
        for (OrgContactGroupInfo bean : groupBeen) {
            TreeInput input = new TreeInput();
            input.setTreeId(bean.getTreeId());
            String version = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(), ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_STAFF);
            if (version == null) {
                version = "0";
            }
            input.setVersion(version);
            treeIds.add(input);
        }
        TreeListInput input = new TreeListInput();
        input.setInputList(treeIds);
        TContactModel model = new TContactModel();
        Observable<List<GetListStaffInfoOutput>> dataObservable = model.getListStaffInfoByTreeId(input, null);
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GetListStaffInfoOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mEtPrint.setText("getListOrgContactGroupOutput--onError\n\r--" + e.getMessage());

            }

            @Override
            public void onNext(List<GetListStaffInfoOutput> list) {
                // As with the tree fetch, a null or empty response leaves the status text
                // untouched.
                if (list != null && list.size() != 0) {
                    for (GetListStaffInfoOutput staffInfoOutput : list) {
                        // The STAFF version row and the returned staff entries are written
                        // together, as ContactIncrementService stores them.
                        if (!staffInfoOutput.getOutputList().isEmpty()) {
                            ContactColleagueTreeIdVersion treeIdVersion = new ContactColleagueTreeIdVersion();
                            treeIdVersion.setVersion(staffInfoOutput.getVersion());
                            treeIdVersion.setTreeId(staffInfoOutput.getTreeId());
                            treeIdVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_STAFF);
                            ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeIdVersion);
                            // Each StaffInfoBean from the response is copied field by field into a
                            // ContactColleagueStaffInfo entity before saving.
                            List<ContactColleagueStaffInfo> dbStaffInfo = new ArrayList<>();
                            for (StaffInfoBean bean : staffInfoOutput.getOutputList()) {
                                ContactColleagueStaffInfo staffInfo = new ContactColleagueStaffInfo();
                                // Only the first email and the first phone are kept.
                                if (bean.getEmail() != null && bean.getEmail().size() > 0) {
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
                                // When the tel list is null or empty the setter is never called,
                                // so tel stays unset on the entity, the same as email.
                                if (bean.getTel() != null && bean.getTel().size() > 0) {
                                    staffInfo.setTel(bean.getTel().get(0));
                                }
                                staffInfo.setUpdateTime(bean.getUpdateTime());
                                dbStaffInfo.add(staffInfo);
                            }
                            // All converted staff entries for one tree are saved in a single call
                            // after the loop.
                            ContactColleagueStaffInfoDBMgr.getInstance().addColleagueStaffInfoList(dbStaffInfo);
                        }
                    }
                    mEtPrint.setText("getListOrgContactGroupOutput--onNext\n\r--");
                }
            }
        });
    }

    /**
     * getListDepartInfoByTreeId
     *
     * @param groupBeen
     */
    private void setData3(List<OrgContactGroupInfo> groupBeen) {

        // Same request building as setData1 with the DEPART version type; the TreeListInput is
        // created before the loop but filled only after it.
        List<TreeInput> treeIds = new ArrayList<>();

        TreeListInput input = new TreeListInput();
        for (OrgContactGroupInfo bean : groupBeen) {
            TreeInput input1 = new TreeInput();
            input1.setTreeId(bean.getTreeId());
            String version = ContactColleagueTreeIdVersionDBMgr.getInstance().getVersionByTreeId(bean.getTreeId(), ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_DEPART);
            if (version == null) {
                version = "0";
            }
            input1.setVersion(version);
            treeIds.add(input1);
        }
        input.setInputList(treeIds);
        TContactModel model = new TContactModel();
        Observable<List<GetListDepartInfoOutput>> dataObservable = model.getListDepartInfoByTreeId(input, null);
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GetListDepartInfoOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mEtPrint.setText("getListOrgContactGroupOutput--onError\n\r--" + e.getMessage());

            }

            @Override
            public void onNext(List<GetListDepartInfoOutput> list) {
                if (list != null && list.size() != 0) {
                    for (GetListDepartInfoOutput output : list) {

                        // Same rule as the other two fetches: when a tree returns no departments,
                        // its DEPART version is not updated.
                        if (!output.getOutputList().isEmpty()) {
                            ContactColleagueTreeIdVersion treeIdVersion = new ContactColleagueTreeIdVersion();
                            treeIdVersion.setVersion(output.getVersion());
                            treeIdVersion.setTreeId(output.getTreeId());
                            treeIdVersion.setType(ContactConfig.CONTACT_COLLEAGUE_TYPE_NET_API_DEPART);
                            ContactColleagueTreeIdVersionDBMgr.getInstance().addColleagueTreeVersionInfo(treeIdVersion);
                            // Department entries are saved as they are returned, without the field
                            // copying done for staff.
                            ContactColleagueDepartInfoDBMgr.getInstance().addColleagueDepartInfoList(output.getOutputList());
                        }
                    }
                    mEtPrint.setText("getListOrgContactGroupOutput--onNext\n\r--");
                }
            }
        });
    }

    /**
     * Writes the user id from the field along with fixed values for the contact token, toon type
     * and user token; a later successful getContactToken replaces the fixed token.
     */
    private void setSharePreferences() {
        SharedPreferencesUtil.getInstance().putUserId(useId);
        SharedPreferencesUtil.getInstance().putContactToken("abc");
        SharedPreferencesUtil.getInstance().putToonType("1");
        SharedPreferencesUtil.getInstance().putUserToken("1");
    }
}
