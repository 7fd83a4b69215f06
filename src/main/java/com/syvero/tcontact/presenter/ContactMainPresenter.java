/*
 * Drives the contacts home screen: it builds the top list of the user's own mail identities and
 * configured organizations, and runs the search that merges remote mail results with local staff
 * and address-book matches. loadData, or a config-show event from RxBus, starts a new list and
 * fires two async loads: own mail identities, which are inserted at the front, and config-center
 * organizations, which are appended. Each load pushes the current list to the view through onNext.
 * A search bumps a generation counter so that answers from an older search are dropped. Remote
 * detail lookups are counted until all have answered, and only then does the local database search
 * run and the combined list get shown. onDestroyPresenter releases the lists, the RxBus
 * subscription and the view.
 */
package com.syvero.tcontact.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactClickInfo;
import com.syvero.tcontact.bean.ContactConfigCenterBean;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.bean.ContactTmailDetail;
import com.syvero.tcontact.bean.ContactTmailSearchBean;
import com.syvero.tcontact.bean.TContactMainBean;
import com.syvero.tcontact.bean.UserTamil;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactMainContract;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookDBMgr;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.router.CentreModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.service.ContactIncrementService;
import com.syvero.tcontact.utils.ContactCaCheCenter;
import com.syvero.tcontact.utils.ContactToolUtil;
import com.syvero.tcontactcommon.base.IBaseView;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactnetwork.header.TContactHeader;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ContactMainPresenter implements ContactMainContract.Presenter {

    private static final String TAG = ContactMainPresenter.class.getSimpleName();

    protected ContactMainContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Replaced with a new list on each load; the async callbacks add to the list they captured,
     * while onNext always shows whatever list this field holds at that moment.
     */
    private List<TContactMainBean> mainBeanList = new ArrayList<>();
    private String endName;
    private String endOrgName;
    private OpenContactAssist assist;
    private MessageModuleRouter messageModule;
    /**
     * Collects one search's results in order: mail results first, then staff and address-book
     * matches.
     */
    private List<ColleagueBodyBean> bodyBeenSearchList = new ArrayList<>();
    /**
     * Counts how many mail-detail lookups have answered in the current search round.
     */
    private int resCnt;
    private int resMyCnt;
    /**
     * Incremented by each non-empty search; a callback whose captured value no longer equals it
     * belongs to an older search and returns early.
     */
    private volatile int searchGen;
    private int cnt = 0;

    public ContactMainPresenter(IBaseView view) {
        mView = (ContactMainContract.View)view;
        mSubscriptions = new CompositeSubscription();
        endName = mView.getContext().getResources().getString(R.string.contact_end_text);
        endOrgName = mView.getContext().getResources().getString(R.string.contact_end_text_org);
        assist = new OpenContactAssist();
        messageModule = new MessageModuleRouter();
        // Subscribes at construction, so config-show events are handled for the presenter's whole
        // life until onDestroyPresenter.
        getRxBusData();
    }

    public void registerDataInterface(){
        // Called at the start of every load, before either list request is sent.
        messageModule.registerDataInterface("1",
                "toon://tcontactProvider/getOrgList");
    }

    public void getRxBusData(){
        Subscription subscription = RxBus.getInstance().toObservable(ContactClickInfo.class)
                .filter(new Func1<ContactClickInfo, Boolean>() {
                    @Override
                    public Boolean call(ContactClickInfo contactClickInfo) {
                        // Null events are filtered out here, so the subscriber never has to check
                        // for null.
                        if(contactClickInfo == null){
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactClickInfo>() {
                    @Override
                    public void call(ContactClickInfo info) {
                        if(TextUtils.equals(info.getType(), ContactConfig.CONTACT_CONFIG_SHOW)){
                            // Same sequence as loadData plus the theme refresh; a new list is
                            // taken so both async loads refill it from empty.
                            mainBeanList = new ArrayList<>();
                            registerDataInterface();
                            getMyTmailList();
                            getConfigForCenter();
                            setTheme();
                        }
                    }
                });
        // Kept in the composite so that onDestroyPresenter can unsubscribe it.
        mSubscriptions.add(subscription);
    }

    private void setTheme(){
        mView.showTheme();
    }

    public void getConfigForCenter(){
        // Captured so that a late answer from an earlier load fills its own old list and never the
        // list of a newer load.
        final List<TContactMainBean> mainBeanList = this.mainBeanList;
        new CentreModuleRouter().getConfigForCentre(ContactConfig.CONTACT_CONFIG_KEY).call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map<String, String> result) {
                if(result == null || result.isEmpty()){
                    return;
                }
                // Each entry's key names a cache slot, and its value is a JSON list of
                // organization configs.
                for (Map.Entry<String, String> entry : result.entrySet()) {
                    cnt = 0;
                    String tlistBean = entry.getValue();
                    if(tlistBean != null){
                        List<ContactConfigCenterBean> configBean = JsonConversionUtil.fromJsonList(String.valueOf(tlistBean),ContactConfigCenterBean.class);
                        if(configBean == null  || configBean.size() <= 0){
                            // An entry with no parsable configs ends the whole pass, so any
                            // entries after it are skipped too.
                            return;
                        }
                        // Read before the key is cached, so the increment below runs only on the
                        // first time this key is seen.
                        final boolean hasKey = ContactCaCheCenter.getInstance().isHasKey(entry.getKey());
                        if(!hasKey){
                            ContactCaCheCenter.getInstance().addContactConfigCenterBean(entry.getKey(), configBean);
                        }
                        for(ContactConfigCenterBean centerBean: configBean){
                            TContactMainBean mainBean = new TContactMainBean();
                            //普通显示组织
                            mainBean.setName(centerBean.getTcontactName() + endOrgName);
                            mainBean.setType(ContactConfig.CONTACT_FROM_WHERE_ORG);
                            mainBean.setUseId(centerBean.getUserId());
                            mainBeanList.add(mainBean);
                            // These static header fields are overwritten for each config, so after
                            // the loop they hold the last config's values.
                            TContactHeader.KEY_TOON_TYPE_URL = centerBean.getUrl();
                            TContactHeader.UESID = centerBean.getUserId();
                            TContactHeader.KEY_CONTACT_TOKEN = centerBean.getUserToken();

                            //此处如不在缓存中有对应的KEY则进行增量更新
                            if(!hasKey){
                                new ContactIncrementService().orgIncrement(null, centerBean.getUserId());
                            }
                            cnt++;
                            onNext();
                        }
                    }
                }
            }

        }, new Reject() {
            @Override
            public void call(Exception e) {
                cnt++;
                // A failed request still refreshes the view, showing whatever the other load has
                // added.
                onNext();
            }
        });
    }

    public void onNext(){
        // Checked here and again inside the runnable, because the presenter may be destroyed
        // between posting and running.
        if(mView == null) {
            return;
        }
        ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                if(mView == null) {
                    return;
                }
                mView.setNoScrollListViewData(mainBeanList);
            }
        });
    }

    public void getMyTmailList(){
        final List<TContactMainBean> mainBeanList = this.mainBeanList;
        messageModule.getMyTmailList(0).call(new Resolve<List<UserTamil>>() {
            @Override
            public void call(List<UserTamil> result) {
                if(result!=null && result.size()>0){
                    List<TContactMainBean> myTmail = new ArrayList<>();
                    for(UserTamil centerBean: result){
                        TContactMainBean mainBean = new TContactMainBean();
                        //没有昵称的情况下，使用tmail的前一部分
                        if(!TextUtils.isEmpty(centerBean.getNickname())) {
                            mainBean.setName(centerBean.getNickname() + endName);
                        } else {
                            // Without a nickname, the part of the mail before "@" is used, e.g.
                            // "alice@host" gives "alice" plus the end text; a mail with no "@"
                            // leaves the name unset.
                            int index = centerBean.getTmail().indexOf("@");
                            if(index > -1) {
                                mainBean.setName(centerBean.getTmail().substring(0, index) + endName);
                            }
                        }
                        mainBean.setAvatar(centerBean.getAvatar());
                        mainBean.setType(ContactConfig.CONTACT_FROM_WHERE_TMAIL);
                        mainBean.setTmail(centerBean.getTmail());
                        myTmail.add(mainBean);
                    }
                    //放到第一个位置
                    mainBeanList.addAll(0,myTmail);
                }
                cnt++;
                onNext();
            }

        }, new Reject() {
            @Override
            public void call(Exception e) {
                cnt++;
                onNext();
            }
        });
    }

    @Override
    public void loadData() {
        mainBeanList = new ArrayList<>();
        registerDataInterface();
        getMyTmailList();
        getConfigForCenter();
    }

    @Override
    public void onItemSearchResultClick(ColleagueBodyBean staffInfo, int position) {
        ContactPersonBean personBean = new ContactPersonBean();
        personBean.setAvatar(staffInfo.getAvatar());
        if(TextUtils.isEmpty(staffInfo.getFromWhere())){
            // Writes the default back into the clicked item as well as into the new bean.
            staffInfo.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ORG);
        }
        personBean.setFromWhere(staffInfo.getFromWhere());
        List<String> mail = new ArrayList<>();
        if(!TextUtils.isEmpty(staffInfo.getEmail())) {
            mail.add(staffInfo.getEmail());
        }
        personBean.setEmails(mail);
        List<String> phone = new ArrayList<>();
        if(!TextUtils.isEmpty(staffInfo.getPhone())) {
            phone.add(staffInfo.getPhone());
        }
        personBean.setPhoneNumbers(phone);
        personBean.setTitle(staffInfo.getName());
        personBean.setTmail(staffInfo.getTmail());
        personBean.setTcardUrl(staffInfo.getTcard());
        personBean.setMyTmail(staffInfo.getMyTmail());
        personBean.setOrgName(ContactColleaguePresenter.getDepartNameForSearch(staffInfo.getNodeId()));

        // A matching local address-book entry replaces the phone list with the one from the
        // address book and attaches the entry to the bean.
        AddressBookInfo addressInfo = AddressBookDBMgr.getInstance().getAddressBook(staffInfo.gettContactId());
        if(addressInfo != null){
            //列表中的号码使用联系人的
            personBean.setPhoneNumbers(ContactToolUtil.translationalList(addressInfo.getPhoneNumbers()));
            personBean.setPhoto(addressInfo.getPhoto());
            personBean.setEmails(ContactToolUtil.translationalList(staffInfo.getEmail()));
            personBean.setAddressBookInfo(addressInfo);
        }

        //有tmail时打开名片，否则打开联系人详情
        if(staffInfo != null && !TextUtils.isEmpty(staffInfo.getTmail())) {
            new MessageModuleRouter().openCardFrame((Activity)mView.getContext(), staffInfo.getMyTmail(),staffInfo.getTmail());
        } else {
            assist.openContactPersonInfo((Activity) mView.getContext(), personBean, 0);
        }

    }

    /**
     * 搜索结果列表
     * @param key
     */
    @Override
    public void searchData(final String key) {
        // An empty key shows the no-search state and leaves the generation counter unchanged.
        if (TextUtils.isEmpty(key)) {
            mView.showNoSearch();
        } else{
            // Cleared at once, and cleared again by the first detail answer, so only the current
            // round's results are collected.
            bodyBeenSearchList.clear();
            final int gen = ++searchGen;
            messageModule.getTmailAddressSearchResult(key).call(new Resolve<List<ContactTmailSearchBean>>() {
                @Override
                public void call(List<ContactTmailSearchBean> result) {
                    if(gen != searchGen) {
                        return;
                    }
                    //如果有结果则获取Tmail联系人详情
                    if(result!=null && result.size()>0) {
                        // The local search runs later, after every detail lookup has answered.
                        getContactTmailDetail(result, key);
                        return;
                    }
                    //检索通讯录和组织
                    searchOrgAndPhoneData(key);
                }

            }, new Reject() {
                @Override
                public void call(Exception e) {
                    Log.e(TAG, e.toString());
                    // The error is logged even for a stale search, but only a current search goes
                    // on to the local lookup.
                    if(gen != searchGen) {
                        return;
                    }
                    //检索通讯录和组织
                    searchOrgAndPhoneData(key);
                }
            });
        }
    }

    /**
     * 查询显示通讯录和组织
     * @param key
     */
    private void searchOrgAndPhoneData(final String key){
        //首先从数据库搜索
        List<ColleagueBodyBean> bean = ContactColleagueTreeInfoDBMgr.getInstance().getSearchStaffInfoAll(key);
        //获取搜索到的本地通讯录
        List<AddressBookInfo> addressBook = AddressBookDBMgr.getInstance().searchAddressBook(key);
        // Address-book matches are appended to the staff list `bean`, so they are shown after the
        // staff results.
        if(addressBook != null && addressBook.size() > 0) {
            getBodyBeenSearchList(bean, addressBook, key);
        }
        // When the staff query returns null, nothing is shown, even if address-book matches were
        // found.
        if (bodyBeenSearchList != null && bean != null) {
            bodyBeenSearchList.addAll(bean);
            ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    mView.showSearchResultList(bodyBeenSearchList, key);
                }
            });
        }
    }

    /**
     * Adds each address-book match to colleagueBodyBeen in place; nothing is added when either
     * list is null.
     */
    public void getBodyBeenSearchList(List<ColleagueBodyBean> colleagueBodyBeen, List<AddressBookInfo> addressBook, String key) {
        //这里把通讯录的信息添加进去
        if(addressBook!=null && colleagueBodyBeen != null) {
            for(AddressBookInfo bookInfo : addressBook) {
                ColleagueBodyBean bodyBean = new ColleagueBodyBean();
                bodyBean.setName(bookInfo.getName());
                bodyBean.setPhoto(bookInfo.getPhoto());
                bodyBean.settContactId(bookInfo.getContactId());
                //处理通讯录显示号码，本地通讯录的号码使用联系人中的号码
                bodyBean.setAddressPhone(ContactToolUtil.substrPhoneNumber(bookInfo.getPhoneNumbers(), key));
                bodyBean.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ADDRESS);
                colleagueBodyBeen.add(bodyBean);
            }
        }
    }

    /**
     * 获取Tmail搜索结果的详情，全部返回后再检索通讯录和组织
     * @param result
     * @param key
     */
    private void getContactTmailDetail(List<ContactTmailSearchBean> result, final String key) {
        if(result != null && result.size() > 0) {
            resCnt = 0;
            // Takes the generation of the search that called it, so answers that arrive after a
            // newer search starts are ignored.
            final int gen = searchGen;
            final int size = result.size();
            for(final ContactTmailSearchBean searchBean : result) {
                final ColleagueBodyBean bodyBean = new ColleagueBodyBean();
                bodyBean.setName(searchBean.getBody1());
                bodyBean.setTmail(searchBean.getTmail());
                bodyBean.setMyTmail(searchBean.getArgId());
                bodyBean.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_TMAIL);

                messageModule.getTmailDetailByTmail(searchBean.getArgId(),
                        searchBean.getTmail()).callOnMainThread().call(new Resolve<ContactTmailDetail>() {
                    @Override
                    public void call(ContactTmailDetail result) {
                        if(gen != searchGen) {
                            return;
                        }
                        if(resCnt == 0) {
                            bodyBeenSearchList.clear();
                        }
                        resCnt++;
                        // A null detail still counts toward resCnt, so the local search runs once
                        // every lookup has answered.
                        if(result!=null && resCnt <= size) {
                            bodyBean.setAvatar(result.getAvatar());
                            bodyBean.setName(result.getNickname());
                            bodyBeenSearchList.add(bodyBean);
                        }
                        // With 3 mail results, the local search runs exactly once, after the third
                        // answer, whether each answer succeeded or failed.
                        if(resCnt == size) {
                            //检索本地通讯录和组织
                            searchOrgAndPhoneData(key);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        if(gen != searchGen) {
                            return;
                        }
                        if(resCnt == 0) {
                            bodyBeenSearchList.clear();
                        }
                        resCnt++;
                        // A failed lookup counts toward the total but adds no entry.
                        if(resCnt == size) {
                            //检索本地通讯录和组织
                            searchOrgAndPhoneData(key);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The lists, the assist and the view are set to null; onNext checks for a null view before
        // it touches it.
        if(mainBeanList != null) {
            mainBeanList.clear();
            mainBeanList = null;
        }
        if(bodyBeenSearchList != null) {
            bodyBeenSearchList.clear();
            bodyBeenSearchList = null;
        }
        if(assist != null) {
            assist = null;
        }
        if(mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if(mView != null) {
            mView = null;
        }
    }
}
