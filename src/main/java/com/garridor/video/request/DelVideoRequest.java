/*
 * Serializes a video delete as a UTF-8 JSON body holding only the video id, for the POST that
 * delVideo queues.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class DelVideoRequest extends StringRequest {
	final VideoOptPresenter presenter;
	final long videoId;

	DelVideoRequest(
			VideoOptPresenter parent, 
			int method, 
			String url,
			Response.Listener<String> listener, 
			Response.ErrorListener errorListener,
			long videoId) {
		super(method, url, listener, errorListener);
		this.presenter = parent;
		this.videoId = videoId;
	}
	
	/**
	 * For id 42 the body is {"video_id":42}. If building or encoding throws, the trace is printed
	 * and null is returned instead.
	 */
	public byte[] getBody() throws AuthFailureError {
		JSONObject d = new JSONObject();
        try {
        	d.put("video_id", videoId);
            String rs = d.toString();
            LogUtil.info(presenter.TAG, "[getBody]...rs:" + rs);
            return rs.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
