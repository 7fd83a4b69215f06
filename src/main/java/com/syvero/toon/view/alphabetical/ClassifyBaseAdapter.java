/*
 * Builds the rows of a letter-grouped list. onCreateViewHolder inflates the subclass's row layout
 * and, while headers are on, wraps it with addHeader. onBindViewHolder then asks the subclass's
 * ContactsSectionIndexer which section each position falls in, and shows or hides the header and
 * divider lines depending on whether the row starts its section or ends the list.
 * ContactsSectionIndexer turns per-section row counts into start positions and maps between
 * sections and positions in both directions. setHeadLayout only affects holders created
 * afterwards, because the wrapping happens at creation.
 */
package com.syvero.toon.view.alphabetical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.toon.view.R;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter of a list grouped by letter: with the header shown, each row is wrapped in a column of
 * the views tagged "topLongLine", "header" (the letter), "normalLine", "shortLine", the row and
 * "belowLongLine"; the header shows above the first row of each letter.
 */
public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Read when a holder is created, to wrap it, and again when it is bound, to update it. Turning
     * it off later leaves existing wrappers showing whatever they had.
     */
    protected boolean isShowHeader = true;
    /**
     * -1 means no custom layout, so addHeader falls back to view_classify_item_header.
     */
    protected int headLayout = -1;

    public ClassifyBaseAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * Called on every bind and every letter lookup. Returning null stops header updates and makes
     * getSectionIndex return -1.
     */
    public abstract ContactsSectionIndexer getSectionIndexer();

    /**
     * The index of the section named section, or -1.
     */
    public int getSectionIndex(String section) {
        // Matches on toString of each section, so a letter string from the index bar finds a
        // String section. For example, sections {"A","B"} with "B" give 1, and with "C" give -1.
        ContactsSectionIndexer indexer = getSectionIndexer();
        Object[] sections = indexer == null ? null : indexer.getSections();
        if (sections != null) {
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].toString().equals(section)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setHeaderVisible(boolean visible) {
        isShowHeader = visible;
    }

    /**
     * The layout of the letter header; its root must be a TextView.
     */
    public void setHeadLayout(int layoutID) {
        headLayout = layoutID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but false takes layout params from the parent without
        // attaching; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        return createHolder(isShowHeader ? addHeader(view) : view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        View root = holder.getConvertView();
        // A row created while headers were off has no view tagged "header", so the check below
        // leaves it untouched.
        TextView header = (TextView) root.findViewWithTag("header");
        ContactsSectionIndexer indexer = getSectionIndexer();
        if (!isShowHeader || header == null || indexer == null || indexer.getSections().length == 0) {
            return;
        }
        Object[] sections = indexer.getSections();
        // Trace: sections {"A","B","C"} with counts {2,0,3} give starts {0,2,2}. Position 2 maps
        // to "C" and position 1 to "A", so row 2 starts its group.
        String letter = (String) sections[indexer.getSectionForPosition(position)];
        // A row is first in its group when it is row 0 or its letter differs from the row above
        // it.
        boolean first = position == 0 || !letter.equals(sections[indexer.getSectionForPosition(position - 1)]);
        header.setText(letter);
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        // The top long line and the normal line frame only the header, while the indented short
        // line separates rows inside a group, so they show in opposite cases.
        root.findViewWithTag("topLongLine").setVisibility(first ? View.VISIBLE : View.GONE);
        root.findViewWithTag("normalLine").setVisibility(first ? View.VISIBLE : View.GONE);
        root.findViewWithTag("shortLine").setVisibility(first ? View.GONE : View.VISIBLE);
        // The long bottom line appears only under the last row of the whole list.
        root.findViewWithTag("belowLongLine").setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    protected View addHeader(View row) {
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Line height is 0.5dp rounded down with a floor of 1px. For example, density 1.5 gives 0,
        // raised to 1, and density 3 gives 1.
        int lineHeight = Math.max(1, (int) (0.5f * mContext.getResources().getDisplayMetrics().density));
        // The header layout's root is cast to TextView, so a layout with any other root throws
        // ClassCastException here.
        TextView header = (TextView) View.inflate(mContext, headLayout != -1 ? headLayout : R.layout.view_classify_item_header, null);
        // These tags are what onBindViewHolder looks up again with findViewWithTag, so a tag
        // renamed on one side breaks the other.
        header.setTag("header");
        column.addView(line("topLongLine"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(line("normalLine"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        LinearLayout.LayoutParams shortParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        // The short line starts 74dp in from the left, for example 222px at density 3.
        shortParams.leftMargin = (int) (74 * mContext.getResources().getDisplayMetrics().density);
        column.addView(line("shortLine"), shortParams);
        // The final column order is top line, header, normal line, short line, row, bottom line.
        column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(line("belowLongLine"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        return column;
    }

    private View line(String tag) {
        View line = new View(mContext);
        line.setTag(tag);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        // Lines start hidden; only onBindViewHolder makes them visible.
        line.setVisibility(View.GONE);
        return line;
    }

    /**
     * Sections (letters) and the first row of each, from the number of rows per section.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {

        /**
         * Kept as the caller's array, so later changes to that array show through getSections.
         */
        private final String[] mSections;
        /**
         * mPositions[i] is the first position of section i. It only stays ascending, as
         * binarySearch needs, while no count is negative.
         */
        private final int[] mPositions;
        /**
         * Total row count, the exclusive upper bound that getSectionForPosition accepts.
         */
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            if (sections.length != counts.length) {
                throw new IllegalArgumentException("The sections and counts arrays must have the same length");
            }
            mSections = sections;
            mPositions = new int[counts.length];
            int position = 0;
            // Trace: counts {3,0,2} give mPositions {0,3,3} and mCount 5.
            for (int i = 0; i < counts.length; i++) {
                mPositions[i] = position;
                position += counts[i];
            }
            mCount = position;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            // Any out-of-range section, including the -1 that getSectionIndex returns for an
            // unknown letter, gives -1.
            return section < 0 || section >= mSections.length ? -1 : mPositions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Positions outside 0..mCount-1 give -1; that covers every position when all sections
            // are empty.
            if (position < 0 || position >= mCount) {
                return -1;
            }
            // Returns the index of an exact section start, or -(insertion point)-1 for a position
            // inside a section.
            int index = Arrays.binarySearch(mPositions, position);
            // Empty sections share a start with the next one; an exact hit moves on to the last of
            // them, which is the non-empty one.
            while (index >= 0 && index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            // On a miss, the insertion point minus one is the section starting just below. For
            // example, starts {0,3,3} with position 4 give -4, and -(-4)-2 = 2.
            return index >= 0 ? index : -index - 2;
        }
    }
}
