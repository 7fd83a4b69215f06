/*
 * Creates one TSearchHelp from the constructor's context and exposes it through getTSearchHelp. It
 * keeps no other state.
 */
package com.syvero.search.model;

import android.content.Context;

import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.util.TSearchHelp;

public class TGroupPostMoreModel extends BaseModel{
    private TSearchHelp tSearchHelp;
    public TGroupPostMoreModel(Context mContext) {
        super(mContext);
        tSearchHelp=new TSearchHelp(mContext);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }
}
