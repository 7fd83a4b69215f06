/*
 * Shows the owner's contact list with letter indexing and search on top of BaseSearchFragment, and
 * takes its data from a ChatContactPresenter through the ChatContactContract.View callbacks.
 * initView creates the presenter. The list is requested with mMyTmail on view creation, on show
 * and on resume, and the presenter answers through showList, which either shows the empty view or
 * fills the adapter. Search queries and letter picks go to the presenter with the adapter's
 * current list, and search answers come back through showSearchResult. A tap opens the contact's
 * detail screen, and a long press offers deletion and then reloads the list.
 */
package com.calsatec.chat.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.ABaseSearchAdapter;
import com.calsatec.chat.adapter.ChatContactAdapter;
import com.calsatec.chat.adapter.SearchContactAdapter;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.contract.ChatContactContract;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.presenter.ChatContactPresenter;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;

import java.util.ArrayList;
import java.util.List;

public class ChatContactFragment extends BaseSearchFragment implements ChatContactContract.View {

    private static final String TAG = ChatContactFragment.class.getSimpleName();
    /**
     * Assigned only in initPresenter; setPresenter ignores the presenter passed to it.
     */
    ChatContactContract.Presenter mPresenter;
    protected ChatContactAdapter mContactAdapter;
    /**
     * Created lazily and only once, in getSearchAdapter.
     */
    protected ABaseSearchAdapter mSearchAdapter;

    /**
     * Owner address taken from the "myTmail" argument. It may be null, and it is then passed to
     * getList unchanged.
     */
    protected String mMyTmail;
    protected NavigationBuilder mNavBuilder;

    @Override
    public void setPresenter(ChatContactContract.Presenter presenter) {
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // Falls back to a new builder when none is passed; the result is kept in mNavBuilder.
        mNavBuilder = builder == null ? new NavigationBuilder() : builder;
        storeTitleView(mNavigationBar);
        mNavBuilder.setTitle(getTitle());
        mNavBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setType(1);
        return mNavBuilder;
    }

