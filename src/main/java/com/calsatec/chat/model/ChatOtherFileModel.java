/*
 * Finds local files by path suffix in the device's external media store and delivers them as file
 * message bodies, newest first. Work happens inside the Observable's map step, so the query runs
 * when the result is subscribed to. Rows are kept only when the size is positive and the file is
 * present and non-empty on disk.
 */
package com.calsatec.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calsatec.chat.contract.ChatOtherFileContact;
import com.calsatec.sdk.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 按文件后缀查询本地文件
 */
public class ChatOtherFileModel implements ChatOtherFileContact.Model {
    /**
     * With no suffixes the Observable completes without emitting. Otherwise it emits exactly one
     * value: the list, or null if the query returns no cursor or any row fails to read.
     */
    @Override
    public Observable<List<CommonBody.FileBody>> getFiles(Context context, final String... docMimeTypes) {
        if (docMimeTypes == null || docMimeTypes.length == 0)
            return Observable.empty();
        return Observable.just(context)
                .map(new Func1<Context, List<CommonBody.FileBody>>() {
                    @Override
                    public List<CommonBody.FileBody> call(Context context) {
                        List<CommonBody.FileBody> beans = null;
                        Uri mImageUri;
                        mImageUri = MediaStore.Files.getContentUri("external");
                        ContentResolver mContentResolver = context.getContentResolver();

                        String[] queryColumn = new String[]{

                                MediaStore.Files.FileColumns.DATA,
                                MediaStore.Files.FileColumns.DATE_MODIFIED,
                                MediaStore.Files.FileColumns.SIZE
                        };
                        String queryArg = "";
                        StringBuilder builder = new StringBuilder();
                        String[] queryArgValues = new String[docMimeTypes.length];
                        for (int i = 0; i < docMimeTypes.length; i++) {
                            if (i != 0) {
                                builder.append(" or ");
                            }
                            // Builds one "LIKE ?" clause per suffix joined by " or ", each bound
                            // to "%" plus the suffix, so it matches paths ending with it. For
                            // ("pdf", "doc") the selection is "_data LIKE ? or _data LIKE ?" with
                            // arguments "%pdf" and "%doc".
                            builder.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                            queryArgValues[i] = "%" + docMimeTypes[i];
                        }
                        queryArg = builder.toString();

                        // Newest-modified files come first in the emitted list.
                        String queryOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC ";
                        Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, queryArg, queryArgValues, queryOrder);
                        try {
                            if (mCursor == null) {
                                return beans;
                            }
                            beans = new ArrayList<>();
                            while (mCursor.moveToNext()) {
                                CommonBody.FileBody bean = new CommonBody.FileBody();
                                StringBuilder fileName = new StringBuilder(mCursor.getString(0));
                                // lastIndexOf gives -1 when there is no "/", so start becomes 0
                                // and the whole path is the name. A path ending in "/" makes start
                                // equal the length, leaving the description unset.
                                int start = fileName.lastIndexOf("/") + 1;
                                if (start != -1 && start < fileName.length()) {
                                    bean.setDesc(fileName.substring(start, fileName.length()));
                                }
                                bean.setLocalPath(mCursor.getString(0));
                                bean.setCreateTime(mCursor.getLong(1));
                                bean.setSize(mCursor.getLong(2));
                                // Every returned file body is created with status -2.
                                bean.setStatus(-2);
                                if (bean.getSize() > 0 && isExist(bean.getLocalPath())) {
                                    beans.add(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure discards any rows already collected and emits null; the
                            // finally block still closes the cursor.
                            beans = null;
                        } finally {
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                        return beans;
                    }
                });
    }

    /**
     * True only for a non-empty path naming an existing file whose length is greater than 0.
     */
    private boolean isExist(String filePath) {
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
