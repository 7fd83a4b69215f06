/*
 * Holds thread pool, cache and queue-order settings for the image loader and turns them into an
 * ImageLoaderConfiguration as soon as it is built. Settings are collected on the nested Builder
 * and copied into final fields by the private constructor. The constructor then calls change to
 * build config, which getConfig returns. Null caches are not passed to the library builder.
 */
package com.syvero.toon.imageloader;

import android.content.Context;

import com.syvero.toon.imageloader.base.cache.memory.MemoryCache;
import com.syvero.toon.imageloader.base.core.ImageLoaderConfiguration;
import com.syvero.toon.imageloader.base.core.assist.QueueProcessingType;

public class ToonImageConfig {
    final int threadPoolSize;
    final int threadPriority;
    final int maxImageHeightForMemoryCache;
    final int maxImageWidthForMemoryCache;
    final MemoryCache memoryCache;
    final ToonDiskCache diskCache;
    final TQueueProcessingType tasksProcessingType;
    ImageLoaderConfiguration config;

    /**
     * Can be called again with another Context to rebuild config from the same fields. The queue
     * type is mapped by constant name, so a TQueueProcessingType constant whose name
     * QueueProcessingType lacks makes valueOf throw IllegalArgumentException.
     */
    public void change(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(threadPoolSize)
                .threadPriority(threadPriority)
                .memoryCacheExtraOptions(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache)
                .tasksProcessingOrder(QueueProcessingType.valueOf(tasksProcessingType.name()));
        if (null != diskCache) {
            builder.diskCache(diskCache);
        }
        if (null != memoryCache) {
            builder.memoryCache(memoryCache);
        }
        config = builder.build();
    }


    public ImageLoaderConfiguration getConfig() {
        return config;
    }

    private ToonImageConfig(Builder builder) {
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;

        maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;

        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;

        tasksProcessingType = builder.tasksProcessingType;
        // change runs last, after every field is assigned, using the application context that
        // Builder kept.
        change(builder.getContext());
    }

    public enum TQueueProcessingType {
        FIFO, LIFO
    }

    public static class Builder {

        public static final int DEFAULT_THREAD_POOL_SIZE = 3;
        /**
         * NORM_PRIORITY 5 minus 2 gives priority 3.
         */
        public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
        public static final TQueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = TQueueProcessingType.FIFO;
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int threadPriority = DEFAULT_THREAD_PRIORITY;
        private int maxImageWidthForMemoryCache = 0;
        private int maxImageHeightForMemoryCache = 0;
        private MemoryCache memoryCache = null;
        private ToonDiskCache diskCache = null;
        private TQueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;
        private Context context;

        public Builder(Context context) {
            // The application context is kept instead of the one passed in; context must be
            // non-null.
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder diskCache(ToonDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }


        public Builder threadPriority(int threadPriority) {
            // Out-of-range values are clamped rather than rejected: 0 becomes MIN_PRIORITY 1, and
            // 12 becomes MAX_PRIORITY 10.
            if (threadPriority < Thread.MIN_PRIORITY) {
                this.threadPriority = Thread.MIN_PRIORITY;
            } else {
                if (threadPriority > Thread.MAX_PRIORITY) {
                    this.threadPriority = Thread.MAX_PRIORITY;
                } else {
                    this.threadPriority = threadPriority;
                }
            }
            return this;
        }

        /**
         * @param maxImageWidthForMemoryCache  内存缓存中图片的最大宽度
         * @param maxImageHeightForMemoryCache 内存缓存中图片的最大高度
         */
        public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
            this.maxImageWidthForMemoryCache = maxImageWidthForMemoryCache;
            this.maxImageHeightForMemoryCache = maxImageHeightForMemoryCache;
            return this;
        }

        /**
         * @param tasksProcessingType 显示图片的顺序
         *
         * <p>
         * FIFO (先进先出)
         * LIFO  (后进先出)
         * </p>
         */
        public Builder tasksProcessingOrder(TQueueProcessingType tasksProcessingType) {
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }


        /**
         * Each call makes a new ToonImageConfig and a new ImageLoaderConfiguration.
         */
        public ToonImageConfig build() {
            return new ToonImageConfig(this);
        }

    }
}
