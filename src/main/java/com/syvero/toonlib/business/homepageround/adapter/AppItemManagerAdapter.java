/*
 * Fills grid cells for service items with a title, an icon and a select/add badge, switching
 * between an edit mode (isShowBG) and a normal mode. In edit mode, a click on an unselected item
 * hands it to the AddDataInterface callback with classifyName, marks it selected and redraws; it
 * refuses once the callback's adapter holds seven items. In normal mode, clicks and long clicks go
 * to the OnItemClickAPP listener. getView reads the mode flags and callbacks on every bind, so the
 * setters take effect at the next redraw.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ToastUtil;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

public class AppItemManagerAdapter extends ArrayListAdapter<FirstPageInfo> {
    protected AddDataInterface callback;
    protected String classifyName;
    protected boolean isShowBG;
    protected OnItemClickAPP appitemclick;
    protected NoScrollGridView gradview;
    protected boolean isCustomizedService;
    protected Context context;
    protected ILoader.Options mOptions;

    public AppItemManagerAdapter(Context context) {
        super(context);
        this.context = context;
        // Both loader option arguments are the same gray drawable.
        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the ViewHolder stored in the view tag, so each lookup by id happens
        // once per inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_managerapp_item_type_a,
                            null);
            holder = new ViewHolder();
            holder.appName = (TextView) convertView
                    .findViewById(R.id.appName);
            holder.appstatus = (ImageView) convertView
                    .findViewById(R.id.appstatus);
            holder.reddot = convertView.findViewById(R.id.app_reddot);
            holder.recomment = (ImageView) convertView
                    .findViewById(R.id.app_recomment);
            holder.appicon = (ImageView) convertView
                    .findViewById(R.id.appicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites title, badge and icon, because a recycled cell still shows the
        // previous item's content.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                holder.appName.setText(fpi.getAppTitle());
            } else {
                holder.appName.setText("");
            }
            // isSelect is a nullable Boolean; null counts as not selected and shows the add badge.
            if (fpi.getIsSelect() != null
                    && fpi.getIsSelect()) {
                holder.appstatus
                        .setImageResource(R.drawable.pitchon_app);
            } else {
                holder.appstatus
                        .setImageResource(R.drawable.append_app);
            }
            String cover = !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi
                    .getAppIcon() : "";
            ImageLoaderFactory.getInstance().loadNet(holder.appicon, cover, mOptions);
        }
        // Edit mode shows the select badge over the app_bg background and hides the recommendation
        // and red-dot marks. Normal mode hides the badge and clears the background with resource
        // 0.
        if (isShowBG) {
            holder.appstatus
                    .setVisibility(View.VISIBLE);
            holder.recomment.setVisibility(View.GONE);
            holder.reddot.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.app_bg);
        } else {
            holder.appstatus.setVisibility(View.GONE);
            convertView.setBackgroundResource(0);
            if (isCustomizedService) {
                holder.recomment.setVisibility(View.GONE);
                holder.reddot.setVisibility(View.GONE);
            } else if (fpi.getIsRecomment() != null && fpi.getIsRecomment() == 1) {
                holder.recomment.setVisibility(View.VISIBLE);
            } else {
                holder.recomment.setVisibility(View.GONE);
            }
        }
        // Fresh listeners are attached on each bind so they capture this cell's current position
        // rather than one from an earlier use of the view.
        convertView.setOnClickListener(new itemClick(position, holder.appstatus));
        convertView.setOnLongClickListener(new itemLongClick(position));
        return convertView;
    }

    class ViewHolder {
        ImageView recomment;
        TextView appName;
        ImageView appstatus;
        ImageView appicon;
        View reddot;
    }

    public void setGridView(
            NoScrollGridView gradview) {
        this.gradview = gradview;
    }

    public void showBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setOperationApp(
            AddDataInterface callback) {
        this.callback = callback;
    }

    public void setCustomizedService(boolean isCustomizedService) {
        this.isCustomizedService = isCustomizedService;
    }

    public void setAppItemClick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    private class itemLongClick implements View.OnLongClickListener {
        private int position;

        public itemLongClick(int position) {
            super();
            this.position = position;
        }

        /**
         * Returning true consumes the long press, so the cell's click listener does not also fire;
         * in edit mode the press is swallowed silently.
         */
        @Override
        public boolean onLongClick(View v) {
            if (!isShowBG) {
                appitemclick.onitemLongClick();
            }
            return true;
        }

    }

    private class itemClick implements View.OnClickListener {
        private int position;
        private ImageView appstatus;

        public itemClick(int position, ImageView appstatus) {
            super();
            this.position = position;
            this.appstatus = appstatus;
        }

        @Override
        public void onClick(View v) {
            FirstPageInfo fip = getList().get(position);
            if (isShowBG) {
                // An item that is already selected ignores clicks in edit mode.
                if (fip.getIsSelect() != null && fip.getIsSelect()) {
                } else {
                    // The limit counts the callback adapter's items: with 6 present the click adds
                    // a seventh, and with 7 present it shows the limit toast and stops.
                    if (callback.getMyAppsAdapter() != null
                            && callback.getMyAppsAdapter().getItemCount() >= 7) {
                        ToastUtil.showTextViewPrompt("最多添加7个服务");
                        return;
                    }
                    callback.addData(getList().get(
                            position), classifyName);
                    // The append_app image set here is replaced on the redraw below, since getView
                    // shows pitchon_app once isSelect is true.
                    appstatus
                            .setImageResource(R.drawable.append_app);
                    fip.setIsSelect(true);
                    getList().set(position, fip);
                    AppItemManagerAdapter.this.notifyDataSetChanged();
                }
            } else {
                // Normal mode passes the tapped item to the listener; with no listener set, the
                // click does nothing.
                if (appitemclick != null && fip != null) {
                    appitemclick.onitemClick(fip);
                }
            }

        }

    }
}
