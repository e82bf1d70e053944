/*
 * Sends one GET request per DeviceRegReq, chosen by its platform value, and reports back through
 * handler. handleMessage puts a fresh DeviceInfoRes in message; the listeners fill it when the
 * response arrives and call sendResult. Registration results are never sent back, and platform
 * values other than 1, 2 and 3 send no request at all.
 */
package com.garridor.video.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.manager.DeviceManager.DeviceInfoRes;
import com.garridor.manager.DeviceManager.DeviceRegReq;
import com.garridor.util.LogUtil;

import java.util.Map;

public class DeviceInfoLoader extends BaseAction{
	private static final String TAG ="DeviceInfoOpt";
	/**
	 * Read by the listeners only when their response arrives, so a later handleMessage before then
	 * makes the earlier response fill the newer message.
	 */
	DeviceInfoRes message = null;
	public DeviceInfoLoader(ImageRequestManager imageRequestManager,LocalDataStore dataStore, Map<String, String> config) {
		super(imageRequestManager, dataStore, config);
	}
	public void handleMessage(DeviceRegReq msg){
		message = new DeviceInfoRes();
		message.orignReq = msg;
		// 1: register device, 2: ad info, 3: minimized start
		if(msg.getPlatform() == 1){
			regDeviceId();
		}else if(msg.getPlatform() == 2){
			fetchAdInfo();
		}else if(msg.getPlatform() == 3){
			fetchStartInfo();
		}
	}
	final void sendResult(){
		// The reply goes to handler under the original request's resType, carrying the filled
		// message.
		obtainDataMsg(handler, message.orignReq.resType, message,"desc.").sendToTarget();
	}
	
	private void regDeviceId(){
		LogUtil.info(TAG, "[regDeviceId]...start.");
		String url = this.genCommUrl(ApiUrls.getDeviceRegUrl());
		LogUtil.info(TAG, "[regDeviceId]...url:" + url);
		Listener<String> listener = new RegDeviceIdListener(this);
		ErrorListener eListener = new RegDeviceIdErrorListener(this);
		StringRequest strReq = new StringRequest(Method.GET,
				url, listener, eListener);
		// The empty tag makes addRequest use the manager's default tag.
		this.requestQueue.addRequest(strReq,"");
		LogUtil.info(TAG, "[videoLikeOpt]...end.");
	}
	
	private void fetchAdInfo(){
		LogUtil.info(TAG, "[minStartGetData]...start.");
		String url = this.genCommUrl(ApiUrls.getAdInfoUrl());
		
		LogUtil.info(TAG, "[minStartGetData]...url:" + url);
		Listener<String> listener = new AdInfoListener(this);
		ErrorListener eListener = new AdInfoErrorListener(this);
		StringRequest strReq = new StringRequest(Method.GET,
				url, listener, eListener);
		this.requestQueue.addRequest(strReq,"");
		LogUtil.info(TAG, "[videoLikeOpt]...end.");
	}
	
	private void fetchStartInfo(){
		LogUtil.info(TAG, "[minStartGetData]...start.");
		String url = this.genCommUrl(ApiUrls.getMinimizeOpenUrl());
		LogUtil.info(TAG, "[minStartGetData]...url:" + url);
		Listener<String> listener = new StartInfoListener(this);
		ErrorListener eListener = new DeviceInfoErrorListener(this);
		StringRequest strReq = new StringRequest(Method.GET,
				url, listener, eListener);
		this.requestQueue.addRequest(strReq,"");
		LogUtil.info(TAG, "[videoLikeOpt]...end.");
	}
	
}
