/*
 * Drives the "my apps" grid. Its displayed list, mDatas, is rebuilt from three sources in order:
 * built-in local entries, recommended apps and apps the user added. In edit mode a delete badge
 * appears on deletable items; tapping it removes the row and passes the removed app to the delete
 * callback. Rows can be reordered through itemMoved. Taps are passed on only outside edit mode,
 * and long presses only when user-added apps exist.
 */
package syvero.com.appui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appui.systoon.com.appui_project.R;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.util.ButtonUtil;
import syvero.com.appui.view.adapter.channel.IItemHelper;

public class AppMineAdapter extends RecyclerView.Adapter<AppMineAdapter.MyHolder> implements IItemHelper {
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onDeleteViewClickCallback {
        void onDeleteViewClick(WebAppInfo appinfo);
    }

    private onDeleteViewClickCallback mDeleteCallback;

    /**
     * The list that positions refer to. The other three lists are only sources for refReshAllData.
     */
    private List<WebAppInfo> mDatas = new ArrayList<>();
    private List<WebAppInfo> mLocalData = new ArrayList<>(); //存放本地分组
    private List<WebAppInfo> mPreData = new ArrayList<>();//存放推荐数据
    private List<WebAppInfo> mUserAddedData = new ArrayList<>();//存放从应用库添加到应用组的数据
    private Context mContext;
    private boolean isNeedEdit; //是否进入编辑状态
    /**
     * Matched by index with mLocalAppIconTitleIds; both arrays must have the same length.
     */
    private int[] mLocalAppIconIds = new int[]{R.drawable.mine_group};//本地应用图标
    private int[] mLocalAppIconTitleIds = new int[]{R.string.pre_apptitle_group};//本地应用名称
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnStartDragListener onStartDragListener;

    /**
     * For remote icons: cached in memory, with the same placeholder used for loading, empty URL
     * and failure.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(14, 1))
            .showImageOnLoading(R.drawable.default_app_image)
            .showImageForEmptyUri(R.drawable.default_app_image)
            .showImageOnFail(R.drawable.default_app_image)
            .build();

    /**
     * Used for local resource icons, which are not cached on disk.
     */
    DisplayImageOptions optionsNoDisk = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .displayer(new RoundedBitmapDisplayer(14))
            .showImageOnLoading(R.drawable.default_app_image)
            .showImageForEmptyUri(R.drawable.default_app_image)
            .showImageOnFail(R.drawable.default_app_image)
            .build();

    public AppMineAdapter(Context context, List<WebAppInfo> datas, boolean isNeedEdit) {
        mContext = context;
        // Must run after mContext is set, because it resolves names through getString.
        initPreAppinfoList();
        // Local entries are left out in edit mode. The parameter is checked here, before the field
        // is assigned below.
        if (!isNeedEdit) {
            mDatas.addAll(mLocalData);//当不需要进入编辑状态就先添加本地分组
        }
        mDatas.addAll(datas);
        this.isNeedEdit = isNeedEdit;
    }

    public void setNeedEdit(boolean needEdit) {
        if (isNeedEdit != needEdit) {
            isNeedEdit = needEdit;
            notifyDataSetChanged();
        }
    }

    private void initPreAppinfoList() {
        int size = mLocalAppIconIds.length;
        for (int i = 0; i < size; i++) {
            WebAppInfo info = new WebAppInfo();
            info.setIcon(mLocalAppIconIds[i] + "");
            info.setName(mContext.getString(mLocalAppIconTitleIds[i]));
            mLocalData.add(info);
        }

    }

    /**
     * Replaces only the recommended part, keeping the user-added part, then rebuilds the whole
     * list.
     */
    public void refReshPreData(ArrayList<WebAppInfo> prelist) {
        mPreData.clear();
        mPreData.addAll(prelist);
        refReshAllData();
    }

    public void refReshUserData(ArrayList<WebAppInfo> userList) {
        mUserAddedData.clear();
        mUserAddedData.addAll(userList);
        refReshAllData();
    }

