/*
 * A text view that puts the prefix Lv before a level.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows a level as "Lv" and its number.
 */
public class CardLevelView extends AppCompatTextView {

    public CardLevelView(Context context) {
        super(context);
    }

    public CardLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevelText(String level) {
        // Example: "5" shows Lv5; a null level is concatenated as the word null, giving Lvnull.
        setText("Lv" + level);
    }
}
