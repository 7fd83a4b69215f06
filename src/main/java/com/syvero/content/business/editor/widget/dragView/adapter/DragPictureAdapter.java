/*
 * Supplies the cells of a picture grid: one cell per picture, plus a trailing add cell until
 * mMaxNum pictures are held. Each picture cell loads its local image and reports clicks through
 * OnPictureChangeListener, and the add cell reports append requests. Dragging relies on three
 * methods: reorderItems moves a picture within the list, setHideItem blanks the dragged cell, and
 * deleteItem removes a picture and tells the listener. setData keeps the given list by reference,
 * so these changes act on the caller's list.
 */
package com.syvero.content.business.editor.widget.dragView.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.editor.widget.dragView.interfaces.DragGridBaseAdapterInterface;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragPictureAdapter extends BaseAdapter implements DragGridBaseAdapterInterface {
    /**
     * -1 means no cell is hidden; otherwise the cell at this position is drawn invisible.
     */
    public int mHidePosition = -1;

    // Returns true when the list holds pictures
    @Override
    public boolean isEmpty() {
        return data.size() > 0;
    }

    private static class PictureHolder {
        public View rootView;
        public ImageView mImageView;

        public PictureHolder(View rootView, ImageView imageView) {
            this.rootView = rootView;
            mImageView = imageView;
        }

        public static PictureHolder create(View rootView) {
            ImageView image = (ImageView) rootView.findViewById(R.id.content_item_picture_selected);
            return new PictureHolder(rootView, image);
        }
    }

    private List<ContentImgBean> data = new ArrayList<>();
    private int mMaxNum = 9;

    // One extra cell for the "add" button unless the limit is reached
    @Override
    public int getCount() {
        // Examples with mMaxNum 9: 3 pictures give 4 cells, 9 pictures give 9, and an empty list
        // gives the single add cell.
        return isEmpty() ? (data.size() == mMaxNum ? data.size() : data.size() + 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below data.size() are valid; the add cell has no item here.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragPictureAdapter.PictureHolder holder = getPictureHolder(convertView, parent);
        if (convertView == null) {
            convertView = holder.rootView;
        }
        bindData(holder, position);
        if (data.size() >= mMaxNum && position >= data.size()) {
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mImageView.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the dragged cell's slot in the grid while its mirror
        // moves.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private DragPictureAdapter.PictureHolder getPictureHolder(View convertView, ViewGroup parent) {
        PictureHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_simple_editor_pic_select, parent, false);
            holder = PictureHolder.create(view);
            view.setTag(holder);
        } else {
            // Recycled views carry the holder stored in their tag at inflation.
            holder = (PictureHolder) convertView.getTag();
        }
        return holder;
    }

    private void bindData(DragPictureAdapter.PictureHolder holder, final int position) {
        // Positions past the list, and null entries, fall through to the add-cell binding below.
        // The click listener is reset on every bind because a recycled view may have served the
        // other role.
        if (data.size() > position) {
            ContentImgBean imgBean = data.get(position);
            if (imgBean != null) {
                String localUrl = imgBean.getLocalImgUrl();
                loadLocalImg(holder.mImageView, localUrl);
                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPictureChangeListener != null) {
                            mOnPictureChangeListener.onClickPicture(position);
                        }
                    }
                });
                return;
            }
        }
        holder.mImageView.setImageResource(R.drawable.agency_choose_add);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPictureChangeListener != null) {
                    mOnPictureChangeListener.onAppendPicture(v);
                }
            }
        });
    }

    private void loadLocalImg(ImageView imageView, String localUrl) {
        if (imageView != null) {
            // The image loader takes a file URI, while BitmapFactory below reads the raw path.
            String localPath = "file://" + localUrl;
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the image size is read into op and no pixels are
            // allocated.
            BitmapFactory.decodeFile(localUrl, op);

            // An image with one side more than twice the other, such as 3000 by 1000, keeps
            // CENTER. A 1200 by 900 image is cropped to fill the cell.
            if (op.outWidth > op.outHeight * 2 || op.outHeight > op.outWidth * 2) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.getInstance().displayImage(localPath, imageView, getImageOption());
        }
    }

    private DisplayImageOptions getImageOption() {
        // New options are built on each call: memory caching only, RGB_565 at two bytes per pixel,
        // and one placeholder for loading, empty and failed loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                .showImageOnFail(R.drawable.default_app_iamge)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.default_app_iamge)
                .considerExifParams(true)
                .build();
        return option;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Both positions must be picture indices, so a move onto the add cell is ignored. Nothing
        // is redrawn here until a later notifyDataSetChanged.
        if (data != null && data.size() > oldPosition && data.size() > newPosition) {
            ContentImgBean tempImgBean = data.get(oldPosition);
            if (oldPosition < newPosition) {
                // Adjacent swaps carry the item forward and shift the items between back by one.
                // Moving 0 to 2 in [A,B,C,D] gives [B,A,C,D], then [B,C,A,D].
                for (int i = oldPosition; i < newPosition; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition; i > newPosition; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            data.set(newPosition, tempImgBean);
        }
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int deletePosition) {
        // Positions at or beyond the list, such as the add cell, are ignored. The listener then
        // sees the shortened list.
        if (data != null && deletePosition < data.size()) {
            data.remove(deletePosition);
            if (mOnPictureChangeListener != null) {
                mOnPictureChangeListener.onDeletePicture(deletePosition);
            }
            notifyDataSetChanged();
        }
    }

    public List<ContentImgBean> getData() {
        return data;
    }

    public void setData(List<ContentImgBean> data) {
        // A null argument empties the currently held list in place; a non-null list is adopted
        // without copying.
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    private OnPictureChangeListener mOnPictureChangeListener;

    public void setmOnPictureChangeListener(OnPictureChangeListener mOnPictureChangeListener) {
        this.mOnPictureChangeListener = mOnPictureChangeListener;
    }

    public interface OnPictureChangeListener {
        void onDeletePicture(int deletePosition);

        void onClickPicture(int position);

        void onAppendPicture(View view);
    }
}
