/*
 * Contract for one row of the detail list, holding its author, an identify string and an int type
 * whose named codes run from 0 for error to 8 for divider.
 */
package com.syvero.content.business.detail;

import com.syvero.content.business.bean.AuthorBean;

public interface IContentDetailItem {

    int TYPE_ERROR = 0;

    int TYPE_AUTHOR = 1;

    int TYPE_TITLE = 2;

    int TYPE_TEXT = 3;

    int TYPE_PICTURE = 4;

    int TYPE_MAP = 5;

    int TYPE_VIDEO = 6;

    int TYPE_AUDIO = 7;

    int TYPE_DIVIDER = 8;

    AuthorBean getAuthor();

    void setAuthor(AuthorBean authorBean);

    int getType();

    String getIdentify();

    void setIdentify(String identify);
}
