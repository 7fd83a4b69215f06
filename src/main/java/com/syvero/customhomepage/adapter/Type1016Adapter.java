/*
 * Shows a list of card entries in a RecyclerView and sizes every row from the screen width by how
 * many entries there are: one, two, or three or more. The constructor works out three width/height
 * pairs. Each view holder picks one pair from the item count at the moment it is created, and
 * getItemViewType keeps holders from being reused across those tiers. Binding fills in the name,
 * certification mark and icon, cycles five backgrounds by position, and sends taps on the button
 * to the listener given to setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**用于展示名片的适配器
 *
 */
public class Type1016Adapter extends RecyclerView.Adapter {
    protected Context mContext;                      // 上下文
    protected List<UserEcardBean> list;          // 数据
    protected ILoader.Options mOptions;             // 图片加载参数
    /**
     * Optional; while it is null, button taps do nothing.
     */
    protected OnItemClickAPP apponclick;    //点击
    /**
     * Each height keeps a fixed ratio to its width. The width is multiplied by 72 as an int before
     * the float division, and the result is truncated toward zero.
     */
    protected int mWidth1 = 0, mHeight1 = 0;        // 单条时条目宽高
    protected int mWidth2 = 0, mHeight2 = 0;        // 两条时条目宽高
    protected int mWidth3 = 0, mHeight3 = 0;        // 多条时条目宽高

    public void setOnItemClickApp(OnItemClickAPP listener) {
        apponclick = listener;
    }

    // 构造函数
    public Type1016Adapter(Context ctx) {
        // 上下文
        mContext = ctx;
        // 数据
        list = new ArrayList<UserEcardBean>();
        mContext = ctx;
        // 屏幕宽度
        int width = DensityUtil.getWidth(ctx);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

        int marginValue = ctx.getResources().getDimensionPixelOffset(R.dimen.hp_px_32) ;
        mWidth1 = width - marginValue;
        // For example, if the width minus the margin is 1000 px, the height is 72000 / 343 =
        // 209.9, truncated to 209.
        mHeight1 = (int) (mWidth1 * 72 / 343.f);

         marginValue = ctx.getResources().getDimensionPixelOffset(R.dimen.hp_px_40);
        // Two items share the row: with 1040 px left after the margin, each is 520 px wide and 520
        // * 72 / 168 = 222.8, so 222 px high.
        mWidth2 = (int) ((width - marginValue) / 2.f);
        mHeight2 = (int) (mWidth2 * 72 / 168.f);

        marginValue = ctx.getResources().getDimensionPixelOffset(R.dimen.hp_px_95) ;
        mWidth3 = (int) ((width - marginValue) / 2.f);
        // Three or more items use a narrower ratio: a width of 500 gives 500 * 72 / 140 = 257.1,
        // so 257 px high.
        mHeight3 = (int) (mWidth3 * 72 / 140.f);
    }

