/*
 * Displays search results as a list of white rows whose titles highlight the current keyword, or
 * an empty-state picture and message when nothing matched. updata stores the keyword, then either
 * shows the empty state or swaps in the new list and refreshes the adapter. setEmpty switches
 * which of the list and the empty views is visible. Until the first updata neither the list nor
 * the empty views are shown, since all three start as GONE.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.ui.component.listview.BaseRecyclerAdapter;
import com.syvero.taccount.ui.component.listview.BaseRecyclerViewHolder;
import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchContentView extends FrameLayout {

    /**
     * As in the account list, the list given to updata is kept by reference.
     */
    private List<TaipAccountItem> mDatas = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ContactsAdapter mAdapter;

    private final AppCompatImageView emptyImg;
    private final AppCompatTextView emptyText;
    /**
     * Each row reads this during bind, so it must be set before the adapter refreshes; updata
     * assigns it first.
     */
    private String mKeyword;

    public SearchContentView(@NonNull Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVisibility(GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new ContactsAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindRecyclerView(recyclerView);
        addView(recyclerView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        emptyImg = new AppCompatImageView(getContext());
        Drawable drawable1 = getResources().getDrawable(R.drawable.taccount_ic_search_empty);
        AccountTheme.setThemeDrawable(AccountTheme.COLOR_TEXT_PRIMARY, drawable1);
        emptyImg.setImageDrawable(drawable1);
        emptyImg.setVisibility(GONE);
        // The bottom margin of 96 lifts the picture above the centred message text.
        addView(emptyImg, LayoutHelper.createFrame(120, 120, Gravity.CENTER, 0, 0, 0, 96));
        emptyText = new AppCompatTextView(getContext());
        emptyText.setVisibility(GONE);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        emptyText.setTextColor(0xff4a4a4a);
        emptyText.setText(R.string.taccount_search_no_result);
        emptyText.setGravity(Gravity.CENTER);
        addView(emptyText, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener<TaipAccountItem> listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void updata(List<TaipAccountItem> datas, String keyword) {
        mKeyword = keyword;
        // The empty branch does not notify the adapter. The list is hidden instead, and the next
        // non-empty updata refreshes it.
        if (datas == null || datas.size() == 0) {
            mDatas.clear();
            setEmpty(true);
        } else {
            setEmpty(false);
            mDatas = datas;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setEmpty(boolean isEmpty) {
        setClickable(false);
        // The empty state uses a plain white background, while results use a light grey one behind
        // the white rows.
        setBackgroundColor(isEmpty ? 0xffffffff : 0xfff8f8fb);
        recyclerView.setVisibility(isEmpty ? GONE : VISIBLE);
        emptyImg.setVisibility(isEmpty ? VISIBLE : GONE);
        emptyText.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    private class ContactsAdapter extends BaseRecyclerAdapter<TaipAccountItem, ContactsHolder> {

        @Override
        public TaipAccountItem getItem(int position) {
            return mDatas.get(position);
        }

        @NonNull
        @Override
        public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type gets a row holder here.
            return getContentView();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mDatas.get(position).getItemType();
        }
    }

    private class ContactsHolder extends BaseRecyclerViewHolder<TaipAccountItem> {

        private AppCompatTextView head;

        private HighlightTextView title;
        private View line;

        ContactsHolder(View itemView) {
            super(itemView);
            if (itemView instanceof AppCompatTextView) {
                head = (AppCompatTextView) itemView;
            } else {
                line = itemView.findViewWithTag("line");
                title = (HighlightTextView) itemView.findViewWithTag("title");
            }
        }

        @Override
        public void bind(TaipAccountItem item) {
            if (item.getItemType() == 1) {
                head.setText(item.getTitle());
            } else {
                // The bottom divider is hidden only on the last row. With three results, position
                // 2 has no line and positions 0 and 1 do.
                line.setVisibility((mDatas.size() - 1) == getAdapterPosition() ? View.GONE : View.VISIBLE);
                title.setText(item.getTitle(), mKeyword);
            }
        }
    }

    private ContactsHolder getContentView() {
        FrameLayout content = new FrameLayout(getContext());
        content.setBackgroundColor(Color.WHITE);
        content.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dp(50)));
        content.setPadding(AndroidUtils.dp(16), 0, AndroidUtils.dp(16), 0);
        HighlightTextView textView = new HighlightTextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(0xff222222);
        textView.setTag("title");
        content.addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        View line = new View(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Here the divider sits at the bottom of each row, unlike the top divider in the account
        // list.
        params.gravity = Gravity.BOTTOM;
        line.setLayoutParams(params);
        line.setBackgroundColor(0xffe1e1e1);
        line.setTag("line");
        content.addView(line);
        return new ContactsHolder(content);
    }
}
