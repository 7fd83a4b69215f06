/*
 * Declares one handler that receives a single chosen video bean.
 */
package com.syvero.content.business.editor.interfaces;

import com.syvero.content.business.editor.bean.ContentVideoBean;

public interface VideoMediaPInterface {

    public void dealWithVideo(ContentVideoBean bean);
}
