/*
 * Common contract for item builders, each exposing its finished root View.
 */
package com.calsatec.chat.itemholder.itemView;

import android.view.View;

public interface IBaseItemView {
    View getView();
}
