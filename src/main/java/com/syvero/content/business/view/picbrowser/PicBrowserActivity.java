/*
 * Shows pictures full screen. It reads a PicBrowserConfig from the launching Intent, shows its
 * pictures in a ViewPager, and hands the controls around the pager to the manager the config
 * creates. The anonymous IPicBrowserView is the only handle managers get back to the activity: it
 * reports the picture count, removes the current picture and closes the screen. Removed pictures
 * are collected, and on back or close the remaining and removed lists are returned with RESULT_OK.
 * When enabled, a long press offers to save the picture, either by copying the local original or
 * by writing the displayed bitmap.
 */
package com.syvero.content.business.view.picbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.view.bottompop.BottomPopUpBean;
import com.syvero.content.business.view.bottompop.BottomPopUpWindow;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.compress.BitmapUtils;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览Activity
 *
 */
public class PicBrowserActivity extends ContentTitleActivity {

    private static final String TAG = "Test";
    private View mRootView;
    /**
     * Pictures still in the browser; its positions match the pager adapter's, so a removal is made
     * in both.
     */
    private final List<IPicBrowserBean> mData = new ArrayList<>();
    /**
     * Pictures removed in this session; only a non-empty list makes handleDelResult set a result.
     */
    private final List<IPicBrowserBean> mDeletedList = new ArrayList<>();
    private ViewPager mViewPager;
    private int mInitShowIndex;
    private boolean mNeedLongClick;
    /**
     * Created on the first long press and reused for later ones.
     */
    private BottomPopUpWindow.Builder mBuilder;
    private int mExitAnimRes;
    private PicBrowserPagerAdapter<IPicBrowserBean> mPagerAdapter;
    private PicBrowserFactory<IPicBrowserBean> mBrowserFactory;
    private IPicBrowserContract.IPicBrowserManager mBrowserManager;

