/*
 * Pairs the link edit screen's view callback with the presenter that supplies the original link
 * and publishes the input.
 */
package com.syvero.forum.view.link;

import com.syvero.forum.bean.GroupLinkBean;

public interface ForumLinkContract {

    interface View {
        void finshWithResult(GroupLinkBean linkBean);
    }

    interface Presenter {
        GroupLinkBean getLinkDetail();

        void publishLink(String title, String address, String icon);
    }

}