    // 条目 ViewHolder，按条目数量设置尺寸
    private class BeanDao extends RecyclerView.ViewHolder {
        private ImageView cardIv;   //图片
        private TextView title,clickBtn;  //标题
        private ImageView officialMarksIv; //是否是官方认证
        private RelativeLayout itemRl;
        public BeanDao(View v) {
            super(v);
            cardIv = (ImageView) v.findViewById(R.id.icon_iv);
            itemRl = (RelativeLayout) v.findViewById(R.id.items_rl);
            officialMarksIv = (ImageView) v.findViewById(R.id.official_marks_iv);
            title = (TextView) v.findViewById(R.id.title_tv);
            clickBtn = (TextView) v.findViewById(R.id.click_btn);

            // The cast works because onCreateViewHolder inflates with the RecyclerView as parent,
            // which gives the view RecyclerView layout params. getItemCount is read here, so the
            // size matches the list at creation time, not at bind time.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)v.getLayoutParams();
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams)cardIv.getLayoutParams();
            if (getItemCount() == 1){
                params.width = mWidth1;
                params.height = mHeight1;

                cardParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_70);
                cardParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_70);
                // The single-item icon uses the larger hp_px_70 size and has no right margin,
                // while the two-item case below adds a right margin.
                cardParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_n10));
            } else if (getItemCount() == 2) {
                params.width = mWidth2;
                params.height = mHeight2;

                cardParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_60);
                cardParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_60);
                cardParams.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_7), mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_n9));
            } else {
                params.width = mWidth3;
                params.height = mHeight3;

                cardParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_60);
                cardParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_60);
                cardParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_n9));
            }

            // The params were changed in place; setting them again makes each view request a new
            // layout.
            v.setLayoutParams(params);
            cardIv.setLayoutParams(cardParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 显示条目
        View v = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1016, parent, false);
        return new BeanDao(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BeanDao holders.
        BeanDao mHolder = (BeanDao) holder;
        // 数据
        UserEcardBean fpi = list.get(position);

        // A null entry leaves the recycled holder's earlier title, mark, icon and click listener
        // in place; only the background below is still updated.
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getEcardName())){
                mHolder.title.setText(fpi.getEcardName());
            } else {
                // Clearing the text stops a recycled holder from showing the previous entry's
                // name.
                mHolder.title.setText("");
            }

            // Only status 1 shows the mark; any other value hides it with GONE, so it takes no
            // space.
            if (fpi.getEcardCertStatus() == 1){
                mHolder.officialMarksIv.setVisibility(View.VISIBLE);
            }else
                mHolder.officialMarksIv.setVisibility(View.GONE);

            ImageLoaderFactory.getInstance().loadNet(mHolder.cardIv, fpi.getEcardIconUrl(), mOptions);

            // A new listener on each bind ties the tap to this position's bean. Only the button is
            // clickable, not the whole row.
            mHolder.clickBtn.setOnClickListener(new OnItemClick(fpi));
        }

        // Backgrounds repeat every five rows. For example, position 7 gives 7 % 5 = 2 and uses the
        // third background. Positions are never negative, so the five cases cover every result.
        int modex = position % 5;
        switch (modex){
            case 0:
                mHolder.itemRl.setBackgroundResource(R.drawable.hp_items1_bg);
                break;
            case 1:
                mHolder.itemRl.setBackgroundResource(R.drawable.hp_items2_bg);
                break;
            case 2:
                mHolder.itemRl.setBackgroundResource(R.drawable.hp_items3_bg);
                break;
            case 3:
                mHolder.itemRl.setBackgroundResource(R.drawable.hp_items4_bg);
                break;
            case 4:
                mHolder.itemRl.setBackgroundResource(R.drawable.hp_items5_bg);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, though the constructor and setList never store null.
        return list == null ? 0 : list.size();
    }

    /**
     * An empty list gives type 0. Counts 1 and 2 map to themselves and anything larger maps to 3,
     * matching the three size branches in BeanDao.
     */
    @Override
    public int getItemViewType(int position) {
        // 按条目数量区分类型，数量档位变化时重新创建条目
        return Math.min(getItemCount(), 3);
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    public void setList(List<UserEcardBean> list) {
        // Null or empty input is ignored, so the previous data stays on screen and this method
        // cannot clear it. Otherwise the caller's list is stored by reference and every row is
        // redrawn.
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     *
     * @return 返回数据
     */
    public List<UserEcardBean> getList() {
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return list == null ? null : list;
    }

    /**
     * Keeps the bean captured at bind time, so a tap reports that bean even if the list is
     * replaced later.
     */
    private class OnItemClick implements View.OnClickListener {
        private UserEcardBean fpi;

        public OnItemClick(UserEcardBean fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            // A tap does nothing while no listener is set or when the bean is null.
            if (fpi != null && apponclick != null) {
                apponclick.OnClickMyCard(fpi);
            }
        }
    }
}
