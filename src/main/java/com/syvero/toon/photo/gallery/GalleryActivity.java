/*
 * Lets the user pick images, and optionally videos, from the media store and hands the choice back
 * to the launching activity. openActivity puts a GalleryConfig into the intent, and onCreate reads
 * it back, falling back to defaults when it is missing. onCreate then wires the grid and buttons
 * and loads media on a worker thread that posts the list back to the UI thread. Every tap goes
 * through pick, which toggles or validates an item and then either returns at once in single mode
 * or enforces the limit. mSelected is the state shared by the adapter, the done label, preview and
 * returnSelected.
 */
package com.syvero.toon.photo.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.photo.gallery.Utils.Constants;
import com.syvero.toon.photo.gallery.Utils.FileLog;
import com.syvero.toon.photo.gallery.entity.MediaInfo;
import com.syvero.toon.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片选择器：列出媒体库中的图片（及视频），按配置单选或多选后把结果交回打开它的界面：
 * "PHOTOS" 选中文件路径（ArrayList&lt;String&gt;），"MEDIA_INFO" 选中项（ArrayList&lt;MediaInfo&gt;），
 * "IS_ORIGINAL" 是否选了原图
 */
public class GalleryActivity extends Activity {

    /**
     * onCreate reads the serialized GalleryConfig back from the intent under this key.
     */
    public static final String EXTRA_CONFIG = "GALLERY_CONFIG";
    public static final String PHOTOS = "PHOTOS";
    public static final String MEDIA_INFO = "MEDIA_INFO";
    public static final String IS_ORIGINAL = "IS_ORIGINAL";

