/*
 * Offers a choice between picking a photo and capturing one, using a view inflated once from
 * panel_chooser_pic on the first obtainView call. Each tap reports TYPE_PHOTO to the listener,
 * with PHOTO (0) or CAPTURE (1) as the position.
 */
package com.syvero.panel;

import android.content.Context;
import android.view.View;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;

import java.util.List;

public class PanelPhotoView implements IPanel , View.OnClickListener {
    public static final int PHOTO = 0;
    private static final int CAPTURE = 1;

    private final Context mContext;
    private View mView;
    private OnPanelItemClickListener mOnPanelItemClickListener;
    /**
     * Package-private, so only code in this package, such as PanelFactoryImp, can build it.
     */
    PanelPhotoView(Context context, OnPanelItemClickListener listener) {
        mContext = context;
        mOnPanelItemClickListener = listener;
    }

    @Override
    public View obtainView() {
        if (mView == null) {
            mView = View.inflate(mContext,R.layout.panel_chooser_pic,null);
            mView.findViewById(R.id.tv_photo).setOnClickListener(this);
            mView.findViewById(R.id.tv_capture).setOnClickListener(this);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        int type=-1;
        if (v.getId() == R.id.tv_photo){
            type=PHOTO;
        }else if (v.getId()==R.id.tv_capture){
            type=CAPTURE;
        }
        // Clicks on any other view keep type -1 and notify nobody.
        if (type!=-1){
            mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_PHOTO, type,null, -1,"");
        }
    }

    @Override
    public void onPermissionGranted(int reqcode, List<String> per) {

    }

    @Override
    public void onPermissionDenied(int reqcode, List<String> per) {

    }
}
