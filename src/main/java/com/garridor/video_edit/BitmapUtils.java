/*
 * Static helpers that turn bitmaps into raw pixel arrays, read JPEG orientation from EXIF, and
 * decode an image file into a fixed-size, upright, centre-cropped ARGB bitmap. decodeScaled and
 * getImageSize both use getExifRotation, so sizes and pixels agree on which way is up. Any
 * failure, including running out of memory, is printed and turned into a null result rather than
 * thrown.
 */
package com.garridor.video_edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.garridor.video_edit.album.Size;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
	/**
	 * Returns the packed ARGB ints in row-major order, one per pixel, or null for a null bitmap or
	 * when the buffer cannot be allocated.
	 */
	public static int[] getPixels(Bitmap bitmap) {
		int[] buf = null;

		if (bitmap == null)
			buf = null;
		else {
			try {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// A 1000x1000 bitmap needs a million ints here, which is why OutOfMemoryError is
				// caught alongside ordinary exceptions.
				buf = new int[width * height];
				bitmap.getPixels(buf, 0, width, 0, 0, width, height);
			} catch (OutOfMemoryError oome) {
				oome.printStackTrace();
				buf = null;
			} catch (Exception ex) {
				ex.printStackTrace();
				buf = null;
			}
		}

		return buf;
	}

	/**
	 * Flattens the bitmap to three bytes per pixel in R, G, B order and drops alpha, so a 2x2
	 * bitmap gives 12 bytes; null on null input or failure.
	 */
	public static byte[] getRgbBytes(Bitmap bitmap) {
		byte[] buf = null;

		if (bitmap == null)
			buf = null;
		else {
			try {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int[] pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

				buf = new byte[width * height * 3];

				for (int i = 0; i < pixels.length; i++) {
					int pixel = pixels[i];
					// Shifting 16 and masking with 0xFF isolates red from 0xAARRGGBB; the shifts
					// by 8 and 0 give green and blue.
					buf[i * 3] = (byte) ((pixel >> 16) & 0xFF);
					buf[i * 3 + 1] = (byte) ((pixel >> 8) & 0xFF);
					buf[i * 3 + 2] = (byte) ((pixel) & 0xFF);
				}
			} catch (OutOfMemoryError oome) {
				oome.printStackTrace();
				buf = null;
			} catch (Exception ex) {
				ex.printStackTrace();
				buf = null;
			}
		}

		return buf;
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees; any other tag value, an
	 * unreadable file or a missing tag gives 0.
	 */
	public static int getExifRotation(String neededOrientPath) {
		int rotation = 0;
		// Only names ending in ".jpg", compared case-insensitively, are checked, so ".jpeg" and
		// other extensions count as unrotated.
		if (!neededOrientPath.toLowerCase().endsWith(".jpg"))
			return rotation;

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(neededOrientPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (exif != null) {
			// Check if we need to rotate image
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		}

		return rotation;
	}

	/**
	 * Returns null at once for a zero target dimension, and also when the file cannot be decoded
	 * or any step throws.
	 */
	public static Bitmap decodeScaled(String filePath, int width, int height) {
		if ((width == 0) || (height == 0))
			return null;

		// The whole image is decoded at sample size 1 and then rotated upright, so cropping below
		// works on the orientation the viewer sees.
		int rotaion = getExifRotation(filePath);

		Bitmap resizedBitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		Bitmap temp = null;
		try {
			FileInputStream fs = new FileInputStream(filePath);
			try {
				temp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
			} finally {
				fs.close();
			}
			if (temp != null) {
				if (rotaion != 0) {
					// Setting pre rotate
					Matrix mtx = new Matrix();
					mtx.postRotate(rotaion);
					// Rotating Bitmap
					temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mtx, true);
				}

				// The output always has exactly the requested size, whatever the source aspect
				// ratio.
				resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				// Centre-crop the source to the target aspect ratio
				float scale = Math.min((float) temp.getWidth() / width, (float) temp.getHeight() / height);
				Canvas canvas = new Canvas(resizedBitmap);
				Rect des = new Rect();
				// The smaller of the two ratios picks the largest centred source area with the
				// target's aspect; for a 1080x1920 source and 480x640 target, scale is 2.25,
				// giving a 1080x1440 area with left 0 and top 240.
				des.left = (int) ((temp.getWidth() - (width * scale)) / 2);
				des.top = (int) ((temp.getHeight() - (height * scale)) / 2);
				des.right = (int) (des.left + width * scale);
				des.bottom = (int) (des.top + height * scale);
				// Despite its name, des is the source rectangle here; it is stretched onto the
				// whole output bitmap.
				canvas.drawBitmap(temp, des, new Rect(0, 0, width, height), null);
			}
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			resizedBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
			resizedBitmap = null;
		}

		return resizedBitmap;
	}

	/**
	 * Reads only the image bounds, without decoding pixels, and swaps width and height when EXIF
	 * says 90 or 270 degrees, so the result matches what decodeScaled would produce.
	 */
	public static Size getImageSize(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		Size size = new Size();
		int degree = getExifRotation(filePath);
		if ((degree == 90) || (degree == 270)) {
			size.width = options.outHeight;
			size.height = options.outWidth;
		} else {
			size.width = options.outWidth;
			size.height = options.outHeight;
		}
		return size;
	}
}
