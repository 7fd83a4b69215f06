/*
 * Base ListView adapter that wraps each row built by a subclass in a vertical container holding a
 * section letter header and thin divider lines, and shows or hides them per position using a
 * nested SectionIndexer. getView gets the row from getItemView, wraps it through addHeader when it
 * is first created, and tags the wrapper with a Holder. On recycling it rebinds only the inner
 * row, found again by its fixed id. getSectionIndexer supplies precomputed start positions that
 * map each list position to its letter, and comparing that letter with the previous position's
 * decides between a header and a short divider.
 */
package com.syvero.tcontactcommon.base;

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

import com.syvero.tcontactcommon.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;

import java.util.Arrays;

public abstract class  ClassBaseAdapter extends BaseAdapter {
    /**
     * Used by addHeader to build the header and divider views, so it must be non-null before the
     * first row is wrapped.
     */
    public Context context;
    /**
     * Read on every getView call, so a change applies only to rows built or bound afterwards; rows
     * already wrapped keep their wrapper.
     */
    private boolean isShowHeader=true;
    public ClassBaseAdapter(Context context){
        this.context=context;
    }

    /**
     * Linear, case-sensitive search over the indexer's section names. It returns -1 when there is
     * no indexer, no section array or no exact match, so callers must check before using the
     * result as an index.
     */
    public int getSectionIndex(String section){
        ContactsSectionIndexer indexer = getSectionIndexer();
        if(indexer!=null){
            Object[] sections = indexer.getSections();
            if (sections==null){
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

    public void setHeaderVisible(Boolean b){
        isShowHeader=b;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
           // The subclass inflates a fresh row here, and the fixed id lets the recycled path find
           // it again inside the wrapper. A null row leaves convertView null, and the method then
           // returns null.
           View item= getItemView(position,convertView,parent);
           if(item!=null){
               item.setId(R.id.base_adapter_item_id);
           if(isShowHeader){
               convertView=addHeader(item);
               Holder  holder=new Holder(convertView);
               convertView.setTag(holder);
           }else{
               convertView=item;
           }
               }
        }else{
            // findViewById also matches the view itself, so this finds the inner row both inside a
            // wrapper and in an unwrapped row. The subclass rebinds it in place, and its return
            // value is ignored.
            View item=convertView.findViewById(R.id.base_adapter_item_id);
            getItemView(position,item,parent);
        }
        if(convertView!=null&&isShowHeader){
            // A row built with headers hidden has no Holder tag, so it is wrapped in a header here.
            if(!(convertView.getTag() instanceof Holder)){
                convertView=addHeader(convertView);
                convertView.setTag(new Holder(convertView));
            }
            Holder holder=(Holder)convertView.getTag();
            TextView header=(TextView)holder.view.findViewWithTag("header");
            View shortLine=holder.view.findViewWithTag("shortLine");
            View normalLine=holder.view.findViewWithTag("normalLine");
            ContactsSectionIndexer mIndexer =getSectionIndexer();
            if(mIndexer!=null){
                Object[] sections = mIndexer.getSections();
                if(sections==null||sections.length==0){
                    return convertView;
                }
                // Example: with sections {A,B} and counts {2,3}, position 2 maps to section 1, so
                // the header shows B. Position 3 also maps to B, so the check below swaps the
                // header for the short divider.
                String cur_letter = (String)sections[mIndexer.getSectionForPosition(position)];
                header.setText(cur_letter);
                // These are the defaults for the first row of a section: header shown, both
                // dividers hidden. They are reset on every bind because a recycled row keeps the
                // visibility from its last position.
                header.setVisibility(View.VISIBLE);
                shortLine.setVisibility(View.GONE);
                normalLine.setVisibility(View.GONE);
                if(position>0){
                    String last_letter = (String)sections[mIndexer.getSectionForPosition(position-1)];
                    if(cur_letter.equals(last_letter)){
                        header.setVisibility(View.GONE);
                        shortLine.setVisibility(View.VISIBLE);
                        normalLine.setVisibility(View.GONE);
                    }
                }
                // The last row also gets the full-width bottom divider, on top of whichever header
                // or short divider was chosen above.
                if(position==getCount()-1){
                    normalLine.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract ContactsSectionIndexer getSectionIndexer();



    /**
     * Builds the wrapper from top to bottom: header text, a short divider inset 10dp, the row
     * itself, then a full-width bottom divider, each divider 0.3dp high. getView finds these parts
     * again by their string tags. Returns null for a null row.
     */
    private View addHeader(View helper) {
        if(context==null){
            throw new RuntimeException("Context not initialization please setContext()");
        }
        LinearLayout view=null;
        if (helper != null) {
            // A view can have only one parent, so the row is detached before it is added to the
            // new container.
            ViewParent parent = helper.getParent();
            if (null != parent) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(helper);
            }
            view=new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams llp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(llp);

            View shortLine = new View(context);
            shortLine.setTag("shortLine");
            LinearLayout.LayoutParams shortLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            shortLp.leftMargin=ScreenUtil.dp2px(10f);
            shortLine.setBackgroundColor(context.getResources().getColor(R.color.c6));
            shortLine.setVisibility(View.GONE);

            View normalLine = new View(context);
            normalLine.setTag("normalLine");
            LinearLayout.LayoutParams normalLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            normalLine.setBackgroundColor(context.getResources().getColor(R.color.c6));
            normalLine.setVisibility(View.GONE);

            TextView headerView = (TextView) View.inflate(context, R.layout.tcontact_view_item_header, null);
            headerView.setTag("header");

            view.addView(headerView, llp);
            view.addView(shortLine, shortLp);
            view.addView(helper, llp);
            view.addView(normalLine, normalLp);
        }
        return view;
    }

    /**
     * Marks a convertView as an already wrapped row; getView checks for it by type before
     * rebinding.
     */
    static class Holder{
        public Holder(View view) {
            this.view = view;
        }
        View view;

    }
    /**
     * Maps list positions to section letters from per-section item counts, each section starting
     * right after the previous one. The sections array passed in is kept as is, and its entries
     * are trimmed in place, with null names becoming a single space.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {

        private final String[] mSections;
        private final int[] mPositions;
        private final int mCount;
        /**
         * @param sections IndexBar上的数据.
         * @param counts   每个item的项数.
         */
        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }
        /**
         * @param sections       IndexBar上的数据.
         * @param counts         每个item的项数.
         * @param headerViewCount GridView/ListView添加头布局的个数.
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
            // Positions start after any list header views. Example: counts {2,0,3} with no headers
            // give starts {0,2,2} and a total of 5.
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

        /**
         * Returns the first list position of the section, or -1 for an out-of-range index.
         */
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        /**
         * Exact, null-safe name match that returns the start of the first matching section, or -1.
         */
        public int getPositionForSection(String selectLetter) {
            for (int i = 0; i < mSections.length; i++) {
                if (TextUtils.equals(mSections[i], selectLetter)) {
                    return mPositions[i];
                }
            }
            return -1;
        }

        /**
         * Example with starts {0,2,2}: position 1 is not found, insertion point 1 gives -2, and
         * -(-2)-2 yields section 0. Position 2 hits an equal start and the loop ends on section 2.
         * Positions outside 0 to total-1 give -1.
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
             * binarySearch如果包含目标值则返回索引值, 否则返回 -(insertionPoint + 1).
             */
            return index >= 0 ? index : -index - 2;
        }
    }
}
