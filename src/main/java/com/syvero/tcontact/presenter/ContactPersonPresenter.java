/*
 * Builds and shows one contact list in one of two modes, chosen by the openType given to the
 * constructor: phone address book entries, or tmail contacts fetched through MessageModuleRouter
 * and then filled in with per-address details. Both paths turn their source records into
 * ContactPersonBean items and pass them to setListViewData. That method shows the empty view, or
 * sorts a copy on ThreadPool and hands it to the view on the UI thread, where the copy becomes
 * mDataList. Search, getContactPerson, the star updates and deletion all read or index mDataList.
 * The tmail path reads mMyTmail, so setMyTmail should run before loadData, and onDestroyPresenter
 * nulls the view so most late callbacks do nothing.
 */
package com.syvero.tcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.bean.ContactTmailAddress;
import com.syvero.tcontact.bean.ContactTmailDetail;
import com.syvero.tcontact.bean.ContactUpdateTmailCallBackBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPersonContract;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookDBMgr;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.AddressBookHelper;
import com.syvero.tcontact.utils.ContactSearchResultUtil;
import com.syvero.tcontact.utils.SensitiveCheckUtils;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.ThreadPool;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcontactnetwork.exception.RxError;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ContactPersonPresenter implements ContactPersonContract.Presenter {

    /**
     * Raw records from the last phone address book sync; they are only kept here and converted
     * into mDataList.
     */
    private List<AddressBookInfo> mAddressBookList;
    /**
     * The list last handed to the view. Each load replaces it with a new list rather than changing
     * it, except deleteAddressBook, which removes from it in place. It is null after
     * onDestroyPresenter.
     */
    private List<ContactPersonBean> mDataList = new ArrayList<>();

    private ContactPersonContract.View mView;

    /**
     * Owner address passed to getTmailList when loading in tmail mode.
     */
    private String mMyTmail;
    private CompositeSubscription mSubscriptions;
    private MessageModuleRouter mMessageModuleRouter;
    /**
     * OPEN_AS_CONTACT_PHONE loads the phone address book. Any other value loads tmail contacts,
     * and of those modes only OPEN_AS_CONTACT_PERSON keeps contacts that are not starred.
     */
    private int mOpenType;
    private Context mContext;


    /**
     * The view must be non-null because its context is read at once. The presenter keeps that
     * context until onDestroyPresenter.
     */
    public ContactPersonPresenter(ContactPersonContract.View view, int openType) {
        mView = view;
        mContext = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        mMessageModuleRouter = new MessageModuleRouter();
        mOpenType = openType;
    }

    @Override
    public void loadData() {
        loadPersonData();
    }

    @Override
    public String getFooterViewText(List<ContactPersonBean> dataList) {
        // Stays empty once onDestroyPresenter has cleared the context. With 12 items the text is
        // contact_total + "12" + contact_friend_num.
        String footerText = "";
        if (mContext != null) {
            footerText = mContext.getString(R.string.contact_total)
                    + dataList.size()
                    + mContext.getString(R.string.contact_friend_num);
        }
        return footerText;
    }

    private void loadPersonData() {
        // In phone mode the sync listener converts and shows the data on completion. On error it
        // only closes the loading dialog and leaves the current list in place.
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
            if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE && mView != null) {
                mView.showLoadingDialog();
                final AddressBookHelper util = new AddressBookHelper();
                util.setSyncAddressBookListener(new AddressBookHelper.SyncAddressBookListener() {
                    @Override
                    public void onComplete() {
                        mAddressBookList = util.getAddressBookData();
                        mDataList = transformationAddressBooks(mAddressBookList);
                        if (mView != null) {
                            setListViewData(mDataList);
                            mView.closeLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (mView != null) {
                            mView.closeLoadingDialog();
                        }
                    }
                });
                util.syncAddressBook();
            }
        } else {
            // Every mode other than the phone mode goes to the tmail path.
            getTmailList(mMyTmail);
        }
    }


    /**
     * The address list arrives later through Resolve, and this method itself returns null. The
     * list reaches the view through getDetailTmailData and showListData. A null address list
     * leaves the screen unchanged.
     */
    public List<ContactPersonBean> getTmailList(final String myTmail) {
        mMessageModuleRouter.getTmailAddressList(myTmail)
                .call(new Resolve<List<ContactTmailAddress>>() {
                    @Override
                    public void call(List<ContactTmailAddress> t) {
                        if (t != null) {
                            List<ContactPersonBean> re = transformationTmails(t);
                            getDetailTmailData(re);
                        }
                    }
                });
        return null;
    }

    /**
     * Indexes the beans by tmail so details returned in any order can be matched back. If two
     * beans share a tmail, the later one overwrites the earlier in the map, and only it gets
     * details. Only beans with a matching detail are shown, in the order the details arrive before
     * sorting. A null detail list shows the empty view. A rejection leaves the list as it was.
     */
    private void getDetailTmailData(List<ContactPersonBean> re) {
        final List<ContactPersonBean> persons = new ArrayList<>();
        final Map<String, ContactPersonBean> mappers = new HashMap<>();
        List<String> list = new ArrayList<>();
        for (ContactPersonBean p : re) {
            mappers.put(p.getTmail(), p);
            list.add(p.getTmail());
        }
        mMessageModuleRouter.getTmailDetailByTmailList(list)
                .call(new Resolve<List<ContactTmailDetail>>() {
                    @Override
                    public void call(List<ContactTmailDetail> t) {
                        if (t == null) {
                            showListData(null);
                        } else {
                            for (ContactTmailDetail bean : t) {
                                ContactPersonBean personBean = mappers.get(bean.getTmail());
                                if (personBean != null) {
                                    // Detail values replace the avatar, title and subtitle copied
                                    // from the address record.
                                    personBean.setAvatar(bean.getAvatar());
                                    personBean.setTitle(bean.getNickname());
                                    personBean.setSubTitle(bean.getTmail());
                                    personBean.setTitleFirstPinYin(bean.getFirstLetterTitle().toUpperCase());
                                    persons.add(personBean);
                                }
                            }
                            showListData(persons);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }

    /**
     * Outside OPEN_AS_CONTACT_PERSON mode, entries with star 0 are dropped. For example, stars 1,
     * 0, 1 give two beans. isStar is true only when the star equals CONTACT_STAR_STATUS. A missing
     * remark initial becomes "".
     */
    private List<ContactPersonBean> transformationTmails(List<ContactTmailAddress> list) {
        List<ContactPersonBean> reData = new ArrayList<>();
        for (ContactTmailAddress bean : list) {
            if (mOpenType != ContactConfig.OPEN_AS_CONTACT_PERSON) {
                if (bean.getStar()
                        == 0) {
                    continue;
                }
            }
            ContactPersonBean person = new ContactPersonBean();
            person.setAvatar(bean.getAvatar());
            person.setTitle(bean.getNickname());
            person.setRemark(bean.getRemark());
            person.setSubTitle(bean.getTmail());
            person.setMyTmail(bean.getMyTmail());
            person.setStar(bean.getStar() == ContactConfig.CONTACT_STAR_STATUS);
            person.setTitleFirstPinYin(bean.getFirstLetterTitle().toUpperCase());
            person.setTmail(bean.getTmail());
            // Phones and emails arrive as comma-joined strings. list2String joins them back the
            // same way when star status is sent.
            person.setPhoneNumbers(makeList(bean.getPhones()));
            person.setEmails(makeList(bean.getEmails()));
            person.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_TMAIL);
            person.setRemarkFirstPinYin(TextUtils.isEmpty(bean.getFirstLetterRemark()) ? "" : bean.getFirstLetterRemark()
                    .toUpperCase());
            reData.add(person);
        }
        return reData;
    }

    /**
     * A null input returns null, which setListViewData treats like an empty list.
     */
    private List<ContactPersonBean> transformationAddressBooks(List<AddressBookInfo> list) {
        if (list == null) {
            return null;
        }
        List<ContactPersonBean> reData = new ArrayList<>();
        for (AddressBookInfo bean : list) {
            ContactPersonBean person = new ContactPersonBean();
            person.setPhoto(bean.getPhoto());
            person.setContactId(bean.getContactId());
            person.setTitle(bean.getName());
            person.setTitleFirstPinYin(bean.getInitial().toUpperCase());
            person.setPhoneNumbers(makeList(bean.getPhoneNumbers()));
            person.setEmails(makeList(bean.getEmails()));
            // With one number, that number is the subtitle. "123,456" gives "123...". With no
            // numbers the subtitle is left unset.
            if (person.getPhoneNumbers().size() == 1) {
                person.setSubTitle(person.getPhoneNumbers().get(0));
            } else if (person.getPhoneNumbers().size() > 1) {
                person.setSubTitle(person.getPhoneNumbers().get(0) + "...");
            }
            person.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ADDRESS);
            person.setAddressBookInfo(bean);
            reData.add(person);
        }
        return reData;
    }

    private List<String> makeList(String str) {
        // A null or empty string gives a new empty list. "a,b" gives [a, b], and String.split
        // drops trailing empty parts, so "a,b," also gives [a, b]. The result is a mutable
        // ArrayList.
        return TextUtils.isEmpty(str) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(str.split(",")));
    }

    /**
     * Both branches reach the view through runOnUiThread, so this can be called from any thread.
     * The cast means the view's context must be an Activity.
     */
    private void setListViewData(List<ContactPersonBean> dataList) {
        if (mView != null) {
            if (dataList == null || dataList.size() == 0) {
                if (mContext != null) {
                    //通讯录没有人员,显示空数据背景图
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.closeLoadingDialog();
                                mView.showEmptyView();
                            }
                        }
                    });
                }
            } else {
                // Sorting runs off the main thread on a copy of dataList, so the list the main
                // thread reads is never reordered under it; the copy replaces mDataList on the main
                // thread.
                final List<ContactPersonBean> sortList = new ArrayList<>(dataList);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //进行排序操作
                        sortData(sortList);
                    }
                });
            }
        }
    }

    /**
     * Sorts ascending by the difference of the two getFirstPinYin values. Only on the UI thread
     * does the sorted copy become mDataList, so code on that thread sees either the old list or
     * the finished sorted one.
     */
    private void sortData(final List<ContactPersonBean> sortList) {
        Collections.sort(sortList, new Comparator<ContactPersonBean>() {

            @Override
            public int compare(ContactPersonBean arg0, ContactPersonBean arg1) {
                return arg0.getFirstPinYin() - arg1.getFirstPinYin();
            }
        });

        // Copying the context into a local keeps it non-null for the posted call even if
        // onDestroyPresenter clears mContext after the check.
        final Context context = mContext;
        if (context != null) {
            //在主线程给listview设置数据
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mDataList = sortList;
                        mView.setListViewData(mDataList);
                        mView.closeLoadingDialog();
                    }
                }
            });

        }
    }

    /**
     * Each call adds another subscription, and all are stopped together by onDestroyPresenter.
     * Only intents whose action is "broadcast_refresh" pass the filter.
     */
    @Override
    public void setRefreshFrameReceiver() {
        Subscription receiverSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) return false;
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) return true;
                        else return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshFrameReceiver();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only RxError failures are shown, as a message passed through
                        // SensitiveCheckUtils. Other throwables are ignored.
                        if (throwable != null && throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            mView.showToast(SensitiveCheckUtils.sensitiveErrorMsg(error));
                        }
                    }
                });
        mSubscriptions.add(receiverSubscription);
    }

    private void refreshFrameReceiver() {

        // Every refresh event starts its own 2 second timer on the main thread. Two events within
        // 2 seconds therefore cause two reloads.
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                loadData();
            }
        });
    }


    @Override
    public void searchData(final String searchResultkey) {
        List<ContactPersonBean> re;
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
            re = ContactSearchResultUtil.addressBookSearchResult(searchResultkey, mDataList);
        } else {
            re = ContactSearchResultUtil.backSearchResult(searchResultkey, mDataList);
        }
        if (mView != null && TextUtils.equals(mView.getSearchKey(), searchResultkey)) {
            mView.showSearchResultView(re, searchResultkey);
        }
    }

    @Override
    public ContactPersonBean getContactPerson(int localPosition) {

        // Positions refer to mDataList as last published to the view.
        return mDataList.get(localPosition);
    }

    @Override
    public void setOrCancleStarMark(int localOldStarStatus, ContactPersonBean personBean) {
        // The old status decides the action: CONTACT_NO_STAR_STATUS stars the contact, and any
        // other value removes the star.
        if (localOldStarStatus == ContactConfig.CONTACT_NO_STAR_STATUS) {
            setStarMark(personBean);
        } else {
            cancelStarMark(personBean);
        }
    }

    @Override
    public void setStarMark(final ContactPersonBean person) {
        String phones = list2String(person.getPhoneNumbers());
        String emails = list2String(person.getEmails());
        mMessageModuleRouter.updateTmailContactInfo(person.getMyTmail(), person.getTmail(), person.getRemark()
                , phones, emails, ContactConfig.CONTACT_STAR_STATUS)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String t) {
                        if (t != null) {
                            ContactUpdateTmailCallBackBean callBackBean = JsonConversionUtil.fromJson(String.valueOf(t), ContactUpdateTmailCallBackBean.class);
                            if (callBackBean != null) {
                                // A code of "0" means success; any other code shows the server
                                // message. The star is changed in the view only on success, at the
                                // person's current index, which is -1 if the list was reloaded, and
                                // only while the screen is still there.
                                if (!TextUtils.equals(callBackBean.getCode(), "0")) {
                                    ToastUtil.showTextViewPrompt(callBackBean.getMessage());
                                } else if (mView != null) {
                                    mView.showStar(mDataList.indexOf(person));
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Reverses makeList: [a, b, c] gives "a,b,c", and a null or empty list gives "". The last item
     * is appended without a comma.
     */
    private String list2String(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer str = new StringBuffer("");
        for (int i = 0; i < list.size() - 1; i++) {
            str.append(list.get(i) + ",");
        }
        str.append(list.get(list.size() - 1));
        return str.toString();
    }

    @Override
    public void cancelStarMark(final ContactPersonBean person) {
        String phones = list2String(person.getPhoneNumbers());
        String emails = list2String(person.getEmails());
        mMessageModuleRouter.updateTmailContactInfo(person.getMyTmail(), person.getTmail(), person.getRemark()
                , phones, emails, ContactConfig.CONTACT_NO_STAR_STATUS)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String t) {
                        if (t != null) {
                            ContactUpdateTmailCallBackBean callBackBean = JsonConversionUtil.fromJson(String.valueOf(t), ContactUpdateTmailCallBackBean.class);
                            if (callBackBean != null) {
                                if (!TextUtils.equals(callBackBean.getCode(), "0")) {
                                    ToastUtil.showTextViewPrompt(callBackBean.getMessage());
                                } else if (mView != null) {
                                    mView.hideStar(mDataList.indexOf(person));

                                }
                            }
                        }
                    }
                });
    }

    @Override
    public List<ContactPersonBean> getDataList() {
        return mDataList;
    }

    @Override
    public void setMyTmail(String myTmail) {
        mMyTmail = myTmail;
    }

    @Override
    public void deleteAddressBook(ContactPersonBean personBean) {
        //从手机的通讯录中删除一条数据
        AddressBookDBMgr.getInstance().deleteAddressBook(personBean.getContactId());
        //从本地的数据字段中删除一条数据
        mDataList.remove(mDataList.indexOf(personBean));
    }

    /**
     * A null list reaches setListViewData and shows the empty view.
     */
    private void showListData(final List<ContactPersonBean> re) {
        if (mView != null) {
            // Stores the list before sorting; the sorted copy replaces it once sortData is done.
            mDataList = re;
            setListViewData(mDataList);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mDataList = null;
        mView = null;
        mContext = null;
    }


}
