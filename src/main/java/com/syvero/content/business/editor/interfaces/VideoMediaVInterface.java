/*
 * Declares one call that opens a video bean for a result; the bean must be non-null, but the view
 * may be null.
 */
package com.syvero.content.business.editor.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvero.content.business.editor.bean.ContentVideoBean;

public interface VideoMediaVInterface {

    void openVideo(@NonNull ContentVideoBean bean, @Nullable View view, int REQUESTCODE);
}
