/*
 * Shows a contact list and lets the user search it, star or unstar entries, or delete them through
 * a long-press menu. The list is chosen by the activity_open_as extra, and the code distinguishes
 * contact-person, star-friend and phone modes. A presenter built in initDataFromFront loads and
 * filters the data and calls back into the view methods here, such as setListViewData,
 * showEmptyView, showSearchResultView, showStar and hideStar. In phone mode, loading waits for the
 * READ_CONTACTS permission. Typing searches at once for small lists and through a debounced
 * PublishSubject for large ones, while two translate animations and their listeners swap the
 * header, mask, keyboard and lists when search starts and ends.
 */
package com.syvero.tcontact.view;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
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
import com.syvero.tcontact.config.AddressBookConfig;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactPersonContract;
import com.syvero.tcontact.model.SystemAddressBookManager;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.presenter.ContactPersonPresenter;
import com.syvero.tcontact.router.DialogModuleRouter;
import com.syvero.tcontact.utils.ContactAnimationUtil;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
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

/**
 * Serves as the contract's View for the presenter and as the single click listener for its own
 * views, dispatching on view id in onClick.
 */
public class ContactPersonActivity extends BaseTitleActivity implements View.OnClickListener, ContactPersonContract.View {

    /**
     * Header container handed in by onCreateHeader; it is slid up and set GONE on entering search
     * and made visible again on leaving.
     */
    private RelativeLayout mRootHeadView;
    /**
     * Main list adapter, null until the first setListViewData call creates it and reused after
     * that, so several callers check it for null first.
     */
    private ContactPersonAdapter mAdapter;
    private View mView;
    /**
     * Row view of the last long-pressed contact outside phone mode; showStar and hideStar change
     * the star icon inside this view, so they expect a long press to have come first.
     */
    private View mItemView;
    private SearchBar mSearchbar;
    private View mEmptyLayout;
    private RelativeLayout mEmptySearch;
    private TextView mEmptyText;
    private ClassifyRecyclerView mRecyclerView;
    /**
     * True from tapping the search hint until cancel, back or the mask ends search; while true,
     * showDataView leaves the main list's visibility alone and back leaves search instead of
     * closing.
     */
    private boolean mSearchMode = false;
    /**
     * Played to slide the content and header away when search starts; its listener is type 0.
     */
    private TranslateAnimation moveToViewLocation;
    /**
     * Played to bring the header back when search ends; its listener is type 1.
     */
    private TranslateAnimation moveToViewBottom;
    /**
     * Cancel button of the search bar; showCancel(true) reveals it, and showCancel(false,
     * listener) hides it and then runs the search reset.
     */
    private ViewSwitcher mInternalVsCancel;

    private EditText etSearch;
    private RecyclerView searchResultView;
    private ImageView mEmptyImage;
    private ImageView mSearchEmptyImage;
    /**
     * Inflated apart from mView because it becomes the header row of the main list through the
     * adapter wrapper; it holds the search hint view.
     */
    private View mSearchLayout;
    private View searchView;

