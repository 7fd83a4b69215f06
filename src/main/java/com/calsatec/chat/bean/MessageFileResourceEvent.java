/*
 * Event pairing one file message body with a selected flag; the body is stored by reference and is
 * null until set, and the flag starts false.
 */
package com.calsatec.chat.bean;

import com.calsatec.sdk.body.CommonBody;

public class MessageFileResourceEvent {
    private CommonBody.FileBody fileBean;
    private boolean isSelected;

    public CommonBody.FileBody getFileBean() {
        return fileBean;
    }

    public void setFileBean(CommonBody.FileBody fileBean) {
        this.fileBean = fileBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
