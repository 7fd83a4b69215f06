/*
 * Groups adapter items into labelled sections and draws a section header and divider lines around
 * each item. When headers are on, onCreateViewHolder wraps every inflated item in a vertical
 * LinearLayout built by addHeader, with tagged line views and a header TextView. onBindViewHolder
 * then finds those children by tag and shows or hides them, depending on whether the item starts a
 * new section. It gets that from the ContactsSectionIndexer that a subclass supplies, which turns
 * per-section counts into start positions. The isShowHeader flag is read both when holders are
 * created and when they are bound.
 */
package com.syvero.tcardcommon.base;

import com.syvero.tcontactcommon.base.BaseRecyclerAdapter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.tcontactcommon.base.RecyclerViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;

import java.util.Arrays;
import java.util.List;

/**
 * TooNRecyclerView展示联系人通用类:分类索引的类
 */
public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Defaults to true. onCreateViewHolder reads it to decide whether to wrap the item, and
     * onBindViewHolder reads it to decide whether to look up the tagged decoration views.
     */
    protected boolean isShowHeader = true;//默认显示列表头，也即字母
    /**
     * The value -1 means addHeader inflates the default tc_view_item_header layout. Any other
     * layout must have a TextView as its root, because addHeader casts the inflated view to
     * TextView.
     */
    protected int headLayout = -1;

    /**
     * 自定义的sectionIndexer
     */
    public static class ContactsSectionIndexer implements SectionIndexer {
        // 存放搜索索引数据的index
        private final String[] mSections;
        // 存放另外一种布局的index
        private final int[] mPositions;
        /**
         * One past the last position covered, header offset included. getSectionForPosition
         * returns -1 for positions at or beyond it.
         */
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        /**
         * The sections array is stored as given and changed in place, so the caller's array ends
         * up trimmed too. For example, counts {3,0,2} with headerViewCount 1 give starts {1,4,4}
         * and mCount 6.
         */
        public ContactsSectionIndexer(String[] sections, int[] counts, int headerViewCount) {
            if (sections == null || counts == null) {
                throw new NullPointerException();
            }
            if (sections.length != counts.length) {
                throw new IllegalArgumentException("The sections and counts arrays must have "
                        + "the same length");
            }
            mSections = sections;
            mPositions = new int[counts.length];

            // Starting at headerViewCount pushes every section start past the leading header rows.
            int position = headerViewCount;
            for (int i = 0; i < counts.length; i++) {
                if (mSections[i] == null) {
                    // A null label becomes a single space, so getSections and the equals
                    // comparisons never meet null.
                    mSections[i] = " ";
                } else {
                    mSections[i] = mSections[i].trim();
                }

                mPositions[i] = position;
                position += counts[i];
            }
            mCount = position;
        }

        @Override
        public Object[] getSections() {
            // Returns the internal array itself, so changes made by callers alter the indexer's
            // labels.
            return mSections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            if (sectionIndex < 0 || sectionIndex >= mSections.length) {
                return -1;
            }
            return mPositions[sectionIndex];
        }

        /**
         * Scans the trimmed labels in order and returns the start of the first exact match, or -1.
         * The section argument must be non-null because equals is called on it, and it is not
         * trimmed, so " A" does not match "A".
         */
        public int getPositionForSection(String section) {
            for (int i = 0; i < mSections.length; i++) {
                if (section.equals(mSections[i])) {
                    return mPositions[i];
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            // A miss gives -(insertion point) - 1, so -index - 2 is the section that starts just
            // before position. With starts {0, 3}, position 4 gives -3 and maps to section 1. When
            // empty sections share a start, an exact hit moves on to the last of them, which is
            // the non-empty one.
            int index = Arrays.binarySearch(mPositions, position);
            while (index >= 0 && index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index >= 0 ? index : -index - 2;
        }
    }

    public ClassifyBaseAdapter(Context context, List<T> data) {
        super(context, data);
    }


    /**
     * Returns the index in the sections array of the first label whose toString equals selection,
     * not an adapter position. It returns -1 when there is no indexer, no sections array or no
     * match.
     */
    public int getSectionIndex(String selection) {
        ContactsSectionIndexer indexer = getSectionIndexer();
        if (indexer != null) {
            Object[] sections = indexer.getSections();
            if (sections == null) {
                return -1;
            }
            final int count = sections.length;
            for (int i = 0; i < count; i++) {
                if (sections[i].toString().equals(selection)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Called on every bind and by getSectionIndex. Returning null turns off all header and divider
     * handling in onBindViewHolder.
     */
    public abstract ClassifyBaseAdapter.ContactsSectionIndexer getSectionIndexer();

    /**
     * @param visible 是否显示header
     */
    public void setHeaderVisible(Boolean visible) {
        isShowHeader = visible;
    }

    /**
     * @param headLayout 自定义header的布局
     */
    public void setHeadLayout(int headLayout) {
        this.headLayout = headLayout;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id comes from onCreateViewLayoutID for this view type. Inflating with attach
        // set to false leaves the view without a parent, so it can be wrapped.
        int itemLayoutId = onCreateViewLayoutID(viewType);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View itemView = mInflater.inflate(itemLayoutId, parent, false);
        RecyclerViewHolder viewHolder;
        // With headers on, the holder's root is the wrapper LinearLayout, so the findViewWithTag
        // calls in onBindViewHolder can reach the tagged children.
        if (isShowHeader) {
            viewHolder = new RecyclerViewHolder(addHeader(itemView));
        } else {
            viewHolder = new RecyclerViewHolder(itemView);
        }
        return viewHolder;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This method only sets the visibility and text of the wrapper's decorations; it binds
        // nothing else of the item.
        if (isShowHeader) {
            //根据tag获取控件
            View topLongLine = holder.getConvertView().findViewWithTag("topLongLine");
            TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
            View normalLine = holder.getConvertView().findViewWithTag("normalLine");
            View shortLine = holder.getConvertView().findViewWithTag("shortLine");
            View belowLongLine = holder.getConvertView().findViewWithTag("belowLongLine");

            //获取sectionIndexer
            ContactsSectionIndexer mIndexer = getSectionIndexer();
            // Holders are recycled, so every branch below sets each decoration's visibility
            // explicitly; otherwise state from an earlier position would carry over.
            if (mIndexer != null) {
                Object[] sections = mIndexer.getSections();
                //section为空的话，直接返回
                if (sections == null || sections.length == 0) {
                    return;
                }
                //当前位置Item所在letter的位置
                int section = mIndexer.getSectionForPosition(position);

                //当前位置所对应的字母
                String cur_letter = (String) sections[section];

                //如果是第一个Item
                if (position == 0) {
                    //设置顶部显示长线
                    topLongLine.setVisibility(View.VISIBLE);
                    //设置当前分类界面
                    header.setText(cur_letter);
                    // Position 0 always shows its header and hides the bottom line. The last-item
                    // check below runs only for positions after 0.
                    header.setVisibility(View.VISIBLE);
                    //设置分类下面显示长线
                    normalLine.setVisibility(View.VISIBLE);
                    //设置填充item显示短线
                    shortLine.setVisibility(View.GONE);
                    //设置最下面显示的长线隐藏
                    belowLongLine.setVisibility(View.GONE);
                } else {
                    //获取相邻前者position所对应的section索引
                    int sectionPre = mIndexer.getSectionForPosition(position - 1);
                    // 上个section对应的object
                    String last_letter = (String) sections[sectionPre];
                    //相邻两个字母相同
                    if (cur_letter.equals(last_letter)) {
                        //隐藏顶部长线
                        topLongLine.setVisibility(View.GONE);
                        //隐藏分类字母
                        header.setVisibility(View.GONE);
                        //隐藏分类下面的长线
                        normalLine.setVisibility(View.GONE);
                        //显示item下面的短线
                        shortLine.setVisibility(View.VISIBLE);
                    } else {
                        //显示顶部长线
                        topLongLine.setVisibility(View.VISIBLE);
                        //显示分类
                        header.setText(cur_letter);
                        // Sections are compared by label text. With starts {0,3} and labels A and
                        // B, position 3 is in B while position 2 is in A, so position 3 shows the
                        // header "B".
                        header.setVisibility(View.VISIBLE);
                        //显示分类下面的长线
                        normalLine.setVisibility(View.VISIBLE);
                        //隐藏item下面的短线
                        shortLine.setVisibility(View.GONE);
                    }
                    //如果是最后一个item
                    if (position == getItemCount() - 1) {
                        // Only the final adapter position shows the bottom long line. Every other
                        // row hides it, to clear any state left by recycling.
                        belowLongLine.setVisibility(View.VISIBLE);
                    } else {
                        belowLongLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 给item外面包一层带分类header和分割线的布局
     */
    protected View addHeader(View view) {
        // Needs mContext, which is used for the new views and resources; without it this throws
        // before building anything.
        if (mContext == null) {
            throw new RuntimeException("Context not initialization please setContext()");
        }

        // A null view gives a null wrapper.
        if (view == null) {
            return null;
        }

        // A View can have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The wrapper fills the width and wraps its content in height. The same lp object is also
        // passed for the header and the item when they are added below.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);

        //最上面的长线，只有第一个显示
        View topLongLine = new View(mContext);
        // These tag strings are the keys onBindViewHolder looks up, so a change here must be
        // matched there.
        topLongLine.setTag("topLongLine");
        topLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        // Every decoration starts out GONE, and onBindViewHolder decides what to show.
        topLongLine.setVisibility(View.GONE);


        TextView head;
        if (headLayout != -1) {
            head = (TextView) View.inflate(mContext, headLayout, null);
        } else {
            head = (TextView) View.inflate(mContext, R.layout.tc_view_item_header, null);
        }
        head.setTag("header");

        //长线
        View normalLine = new View(mContext);
        normalLine.setTag("normalLine");
        LinearLayout.LayoutParams normalLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        normalLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        normalLine.setVisibility(View.GONE);


        //填充索引的短线，最后一个索引下的元素会多出一个短线
        View shortLine = new View(mContext);
        shortLine.setTag("shortLine");
        LinearLayout.LayoutParams shortLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        // The short line has the same height but is indented 10 dp from the left.
        shortLp.leftMargin = ScreenUtil.dp2px(10f);
        shortLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        shortLine.setVisibility(View.GONE);


        //最下面的长线
        View belowLongLine = new View(mContext);
        belowLongLine.setTag("belowLongLine");
        belowLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        belowLongLine.setVisibility(View.GONE);

        // Children are stacked top to bottom: top line, header, line under the header, short line,
        // the item itself, bottom line.
        layout.addView(topLongLine, normalLp);
        layout.addView(head, lp);
        layout.addView(normalLine, normalLp);
        layout.addView(shortLine, shortLp);
        layout.addView(view, lp);
        layout.addView(belowLongLine, normalLp);

        return layout;
    }

}
