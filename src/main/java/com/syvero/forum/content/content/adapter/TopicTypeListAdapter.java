/*
 * A list of topic types for a management screen. Each row shows a type name and a sort icon, and
 * the sort icon's visibility is controlled by one adapter-wide flag. Row clicks, row long clicks
 * and long presses on the sort icon are each forwarded to a listener, if one is set; the icon long
 * press receives the view holder. updateTypeList() sets the backing list, and addOneItem() and
 * delOneItem() then change that same list in place and refresh. Each holder scales its text size
 * and icon size with the "DX1" factor from FontConvertUtil when it is created.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.forum.utils.FontConvertUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicTypeListAdapter extends RecyclerView.Adapter<TopicTypeListAdapter.TopicTypeViewHolder> {
    private TopicTypeItemClickListener mItemClickListener;
    private TopicTypeItemLongClickListener mItemLongClickListener;
    private TopicTypeSortIconLongClickListener mSortIconLongClickListener;

    //显示的类型列表
    private List<TopicTypeListBean> mTypeList = new ArrayList<>();
    /**
     * Read only in onBindViewHolder, so a change shows up on the next bind or notify.
     */
    private boolean mIsSortIconVisable;

    /**
     * Both arguments are ignored. The adapter keeps no context or presenter.
     */
    public TopicTypeListAdapter(Context context, TopicTypeManageContract.Presenter forumCardListContract) {
    }

    @Override
    public TopicTypeListAdapter.TopicTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_content_item_topic_type, parent, false);
        TopicTypeListAdapter.TopicTypeViewHolder viewHolder = new TopicTypeListAdapter.TopicTypeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicTypeListAdapter.TopicTypeViewHolder holder, int position) {
        final TopicTypeListBean bean = mTypeList.get(position);
        holder.mTypeName.setText(bean.getClassifyName());
        if (mIsSortIconVisable) {
            holder.mSortImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mSortImageView.setVisibility(View.GONE);
        }

        // A row click goes through OnClickListenerThrottle's onClickBack callback to doOnClick.
        holder.itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                doOnClick(bean);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return doOnLongClick(bean);
            }
        });
        holder.mSortImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mSortIconLongClickListener != null) {
                    // The holder is passed so the listener can act on this row's view. Returning
                    // false when no listener is set leaves the long press unconsumed.
                    return mSortIconLongClickListener.onSortIconLongClick(holder);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    public void updateTypeList(List<TopicTypeListBean> list) {
        // The caller's list is kept by reference, so addOneItem and delOneItem change that same
        // list.
        mTypeList = list == null ? new ArrayList<TopicTypeListBean>() : list;
        notifyDataSetChanged();
    }


    public void addOneItem(TopicTypeListBean changedItem) {
        // Appends at the end and redraws the whole list.
        mTypeList.add(changedItem);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry whose classifyId matches, so duplicates go too. For example, deleting id
     * 7 from ids [3, 7, 7] leaves [3]. Iterator.remove() is used so the list can shrink during the
     * loop without a ConcurrentModificationException.
     */
    public void delOneItem(DelTypeItemOutput changedItem) {
        long delClassfyId = changedItem.getClassifyId();
        Iterator<TopicTypeListBean> iterator = mTypeList.iterator();
        while (iterator.hasNext()) {
            TopicTypeListBean listBean = iterator.next();
            if (listBean.getClassifyId() == delClassfyId) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * There is no notify call, so callers must refresh the list for rows already on screen.
     */
    public void setSortIconVisable(boolean isVisable) {
        mIsSortIconVisable = isVisable;
    }

    private boolean doOnLongClick(TopicTypeListBean bean) {
        // Returns false when no listener is set, so the long click is not consumed.
        return mItemLongClickListener != null ? mItemLongClickListener.onLongClick(bean) : false;
    }

    private void doOnClick(TopicTypeListBean bean) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(bean);
        }
    }

    /**
     * A null argument is ignored, so once set, a listener cannot be cleared through these setters.
     */
    public void setSortIconLongClickListener(TopicTypeSortIconLongClickListener sortIconLongClickListener) {
        if (sortIconLongClickListener != null) {
            mSortIconLongClickListener = sortIconLongClickListener;
        }
    }

    public void setItemLongClickListener(TopicTypeItemLongClickListener itemLongClickListener) {
        if (itemLongClickListener != null) {
            mItemLongClickListener = itemLongClickListener;
        }
    }

    public void setItemClickListener(TopicTypeItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.mItemClickListener = itemClickListener;
        }
    }

    /**
     * The scale key passed to FontConvertUtil for both text and icon sizes.
     */
    private static final String DX_1 = "DX1";

    class TopicTypeViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeName;
        ImageView mSortImageView;


        public TopicTypeViewHolder(View itemView) {
            super(itemView);
            mTypeName = (TextView) itemView.findViewById(R.id.forumcontent_item_topic_type_tv_name);
            mSortImageView = (ImageView) itemView.findViewById(R.id.forum_content_adapter_sort_icon);
            // The base text size is 15dp, and the icon's base size comes from two dimen resources,
            // both scaled by the same key.
            setFontMultiple(mTypeName, 15, DX_1);
            float defaultHeight = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_37);
            float defaultWidth = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_24);
            setImageViewMultiple(mSortImageView, DX_1, defaultHeight, defaultWidth);
        }
    }

    /**
     * @param tv              需要设置的tv
     * @param defaultFontSize 默认字体尺寸
     * @param multiple        字体倍数参考  例如"DX1"  ,"DX2"
     */
    private void setFontMultiple(TextView tv, float defaultFontSize, String multiple) {
        // The size is converted from dp to px, scaled, and converted back to dp for setTextSize.
        // For example, 15dp at density 2 gives 30px, which is scaled and then divided back to dp.
        // A non-positive result leaves the TextView's size unchanged.
        if (tv != null && defaultFontSize > 0) {
            defaultFontSize = ScreenUtils.dp2px(defaultFontSize);
            float realTextSize = FontConvertUtil.getRealFloatValue(multiple, defaultFontSize);
            if (realTextSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realTextSize));
            }
        }
    }

    /**
     * @param imageView 需要设置的ImageView
     * @param multiple  倍数参考  例如"DX1"  ,"DX2"
     * @param height    默认高度
     * @param width     默认宽度
     */
    private void setImageViewMultiple(ImageView imageView, String multiple, float height, float width) {
        // The dimen values are scaled as given, with no dp conversion, and cut to int. The cast
        // requires the icon's parent to be a RelativeLayout; any other layout params type throws
        // ClassCastException.
        if (imageView != null) {
            //修改图标宽高
            float realViewHeight = FontConvertUtil.getRealFloatValue(multiple, height);
            float realViewWidth = FontConvertUtil.getRealFloatValue(multiple, width);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) realViewHeight;
            layoutParams.width = (int) realViewWidth;
            imageView.setLayoutParams(layoutParams);
        }
    }
}
