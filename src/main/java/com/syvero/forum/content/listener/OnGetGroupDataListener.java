/*
 * Callback pair that receives either a loaded group content list or an error.
 */
package com.syvero.forum.content.listener;

import com.syvero.forum.content.bean.GroupContentListOutput;

public interface OnGetGroupDataListener {

    void onError(Throwable error);

    void onNext(GroupContentListOutput output);
}
