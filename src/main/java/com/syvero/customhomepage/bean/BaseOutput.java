/*
 * Lets a shared reply pass as IModel and reads its message without failing on a missing meta.
 */
package com.syvero.customhomepage.bean;

import com.syvero.customhomepage.commonlib.net.IModel;

/**
 * The home page's reply envelope: the common network.output.BaseOutput, read as this module's
 * IModel.
 */
public class BaseOutput<T> extends network.output.BaseOutput<T> implements IModel {

    public String getMessage() {
        // A null meta gives a null message rather than a NullPointerException.
        return getMeta() == null ? null : getMeta().getMessage();
    }
}
