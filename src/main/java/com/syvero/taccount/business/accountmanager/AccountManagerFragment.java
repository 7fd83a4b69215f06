/*
 * Account-manager screen built entirely in code: an action bar, a head title for the signed-in
 * user and a scrollable list of third-party accounts ending in an "add" row. In onCreate the
 * fragment binds AccountManagerActions to AccountManagerViewState with itself as the promise, and
 * onDestroy undoes the binding. onActivityCreated dispatches LOAD_DATA, and results come back
 * through the @ActionResolve methods, each of which adds, removes or updates rows. A long press on
 * the head or on any account row opens a two-step quit dialog. The confirm step looks at the
 * pressed view's tag to tell a third-party account from the main user.
 */
package com.syvero.taccount.business.accountmanager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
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
import com.syvero.taccount.business.newaccount.NewAccountListFragment;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.ToonAccountInfo;
import com.syvero.taccount.interfaces.NoClickTwiceWrapper;
import com.syvero.taccount.ui.ActionBarLayout;
import com.syvero.taccount.ui.HeadTitleView;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.taccount.utils.NetworkUtils;
import com.syvero.taccount.utils.ViewUtils;
import com.solbeto.router.Resolve;

import java.util.List;

public class AccountManagerFragment extends BaseFragment implements Promise {
    private ActionBarLayout actionBarLayout;
    private HeadTitleView headTitleView;
    /**
     * Holds every account row plus the "add" row; each account row's tag is its NewAccount.
     */
    private LinearLayout thirdContent;
    private ThirdAccountView addNewThirdAccount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before the first dispatch, which happens in onActivityCreated.
        ActionDispatcher.getInstance().bind(
                AccountManagerActions.class,
                AccountManagerViewState.class,
                this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF8F8FB);

        actionBarLayout = new ActionBarLayout(getContext());
        content.addView(actionBarLayout, LayoutHelper.createLinear(-1, 48));

        headTitleView = new HeadTitleView(getContext());
        content.addView(headTitleView, LayoutHelper.createLinear(-1, 74, 0, 0, 12, 0, 0));

        thirdContent = new LinearLayout(getContext());
        thirdContent.setOrientation(LinearLayout.VERTICAL);

        NestedScrollView scrollView = new NestedScrollView(getContext());
        // The list sits inside a NestedScrollView so long account lists scroll under the fixed
        // header.
        scrollView.addView(thirdContent);
        content.addView(scrollView, LayoutHelper.createLinear(-1, -1, 0, 0, 12, 0, 0));

