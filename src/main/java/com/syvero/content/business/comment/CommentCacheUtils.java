/*
 * Holds comment inputs in memory under string keys and can delete the image file each input refers
 * to. putCacheObj creates the Hashtable on first use, while the read and removal methods treat a
 * missing table as empty. clearCache discards the table itself, so the next put starts a new one.
 * Image files are deleted on ThreadPool, so a removal call may return before the file is gone.
 */
package com.syvero.content.business.comment;

import android.text.TextUtils;

import com.syvero.tutils.ThreadPool;
import com.syvero.content.business.util.file.SDCardHelper;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * [评论输入的内存缓存]
 */
public class CommentCacheUtils {

    /**
     * Null until the first put and again after clearCache. Hashtable accepts neither null keys nor
     * null values, so putting a null input throws NullPointerException.
     */
    private volatile Map<String, ContentCommentInput> cacheObjs;

    /** 缓存一个对象，以key为标识 */
    public void putCacheObj(String key, ContentCommentInput object){
        if(cacheObjs == null){
            cacheObjs = new Hashtable<>();
        }

        // A null or empty key is skipped without error, so an input offered under it is never
        // stored.
        if(!TextUtils.isEmpty(key)){
            cacheObjs.put(key, object);
        }
    }

    public ContentCommentInput getCacheObj(String key){
        // Once the table exists, a null key here makes containsKey throw NullPointerException.
        if(cacheObjs != null && cacheObjs.containsKey(key)){
            return cacheObjs.get(key);
        }
        return null;
    }

    /** 删除指定回话缓存 */
    public synchronized void delCacheByKey(String key, boolean deleteImg){
        if(cacheObjs != null && cacheObjs.containsKey(key)){
            ContentCommentInput commentInput = getCacheObj(key);
            // The image is deleted only when requested and an input is stored under the key; the
            // map entry is removed in either case.
            if(deleteImg && commentInput != null){
                removeCachedImg(commentInput.getmImgPath());
            }
            cacheObjs.remove(key);
        }
    }

    /**
     * 在后台线程删除缓存的评论图片
     */
    private void removeCachedImg(final String imgPath) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SDCardHelper.removeFileFromSDCard(imgPath);
            }
        });
    }

    /** 清空对象缓存 */
    public synchronized void clearCache(boolean deleteImg){
        if(cacheObjs != null && cacheObjs.size() > 0){
            if(deleteImg){
                Set<Map.Entry<String, ContentCommentInput>> entrySet = cacheObjs.entrySet();
                for (Map.Entry<String, ContentCommentInput> entry : entrySet){
                    ContentCommentInput commentInput = entry.getValue();
                    if(commentInput != null){
                        removeCachedImg(commentInput.getmImgPath());
                    }
                }
            }
            cacheObjs.clear();
        }
        // Setting the field to null after clear means a later get returns null until putCacheObj
        // rebuilds the table.
        cacheObjs = null;
    }

}
