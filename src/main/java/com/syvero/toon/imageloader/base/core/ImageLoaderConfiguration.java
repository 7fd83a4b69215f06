package com.syvero.toon.imageloader.base.core;

import android.content.Context;

import com.syvero.toon.imageloader.base.cache.disc.DiskCache;
import com.syvero.toon.imageloader.base.cache.disc.impl.UnlimitedDiskCache;
import com.syvero.toon.imageloader.base.cache.memory.MemoryCache;
import com.syvero.toon.imageloader.base.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.syvero.toon.imageloader.base.core.assist.QueueProcessingType;
import com.syvero.toon.imageloader.base.core.decode.BaseImageDecoder;
import com.syvero.toon.imageloader.base.core.decode.ImageDecoder;
import com.syvero.toon.imageloader.base.core.download.BaseImageDownloader;
import com.syvero.toon.imageloader.certificate.OkhttpImageLoader;

import java.io.File;

/**
 * Settings of the ImageLoader: its threads, caches, downloader and decoder. Unset parts get
 * defaults: a memory cache of 1/8 of the heap, an unlimited disk cache in the app's cache folder,
 * the app's OkHttp downloader.
 */
public final class ImageLoaderConfiguration {

	final Context context;
	final int threadPoolSize;
	final int threadPriority;
	final int maxImageWidthForMemoryCache;
	final int maxImageHeightForMemoryCache;
	final QueueProcessingType tasksProcessingType;
	final MemoryCache memoryCache;
	final DiskCache diskCache;
	final BaseImageDownloader downloader;
	final ImageDecoder decoder;

	private ImageLoaderConfiguration(Builder builder) {
		context = builder.context;
		threadPoolSize = builder.threadPoolSize;
		threadPriority = builder.threadPriority;
		maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
		maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
		tasksProcessingType = builder.tasksProcessingType;
		memoryCache = builder.memoryCache != null ? builder.memoryCache
				: new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
		diskCache = builder.diskCache != null ? builder.diskCache
				: new UnlimitedDiskCache(new File(context.getCacheDir(), "uil-images"));
		downloader = builder.downloader != null ? builder.downloader : new OkhttpImageLoader(context);
		decoder = new BaseImageDecoder();
	}

	public static class Builder {
		public static final int DEFAULT_THREAD_POOL_SIZE = 3;
		public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;

		private final Context context;
		private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
		private int threadPriority = DEFAULT_THREAD_PRIORITY;
		private int maxImageWidthForMemoryCache = 0;
		private int maxImageHeightForMemoryCache = 0;
		private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
		private MemoryCache memoryCache;
		private DiskCache diskCache;
		private BaseImageDownloader downloader;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder threadPoolSize(int threadPoolSize) {
			this.threadPoolSize = threadPoolSize;
			return this;
		}

		public Builder threadPriority(int threadPriority) {
			this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
			return this;
		}

		public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
			this.maxImageWidthForMemoryCache = maxImageWidthForMemoryCache;
			this.maxImageHeightForMemoryCache = maxImageHeightForMemoryCache;
			return this;
		}

		public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
			this.tasksProcessingType = tasksProcessingType;
			return this;
		}

		public Builder memoryCache(MemoryCache memoryCache) {
			this.memoryCache = memoryCache;
			return this;
		}

		public Builder diskCache(DiskCache diskCache) {
			this.diskCache = diskCache;
			return this;
		}

		public Builder imageDownloader(BaseImageDownloader imageDownloader) {
			this.downloader = imageDownloader;
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(this);
		}
	}
}
