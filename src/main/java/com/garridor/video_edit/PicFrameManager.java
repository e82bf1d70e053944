/*
 * Holds a fixed list of picture frames, each with an asset file, canvas size, the inner region
 * where video is placed, and an icon. Callers read items by index or as a list, and
 * extractPicFrame copies a frame's asset from the "picframe" asset folder into the app's filter
 * directory, reusing an existing copy of matching length.
 */
package com.garridor.video_edit;

import android.content.Context;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PicFrameManager {
	/**
	 * Each entry's last four numbers before the icon are the inner region's left, top, right and
	 * bottom edges, which the item constructor turns into offsets and crop sizes.
	 */
	private PicFrameItem[] picFrames = { new PicFrameItem("试衣间", "shiyijian.xk", 480, 640, 53, 63, 430, 640, R.drawable.pf_shiyijian),
			new PicFrameItem("约会吧", "yuehui.xk", 640, 480, 15, 17, 620, 460, R.drawable.pf_zhenghun),
			new PicFrameItem("蒙娜丽莎", "youhua.xk", 640, 480, 30, 36, 250, 340, R.drawable.pf_youhua),
			new PicFrameItem("剧场", "dianying.xk", 640, 480, 113, 0, 534, 316, R.drawable.pf_dianying),
			new PicFrameItem("演唱会", "yanchanghui.xk", 640, 480, 160, 5, 630, 345, R.drawable.pf_yanchanghui),
			new PicFrameItem("特别关注", "xinwenzhubo.xk", 640, 480, 22, 84, 384, 366, R.drawable.pf_zhubo),

			new PicFrameItem("大明星", "huatong.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_huatong),
			new PicFrameItem("今日热点", "xinwen.xk", 640, 480, 0, 0, 640, 480, R.drawable.pf_xinwen),
			new PicFrameItem("玻璃", "wuqi.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_boli),

			new PicFrameItem("汪星人", "gou.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_gou),
			new PicFrameItem("喵星人", "mao.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_mao),
			new PicFrameItem("鸵鸟族", "tuoniao.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_tuoniao),

			new PicFrameItem("通缉令", "tongjiling.xk", 480, 640, 60, 80, 410, 470, R.drawable.pf_tongjiling),
			new PicFrameItem("米娜", "mina.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_mina),
			new PicFrameItem("福布斯", "forbes.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_forbes),
			new PicFrameItem("摄像机", "rec_white.xk", 480, 640, 0, 0, 480, 640, R.drawable.pf_white),
			new PicFrameItem("结婚证", "jiehunzheng.xk", 640, 480, 50, 40, 600, 470, R.drawable.pf_jiehunzheng) };

	public int getCount() {
		return picFrames.length;
	}

	/**
	 * No bounds check: an index outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
	 */
	public PicFrameItem getPicFrame(int index) {
		return picFrames[index];
	}

	/**
	 * Returns a new list each call, so callers may change it without touching the frame array.
	 */
	public ArrayList<PicFrameItem> getPicFrames() {
		ArrayList<PicFrameItem> list = new ArrayList<PicFrameItem>();
		for (int i = 0; i < picFrames.length; i++)
			list.add(picFrames[i]);

		return list;
	}

	/**
	 * Returns the extracted file's path, or null if the index is out of range or any read or write
	 * fails.
	 */
	public String extractPicFrame(Context context, int i) {
		String outPath = null;
		try {
			PicFrameItem item = picFrames[i];
			outPath = XKApplication.getApp().getFilterDir() + File.separator + item.fileName;
			File file = new File(outPath);

			String file2 = "picframe" + "/" + item.fileName;
			InputStream is = context.getResources().getAssets().open(file2);
			// available() is taken as the asset's full size; both the up-to-date check and the
			// read buffer depend on it.
			int len = is.available();

			// A file already on disk with the same length is treated as current and returned
			// without rewriting; one of a different length is deleted and written again.
			if (file.exists()) {
				if (file.length() == len) {
					is.close();
					return outPath;
				} else
					file.delete();
			}

			byte[] content = new byte[len];
			// readFully blocks until exactly len bytes are read and throws if the asset ends
			// sooner, which the catch turns into a null result.
			new DataInputStream(is).readFully(content);
			is.close();

			file = new File(outPath);
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			out.write(content);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			outPath = null;
		}

		return outPath;
	}

	/**
	 * One frame description; its fields are public and set once by the constructor.
	 */
	public class PicFrameItem {
		public String name, fileName;
		public int width, height, cropWidth, cropHeight, offsetX, offsetY, iconResId;

		public PicFrameItem(String name, String fileName, int width, int height, int offsetX, int offsetY, int cX, int cY, int iconResId) {
			this.name = name;
			this.fileName = fileName;
			this.width = width;
			this.height = height;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			// Crop size is right edge minus left offset, so 53 to 430 across gives a cropWidth of
			// 377 and 63 to 640 down gives a cropHeight of 577.
			this.cropWidth = (cX - offsetX);
			this.cropHeight = (cY - offsetY);
			this.iconResId = iconResId;
		}
	}
}
