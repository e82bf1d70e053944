/*
 * Holds a fixed catalogue of overlay themes, each naming an asset file, a blend type, a 480x640
 * size and an icon. getThemePath and getWatermarkPath both use extractAsset to copy files from the
 * "zhuti" asset folder into the app's filter directory and return the copied path. A copy already
 * on disk whose length matches the asset is reused instead of being rewritten.
 */
package com.garridor.video_edit;

import android.content.Context;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.util.FileUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ThemeManager {
	/**
	 * Blend type codes stored in ThemeItem.type; the catalogue below uses only TYPE_NORMAL and
	 * TYPE_OVERLAY.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_BLEND = 1;
	public static final int TYPE_MIX = 2;
	public static final int TYPE_SCREEN = 3;
	public static final int TYPE_OVERLAY = 4;
	/**
	 * Every theme in the catalogue is created at this 480x640 size.
	 */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 640;

	private ThemeItem[] themes = { new ThemeItem("星光", "xingxing.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_xingxing),
			new ThemeItem("萤火虫", "huangseyuandian.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_yinghuochong),
			new ThemeItem("雪花", "xuehua.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_xuehua),
			new ThemeItem("甜心", "taoxin.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_tianxin),
			new ThemeItem("霓虹灯", "caiseyuanban.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_caise),
			new ThemeItem("梦幻泡泡", "ziseqipao.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_paopao),
			new ThemeItem("大富翁", "jinbi.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_jinbi),
			new ThemeItem("心碎", "xinsui.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_xinsui),
			new ThemeItem("跳跳猫", "xiaomao.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_mao),
			new ThemeItem("落叶", "luoye.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_luoye),
			new ThemeItem("动感水果", "shuiguo.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_shuiguo),
			new ThemeItem("游泳的鱼", "fensexiaoyu.xk", TYPE_OVERLAY, WIDTH, HEIGHT, R.drawable.zhuti_xiaoyu),
			new ThemeItem("在雨中", "xiayu.xk", TYPE_NORMAL, WIDTH, HEIGHT, R.drawable.zhuti_xiayu), };

	/**
	 * getTheme and getThemeAt do the same lookup; neither checks the index, so an out-of-range
	 * value throws.
	 */
	public ThemeItem getTheme(int index) {
		return themes[index];
	}

	public int getCount() {
		return themes.length;
	}

	public ThemeItem getThemeAt(int i) {
		return themes[i];
	}

	/**
	 * Builds a new list on each call, so callers may change it freely.
	 */
	public ArrayList<ThemeItem> getThemes() {
		ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();

		for (int i = 0; i < themes.length; i++) {
			list.add(themes[i]);
		}

		return list;
	}

	/**
	 * Returns the extracted path of the theme at index, or null if copying fails.
	 */
	public String getThemePath(Context context, int index) {
		ThemeItem item = themes[index];
		return extractAsset(context, item.fileName);
	}

	/**
	 * The watermark is read from the same asset folder as the themes and extracted the same way.
	 */
	public String getWatermarkPath(Context context) {
		String fileName = "watermark.png";
		return extractAsset(context, fileName);
	}

	/**
	 * Returns the path in the filter directory, or null on any exception. The finally block closes
	 * both streams on every path, including the early return for a file that is already up to
	 * date.
	 */
	private String extractAsset(Context context, String filename) {
		String outPath = null;
		InputStream is = null;
		FileOutputStream out = null;
		try {
			outPath = XKApplication.getApp().getFilterDir() + File.separator + filename;
			File file = new File(outPath);

			String file2 = "zhuti" + File.separator + filename;
			is = context.getResources().getAssets().open(file2);
			// available() is used as the asset's full length, both to size the buffer and to judge
			// whether the copy on disk is current.
			int len = is.available();

			// A same-length file is returned at once; a file of a different length is deleted so a
			// new copy can be written.
			if (file.exists()) {
				if (file.length() == len)
					return outPath;
				else
					file.delete();
			}

			byte[] content = new byte[len];
			// Throws if fewer than len bytes arrive; the catch then clears outPath.
			new DataInputStream(is).readFully(content);
			is.close();

			file = new File(outPath);
			file.createNewFile();
			out = new FileOutputStream(file);
			out.write(content);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			outPath = null;
		} finally {
			FileUtil.closeQuietly(is);
			FileUtil.closeQuietly(out);
		}

		return outPath;
	}

	/**
	 * One theme description with public fields, created only by ThemeManager's catalogue.
	 */
	public class ThemeItem {
		public String name, fileName;
		public int type, width, height, iconResId;

		ThemeItem(String name, String fileName, int type, int width, int height, int iconResId) {
			this.name = name;
			this.fileName = fileName;
			this.type = type;
			this.width = width;
			this.height = height;
			this.iconResId = iconResId;
		}
	}
}
