/*
 * Displays a forum's name, subtitle and avatar above a QR code for the forum, and lets the user
 * save the whole card as a JPEG. openQrCode packs the forum data into intent extras, and initData
 * reads them back; initData runs from onCreateContentView right after initView, so the views exist
 * before text and images are set. The QR image comes back asynchronously from the scanProvider
 * route and is applied on the UI thread. The save button draws the container view into a bitmap,
 * writes it to the app's camera cache directory and sends a media-scan broadcast.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class ForumQrCodeActivity extends BaseTitleActivity implements View.OnClickListener{
    private TextView mGroupNameTv;
    private TextView mGroupSubTitleTv;
    private ShapeImageView mGroupHeadIv;
    private TextView mQrcodeInfoTv;
    private ImageView mQrCodeIv;
    /**
     * The container whose drawing becomes the saved image, so everything inside it (name, avatar,
     * code) ends up in the file.
     */
    private View ll_chatgroup_qrcode_container;
    private String mQRType;
    private String mMyTmail; // 我的名片Tmail
    private String mGroupTmail; // 论坛Tmail

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setMiddleTitle(getMiddleTitle());
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    private String forumName;
    private String forumSubtitle;
    private String forumIconUrl;
    private String getMiddleTitle() {
        String title = getString(R.string.scanner_card_title);
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this,R.layout.activity_content_forum_code, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * With no extras all strings stay null; the text views then show nothing and setAvartarImage
     * falls back to the default avatar.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMyTmail = bundle.getString("myFeedId");
            mGroupTmail = bundle.getString("forumFeedId");
            forumName = bundle.getString("forumName");
            forumIconUrl = bundle.getString("forumIconUrl");
            forumSubtitle= bundle.getString("forumSubtitle");
        }
        mGroupNameTv.setText(forumName);
        mGroupSubTitleTv.setText(forumSubtitle);
        setAvartarImage(forumIconUrl);
        // Requests the code with zero margin and no logo; the callback may arrive off the main
        // thread, so the drawable is applied through runOnUiThread.
        generateQRCodeDrawableWithMargin(
                getGroupQrCode(mMyTmail, mGroupTmail),
                ScreenUtil.dp2px(0), null, new Resolve<Drawable>() {
                    @Override
                    public void call(final Drawable drawable) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (drawable != null && mQrCodeIv != null) {
                                    // mQrCodeIv is set to null in onDestroy; a callback arriving
                                    // after that is ignored.
                                    mQrCodeIv.setBackground(drawable);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sends url, margin and logo as named map entries to the toon scanProvider route; resolve
     * receives the resulting Drawable, which the caller checks for null.
     */
    private void generateQRCodeDrawableWithMargin(String url, int margin, Bitmap logo, Resolve<Drawable> resolve) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("url", url);
        map.put("margin", margin);
        map.put("logo", logo);
        AndroidRouter.open("toon", "scanProvider","/generateQRCodeDrawableWithMargin", map).call(resolve);
    }

    /**
     * Builds the text encoded in the QR code by appending the forum id as the forumId query value.
     */
    private String getGroupQrCode(String myCardTmail, String groupTmail) {
        return "http://app.qrhost.example/efz?forumType=forumMain&forumId=" + groupTmail;
    }

    private void initView(View view) {
        ll_chatgroup_qrcode_container = view.findViewById(R.id.ll_chatgroup_qrcode_container);
        mGroupHeadIv = (ShapeImageView) view.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) view.findViewById(R.id.tv_group_name);
        mGroupSubTitleTv = (TextView) view.findViewById(R.id.tv_group_subtitle);
        mQrcodeInfoTv = (TextView) view.findViewById(R.id.tv_qrcode_info);
        mQrCodeIv = (ImageView) view.findViewById(R.id.iv_group_code);
        mQrCodeIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Button bt_qrcode_save = (Button) view.findViewById(R.id.bt_qrcode_save);
        // The null check lets the save button be absent from the layout; when it is present its
        // background is tinted with the skin's main colour before the click listener is attached.
        if (bt_qrcode_save != null) {
            int mainColor = ContentSkinUtil.getColor("mainColor");
            Drawable drawable = bt_qrcode_save.getBackground();
            drawable = ContentSkinUtil.getDrawableWithColor(drawable, mainColor);
            bt_qrcode_save.setBackground(drawable);
            bt_qrcode_save.setOnClickListener(this);
        }
    }

    /**
     * 打开二维码界面
     */
    public static void openQrCode(Activity activity, String forumFeedId, String forumName, String forumSubtitle, String forumIconUrl, String myFeedId) {
        // The extra keys here must match those read in initData; forumFeedId becomes the id
        // encoded in the QR code.
        Intent intent = new Intent(activity, ForumQrCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);

        bundle.putString("forumName", forumName);
        bundle.putString("forumSubtitle", forumSubtitle);
        bundle.putString("forumIconUrl", forumIconUrl);
        bundle.putString("forumFeedId", forumFeedId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // View references are cleared before super.onDestroy, which lets a late QR callback see
        // mQrCodeIv as null and skip it.
        mGroupHeadIv = null;
        mGroupNameTv = null;
        mGroupSubTitleTv = null;
        mQrCodeIv = null;
        mMyTmail = null;
        mGroupTmail = null;
        super.onDestroy();
    }

    public void setAvartarImage(String headUrl) {
        // Caches in memory and on disk and decodes as RGB_565 (2 bytes per pixel instead of 4 for
        // ARGB_8888); the default head image stands in while loading, for an empty URL and on
        // failure.
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .build();
        // An empty URL sets the default image as the background instead of going through the
        // loader.
        if (!TextUtils.isEmpty(headUrl)) {
            ToonImageLoader.getInstance().displayImage(headUrl, mGroupHeadIv, options);
        } else {
            mGroupHeadIv.setBackgroundResource(R.drawable.default_head_person132);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_qrcode_save) { // 保存图片
            saveChatGroupQrCode(ll_chatgroup_qrcode_container);
        }
    }

    private void saveChatGroupQrCode(View view) {
        if (view != null) {
            // Without write permission only a failure toast appears; the permission is not
            // requested here.
            if (!PermissionsMgr.getInstance().hasPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_pic_browser_fail_to_save));
            } else {
                // Draws the container at its current laid-out size; ARGB_8888 takes 4 bytes per
                // pixel, so a 1080x1400 px card needs about 6 MB.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                saveImageToGallery(bitmap);
            }
        }
    }

    private void saveImageToGallery(Bitmap bmp) {
        // mkdir creates only the last directory level, and any error is printed and ignored.
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            try {
                appDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checked after the directory step; if the storage check fails, a no-space toast appears
        // and nothing is written.
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_pic_browser_no_space));
            return;
        }
        // The millisecond timestamp gives distinct names to saves made in different milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100 drops transparency, so any transparent areas of the card are
            // flattened.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            // On any write failure the bitmap is recycled and the method returns without a toast
            // or broadcast.
            bmp.recycle();
            return;
        } catch (Exception e) {
            bmp.recycle();
            return;
        } finally {
            // Close errors are swallowed; by this point the data has already been flushed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }

        // 通知图库更新
        ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_video_save_success));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        // Recycled only after the file is written, because compress still reads the pixels.
        bmp.recycle();
    }
}
