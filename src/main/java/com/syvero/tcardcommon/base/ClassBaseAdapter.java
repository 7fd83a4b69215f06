/*
 * A list adapter base that wraps each row from getItemView in a vertical container holding a
 * section header above and two divider lines, and sets them per position from a
 * ContactsSectionIndexer. Subclasses supply the rows and the indexer. getView builds the wrapper
 * once, when convertView is null; on reuse it passes the inner row, found by base_adapter_item_id,
 * back to getItemView for rebinding. The header shows on the first row of a section, a short inset
 * line separates rows within a section, and a full line sits under the last row.
 */
package com.syvero.tcardcommon.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;

import java.util.Arrays;

public abstract class ClassBaseAdapter extends BaseAdapter {
    public Context context;
    private boolean isShowHeader = true;

    public ClassBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Linear search over the section labels using equals: returns the first match, or -1 when
     * there is no indexer, no sections or no match.
     */
    public int getSectionIndex(String s) {
        ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        if (sectionIndexer != null) {
            Object[] sections = sectionIndexer.getSections();
            if (sections == null) {
                return -1;
            }
            int num = sections.length;
            for (int i = 0; i < num; i++) {
                if (sections[i].toString().equals(s)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException. Rows already created keep the
     * structure they were built with.
     */
    public void setHeaderVisible(Boolean headerVisible) {
        isShowHeader = headerVisible;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is wrapped and tagged with a Holder; if getItemView returns null,
            // convertView stays null and null is returned.
            View view = getItemView(position, convertView, parent);

            if (view != null) {
                view.setId(R.id.base_adapter_item_id);
                if (isShowHeader) {
                    convertView = addHeader(view);
                    Holder holder = new Holder(convertView);
                    convertView.setTag(holder);
                } else {
                    convertView = view;
                }
            }
        } else {
            // On reuse the return value is ignored, so the subclass must bind into the inner view
            // it is passed, in place.
            getItemView(position, convertView.findViewById(R.id.base_adapter_item_id), parent);
        }
        if (convertView != null && isShowHeader) {
            Holder holder = (Holder) convertView.getTag();
            TextView header = (TextView) holder.view.findViewWithTag("header");
            View shortLine = holder.view.findViewWithTag("shortLine");
            View normalLine = holder.view.findViewWithTag("normalLine");
            ContactsSectionIndexer sectionIndexer = getSectionIndexer();
            if (sectionIndexer != null) {
                Object[] sections = sectionIndexer.getSections();
                if (sections != null && sections.length != 0) {
                    // Example: sections {A,B} starting at 0 and 3. Position 3 maps to B, which
                    // differs from position 2's A, so the header shows B. Position 4 maps to B
                    // like position 3, so the header hides and the short line shows.
                    int position1 = sectionIndexer.getSectionForPosition(position);
                    String cur_letter = (String) sections[position1];
                    header.setText(cur_letter);
                    header.setVisibility(View.VISIBLE);
                    // Both lines are reset before the checks, since a recycled row can carry
                    // visibility from another position.
                    shortLine.setVisibility(View.GONE);
                    normalLine.setVisibility(View.GONE);
                    if (position > 0) {
                        int position2 = sectionIndexer.getSectionForPosition(position - 1);
                        String last_letter = (String) sections[position2];
                        if (cur_letter.equals(last_letter)) {
                            header.setVisibility(View.GONE);
                            shortLine.setVisibility(View.VISIBLE);
                            normalLine.setVisibility(View.GONE);
                        }
                    }
                    // Only the final row gets the full-width bottom line.
                    if (position == getCount() - 1) {
                        normalLine.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
        return convertView;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    private View addHeader(View view) {
        // Throws when context is null. A row already attached elsewhere is detached first, because
        // a view can have only one parent. A null view gives a null result.
        if (context == null) {
            throw new RuntimeException("Context not initialization please setContext()");
        }
        LinearLayout linearLayout = null;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(rlp);
            View shortLine = new View(context);
            shortLine.setTag("shortLine");
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(0.3f));
            // The short line is inset 10 dp from the left; both lines are 0.3 dp tall and start
            // hidden.
            lp2.leftMargin = ScreenUtil.dp2px(10);
            shortLine.setBackgroundColor(context.getResources().getColor(R.color.c6));
            shortLine.setVisibility(View.GONE);
            View normalLine = new View(context);
            normalLine.setTag("normalLine");
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(0.3f));
            normalLine.setBackgroundColor(context.getResources().getColor(R.color.c6));
            normalLine.setVisibility(View.GONE);
            TextView header = (TextView) View.inflate(context, R.layout.tc_view_item_header, null);
            header.setTag("header");
            // Order in the container is header, short line, row, full line; the string tags set
            // here are what getView looks up.
            linearLayout.addView(header, rlp);
            linearLayout.addView(shortLine, lp2);
            linearLayout.addView(view, rlp);
            linearLayout.addView(normalLine, lp3);
        }
        return linearLayout;
    }

    public abstract ContactsSectionIndexer getSectionIndexer();

    static class Holder {
        /**
         * Keeps the wrapper so getView can find the tagged header and lines inside it.
         */
        View view;

        public Holder(View view) {
            this.view = view;
        }
    }

    /**
     * Maps section labels to the adapter positions where each section starts.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {
        private final int[] mPositions;
        private final String[] mSections;
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        public ContactsSectionIndexer(String[] sections, int[] counts, int headerCount) {
            // Each section's start is headerCount plus the counts before it, and mCount is the
            // total. For example, counts {2,3} with headerCount 1 give starts {1,3} and mCount 6.
            // Null labels become " " and the others are trimmed, written back into the caller's
            // array, which the indexer keeps as its labels. Arrays of unequal length throw
            // IllegalArgumentException.
            if ((sections == null) || (counts == null)) {
                throw new NullPointerException();
            }

            if (sections.length != counts.length) {
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");
            }

            mSections = sections;
            mPositions = new int[counts.length];
            int position = headerCount;
            int i = 0;
            for (int length = counts.length; i < length; i++) {
                if (mSections[i] == null) {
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
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            // A section index outside the label array gives -1.
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        public int getPositionForSection(String section) {
            // The stored labels are trimmed, so a label passed with surrounding spaces matches
            // nothing and gives -1.
            for (int i = 0, length = mSections.length; i < length; i++) {
                if (TextUtils.equals(mSections[i], section)) {
                    return mPositions[i];
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Positions at or past mCount give -1.
            if (position < 0 || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);
            // On a miss, binarySearch returns -(insertion point)-1, so -index-2 is the section
            // that starts just before. For example, with positions {1,3}, position 4 gives -3,
            // which maps to 1. When empty sections share a start, an exact hit moves on to the
            // last of them, which is the non-empty one.
            while (index >= 0 && index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            // A position before the first start also ends as -1: with starts {1,3}, position 0
            // makes binarySearch return -1, and -(-1)-2 is -1.
            return index >= 0 ? index : -index - 2;
        }
    }
}
