/*
 * Shows the list of accounts that can be added, with a search bar and an add button. In onCreate
 * it binds itself as the Promise for NewAccountListActions handled by NewAccountListViewState, and
 * it stays bound until onDestroy. After the view is created it dispatches loadData. The
 * @ActionResolve methods take results by action type: the loaded list and letter-index map refresh
 * the list view, CHANGE_HEAD_SHOW toggles the search bar, and a successful ADD_TAIP_URL pops back
 * to AccountManagerFragment. Tapping an item opens a web page or dispatches addTaipUrl, and
 * rejected actions show a toast chosen by error code.
 */
package com.syvero.taccount.business.newaccount;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.RouterApi;
import com.syvero.taccount.archframework.annotations.ActionResolve;
import com.syvero.taccount.archframework.avs.ActionDispatcher;
import com.syvero.taccount.archframework.avs.LightBundle;
import com.syvero.taccount.archframework.avs.Promise;
import com.syvero.taccount.archframework.layout.BaseFragment;
import com.syvero.taccount.business.accountmanager.AccountManagerFragment;
import com.syvero.taccount.business.addaccount.AddAccountFragment;
import com.syvero.taccount.business.searchaccount.SearchAccountFragment;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.ui.AccountListContentView;
import com.syvero.taccount.ui.ActionBarLayout;
import com.syvero.taccount.ui.component.listview.BaseRecyclerAdapter;
import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.Condition;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.taccount.utils.ViewUtils;
import com.syvero.tdispatcher.TaskDispatcher;

import java.util.List;
import java.util.Map;

public class NewAccountListFragment extends BaseFragment implements Promise {
    private ActionBarLayout actionBarLayout;
    private AccountListContentView contactsView;
    private View searchBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before onViewCreated dispatches loadData, so that results and
        // rejects reach this fragment.
        ActionDispatcher.getInstance().bind(NewAccountListActions.class, NewAccountListViewState.class, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        // Clickable root consumes taps on empty areas so they do not fall through to views
        // underneath.
        content.setClickable(true);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff8f8fb);

        actionBarLayout = new ActionBarLayout(getContext());
        content.addView(actionBarLayout, LayoutHelper.createLinear(-1, 48));

