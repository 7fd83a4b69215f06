/*
 * Implements CameraMediaVInterface with an empty openContentRichCamera, so a call returns without
 * starting anything.
 */
package com.syvero.content.business.editor.iml;

import android.content.Context;

import com.syvero.content.business.editor.interfaces.CameraMediaVInterface;

public class CameraMediaAssits implements CameraMediaVInterface {

    @Override
    public void openContentRichCamera(Context context,int operationOptions,int requestCode){
    }
}