        // The "add" row is created without a divider and added first; account rows are inserted at
        // index 0, so it always stays at the bottom.
        addNewThirdAccount = new ThirdAccountView(getContext(), false);
        addNewThirdAccount.setTitle(getString(R.string.name_add_account));
        addNewThirdAccount.setContentDescription("addNewThirdAccount");
        thirdContent.addView(addNewThirdAccount, LayoutHelper.createLinear(-1, 50));
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionBarLayout.setTitle(getString(R.string.name_my_account));
        actionBarLayout.setBackIcon(R.drawable.taccount_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        headTitleView.setTitle(getString(R.string.def_headtitle));
        headTitleView.setSubTitle(getString(R.string.def_headsubtitle));
        headTitleView.setHead(R.drawable.taccount_ic_person);
        headTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterApi.openAccountSetting(getActivity());
            }
        });

        // The head and every account row share one long-click listener; which account is quit is
        // decided from the tag of the view that was pressed.
        headTitleView.setOnLongClickListener(quitOnLongClickListener);

        addNewThirdAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 5 counts stored accounts, not visible rows, so accounts hidden by
                // loadData still count. Example: with 5 stored accounts the toast shows and no
                // fragment opens.
                if (AccountLocalStore.getAccountList().size() >= 5) { // 最多添加5个三方账号
                    ViewUtils.showCenterToast(getString(R.string.max_account_hint));
                } else {
                    addFragment(new NewAccountListFragment());
                }
            }
        });
    }

    private void loadThirdAccount() {
        ActionDispatcher.getInstance().dispatch(AccountManagerActions.loadData());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //读取第三方账号列表
        loadThirdAccount();
        //获取用户信息并读取头像
        RouterApi.getUserInfo(new Resolve<ToonAccountInfo>() {
            @Override
            public void call(ToonAccountInfo result) {
                // Sets the head's tag as well, which the quit dialog needs before it can act on
                // the main user.
                updateToonAccountInfo(result);
            }
        });
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate, so results are not routed to this destroyed fragment;
        // any pending toast is cancelled too.
        ActionDispatcher.getInstance().unBind(AccountManagerActions.class);
        ViewUtils.cancelCenterToast();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Single list row with a title on the left and an arrow on the right; the two-argument form
     * can add a bottom divider.
     */
    private class ThirdAccountView extends FrameLayout {
        private final AppCompatTextView title;

        public ThirdAccountView(@NonNull Context context, boolean hasline) {
            // The title and arrow are added first, so the divider is the last child and draws over
            // them along the bottom edge.
            this(context);
            if (hasline) {
                addView(getLine());
            }
        }

        public ThirdAccountView(@NonNull Context context) {
            super(context);

            setBackgroundColor(0xFFFFFFFF);

            title = new AppCompatTextView(getContext());
            title.setTextColor(0xFF222222);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            AppCompatImageView jumpView = new AppCompatImageView(getContext());
            jumpView.setImageResource(R.drawable.taccount_ic_jump);
            addView(title, LayoutHelper.createFrame(-1, 22, Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
            addView(jumpView, LayoutHelper.createFrame(6, 10, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 16, 0));
        }

        void setTitle(String text) {
            title.setText(text);
        }
    }

    /**
     * Divider one pixel tall across the full width, pinned to the bottom of the row's FrameLayout.
     */
    private View getLine() {
        View line = new View(getContext());
        line.setBackgroundColor(0xFFDDDEE3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, 1);
        params.gravity = Gravity.BOTTOM;
        line.setLayoutParams(params);
        return line;
    }

    /**
     * 长按退出登录弹窗
     */
    private View.OnLongClickListener quitOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View from) {
            // The first step is a single-text dialog; tapping it opens the confirmation for the
            // same view and then closes this one.
            final AppCompatDialog dialog = new AppCompatDialog(from.getContext());
            AppCompatTextView textView = new AppCompatTextView(from.getContext());
            textView.setText(R.string.name_quit_account);
            textView.setTextColor(0xFF222222);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setGravity(Gravity.CENTER);
            dialog.setContentView(textView, LayoutHelper.createFrame(270, 50.0f));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuitAccountDialog(from);
                    dialog.cancel();
                }
            });
            // Returning true consumes the long press, so the view's normal click does not also
            // fire.
            return true;
        }
    };

    /**
     * 长按退出登录弹窗二次确认
     */
    private void showQuitAccountDialog(final View from) {
        final AppCompatDialog dialog = new AppCompatDialog(from.getContext(), R.style.TransparentDialog);
        FrameLayout content = new FrameLayout(from.getContext());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(AndroidUtils.dp(8));
        drawable.setColor(0xFFFFFFFF);
        content.setBackground(drawable);

        AppCompatTextView title = new AppCompatTextView(from.getContext());
        title.setText(R.string.quit_account_ensure);
        title.setTextColor(0xFF4A4A4A);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setGravity(Gravity.CENTER);
        content.addView(title, LayoutHelper.createFrame(212, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0.0f, 24.0f, 0.0f, 0.0f));

        AppCompatTextView cancel = new AppCompatTextView(from.getContext());
        cancel.setText(R.string.cancel);
        cancel.setTextColor(0xFF4A4A4A);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        cancel.setGravity(Gravity.CENTER);
        // Cancel and confirm are each 135 wide, filling the 270-wide dialog as left and right
        // halves along the bottom.
        content.addView(cancel, LayoutHelper.createFrame(135, 50, Gravity.BOTTOM));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        AppCompatTextView confirm = new AppCompatTextView(from.getContext());
        confirm.setText(R.string.confirm_ensure);
        confirm.setTextColor(AccountTheme.getColor(AccountTheme.COLOR_DIALOG_TEXT_PRIMARY));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        confirm.setGravity(Gravity.CENTER);
        content.addView(confirm, LayoutHelper.createFrame(135, 50, Gravity.BOTTOM | Gravity.END));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag comes from addAccountItem for rows or from updateToonAccountInfo for the
                // head. If the head has no tag yet because user info never arrived, neither branch
                // runs and the dialog stays open.
                final Object account = from.getTag();
                if (account instanceof NewAccount) {// 3rd Account
                    // When offline, no logout is dispatched and only a toast shows; the dialog
                    // closes in both cases.
                    if (!NetworkUtils.isConnected()) {
                        ViewUtils.showCenterToast(getString(R.string.net_no_work));
                    } else {
                        ActionDispatcher.getInstance().dispatch(AccountManagerActions.logoutAccount((NewAccount) account));
                    }
                    dialog.cancel();
                } else if (account instanceof ToonAccountInfo) {
                    // For the main user the dialog stays open until the callback arrives; only a
                    // result of 1 logs out and finishes the activity.
                    RouterApi.userQuitNoPassword(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // TODO 处理退出失败情况
                            dialog.cancel();
                            if (1 == result) {
                                RouterApi.logout(getActivity());
                                // The callback can arrive after the fragment has left its
                                // activity, so the activity is checked before finishing.
                                if (getActivity() != null)
                                    getActivity().finish();
                            }

                        }
                    });
                }
            }
        });
        // A horizontal divider 68dp from the top separates the title from the buttons.
        View line = new View(getContext());
        line.setBackgroundColor(0xFFD6D6D6);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, AndroidUtils.dp(68), 0, 0);
        content.addView(line, params);

        View line1 = new View(getContext());
        line1.setBackgroundColor(0xFFD6D6D6);

        // A one-pixel vertical divider, centred and starting at the same 68dp, splits the cancel
        // and confirm buttons.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, AndroidUtils.dp(68), 0, 0);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(line1, params1);

        dialog.setContentView(content, LayoutHelper.createFrame(270, 122.0f));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Left empty, so actions without an annotated handler here resolve with no visible effect.
     */
    @Override
    public void resolve(String action, LightBundle args) {
    }

    @Override
    public void reject(String action, int code, String message) {
        // This fragment has no @ActionReject methods, so every rejected action ends up here and
        // shows its message as a toast.
        ViewUtils.showCenterToast(message);
    }

    @ActionResolve(AccountManagerActions.LOAD_DATA)
    public void loadData(LightBundle args) {
        // Unchecked cast; the view state must put a non-null list under S_ACCOUNT_LIST. Accounts
        // whose taip URL starts with "http" are not shown. Each row is inserted at index 0, so [A,
        // B] is shown as B, then A, then the add row.
        List<NewAccount> accounts = (List<NewAccount>) args.getValue(AccountManagerActions.Keys.S_ACCOUNT_LIST);
        for (final NewAccount account : accounts) {
            if (!account.getTaipUrl().startsWith("http")) {
                addAccountItem(account);
            }
        }
    }

    @ActionResolve(AccountManagerActions.ADD_NEW_ACCOUNT)
    public void addNewAccount(LightBundle args) {
        NewAccount account = (NewAccount) args.getValue(AccountManagerActions.Keys.A_ADD_NEW_ACCOUNT);
        addAccountItem(account);
    }

    @ActionResolve(AccountManagerActions.LOGOUT_ACCOUNT)
    public void logoutAccount(LightBundle args) {
        // Rows are matched by identity (==), so only a row tagged with this very instance is
        // removed. An equal but distinct object leaves the list unchanged while the success toast
        // still shows.
        NewAccount account = (NewAccount) args.getValue(AccountManagerActions.Keys.A_ACCOUNT);
        int count = thirdContent.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = thirdContent.getChildAt(i).getTag();
            if (account == tag) {
                thirdContent.removeViewAt(i);
                break;
            }
        }
        ViewUtils.showCenterToast(getString(R.string.quit_success));
    }

    @ActionResolve(AccountManagerActions.UPDATA_ACCOUNT_INFO)
    public void updataAccountInfo(LightBundle args) {
        // The same head refresh is used when user info comes back from RouterApi in
        // onActivityCreated.
        ToonAccountInfo accountInfo = (ToonAccountInfo) args.getValue(AccountManagerActions.Keys.A_TOON_ACCOUNT_INFO);
        updateToonAccountInfo(accountInfo);
    }

    /**
     * 刷新头像
     */
    public void updateToonAccountInfo(ToonAccountInfo toonInfo) {

        // A null result leaves both the head image and its tag unchanged.
        if (toonInfo != null) {
            headTitleView.loadHead(toonInfo.getHeadUrl());
            headTitleView.setTag(toonInfo);
        }
    }

    /**
     * 添加三方账号条目
     *
     * @param account 账号
     */
    private void addAccountItem(final NewAccount account) {
        ThirdAccountView item = new ThirdAccountView(getContext(), true);
        // Index 0 puts the newest account at the top, above older rows and the add row.
        thirdContent.addView(item, 0, LayoutHelper.createLinear(-1, 50));
        item.setTitle(account.getName());
        item.setTag(account);
        item.setOnLongClickListener(quitOnLongClickListener);
        item.setOnClickListener(new NoClickTwiceWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty indexNaap a toast names the account. A value starting with "http"
                // is opened as is. Any other value is turned into a URL by the account's
                // getRequestTaipUrlWithNaap before opening.
                String indexNaap = account.getIndexNaap();

                if (!TextUtils.isEmpty(indexNaap)) {
                    if (indexNaap.startsWith("http")) {// 为完整 Url 地址
                        RouterApi.openWeb(getActivity(), indexNaap);
                    } else {
                        String requestTaipUrl = account.getRequestTaipUrlWithNaap(indexNaap);
                        RouterApi.openWeb(getActivity(), requestTaipUrl);
                    }
                } else {
                    ViewUtils.showCenterToast(String.format(getString(R.string.account_pasted), account.getName()));
                }
            }
        }));
    }


}