        searchBar = getSearchBar();
        content.addView(searchBar, LayoutHelper.createLinear(-1, 56));
        contactsView = new AccountListContentView(getContext());
        content.addView(contactsView, LayoutHelper.createLinear(-1, -1));
        return content;
    }

    private View getSearchBar() {
        FrameLayout search = new FrameLayout(getContext());
        search.setBackgroundColor(0xffffffff);
        search.setPadding(AndroidUtils.dp(16), AndroidUtils.dp(10), AndroidUtils.dp(16), AndroidUtils.dp(10));
        // This inner view, with the rounded background, is the tap target; the container's
        // 16dp/10dp padding insets it inside the white bar.
        View view = new View(getContext());
        search.addView(view);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(0xfff3f5f9);
        backgroundDrawable.setCornerRadius(AndroidUtils.dp(4));
        view.setBackground(backgroundDrawable);

        AppCompatTextView title = new AppCompatTextView(getContext());
        search.addView(title, LayoutHelper.createFrame(-2, -2f, Gravity.CENTER, 16f, 0f, 0f, 0f));
        title.setText(R.string.name_search);
        title.setTextColor(0xff838393);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        AppCompatImageView icon = new AppCompatImageView(getContext());
        search.addView(icon, LayoutHelper.createFrame(16, 16f, Gravity.CENTER, 0f, 0f, 16f, 0f));
        icon.setImageResource(R.drawable.taccount_ic_search);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAccountFragment searchAccountFragment = new SearchAccountFragment();
                // The search screen gets the list view's current data, so it searches the items
                // already shown.
                searchAccountFragment.setDatas(contactsView.getDatas());
                addFragment(searchAccountFragment, false);
            }
        });

        return search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionBarLayout.setTitle(getString(R.string.name_add_account));
        actionBarLayout.setBackIcon(R.drawable.taccount_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBarLayout.setRightIcon(R.drawable.taccount_ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new AddAccountFragment());
            }
        });
        contactsView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TaipAccountItem>() {
            @Override
            public void onItemClick(View view, int position, TaipAccountItem item) {
                // Only items of type 2 respond to taps; other types are ignored.
                if (item.getItemType() == 2) {
                    // If a stored account exists for this URL and has an indexNaap, that page
                    // opens right away. A value starting with "http" is opened as is; any other
                    // value is turned into a taip URL by getRequestTaipUrlWithNaap.
                    NewAccount account = AccountLocalStore.getExistsAccount(item.getTaipUrl());
                    if (account != null) {
                        String indexNaap = account.getIndexNaap();
                        if (!Condition.isEmpty(indexNaap)) {
                            if(indexNaap.startsWith("http")){
                                RouterApi.openWeb(getActivity(), indexNaap);
                                return;
                            }
                            String taipUrl = account.getRequestTaipUrlWithNaap(indexNaap);
                            RouterApi.openWeb(getActivity(), taipUrl);
                            return;
                        }
                    }
                    // With no stored account or an empty indexNaap, an "http" URL opens as a web
                    // page. Any other URL is dispatched as addTaipUrl, and its result comes back
                    // through addTaipUrl below.
                    if(item.getTaipUrl().startsWith("http")){
                        RouterApi.openWeb(getActivity(), item.getTaipUrl());
                    }else {
                        ActionDispatcher.getInstance().dispatch(
                                NewAccountListActions.addTaipUrl(getActivity(), item.getTaipUrl()));
                    }
                }
            }
        });

        // First load of the list; the result arrives in loadData below.
        ActionDispatcher.getInstance().dispatch(NewAccountListActions.loadData());

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionDispatcher.getInstance().unBind(NewAccountListActions.class);
    }

    @ActionResolve(NewAccountListActions.LOAD_DATA)
    public void loadData(LightBundle args) {
        // Unchecked casts: the resolved bundle must hold a List<TaipAccountItem> and a Map<String,
        // Integer> under these keys.
        List<TaipAccountItem> datas = (List<TaipAccountItem>) args.getValue(NewAccountListActions.Keys.S_ACCOUNT_LIST);
        Map<String, Integer> indexs = (Map<String, Integer>) args.getValue(NewAccountListActions.Keys.S_ACCOUNT_LETTER_INDEXS_MAP);
        // The update runs on the main thread 100 ms later, whatever thread delivered the result.
        // The lambda captures datas and indexs as they were at resolve time.
        TaskDispatcher.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                contactsView.updata(datas, indexs);
            }
        }, 100);

    }

    @ActionResolve(NewAccountListActions.CHANGE_HEAD_SHOW)
    public void changeHeadShow(LightBundle args) {
        // A missing key defaults to true, so the search bar stays visible.
        boolean show = args.getBoolean(NewAccountListActions.Keys.A_CHANGE_HEAD_SHOW, true);
        searchBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @ActionResolve(NewAccountListActions.ADD_TAIP_URL)
    public void addTaipUrl(LightBundle args) {
        // Both flags default to false when missing. When isSuc is false, neither branch below
        // runs, so the screen stays as it is.
        boolean isSuc = args.getBoolean(NewAccountListActions.Keys.S_ADD_TAIP_STATE, false);
        boolean isAutoAuth = args.getBoolean(NewAccountListActions.Keys.S_IS_AUTO_AUTH,false);

        String text;
        if (isSuc) {
            text = getString(R.string.taip_add_succeed);
        } else {
            text = getString(R.string.taip_add_fail);
        }

        //自动登录成功不弹toast，直接跳转至账号管理
        if(isAutoAuth && isSuc){
            popBackStackTo(AccountManagerFragment.class);
        }else if (isSuc) {
            ViewUtils.showCenterToast(text);
            popBackStackTo(AccountManagerFragment.class);
        }
    }

    @Override
    public void resolve(String action, LightBundle args) {


    }

    @Override
    public void reject(String action, int code, String message) {
        // Codes map to toasts: NO_NETWORK (-1080) shows the no-network text, 404 shows the URL
        // error, and any other code shows "code : message". For example, 500 with "Server" gives
        // "500 : Server". Every reject is also logged.
        if (code == NewAccountListActions.NO_NETWORK) {
            ViewUtils.showCenterToast(getString(R.string.net_no_work));
        } else if (code == 404) {
            ViewUtils.showCenterToast(getString(R.string.taip_url_error));
        } else {
            ViewUtils.showCenterToast(code + " : " + message);
        }
        ALog.e("NewAccountListFragment", "Action Reject : " + message);
    }
}
