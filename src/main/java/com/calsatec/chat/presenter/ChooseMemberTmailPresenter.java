/*
 * Presents a member picker: it resolves the passed-in tmail strings into TmailDetail records,
 * sorts them alphabetically with a letter-section index, and tracks which members are selected.
 * The constructor reads the current tmail, preselected list and full list from the
 * ChooseFriendTmailHelper parameter map; loadData then fetches details, moves the preselected ones
 * into mHeadList and hands sorting and indexing to a computation thread before refreshing the view
 * on the main thread. Clicks, unselects, search and extension views all edit mHeadList and then
 * push the whole state back through showTmailList. onDestroyPresenter nulls the view, which is why
 * asynchronous callbacks check mView before using it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.bean.TmailExtraData;
import com.calsatec.chat.contract.ChooseMemberTmailContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.ContactToolUtil;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择成员页面
 * Presenter层
 */

public class ChooseMemberTmailPresenter implements ChooseMemberTmailContract.Presenter {
    /**
     * Tag passed to IMLog for this presenter's log lines.
     */
    private static final String TAG = ChooseMemberTmailPresenter.class.getSimpleName();

    //当前Presenter对应的View对象
    private ChooseMemberTmailContract.View mView;

    //联系人Tmail集合
    private List<TmailDetail> mContactList = new ArrayList<>();

    //已选择的数据
    private List<TmailDetail> mHeadList = new ArrayList<>();

    //传入的已选择Tmail原始数据
    private List<String> mRawSelectedList;

    //传入的全部Tmail原始数据
    private List<String> mRawContentList;

    //存储扩展view选中的数据
    private Map<String, List<TmailDetail>> mExtraList = new HashMap<>();

    //当前用户的Tmail
    private String mMyTmail;

    //联系人索引列表
    private ClassifyBaseAdapter.ContactsSectionIndexer mIndexer;

    //搜索的内容
    private List<TmailDetail> mSearchList = new ArrayList<>();

    //是否是搜索界面
    private boolean mIsSearch = false;

    //最大可选择数量
    private final int MAX_SELECTION_LIMITS = 100;

    /**
     * Builds state from the shared parameter map at once, so the helper must be filled before this
     * presenter is created.
     */
    public ChooseMemberTmailPresenter(ChooseMemberTmailContract.View view) {
        mView = view;
        initData();
    }

    /**
     * Holds the sorting subscription created in setDataForContactListView; onDestroyPresenter
     * unsubscribes it so a late sort does not refresh a discarded view.
     */
    private CompositeSubscription mSubscription;

    /**
     * Reads the keys "my_tmail", "selected_list" and "all_list"; the two lists are cast to
     * ArrayList, so the caller has to store them as that type.
     */
    private void initData() {
        mSubscription = new CompositeSubscription();

        Map<String, Object> paramMap = ChooseFriendTmailHelper.getInstance().getParamMap();
        mMyTmail = (String) paramMap.get("my_tmail");
        mRawSelectedList = (ArrayList<String>) paramMap.get("selected_list");
        mRawContentList = (ArrayList<String>) paramMap.get("all_list");
    }

