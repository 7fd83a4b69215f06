/*
 * Provides a base fragment for a contact list with a letter index bar, an empty-state view and a
 * search bar that opens a search dialog. Tapping the search bar shrinks the title view's height
 * and a left spacer's width to zero together. Only when that animation ends is the dialog created
 * and shown. Dismissing it clears the field and animates back to the saved sizes. Keys typed in
 * the dialog reach the subclass through obtainSearchKey and obtainSearchResult, and results return
 * through setSearchData, which gives the subclass adapter to the dialog.
 */
package com.calsatec.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.LetterView;
import com.calsatec.chat.adapter.ABaseSearchAdapter;
import com.calsatec.chat.utils.dialog.BaseSearchDialog;
import com.calsatec.common.BaseTitleFragment;

import java.util.List;

/**
 * Subclasses supply the adapter, the search logic, letter handling and the empty view. This class
 * owns the dialog and the header animation state: animSet, searchDialog and the two saved sizes.
 */
public abstract  class BaseSearchFragment extends BaseTitleFragment implements BaseSearchDialog.OnSearchListener{
    protected LetterView letterView;
    protected RecyclerView contactList;
    protected View emptyView;
    protected TextView emptyTv;
    protected ImageView emptyIcon;
    protected View searchBtn;
    private View titleView;
    protected LinearLayoutManager listLayoutManager;
    /**
     * Non-null only from the end of the enter animation until the dialog is dismissed or the view
     * is destroyed. The tap guard and setSearchData both test it.
     */
    protected BaseSearchDialog searchDialog;

    private LinearLayout customView;
    /**
     * Holds the most recent animation. Each toggleAnim call replaces it, and the tap guard checks
     * whether it is still running.
     */
    private AnimatorSet animSet;

    @Override
    public View onCreateContentView() {
        initSoftInputMethod();
        View contentView = View.inflate(getActivity(), R.layout.chat_base_search_list_view, null);
        // initView must run before initEvent, which skips any listener whose view was not found.
        initView(contentView);
        initEvent();
        return contentView;
    }

    protected abstract ABaseSearchAdapter getSearchAdapter();
    protected abstract void obtainSearchResult(String searchKey);
    protected abstract void onSelectLetterStr(String s);

    protected abstract void showEmptyView(String emptyTip, Drawable imgId);

    /**
     * Sizes saved by enterDialogAnim just before collapsing, so exitDialogAnim can restore the
     * exact starting width and height.
     */
    private int scapegoatLeftWidth = 0;
    private int titleHeight = 0;

    /**
     * The title view is not in the inflated layout. The subclass passes it here so its height can
     * be animated. enterDialogAnim reads its layout height, so this must be called before the
     * search bar can be tapped.
     */
    protected void storeTitleView(View titleView) {
        this.titleView = titleView;
    }

