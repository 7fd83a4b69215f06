/*
 * Shows a dimmed search overlay, with a search bar above a result list, and filters a supplied
 * account list by title as the user types. setDatas must supply the list before typing starts,
 * because each text change reruns the filter over it on the main thread and hands the matches and
 * keyword to the result view. Tapping a result opens the account's stored page or its own http
 * URL, or dispatches an add request. Opening the overlay hides the list screen's header;
 * destroying the view shows it again and also detaches the text listener and hides the keyboard.
 */
package com.syvero.taccount.business.searchaccount;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.RouterApi;
import com.syvero.taccount.archframework.avs.ActionDispatcher;
import com.syvero.taccount.archframework.layout.BaseFragment;
import com.syvero.taccount.business.newaccount.NewAccountListActions;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.ui.SearchContentView;
import com.syvero.taccount.ui.component.listview.BaseRecyclerAdapter;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.Condition;
import com.syvero.taccount.utils.DispatcherProxy;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.taccount.utils.SystemServiceManager;
import com.syvero.taccount.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAccountFragment extends BaseFragment implements TextWatcher {

    /**
     * Full list including letter headers, set by setDatas and read on every text change.
     */
    private List<TaipAccountItem> originDatas;
    /**
     * Reused result list, cleared and refilled on each text change.
     */
    private List<TaipAccountItem> filter;
    private SearchContentView searchContentView;
    private AppCompatEditText input;
    private AppCompatTextView cancel;
    private AppCompatImageView deleteIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filter = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setClickable(true);
        content.setOrientation(LinearLayout.VERTICAL);
        // Half-transparent black backdrop. The layout is clickable so that taps are consumed here
        // and do not reach the screen below.
        content.setBackgroundColor(0x7f000000);
        content.addView(getSearchBar(), LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, 56));

        searchContentView = new SearchContentView(getContext());
        content.addView(searchContentView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, -1f));

        return content;
    }

    private View getSearchBar() {
        FrameLayout search = new FrameLayout(getContext());
        search.setBackgroundColor(0xffffffff);

        View view = new View(getContext());
        // Rounded grey box behind the icon and input, inset 16 from the left and 58 from the right
        // to leave room for the cancel text.
        search.addView(view, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 36f, Gravity.CENTER_VERTICAL, 16, 0, 58, 0));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xfff3f5f9);
        drawable.setCornerRadius(AndroidUtils.dp(4f));
        view.setBackground(drawable);

        cancel = new AppCompatTextView(getContext());
        search.addView(cancel, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 12, 0));
        cancel.setText(R.string.name_cancel);
        cancel.setTextColor(0xff383838);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        AppCompatImageView searchIcon = new AppCompatImageView(getContext());
        search.addView(searchIcon, LayoutHelper.createFrame(16, 16f, Gravity.CENTER_VERTICAL, 24, 0, 0, 0));
        searchIcon.setImageResource(R.drawable.taccount_ic_search);

        deleteIcon = new AppCompatImageView(getContext());
        // The delete icon sits 66 from the right edge and is 16 wide, spanning 66–82. The input's
        // right margin of 88 keeps text clear of it. The icon stays hidden until text is entered.
        search.addView(deleteIcon, LayoutHelper.createFrame(16, 16f, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 66, 0));
        deleteIcon.setImageResource(R.drawable.taccount_ic_cancel);
        deleteIcon.setVisibility(View.GONE);

        input = new AppCompatEditText(getContext());
        input.setBackground(null);
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        input.setHint(R.string.name_search);
        input.setHintTextColor(0xff8e8e93);
        input.setTextColor(0xff222222);
        input.setSingleLine(true);

        ViewUtils.setCursorColor(input, AccountTheme.getColor(AccountTheme.COLOR_TEXT_ACCENT));

        search.addView(input, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, -1f, Gravity.CENTER_VERTICAL, 46, 0, 88, 0));

        View line = new View(getContext());
        line.setBackgroundColor(0xffdddee3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.BOTTOM;
        line.setLayoutParams(params);
        search.addView(line);

        return search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Hides the list screen's header while searching; onDestroyView shows it again.
        ActionDispatcher.getInstance().dispatch(NewAccountListActions.changeHeadShow(false));

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.clearFocus(input);
                popBackStack();
            }
        });

        input.addTextChangedListener(this);

        searchContentView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TaipAccountItem>() {
            @Override
            public void onItemClick(View view, int position, TaipAccountItem item) {
                // A locally stored account with a non-empty indexNaap opens directly: as is when
                // it is a full http URL, otherwise through its request URL built with that naap
                // value.
                NewAccount account = AccountLocalStore.getExistsAccount(item.getTaipUrl());

                if (null != account) {
                    String indexNaap = account.getIndexNaap();
                    if (!Condition.isEmpty(indexNaap)) {
                        if (indexNaap.startsWith("http")) {
                            RouterApi.openWeb(getActivity(), indexNaap);
                            return;
                        } else {
                            String taipUrl = account.getRequestTaipUrlWithNaap(indexNaap);
                            RouterApi.openWeb(getActivity(), taipUrl);
                            return;
                        }
                    }
                }

                // Items with no stored account or no index naap: http URLs open in the web view,
                // and anything else goes through the add flow.
                if (item.getTaipUrl().startsWith("http")) {
                    RouterApi.openWeb(getActivity(), item.getTaipUrl());
                } else {
                    ActionDispatcher.getInstance().dispatch(NewAccountListActions.addTaipUrl(getActivity(), item.getTaipUrl()));
                }
            }
        });

        searchContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area of the results closes the search, just as the cancel
                // button does.
                cancel.performClick();
            }
        });

        SystemServiceManager.showIME(input);
    }

    public void setDatas(List<TaipAccountItem> datas) {
        // Stores the reference, not a copy. It must be called before the first text change,
        // because the filter iterates this list.
        this.originDatas = datas;
    }


    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Posts the filter to the main thread. Because s is read when the task runs, the filter
        // sees the text as it is at that moment.
        DispatcherProxy.postMain(new Runnable() {
            @Override
            public void run() {
                String keyword = s.toString();
                filter.clear();

                // Skip letter headers; an empty keyword matches every account
                for (TaipAccountItem originData : originDatas) {
                    if (originData.getItemType() != 1) {
                        // Matching is a case-sensitive substring test on the title, e.g. keyword
                        // "ba" matches "Alibaba" but not "BAnk".
                        if (Condition.isEmpty(keyword) || originData.getTitle().contains(keyword)) {
                            filter.add(originData);
                        }
                    }
                }
                searchContentView.updata(filter, keyword);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the delete icon only while the field has text.
        deleteIcon.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActionDispatcher.getInstance().dispatch(NewAccountListActions.changeHeadShow(true));
        // Detaches this watcher so that no new filter tasks are posted after the view is gone.
        input.removeTextChangedListener(this);
        SystemServiceManager.hideIME(input);
    }
}
