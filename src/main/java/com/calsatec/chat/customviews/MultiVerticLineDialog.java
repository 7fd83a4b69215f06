/*
 * Builds a dialog whose content is a white ListView of plain text rows, laid out full width at the
 * bottom of the window over a transparent background. setItemData fills the rows and wraps the
 * caller's listener so that the dialog closes before that listener runs.
 */
package com.calsatec.chat.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A bottom dialog with one line per choice; a tap on a line reports it and closes the dialog.
 */
public class MultiVerticLineDialog extends Dialog {

    private final ListView mListView;

    public MultiVerticLineDialog(Context context) {
        super(context);
        // This must come before setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        setContentView(mListView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The transparent window background removes the default dialog frame, so only the
            // white list shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItemData(List<String> items, final AdapterView.OnItemClickListener listener) {
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the dialog dismisses first, the caller's listener never has to close it,
                // and a null listener still closes it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }
}
