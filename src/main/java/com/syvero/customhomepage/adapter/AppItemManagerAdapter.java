/*
 * Grid adapter for a list of apps that works in two modes chosen by showBG. In edit mode each cell
 * shows a status icon, and tapping an unselected app hands it to the AddDataInterface callback
 * under classifyName, up to seven apps in the callback's adapter. Otherwise the status icon is
 * hidden, a recommend badge may show, a tap goes to the OnItemClickAPP listener and a long press
 * calls its onitemLongClick. The setters do not refresh, so cells show a new mode only once they
 * are rebound.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tuser.setting.view.NoScrollGridView;

public class AppItemManagerAdapter extends ArrayListAdapter<FirstPageInfo> {

    protected Context context;
    protected AddDataInterface callback;
    protected NoScrollGridView gradview;
    protected boolean isShowBG;
    protected String classifyName;
    protected boolean isCustomizedService;
    protected OnItemClickAPP appitemclick;
    protected ILoader.Options mOptions;

    public AppItemManagerAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
        // Both image options use the gray default drawable.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,
                R.drawable.hp_default_gray);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A cell is inflated only when no recycled view is given. The ViewHolder is stored as the
        // view's tag so later calls reuse the looked-up child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hp_adapter_managerapp_item_type_a,
                    null);
            holder = new ViewHolder();
            holder.appName = (TextView) convertView
                    .findViewById(R.id.appName);
            holder.appstatus = (ImageView) convertView
                    .findViewById(R.id.appstatus);
            holder.reddot = convertView.findViewById(R.id.app_reddot);
            holder.recomment = (ImageView) convertView.findViewById(R.id.app_recomment);
            holder.appicon = (ImageView) convertView
                    .findViewById(R.id.appicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // An empty title clears the text from the recycled view.
            if (!TextUtils.isEmpty(fpi.getAppTitle()))
                holder.appName.setText(fpi.getAppTitle());
            else
                holder.appName.setText("");
            // A null selection flag counts as unselected.
            if (fpi.getIsSelect() != null && fpi.getIsSelect())
                holder.appstatus.setImageResource(R.drawable.hp_pitchon_app);
            else
                holder.appstatus.setImageResource(R.drawable.hp_append_app);
            ImageLoaderFactory.getInstance().loadNet(holder.appicon, !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() :"", mOptions);
        }
        // Edit mode shows the status icon and background and hides the badge and red dot. Views
        // are recycled, so each branch resets the state it controls.
        if (isShowBG) {
            holder.appstatus.setVisibility(View.VISIBLE);
            holder.recomment.setVisibility(View.GONE);
            holder.reddot.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.hp_app_bg);
        } else {
            holder.appstatus.setVisibility(View.GONE);
            convertView.setBackgroundResource(0);
            // Customized services hide both badges; otherwise the recommend badge shows only when
            // getIsRecomment equals 1.
            if (isCustomizedService) {
                holder.recomment.setVisibility(View.GONE);
                holder.reddot.setVisibility(View.GONE);
            } else {
                if (fpi.getIsRecomment() != null && fpi.getIsRecomment() == 1) {
                    holder.recomment.setVisibility(View.VISIBLE);
                } else {
                    holder.recomment.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are rebuilt on every bind so they carry the current position.
        convertView.setOnClickListener(new ItemClick(position, holder.appstatus));
        convertView.setOnLongClickListener(new ItemLongClick(position));
        return convertView;
    }

    public void setGridView(NoScrollGridView gradview) {
        this.gradview = gradview;
    }

    public void showBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setOperationApp(AddDataInterface callback) {
        this.callback = callback;
    }


    public void setCustomizedService(boolean isCustomizedService) {
        this.isCustomizedService = isCustomizedService;
    }

    private class ItemLongClick implements View.OnLongClickListener {
        private int position;

        public ItemLongClick(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true even in edit mode, which consumes the press so no click follows it.
            if (!isShowBG) {
                appitemclick.onitemLongClick();
            }
            return true;
        }
    }

    private class ItemClick implements View.OnClickListener {
        private int position;
        private ImageView appstatus;

        public ItemClick(int position, ImageView appstatus) {
            this.position = position;
            this.appstatus = appstatus;
        }

        @Override
        public void onClick(View v) {
            // Looks the item up by the position captured at bind time.
            FirstPageInfo fip = getList().get(position);
            if (isShowBG) {
                // Tapping an already selected app in edit mode does nothing.
                if (fip.getIsSelect() != null && fip.getIsSelect()) {
                } else {
                    // 添加到管理APP
                    if (callback.getMyAppsAdapter() != null && callback.getMyAppsAdapter().getItemCount() >= 7) {
                        ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.hp_atmost_add_sevenapps));
                    } else {
                        callback.addData(getList().get(position), classifyName);
                        // The icon set here is replaced on the rebind below, which draws the
                        // selected icon because the flag is now true.
                        appstatus.setImageResource(R.drawable.hp_append_app);
                        fip.setIsSelect(true);
                        getList().set(position, fip);
                        notifyDataSetChanged();
                    }
                }
            } else {
                // Outside edit mode, a tap is forwarded only when a listener is set.
                if (appitemclick != null && fip != null) {
                    appitemclick.onitemClick(fip);
                }
            }
        }

    }

    class ViewHolder {
        TextView appName;
        ImageView appstatus;
        View reddot;
        ImageView recomment;
        ImageView appicon;
    }

    public void setAppItemClick(OnItemClickAPP appitemclick1) {
        this.appitemclick = appitemclick1;
    }
}
