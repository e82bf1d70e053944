/*
 * Extends the Umeng WeChat handler to send one image message through the WeChat SDK. Callers set
 * imageUrl, targetUrl and isTimeline, then call shareToWeChat. That method tells registered post
 * listeners the share has started, builds the request and returns whether the SDK accepted it.
 */
package com.garridor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.InputStream;
import java.net.URL;

public class WXShareHandler extends UMWXHandler {
	private static final String TAG = "MyUMWXHandler";
	public boolean isTimeline = false;
	public String imageUrl = "";
	public String targetUrl = "";

	public WXShareHandler(Context context, String appid, String appSecret) {
		super(context, appid, appSecret);
		LogUtil.info(TAG, "MyUMWXHandler....");
	}

	public boolean shareToWeChat() {

		LogUtil.info(TAG, "shareTo...start");
		mSocializeConfig.fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("image_share");
		req.message = buildMessage();
		// In the WeChat SDK, scene 1 posts to the timeline and 0 to a chat session.
		req.scene = this.isTimeline ? 1 : 0;
		boolean suc = getWXApi().sendReq(req);
		LogUtil.info(TAG, "shareTo...end");
		return suc;
	}

	/**
	 * Downloads imageUrl synchronously on the calling thread, and Android forbids that network
	 * access on the main thread. The image object points at targetUrl, while the download only
	 * supplies the thumbnail, which FileUtil.scaleBitmapToBytes builds with argument 30. Any
	 * failure is logged and returns null, so req.message is then null.
	 */
	private WXMediaMessage buildMessage() {
		LogUtil.info(TAG, "initMsg start.... imgurl:" + this.imageUrl
				+ ", targetUrl:" + this.targetUrl);

		try {
			WXImageObject wximgobj = new WXImageObject();
			wximgobj.imageUrl = targetUrl;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wximgobj;
			URL url = new URL(imageUrl);
			InputStream in = url.openStream();
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			bmp.getByteCount();
			LogUtil.info(TAG, "initMsg.1..bmp.bytescount:"
					+ bmp.getByteCount());
			msg.thumbData = FileUtil.scaleBitmapToBytes(bmp, 30);
			// Recycled once the thumbnail bytes are taken, which frees the bitmap's pixel memory
			// right away.
			bmp.recycle();
			LogUtil.info(TAG, "initMsg end...thumbData.length:"
					+ msg.thumbData.length + ", imgurl:" + this.imageUrl
					+ ", targetUrl:" + this.targetUrl);
			return msg;
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
		}
		return null;
	}

	/**
	 * Appends the current milliseconds to type; for example, "image_share" at 1700000000000 gives
	 * image_share1700000000000. Requests built in different milliseconds get different ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