    /**
     * Subclasses can override this to give the screen another title.
     */
    protected String getTitle() {
        return getString(R.string.tmail_left_contact_title);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The presenter is created here, and every later getList call skips its request while
        // mPresenter is still null.
        initPresenter();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
        }
    }

    protected void initPresenter() {
        mPresenter = new ChatContactPresenter(this);
        // The parsed result comes back through addCustomView, which is empty in this class.
        mPresenter.parseCustomViewData();
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        assert view != null;
        super.onViewCreated(view, savedInstanceState);

        if(null != mPresenter){
            // onViewCreated, onShow and onResume each request the list, so one appearance of the
            // screen can load it more than once.
            mPresenter.getList(mMyTmail);
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if(null != mPresenter){
            mPresenter.getList(mMyTmail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(null != mPresenter){
            mPresenter.getList(mMyTmail);
        }
    }

    @Override
    protected void obtainSearchResult(String content) {
        // An empty query, or no contact list yet, clears the search with null results instead of
        // asking the presenter.
        if (TextUtils.isEmpty(content)||null==mContactAdapter) {
            setSearchData(content, null);
        }else {
            if (null != mPresenter) {
                mPresenter.obtainSearchResult(mContactAdapter.getList(), content);
            }
        }
    }

    @Override
    protected void onSelectLetterStr(String str) {
        // The presenter finds the section for the picked letter in the current list and answers
        // through setListSection.
        if (null != mPresenter&&null!=mContactAdapter) {
            mPresenter.setListSection(mContactAdapter.getList(), str);
        }
    }

    @Override
    protected ABaseSearchAdapter getSearchAdapter() {
        // The same search adapter and click callback are reused for every later search.
        if (null == mSearchAdapter) {
            mSearchAdapter = new SearchContactAdapter(getActivity());
            mSearchAdapter.setClickCallBack(new ABaseSearchAdapter.ClickCallBack() {
                @Override
                public void onItemClick(Object searchResult, int position) {
                    onSearchItemClick(searchResult, position);
                }

                @Override
                public void onItemLongClick(Object searchResult, int position) {
                    onSearchItemLongClick(searchResult, position);
                }
            });
        }

        return mSearchAdapter;
    }

    @Override
    public void addCustomView(List<ExtraCustomViewBean> beans) {

    }

    @Override
    public void showList(List<ITmailRelationDetail> list, String title) {
        // A null or empty list shows the empty view with the given title and returns without
        // touching the adapter's current data.
        if (null == list || list.size() == 0) {
            showEmptyView(title, getResources().getDrawable(R.drawable.icon_empty_contact));
            return;
        }

        disPlayContent();

        // The adapter and its listeners are built on the first non-empty list only; later calls
        // reuse them.
        if (null == mContactAdapter) {
            mContactAdapter = new ChatContactAdapter(getContext(), null);
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are routed to the overridable onItemClick and onItemLongClick
                    // methods, so subclasses can change what a tap does.
                    ChatContactFragment.this.onItemClick(mContactAdapter.getItem(position), position);
                }
            });
            mContactAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ChatContactFragment.this.onItemLongClick(mContactAdapter.getItem(position), position);
                    // Returning true marks the long press as handled.
                    return true;
                }
            });
        }
        // The adapter is attached only when a different one is set, so repeated reloads don't
        // re-set the same adapter.
        if (contactList.getAdapter() != mContactAdapter) {
            contactList.setAdapter(mContactAdapter);
        }

        // The rows are copied into a new list before replaceList, so the adapter doesn't hold the
        // caller's list object.
        List<ITmailRelationDetail> newList=new ArrayList<>();
        newList.addAll(list);
        mContactAdapter.replaceList(newList);
    }

    @Override
    protected void showEmptyView(String emptyStr, Drawable resDrawable) {
        toggleEmptyView(true);
        toggleContentList(false);
        toggleLetterView(false);
        // A null drawable falls back to the contact empty icon.
        if(null==resDrawable){
            resDrawable=getResources().getDrawable(R.drawable.icon_empty_contact);
        }
        if(null != emptyTv){
            emptyTv.setText(emptyStr);
        }
        if (null != emptyIcon) {
            // The icon is tinted with the theme color before it is shown.
            emptyIcon.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(resDrawable));
        }
    }

    @Override
    public void setListSection(int section) {
        super.setListSection(section);
    }

    @Override
    public void showLoading(String content) {
        //do nothing
    }

    @Override
    public void cancelLoading() {
        //do nothing
    }

    @Override
    public void showSearchResult(String content, List<ITmailRelationDetail> list) {
        setSearchData(content, list);
    }

    protected void onSearchItemClick(Object searchResult, int position) {
        if (null == searchResult) {
            return;
        }
        // Only ITmailRelationDetail results are handled, and other result types are ignored. When
        // the result has no active address, mMyTmail is used as the sender.
        if (searchResult instanceof ITmailRelationDetail) {
            ITmailRelationDetail contactDetail = (ITmailRelationDetail) searchResult;
            if (null == contactDetail.getPassiveTmail()) {
                return;
            }
            closeSearchDialog();
            String myTmail = this.mMyTmail;
            if (null != contactDetail.getActiveTmail()) {
                myTmail = contactDetail.getActiveTmail().getTmail();
            }
            jumpFrame(myTmail, contactDetail.getPassiveTmail().getTmail());
        }
    }

    protected void onSearchItemLongClick(Object searchResult, int position) {
        //do nothing
    }

    protected void onItemClick(ITmailRelationDetail detail, int position) {
        // Both addresses are required because the address lookup and the detail screen each use
        // them.
        if (null == detail || null == detail.getPassiveTmail() || null == detail.getActiveTmail()) {
            return;
        }
        final TmailAddress tmailAddress= DataProvider.getTmailAddress(detail.getActiveTmail().getTmail(),
                detail.getPassiveTmail().getTmail());
        // The stored address must exist and carry a card id greater than 0; otherwise a prompt is
        // shown and nothing opens.
        if(null==tmailAddress||tmailAddress.getCardId()<=0){
            ToastUtil.showTextViewPrompt(getString(R.string.chat_contact_no_card));
            return;
        }
        // A non-empty mMyTmail takes priority over the row's own active address. For example, with
        // mMyTmail set to a and a row whose active address is b, the detail screen opens with a.
        if (!TextUtils.isEmpty(mMyTmail)) {
            jumpFrame(mMyTmail, detail.getPassiveTmail().getTmail());
            return;
        }

        if (null != detail.getActiveTmail()) {
            jumpFrame(detail.getActiveTmail().getTmail(),detail.getPassiveTmail().getTmail() );
        }
    }

    protected void onItemLongClick(final ITmailRelationDetail detail, int position) {
        // Does nothing when the fragment is detached or the row lacks either address.
        if (null == getActivity()
                || null == detail.getActiveTmail() || null == detail.getPassiveTmail()) {
            return;
        }

        MessageModel.getInstance().showDialogWithTitleAndButtons(getActivity(),
                getString(R.string.contact_delete),
                getString(R.string.contact_delete_hint),
                getString(R.string.ok), getResources().getColor(R.color.c1), getString(R.string.cancel),
                getResources().getColor(R.color.c8), new Resolve<Integer>() {
                    @Override
                    public void call(Integer buttonIndex) {
                        // Only button index 1 starts the deletion; any other index just closes the
                        // dialog.
                        if (1 == buttonIndex) {
                            TmailModel.getInstance().deleteTmailAddress(detail.getActiveTmail().getTmail(),
                                    detail.getPassiveTmail().getTmail(), new ModelListener<String>() {
                                        @Override
                                        public void onSuccess(String to) {
                                            // On success the list is fetched again with mMyTmail.
                                            IMLog.log_i(TAG, " delete contact success");
                                            if (null != mPresenter) {
                                                // The list is reloaded with mMyTmail. Failures are
                                                // only logged and leave the list as shown.
                                                mPresenter.getList(mMyTmail);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            // A failed delete is logged only.
                                            IMLog.log_i(TAG, " delete contact failed:" + errorMsg);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Opens the detail screen for beVisitedTMail as seen from myTMail, with an empty string as the
     * last argument.
     */
    private void jumpFrame(String myTMail, String beVisitedTMail) {
        MessageModel.getInstance().openTmailDetailActivity(getActivity(), myTMail,
                beVisitedTMail, "");
    }

}
