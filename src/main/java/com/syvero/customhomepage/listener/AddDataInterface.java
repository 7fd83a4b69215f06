/*
 * Callback for adding an entry with a URL, deleting one by position, and handing out a
 * MyAppsAdapter.
 */
package com.syvero.customhomepage.listener;

import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;

public interface AddDataInterface {
    void addData(FirstPageInfo firstPageInfo, String url);
    void delData(FirstPageInfo firstPageInfo, int position);
    MyAppsAdapter getMyAppsAdapter();
}
