/*
 * RecyclerView adapter that wraps each item layout, when its holder is created, in a vertical
 * container with a top full-width line, a section letter header, a divider under the header, a
 * short inset divider, the item and a bottom line. onBindViewHolder picks which of these to show
 * by comparing the section of the position with that of the previous one, using the indexer from
 * getSectionIndexer. getSectionIndex also records the letter it looked up, and binding draws that
 * letter's header in the theme color.
 */
package com.syvero.tcontactcommon.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.tcontactcommon.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Arrays;
import java.util.List;

public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Read both at holder creation and at bind; only holders created while it is true get the
     * header views.
     */
    protected boolean isShowHeader = true;
    /**
     * -1 selects the default header layout. Any other layout's root must be a TextView, since
     * addHeader casts it, and a change applies only to holders created later.
     */
    protected int headLayout = -1;
    /**
     * Set by getSectionIndex and compared case-insensitively at bind time to color the current
     * letter's header. The color changes only as holders are rebound.
     */
    protected String selectLetter = "";


    public ClassifyBaseAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * The letter is recorded before the lookup, so the highlight changes even when the letter is
     * not found. The lookup returns -1 when there is no indexer, no sections or no exact match.
     */
    public int getSectionIndex(String section) {
        selectLetter = section;
        ContactsSectionIndexer indexer = getSectionIndexer();
        if (indexer != null) {
            Object[] sections = indexer.getSections();
            if (sections == null) {
                return -1;
            }
            int sectionsNumber = sections.length;
            for (int i = 0; i < sectionsNumber; i++) {
                if (sections[i].toString().equals(section)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setHeaderVisible(Boolean b) {
        isShowHeader = b;
    }

    public void setHeadLayout(int layoutID) {
        headLayout = layoutID;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from onCreateViewLayoutID for this view type. attachToRoot is false so
        // that the RecyclerView adds the wrapped or plain view itself.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        if (isShowHeader) {
            return new RecyclerViewHolder(addHeader(view));
        } else
            return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // When headers are hidden, the header parts of any wrapped holder are left as last set.
        if (isShowHeader) {
            View topLongLine = holder.getConvertView().findViewWithTag("topLongLine");
            TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
            View normalLine = holder.getConvertView().findViewWithTag("normalLine");
            View shortLine = holder.getConvertView().findViewWithTag("shortLine");
            View belowLongLine = holder.getConvertView().findViewWithTag("belowLongLine");
            // A holder created while headers were hidden has no header views to set.
            if (topLongLine == null || header == null || normalLine == null || shortLine == null || belowLongLine == null) {
                return;
            }

            ContactsSectionIndexer mIndexer = getSectionIndexer();
            if (mIndexer != null) {
                Object[] sections = mIndexer.getSections();
                if (sections == null || sections.length == 0) {
                    return;
                }
                // Example: with sections {A,B} and counts {2,3}, position 2 maps to B while
                // position 1 maps to A, so position 2 shows the top line, header B and its
                // divider. Position 3 also maps to B and gets only the short divider.
                String cur_letter = (String) sections[mIndexer.getSectionForPosition(position)];
                // The first item always opens with its header, since there is no previous position
                // to compare with.
                if (position == 0) {
                    topLongLine.setVisibility(View.VISIBLE);
                    header.setText(cur_letter);
                    header.setVisibility(View.VISIBLE);
                    normalLine.setVisibility(View.VISIBLE);

                    shortLine.setVisibility(View.GONE);
                    belowLongLine.setVisibility(View.GONE);
                } else {
                    String last_letter = (String) sections[mIndexer.getSectionForPosition(position - 1)];
                    if (cur_letter.equals(last_letter)) {
                        topLongLine.setVisibility(View.GONE);
                        header.setVisibility(View.GONE);
                        normalLine.setVisibility(View.GONE);
                        shortLine.setVisibility(View.VISIBLE);
                    } else {
                        topLongLine.setVisibility(View.VISIBLE);
                        header.setText(cur_letter);
                        header.setVisibility(View.VISIBLE);
                        normalLine.setVisibility(View.VISIBLE);
                        shortLine.setVisibility(View.GONE);
                    }
                    // The bottom line is cleared on other positions because holders are reused
                    // across positions.
                    if (position == getItemCount() - 1) {
                        belowLongLine.setVisibility(View.VISIBLE);
                    } else {
                        belowLongLine.setVisibility(View.GONE);
                    }
                }
                // Null-safe for selectLetter: the header of the section last passed to
                // getSectionIndex takes the theme color, and any other header takes the c12 color.
                if (selectLetter != null && selectLetter.equalsIgnoreCase(cur_letter)) {
                    header.setTextColor(ThemeConfigUtil.getThemeColor());
                } else {
                    header.setTextColor(mContext.getResources().getColor(R.color.c12));
                }
            }
        }
    }

    public abstract ContactsSectionIndexer getSectionIndexer();

    /**
     * Protected so that subclasses can reuse or replace the wrapping. It throws when mContext is
     * null and returns null for a null item view. The top and bottom lines share the 0.3dp
     * full-width params, while the short divider is inset 74dp on the left and 20dp on the right.
     */
    protected View addHeader(View helper) {
        if (mContext == null) {
            throw new RuntimeException("Context not initialization please setContext()");
        }
        LinearLayout view = null;
        if (helper != null) {
            // A view can have only one parent, so the item is detached from any current parent
            // first.
            ViewParent parent = helper.getParent();
            if (null != parent) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(helper);
            }
            view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams llp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(llp);

            View topLongLine = new View(mContext);
            topLongLine.setTag("topLongLine");
            topLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            topLongLine.setVisibility(View.GONE);

            TextView headerView;
            if (headLayout != -1) {
                headerView = (TextView) View.inflate(mContext, headLayout, null);
            } else {
                headerView = (TextView) View.inflate(mContext, R.layout.tcontact_view_item_header, null);
            }
            headerView.setTag("header");

            View normalLine = new View(mContext);
            normalLine.setTag("normalLine");
            LinearLayout.LayoutParams normalLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            normalLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            normalLine.setVisibility(View.GONE);

            View shortLine = new View(mContext);
            shortLine.setTag("shortLine");
            LinearLayout.LayoutParams shortLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            shortLp.leftMargin = ScreenUtil.dp2px(74f);
            shortLp.rightMargin = ScreenUtil.dp2px(20f);
            shortLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            shortLine.setVisibility(View.GONE);

            View belowLongLine = new View(mContext);
            belowLongLine.setTag("belowLongLine");
            belowLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            belowLongLine.setVisibility(View.GONE);


            // Binding finds the parts by tag, but this order sets the visual stack: top line,
            // header, header divider, short divider, item, bottom line.
            view.addView(topLongLine, normalLp);
            view.addView(headerView, llp);
            view.addView(normalLine, normalLp);
            view.addView(shortLine, shortLp);
            view.addView(helper, llp);
            view.addView(belowLongLine, normalLp);

        }
        return view;
    }


    /**
     * Same position-to-section mapping as in ClassBaseAdapter. The sections array is kept as is
     * and trimmed in place, with null names becoming a single space.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {

        private final String[] mSections;
        private final int[] mPositions;
        private final int mCount;

        /**
         * @param sections IndexBar上的数据
         * @param counts   每个item的项数
         */
        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        /**
         * @param sections        IndexBar上的数据
         * @param counts          每个item的项数
         * @param headerViewCount GridView/ListView添加头布局的个数
         */
        public ContactsSectionIndexer(String[] sections, int[] counts, int headerViewCount) {
            if (sections == null || counts == null) {
                throw new NullPointerException();
            }
            if (sections.length != counts.length) {
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");
            }
            mSections = sections;
            mPositions = new int[counts.length];
            // Example: headerViewCount 1 and counts {2,3} give starts {1,3} and a total of 6.
            // Position 0, the list header, then maps to -1.
            int position = headerViewCount;
            for (int i = 0; i < mPositions.length; i++) {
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

        public Object[] getSections() {
            return mSections;
        }

        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        /**
         * This compares with selectLetter.equals, so selectLetter must be non-null. Returns the
         * first matching section's start, or -1.
         */
        public int getPositionForSection(String selectLetter) {

            for (int i = 0; i < mSections.length; i++) {
                if (selectLetter.equals(mSections[i])) {
                    return mPositions[i];
                }
            }
            return -1;
        }

        /**
         * Example with starts {0,2,2} from counts {2,0,3}: position 1 misses, insertion point 1
         * gives -2, and -(-2)-2 is section 0. Position 2 hits a start and the loop settles on
         * section 2.
         */
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);
            // Empty sections share a start with the next one; an exact hit moves on to the last of
            // them, which is the non-empty one.
            while (index >= 0 && index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            /**
             * binarySearch如果包含目标值则返回索引值，否则返回 -(insertionPoint + 1)
             */
            return index >= 0 ? index : -index - 2;
        }
    }
}
