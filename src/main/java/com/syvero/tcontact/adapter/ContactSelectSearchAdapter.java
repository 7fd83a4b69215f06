/*
 * A subclass that adds nothing. The select page uses ContactSearchAdapter's row binding and list
 * handling unchanged, under its own type.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;

import com.syvero.tcontact.bean.ColleagueBodyBean;

import java.util.List;

/**
 * Search results of the colleague select page, shown as on the other contact pages.
 */
public class ContactSelectSearchAdapter extends ContactSearchAdapter {

    public ContactSelectSearchAdapter(Context context, List<ColleagueBodyBean> list) {
        super(context, list);
    }
}
