package com.garridor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurred backgrounds for the profile header.
 */
public class BitmapUtils {

	private static final int SCALE_DOWN = 8;
	private static final int RADIUS = 2;

	/**
	 * Shows a blurred copy of src in image and as the background of shadow. image gets the copy
	 * through setImageDrawable, which does not notify a set-image listener. The copy is drawn at an
	 * eighth of the screen size, at most, and blurred there. A null or empty src changes nothing.
	 */
	public static void applyBlurredBackground(Drawable src, ImageView image, View shadow, int screenWidth,
			int screenHeight) {
		if (src == null || src.getIntrinsicWidth() <= 0 || src.getIntrinsicHeight() <= 0) {
			return;
		}
		int w = Math.max(1, screenWidth / SCALE_DOWN);
		int h = Math.max(1, Math.min(screenHeight / SCALE_DOWN, w * src.getIntrinsicHeight() / src.getIntrinsicWidth()));
		Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Drawable copy = src.getConstantState() != null ? src.getConstantState().newDrawable().mutate() : src;
		copy.setBounds(0, 0, w, h);
		copy.draw(new Canvas(small));
		Bitmap blurred = blur(small, RADIUS);
		image.setImageDrawable(new BitmapDrawable(image.getResources(), blurred));
		shadow.setBackgroundDrawable(new BitmapDrawable(shadow.getResources(), blurred));
	}

	/** A box blur: each pixel becomes the mean of the (2r+1) x (2r+1) square around it. */
	static Bitmap blur(Bitmap src, int r) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int yy = Math.max(0, y - r); yy <= Math.min(h - 1, y + r); yy++) {
					for (int xx = Math.max(0, x - r); xx <= Math.min(w - 1, x + r); xx++) {
						int p = in[yy * w + xx];
						a += p >>> 24;
						red += (p >> 16) & 0xFF;
						g += (p >> 8) & 0xFF;
						b += p & 0xFF;
						n++;
					}
				}
				out[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}
}
