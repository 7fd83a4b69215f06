/*
 * Shows the phone's address-book contacts in a sectioned list, with in-page search and per-contact
 * delete, once the READ_CONTACTS permission is in place. After the permission check, the presenter
 * loads the data and calls back into setListViewData, showEmptyView or showSearchResultView.
 * Tapping the search hint slides the title header away into search mode, and typed text goes to
 * the presenter's searchData. Cancel, back or a tap on the mask slides the header back and redraws
 * the full list. The fields mSearchMode and numberOfFriends are shared across these paths: the
 * first gates showDataView and back handling, the second picks immediate or debounced search.
 */
package com.syvero.tcontact.view;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.SearchBar;
import com.syvero.tcontact.StatusBarUtils;
import com.syvero.tcontact.ViewSwitcher;
import com.syvero.tcontact.adapter.AddressBookSearchAdapter;
import com.syvero.tcontact.adapter.ContactCurrentPageSearchAdapter;
import com.syvero.tcontact.adapter.ContactPersonAdapter;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPhoneContract;
import com.syvero.tcontact.model.SystemAddressBookManager;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.presenter.ContactPhonePresenter;
import com.syvero.tcontact.router.DialogModuleRouter;
import com.syvero.tcontact.utils.ContactAnimationUtil;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontact.utils.PermissionsUtils;
import com.syvero.tcontactcommon.base.RecyclerAdapterWrapper;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.ClassifyRecyclerView;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.tdialog.TCommonDialogView;
import com.syvero.toon.view.tdialog.TDialogUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ContactPhoneActivity extends BaseTitleActivity implements View.OnClickListener, ContactPhoneContract.View {
    private ContactPhoneContract.Presenter mPresenter;
    private EditText etSearch;
    private ContactPersonAdapter mAdapter;
    private String mHeaderTitle;
    private ClassifyRecyclerView mRecyclerView;
    private RelativeLayout mEmptySearch;
    private View mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private View mView;
    private LinearLayout mLlEmpty;
    private LinearLayout mSearchHide;
    private ContactFooterView footerView = null;
    private SearchBar mSearchbar;
    private ViewSwitcher mInternalVsCancel;
    private LinearLayout mLlSearch;
    private View mSearchLayout;
    /**
     * True between entering search through the hint tap and leaving it by cancel, back or mask
     * tap; while set, showDataView leaves the list and empty views untouched.
     */
    private boolean mSearchMode = false;
    private RelativeLayout mRootHeadView;
    private TranslateAnimation moveToViewLocation;
    private TranslateAnimation moveToViewBottom;
    /**
     * Debounce window in milliseconds for searches routed through mSubject.
     */
    private int delayTime = 500;
    /**
     * Contact count at or above which keystrokes are debounced instead of searched at once.
     */
    private int upperLimit = 1000;
    /**
     * Size of the last list passed to setListViewData; compared with upperLimit on each text
     * change.
     */
    private int numberOfFriends;
    private List<String> dialogStrList;
    private DialogModuleRouter dialogModuleRouter;
    /**
     * Receives search keys only for large lists; delaySearch subscribes to it once, and only the
     * last key of a typing burst reaches the presenter.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();
    private ImageView mSearchEmptyImage;
    private View searchView;
    private RecyclerView searchResultView;
    private ImageView ivCloseIcon;
    private ContactCurrentPageSearchAdapter sAdapter;
    private RecyclerAdapterWrapper recyclerAdapterWrapper;

    private AdapterView.OnItemClickListener searchClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Search rows have no header view, so the adapter position is the list index directly,
            // unlike mAdapterItemClick below.
            ContactPersonBean feed = sAdapter.getItem(position);
            if (feed != null && mPresenter != null) {
                // Request code 10006 is matched in onActivityResult, which reloads the list when
                // the detail screen returns RESULT_OK.
                new OpenContactAssist().openContactPersonInfo(ContactPhoneActivity.this, feed, 10006);
            }
        }
    };

    private AdapterView.OnItemLongClickListener searchLongClick =  new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Always returns true so the long press is consumed and no ordinary click follows it.
            if (mView != null) {
                if (sAdapter.getList().get(position) != null) {
                    if (sAdapter.getList().get(position) != null) {
                        onItemLongClickListener(sAdapter.getList().get(position), position, view);
                    }
                }
            }
            return true;
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The title shown in the header comes only from the "header_title" extra; without
            // extras it stays null.
            mHeaderTitle = getIntent().getStringExtra("header_title");
        }
        // The presenter is created here and can also be replaced through setPresenter;
        // setViewListener and the permission flow call into it.
        mPresenter = new ContactPhonePresenter(this);
        dialogModuleRouter = new DialogModuleRouter();
        dialogStrList = new ArrayList<>();
    }

    @Override
    public void initDataForActivity() {
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code sent by checkPermissions; results for other requests are
        // ignored here.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults!=null && grantResults.length>0) {
                // True only if every requested permission was granted; a denial closes the
                // screen, or offers settings when the system will not ask again.
                boolean and = true;
                for (int grant : grantResults) {
                    and &= grant == PackageManager.PERMISSION_GRANTED;
                }
                if (and) {
                    mPresenter.loadData();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    showSettingDialog();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Kept so the search transitions can hide, animate and restore the whole title area.
        mRootHeadView = container;
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(mHeaderTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(ContactPhoneActivity.this);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    private void initView() {
        // The search adapter starts with no list and is filled only by showSearchResultView.
        sAdapter = new AddressBookSearchAdapter(this,null);
        mView = View.inflate(this, R.layout.activity_contact_list_view, null);
        this.mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_list_contact);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_empty);
        mEmptyLayout = mView.findViewById(R.id.empty_page);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlEmpty.setVisibility(View.VISIBLE);

        // Inflated on its own, not as part of mView, because setListAdapter adds it as the header
        // row of the main list.
        mSearchLayout = View.inflate(this, R.layout.activity_contact_top_search, null);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchHide = (LinearLayout) mView.findViewById(R.id.rl_top_search_hide);
        mSearchHide.setVisibility(View.GONE);
        mSearchEmptyImage = (ImageView)mView.findViewById(R.id.iv_contact_list_empty);

        View searchHeader = mView.findViewById(R.id.contact_search_edit_header);
        mSearchbar = (SearchBar) searchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) searchHeader.findViewById(R.id.cancel_ViewSwitcher);
        etSearch = (EditText)searchHeader.findViewById(R.id.et_tcontact_search);
        ivCloseIcon = (ImageView) searchHeader.findViewById(R.id.iv_closeicon_contact);

        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();

        mLlSearch =(LinearLayout)mSearchLayout.findViewById(R.id.search_hint_view);
        searchView =  mView.findViewById(R.id.searchView);
        searchResultView = (RecyclerView)mView.findViewById(R.id.search_result_view);
        searchResultView.setLayoutManager(new LinearLayoutManager(this));
        searchResultView.setAdapter(sAdapter);

        // Built here because setViewListener attaches listeners to these animations and onClick
        // starts them, so both rely on initView having run first.
        moveToViewLocation = ContactAnimationUtil.moveToViewLocation();
        moveToViewBottom = ContactAnimationUtil.moveToViewBottom();
    }

    private void setSkin() {
        // For every themed value here, -1 is treated as "not set," and the layout's default image
        // or cursor color is kept.
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        if (mEmptyImage != null) {
            if (mainColor != -1) {
                Drawable drawable  = ThemeConfigUtil.getDrawableWithColor("t_contact_no_data", "mainColor");
                if (drawable != null) {
                    mEmptyImage.setImageDrawable(drawable);
                }
            }
            mEmptyText.setText(getResources().getString(R.string.contact_type_empty));
        }

        if (mSearchEmptyImage != null && mainColor != -1) {
            Drawable drawable  = ThemeConfigUtil.getDrawableWithColor("t_contact_search_empty", "mainColor");
            if (drawable != null) {
                mSearchEmptyImage.setImageDrawable(drawable);
            }
        }

        if (etSearch !=null){
            int resId = ThemeConfigUtil.getColor("com_cursorColor");
            if (resId != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(etSearch, resId);
            }
        }

        // set status bg color according to theme setting
        if (TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(0x00000000);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            setTopPlaceholderColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Subscribes the debounce pipeline once, before any text listener can push keys into
        // mSubject.
        delaySearch();
        mSearchHide.setOnClickListener(this);
        mSearchbar.setOnClickListener(this);
        ivCloseIcon.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        mEmptySearch.setOnClickListener(this);
        searchView.setOnClickListener(this);

        mLlSearch.setOnClickListener(this);
        mPresenter.setRefreshFrameReceiver();
        mEmptyText.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so input made only of spaces counts as empty and clears the
                // search.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                    // Example: with 300 contacts, typing "ann" searches "a", "an" and "ann" in
                    // turn. With 1200 contacts, the three keys go to mSubject, and only "ann" is
                    // searched, 500 ms after the last keystroke.
                    if (numberOfFriends < upperLimit) {
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    } else {
                        mSubject.onNext(key);
                    }
                } else {
                    ivCloseIcon.setVisibility(View.GONE);
                    // With an empty key, the full list shows again if it has rows. Otherwise, the
                    // empty page is shown.
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        searchView.setVisibility(View.GONE);
                        mEmptySearch.setVisibility(View.GONE);
                    }else{
                        showEmptyView();
                    }
                }
            }
        });

        sAdapter.setOnItemClickListener(searchClick);
        sAdapter.setOnItemLongClickListener(searchLongClick);
        // Type 0 handles entering search with the slide-up animation, and type 1 handles leaving
        // it with the slide-down animation.
        moveToViewLocation.setAnimationListener(new NavigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new NavigationBarAnimationListener(1));
    }

    private void delaySearch() {
        // observeOn moves the presenter call onto the main thread, because the debounce timer
        // fires off it.
        mSubject.debounce(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    }
                }).subscribe();
    }

    /**
     * Finishes the header slide transitions. Entering search hides the header and prepares the
     * search bar, while leaving search restores the header before it slides back and then redraws
     * the list.
     */
    private class NavigationBarAnimationListener implements Animation.AnimationListener {
        private int type;

        NavigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (type == 1) {
                // The header must be visible before it slides back in, since entering search left
                // it GONE.
                mRootHeadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (type == 0) {
                mRootHeadView.clearAnimation();
                mRootHeadView.setVisibility(View.GONE);
                mSearchHide.setVisibility(View.VISIBLE);
                // Posted so the cancel switch animates after the current layout pass.
                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });
                etSearch.requestFocus();
                etSearch.setFocusable(true);
                showOrHideSoft(true);
            } else {
                mRootHeadView.clearAnimation();
                // Redraws from the presenter's current data, so deletions made during search show
                // in the full list.
                if (mPresenter.getDataList() != null && mPresenter.getDataList().size() != 0) {
                    setListViewData(mPresenter.getDataList());
                } else {
                    showEmptyView();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 10007;

    private boolean hasContactPermission() {
        // Reports true only when the address book manager returns at least one contact id; an
        // empty or null result counts as false.
        List<String> list = SystemAddressBookManager.getInstance().getSystemContactIds();
        return list!=null&&list.size()>0;
    }

    /**
     * permission
     */
    private void checkPermissions() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        boolean res = PermissionsUtils.selfPermissionGranted(this, Manifest.permission.READ_CONTACTS);
        if (res) {
            // The permission may be granted while no contact ids can be read; that case also leads
            // to the settings dialog instead of loading.
            boolean has = hasContactPermission();
            if (has){
                mPresenter.loadData();
            }else {
                showSettingDialog();
            }
        } else {
            // The system dialog is always requested; a denial that will not be asked again sends
            // the user to settings from the result.
            ActivityCompat.requestPermissions(this, perms, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private void showSettingDialog() {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(getString(R.string.contact_permissions_setting_title));
        bean.setContent(getString(R.string.contact_permissions_setting_content));
        bean.setLeftButText(getString(R.string.contact_cancel));
        bean.setRightButText(getString(R.string.contact_goto_setting));
        bean.setRightButColor(getResources().getColor(R.color.c1));
        // Both buttons close this screen. Confirm first opens the system settings, and a plain
        // dismiss leaves the screen open.
        new TDialogUtils().createCommonDialogDir(this, bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String s) {
                gotoSystemSetting();
                finish();
            }

            @Override
            public void doCancel(String s) {
                finish();
            }

            @Override
            public void doDismiss(String s) {

            }
        });
    }

    private void gotoSystemSetting() {
        // Opens the general settings screen, not this app's permission page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is reapplied on each resume, so theme changes made elsewhere show up when the
        // user returns.
        setSkin();
    }

    @Override
    public void onClick(View v) {
        if (R.id.search_hint_view == v.getId()) {
            // Search mode is entered only when the full list has rows; with no contacts the hint
            // tap does nothing.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                mRootHeadView.clearAnimation();
                mView.clearAnimation();
                // The content and the header share one animation, so they slide together. Its end
                // listener (type 0) finishes the switch into search.
                mView.setAnimation(moveToViewLocation);
                mRootHeadView.setAnimation(moveToViewLocation);
                moveToViewLocation.start();
                mSearchMode = true;
            }
        } else if (R.id.cancel_ViewSwitcher == v.getId()) {
            // The exit continues in searchVBtnAnimatorListener once the cancel switch has finished
            // animating.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
            mSearchMode = false;
        } else if (R.id.iv_closeicon_contact == v.getId()) {
            etSearch.setText("");
        } else if (R.id.rl_top_search_hide == v.getId()) {
            onClickMasklayer();
        }
    }

    @Override
    public void onBackPressed() {
        showOrHideSoft(false);
        // In search mode, back leaves search the same way as the cancel button; otherwise it
        // closes the screen.
        if (mSearchMode) {
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
            mSearchMode = false;
        } else {
            finish();
        }
    }

    public void onItemLongClickListener(final ContactPersonBean obj, final int position, final View itemView) {
        // The list is rebuilt on each long press, so index 0 is always the delete entry and index
        // 1 is cancel.
        dialogStrList.clear();
        dialogStrList.add(getString(R.string.contact_new_friend_del));
        dialogStrList.add(getString(R.string.contact_cancel));
        dialogModuleRouter.dialogOperate(ContactPhoneActivity.this, dialogStrList, null, ContactConfig.DIALOG_SHOW_CENTER, false).call(new Resolve() {
            @Override
            public void call(Object result) {
                // Only the first entry (delete) acts; choosing cancel does nothing.
                if ((int) result == 0) {
                    mPresenter.deleteAddressBook(obj);
                    // The visible mask marks search mode, so the row is also removed from the
                    // search results at the same position.
                    if (mSearchHide.getVisibility() == View.VISIBLE){
                        sAdapter.remove(position);
                        sAdapter.notifyDataSetChanged();
                    }

                    // The main list is redrawn from the presenter's data at once. During search,
                    // showDataView keeps it hidden until search ends.
                    if (null == mPresenter.getDataList() || mPresenter.getDataList().size() == 0) {
                        showEmptyView();
                    } else {
                        setListViewData(mPresenter.getDataList());
                    }
                }
            }
        });
    }


    @Override
    public void showLoadingDialog() {
        showLoadingDialog(true, getString(R.string.contact_read_address_book));
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void setListViewData(List<ContactPersonBean> personList) {
        showDataView();
        showFooterView(personList);
        // Updates the count that decides whether later keystrokes are debounced.
        numberOfFriends = personList.size();
        // The adapter and its listeners are created once; later loads and deletions only swap the
        // list and turn off search highlighting.
        if (mAdapter == null) {
            mAdapter = new ContactPersonAdapter(this, personList, false, true);
            mAdapter.setOnItemClickListener(mAdapterItemClick);
            mAdapter.setOnItemLongClickListener(mAdapterItemLongClick);
            mAdapter.setChangeBackground(true);
            setListAdapter(mAdapter);
        } else {
            mAdapter.setSearchHighLight(false);
            mAdapter.replaceList(personList);
        }

    }

    private void setListAdapter(ContactPersonAdapter adapter) {

        // The wrapper and its search header are created once. The footer is added again on each
        // call with whatever showFooterView last left in footerView.
        if (recyclerAdapterWrapper == null) {
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
            recyclerAdapterWrapper.addHeaderView(mSearchLayout);
        }
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        recyclerAdapterWrapper.addFootView(footerView);
    }

    AdapterView.OnItemClickListener mAdapterItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The wrapper places the search layout as row 0, so positions are shifted down by one. For
        // example, wrapper position 1 is list index 0.
        ContactPersonBean feed = mAdapter.getItem(position-1);
        if (feed != null && mPresenter != null) {
            new OpenContactAssist().openContactPersonInfo(ContactPhoneActivity.this, mPresenter.getContactPerson(position-1), 10006);
            }
        }
    };

    AdapterView.OnItemLongClickListener mAdapterItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mView != null) {
                // Uses the same one-row header offset as the click listener, and always consumes
                // the long press.
                if (mAdapter.getList().get(position-1) != null) {
                    onItemLongClickListener(mAdapter.getList().get(position-1), position-1, view);
                }
            }
            return true;
        }
    };


    @Override
    public void showEmptyView() {
        // The search header is hidden along with the list, so the search hint cannot be tapped
        // while the page is empty.
        mRecyclerView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showTextViewPrompt(this, msg);
        }
    }

    /**
     * show search result view
     * @param beanList query result
     */
    @Override
    public void showSearchResultView(List<ContactPersonBean> beanList, String searchKey) {
        // A null or empty result, or an empty key, shows the "no results" view instead of stale
        // rows.
        if (null == beanList || beanList.size() <= 0 || TextUtils.isEmpty(searchKey)) {
            searchView.setVisibility(View.GONE);
            mEmptySearch.setVisibility(View.VISIBLE);
        } else {
            sAdapter.setSearchContent(searchKey);
            sAdapter.replaceList(beanList);
            searchView.setVisibility(View.VISIBLE);
            mEmptySearch.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the untrimmed text, unlike the trimmed key passed to searchData, and returns ""
        // when the field does not exist.
        return etSearch!= null? etSearch.getText().toString() : "";
    }

    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationEnd(Animator animation) {
            // Posted to the search bar so the reset runs after the cancel animation settles. The
            // steps clear the text, hide the keyboard and the mask, then start the slide-down
            // animation, whose listener (type 1) redraws the list.
            mSearchbar.post(new Runnable() {
                @Override public void run() {
                    etSearch.setText("");
                    showOrHideSoft(false);
                    mSearchHide.setVisibility(View.GONE);
                    mRootHeadView.clearAnimation();
                    mRootHeadView.setAnimation(moveToViewBottom);
                    moveToViewBottom.start();
                }
            });
        }

        @Override public void onAnimationStart(Animator animation) {
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void setPresenter(ContactPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    private void showOrHideSoft(boolean is) {
        if (is) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    private void showDataView() {
        if (!mSearchMode) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void showFooterView(List<ContactPersonBean> contactList) {
        // For example, with 42 contacts the text is the contact_total string, then "42", then the
        // contact_friend_num string. The number layout itself stays hidden.
        if (contactList != null && contactList.size() > 0) {
            if (footerView == null) {
                footerView = new ContactFooterView(this);
            }
            footerView.getNumberLayout().setVisibility(View.GONE);
            footerView.getNumberText().setText(this.getString(R.string.contact_total) + contactList.size() + this.getString(R.string.contact_friend_num));
        }else {
            // An empty or null list drops the footer, so the next setListAdapter call passes null
            // to addFootView.
            footerView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is shut down and cleared here. Callbacks that check for a null presenter
        // skip their work after this point.
        mView = null;

        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a contact detail screen (request 10006) reloads the data; other
        // results leave the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10006) {
                mPresenter.loadData();
            }
        }
    }

    /**
     * Leaves search at once without waiting for the cancel switch animation. The text is still
     * cleared and the header still slides back, as with the cancel button.
     */
    private void onClickMasklayer() {
        showOrHideSoft(false);
        mSearchHide.setVisibility(View.GONE);
        etSearch.setText("");
        mRootHeadView.clearAnimation();
        mRootHeadView.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
        mSearchMode = false;
    }

}
