package com.syvero.toon.imageloader.base.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.imageloader.base.core.assist.ViewScaleType;
import com.syvero.toon.imageloader.base.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image down-sampled to about its target size (per the scale type), scaled exactly
 * for EXACTLY/EXACTLY_STRETCHED and turned upright by its EXIF data when asked.
 */
public class BaseImageDecoder implements ImageDecoder {

	@Override
	public Bitmap decode(ImageDecodingInfo info) throws IOException {
		InputStream in = info.getDownloader().getStream(info.getImageUri(), info.getExtraForDownloader());
		byte[] data;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			IoUtils.copyStream(in, bytes, null);
			data = bytes.toByteArray();
		} finally {
			IoUtils.closeSilently(in);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int rotation = info.shouldConsiderExifParams() ? exifRotation(info.getImageUri()) : 0;
		if (rotation == 90 || rotation == 270) {
			int w = width;
			width = height;
			height = w;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(width, height, info);
		options.inPreferredConfig = info.getBitmapConfig();
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		ImageScaleType scaleType = info.getImageScaleType();
		if ((scaleType == ImageScaleType.EXACTLY || scaleType == ImageScaleType.EXACTLY_STRETCHED)
				&& info.getTargetWidth() > 0 && info.getTargetHeight() > 0) {
			int w = rotation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
			int h = rotation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
			float widthScale = (float) info.getTargetWidth() / w;
			float heightScale = (float) info.getTargetHeight() / h;
			float scale = info.getViewScaleType() == ViewScaleType.FIT_INSIDE
					? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
			if (scale < 1 || scaleType == ImageScaleType.EXACTLY_STRETCHED) {
				matrix.setScale(scale, scale);
			}
		}
		if (rotation != 0) {
			matrix.postRotate(rotation);
		}
		if (matrix.isIdentity()) {
			return bitmap;
		}
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	private int sampleSize(int width, int height, ImageDecodingInfo info) {
		int targetWidth = info.getTargetWidth();
		int targetHeight = info.getTargetHeight();
		ImageScaleType scaleType = info.getImageScaleType();
		if (scaleType == ImageScaleType.NONE || scaleType == ImageScaleType.NONE_SAFE
				|| targetWidth <= 0 || targetHeight <= 0) {
			return 1;
		}
		boolean crop = info.getViewScaleType() == ViewScaleType.CROP;
		if (scaleType == ImageScaleType.IN_SAMPLE_INT) {
			int widthRatio = width / targetWidth;
			int heightRatio = height / targetHeight;
			return Math.max(1, crop ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio));
		}
		int scale = 1;
		while (crop ? (width / 2 >= targetWidth && height / 2 >= targetHeight)
				: (width / 2 >= targetWidth || height / 2 >= targetHeight)) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		return scale;
	}

	private int exifRotation(String imageUri) {
		if (!imageUri.startsWith("file://")) {
			return 0;
		}
		try {
			int orientation = new ExifInterface(imageUri.substring("file://".length()))
					.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
