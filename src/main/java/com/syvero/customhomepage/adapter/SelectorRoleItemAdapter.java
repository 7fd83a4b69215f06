/*
 * Lists roles after one fixed first row for the city's general homepage, so adapter position n
 * shows mList.get(n - 1). Row 0 has a null role and a null RoleBean. It is drawn selected when
 * mRole is null, and a tap on it hands null to the listener. Each tap is ignored when the network
 * is down. Otherwise it stores the row's role, rebinds every row and then calls the listener.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectorRoleItemAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected OnSpecialChooseClickListener specialChooseClickListener;
    protected List<RoleBean> mList;
    //currently selected role
    protected String mRole;

    public SelectorRoleItemAdapter(Context context,
                                   OnSpecialChooseClickListener specialChooseClickListener) {
        this.mContext = context;
        this.specialChooseClickListener = specialChooseClickListener;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_item_selector_role_view, parent, false);
        RecyclerView.ViewHolder holder = new SHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder sHolder = (SHolder) holder;
        RoleBean roleBean = null;
        String role = null;
        // Row 0 takes its text from hp_role_dialog_item_thp filled with hp_city_name and has no
        // bean.
        if(position == 0){
            sHolder.name.setText(String.format(mContext.getResources().getString(R.string.hp_role_dialog_item_thp),mContext.getResources().getString(R.string.hp_city_name)));
        }else{
            // Position 2 binds mList.get(1).
            roleBean = mList.get(position - 1);
            role = roleBean.getRole();
            sHolder.name.setText(String.format(mContext.getResources().getString(R.string.hp_role_dialog_item_hp),roleBean.getTitle()));
        }

        // TextUtils.equals treats two nulls as equal, so row 0 is selected when mRole is null. A
        // RoleBean whose getRole() is null would match at the same time.
        if (TextUtils.equals(mRole, role)) {
            sHolder.name.setSelected(true);
        } else {
            sHolder.name.setSelected(false);
        }
        // These copies hold the row's own role and bean for the click listener.
        final  String finalRole = role;
        final  RoleBean finalRoleBean = roleBean;
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.getNetStatus(mContext)) {
                    return;
                }
                setRole(finalRole);
                if (specialChooseClickListener != null) {
                    // For row 0 the listener receives null, so implementations must accept a null
                    // RoleBean.
                    specialChooseClickListener.onClick(finalRoleBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The +1 is the fixed first row. An empty list still shows that one row.
        return mList == null ? 0 : mList.size() + 1;

    }

    public void setList(List<RoleBean> list) {
        this.mList = list != null ? list : new ArrayList<RoleBean>();
        notifyDataSetChanged();
    }
    /**
     * Wraps one bean in a new list, so the adapter shows the fixed row plus this single role.
     */
    public void setList(RoleBean roleBean){
        List<RoleBean> list  = new ArrayList<>();
        list.add(roleBean);
        this.mList = list;
        notifyDataSetChanged();
    }
    public void setRole(String role) {
        this.mRole = role;
        notifyDataSetChanged();
    }

    private class SHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }

    public interface OnSpecialChooseClickListener {
        void onClick(RoleBean roleBean);
    }
}
