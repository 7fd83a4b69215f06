/*
 * Each image URI maps to one file, named by the FileNameGenerator (a HashCodeFileNameGenerator by
 * default). Both save methods write to the name plus ".tmp" and rename only on success, so a
 * partly written image never appears under its real name. Nothing is evicted; files leave only
 * through remove or clear.
 */
package com.syvero.toon.imageloader.base.cache.disc.impl;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.ToonDiskCache;
import com.syvero.toon.imageloader.base.cache.disc.naming.FileNameGenerator;
import com.syvero.toon.imageloader.base.cache.disc.naming.HashCodeFileNameGenerator;
import com.syvero.toon.imageloader.base.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache without a size limit: one file per image URI in the cache folder (the reserve folder
 * when the first can't be made), kept until removed or cleared.
 */
public class UnlimitedDiskCache implements ToonDiskCache {

	private static final String TEMP_IMAGE_POSTFIX = ".tmp";

	protected final File cacheDir;
	protected final File reserveCacheDir;
	protected final FileNameGenerator fileNameGenerator;

	public UnlimitedDiskCache(File cacheDir) {
		this(cacheDir, null);
	}

	public UnlimitedDiskCache(File cacheDir, File reserveCacheDir) {
		// With no reserve folder, a cacheDir that can't be created is still used as the target.
		this(cacheDir, reserveCacheDir, new HashCodeFileNameGenerator());
	}

	public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public File getDirectory() {
		return cacheDir;
	}

	@Override
	public File get(String imageUri) {
		return getFile(imageUri);
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		File imageFile = getFile(imageUri);
		// For example, the file "123" is first written as "123.tmp" in the same folder, so the
		// rename stays within one directory.
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
		boolean loaded = false;
		// If opening the temp file throws, the exception leaves before the try, so no cleanup or
		// rename runs.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile));
		try {
			loaded = IoUtils.copyStream(imageStream, os, listener);
		} finally {
			IoUtils.closeSilently(os);
			// A failed rename counts as not saved; the temp file is then deleted, and it is
			// deleted the same way when copying failed or threw.
			if (loaded && !tmpFile.renameTo(imageFile)) {
				loaded = false;
			}
			if (!loaded) {
				tmpFile.delete();
			}
		}
		return loaded;
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		File imageFile = getFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile));
		boolean saved = false;
		try {
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			IoUtils.closeSilently(os);
			if (saved && !tmpFile.renameTo(imageFile)) {
				saved = false;
			}
			if (!saved) {
				tmpFile.delete();
			}
		}
		return saved;
	}

	@Override
	public boolean remove(String imageUri) {
		// Returns false when no file exists for the URI.
		return getFile(imageUri).delete();
	}

	@Override
	public void close() {
	}

	@Override
	public void clear() {
		// Deletes only direct children of cacheDir; the reserve folder is left alone, and
		// File.delete fails on a subfolder that still holds files.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	protected File getFile(String imageUri) {
		String fileName = fileNameGenerator.generate(imageUri);
		File dir = cacheDir;
		// The reserve folder is used only when cacheDir is missing, mkdirs fails, and the reserve
		// folder exists or can be made; this check may create folders as a side effect.
		if (!cacheDir.exists() && !cacheDir.mkdirs() && reserveCacheDir != null
				&& (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
			dir = reserveCacheDir;
		}
		return new File(dir, fileName);
	}
}
