/*
 * Queries the device media store. getDocFiles lists files whose path ends with any of the given
 * suffixes, newest modification first. getRecentPic returns the path of the newest image added
 * within a time window. Both wrap the query in Observable.just(context).map, so it runs only on
 * subscription and on whatever scheduler the subscriber chooses, since no subscribeOn is applied
 * here. The cursor is closed in a finally block, and a null cursor, a failed query or no match is
 * emitted as a null item rather than as an error.
 */
package com.calsatec.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calsatec.chat.contract.ChatDocFileContact;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatDocFileModel implements ChatDocFileContact.Model {

    @Override
    public Observable<List<CommonBody.FileBody>> getDocFiles(Context context, String... docMimeType) {
        // With no suffixes the observable completes without emitting, so subscribers receive no
        // list at all, not even null.
        if (docMimeType == null || docMimeType.length == 0) {
            return Observable.empty();
        }

        return Observable.just(context)
                .map(new Func1<Context, List<CommonBody.FileBody>>() {
                    @Override
                    public List<CommonBody.FileBody> call(Context context) {
                        Uri mImageUri = MediaStore.Files.getContentUri("external");
                        ContentResolver mContentResolver = context.getContentResolver();
                        String queryColumn[] = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE};
                        StringBuilder where = new StringBuilder();
                        // Builds one "LIKE ?" clause per suffix, joined with "or", and sets each
                        // argument to "%" plus the suffix so it matches paths ending with it. For
                        // {".pdf", ".doc"} the clause has two parts with the arguments "%.pdf" and
                        // "%.doc".
                        String[] whereArgs = new String[docMimeType.length];
                        for (int i = 0; i < docMimeType.length; i++) {
                            if (i != 0) {
                                where.append(" or ");
                            }
                            where.append(MediaStore.Files.FileColumns.DATA).append(" ").append("LIKE").append(" ?");
                            whereArgs[i] = "%" + docMimeType[i];
                        }
                        String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC ";
                        Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, where.toString(), whereArgs, orderBy);
                        if (mCursor == null) {
                            return null;
                        }

                        try {
                            List<CommonBody.FileBody> docFiles = new ArrayList<>();
                            while (mCursor.moveToNext()) {
                                //#文档文件大小必须大于0
                                Long fileSize = mCursor.getLong(2);
                                if (fileSize <= 0) {
                                    continue;
                                }

                                CommonBody.FileBody fileBody = new CommonBody.FileBody();
                                String path = mCursor.getString(0);
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                // Because one is added to lastIndexOf, index is at least 0: a path
                                // with no slash uses the whole path as the name. For
                                // "/sdcard/a/report.pdf" the description becomes "report.pdf". A
                                // path ending in "/" gives index equal to the length, so no
                                // description is set.
                                int index = path.lastIndexOf("/") + 1;
                                if (index != -1 && index < path.length()) {
                                    fileBody.setDesc(path.substring(index, path.length()));
                                }
                                fileBody.setLocalPath(mCursor.getString(0));
                                // Create time comes from DATE_MODIFIED. Size is re-read from the
                                // file on disk rather than taken from the SIZE column already
                                // checked above.
                                fileBody.setCreateTime(mCursor.getLong(1));
                                fileBody.setSize(new File(fileBody.getLocalPath()).length());
                                fileBody.setStatus(-2);
                                docFiles.add(fileBody);
                            }

                            return docFiles;
                        } catch (Exception e) {
                            IMLog.log_e("ChatDocFileModel", e, "get doc files failed!");
                            return null;
                        } finally {
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<String> getRecentPic(Context context, final int timeOutSecond) {
        return Observable.just(context)
                .map(new Func1<Context, String>() {
                    @Override
                    public String call(Context context) {
                        // DATE_ADDED is in seconds, so the current time is divided by 1000 before
                        // subtracting the window. With now at 1000000 seconds and timeOutSecond
                        // 30, only rows with DATE_ADDED >= 999970 match.
                        Uri mImageUri = MediaStore.Images.Media.getContentUri("external");
                        ContentResolver mContentResolver = context.getContentResolver();
                        String queryColumn[] = new String[]{MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.DATE_ADDED};
                        StringBuilder where = new StringBuilder();
                        //#只取最近 timeOutSecond 秒内添加的图片
                        where.append(MediaStore.Images.ImageColumns.DATE_ADDED)
                                .append(" >= ")
                                .append(System.currentTimeMillis() / 1000 - timeOutSecond);
                        // "LIMIT 1" is appended to the sort order so that the query returns at
                        // most the single newest row.
                        String orderBy = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC LIMIT 1 ";
                        String filePath = null;
                        Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, where.toString(), null, orderBy);
                        if (mCursor == null) {
                            return filePath;
                        }
                        try {
                            if (mCursor.moveToFirst()) {
                                return mCursor.getString(0);
                            }

                            return filePath;
                        } catch (Exception e) {
                            IMLog.log_e("ChatDocFileModel", e, "get recent pic failed!");
                            return filePath;
                        } finally {
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                    }
                });
    }

}