    //修改软键盘的模式（使界面在其它获得焦点时，不会有问题）
    private void initSoftInputMethod() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        getActivity().getWindow().setSoftInputMode(50);
    }

    protected void initView(View contentView) {
        if (contentView == null) {
            return;
        }
        contactList = (RecyclerView) contentView.findViewById(R.id.chat_content_list);
        customView = (LinearLayout) contentView.findViewById(R.id.custom_view);
        listLayoutManager = new LinearLayoutManager(getActivity());

        searchBtn = contentView.findViewById(R.id.rl_search_input_block);
        contactList.setLayoutManager(listLayoutManager);

        emptyView = contentView.findViewById(R.id.search_empty_view);
        emptyIcon = (ImageView) contentView.findViewById(R.id.iv_chat_search_empty);
        emptyTv = (TextView) contentView.findViewById(R.id.tv_chat_search_empty);
        letterView = (LetterView) contentView.findViewById(R.id.lv_letter_view);

        // The left spacer whose width is animated, looked up here so setSearchAnimLeftWidth can
        // resize it.
        search_view_scapegoat_left = contentView.findViewById(R.id.search_empty_left);
    }

    protected void initEvent() {
        if (letterView != null) {
            letterView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s, int i) {
                    // Forwards only the touched letter; the index passed with it is ignored.
                    onSelectLetterStr(s);
                }
            });
        }

        if(searchBtn != null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps while a dialog exists and is showing or a header animation is
                    // running, so a second tap during that time cannot stack another dialog.
                    if ((searchDialog == null || !searchDialog.isDialogShowing())
                            && (animSet == null || !animSet.isRunning())) {
                        if (getActivity() == null) {
                            return;
                        }
                        enterDialogAnim();
                    }
                }
            });
        }
    }

    /**
     * Switches to the populated state: the empty view is hidden, which also brings the search bar
     * back, and the list and letter bar are shown.
     */
    protected void disPlayContent() {
        toggleEmptyView(false);
        toggleContentList(true);
        toggleLetterView(true);
    }

    /**
     * The search bar always takes the opposite visibility of the empty view, so showing the empty
     * state also hides the way into search.
     */
    protected void toggleEmptyView(boolean isShow) {
        if (emptyView != null) {
            emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        if (searchBtn != null) {
            searchBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    protected void toggleContentList(boolean isShow) {
        if (contactList != null) {
            contactList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void toggleLetterView(boolean isShow) {
        if (letterView != null) {
            letterView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignores out-of-range positions, such as -1, or 20 in a 20-item list. Any other position is
     * scrolled to the very top with offset 0.
     */
    protected void setListSection(int section) {
        if (letterView != null) {
            letterView.invalidate();
        }
        if (contactList != null && listLayoutManager != null && section >= 0 && section < listLayoutManager.getItemCount()) {
            listLayoutManager.scrollToPositionWithOffset(section, 0);
        }
    }

    /**
     * A non-empty list gives the dialog the subclass adapter, loaded with the key and results.
     * Null or empty gives it a null adapter. Once the dialog is gone nothing happens, so results
     * arriving after dismissal are dropped.
     */
    public void setSearchData(String searchKey, List members) {
        if (searchDialog != null) {
            if (members != null && members.size() != 0) {
                searchDialog.setSearchData(searchKey, getSearchAdapter());
                getSearchAdapter().setSearchContent(searchKey);
                getSearchAdapter().setSearchResult(members);
            } else {
                searchDialog.setSearchData(searchKey, null);
            }
        }
    }



    protected LinearLayout getCustomView() {
        return customView;
    }

    /**
     * Called by the dialog for each search key. The subclass does the lookup and reports back
     * through setSearchData.
     */
    @Override
    public void obtainSearchKey(String key) {
        obtainSearchResult(key);
    }

    // 缩放动画所需属性
    private View search_view_scapegoat_left;

    /**
     * Called by reflection from the searchAnimLeftWidth ObjectAnimator, so its name and public int
     * signature must stay as they are. Weight is set to 0 so the fixed width is not overridden by
     * layout weight.
     */
    public void setSearchAnimLeftWidth(int width) {
        if (search_view_scapegoat_left != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_view_scapegoat_left.getLayoutParams();
            layoutParams.width = width;
            layoutParams.weight = 0;
            search_view_scapegoat_left.setLayoutParams(layoutParams);
        }
    }

    /**
     * Setter target for the titleViewHeight animator, found by reflection in the same way as
     * setSearchAnimLeftWidth.
     */
    public void setTitleViewHeight(int height) {
        if (titleView != null) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.height = height;
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs both size animations together for 240 ms at constant speed. The set is stored in
     * animSet before it starts, so the tap guard sees it as running at once.
     */
    private void toggleAnim(int fromHeaderHeight, int toHeaderHeight, int fromScapegoatWidth, int toScapegoatWidth, Animator.AnimatorListener listener) {
        animSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofInt(this, "titleViewHeight", new int[] {fromHeaderHeight, toHeaderHeight});
        ObjectAnimator anim2 = ObjectAnimator.ofInt(this, "searchAnimLeftWidth", new int[] {fromScapegoatWidth, toScapegoatWidth});
        animSet.playTogether(anim1, anim2);
        animSet.setDuration(240);
        animSet.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }

    private void enterDialogAnim() {
        if (getActivity() == null) {
            return;
        }
        // The width is the measured one, but the height comes from layout params. Both are saved
        // for the exit animation: for example, a height of 56 and a width of 120 shrink to 0, then
        // later grow back to 56 and 120.
        scapegoatLeftWidth = search_view_scapegoat_left.getMeasuredWidth();
        titleHeight = titleView.getLayoutParams().height;
        toggleAnim(titleHeight, 0, scapegoatLeftWidth, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A fresh dialog is created on every open. The dismiss listener clears the field
                // before starting the exit animation, so during that animation only animSet blocks
                // a new tap.
                searchDialog = new BaseSearchDialog(getActivity());
                searchDialog.setOnSearchListener(BaseSearchFragment.this);
                searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        searchDialog = null;
                        exitDialogAnim();
                    }
                });
                if (!searchDialog.isDialogShowing()) {
                    searchDialog.show();
                }
            }
        });
    }

    private void exitDialogAnim() {
        // Reverses the collapse using the sizes saved by the last enterDialogAnim. No listener is
        // passed because nothing follows it.
        toggleAnim(0, titleHeight, 0, scapegoatLeftWidth, null);
    }

    /**
     * Dismissing here fires the dismiss listener set in enterDialogAnim, so the header also
     * animates back.
     */
    public void closeSearchDialog() {
        if (searchDialog != null && searchDialog.isDialogShowing()) {
            searchDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a running animation and cancels the dialog before the parent tears down the views
        // they touch.
        if (animSet != null && animSet.isRunning()) {
            animSet.end();
        }
        if (searchDialog != null) {
            searchDialog.cancel();
            searchDialog = null;
        }
        super.onDestroyView();
    }
}
