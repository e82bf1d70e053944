package com.garridor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garridor.app.XKApplication;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image, writes a compressed copy to a temporary file and builds WeChat content from it.
 * It runs off the UI thread because it opens a network stream. Any failure is only logged.
 */
class WxImageShareThread extends Thread {
	final ShareUtils owner;

	WxImageShareThread(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LogUtil.info("ShareUtils", "initWx...start.");
		try {
			InputStream input = new URL(owner.imageUrl).openStream();
			Bitmap bm;
			try {
				bm = BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
			byte[] data = CommonUtils.compressBitmap(bm, true);
			LogUtil.info("ShareUtils", "initWx...data.size:" + data.length);
			// Each run writes its own file in the app's temp folder.
			File dataFile = File.createTempFile("test", ".png", new File(XKApplication.getApp().getTempDir()));
			FileUtil.writeBytesToFile(data, dataFile.getPath());
			LogUtil.info("ShareUtils", "file exist:" + dataFile.exists());
			UMImage image = new UMImage(owner.activity, dataFile);
			image.isSerialized();
			image.setTargetUrl(owner.shareUrl);
			WeiXinShareContent wxc = new WeiXinShareContent(image);
			owner.shareWithType(wxc, "wx");
		} catch (Exception e) {
			LogUtil.printException("ShareUtils", e);
		}
		LogUtil.info("ShareUtils", "initWx...end.");
	}
}