    private final IPicBrowserContract.IPicBrowserView mBrowserView = new IPicBrowserContract.IPicBrowserView() {

        @Override
        public Activity getActivity() {
            return PicBrowserActivity.this;
        }

        @Override
        public void finishBrowserView() {
            finishBrowserAct();
        }

        @Override
        public int getDataCount() {
            return mData.size();
        }

        // Removes the picture on screen from the adapter first, and from mData only if the adapter
        // accepts it, then returns the index to show next. With 5 pictures, removing position 4
        // leaves 4, so 4 is out of range and 3 is returned. Removing position 1 returns 1, which
        // now holds the following picture. Removing the last picture closes the browser and
        // returns -1, as does a rejected removal.
        @Override
        public int removeCurrentItem() {
            int position = mViewPager.getCurrentItem();
            int newPosition = -1;
            if (position < mData.size()) {
                IPicBrowserBean bean = mData.get(position);
                boolean result = mPagerAdapter.removeItem(bean);
                if (result) {
                    mData.remove(bean);
                    mDeletedList.add(bean);
                    if (mData.size() > 0) {
                        newPosition = position < mData.size() ? position : position - 1;
                    } else {
                        finishBrowserAct();
                    }
                }
            }
            return newPosition;
        }
    };


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Hides the shared title area and returns no header, so the pictures fill the screen.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // The config arrives as a serializable extra under "picBrowserConfig". If it is missing,
        // the browser has no data, start index 0 and no manager.
        PicBrowserConfig browserConfig = (PicBrowserConfig) intent.getSerializableExtra("picBrowserConfig");
        if (browserConfig != null) {
            List<IPicBrowserBean> data = browserConfig.getData();
            if (data != null) {
                mData.addAll(data);
            }
            mInitShowIndex = browserConfig.getInitShowIndex();
            mNeedLongClick = browserConfig.isNeedLongClick();
            mExitAnimRes = browserConfig.getExitAnimRes();
            mBrowserManager = browserConfig.createManager(mBrowserView);
        }
    }

    @Override
    public View onCreateContentView() {
        mRootView = LayoutInflater.from(this).inflate(R.layout.content_activity_pic_browser, null);
        // The order matters. The factory reads the manager's tap callback, the adapter needs the
        // factory, and setData needs the adapter and pager. bindViews runs last so that its first
        // onIndexChanged sees the loaded picture count.
        createFactory();
        initView();
        setData();
        if (mBrowserManager != null) {
            mBrowserManager.bindViews(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onBackPressed() {
        // Sets the deletion result before the default back handling ends the activity.
        handleDelResult();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the configured exit animation replaces the default one.
        overridePendingTransition(0, mExitAnimRes);
    }

    protected void createFactory() {
        PicBrowserItemConfig<IPicBrowserBean> itemConfig = new PicBrowserItemConfig<>();
        itemConfig.setOnTapCallback(mBrowserManager != null ? mBrowserManager.getTapCallback() : null);
        // The long-press callback is attached only when the config asks for it; onPicLongClick
        // checks the flag again.
        if (mNeedLongClick) {
            itemConfig.setOnLongCallback(new PicBrowserItemConfig.OnLongCallback<IPicBrowserBean>() {
                @Override
                public void onLongClick(View view, IPicBrowserBean data) {
                    onPicLongClick(view, data);
                }
            });
        }
        mBrowserFactory = new PicBrowserFactory<>(itemConfig);
    }

    protected void initView() {
        mPagerAdapter = new PicBrowserPagerAdapter<>(mBrowserFactory);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.content_pic_browser_vp);
        mViewPager.addOnPageChangeListener(mBrowserManager != null ? mBrowserManager.getPageChangeListener() : null);
        mViewPager.setAdapter(mPagerAdapter);
    }

    protected void setData() {
        mPagerAdapter.setItems(mData);
        // Positions the pager after the items are set, so the start index refers to the loaded
        // list.
        mViewPager.setCurrentItem(mInitShowIndex);
    }


    protected void onPicLongClick(final View view, IPicBrowserBean data) {
        if (mNeedLongClick) {
            if (mBuilder == null) {
                mBuilder = new BottomPopUpWindow.Builder(this).needTransparentBg(true);
            }
            final List<BottomPopUpBean> list = new ArrayList<BottomPopUpBean>();
            // Both item listeners below capture popWindow so they can dismiss it.
            final BottomPopUpWindow popWindow = mBuilder.setList(list).createPopWindow();
            // Save works on the long-pressed page view and then closes the menu; Cancel only
            // closes it.
            list.add(new BottomPopUpBean(getString(R.string.trends_video_save_album),
                    new BottomPopUpBean.ItemClickListener() {
                        @Override
                        public void onItemClick(View v) {
                            /**
                             * 保存图片到本地文件夹
                             */
                            toSavePic(view);
                            popWindow.dismiss();
                        }
                    }));

            list.add(new BottomPopUpBean(getString(R.string.content_cancel),
                    new BottomPopUpBean.ItemClickListener() {
                        @Override
                        public void onItemClick(View v) {
                            popWindow.dismiss();
                        }
                    }));
            popWindow.showAtBottom(this);
        }
    }


    /**
     * Copies the file at filePath into the camera cache directory, named "save" plus the current
     * milliseconds plus bizName, which callers pass as an extension such as ".jpg". A copyFile
     * result of 0 counts as success: the new file is sent to the media scanner and the directory
     * is shown in a prompt. Any other result shows a failure prompt. An empty path returns false
     * without a prompt.
     */
    public static boolean saveImage(Context context, String filePath,
                                    String bizName) {
        boolean success = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String fileName = filePath;
        File tarDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        // Creates the target directory when it is missing.
        if (!tarDir.exists()) {
            tarDir.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        int result = FileUtils.copyFile(tarDir.getAbsolutePath(),
                "save" + currentTimeMillis, bizName,
                FileUtils.readFlieToByte(fileName, 0, FileUtils.decodeFileLength(fileName)));
        if (result == 0) {
            //保存成功 更新图库
            refreshingMediaScanner(AppContextUtils.getAppContext(), tarDir.getAbsolutePath() + "/save" + currentTimeMillis + bizName);
            ToastUtil.showTextViewPrompt(context.getString(R.string.save_to_local_space) + tarDir.getAbsolutePath());
            success = true;
        } else {
            ToastUtil.showTextViewPrompt(context.getString(R.string.save_to_local_fail));
        }
        return success;
    }


    public static void refreshingMediaScanner(final Context context, final String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        /* 将图片插入到系统图库 */
        final File mFile = new File(pathName);
        final Uri uri = Uri.fromFile(mFile);
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + pathName)));
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                uri);
        context.sendBroadcast(intent);
    }


    /**
     * 保存图片到本地
     *
     * @param view 图片所在控件
     */
    private void toSavePic(View view) {
        // Prefers copying the original when getImgUrl names an existing local file. Otherwise it
        // saves the bitmap shown in the page view, which only works when the drawable is a
        // BitmapDrawable. Nothing happens unless the view is an ImageView and the pager index lies
        // within mData.
        ImageView imageView = null;
        if (view instanceof ImageView) {
            imageView = (ImageView) view;
        }
        int currentIndex = mViewPager.getCurrentItem();
        if (imageView != null && currentIndex < mData.size()) {
            IPicBrowserBean contentBean = mData.get(currentIndex);
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            String bigLocationUrl = null;
            if (contentBean != null) {
                bigLocationUrl = contentBean.getImgUrl();
            }
            // Without usable external storage, a no-space prompt is shown and no save is tried.
            if (!FileUtils.checkSDCard()) {
                ToastUtil.showTextViewPrompt(R.string.content_pic_browser_no_space);
            } else {
                boolean successToSave = false;
                if (!TextUtils.isEmpty(bigLocationUrl) && new File(bigLocationUrl).exists()) {
                    successToSave = saveImage(this, bigLocationUrl, ".jpg");
                } else if (bitmap != null) {
                    String path = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA,
                            "save" + (System.currentTimeMillis()) + ".jpg", bitmap);
                    // saveBitmap returns the written path, and an empty one means failure. Only a
                    // written file is sent to the media scanner.
                    if (!TextUtils.isEmpty(path)) {
                        successToSave = true;
                    } else {
                        successToSave = false;
                    }
                    if (successToSave) {
                        refreshingMediaScanner(this, path);
                    }
                }
                // When neither source is available, this also ends on the failure prompt.
                if (successToSave) {
                    ToastUtil.showOkToast(getString(R.string.content_pic_browser_success_to_save));
                } else {
                    ToastUtil.showTextViewPrompt(R.string.content_pic_browser_fail_to_save);
                }
            }
        }
    }

    private void finishBrowserAct() {
        // Sets the result before finishing, so the caller receives the deletions.
        handleDelResult();
        finish();
    }

    /**
     * Returns the remaining pictures as the origin list and the removed ones as the deleted list.
     * With no deletions no result is set here.
     */
    private void handleDelResult() {
        if (mDeletedList.size() > 0) {
            PicBrowserResult picBrowserResult =  new PicBrowserResult();
            picBrowserResult.setOriginList(mData);
            picBrowserResult.setDeletedList(mDeletedList);
            Intent intent = new Intent();
            intent.putExtra("picBrowserResult", picBrowserResult);
            setResult(RESULT_OK, intent);
        }
    }
}
