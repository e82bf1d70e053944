/*
 * Shares text passed in the "content" extra to Weibo through the Weibo share SDK. onCreate
 * registers the app with the SDK, reads the share extras, builds the AuthInfo, then posts
 * WBShareRunnable to the UI thread. sendMultiMessage wraps the text in a WeiboMessage, attaches
 * the stored third-party token and WeiboL, and sends it. The Weibo client's answer arrives through
 * onNewIntent, whose handleWeiboResponse call leads to onResponse, which toasts the outcome and
 * closes the activity.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.garridor.app.XKApplication;
import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.util.LogUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

import org.apache.commons.lang3.StringUtils;

/**
 * 新浪微博分享Activity
 */
public class WBShareActivity extends BaseActivity implements IWeiboHandler.Response {
	private static final String TAG = "WBShareActivity";
	
	IWeiboShareAPI  mWeiboShareAPI = null;
	private String targetUrl = "";
	private String content = "";
	private String imageUrl = "";
	private Bitmap imageBp = null;
	Oauth2AccessToken mAccessToken = null;
	AuthInfo authInfo;
	
	/**
	 * Passed with each share request as the SDK's auth listener.
	 */
	WeiboAuthListener WeiboL = new WBShareAuthListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "onCreate...savedInstanceState:" + savedInstanceState);
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博客户端中
		boolean regRs = mWeiboShareAPI.registerApp();
		LogUtil.info(TAG, "regRs:"+regRs);
		Intent sharepara = getIntent();
		// start puts only "content", so imageUrl and targetUrl are null when the activity is
		// opened that way.
		this.content = sharepara.getStringExtra("content");
		this.imageUrl = sharepara.getStringExtra("imageUrl");
		this.targetUrl = sharepara.getStringExtra("targetUrl");
		
        /** 创建授权认证信息  */
		authInfo = new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "");
		
		XKApplication.postToUiThread(new WBShareRunnable(this), 1);
	}
	
	public static void start(Context fromCtx, String shareMsg){
		Intent startIntent = new Intent();
		// No task flag is added, so fromCtx must be an Activity on platform versions that require
		// FLAG_ACTIVITY_NEW_TASK for other contexts.
		startIntent.putExtra("content", shareMsg);
		startIntent.setClass(fromCtx, WBShareActivity.class);
		fromCtx.startActivity(startIntent);
	}
	
	/**
	 * @return
	 * 创建微博分享的消息对象(文本)
	 */
	private WeiboMultiMessage genMsg(){
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  
            
        // StringUtils.isEmpty treats null and "" alike, so missing content yields a message
        // without a text object.
        if (!StringUtils.isEmpty(this.content)) {  
                TextObject textObject = new TextObject();  
                textObject.text = this.content;  
                weiboMessage.textObject = textObject;  
        }  
          
		return weiboMessage;
	}
	
	/**
	 * 创建微博分享消息(仅文本)
	 * @return
	 */
	private WeiboMessage getSimpleMsg() {  
		WeiboMessage weiboMessage = new WeiboMessage();
        // Same rule as genMsg: null or empty content leaves mediaObject unset.
        if (!StringUtils.isEmpty(this.content)) {  
            TextObject textObject = new TextObject();  
            textObject.text = this.content;  
            weiboMessage.mediaObject = textObject;  
        }  
		return weiboMessage;
	}
	
	/**
	 * @return
	 * 为视频消息对象
	 */
	private VideoObject getVideoObj(){
		// Filled with fixed titles, text, URLs and the launcher icon, not with the activity's
		// extras.
		VideoObject videoObject = new VideoObject();  
        videoObject.identify = Utility.generateGUID();  
        videoObject.title = "title";  
        videoObject.description = "desc";  
        videoObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));  
        videoObject.actionUrl = "";  
        videoObject.dataUrl = "www.weibo.com";  
        videoObject.dataHdUrl = "www.weibo.com";  
        videoObject.duration = 10;  
        videoObject.defaultText = "Vedio 默认文案";  
		return videoObject;
	}
	
	/**
	 * @return
	 * 生成网页对象，包括标题、描述，默认文本，图片缩略图
	 */
	private WebpageObject getWebpageObj(){
		WebpageObject webpageObj = new WebpageObject();  
        webpageObj.identify = Utility.generateGUID();  
        webpageObj.title = "title";  
        webpageObj.description = "desc";  
  
        // 设置缩略图
        webpageObj.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));  
        webpageObj.actionUrl = "";  
        webpageObj.defaultText = "Webpage 默认文案";  
		return webpageObj;
	}
	
	/**
	 * @return
	 * 生成图片Object
	 */
	private ImageObject getImageObj(){
		ImageObject imageObject = new ImageObject();
		
		// The bitmap is attached only when one has been set; the action URL always comes from the
		// "targetUrl" extra.
		if(this.imageBp != null){
			imageObject.setImageObject(this.imageBp);  
		}
		imageObject.actionUrl = this.targetUrl;
        imageObject.description = "desc";  
        imageObject.title = "image_title";  
		return imageObject;
	}
	
	/** 
     * 第三方应用发送请求消息到微博，唤起微博分享界面。 
     */   
	final void sendMultiMessage(){
		WeiboMessage wmsg = this.getSimpleMsg();
        SendMessageToWeiboRequest rst = new SendMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id of this request.
        rst.transaction = String.valueOf(System.currentTimeMillis());
        rst.message = wmsg;
		ThirdTokenStore.ThirdToken wtoken = ThirdTokenStore.loadToken(getApplicationContext());
		// The stored third-party token's access token is sent with the request, together with
		// authInfo and WeiboL.
		boolean sendRs = mWeiboShareAPI.sendRequest(this, rst, authInfo, wtoken.accessToken, WeiboL);
		
		// A failed send returns RESULT_CANCELED and calls finish, but the method still goes on to
		// the support check and the log line below.
		if(!sendRs){
			setResult(RESULT_CANCELED);
			finish();
		}
		boolean weiboSupsp = mWeiboShareAPI.isWeiboAppSupportAPI();
		LogUtil.info(TAG, "sendMultiMessage...request:"+rst+",rs:"+sendRs+",isSupport:"+weiboSupsp);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		LogUtil.info(TAG, "onNewIntent....intent:"+intent);
		super.onNewIntent(intent);
		// The Weibo client returns its result in a new intent to this activity;
		// handleWeiboResponse parses it and calls onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	
	@Override
	public void onResponse(BaseResponse res) {
		LogUtil.info(TAG, "onResponse.... res:"+res);
		// Codes 0, 1 and 2 show success, cancel and failure toasts; any other code shows no toast,
		// and the activity closes in every case.
		switch (res.errCode) {
        case 0:
        	XKApplication.toastMsg("分享成功");
            break;
        case 1:
        	XKApplication.toastMsg("分享取消");
            break;
        case 2:
        	XKApplication.toastMsg("分享失败");
            break;
    }
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results are only logged here; the share outcome is handled through onNewIntent and
		// onResponse.
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info(TAG, "onActivityResult...res:"+resultCode+",req:"+requestCode+",data:"+data);
	}
}
