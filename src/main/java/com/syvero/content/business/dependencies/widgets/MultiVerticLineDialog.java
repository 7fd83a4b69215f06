/*
 * Shows a cancelable dialog holding a 300 dp wide ListView of strings inside a FrameLayout that is
 * built in code. setItemData creates the inner adapter and click listener on its first call, and
 * later calls only replace the rows. The setContentView override always installs the FrameLayout,
 * whatever view is passed in. A touch listener consumes secondary-finger presses on the list. The
 * adapter copies the caller's list, and each row is either a centred TextView built in code or an
 * inflated layout, depending on a flag that setItemData sets to false.
 */
package com.syvero.content.business.dependencies.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiVerticLineDialog extends Dialog {

    /**
     * Root FrameLayout from initView; it is the only view this dialog ever shows.
     */
    View mContentView;
    ListView mListView;

    /**
     * Kept so initView and the inner adapter can build views and read resources.
     */
    Context context;

    public MultiVerticLineDialog(Context context) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    void initView() {
        FrameLayout content = new FrameLayout(context);

        mListView = new ListView(context);
        mListView.setBackgroundResource(R.drawable.content_dialog_white_bg);
        mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.c5)));
        // A one-pixel divider in colour c5 separates the rows.
        mListView.setDividerHeight(1);

        // Width is 300 dp converted to pixels; height wraps the rows.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ScreenUtils.dp2px(300f), WindowManager.LayoutParams.WRAP_CONTENT);
        content.addView(mListView, flp);

        mContentView = content;
        handleMultipleClick();
    }

    public void handleMultipleClick() {
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_POINTER_DOWN is a second finger touching down; returning true consumes
                // it. Every other event returns false and reaches the ListView's normal handling.
                if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    private MyAdapter mAdapter;

    /**
     * Only the first call attaches the adapter and the listener. Later calls ignore the listener
     * argument and keep the first one.
     */
    public void setItemData(List<String> data, AdapterView.OnItemClickListener listener) {
        if (mAdapter == null) {
            mAdapter = new MyAdapter(data);
            mAdapter.setShowListCenter(false);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(listener);
        } else {
            // A later call with null or empty data keeps the old rows, because setDataList returns
            // early.
            updateItemData(data);
        }

        // The argument does not matter here; the override below always sets mContentView.
        setContentView(mContentView);
    }

    public void updateItemData(List<String> data) {
        if (mAdapter != null) {
            mAdapter.setDataList(data);
        }
    }

    @Override
    public void setContentView(View contentView) {
        // Ignores contentView and always installs the FrameLayout built in initView.
        super.setContentView(mContentView);
    }


    class MyAdapter extends BaseAdapter {
        private List<String> itemList;
        private boolean isShowItemCenter = false;

        MyAdapter(List<String> data) {
            // Copies the list, so changes the caller makes later do not reach the adapter.
            this.itemList = data == null ? null : new ArrayList<>(data);
        }

        public void setShowListCenter(boolean isShowCenter) {
            this.isShowItemCenter = isShowCenter;
        }

        public void setDataList(List<String> dataList) {
            // Null or empty input is ignored, so the list cannot be cleared through this method.
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            // The list is cleared and refilled in place, and the ListView is then told to redraw.
            itemList.clear();
            itemList.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public String getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemView;
            // Recycled views are reused as they are. The casts below rely on them having been
            // built in the same mode, which holds because the flag is set before the adapter is
            // attached.
            if (convertView == null) {
                if (isShowItemCenter) {
                    itemView = new TextView(context);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    itemView.setTextColor(context.getResources().getColor(R.color.c1));
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setMinHeight(ScreenUtils.dp2px(45f));
                    convertView = itemView;
                } else {
                    // The inflated layout must contain a TextView with id tv_dialog_title.
                    convertView = View.inflate(context, R.layout.content_dialog_base_show, null);
                }
            }
            if (isShowItemCenter) {
                itemView = (TextView) convertView;
            } else {
                itemView = (TextView) convertView.findViewById(R.id.tv_dialog_title);
            }
            itemView.setText(itemList.get(position));
            return convertView;
        }
    }

}