    private GalleryConfig mConfig;
    /**
     * Grid contents; the list is only replaced on the UI thread, after the background query has
     * finished.
     */
    private final List<MediaInfo> mMedia = new ArrayList<>();
    /**
     * Keeps selections in tap order. A second tap on an item removes it because the grid hands
     * back the same MediaInfo instance and MediaInfo compares by identity. It is an ArrayList
     * because putParcelableArrayListExtra requires one.
     */
    private final ArrayList<MediaInfo> mSelected = new ArrayList<>();
    private GalleryAdapter mAdapter;
    private TextView mDoneView;
    private CheckBox mOriginalView;
    /**
     * Shared by the grid thumbnails and the preview dialog; RGB_565 uses half the memory of
     * ARGB_8888 per pixel.
     */
    private final ToonDisplayImageConfig mImageConfig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.gallery_default_image)
            .showImageOnFail(R.drawable.gallery_default_image)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();

    public static void openActivity(Activity activity, boolean singlePhoto, int requestCode) {
        // A limit of 1 only matters in multi mode, since single mode returns on the first valid
        // tap.
        openActivity(activity, singlePhoto, 1, requestCode);
    }

    public static void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        openActivity(activity, new GalleryConfig.Build().setSinglePhoto(singlePhoto).setLimitPickPhoto(limitPickPhoto).build(),
                requestCode);
    }

    public static void openActivity(Activity activity, GalleryConfig config, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
        // The transition is only overridden when an animation was configured, so 0 for both keeps
        // the platform default.
        if (config.getEnterAnim() != 0 || config.getExitAnim() != 0) {
            activity.overridePendingTransition(config.getEnterAnim(), config.getExitAnim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mConfig = (GalleryConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // A missing extra gives the builder defaults: single pick, limit 1, no MIME filter and no
        // video.
        if (mConfig == null) {
            mConfig = new GalleryConfig.Build().build();
        }
        GridView gridView = (GridView) findViewById(R.id.gv_gallery);
        mDoneView = (TextView) findViewById(R.id.tv_gallery_done);
        mOriginalView = (CheckBox) findViewById(R.id.cb_gallery_original);
        View previewView = findViewById(R.id.tv_gallery_preview);
        mOriginalView.setVisibility(mConfig.isHasOriginalPic() ? View.VISIBLE : View.GONE);
        // Preview is offered only in multi mode. In single mode the done button is hidden as well,
        // because a tap already returns the result.
        previewView.setVisibility(mConfig.isHavePreView() && !mConfig.isSinglePhoto() ? View.VISIBLE : View.GONE);
        mDoneView.setVisibility(mConfig.isSinglePhoto() ? View.GONE : View.VISIBLE);
        mAdapter = new GalleryAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mMedia directly, which is the same list the adapter counts.
                pick(mMedia.get(position));
            }
        });
        findViewById(R.id.tv_gallery_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is never returned with an empty selection.
                if (!mSelected.isEmpty()) {
                    returnSelected();
                }
            }
        });
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        // Sets the done label to zero selected before any media has loaded.
        updateDone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread. mMedia is only touched inside runOnUiThread, so the
                // adapter never sees the list change during layout.
                final List<MediaInfo> media = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMedia.clear();
                        mMedia.addAll(media);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private List<MediaInfo> queryMedia() {
        List<MediaInfo> media = new ArrayList<>();
        // Images are queried before videos and each query is sorted newest first, so all videos
        // follow all images instead of being mixed in by date.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, media);
        if (mConfig.isHasVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, media);
        }
        return media;
    }

    private void query(Uri uri, boolean video, List<MediaInfo> into) {
        // Column order matters: index 6 holds duration for videos and orientation for images.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            // A null cursor simply adds nothing.
            while (cursor != null && cursor.moveToNext()) {
                String mimeType = cursor.getString(1);
                if (!acceptType(mimeType)) {
                    continue;
                }
                // For a video row, rotation is 0 and duration comes from column 6; for an image
                // row, rotation comes from column 6 and duration is 0.
                into.add(new MediaInfo(cursor.getString(0), mimeType, cursor.getString(2), cursor.getLong(3),
                        cursor.getInt(4), cursor.getInt(5), video ? 0 : cursor.getInt(6), video ? cursor.getLong(6) : 0));
            }
        } catch (RuntimeException e) {
            // Rows added before the failure stay in the list, so a query error gives a partial
            // grid rather than an empty one.
            FileLog.e("query media failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * typeInclude时只收过滤列表中的类型，否则排除过滤列表中的类型
     */
    private boolean acceptType(String mimeType) {
        // Example: with filter {"image/gif"}, include mode accepts only GIFs and exclude mode
        // accepts everything except GIFs.
        String[] filter = mConfig.getFilterMimeTypes();
        if (filter == null || filter.length == 0) {
            return true;
        }
        boolean listed = Arrays.asList(filter).contains(mimeType);
        return mConfig.isTypeInclude() == listed;
    }

    /**
     * 校验选中的文件：Constants.STATE_SUCCESS可选，STATE_IMAGE_SIZE_OUT图片过大，STATE_VIDEO_TIME_OUT视频过长，
     * STATE_FAIL文件不存在
     */
    private int check(MediaInfo info) {
        // Checks run in order: the file must exist, then video length, then image size. A null
        // MIME type is treated as an image.
        if (info.getPath() == null || !new java.io.File(info.getPath()).exists()) {
            return Constants.STATE_FAIL;
        }
        boolean video = info.getMimeType() != null && info.getMimeType().startsWith("video");
        // The limit is in seconds and the duration in milliseconds. With maxVideoTime 15, a 15001
        // ms video is rejected and a 15000 ms one passes.
        if (video && mConfig.getMaxVideoTime() > 0 && info.getDuration() > mConfig.getMaxVideoTime() * 1000L) {
            return Constants.STATE_VIDEO_TIME_OUT;
        }
        if (!video && mConfig.getMaxImageSize() > 0 && info.getSize() > mConfig.getMaxImageSize()) {
            return Constants.STATE_IMAGE_SIZE_OUT;
        }
        return Constants.STATE_SUCCESS;
    }

    private void pick(MediaInfo info) {
        // Deselecting skips check, so an item can always be removed even if its file has since
        // vanished.
        if (mSelected.remove(info)) {
            updateDone();
            return;
        }
        int state = check(info);
        if (state != Constants.STATE_SUCCESS) {
            int message = state == Constants.STATE_IMAGE_SIZE_OUT ? R.string.gallery_image_too_large
                    : state == Constants.STATE_VIDEO_TIME_OUT ? R.string.gallery_video_too_long : R.string.gallery_file_error;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Single mode adds the item and returns at once, so the limit below never applies here.
        if (mConfig.isSinglePhoto()) {
            mSelected.add(info);
            returnSelected();
            return;
        }
        // Example: with a limit of 9 and 9 items already selected, the tenth tap only shows a
        // toast.
        if (mSelected.size() >= mConfig.getLimitPickPhoto()) {
            Toast.makeText(this, getString(R.string.gallery_limit, mConfig.getLimitPickPhoto()), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(info);
        updateDone();
    }

    private void updateDone() {
        mDoneView.setText(getString(R.string.gallery_done, mSelected.size(), mConfig.getLimitPickPhoto()));
        // Redraws the grid so the check marks follow mSelected.
        mAdapter.notifyDataSetChanged();
    }

    private void preview() {
        if (mSelected.isEmpty()) {
            return;
        }
        // Only the first selected item is shown, full screen.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog.setContentView(imageView);
        ToonImageLoader.getInstance().displayImage("file://" + mSelected.get(0).getPath(), imageView, mImageConfig);
        dialog.show();
    }

    private void returnSelected() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaInfo info : mSelected) {
            paths.add(info.getPath());
        }
        Intent data = new Intent();
        data.putExtra(PHOTOS, paths);
        // The selection goes back whole, alongside the bare paths under PHOTOS.
        data.putParcelableArrayListExtra(MEDIA_INFO, mSelected);
        // Reports the original-picture box even when it is hidden; then it is unchecked unless its
        // layout default says otherwise.
        data.putExtra(IS_ORIGINAL, mOriginalView.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    private class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMedia.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedia.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every view property is set again below.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_gallery, parent, false);
            MediaInfo info = mMedia.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_gallery_item);
            ToonImageLoader.getInstance().displayImage("file://" + info.getPath(), imageView, mImageConfig);
            View check = view.findViewById(R.id.iv_gallery_check);
            // Check marks are hidden in single mode, where nothing stays selected.
            check.setVisibility(mConfig.isSinglePhoto() ? View.GONE : View.VISIBLE);
            check.setSelected(mSelected.contains(info));
            return view;
        }
    }
}
