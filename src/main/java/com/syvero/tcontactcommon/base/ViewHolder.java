package com.syvero.tcontactcommon.base;

/**
 * Finds a child view by id and keeps it in the parent's tag (tutils' ViewHolder).
 */
public class ViewHolder extends com.syvero.tutils.ui.ViewHolder {
}
