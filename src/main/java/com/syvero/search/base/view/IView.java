/*
 * View contract for reporting outcomes: onFail receives one of the int type codes declared here
 * together with a message.
 */
package com.syvero.search.base.view;

public interface IView {

    int FAIL_NET = 0;
    int FAIL_EMPTY = 1;
    int PULL_DOWN_LOAD = 2;
    int PULL_UP_REFRESH = 3;
    int FAIL_SUCCESS = 4;

    void onFail(int type,String errorMsg);
}
