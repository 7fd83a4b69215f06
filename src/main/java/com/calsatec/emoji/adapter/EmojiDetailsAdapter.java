/*
 * Binds each CTNExpressionDetail to one grid cell and loads its image as a PNG or a GIF into a
 * folder named after its face bag id. Each cell gets a touch listener that first passes every
 * event, with the cell's position, to an optional FaceDetailTouchListener and then shows or hides
 * a highlight image. The highlight is visible from press until release, cancel or outside touch.
 */
package com.calsatec.emoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.emoji.R;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.util.EmojiUtils;
import com.toon.gif.GifImageView;

import java.util.List;

public class EmojiDetailsAdapter extends BaseRecyclerAdapter<CTNExpressionDetail> {
    private FaceDetailTouchListener listener;

    public EmojiDetailsAdapter(Context context, List<CTNExpressionDetail> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.face_detail_grid_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        CTNExpressionDetail emojiDetail = getItem(position);
        RelativeLayout face_detail_bg = (RelativeLayout) holder.get(R.id.face_detail_bg);
        GifImageView faceImage = (GifImageView) holder.get(R.id.face_grid_item_image);
        final ImageView faceImageBackGround = (ImageView) holder.get(R.id.face_grid_item_image_bg);
        // The highlight is hidden on every bind because a recycled cell may still show it from an
        // earlier press.
        faceImageBackGround.setVisibility(View.GONE);
        String url;
        // The static picture URL is used when it is non-empty; otherwise the dynamic one is used.
        if (!TextUtils.isEmpty(emojiDetail.getStaticPicUrl())) {
            url = emojiDetail.getStaticPicUrl();
        } else {
            url = emojiDetail.getDynamicPicUrl();
        }
        // A file name containing ".png" anywhere, such as "smile.png", takes the still-image path.
        // An empty name, or a name such as "smile.gif", takes the GIF path with the dynamic file
        // name, even though url may still be the static URL.
        if (!TextUtils.isEmpty(emojiDetail.getStaticFileName()) && emojiDetail.getStaticFileName().contains(".png")) {
            EmojiUtils.getInstance().getPicImage(faceImage, "" + emojiDetail.getFaceBagId(), emojiDetail.getStaticFileName(), url, null);
        } else {
            EmojiUtils.getInstance().getGifImage(faceImage, "" + emojiDetail.getFaceBagId(), emojiDetail.getDynamicFileName(), url, null);
        }

        // The listener is set again on each bind so that the captured position and highlight view
        // match the current item.
        face_detail_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The outside listener sees each event before the highlight changes, and it does
                // not change the return value.
                if (listener != null){
                    listener.onTouch(v, event, position);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        faceImageBackGround.setVisibility(View.VISIBLE);
                        faceImageBackGround.setSelected(true);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture, so this cell gets the MOVE and UP
                // events after DOWN and the view's own touch handling does not run.
                return true;
            }
        });
    }

    public interface FaceDetailTouchListener {
        void onTouch(View view, MotionEvent event, int position);
    }

    public void setDetailTouchListener(FaceDetailTouchListener listener) {
        this.listener = listener;
    }
}