    private ContactPersonContract.Presenter mPresenter;
    private String mHeaderTitle;
    private LinearLayout mLlEmpty;
    /**
     * Mask shown only while search mode is active; its visibility also tells the delete callback
     * whether the search list is on screen.
     */
    private LinearLayout mSearchHide;
    /**
     * Built once around mAdapter with mSearchLayout as its header, which is why main list
     * positions are shifted by one in the click listeners.
     */
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    /**
     * Mode from the activity_open_as extra; it picks the search adapter, whether permission is
     * checked before loading, the long-press menu, and what hideStar does.
     */
    private int mOpenType;
    /**
     * Star status handed to the presenter when the star dialog is confirmed; it is set right
     * before that dialog opens, so it matches the pressed contact.
     */
    private int mStarMarkFlag;
    private LinearLayout mLlSearch;
    private ImageView ivCloseIcon;
    /**
     * Footer carrying the count text; it is created for the first non-empty list and set back to
     * null for an empty one.
     */
    private ContactFooterView footerView = null;
    /**
     * True only in contact-person mode; passed to the main adapter when it is created.
     */
    private boolean mShowStar;
    private DialogModuleRouter dialogModuleRouter;
    /**
     * Options for the long-press dialog, cleared and refilled on each press; index 0 is the action
     * and index 1 is cancel, matching the result checked in the dialog callback.
     */
    private List<String> dialogStrList;
    /**
     * Size of the last list given to setListViewData; compared with upperLimit to decide how
     * search is triggered.
     */
    private int numberOfFriends;
    /**
     * Search results adapter, an AddressBookSearchAdapter in phone mode and a
     * ContactCurrentPageSearchAdapter otherwise; its positions have no header offset.
     */
    private ContactCurrentPageSearchAdapter sAdapter;
    /**
     * Debounce window in milliseconds, used only for large lists.
     */
    private int delayTime = 500;
    /**
     * List size from which search is debounced: with 999 contacts each keystroke searches, and
     * with 1000 only the key left after a 500 ms pause is searched.
     */
    private int upperLimit = 1000;
    /**
     * Carries search keys into the debounced pipeline set up by delaySearch.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();


    /**
     * Reads the title and mode from the launching intent and builds the presenter; onCreateHeader
     * reads mHeaderTitle and initView reads mOpenType, so these values must be in place before
     * them.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mHeaderTitle = getIntent()
                    .getStringExtra("header_title");
            // A missing extra falls back to contact-person mode.
            mOpenType = getIntent().getIntExtra("activity_open_as", ContactConfig.OPEN_AS_CONTACT_PERSON);
            if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PERSON) {
                mShowStar = true;
            } else {
                mShowStar = false;
            }
        }
        // The presenter is created only once mOpenType is known, because its constructor takes the
        // mode; the Tmail extra is passed on right after.
        mPresenter = new ContactPersonPresenter(this, mOpenType);
        mPresenter.setMyTmail(getIntent().getStringExtra("Tmail"));
        //创建 弹框 组件化类
        dialogModuleRouter = new DialogModuleRouter();
        //创建组件化弹框 自定义 集合
        dialogStrList = new ArrayList<>();
    }

    /**
     * Phone mode must pass the permission check before loading; the other modes load at once.
     */
    @Override
    public void initDataForActivity() {
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
            checkPermissions();
        } else {
            mPresenter.loadData();
        }
    }

    /**
     * Handles the answer to the READ_CONTACTS request made in checkPermissions; other request
     * codes are ignored.
     */
    @SuppressWarnings("unused")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求系统通信录权限返回回调
        if (requestCode == AddressBookConfig.CONTACT_PERMISSION_REQUEST_CODE) {
            // An empty result array, which Android returns when the request is interrupted, leaves
            // the screen without loading.
            if (grantResults != null && grantResults.length > 0) {
                // Every result must be granted: the flag starts true and is ANDed with each
                // result, so [GRANTED, DENIED] gives false.
                boolean grant = true;
                for (int result : grantResults) {
                    grant &= (result == PackageManager.PERMISSION_GRANTED);
                }
                if (grant) {
                    mPresenter.loadData();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CONTACTS)) {
                    showSettingDialog();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Keeps the container as mRootHeadView so the search animations can move and hide it; the back
     * button hides the keyboard before finishing.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        mRootHeadView = container;
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(mHeaderTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(ContactPersonActivity.this);
                finish();
            }
        });
        return builder.build();
    }

    /**
     * initView fills mView, so it must run before mView is returned.
     */
    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    //初始化控件
    @SuppressWarnings("unused")
    private void initView() {
        // Phone mode searches with AddressBookSearchAdapter and every other mode with the
        // current-page search adapter; both start with no list.
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
            sAdapter = new AddressBookSearchAdapter(this, null);
        } else {
            sAdapter = new ContactCurrentPageSearchAdapter(this, null);
        }
        // mView holds the main list, the empty page, the search box and the search results list.
        mView = View.inflate(this, R.layout.activity_contact_list_view, null);
        mRecyclerView = (ClassifyRecyclerView) mView
                .findViewById(R.id.lv_contact_list_contact);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_empty);

        // The empty page starts hidden; showEmptyView reveals it and showDataView hides it.
        mEmptyLayout = mView.findViewById(R.id.empty_page);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlEmpty.setVisibility(View.VISIBLE);
        mSearchLayout = View.inflate(this, R.layout.activity_contact_top_search, null);
        mSearchLayout.setVisibility(View.VISIBLE);
        // The mask stays hidden until the enter-search animation ends.
        mSearchHide = (LinearLayout) mView.findViewById(R.id.rl_top_search_hide);
        mSearchHide.setVisibility(View.GONE);
        mSearchEmptyImage = (ImageView) mView.findViewById(R.id.iv_contact_list_empty);
        //搜索框
        View searchHeader = mView.findViewById(R.id.contact_search_edit_header);
        //搜索框
        mSearchbar = (SearchBar) searchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) searchHeader.findViewById(R.id.cancel_ViewSwitcher);

        // The search box text drives searching through the watcher added in setViewListener.
        etSearch = (EditText) searchHeader.findViewById(R.id.et_tcontact_search);
        ivCloseIcon = (ImageView) searchHeader.findViewById(R.id.iv_closeicon_contact);
        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();
        mLlSearch = (LinearLayout) mSearchLayout.findViewById(R.id.search_hint_view);
        searchView = mView.findViewById(R.id.searchView);

        // The results list keeps sAdapter for the life of the screen; showSearchResultView only
        // swaps its list.
        searchResultView = (RecyclerView) mView.findViewById(R.id.search_result_view);
        searchResultView.setLayoutManager(new LinearLayoutManager(this));
        searchResultView.setAdapter(sAdapter);

        // Both animations are built once and reused for every search cycle; setViewListener
        // attaches their listeners.
        moveToViewLocation = ContactAnimationUtil.moveToViewLocation();
        moveToViewBottom = ContactAnimationUtil.moveToViewBottom();

        //图标颜色
        setSkin();
    }

    /**
     * 主题适配
     */
    private void setSkin() {
        // The code treats -1 from ThemeConfigUtil.getColor as no theme color and then keeps the
        // layout's own images; a null tinted drawable is skipped as well.
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        //设置问号的图片颜色
        if (mEmptyImage != null) {
            if (mainColor != -1) {
                Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_no_data", "mainColor");
                if (drawable != null) {
                    mEmptyImage.setImageDrawable(drawable);
                }
            }
            // Star-friend mode gets its own empty message, contact-person and phone modes share
            // one, and any other mode keeps the layout text.
            if (mOpenType == ContactConfig.OPEN_AS_STAR_FRIEND) {
                mEmptyText.setText(getResources().getString(R.string.contact_type_startmark_empty));
            } else if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PERSON
                    || mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
                mEmptyText.setText(getResources().getString(R.string.contact_type_empty));
            }
        }
        //搜索状态空图片
        if (mSearchEmptyImage != null) {
            if (mainColor != -1) {
                Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_search_empty", "mainColor");
                if (drawable != null) {
                    mSearchEmptyImage.setImageDrawable(drawable);
                }

            }
        }

        if (etSearch != null) {
            // The cursor color is applied only when the theme defines one.
            int resId = ThemeConfigUtil.getColor("com_cursorColor");
            if (resId != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(etSearch, resId);//使用此方法进行设置edittext的光标颜色
            }
        }

        // Under the defColor theme the top placeholder is transparent and the overlay is shown;
        // any other theme hides the overlay and paints the placeholder with its
        // navBar_backgroundColor.
        if (TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(Color.TRANSPARENT);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            setTopPlaceholderColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
    }

    //设置监听器
    @Override
    public void setViewListener() {
        // delaySearch runs first so the subject already has its subscriber by the time text starts
        // arriving.
        super.setViewListener();

        delaySearch();

        mSearchHide.setOnClickListener(this);
        mSearchbar.setOnClickListener(this);
        ivCloseIcon.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        mEmptySearch.setOnClickListener(this);
        searchView.setOnClickListener(this);

        mLlSearch.setOnClickListener(this);

        // The refresh receiver is registered only outside phone mode.
        if (mOpenType != ContactConfig.OPEN_AS_CONTACT_PHONE) {
            mPresenter.setRefreshFrameReceiver();
        }

        mEmptyText.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so text made only of spaces takes the empty branch.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                    // Small lists search on every change; from upperLimit on, keys go through
                    // mSubject and only the last one after delayTime ms is searched.
                    if (numberOfFriends < upperLimit) {
                        //搜索
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    } else {
                        mSubject.onNext(key);
                    }
                } else {
                    ivCloseIcon.setVisibility(View.GONE);
                    // With the text cleared and contacts present, both the results list and the
                    // no-result view are hidden so the main list shows; with no contacts the empty
                    // page is shown.
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        searchView.setVisibility(View.GONE);
                        mEmptySearch.setVisibility(View.GONE);
                    } else {
                        showEmptyView();
                    }
                }
            }
        });

        // Search rows use their own click and long-press listeners, which take positions without a
        // header offset.
        sAdapter.setOnItemClickListener(searchClick);
        sAdapter.setOnItemLongClickListener(searchLongClick);

        // Type 0 handles entering search and type 1 handles leaving it.
        moveToViewLocation.setAnimationListener(new NavigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new NavigationBarAnimationListener(1));
    }

    /**
     * 延迟进行搜索
     */
    private void delaySearch() {
        // debounce emits a key only once delayTime ms pass with no newer key, dropping the earlier
        // ones; observeOn moves delivery to the main thread before the presenter is called.
        mSubject.debounce(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        //搜索
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    }
                }).subscribe();
    }

    /**
     * 检查app是否有指定权限
     */
    public boolean selfPermissionGranted(Context context, String permission) {
        // For Android < M, self permissions are always granted.
        boolean result = true;
        // Below Android M there are no runtime permissions, so result stays true. From M on, an
        // app targeting M or later uses Context.checkSelfPermission, and an older target goes
        // through PermissionChecker, which also checks the app-op. If the package lookup fails,
        // the exception is printed and result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                int targetSdkVersion = info.applicationInfo.targetSdkVersion;
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    result = context.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = PermissionChecker.checkSelfPermission(context, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            } catch (PackageManager.NameNotFoundException t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    //返回目前系统通信录数据，如果权限打开则数量大于0
    private boolean hasContactPermission() {
        // Access is judged from data: a null or empty list of system contact ids gives false, and
        // checkPermissions then shows the settings dialog instead of loading.
        List<String> list = SystemAddressBookManager.getInstance().getSystemContactIds();
        return (list != null && list.size() > 0);
    }

    /**
     * 请求 通信录权限
     */
    private void checkPermissions() {
        // When the permission is reported granted, reading the ids confirms it before loading;
        // otherwise the system prompt is shown and the answer arrives in
        // onRequestPermissionsResult under CONTACT_PERMISSION_REQUEST_CODE.
        String[] perms = {Manifest.permission.READ_CONTACTS};
        //有通信录权限，直接执行加载数据操作
        boolean res = selfPermissionGranted(this,
                Manifest.permission.READ_CONTACTS);
        if (res) {
            boolean has = hasContactPermission();
            if (has) {
                mPresenter.loadData();
            } else {
                showSettingDialog();
            }
        } else {
            //权限请求
            ActivityCompat.requestPermissions(this,
                    perms,
                    AddressBookConfig.CONTACT_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Both buttons close this screen, and confirm opens the system settings first; dismissing the
     * dialog by other means does nothing.
     */
    private void showSettingDialog() {
        TCommonDialogBean bean = new TCommonDialogBean();

        bean.setTitle(getString(R.string.contact_permissions_setting_title));
        bean.setContent(getString(R.string.contact_permissions_setting_content));
        bean.setLeftButText(getString(R.string.contact_cancel));
        bean.setRightButText(getString(R.string.contact_goto_setting));
        bean.setRightButColor(getResources().getColor(R.color.c1));
        new TDialogUtils().createCommonDialogDir(this, bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String type) {
                gotoSystemSetting();
                finish();
            }

            @Override
            public void doCancel(String type) {
                finish();
            }

            @Override
            public void doDismiss(String type) {

            }
        });
    }

    /**
     * 跳到系统设置页面
     */
    private void gotoSystemSetting() {
        // ACTION_SETTINGS opens the main system settings screen, not this app's detail page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dispatches by view id; ids not matched here do nothing.
     */
    @Override
    public void onClick(View v) {
        if (R.id.search_hint_view == v.getId()) {
            // Search mode starts only when the main list has contacts; the content and header
            // share moveToViewLocation so they move together, and its type 0 listener finishes the
            // switch.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                mRootHeadView.clearAnimation();
                mView.clearAnimation();
                mView.setAnimation(moveToViewLocation);
                mRootHeadView.setAnimation(moveToViewLocation);
                moveToViewLocation.start();
                mSearchMode = true;
            }
        } else if (R.id.cancel_ViewSwitcher == v.getId()) {
            // Hiding the cancel button runs searchVBtnAnimatorListener at its end, which clears
            // the text and slides the header back.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
            mSearchMode = false;
        } else if (R.id.iv_closeicon_contact == v.getId()) {
            // Clearing the text goes through afterTextChanged's empty branch, which hides the
            // close icon and the results.
            etSearch.setText("");
        } else if (R.id.rl_top_search_hide == v.getId()) {
            onClickMasklayer();
        }
    }

    /**
     * The keyboard is hidden first; in search mode back only leaves search through the cancel
     * animation, otherwise the screen closes.
     */
    @Override
    public void onBackPressed() {
        showOrHideSoft(false);
        if (mSearchMode) {
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
            mSearchMode = false;
        } else {
            finish();
        }
    }

    /**
     * Opens a search result with request code 10006, so a RESULT_OK return reloads the list in
     * onActivityResult; the position maps straight to sAdapter because this list has no header.
     */
    private AdapterView.OnItemClickListener searchClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            ContactPersonBean feed = sAdapter.getItem(position);
            if (feed != null) {
                if (mPresenter != null) {
                    new OpenContactAssist().openContactPersonInfo(ContactPersonActivity.this, feed, 10006);
                }
            }
        }
    };

    /**
     * Returning true consumes the long press, so no click follows; the position goes unchanged to
     * the shared long-press handler.
     */
    private AdapterView.OnItemLongClickListener searchLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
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

    /**
     * Row 0 of the main list is the search header, so positions are shifted down by one: tapping
     * the first contact gives position 1 and item 0. The opened contact comes from the presenter's
     * list at that index, so the two lists must stay aligned.
     */
    private AdapterView.OnItemClickListener mAdapterItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //设置special header之后，有偏移量
            ContactPersonBean feed = mAdapter.getItem(position - 1);
            if (feed != null) {
                if (mPresenter != null) {
                    new OpenContactAssist().openContactPersonInfo(ContactPersonActivity.this, mPresenter.getContactPerson(position - 1), 10006);
                }
            }
        }
    };

    /**
     * Uses the same one-row header offset as the click listener before passing the item and its
     * list index on.
     */
    AdapterView.OnItemLongClickListener mAdapterItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mView != null) {
                if (mAdapter.getList().get(position - 1) != null) {
                    onItemLongClickListener(mAdapter.getList().get(position - 1), position - 1, view);
                }
            }
            return true;
        }
    };

    /**
     * Runs once the cancel button has hidden. The reset is posted to the search bar so it runs
     * after this callback returns; it clears the text, hides the keyboard and mask, and slides the
     * header back, after which the type 1 listener restores the list.
     */
    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mSearchbar.post(new Runnable() {
                @Override
                public void run() {
                    etSearch.setText("");
                    showOrHideSoft(false);//隐藏键盘
                    mSearchHide.setVisibility(View.GONE);
                    mRootHeadView.clearAnimation();
                    mRootHeadView.setAnimation(moveToViewBottom);
                    moveToViewBottom.start();
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };


    /**
     * 10006 is the request code used when opening a contact; a RESULT_OK return reloads all data,
     * and other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10006) {
                mPresenter.loadData();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shared listener for both slide animations: type 0 finishes entering search and type 1
     * finishes leaving it.
     */
    private class NavigationBarAnimationListener implements Animation.AnimationListener {

        private int type;

        NavigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The header was set GONE when search began, so it is made visible as the slide back
            // starts.
            if (type == 1) {
                mRootHeadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After sliding away, the header is hidden and the mask shown; the cancel button is
            // revealed in a run posted to the switcher, and then the search box takes focus and
            // the keyboard opens.
            if (type == 0) {
                mRootHeadView.clearAnimation();
                mRootHeadView.setVisibility(View.GONE);
                mSearchHide.setVisibility(View.VISIBLE);

                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });

                etSearch.requestFocus();
                etSearch.setFocusable(true);
                showOrHideSoft(true);//显示键盘
            } else {
                // Data that arrived while mSearchMode was true was not made visible by
                // showDataView, so on return the list is rebuilt from the presenter, or the empty
                // page is shown.
                mRootHeadView.clearAnimation();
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

    /**
     * 获取底部人数数量
     */
    public void showFooterView(List<ContactPersonBean> contactList) {
        // Only a non-empty list gets a footer, created once and then reused, with its number
        // layout hidden and its text taken from the presenter; an empty list drops the footer
        // reference, so a later non-empty list builds a new one.
        if (contactList != null && contactList.size() > 0) {
            if (footerView == null) {
                footerView = new ContactFooterView(this);
            }
            String footerViewText = mPresenter.getFooterViewText(contactList);
            footerView.getNumberLayout().setVisibility(View.GONE);
            footerView.getNumberText().setText(footerViewText);

        } else {
            footerView = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Shows the loading dialog with the address-book reading message.
        showLoadingDialog(true, getString(R.string.contact_read_address_book));
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListViewData(List<ContactPersonBean> tempPersonList) {
        // tempPersonList must not be null, as its size is read unguarded. The first call creates
        // the adapter, hooks its listeners and installs it with header and footer; later calls
        // swap the list and turn search highlighting off, while showFooterView updates the footer
        // text.
        showDataView();
        showFooterView(tempPersonList);
        numberOfFriends = tempPersonList.size();
        if (mAdapter == null) {
            mAdapter = new ContactPersonAdapter(this, tempPersonList, mShowStar, true);
            mAdapter.setOnItemClickListener(mAdapterItemClick);
            mAdapter.setOnItemLongClickListener(mAdapterItemLongClick);
            mAdapter.setChangeBackground(true);
            setListAdapter(mAdapter);
        } else {
            mAdapter.setSearchHighLight(false);
            mAdapter.replaceList(tempPersonList);
        }
    }

    private void setListAdapter(ContactPersonAdapter mAdapter) {
        // The wrapper and its search header are made only once; the footer is added on each call.
        if (recyclerAdapterWrapper == null) {
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(mAdapter);
            recyclerAdapterWrapper.addHeaderView(mSearchLayout);
        }
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        recyclerAdapterWrapper.addFootView(footerView);
    }

    @Override
    public void showEmptyView() {
        // The search header row is hidden along with the list so the empty page stands alone.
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

    @Override
    public void showSearchResultView(List<ContactPersonBean> beanList, String searchKey) {
        // Results are shown only for a non-empty list and a non-empty key; anything else shows the
        // no-result view instead.
        if (beanList != null && beanList.size() > 0 && !TextUtils.isEmpty(searchKey)) {
            sAdapter.setSearchContent(searchKey);
            sAdapter.replaceList(beanList);
            searchView.setVisibility(View.VISIBLE);
            mEmptySearch.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.GONE);
            mEmptySearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the raw text, untrimmed unlike the key used in afterTextChanged, and an empty
        // string when the box is not built yet.
        return etSearch != null ? etSearch.getText().toString() : "";
    }

    @Override
    public void setPresenter(ContactPersonContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示指定位置联系人的星标
     */
    @Override
    public void showStar(int position) {
        // Marks the contact at this index in both the adapter and the presenter's list, which must
        // share positions, then shows the star icon in mItemView, the row last long-pressed.
        if (mAdapter.getItem(position) != null) {
            if (mAdapter.getItem(position) != null) {
                mAdapter.getItem(position).setStar(true);
            }
            mPresenter.getDataList().get(position).setStar(true);
            ImageView imageView = (ImageView) mItemView.findViewById(R.id.t_contact_star_iv);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消指定位置联系人的星标，星标列表中则移除该项
     */
    @Override
    public void hideStar(int position) {
        // Contact-person mode unmarks the contact in both lists and hides the icon in mItemView.
        // Star-friend mode removes the entry from both lists, then redraws from the presenter's
        // list or shows the empty page when that list is now empty. Other modes do nothing.
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PERSON) {
            if (mAdapter.getItem(position) != null) {
                mAdapter.getItem(position).setStar(false);
            }
            mPresenter.getDataList().get(position).setStar(false);
            ImageView imageView = (ImageView) mItemView.findViewById(R.id.t_contact_star_iv);
            imageView.setVisibility(View.GONE);
        } else if (mOpenType == ContactConfig.OPEN_AS_STAR_FRIEND) {
            mPresenter.getDataList().remove(position);
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
            if (mPresenter.getDataList() != null && mPresenter.getDataList().size() != 0) {
                setListViewData(mPresenter.getDataList());
            } else {
                showEmptyView();
            }
        }
    }

    private void showOrHideSoft(boolean flag) {
        if (flag) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    /**
     * 更新UI
     */
    private void showDataView() {
        // Does nothing during search mode so the list is not shown under the search results; the
        // leave-search animation redraws it afterwards.
        if (!mSearchMode) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and nulled last; callbacks that check mPresenter for null,
        // such as searching, then skip their work.
        super.onDestroy();
        mView = null;
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    /***
     * 长按监听
     *
     * @param obj 实体类
     */
    public void onItemLongClickListener(final ContactPersonBean obj, final int position, View itemView) {

        // Each press rebuilds the option list: delete and cancel in phone mode, and set or cancel
        // star mark plus cancel elsewhere. The dialog reports the chosen index, and only 0, the
        // first option, acts.
        dialogStrList.clear();
        if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PHONE) {
            //自定义组件化弹框形成；
            dialogStrList.add(getString(R.string.contact_new_friend_del));
            dialogStrList.add(getString(R.string.contact_cancel));
            dialogModuleRouter.dialogOperate(this, dialogStrList, null, ContactConfig.DIALOG_SHOW_CENTER, false)
                    .call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            // 0 确认 ，1 取消
                            if (((Integer) result).intValue() == 0) {
                                // After the delete, the search list drops the row at the same
                                // position when its mask is showing, and the main list is redrawn
                                // from the presenter's data or replaced by the empty page.
                                mPresenter.deleteAddressBook(obj);
                                if (mSearchHide.getVisibility() == View.VISIBLE) {
                                    sAdapter.remove(position);
                                    sAdapter.notifyDataSetChanged();
                                }
                                if (mPresenter.getDataList() != null && mPresenter.getDataList().size() != 0) {
                                    setListViewData(mPresenter.getDataList());
                                } else {
                                    showEmptyView();
                                }
                            }
                        }
                    });
        } else {
            //弹框功能
            mItemView = itemView;
            // Setting a star is offered only in contact-person mode for an unstarred contact; any
            // other case, such as every row in star-friend mode, offers cancel.
            if (mOpenType == ContactConfig.OPEN_AS_CONTACT_PERSON && !obj.isStar()) {
                dialogStrList.add(getString(R.string.contact_set_star_mark));
                mStarMarkFlag = ContactConfig.CONTACT_NO_STAR_STATUS;
            } else {
                dialogStrList.add(getString(R.string.contact_cancel_star_mark));
                mStarMarkFlag = ContactConfig.CONTACT_STAR_STATUS;
            }
            dialogStrList.add(getString(R.string.contact_cancel));
            dialogModuleRouter
                    .dialogOperate(this, dialogStrList, null, ContactConfig.DIALOG_SHOW_CENTER, false)
                    .call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            if (((Integer) result).intValue() == 0) {
                                // mStarMarkFlag carries the contact's current state, and the
                                // presenter gets it together with the contact on confirm.
                                mPresenter.setOrCancleStarMark(mStarMarkFlag, obj);
                            }
                        }
                    });
        }
    }

    /**
     * 点击取消按钮之后执行事件
     */
    private void onClickMasklayer() {
        // Ends search at once without the cancel-button animation: the keyboard and mask are
        // hidden, the text is cleared, and the header slides back, after which the type 1 listener
        // redraws the list.
        showOrHideSoft(false);//隐藏键盘
        mSearchHide.setVisibility(View.GONE);
        etSearch.setText("");
        mRootHeadView.clearAnimation();
        mRootHeadView.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
        mSearchMode = false;
    }

}
