/*
 * Builds a Toast whose view is inflated from the toongine_toast layout, with the message placed in
 * its tvToast text view and the toast centered with a small offset. The toast is returned without
 * being shown, so callers such as SystemUtils call show() themselves.
 */
package com.syvero.toongine.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.adapter.R;

public class ToastUtils {

    public static Toast makeText(Context context, String messages,
                                 int duration) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.toongine_toast, null);
        TextView textView = (TextView) layout.findViewById(R.id.tvToast);
        textView.setText(messages);
        // The layout is inflated with the given context, but the Toast itself is created on the
        // application context.
        Toast toast = new Toast(context.getApplicationContext());
        // Offsets of 12 and 20 pixels shift it from the exact center.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(duration);
        toast.setView(layout);

        return toast;
    }


}
