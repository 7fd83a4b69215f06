/*
 * Drives a contact picker screen for tmail addresses: it loads details for the ids passed in
 * through the helper's parameter map, sorts them by the first letter of each contact's pinyin, and
 * builds an A–Z plus "#" section index for the view. Selected contacts are kept in mHeadList,
 * which is the single source for the check map, the selection strip and the confirm action.
 * Loading and sorting run on RxJava computation threads and results come back on the main thread.
 * Subscriptions are held in a composite so onDestroyPresenter can cancel pending work. Extra views
 * can fetch more contacts from a URL and merge them into the selection.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.bean.TmailExtraData;
import com.calsatec.chat.contract.ChooseFriendTmailContract;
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

public class ChooseFriendTmailPresenter implements ChooseFriendTmailContract.Presenter {
    private static final String TAG = ChooseFriendTmailPresenter.class.getSimpleName();
    private ChooseFriendTmailContract.View mView;
    /**
     * Sorted in place after loading, and handed to the view together with the check map and
     * indexer.
     */
    private List<TmailDetail> mContactList = new ArrayList<>();
    /**
     * Current selection in click order; duplicates by tmail are avoided by the toggle and merge
     * logic below.
     */
    private List<TmailDetail> mHeadList = new ArrayList<>();
    private String mMyTmail;
    private String mTitle;
    /**
     * Tmail ids that start out selected; they only enter mHeadList if a detail for them was
     * loaded.
     */
    private List<String> mRawSelectedList;
    /**
     * Tmail ids whose details are queried and shown in the main list.
     */
    private List<String> mRawContentList;
    private int mOperateType;
    private int mItemSelectType;
    private ClassifyBaseAdapter.ContactsSectionIndexer mIndexer;
    private CompositeSubscription mSubscription;
    /**
     * Per extra-view id, the contacts that view last added, so reopening it can first withdraw
     * them.
     */
    private Map<String, List<TmailDetail>> mExtraList = new HashMap<>();
    /**
     * Upper bound on the selection, checked on each toggle and on each batch passed to
     * disposeSelectData.
     */
    private final int MAX_SELECTION_LIMITS = 100;
    private String mGroupTmailId;

    public ChooseFriendTmailPresenter(ChooseFriendTmailContract.View view) {
        mView = view;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created first so that subscriptions made later have a container that onDestroyPresenter
        // can cancel.
        mSubscription = new CompositeSubscription();
        Map<String, Object> paramMap = ChooseFriendTmailHelper.getInstance().getParamMap();
        // Both int keys must be present in the map, since casting a null Object to int throws.
        mOperateType = (int) paramMap.get("operateType");
        mItemSelectType = (int) paramMap.get("item_select_type");
        mMyTmail = (String) paramMap.get("my_tmail");
        mTitle = (String) paramMap.get("title");
        if (TextUtils.isEmpty(mTitle)) {
            // An empty or missing title falls back to the default "choose contact" string.
            mTitle = mView.getContext().getString(com.email.t.message.R.string.chat_create_single_choose_contact);
        }
        mRawSelectedList = (ArrayList) paramMap.get("selected_list");
        mRawContentList = (ArrayList) paramMap.get("all_list");
    }

    @Override
    public void setGroupTmailId(String groupTmailId) {
        mGroupTmailId = groupTmailId;
    }

    @Override
    public int getContentSize()
    {
        // Returns 0 when no content list was passed, rather than failing.
        return mRawContentList != null ? mRawContentList.size() : 0;
    }

    @Override
    public void loadData() {
        // Each of the three outcomes (empty result, failure, success) ends in
        // setDataForContactListView, so the list and indexer are always built, even if that list
        // is empty.
        TmailModel.getInstance().queryTmailDetailList(mRawContentList, new ModelListener<List<TmailDetail>>() {
            @Override
            public void onSuccess(List<TmailDetail> tmailDetailList) {
                if (tmailDetailList == null || tmailDetailList.size() == 0) {
                    setDataForContactListView();
                    return;
                }
                if (mView != null) {
                    // The dialog is dismissed in onNext or onError, and again after sorting.
                    mView.showLoadingDialog(true);
                }
                Observable.just(ContactToolUtil.formatTmail(tmailDetailList)).flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<TmailDetail> tmailDetails) {
                        // Keying by tmail means that if the same tmail appears twice, the later
                        // detail is the one used for preselection.
                        Map<String, TmailDetail> map = new HashMap<>();
                        for (TmailDetail tmailDetail : tmailDetails) {
                            map.put(tmailDetail.getTmail(), tmailDetail);
                        }
                        // Preselection follows the order of mRawSelectedList. Ids with no loaded
                        // detail are skipped, so for example three preselected ids with only two
                        // known details give two head items.
                        for (String tmail : mRawSelectedList) {
                            if (map.containsKey(tmail)) {
                                TmailDetail tmailDetail = map.get(tmail);
                                if (tmailDetail != null)
                                    mHeadList.add(tmailDetail);
                            }
                        }
                        // The list itself passes through unchanged; only mHeadList is filled as a
                        // side effect.
                        return Observable.just(tmailDetails);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<TmailDetail>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // The list is still built on error, from whatever mContactList
                                    // already holds.
                                    setDataForContactListView();
                                }
                            }

                            @Override
                            public void onNext(List<TmailDetail> data) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mContactList.clear();
                                    // Replaces the list contents instead of the reference, so the
                                    // list object used by the sort and the view stays the same.
                                    mContactList.addAll(data);
                                    setDataForContactListView();
                                }
                            }
                        });
            }

            @Override
            public void onFail(int errorCode, String error) {
                setDataForContactListView();
            }
        });
    }

    private void setDataForContactListView() {
        // Sorting and indexing happen on a computation thread, and the view is refreshed back on
        // the main thread.
        Subscription subscription = Observable.just(mContactList).map(new Func1<List<TmailDetail>, Object>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public Object call(List<TmailDetail> tmailDetailList) {
                // Sorts mContactList in place, which is the same object the lambda receives. Only
                // the first letter is compared; equal letters tie, and Collections.sort keeps
                // their existing order.
                Collections.sort(mContactList, new Comparator<TmailDetail>() {
                    boolean A2Z(char c) {
                        return 'A' <= c && c <= 'Z';
                    }

                    @Override
                    public int compare(TmailDetail o1, TmailDetail o2) {
                        String tmail1 = o1.getTmail();
                        String tmail2 = o2.getTmail();
                        String fullPinyin1 = ChatUtils.getTmailRNTPinYin(mMyTmail, tmail1);
                        String fullPinyin2 = ChatUtils.getTmailRNTPinYin(mMyTmail, tmail2);
                        // An empty pinyin is treated as '{'. That character comes right after 'Z'
                        // in ASCII, so such entries sort after all letters.
                        char c1_raw = TextUtils.isEmpty(fullPinyin1) ? '{' : fullPinyin1.toUpperCase().charAt(0);
                        char c2_raw = TextUtils.isEmpty(fullPinyin2) ? '{' : fullPinyin2.toUpperCase().charAt(0);
                        // Any first character outside A–Z is also mapped to '{'. For example "9x"
                        // against "bo" gives '{' - 'B' = 57, so "bo" sorts first.
                        char c1 = !A2Z(c1_raw) ? '{' : c1_raw;
                        char c2 = !A2Z(c2_raw) ? '{' : c2_raw;
                        // When both keys are non-letters, their raw first characters decide the
                        // order. For example '1' before '9', and an empty pinyin ('{') after both.
                        if (c1 == '{' && c2 == '{')
                            return c1_raw - c2_raw;
                        return c1 - c2;
                    }
                });
                // The indexer must be built after the sort, because its section counts assume that
                // contacts sharing a letter are contiguous and in A–Z, then "#" order.
                mIndexer = getIndexer(mContactList);
                return null;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    refreshListView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                IMLog.log_i(TAG, "set data for contactList view error!");
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // The error path still refreshes, so the view never stays stuck on the loading
                    // dialog.
                    refreshListView();
                }
            }
        });
        if (mSubscription != null) {
            // After onDestroyPresenter this field is null, so the subscription is not tracked.
            mSubscription.add(subscription);
        }
    }

    private void refreshListView() {
        // Pushes the full list and check map first. Then the view's selection is cleared and
        // rebuilt from mHeadList, so what the view shows as selected matches the presenter's
        // selection state.
        mView.showTmailList(mContactList, generateCheckMap(), mHeadList, mIndexer);
        // 重新设置选中状态
        mView.clearSelection();
        for (TmailDetail item : mHeadList) {
            mView.selectTmail(item);
        }
    }

    private ClassifyBaseAdapter.ContactsSectionIndexer getIndexer(List<TmailDetail> list) {
        // An empty list gives a null indexer instead of an empty one.
        if (list == null || list.size() == 0) {
            return null;
        }
        Map<String, Integer> alphaSet = new HashMap<>();
        for (TmailDetail tmailDetail : list) {
            // Uses the same rule as the comparator: a first pinyin letter in A–Z is its own
            // section, and anything else goes under "#".
            String sortKey = "#";
            String pinyin = ChatUtils.getTmailRNTPinYin(mMyTmail, tmailDetail.getTmail());
            if (!TextUtils.isEmpty(pinyin)) {
                String sortString = pinyin.toUpperCase();
                if (!TextUtils.isEmpty(sortString)) {
                    String upperFirstLetter = sortString.substring(0, 1);
                    if (upperFirstLetter.matches("[A-Z]")) {
                        sortKey = upperFirstLetter;
                    }
                }
            }
            // Counts contacts per section. For example, pinyins "an", "bo", "ben" and "9x" give
            // A=1, B=2, #=1.
            if (!alphaSet.containsKey(sortKey)) {
                alphaSet.put(sortKey, 1);
            } else {
                Integer prev = alphaSet.get(sortKey);
                alphaSet.put(sortKey, prev + 1);
            }
        }
        String[] sections = new String[alphaSet.size()];
        int[] counts = new int[alphaSet.size()];
        //为sections array赋值
        String[] alphas = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        int index = 0;
        // Walks a fixed A–Z then "#" order so the sections line up with the sorted list. The
        // example above yields sections [A, B, #] and counts [1, 2, 1].
        for (String alpha : alphas) {
            if (alphaSet.containsKey(alpha)) {
                sections[index] = alpha;
                counts[index] = alphaSet.get(alpha);
                index++;
            }
        }
        return new ClassifyBaseAdapter.ContactsSectionIndexer(sections, counts);
    }

    @Override
    public void onItemClickMainList(boolean isSearch, TmailDetail item) {
        // In single-select mode a click confirms that one contact straight away and mHeadList is
        // left untouched.
        if (isDisposeImmediately()) {
            // 点击就立即处理数据
            List<TmailDetail> list = new ArrayList<>();
            list.add(item);
            disposeSelectData(list);
            return;
        }
        showItemClickedView(item);
    }

    private void showItemClickedView(TmailDetail item) {
        // A click toggles the item: a match by tmail is removed, otherwise the item is added.
        boolean isRemove = false;
        Iterator<TmailDetail> iterator = mHeadList.iterator();
        while (iterator.hasNext()) {
            TmailDetail selectItem = iterator.next();
            if (TextUtils.equals(selectItem.getTmail(), item.getTmail())) {
                iterator.remove();
                isRemove = true;
                break;
            }
        }
        // The check runs after any removal, so deselecting still works at the limit, while adding
        // a 101st item is refused.
        if (mHeadList.size() >= MAX_SELECTION_LIMITS) {
            mView.onReachMaxSelection();
            return;
        }
        if (!isRemove) {
            mHeadList.add(item);
        }
        if (!isRemove) {
            mView.selectTmail(item);
        } else {
            mView.unSelectTmail(item);
        }
        // The view is redrawn after each toggle so the check marks follow mHeadList.
        mView.showTmailList(mContactList, generateCheckMap(), mHeadList, mIndexer);
    }

    private Map<String, Boolean> generateCheckMap() {
        Map<String, Boolean> checkMap = new HashMap<>();
        // Every contact starts unchecked, and then each selected tmail is set to true. A selected
        // tmail that is not in the contact list still gets an entry.
        for (TmailDetail item : mContactList) {
            checkMap.put(item.getTmail(), false);
        }
        for (TmailDetail head : mHeadList) {
            checkMap.put(head.getTmail(), true);
        }
        return checkMap;
    }

    /**
     * 是否点击立即处理数据
     *
     * @return true 表示点击后立即处理
     */
    private boolean isDisposeImmediately() {
        // Single selection means a click confirms that contact at once, with no multi-select.
        return mItemSelectType == ChooseFriendTmailHelper.ITEM_SELECT_TYPE_SINGLE;
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            // Dropping the view reference makes the null checks in pending callbacks skip their UI
            // work.
            mView = null;
        }
        if (mContactList != null) {
            mContactList.clear();
            mContactList = null;
        }
        if (mSubscription != null) {
            // Cancels any sort or load still in flight, so its result is never delivered.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void disposeSelectData(List<TmailDetail> actionList) {
        // A batch larger than the limit is refused whole; a null batch means the current selection
        // is confirmed.
        if (actionList != null && actionList.size() > MAX_SELECTION_LIMITS) {
            mView.onReachMaxSelection();
            return;
        }
        List<TmailDetail> data = new ArrayList<>();
        if (actionList != null) {
            // The caller's list is used as is, without copying it.
            data = actionList;
        } else {
            data.addAll(mHeadList);
        }
        // Hands the result to the listener registered on the helper singleton. The view's context
        // must be an Activity for this cast to succeed.
        ChooseFriendTmailHelper.getInstance().getmChooseFriendActionListener().
                onRightConfirmButtonAction(data, (Activity) mView.getContext());
    }

    @Override
    public String getTitleString() {
        return mTitle;
    }

    @Override
    public int getOperateType() {
        return mOperateType;
    }

    @Override
    public void onUnSelectItem(TmailDetail item) {
        // Removes at most the first entry with a matching tmail and then redraws; a null item is
        // ignored.
        if (item != null) {
            Iterator<TmailDetail> iterator = mHeadList.iterator();
            while (iterator.hasNext()) {
                TmailDetail selectItem = iterator.next();
                if (TextUtils.equals(selectItem.getTmail(), item.getTmail())) {
                    iterator.remove();
                    break;
                }
            }
            mView.showTmailList(mContactList, generateCheckMap(), mHeadList, mIndexer);
        }
    }

    @Override
    public void parseCustomViewData() {
        // Custom views are only offered when the saved "registerUrl" map has a non-null entry
        // under key "1"; otherwise the view gets null right away.
        Map<String, String> register = (Map<String, String>) SharedPreferencesUtil.getInstance()
                .getObject("registerUrl", Map.class);
        if (register == null || !register.containsKey("1")
                || register.get("1") == null) {
            mView.addCustomView(null);
            return;
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<ExtraCustomViewBean> customViewBeans = new ArrayList<>();
                    String urlSet = register.get("1");
                    // The latch blocks this pool thread until the fetch either resolves or
                    // rejects. Both paths count it down, so the wait always ends.
                    CountDownLatch getCountDownLatch = new CountDownLatch(1);
                    MessageModel.getInstance().getExtraCustomViewBean(urlSet, new Resolve<List<ExtraCustomViewBean>>() {
                        @Override
                        public void call(List<ExtraCustomViewBean> extraCustomViewBeans) {
                            if (extraCustomViewBeans != null) {
                                customViewBeans.addAll(extraCustomViewBeans);
                            }
                            getCountDownLatch.countDown();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            IMLog.log_e(TAG, e, "parse custom view bean exception ");
                            getCountDownLatch.countDown();
                        }
                    });
                    try {
                        getCountDownLatch.await();
                    } catch (InterruptedException e) {
                        IMLog.log_e(TAG, e, "get custom view bean latch await interrupt");
                    }
                    if (mView != null) {
                        // On failure the view gets an empty list rather than null. This call runs
                        // on the pool thread.
                        mView.addCustomView(customViewBeans);
                    }
                }
            });
        }
    }

    @Override
    public void openExtraView(final String argId, final String url) {
        // Works on a copy of the selection, and mHeadList is only replaced once the fetch has
        // finished.
        final List<TmailDetail> selectExtraList = new ArrayList<>(mHeadList);
        List<TmailDetail> extraList = mExtraList.get(argId);
        // Reopening the same extra view first withdraws the contacts it added before, unselecting
        // each one in the view and removing every copy of its tmail from the working list.
        if (extraList != null && extraList.size() > 0) {
            for (TmailDetail one : extraList) {
                if (one != null && !TextUtils.isEmpty(one.getTmail())) {
                    mView.unSelectTmail(one);
                    Iterator<TmailDetail> iterator = selectExtraList.iterator();
                    while (iterator.hasNext()) {
                        TmailDetail selectOne = iterator.next();
                        if (TextUtils.equals(one.getTmail(), selectOne.getTmail())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // Removed here and stored again only if the new response has contacts.
        mExtraList.remove(argId);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final CountDownLatch getCountDownLatch = new CountDownLatch(1);
                MessageModel.getInstance().openExtraView(url, new Resolve() {
                    @Override
                    public void call(Object o) {
                        // If the presenter was destroyed in the meantime, the response is dropped
                        // and the latch is still released.
                        if (mView == null) {
                            getCountDownLatch.countDown();
                            return;
                        }
                        if (o instanceof String) {
                            String response = (String) o;
                            TmailExtraData tmails = GsonUtils.parseResponseBean(response, TmailExtraData.class);
                            if (tmails != null && tmails.getList() != null && tmails.getList().size() > 0) {
                                // Remembers what this argId contributed, for the withdrawal step
                                // the next time it is opened.
                                mExtraList.put(argId, tmails.getList());
                                for (TmailDetail one : tmails.getList()) {
                                    if (one != null && !TextUtils.isEmpty(one.getTmail())) {
                                        // A tmail that is already selected is not added a second time.
                                        boolean selected = false;
                                        for (TmailDetail selectOne : selectExtraList) {
                                            // Scans the whole working list. For example, if "a"
                                            // and "b" are already selected and the response has
                                            // "b" and "c", only "c" is appended and selected.
                                            selected = selected || TextUtils.equals(selectOne.getTmail(), one.getTmail());
                                        }
                                        if (!selected) {
                                            selectExtraList.add(one);
                                            mView.selectTmail(one);
                                        }
                                    } else {
                                        IMLog.log_i(TAG, "select tmail is illegal");
                                    }
                                }
                            }
                        }
                        // In single-select mode the first entry of the merged list is confirmed.
                        // That entry can be an earlier selection rather than a fetched contact.
                        if (isDisposeImmediately() && selectExtraList.size() > 0) {
                            List<TmailDetail> list = new ArrayList<>();
                            list.add(selectExtraList.get(0));
                            disposeSelectData(list);
                        }
                        getCountDownLatch.countDown();
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "open extra view exception");
                        getCountDownLatch.countDown();
                    }
                });
                try {
                    // Keeps the runnable blocked until the callback has merged the response, so
                    // the working list is complete before it replaces mHeadList.
                    getCountDownLatch.await();
                } catch (InterruptedException e) {
                    IMLog.log_e(TAG, e, "open extra view interrupted");
                }
                // The head list is only replaced after the response, on the UI thread when the
                // context is an Activity, where the list view is then refreshed.
                final ChooseFriendTmailContract.View view = mView;
                if (view != null && view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replacing the list in one step on the UI thread keeps readers on
                            // that thread from seeing a half-updated list.
                            mHeadList.clear();
                            mHeadList.addAll(selectExtraList);
                            if (mView != null) {
                                mView.showTmailList(mContactList, generateCheckMap(), mHeadList, mIndexer);
                            }
                        }
                    });
                } else {
                    // With a non-Activity context, or after destroy, the list is swapped on the
                    // pool thread and the view is not redrawn.
                    mHeadList.clear();
                    mHeadList.addAll(selectExtraList);
                }
            }
        });
    }

    @Override
    public String getRemoveMemberPromptMsg() {
        String msg = "";
        // An empty selection gives an empty message.
        if (mHeadList.size() == 0) {
            msg = "";
        } else if (mHeadList.size() == 1) {
            TmailDetail item = mHeadList.get(0);
            if (item != null) {
                // Each name is the first element of the array returned by getTmailRNT for that
                // tmail.
                msg = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_1,
                        ChatUtils.getTmailRNT(mMyTmail, item.getTmail())[0]);
            }
        } else if (mHeadList.size() == 2) {
            TmailDetail item1 = mHeadList.get(0);
            TmailDetail item2 = mHeadList.get(1);
            if (item1 != null && item2 != null) {
                msg = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_2,
                        ChatUtils.getTmailRNT(mMyTmail, item1.getTmail())[0], ChatUtils.getTmailRNT(mMyTmail,
                                item2.getTmail())[0]);
            }
        } else if (mHeadList.size() == 3) {
            TmailDetail item1 = mHeadList.get(0);
            TmailDetail item2 = mHeadList.get(1);
            TmailDetail item3 = mHeadList.get(2);
            if (item1 != null && item2 != null && item3 != null) {
                msg = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_3,
                        ChatUtils.getTmailRNT(mMyTmail, item1.getTmail())[0], ChatUtils.getTmailRNT(mMyTmail,
                                item2.getTmail())[0], ChatUtils.getTmailRNT(mMyTmail,
                                item3.getTmail())[0]);
            }
        } else {
            // Four or more selected contacts name only the first two plus the total. For example,
            // five selected gives the names of items 0 and 1 and the count 5.
            TmailDetail item1 = mHeadList.get(0);
            TmailDetail item2 = mHeadList.get(1);
            if (item1 != null && item2 != null) {
                msg = mView.getContext().getString(com.email.t.message.R.string.chat_rm_member_confirm_more,
                        ChatUtils.getTmailRNT(mMyTmail, item1.getTmail())[0], ChatUtils.getTmailRNT(mMyTmail,
                                item2.getTmail())[0], mHeadList.size());
            }
        }
        return msg;
    }
}
