/*
 * A text view for a product option, with two independent toggles: setProductEnable switches the
 * text colour, and setProduceChecked switches between a red and a gray background drawable. Every
 * constructor keeps the context for these resource lookups.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.syvero.transportation.R;

public class ProductItemTextView extends AppCompatTextView {

    private Context context;

    public ProductItemTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ProductItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProductItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * Only the colour changes; clickability and the enabled flag are left untouched.
     */
    public void setProductEnable(boolean isEnable){
        if(isEnable){
            setTextColor(context.getResources().getColor(R.color.c12));
        }else{
            setTextColor(context.getResources().getColor(R.color.c8));
        }
    }

    public void setProduceChecked(boolean isChecked){
        if(isChecked){
            setBackgroundResource(R.drawable.shape_muwallet_btn_bg_red);
        }else{
            setBackgroundResource(R.drawable.shape_muwallet_btn_bg_gray_rect);
        }
    }
}
