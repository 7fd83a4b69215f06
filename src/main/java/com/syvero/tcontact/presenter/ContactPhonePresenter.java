/*
 * Loads the phone's address book through AddressBookHelper, turns each AddressBookInfo into a
 * ContactPersonBean, sorts the list on ThreadPool and hands it to the view on the UI thread.
 * mDataList holds the loaded list and is read by search, getContactPerson and deleteAddressBook. A
 * "broadcast_refresh" intent on RxBus triggers a reload after 2 seconds. onDestroyPresenter
 * unsubscribes and clears the view, context and list, so most callbacks that arrive later do
 * nothing.
 */
package com.syvero.tcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPhoneContract;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookDBMgr;
import com.syvero.tcontact.utils.AddressBookHelper;
import com.syvero.tcontact.utils.ContactSearchResultUtil;
import com.syvero.tcontact.utils.SensitiveCheckUtils;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.tcontactcommon.utils.ThreadPool;
import com.syvero.tcontactnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ContactPhonePresenter implements ContactPhoneContract.Presenter {

    /**
     * The list handed to the view. Each load replaces it, sortData reorders it in place, and
     * deleteAddressBook removes from it. It is null after onDestroyPresenter.
     */
    private List<ContactPersonBean> mDataList = new ArrayList<>();
    private CompositeSubscription mSubscriptions;
    private ContactPhoneContract.View mView;
    /**
     * Raw records from the last sync; they are only kept here and converted into mDataList.
     */
    private List<AddressBookInfo> mAddressBookList;
    private Context mContext;

    /**
     * The view must be non-null because its context is read once here.
     */
    public ContactPhonePresenter(ContactPhoneContract.View view) {
        this.mView = view;
        mContext = view.getContext();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        //加载通讯录人数/
        if (mView != null) {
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
    }

    /**
     * A null input returns null, which setListViewData treats as empty. With one number it becomes
     * the subtitle, with several the first number plus "..." is used, as "123,456" gives "123...",
     * and with none the subtitle is left unset.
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
        // A null or empty string gives a new empty list. "a,b," gives [a, b], since String.split
        // drops trailing empty parts.
        return TextUtils.isEmpty(str) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(str.split(",")));
    }

    /**
     * Both outcomes reach the view through runOnUiThread, so the view's context must be an
     * Activity and callers may be on any thread.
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
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //进行排序操作
                        sortData();
                    }
                });
            }
        }

    }

    /**
     * Sorts mDataList itself, in place, on the ThreadPool thread, ascending by the difference of
     * getFirstPinYin values. It then hands that same list to the view on the UI thread. A null or
     * empty list skips sorting but is still handed over.
     */
    private void sortData() {
        if (mDataList != null && mDataList.size() > 0) {
            Collections.sort(mDataList, new Comparator<ContactPersonBean>() {
                @Override
                public int compare(ContactPersonBean arg0, ContactPersonBean arg1) {
                    return arg0.getFirstPinYin() - arg1.getFirstPinYin();
                }
            });
        }
        if (mContext != null) {
            //在主线程给listview设置数据
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.setListViewData(mDataList);
                        mView.closeLoadingDialog();
                    }
                }
            });
        }
    }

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
                        if (throwable != null && throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            mView.showToast(SensitiveCheckUtils.sensitiveErrorMsg(error));
                        }
                    }
                });
        mSubscriptions.add(receiverSubscription);
    }

    private void refreshFrameReceiver() {

        // Each refresh event starts its own 2 second timer on the main thread, so two events close
        // together cause two reloads.
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long data) {
                loadData();
            }
        });
    }

    @Override
    public void searchData(final String searchKey) {

        List<ContactPersonBean> re = ContactSearchResultUtil.addressBookSearchResult(searchKey, mDataList);
        if (mView != null && TextUtils.equals(mView.getSearchKey(), searchKey)) {
            mView.showSearchResultView(re, searchKey);
        }
    }

    @Override
    public ContactPersonBean getContactPerson(int localPosition) {
        return mDataList.get(localPosition);
    }


    @Override
    public List<ContactPersonBean> getDataList() {
        return mDataList;
    }


    @Override
    public void deleteAddressBook(ContactPersonBean personBean) {
        //从手机的通讯录中删除一条数据
        AddressBookDBMgr.getInstance().deleteAddressBook(personBean.getContactId());
        //从本地的数据字段中删除一条数据
        mDataList.remove(mDataList.indexOf(personBean));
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