    /**
     * 加载成员数据列表
     */
    @Override
    public void loadData() {

        // Looks up details for every raw tmail. Every outcome, whether empty data, failure or a
        // stream error, ends in setDataForContactListView, so the list view is refreshed even when
        // nothing loaded.
        TmailModel.getInstance().queryTmailDetailList(mRawContentList, new ModelListener<List<TmailDetail>>() {
            @Override
            public void onSuccess(List<TmailDetail> data) {

                // A loading dialog is shown only when there is data to process; the subscriber's
                // onNext or onError closes it again.
                if (data != null && data.size() != 0) {
                    if (mView != null) {
                        mView.showChooseMemberDialog("");
                    }

                    // The two flatMap steps run on the computation scheduler: first the records
                    // are normalised by ContactToolUtil.formatTmail, then the preselected members
                    // are picked out.
                    Observable.just(data)
                            .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                                @Override
                                public Observable<List<TmailDetail>> call(List<TmailDetail> tmailDetailList) {
                                    return Observable.just(ContactToolUtil.formatTmail(tmailDetailList));
                                }
                            })
                            .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                                @Override
                                public Observable<List<TmailDetail>> call(List<TmailDetail> tmailDetails) {
                                    // Indexes the formatted records by tmail so each preselected
                                    // string can be matched in one lookup; if two records share a
                                    // tmail, the later one wins.
                                    Map<String, TmailDetail> tmailDetailMap = new HashMap<>();
                                    for (TmailDetail tmailDetail : tmailDetails) {
                                        tmailDetailMap.put(tmailDetail.getTmail(), tmailDetail);
                                    }

                                    // Walks the preselected strings in their given order, so
                                    // mHeadList keeps the caller's order. Strings with no matching
                                    // record are skipped. For example, selected [a, x] with
                                    // details for a and b adds only a.
                                    for (String tmail : mRawSelectedList) {
                                        if (tmailDetailMap.containsKey(tmail)) {
                                            TmailDetail append = tmailDetailMap.get(tmail);
                                            if (append != null) {
                                                mHeadList.add(append);
                                            }
                                        }
                                    }

                                    return Observable.just(tmailDetails);
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TmailDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a stream error mContactList is left as it was, and the existing
                            // contents are still sorted and shown.
                            if (null != mView) {
                                mView.cancelChooseMemberDialog();
                                setDataForContactListView();
                            }
                        }

                        @Override
                        public void onNext(List<TmailDetail> data) {
                            // Replaces the contact list on the main thread before sorting, so the
                            // sort always works on the freshly formatted records.
                            if (null != mView) {
                                mView.cancelChooseMemberDialog();
                                mContactList.clear();
                                mContactList.addAll(data);
                                setDataForContactListView();
                            }
                        }
                    });
                } else {
                    setDataForContactListView();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                setDataForContactListView();
            }
        });
    }

    /**
     * 将数据设置给Adapter, 并刷新
     */
    private void setDataForContactListView() {
        // Sorts mContactList in place and builds the section indexer off the main thread, then
        // refreshes on the main thread. The map step returns null only to signal completion to the
        // subscriber.
        Subscription sort = Observable.just(mContactList)
                .map(new Func1<List<TmailDetail>, Object>() {
                    @Override
                    @RequiresApi(api = 24)
                    public Object call(final List<TmailDetail> tmailList) {
                        // The comparator orders records by the first letter of the pinyin string
                        // from ChatUtils.getTmailRNTPinYin. Only that first character is compared,
                        // so names with the same initial keep no further ordering.
                        Collections.sort(mContactList, new Comparator<TmailDetail>() {
                            /**
                             * 判断一个字符是否在A-Z范围内
                             */
                            boolean A2Z(char ch) {
                                return 'A' <= ch && ch <= 'Z';
                            }


                            @Override
                            public int compare(TmailDetail o1, TmailDetail o2) {
                                String str1 = ChatUtils.getTmailRNTPinYin(mMyTmail, o1.getTmail());
                                String str2 = ChatUtils.getTmailRNTPinYin(mMyTmail, o2.getTmail());

                                //将大小写字符统一转换为大写
                                char rawCh1 = TextUtils.isEmpty(str1) ? '{' : str1.toUpperCase().charAt(0);
                                char rawCh2 = TextUtils.isEmpty(str2) ? '{' : str2.toUpperCase().charAt(0);

                                //给不是字母的字符赋值为'{',在ASCII表中,大写字母的值要小于'{',因此就能将#放到字母表后面;
                                char ch1 = A2Z(rawCh1) ? rawCh1 : '{';
                                char ch2 = A2Z(rawCh2) ? rawCh2 : '{';
                                //都不是字母时按原首字符比较; 否则ch1 > ch2时返回>0的数,反之返回<0的数
                                return ch1 == '{' && ch2 == '{' ? rawCh1 - rawCh2 : ch1 - ch2;

                            }
                        });
                        // The indexer is built after sorting because its section counts are
                        // matched to the list in order: A's entries first, then B's, and so on.
                        mIndexer = getIndexer(mContactList);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (null != mView) {
                            refreshListView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Even if sorting fails, the view is still refreshed with whatever order
                        // and indexer exist.
                        IMLog.log_i(TAG, "set data for contactList view error!");
                        if (null != mView) {
                            refreshListView();
                        }
                    }
                });
        if (null != mSubscription) {
            mSubscription.add(sort);
        }
    }

    /**
     * 生成选中状态信息
     */
    private Map<String, Boolean> generateCheckMap() {
        // Tmails in the contact and search lists start unchecked, and selected ones are written
        // last so they override to true. A selected tmail absent from both lists still appears in
        // the map as true.
        Map<String, Boolean> checkMap = new HashMap<>();
        for (TmailDetail data : mContactList) {
            checkMap.put(data.getTmail(), false);
        }
        for (TmailDetail data : mSearchList) {
            checkMap.put(data.getTmail(), false);
        }
        for (TmailDetail data : mHeadList) {
            checkMap.put(data.getTmail(), true);
        }
        return checkMap;
    }

    /**
     * 刷新联系人列表
     */
    private void refreshListView() {

        // Sends the full state to the view, then clears the view's selection and reapplies it one
        // selected member at a time, so the view's selection matches mHeadList exactly.
        mView.showTmailList(mIsSearch, mSearchList, mContactList, generateCheckMap(), mHeadList, mIndexer);
        mView.clearSelection();
        for (TmailDetail data : mHeadList) {
            mView.selectTmail(data);
        }
    }

    /**
     * 获取Tmail索引
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer getIndexer(List<TmailDetail> contactList) {
        // An empty or null list yields a null indexer, which is passed to the view as is.
        if (contactList == null || contactList.size() == 0) {
            return null;
        }

        // Counts members per section. A pinyin string whose first uppercased character is A–Z uses
        // that letter; anything else, including empty pinyin, falls under "#".
        Map<String, Integer> sectionMap = new HashMap<>();
        for (TmailDetail tmailDetail : contactList) {

            String tmailKey = "#";
            String pinyin = ChatUtils.getTmailRNTPinYin(mMyTmail, tmailDetail.getTmail());

            if (!TextUtils.isEmpty(pinyin)) {
                String key = pinyin.toUpperCase();

                if (!TextUtils.isEmpty(key)) {
                    pinyin = key.substring(0, 1);
                    if (pinyin.matches("[A-Z]")) {
                        tmailKey = pinyin;
                    }
                }
            }

            if (!sectionMap.containsKey(tmailKey)) {
                sectionMap.put(tmailKey, 1);
            } else {
                Integer count = sectionMap.get(tmailKey);
                sectionMap.put(tmailKey, count + 1);
            }
        }

        // Both arrays are sized to the number of distinct sections. Filling them in the fixed A–Z
        // then "#" order matches the comparator's order. For example, pinyins Amy, bob, Ann and 3x
        // give sections [A, B, #] with counts [2, 1, 1].
        String[] sectionsArray = new String[sectionMap.size()];
        int[] countsForSectionArray = new int[sectionMap.size()];
        String[] key = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

        int i = 0;

        for (String aKey : key) {
            if (sectionMap.containsKey(aKey)) {
                sectionsArray[i] = aKey;
                countsForSectionArray[i] = sectionMap.get(aKey);
                i++;
            }
        }
        return new ClassifyBaseAdapter.ContactsSectionIndexer(sectionsArray, countsForSectionArray);

    }


    /**
     * 列表中点击响应
     */
    @Override
    public void onItemClickMainList(TmailDetail tmailDetail) {
        // Toggles a member by tmail. A matching entry in mHeadList is removed first, and isContain
        // records whether the click was an unselect.
        boolean isContain = false;
        Iterator<TmailDetail> iterator = mHeadList.iterator();
        while (iterator.hasNext()) {
            TmailDetail t = iterator.next();
            if (TextUtils.equals(t.getTmail(), tmailDetail.getTmail())) {
                iterator.remove();
                isContain = true;
                break;
            }
        }

        // The limit is checked after any removal. When the list already holds the maximum, an
        // attempt to add is refused with a prompt and the view is left unchanged.
        if (mHeadList.size() >= MAX_SELECTION_LIMITS) {
            mView.onReachMaxSelection();
            return;
        }

        if (!isContain) {
            mHeadList.add(tmailDetail);
            mView.selectTmail(tmailDetail);
        } else {
            mView.unSelectTmail(tmailDetail);
        }

        // The full list is pushed again so that check marks in both the contact and search lists
        // match the new selection.
        mView.showTmailList(mIsSearch, mSearchList, mContactList, generateCheckMap(), mHeadList, mIndexer);
    }

    /**
     * Presenter销毁时调用
     */
    @Override
    public void onDestroyPresenter() {
        // Hides the keyboard before dropping the view reference. The asynchronous callbacks in
        // this class test mView for null because of this step.
        if (mView != null) {
            mView.dismissKeyBoard();
            mView = null;
        }

        if (mContactList != null) {
            mContactList.clear();
            mContactList = null;
        }

        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 将选中的数据传递出去
     * 超过最大数量时提示
     */
    @Override
    public void disposeSelectData(List<TmailDetail> selectDataList) {
        // A caller-supplied list is used as given. A null list means the current selection, copied
        // so that later edits to mHeadList do not change what was confirmed.
        List<TmailDetail> dataList = new ArrayList<>();
        // More than the maximum stops confirmation with the same prompt used for clicks.
        if (selectDataList != null && selectDataList.size() > MAX_SELECTION_LIMITS) {
            mView.onReachMaxSelection();
            return;
        }

        if (selectDataList != null) {
            dataList = selectDataList;
        } else {
            dataList.addAll(mHeadList);
        }

        mView.dismissKeyBoard();

        // Hands the chosen members to the registered confirm listener, casting the view's context
        // to Activity, so the view must be hosted by an Activity.
        ChooseFriendTmailHelper.getInstance().
                getmChooseFriendActionListener().
                onRightConfirmButtonAction(dataList, (Activity) mView.getContext());


    }

    /**
     * 选中移除前的提示摘要
     */
    @Override
    public String getRemoveMemberPromptMsg() {
        // Builds the confirmation text from the order of mHeadList. Zero members give an empty
        // string; one to three members name each of them; four or more name the first two and
        // append the total count. For example, five selected members give the "more" string with
        // two names and 5.
        String lastConfirmInfo = "";
        if (mHeadList.size() == 0) {
            lastConfirmInfo = "";
        } else if (mHeadList.size() == 1) {
            TmailDetail t1 = mHeadList.get(0);
            if (null != t1) {
                // ChatUtils.getTmailRNT returns an array, and its first element is used as the
                // shown name.
                lastConfirmInfo = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_1,
                        ChatUtils.getTmailRNT(mMyTmail, t1.getTmail())[0]);
            }
        } else if (mHeadList.size() == 2) {
            TmailDetail t1 = mHeadList.get(0);
            TmailDetail t2 = mHeadList.get(1);
            if (null != t1 && null != t2) {
                lastConfirmInfo = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_2,
                        ChatUtils.getTmailRNT(mMyTmail, t1.getTmail())[0],
                        ChatUtils.getTmailRNT(mMyTmail, t2.getTmail())[0]);
            }
        } else if (mHeadList.size() == 3) {
            TmailDetail t1 = mHeadList.get(0);
            TmailDetail t2 = mHeadList.get(1);
            TmailDetail t3 = mHeadList.get(2);
            if (null != t1 && null != t2 && null != t3) {
                lastConfirmInfo = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_3,
                        ChatUtils.getTmailRNT(mMyTmail, t1.getTmail())[0],
                        ChatUtils.getTmailRNT(mMyTmail, t2.getTmail())[0],
                        ChatUtils.getTmailRNT(mMyTmail, t3.getTmail())[0]);
            }
        } else {
            TmailDetail t1 = mHeadList.get(0);
            TmailDetail t2 = mHeadList.get(1);
            if (null != t1 && null != t2) {
                lastConfirmInfo = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_more,
                        ChatUtils.getTmailRNT(mMyTmail, t1.getTmail())[0],
                        ChatUtils.getTmailRNT(mMyTmail, t2.getTmail())[0],
                        mHeadList.size());
            }
        }

        return lastConfirmInfo;
    }

    /**
     * 取消选中某一项
     */
    @Override
    public void onUnSelectItem(TmailDetail selectData) {
        // Removes only the first entry whose tmail matches; a null argument does nothing, and the
        // list is not redrawn.
        if (null != selectData) {
            Iterator<TmailDetail> iterator = mHeadList.iterator();
            while (iterator.hasNext()) {
                TmailDetail t = iterator.next();
                if (TextUtils.equals(t.getTmail(), selectData.getTmail())) {
                    iterator.remove();
                    break;
                }
            }
            mView.showTmailList(mIsSearch, mSearchList, mContactList, generateCheckMap(), mHeadList, mIndexer);
        }
    }

    /**
     * 解析自定义扩展视图数据
     * 已注册扩展视图地址时去获取数据
     */
    @Override
    public void parseCustomViewData() {
        // Looks for a map saved under "registerUrl"; an extension view is loaded only when key "1"
        // maps to a non-null value.
        Map<String, String> register = SharedPreferencesUtil.
                getInstance().
                getObject("registerUrl", Map.class);
        if (null != register &&
                register.containsKey("1") &&
                null != register.get("1")) {

            // The request is asynchronous, so the worker thread blocks on a one-count latch until
            // either callback counts it down. Both success and failure paths count down, so the
            // wait always ends once the model answers.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<ExtraCustomViewBean> customViewBeans = new ArrayList<>();
                    String urlSet = register.get("1");
                    CountDownLatch latch = new CountDownLatch(1);
                    MessageModel.getInstance().getExtraCustomViewBean(urlSet, new Resolve<List<ExtraCustomViewBean>>() {
                        @Override
                        public void call(List<ExtraCustomViewBean> result) {
                            if (null != result) {
                                customViewBeans.addAll(result);
                            }
                            latch.countDown();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            IMLog.log_e(TAG, e, "parse custom view bean exception ");
                            latch.countDown();
                        }
                    });

                    // If the wait is interrupted, the error is logged and the method still goes on
                    // to report whatever beans were gathered.
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        IMLog.log_e(TAG, e, "get custom view bean latch await interrupt");
                    }

                    // addCustomView is called from the pool thread, not the main thread, with a
                    // list that may be empty after a failure.
                    if (null != mView) {
                        mView.addCustomView(customViewBeans);
                    }
                }
            });
        } else {
            //没有扩展视图时也要回调一次addCustomView
            mView.addCustomView(null);
        }
    }

    /**
     * 打开扩展的view
     */
    @Override
    public void openExtraView(final String argId, final String url) {
        // Works on a copy of the selection. Members added by an earlier opening of the same argId
        // are first removed from the copy and unselected in the view, so the new result replaces
        // them instead of adding to them.
        final List<TmailDetail> selectExtraList = new ArrayList<>(mHeadList);
        final List<TmailDetail> extraList = mExtraList.get(argId);
        if (null != extraList && extraList.size() > 0) {
            for (TmailDetail tmailDetail : extraList) {
                if (null != tmailDetail && !TextUtils.isEmpty(tmailDetail.getTmail())) {
                    mView.unSelectTmail(tmailDetail);
                    Iterator<TmailDetail> iterator = selectExtraList.iterator();
                    while (iterator.hasNext()) {
                        TmailDetail i = iterator.next();
                        if (TextUtils.equals(tmailDetail.getTmail(), i.getTmail())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // The old entry is dropped even if the new request fails, in which case those members stay
        // removed.
        mExtraList.remove(argId);

        // Performs the request on a pool thread and waits on a latch, as parseCustomViewData does,
        // then commits the copy to mHeadList.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CountDownLatch latch = new CountDownLatch(1);
                MessageModel.getInstance().openExtraView(url, new Resolve() {
                    @Override
                    public void call(Object result) {
                        // Only a String result is parsed; anything else leaves the copy unchanged.
                        // The whole parsed list is stored under argId, including members that were
                        // already selected.
                        if (result instanceof String) {
                            TmailExtraData tmails = GsonUtils.parseResponseBean((String) result, TmailExtraData.class);
                            if (null != tmails && null != tmails.getList() && tmails.getList().size() > 0) {
                                mExtraList.put(argId, tmails.getList());
                                for (TmailDetail tmailDetail : tmails.getList()) {
                                    if (null != tmailDetail && !TextUtils.isEmpty(tmailDetail.getTmail())) {
                                        // A tmail that is already selected is not added a second time.
                                        boolean selected = false;
                                        for (TmailDetail one : selectExtraList) {
                                            // Example: the selection is [a, b, c], argId X
                                            // previously held [b], and the new result is [c, d].
                                            // The copy becomes [a, c], and only d is added, giving
                                            // [a, c, d]. X now stores [c, d].
                                            selected = selected || TextUtils.equals(one.getTmail(), tmailDetail.getTmail());
                                        }
                                        if (!selected) {
                                            selectExtraList.add(tmailDetail);
                                            if (null != mView) {
                                                mView.selectTmail(tmailDetail);
                                            }
                                        }
                                    } else {
                                        IMLog.log_i(TAG, "select tmail is illegal");
                                    }
                                }
                            }
                        }
                        latch.countDown();
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "open extra view exception");
                        latch.countDown();
                    }
                });

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    IMLog.log_e(TAG, e, "open extra view interrupted");
                }

                // The copy replaces the selection only after the latch is released, so the view
                // sees one consistent update.
                mHeadList.clear();
                mHeadList.addAll(selectExtraList);
                final ChooseMemberTmailContract.View view = mView;
                // The list is redrawn through runOnUiThread only when the view's context is an
                // Activity. The inner check of mView covers the view being destroyed before the
                // posted runnable runs.
                if (null != view && view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mView) {
                                mView.showTmailList(mIsSearch, mSearchList, mContactList, generateCheckMap(), mHeadList, mIndexer);
                            }
                        }
                    });
                }
            }
        });


    }

    @Override
    public void setSearchKey(String searchKey) {
        // Rebuilds the search results from the contact list, keeping members whose remark or
        // nickname contains the key as a case-sensitive substring. mIsSearch is not changed here;
        // setSearchStatus sets it.
        mSearchList.clear();
        for (TmailDetail data : mContactList) {
            String remark = ChatUtils.getTmailRemark(mMyTmail, data.getTmail());
            String nickName = data.getNickname();
            if (remark.contains(searchKey) || (null != nickName && nickName.contains(searchKey))) {
                mSearchList.add(data);
            }
        }
        mView.showTmailList(mIsSearch, mSearchList, mContactList, generateCheckMap(), mHeadList, mIndexer);
    }

    @Override
    public void setSearchStatus(boolean isSearch) {
        // Only records the flag. The next showTmailList call uses it to choose which list to
        // display.
        mIsSearch = isSearch;
    }

    /**
     * 获取初始已选择的数量
     */
    @Override
    public int getInitialSelectCount() {
        // Counts the raw preselected strings passed in, not those matched to records in loadData,
        // so it can be larger than the initial mHeadList.
        return mRawSelectedList != null ? mRawSelectedList.size() : 0;
    }
}
