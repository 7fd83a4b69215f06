/*
 * Shows accounts as a vertically scrolling list where letter headers (item type 1) separate
 * account rows (item type 2), with a letter index drawn over the list by
 * LetterIndexItemDecoration. Callers pass the items and a map from letter to list position through
 * updata. The adapter reads both from the enclosing view's fields and picks a header or row holder
 * by each item's type. When the decoration asks getIndex for a letter, the adapter returns that
 * letter's position and recolours the header holder that last registered itself for the letter in
 * mHeadHolders during bind. It also remembers that holder so the next lookup can restore its
 * default colour.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.ui.component.letterindex.LetterIndexItemDecoration;
import com.syvero.taccount.ui.component.listview.BaseRecyclerAdapter;
import com.syvero.taccount.ui.component.listview.BaseRecyclerViewHolder;
import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.LayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountListContentView extends FrameLayout {

    /**
     * Items in display order. updata replaces this by reference rather than copying, so the
     * adapter reads the caller's list.
     */
    private List<TaipAccountItem> mDatas = new ArrayList<>();
    private final ContactsAdapter mAdapter;
    /**
     * Maps an index letter to the position of its header in mDatas. getIndex returns these
     * positions and also uses them to read the highlighted item.
     */
    private Map<String, Integer> mIndexs = new HashMap<>();

    /**
     * Header holder and item last highlighted by getIndex. The holder is reset to the default dark
     * text on the next lookup, and bind compares against the item when it colours a rebound
     * header.
     */
    private ContactsHolder mPreHighLightHead;
    private TaipAccountItem mPreHighLightAccount;
    /**
     * Filled by ContactsHolder.bind with each bound header's title as the key, so getIndex can
     * find the on-screen view for a letter.
     */
    private Map<String, ContactsHolder> mHeadHolders = new HashMap<>();
    private int highlightColor = AccountTheme.getColor(AccountTheme.COLOR_TEXT_PRIMARY);

    public AccountListContentView(@NonNull Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new ContactsAdapter();
        mAdapter.bindRecyclerView(recyclerView);
        // The decoration gets the adapter as its LetterIndexInterface and calls getIndex to turn a
        // letter into a scroll position.
        LetterIndexItemDecoration letterIndex = new LetterIndexItemDecoration(recyclerView, mAdapter);
        letterIndex.setTextColor(0xff222222);
        letterIndex.setTextLightColor(AccountTheme.getColor(AccountTheme.COLOR_TEXT_PRIMARY));
        letterIndex.setMiddleOffsetY(AndroidUtils.dp(24));
        recyclerView.addItemDecoration(letterIndex);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * A null list empties the current one instead of storing null, which keeps getItemCount at
     * zero. The index map is stored as given. Both must describe the same list, since getIndex
     * uses a map value as a position in mDatas.
     */
    public void updata(List<TaipAccountItem> datas, Map<String, Integer> indexs) {
        if (datas == null) {
            mDatas.clear();
        } else {
            mDatas = datas;
        }
        mIndexs = indexs;
        mAdapter.notifyDataSetChanged();
    }

    public List<TaipAccountItem> getDatas() {
        return mDatas;
    }

    private class ContactsAdapter extends BaseRecyclerAdapter<TaipAccountItem, ContactsHolder> implements LetterIndexItemDecoration.LetterIndexInterface {

        @Override
        public TaipAccountItem getItem(int position) {
            return mDatas.get(position);
        }

        @NonNull
        @Override
        public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ContactsHolder holder;
            // 1: letter header, 2: account row
            switch (viewType) {
                case 1:
                    holder = getHead();
                    break;
                case 2:
                    holder = getContentView();
                    break;
                // Any other type falls back to a header holder.
                default:
                    holder = getHead();
                    break;
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mDatas.get(position).getItemType();
        }

        @Override
        public Integer getIndex(String letter) {
            // For a known letter, the previous header is first restored to the default colour,
            // then the holder bound for this letter is highlighted if one exists. For a letter
            // with no entry only the reset happens, and null is returned.
            Integer index = mIndexs.get(letter);
            if (index != null) {
                if (mPreHighLightHead != null) {
                    mPreHighLightHead.setHeadColor(0xff222222);
                }
                ContactsHolder contactsHolder = mHeadHolders.get(letter);
                if (contactsHolder != null) {
                    contactsHolder.setHeadColor(highlightColor);
                    mPreHighLightHead = contactsHolder;
                    // Remembering the item lets bind apply a highlight colour again when this
                    // header is recycled and bound again.
                    mPreHighLightAccount = mDatas.get(index);
                }
            } else {
                if (mPreHighLightHead != null) {
                    mPreHighLightHead.setHeadColor(0xff222222);
                }
            }
            return index;
        }
    }

    private class ContactsHolder extends BaseRecyclerViewHolder<TaipAccountItem> {

        private AppCompatTextView head;

        private AppCompatTextView title;
        private View line;

        ContactsHolder(View itemView) {
            super(itemView);
            // A holder wraps either a bare text view made by getHead or the frame made by
            // getContentView. The frame's children are found by the tags set there, and the fields
            // unused for that kind stay null.
            if (itemView instanceof AppCompatTextView) {
                head = (AppCompatTextView) itemView;
            } else {
                line = itemView.findViewWithTag("line");
                title = (AppCompatTextView) itemView.findViewWithTag("title");
            }
        }

        @Override
        public void bind(TaipAccountItem item) {
            if (item.getItemType() == 1) {
                head.setText(item.getTitle());
                head.setTextColor(item == mPreHighLightAccount ? 0xff007aff : 0xff222222);
                mHeadHolders.put(item.getTitle(), this);
            } else {
                // The top divider shows only between two rows of the same type. For example, a row
                // right after a header hides it, and a second row under the same letter shows it.
                int preType = mDatas.get((getAdapterPosition() - 1)).getItemType();
                line.setVisibility(preType != getItemViewType() ? View.GONE : View.VISIBLE);
                title.setText(item.getTitle());
            }
        }

        public void setHeadColor(@ColorInt int color) {
            head.setTextColor(color);
        }
    }

    /**
     * Builds a full-width header strip, 28 dp tall, with a light grey background and 16 dp of left
     * padding.
     */
    private ContactsHolder getHead() {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dp(28)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textView.setBackgroundColor(0xfff2f2f4);
        textView.setTextColor(0xff222222);
        textView.setPadding(AndroidUtils.dp(16), 0, 0, 0);
        return new ContactsHolder(textView);
    }


    private ContactsHolder getContentView() {
        FrameLayout content = new FrameLayout(getContext());
        content.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dp(50)));
        content.setPadding(AndroidUtils.dp(16), 0, AndroidUtils.dp(16), 0);
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(0xff222222);
        textView.setTag("title");
        content.addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        View line = new View(getContext());
        // With no gravity set, the 1-pixel line sits at the top of the row and serves as the
        // divider from the row above.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xffe1e1e1);
        line.setTag("line");
        content.addView(line);
        return new ContactsHolder(content);
    }

}
