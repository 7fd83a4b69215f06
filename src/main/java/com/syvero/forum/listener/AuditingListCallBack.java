/*
 * Hands over the clicked view, the member whose request the row shows, and the row's position.
 */
package com.syvero.forum.listener;

import android.view.View;

import com.syvero.forum.bean.TNPApplicationGroupMember;

/**
 * Click on a join request row (agree button) in the auditing list.
 */
public interface AuditingListCallBack {
    void onClick(View view, TNPApplicationGroupMember bean, int position);
}
