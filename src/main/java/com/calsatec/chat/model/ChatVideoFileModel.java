/*
 * Queries the device's external MediaStore file table for entries whose MIME type matches any of
 * the given types, newest modification first, and turns each row into a FileBody. The query runs
 * inside an RxJava map, so it executes only on subscription and on whatever scheduler the
 * subscriber picks. A row is kept only when its reported size is positive and the file on disk
 * exists and is non-empty. A null cursor, or any exception while reading rows, yields null instead
 * of a list.
 */
package com.calsatec.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calsatec.chat.contract.ChatVideoFileContact;
import com.calsatec.sdk.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatVideoFileModel implements ChatVideoFileContact.Model{


    @Override
    public Observable<List<CommonBody.FileBody>> getVideoFiles(Context context,String... mimeType) {

        // With no MIME types there is nothing to match, so the stream completes without emitting
        // any list.
        if (mimeType == null || mimeType.length == 0){
            return Observable.empty();
        }
        return Observable.just(context).map(new Func1<Context, List<CommonBody.FileBody>>() {
            @Override
            public List<CommonBody.FileBody> call(Context context) {

                Uri mImageUri = MediaStore.Files.getContentUri("external");
                ContentResolver mContentResolver = context.getContentResolver();
                Cursor mCursor = null;
                try {
                    // The column order here fixes the cursor indices used below: 0 path, 1
                    // modified time, 2 MIME type, 3 size, 4 display name.
                    String[] MEDIA_COLUMN = new String[]{
                            MediaStore.Files.FileColumns.DATA,//文件的真实路径
                            MediaStore.Files.FileColumns.DATE_MODIFIED,//最后一次修改时间
                            MediaStore.Files.FileColumns.MIME_TYPE,
                            MediaStore.Files.FileColumns.SIZE,
                            MediaStore.Files.FileColumns.DISPLAY_NAME
                    };
                    StringBuilder where = new StringBuilder();
                    // Adds one placeholder per MIME type joined by "or", so two types give
                    // "mime_type=? or mime_type=?" and the mimeType array lines up one-to-one as
                    // selection arguments.
                    for (int index = 0; index < mimeType.length; index ++){
                        if (index != 0){
                            where.append(" or ");
                        }
                        where.append(MediaStore.Images.Media.MIME_TYPE+"=?");
                    }

                    String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC ";
                    mCursor = mContentResolver.query(mImageUri, MEDIA_COLUMN, where.toString(),
                            mimeType, sortOrder);
                    if (mCursor == null) {
                        return null;
                    }
                    List<CommonBody.FileBody> data = null;
                    try {
                        data = new ArrayList<>();
                        while (mCursor.moveToNext()) {
                            if (mCursor.getLong(3) > 0) {//文件大小大于0
                                CommonBody.FileBody bean = new CommonBody.FileBody();
                                StringBuilder sb = new StringBuilder(mCursor.getString(0));
                                String displayName = mCursor.getString(4);
                                if (TextUtils.isEmpty(displayName)) {
                                    // If there is no slash, lastIndexOf gives -1 and index becomes
                                    // 0, so the whole path is the name. A path ending in a slash
                                    // gives an index equal to the length, and that row is skipped.
                                    int index = sb.lastIndexOf("/") + 1;//取最后一个/+1，获取文件名
                                    if (index == -1 || index >= sb.length()) {
                                        continue;
                                    }
                                    displayName = sb.substring(index, sb.length());
                                }
                                bean.setDesc(displayName);
                                bean.setLocalPath(mCursor.getString(0));
                                bean.setCreateTime(mCursor.getLong(1));
                                bean.setFormat(mCursor.getString(2));
                                bean.setSize(mCursor.getLong(3));
                                bean.setStatus(-2);
                                // isExist reads the file's actual length from disk, so a
                                // MediaStore row whose file has since been removed or emptied is
                                // dropped.
                                if (bean.getSize() > 0 && isExist(bean.getLocalPath())) {
                                    data.add(bean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }
                    return data;
                } finally {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
            }
        });

    }

    /**
     * 判断文件是否存在且非空
     */
    private boolean isExist(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
