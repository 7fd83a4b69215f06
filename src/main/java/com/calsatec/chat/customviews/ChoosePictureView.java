/*
 * Shows a three-line MultiVerticLineDialog for take photo, choose from album and cancel. For the
 * first two lines it drives the ChoosePictureHelper singleton and relays its success or failure to
 * the listener. The crop flag is put on the shared helper before the dialog opens. The host must
 * pass its onActivityResult and onDestroy calls through this class to the helper.
 */
package com.calsatec.chat.customviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsatec.chat.utils.ChoosePictureHelper;
import com.email.t.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether to take a photo or choose one from the album, then gets it (cropped if asked)
 * through ChoosePictureHelper and reports the local file.
 */
public class ChoosePictureView {

    private final Activity mActivity;
    private final OnChoosePictureViewListener mListener;

    public ChoosePictureView(Activity activity, OnChoosePictureViewListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void showChooseView(boolean isCrop) {
        // The flag is set on the shared singleton before the dialog shows, so the camera or album
        // request made from the dialog runs with this crop setting.
        ChoosePictureHelper.getInstance().setCropPicture(isCrop);
        List<String> items = new ArrayList<>();
        items.add(mActivity.getString(R.string.chat_bg_tack_pic));
        items.add(mActivity.getString(R.string.chat_bg_choose_pic));
        items.add(mActivity.getString(R.string.chat_cancel));
        MultiVerticLineDialog dialog = new MultiVerticLineDialog(mActivity);
        dialog.setItemData(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is the cancel line; the dialog has already closed itself, so nothing
                // more needs doing.
                if (position > 1) {
                    return;
                }
                // This runs before the camera or album request starts.
                mListener.doBeforeClickItem();
                ChoosePictureHelper.OnChoosePictureHelperListener helperListener = new ChoosePictureHelper.OnChoosePictureHelperListener() {
                    @Override
                    public void onSuccess(String picturePath) {
                        mListener.onSuccess(picturePath);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        mListener.onFail(errorMsg);
                    }
                };
                // Position 0 is the first item added, take photo, and 1 is the album line, so
                // reordering the items means changing this mapping too.
                if (position == 0) {
                    ChoosePictureHelper.getInstance().choosePictureFromCamera(mActivity, helperListener);
                } else {
                    ChoosePictureHelper.getInstance().choosePictureFromAlbum(mActivity, helperListener);
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the host's activity result to the shared helper that made the camera or album
     * request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChoosePictureHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        ChoosePictureHelper.getInstance().onDestroy();
    }

    public interface OnChoosePictureViewListener {
        void doBeforeClickItem();

        void onSuccess(String localUrl);

        void onFail(String errorStr);
    }
}
