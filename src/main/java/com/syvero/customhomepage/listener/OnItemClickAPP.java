/*
 * Callbacks a host implements to receive taps from the homepage views. Most pass the tapped bean.
 * The all-functions and long-press callbacks carry no data, and onItemMore passes only an index.
 */
package com.syvero.customhomepage.listener;

import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;

public interface OnItemClickAPP {
    //所有功能点击
    void onItemClickAll();
    //监听RecyclerView的Item被点击
    void onitemClick(FirstPageInfo firstPageInfo);
    //监听RecyclerView的Item被长按
    void onitemLongClick();
    //更多
    void onItemMore(int idex);
    //公告点击的回调
    void onNoticeClick(NoticeItem noticeBean);
    //点击头条
    void onToplineClick(ToplineBean toplineBean);
    //点击了我的名片
    void OnClickMyCard(UserEcardBean userEcardBean);
    /**
     * Receives the tapped scrolling-content entry.
     */
    void scrollContentClick(ScrollContentBean scrollContentBean);
}
