/*
 * Serializes a video opt, such as the opt 1 that likeVideo sends, into the UTF-8 JSON POST body
 * for postVideoOptInfo.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class VideoOptRequest extends StringRequest {
	final VideoOptPresenter presenter;
	final long videoId;
	final int optType;

	VideoOptRequest(
			VideoOptPresenter parent, 
			int method, 
			String url,
			Response.Listener<String> listener, 
			Response.ErrorListener errorListener,
			long videoId, int optType
			) {
		super(method, url, listener, errorListener);
		this.presenter = parent;
		this.videoId = videoId;
		this.optType = optType;
	}
	
	/**
	 * For video 42 and opt 1 the body is {"check_video_id":42,"opt_t":1}. If building or encoding
	 * throws, the trace is printed and null is returned.
	 */
	public byte[] getBody() throws AuthFailureError {
		JSONObject d = new JSONObject();
        try {
        	d.put("check_video_id", videoId);
        	d.put("opt_t", optType);
            String rs = d.toString();
            LogUtil.info(presenter.TAG, "[getBody]...rs:" + rs);
            return rs.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