    /**
     * Unlike the constructor, this rebuild always includes the local entries, whatever the edit
     * state.
     */
    private void refReshAllData() {
        mDatas.clear();
        // Recommended and user data are appended only when addAll reports a change, which needs at
        // least one local entry; initPreAppinfoList provides one.
        if (mDatas.addAll(mLocalData)) {
            mDatas.addAll(mPreData);
            mDatas.addAll(mUserAddedData);
        }
        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        private ImageView deletView;

        public MyHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.test_icon);
            textView = (TextView) view.findViewById(R.id.test_apptitle);
            deletView = (ImageView) view.findViewById(R.id.img_edit);
        }
    }

    /**
     * Returns the live list, so changes made by the caller also change what the adapter shows.
     */
    public List<WebAppInfo> getSourceData() {
        return mDatas;
    }

    public WebAppInfo getAppinfoWithPosition(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        if (mDatas.get(position) != null) {
            // A position below the local count is treated as a local entry only when the row holds
            // that same local entry, since mDatas may not start with mLocalData.
            if (position < mLocalData.size() && mDatas.get(position) == mLocalData.get(position)) {
                ImageLoader.getInstance().displayImage("drawable://" + Integer.valueOf(mLocalData.get(position).getIcon()), holder.imageView, optionsNoDisk);
            } else {
                ImageLoader.getInstance().displayImage(mDatas.get(position).getIcon(), holder.imageView, options);
            }
            WebAppInfo info = mDatas.get(position);
            holder.textView.setText(info.getName());
            boolean shouldShowEdit;
            // The badge shows only when edit mode is on and the item allows deletion; otherwise it
            // is hidden, which resets recycled rows.
            if(isNeedEdit && info.isCanDelete()){
                shouldShowEdit = true;
            }else {
                shouldShowEdit = false;
            }
            holder.deletView.setVisibility(shouldShowEdit == true ? View.VISIBLE : View.GONE);
            // A new ButtonUtil is made on each bind, so the fast-click check only covers repeated
            // taps within one binding.
            final ButtonUtil buttonUtil = new ButtonUtil();
            holder.deletView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!buttonUtil.isFastDoubleClick()) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it stays correct after earlier rows have been removed.
                        int position = holder.getAdapterPosition();
                        WebAppInfo info = mDatas.get(position);
                        // Only mDatas loses the item; the source lists keep it, so a later
                        // refReshAllData brings it back unless the callback updates them.
                        removeItem(position);
                        if (mDeleteCallback != null) {
                            mDeleteCallback.onDeleteViewClick(info);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long presses are passed on only when user-added apps exist.
                    if (mOnItemLongClickListener != null && mUserAddedData.size() > 0) {
                        mOnItemLongClickListener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in edit mode, where the delete badge handles interaction.
                    if (mOnItemClickListener != null && !isNeedEdit) {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    private void removeItem(int position) {
        if (position == mDatas.size()) {
        }
        // The item is looked up first and then removed by object; if the same instance appears
        // more than once, the first occurrence goes.
        WebAppInfo item = mDatas.get(position);
        mDatas.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_app, null);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void itemMoved(int oldPosition, int newPosition) {
        //更换数据源中的数据Item的位置
        WebAppInfo channelBean = mDatas.get(oldPosition);
        // For example, moving index 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then inserts it
        // to give [A,C,D,B].
        mDatas.remove(oldPosition);
        // The model moves by the same positions as the view.
        mDatas.add(newPosition, channelBean);
        //刷新位置交换
        notifyItemMoved(oldPosition, newPosition);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemClickListener) {
        this.mOnItemLongClickListener = mOnItemClickListener;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public void itemDismiss(int position) {
    }

    public interface OnStartDragListener {
        /**
         * 开始拖拽
         */
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public void setonDeleteViewClickListener(onDeleteViewClickCallback mDeleteCallback) {
        this.mDeleteCallback = mDeleteCallback;
    }
}
